/*
 * A game activity object built by hand around a given context rather than by Android. It publishes
 * the native player, the renderer and itself through static fields for other code. A loop thread,
 * started and stopped under this object's lock, does the same work each frame: it records heap
 * usage in KB, refreshes the renderer, and passes pending sleep-mode and progress changes, set by
 * other threads through volatile fields, to the GP activity's UI thread. Calls into the native
 * player are queued on the GL view's thread, and starting intents and finishing are forwarded to
 * the GP activity.
 */
package net.galrinia.gp.srd;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import jp.co.melnorex.lib.CFpsManager;
import jp.co.melnorex.lib.CNativePlayer;
import jp.co.melnorex.lib.CRenderer;

import net.galrinia.gp.androidsdk.GPActivity;
import net.galrinia.gp.androidsdk.storage.GPInfoStorage;
import net.galrinia.gp.androidsdk.util.GPViewUtil;
import net.galrinia.gp.ya055001.GPSampleScene;

/**
 * ゲームActivity
 *
 * GPSampleSceneが生成する。Androidからはattachされないため、渡されたコンテキストを
 * ベースとして使い、画面に関わる処理はGPのActivityに任せる。
 */
public class SrdActivity extends Activity {

	/**
	 * Static, and set by the constructor, so the most recently constructed instance's player is
	 * the one all static users see.
	 */
	public static CNativePlayer nativePlayer = null;
	public static CRenderer glRenderer = null;
	public static SrdActivity g_MyActive = null;

	private GPActivity gpActivity = null;

	//---- ネイティブ側から設定されるフラグ.
	public int titleokflg = 0;
	public int resumeOKflg = 0;
	public boolean skipFrameFlg = false;
	public boolean EndisFlg = false;
	/** Javaヒープ(KB) : [0]使用中 [1]空き [2]最大 */
	public int[] memInfo = new int[3];
	/** -1:変更なし 0:Sleep禁止 1:Sleep許可 */
	public volatile int sleepModeChange = -1;

	//---- プログレス.
	public int progId = 0;
	public String progMessage = null;
	public int progMax = 0;
	public int progValue = 0;
	public volatile boolean progUpdated = false;
	private ProgressDialog progDialog = null;

	/** バナーURL(保持のみ) */
	public String bannerURL = null;
	/** メニューID毎の有効・無効 */
	public final SparseBooleanArray menuEnable = new SparseBooleanArray();

	private Thread mainThread = null;
	private volatile boolean mainLoop = false;

	/**
	 * The context is attached first so that Context methods work on this object before the native
	 * player is created with it.
	 */
	public SrdActivity(GPActivity activity, Context context) {
		attachBaseContext(context);
		gpActivity = activity;
		g_MyActive = this;

		nativePlayer = new CNativePlayer(this, activity);
		// SDカードのパス(loadSDCardFile用)
		nativePlayer.getSDCardPath();
		nativePlayer.SetAssetsInPactoFile();
	}

	@Override
	public void startActivity(Intent intent) {
		// Android does not run this activity, so intents are started through the GP activity
		// instead.
		gpActivity.startActivity(intent);
	}

	//======================================================================================================
	// メインスレッド
	//----------------------------------------------------------------------
	public synchronized void startMainThread() {
		// A second call while the thread is running does nothing, so at most one loop thread
		// exists.
		if (mainThread != null) {
			return;
		}
		mainLoop = true;
		mainThread = new Thread(new Runnable() {
			@Override
			public void run() {
				CFpsManager fps = new CFpsManager(60);
				// mainLoop is volatile so that stopMainThread's write is seen here and ends the
				// loop after the current frame.
				while (mainLoop) {
					Runtime rt = Runtime.getRuntime();
					memInfo[0] = (int)((rt.totalMemory() - rt.freeMemory()) / 1024);
					memInfo[1] = (int)(rt.freeMemory() / 1024);
					memInfo[2] = (int)(rt.maxMemory() / 1024);

					// glRenderer is not assigned in this class, so it must be set before the
					// thread starts.
					glRenderer.refreshRender(true, true);

					// The volatile value is read once, so the same value is both tested and
					// applied. Resetting it to -1 marks it as handled.
					int sleepMode = sleepModeChange;
					if (sleepMode != -1) {
						sleepModeChange = -1;
						setSleepSetting(sleepMode);
					}
					// The flag is cleared before posting, so a change made while the UI update
					// runs raises it again for the next frame.
					if (progUpdated) {
						progUpdated = false;
						updateProgress();
					}
					// Paces the loop to the 60 frames per second given to CFpsManager.
					fps.sleep();
				}
			}
		}, "SrdMainThread");
		mainThread.start();
	}

