/*
 * Scene that links the GP simulator framework to the native game in SrdActivity. It creates the
 * game activity and the GL view, points the controller's listener and response at
 * SrdActivity.nativePlayer, and copies the random number sources. This wiring runs in the
 * constructor when a controller already exists and otherwise in onInit, with isControl stopping it
 * from running twice. Lifecycle calls are passed on to the view and the game, and the scene can
 * also build a debug message selector and an option pack button on a layer beside the game view.
 */
package net.galrinia.gp.ya055001;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.galrinia.gp.androidsdk.GPActivity;
import net.galrinia.gp.androidsdk.GPSimulatorSceneBase;
import net.galrinia.gp.androidsdk.controller.enums.GPBonus;
import net.galrinia.gp.androidsdk.storage.GPInfoStorage;
import net.galrinia.gp.androidsdk.util.GPRand;
import net.galrinia.gp.material.GPOptionPack;
import net.galrinia.gp.srd.SrdActivity;

public class GPSampleScene extends GPSimulatorSceneBase {
    // private
    private GPActivity _activity;
    // public
    public static GPSampleView _view;

    public GPSampleScene(GPActivity activity) {
        // Field initializers such as m_GameActivity = null and isControl = false run after
        // super(activity) returns and before the rest of this body, so the values assigned below
        // are not overwritten.
        super(activity);

        // ゲーム Activity作成
        m_GameActivity = new SrdActivity(activity, activity.getApplicationContext());

        _activity = activity;

        /**
         * メインのゲーム画面は、ここに設定したViewになります<br/>
         * （ CRendererを設定した画面 ）
         */
        _view = new GPSampleView(activity);

        // Handlerの設定
        mHandler = GPActivity.getHandlerInstance();

        // コントローラが取得できる場合はリスナーと乱数を設定する
        if (_activity.getController() != null) {
            _activity.getController().setListenerInstance(SrdActivity.nativePlayer);
            _activity.getController().setResponseInstance(SrdActivity.nativePlayer);

            // 乱数ゲット
            rand = new GPRand[GPInfoStorage.randCound];
            for (int i = 0; i < rand.length; i++) {
                rand[i] = _activity.getRequestInstance().getRand(i);
            }
            // コントローラ設定済み
            isControl = true;
        }

    }

    /********************************
     * ゲームActivityと繋ぐControllerコード
     * 
     */

    /** ゲーム Activity */
    private SrdActivity m_GameActivity = null;

    public SrdActivity GetGameActivity() {
        return m_GameActivity;
    }

    // ここまで
    /********************************/

    private GPRand[] rand;

    @Override
    protected View getSimulatorView() {
        return _view;
    }

    @Override
    public void onInit() {
        // Repeats the constructor's wiring when no controller was available at construction; it
        // runs before super.onInit() and expects getController() to be non-null by now.
        if (isControl == false) {
            _activity.getController().setListenerInstance(SrdActivity.nativePlayer);
            _activity.getController().setResponseInstance(SrdActivity.nativePlayer);
            // 乱数ゲット
            rand = new GPRand[GPInfoStorage.randCound];
            for (int i = 0; i < rand.length; i++) {
                rand[i] = _activity.getRequestInstance().getRand(i);
            }
            // コントローラ設定済み
            isControl = true;
        }

        // 親クラスの初期化
        super.onInit();

        // Loads the bonus images after the parent has initialised.
        onSetHistoryImg();

    }

    @Override
    public void onResume() {
        super.onResume();
        _view.onResume();
    }

    @Override
    public void onPause() {
        // Pauses in order: the GL view first, then the game, and finally the game's main thread is
        // stopped.
        _view.onPause();
        m_GameActivity.GamePause();
        m_GameActivity.stopMainThread();
    }

    public void onGameStop() {
        m_GameActivity.GameStop();
    }

    public void onGameResume() {
        m_GameActivity.GameResume();
    }

    public boolean isControl = false;

    Handler mHandler;
    public final boolean DEBUG_MODE = false;

    GPRand gpRand = null;
    public boolean reelStatus = false;
    public GPBonus bonusStatus = GPBonus.NONE;
    public boolean isBet = false;
    

