/*
 * Popup panel that shows the controller's option pack state and lets the user check whether a
 * chosen pack has been purchased. The constructor inflates the gps_option_pack layout, writes the
 * state value into one text view, fills a spinner with one entry per bit of
 * GPInfoStorage.optionPackMax and selects the first entry. Each selection reaches onItemSelected,
 * which asks the GPController about that pack and shows 有効 or 無効. onPopupCreate hands the panel
 * itself to the popup host, and all touches are consumed.
 */
package net.galrinia.gp.material;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import net.galrinia.gp.androidsdk.GPActivity;
import net.galrinia.gp.androidsdk.controller.GPController;
import net.galrinia.gp.androidsdk.graphic.GPFrameBuffer;
import net.galrinia.gp.androidsdk.material.GPPopupLayerIF;
import net.galrinia.gp.androidsdk.storage.GPInfoStorage;
import net.galrinia.gp.ya055001.R;

public class GPOptionPack extends LinearLayout implements GPPopupLayerIF,
		AdapterView.OnItemSelectedListener {

	// private
	private GPFrameBuffer _frameBuffer;
	private Context _context;

	TextView packNoTextView;

	// public
	public static final int Width = 640;
	public static final int Height = 180;

	public float _scale;

	/**
	 * デフォルトコンストラクタ
	 * 
	 * @param context
	 */
	public GPOptionPack(Context context) {

		super(context);

		// The passed context must be a GPActivity, because it is cast to one below.
		_context = context;

		// タッチイベントを有効にする
		setFocusable(true);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.gps_option_pack, null, false);
		this.addView(view);

		// ポップアップの見栄え設定 ↓*********ポップアップの見栄え設定はここからCode******************
		this.setBackgroundColor(0xbf000000);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER);
		this.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT));
		// ↑*********ポップアップの見栄え設定はここまでCode******************

		// ボタンのレイアウトをResourceから指定している

		// TextViewにオプションパックの状態を設定する
		GPController con = ((GPActivity) _context).getController();

		TextView tx = (TextView) findViewById(R.id.pack_bit_textview);
		tx.setText(String.valueOf(con.getOptionPackState()));

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(_context,
				android.R.layout.simple_spinner_item);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// 最大値のビット数だけパックを追加する
		int max = Integer.decode(GPInfoStorage.optionPackMax);
		// Each right shift drops one bit, so the loop runs once per bit up to the highest set bit.
		// For example, "0x0F" decodes to 15 and adds pack1 to pack4, while 0 adds none.
		// Integer.decode accepts decimal strings, 0x-prefixed hex strings and octal strings with a
		// leading zero.
		int i = 0;
		while (max != 0) {
			i++;
			adapter.add("pack" + i);
			max = max >> 1;
		}

		// ビューにアダプターを設定
		Spinner spinner = (Spinner) findViewById(R.id.pack_no_view);

		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(this);

		// デフォルトの選択を1（index:0）にする
		setSelection(0);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// スピナーから渡されたインデックスの値は0から数えられる
		Spinner spinner = (Spinner) parent;
		String item = spinner.getSelectedItem().toString();

		GPController con = ((GPActivity) _context).getController();

		TextView tx = (TextView) findViewById(R.id.pack_effective_textview);

		// Entries are named "pack" plus a 1-based number, so substring(4) strips the prefix;
		// "pack3" asks the controller about pack 3.
		if (con.getOptionPackPurchase(Integer.valueOf(item.substring(4)))) {
			tx.setText("有効");
		} else {
			tx.setText("無効");
		}

		invalidate();

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * デフォルトのスピナーに最初から表示させるアイテムを指定
	 * 
	 * @param position
	 */
	public void setSelection(int position) {

		Spinner spinner = (Spinner) findViewById(R.id.pack_no_view);
		spinner.setSelection(position);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		int action = event.getAction();
		switch (action) {
		// タッチアップ処理
		case MotionEvent.ACTION_UP:
			break;

		// タッチダウン処理
		case MotionEvent.ACTION_DOWN:
			break;
		}
		// Returning true consumes every touch, moves included, so taps on the translucent
		// background do not reach the views below the popup.
		return true;
	}

	@Override
	public View onPopupCreate(GPActivity activity) {
		return this;
	}

	@Override
	public void onPopupDestroy(GPActivity activity) {
	}
}