	public synchronized void stopMainThread() {
		if (mainThread == null) {
			return;
		}
		mainLoop = false;
		try {
			// Waits for the loop to finish its frame. An interrupt is ignored, and the reference
			// is cleared either way, so startMainThread can create a new thread.
			mainThread.join();
		} catch (InterruptedException e) {
		}
		mainThread = null;
	}

	//======================================================================================================
	// ライフサイクル
	//----------------------------------------------------------------------
	public void GamePause() {
		glRenderer.pauseRender();
	}

	public void GameStop() {
		// Queued so that the native save runs on the GL view's thread, like the other native calls
		// in this class.
		GPSampleScene._view.queueEvent(new Runnable() {
			@Override
			public void run() {
				nativePlayer.JNITrySaveCoin();
			}
		});
	}

	public void GameResume() {
		// The renderer is resumed only when it reports itself suspended.
		if (glRenderer.suspendFlg) {
			glRenderer.resumeRender();
		}
	}

	public void appEnd() {
		EndisFlg = true;
		gpActivity.finish();
	}

	public void ApponDestroy() {
		// The loop is stopped before the renderer is deleted, so no refreshRender call can reach a
		// deleted renderer.
		stopMainThread();
		glRenderer.deleteRender();
		appEnd();
	}

	//======================================================================================================
	// ネイティブからの要求
	//----------------------------------------------------------------------
	/**
	 * Sleep制御設定
	 * @param flg  0:Sleep禁止 1:Sleep許可
	 */
	public void setSleepSetting(final int flg) {
		gpActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 0 keeps the screen on; any other value clears the flag and allows sleep.
				if (flg == 0) {
					gpActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				} else {
					gpActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
			}
		});
	}

	// プログレスダイアログを現在の値で更新する。最大値に達したら閉じる。
	private void updateProgress() {
		gpActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The fields are read when the UI thread runs this code, not when the change was
				// posted. A maximum of 100 with a value of 100 closes the dialog, and a maximum of
				// 0 closes it at once.
				if (progValue >= progMax) {
					if (progDialog != null) {
						progDialog.dismiss();
						progDialog = null;
					}
					return;
				}
				// The dialog is created on the first update below the maximum: horizontal, and not
				// cancelable.
				if (progDialog == null) {
					progDialog = new ProgressDialog(gpActivity);
					progDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					progDialog.setCancelable(false);
					progDialog.show();	// 表示前のsetProgressは反映されないため先に表示する.
				}
				progDialog.setMessage(progMessage);
				progDialog.setMax(progMax);
				progDialog.setProgress(progValue);
			}
		});
	}

	public void sendDialogResult(final int flag) {
		GPSampleScene._view.queueEvent(new Runnable() {
			@Override
			public void run() {
				nativePlayer.JNIDialogResult(flag);
			}
		});
	}

	public void SetBannerURL(String url) {
		bannerURL = url;
	}

	public void setMenuEnable(int id, boolean flg) {
		menuEnable.put(id, flg);
	}

	//======================================================================================================
	// タッチ
	//----------------------------------------------------------------------
	/**
	 * タッチイベントをGLスレッドでネイティブに渡す。
	 * flagsはアクション対象のポインタが1、その他は0。
	 */
	public static void TouchEventGame(MotionEvent event, Window window) {
		// Everything the native side needs is copied out of the event here, so the queued runnable
		// never reads the event itself.
		final int action = event.getActionMasked();
		final int count = event.getPointerCount();
		final int[] ids = new int[count];
		final int[] flags = new int[count];
		final float[] xs = new float[count];
		final float[] ys = new float[count];
		for (int i = 0; i < count; i++) {
			ids[i] = event.getPointerId(i);
			// With two fingers down and the second one lifting (action index 1), the flags are [0,
			// 1].
			flags[i] = (i == event.getActionIndex()) ? 1 : 0;
			xs[i] = event.getX(i);
			ys[i] = event.getY(i);
		}
		View decor = window.getDecorView();
		// The scale maps the simulated view size onto the decor view's current size. It is
		// computed before queuing, on the calling thread, while the views are read.
		final float scale = GPViewUtil.getAdjustScale(GPInfoStorage.simViewWidth, GPInfoStorage.simViewHeight,
				decor.getWidth(), decor.getHeight());

		GPSampleScene._view.queueEvent(new Runnable() {
			@Override
			public void run() {
				nativePlayer.JNITouchAnalizer(action, ids, flags, xs, ys, count, scale);
			}
		});
	}
}