    /****************** 画面設定 ****************
     * 
     */
    public LinearLayout backLayer() {
        // Creates an empty vertical layer and adds it to the view's parent, left-aligned and
        // vertically centred. The parent must be a FrameLayout and _view must already be attached,
        // or the cast fails.
        final LinearLayout layout = new LinearLayout(_activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

        // レイアウトを追加
        ((FrameLayout) _view.getParent()).addView(layout, params);

        return layout;
    }

    /**
     * Capacity of m_DebugStr. m_DebugAllNum must stay below it, because the selector indexes up to
     * m_DebugAllNum inclusive.
     */
    public final int DEBUG_MAX_NUM = 100;
    public int m_DebugAllNum = 0;// 設定している項目数
    public int m_DebugSendIdx = 0;// 現在のデバックするメッセージキューの番号
    public String m_DebugStr[] = new String[DEBUG_MAX_NUM];

    public int m_BnsRentyan = 0;

    public void InitDebugString() {
        // Only slot 0 is reset. With m_DebugAllNum at 0, the selector cycles on that slot alone.
        m_DebugStr[0] = "00:[-]";// デバックString配列の初期化
        m_DebugAllNum = 0;
    }

    public LinearLayout m_dbgframe = null;

    public void StartView() {
        final Button Debug1;// 現在選択されているデバッグアイテムを表示する
        final Button NextButton;// 次に切り替えるボタン
        final Button BeforeButton;// 前に切り替えるボタン

        Debug1 = new Button(_activity);
        NextButton = new Button(_activity);
        BeforeButton = new Button(_activity);

        m_dbgframe = backLayer();

        // The first button shows the current message and, when clicked, sends its index to the
        // native side.
        Debug1.setText(m_DebugStr[m_DebugSendIdx]);
        Debug1.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        Debug1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                SrdActivity.nativePlayer.JNIgpSendDebug(m_DebugSendIdx);
            }
        });
        m_dbgframe.addView(Debug1);

        // 次へボタン
        NextButton.setText("次へ");
        NextButton.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        NextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The index runs over 0..m_DebugAllNum inclusive and wraps. With m_DebugAllNum 2,
                // Next from 2 goes to 0 and Previous from 0 goes to 2.
                m_DebugSendIdx++;
                if (m_DebugSendIdx > m_DebugAllNum) {
                    m_DebugSendIdx = 0;
                }
                Debug1.setText(m_DebugStr[m_DebugSendIdx]);
            }
        });
        m_dbgframe.addView(NextButton);

        // 前へボタン
        BeforeButton.setText("前へ");
        BeforeButton.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        BeforeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                m_DebugSendIdx--;
                if (m_DebugSendIdx < 0) {
                    m_DebugSendIdx = m_DebugAllNum;
                }
                Debug1.setText(m_DebugStr[m_DebugSendIdx]);
            }
        });
        m_dbgframe.addView(BeforeButton);
    }

    public void SetFrameVisible(final boolean bl) {
        // Visibility changes are posted through mHandler so they run on that handler's thread.
        // StartView must have run first so that m_dbgframe is set. INVISIBLE keeps each child's
        // space in the layout.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < m_dbgframe.getChildCount(); i++) {
                    View child = m_dbgframe.getChildAt(i);
                    if (!bl) {
                        child.setVisibility(View.INVISIBLE);
                    }
                    else {
                        child.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * クレジットダイアログのために画像を設定する onInitからも呼ばれる。
     */
    @Override
    public void onSetHistoryImg() {
        // クレジットダイアログのためにBonusImageを設定する(数値でボーナス図柄の数を制限可能)
        GPInfoStorage.bonusImage = new Bitmap[3];
        // The array is sized 3 and indices 0 to 2 are loaded from pt1 to pt3, so the array size
        // and the number of loads must match.
        GPInfoStorage.loadHistoryImg(_activity, 0, R.drawable.pt1);
        GPInfoStorage.loadHistoryImg(_activity, 1, R.drawable.pt2);
        GPInfoStorage.loadHistoryImg(_activity, 2, R.drawable.pt3);
    }

    /********************* オプションパックボタン *********
     * 
     */
    public void optionPackButtont(LinearLayout l) {
        Button b = new Button(_activity);
        b.setText("pack");

        b.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        b.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Closes any open popup, then opens a new GPOptionPack, which reads the current
                // pack state from the controller as it is built.
                closePopup();
                openPopup(new GPOptionPack(_activity));

            }
        });

        l.addView(b);
    }

    @Override
    public void onPopupDisable() {
    }

    @Override
    public void onPopupVisible() {
    }
}
