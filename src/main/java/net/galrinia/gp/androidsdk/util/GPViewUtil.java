/*
 * Builds Android views in code for dialogs, text bitmaps and a debug banner, and offers two small
 * helpers: a debuggable-flag check and a fit-scale calculation. Every member is static and they
 * share no state. Both setDialogButton overloads build one row per entry, each a FrameLayout with
 * a Button underneath and a spacer-plus-description column drawn over it, and they write each new
 * Button back into the caller's array. drawDbuText relies on isDebuggable, and the short setTxtImg
 * delegates to the long one with white text on a transparent background.
 */
package net.galrinia.gp.androidsdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.galrinia.gp.androidsdk.GPActivity;

/**
 * 画面をユーティリティクラス<br/>
 * 基本のデータ環境配置を出来る
 */
public class GPViewUtil {

	/**
	 * Buttonのダイアログを配置<br/>
	 * 配置されるレイアウトボールパラメータが決まってるので、注意が必要。
	 * 
	 * @param activity
	 * @param buttonDatas
	 * @param description
	 * @param buttons
	 * @param descriptionViews
	 * @return
	 */
	public static LinearLayout setDialogButton(GPActivity activity, String[] buttonDatas, String[] description, Button[] buttons, TextView[] descriptionViews) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);

		// One row per entry of buttonDatas; description and buttons need at least as many
		// elements, or indexing throws ArrayIndexOutOfBoundsException. Each Button is stored in
		// the caller's array so the caller can attach click listeners to it.
		for (int i = 0; i < buttonDatas.length; i++) {
			FrameLayout frame = new FrameLayout(activity);
			TextView space = new TextView(activity);
			TextView descriptionView = new TextView(activity);
			buttons[i] = new Button(activity);
			LinearLayout textFrame = new LinearLayout(activity);
			textFrame.setOrientation(LinearLayout.VERTICAL);
			buttons[i].setTextColor(Color.BLACK);
			// The appended newline leaves an empty second line in the button, which gives room for
			// the description that is overlaid on it.
			buttons[i].setText(buttonDatas[i] + "\n");
			buttons[i].setTypeface(Typeface.DEFAULT_BOLD);
			buttons[i].setTextSize(21);
			buttons[i].setGravity(Gravity.LEFT | Gravity.TOP);
			// Padding values are in pixels; taking 8 off the top padding moves the bold title
			// closer to the button's top edge.
			int topPadding = buttons[i].getPaddingTop() - 8;
			buttons[i].setPadding(buttons[i].getPaddingLeft(), topPadding, buttons[i].getPaddingRight(), buttons[i].getPaddingBottom());
			int titleHeight = buttons[i].getHeight();
			LogUtil.d("ダイアログ", "フォントサイズ:" + descriptionView.getTextSize());

			// The full-width space serves as a one-line spacer, so the description starts below
			// the button's title line.
			space.setText("　");
			// 解像度が変わっても同じ場合
			space.setTextSize(18);
			int titleDownSpace = space.getHeight();

			descriptionView.setTextColor(Color.BLACK);
			descriptionView.setText(description[i]);
			// 横の位置
			descriptionView.setPadding(21, descriptionView.getPaddingTop(), descriptionView.getPaddingRight(), descriptionView.getPaddingBottom());

			int descriptionHeight = descriptionView.getHeight();
			int textHeight = titleDownSpace + descriptionHeight;
			// The button can only be shortened here, never enlarged, and only when its height
			// exceeds spacer plus description.
			if (titleHeight > textHeight) {
				buttons[i].setHeight(textHeight);
			}
			textFrame.addView(space);
			textFrame.addView(descriptionView);

			// FrameLayout stacks its children, so textFrame (spacer plus description) is drawn on top
			// of the button.
			frame.addView(buttons[i]);
			frame.addView(textFrame);

			layout.addView(frame);
		}
		return layout;
	}

	/**
	 * ButtonのViewを作成<br/>
	 * 画面サイズの倍率に合わせて、Buttonの座標とサイズを変更する<br/>
	 * 
	 * @param activity
	 * @param buttonDatas
	 * @param description
	 * @param buttons
	 * @param descriptionViews
	 * @param imageId
	 * @param type
	 * @return
	 */

	public static LinearLayout setDialogButton(GPActivity activity, String[] buttonDatas, String[] description, Button[] buttons, TextView[] descriptionViews, int[] imageId, int type) {
		LinearLayout layout = new LinearLayout(activity);
		// type goes straight to setOrientation, so it should be LinearLayout.HORIZONTAL or
		// LinearLayout.VERTICAL.
		layout.setOrientation(type);

		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// 基準幅750pxに対する倍率
		float scale = metrics.widthPixels / 750.0F;

		// Unlike the first overload, this one never sets button text, so buttonDatas only decides
		// the row count. The button's look comes from its imageId background, and imageId needs an
		// entry per row.
		for (int i = 0; i < buttonDatas.length; i++) {
			FrameLayout frame = new FrameLayout(activity);
			TextView space = new TextView(activity);
			TextView descriptionView = new TextView(activity);
			buttons[i] = new Button(activity);
			LinearLayout textFrame = new LinearLayout(activity);
			textFrame.setOrientation(LinearLayout.VERTICAL);
			buttons[i].setTextColor(Color.BLACK);
			buttons[i].setTypeface(Typeface.DEFAULT_BOLD);
			buttons[i].setTextSize(21);
			buttons[i].setGravity(Gravity.LEFT | Gravity.TOP);
			int topPadding = buttons[i].getPaddingTop() - 8;
			buttons[i].setPadding(buttons[i].getPaddingLeft(), topPadding, buttons[i].getPaddingRight(), buttons[i].getPaddingBottom());
			buttons[i].setBackgroundResource(imageId[i]);
			int titleHeight = buttons[i].getHeight();
			LogUtil.d("ダイアログ", "フォントサイズ:" + descriptionView.getTextSize());

			space.setText("　");
			// 解像度が変わっても同じ場合
			space.setTextSize(18);
			int titleDownSpace = space.getHeight();

			descriptionView.setTextColor(Color.BLACK);
			descriptionView.setText(description[i]);
			// 横の位置
			descriptionView.setPadding(21, descriptionView.getPaddingTop(), descriptionView.getPaddingRight(), descriptionView.getPaddingBottom());

			int descriptionHeight = descriptionView.getHeight();
			int textHeight = titleDownSpace + descriptionHeight;
			if (titleHeight > textHeight) {
				buttons[i].setHeight(textHeight);
			}
			// The 564x172 base size is multiplied by scale and truncated. On a 1080-pixel-wide
			// display scale is 1.44, giving 812x247 pixels, and this replaces any height set just
			// above.
			buttons[i].setWidth((int) (564.0F * scale));
			buttons[i].setHeight((int) (172.0F * scale));
			textFrame.addView(space);
			textFrame.addView(descriptionView);
			// The same scaled size is also given as FrameLayout layout parameters, which centre
			// the button horizontally inside its frame with 10 pixels of padding.
			FrameLayout.LayoutParams buttonParam = new FrameLayout.LayoutParams((int) (564.0F * scale), (int) (172.0F * scale));
			buttonParam.gravity = Gravity.CENTER_HORIZONTAL;
			frame.addView(buttons[i], buttonParam);
			frame.addView(textFrame);
			frame.setPadding(10, 10, 10, 10);

			layout.addView(frame);
		}
		return layout;
	}

	/**
	 * 表示イメージを取得<br/>
	 * 
	 * @param text
	 * @param size
	 * @return
	 */
	public static Bitmap setTxtImg(String text, int size) {
		return setTxtImg(text, size, Color.WHITE, Color.TRANSPARENT);
	}

	/**
	 * 表示イメージを取得<br/>
	 * 
	 * @param text
	 * @param size
	 * @param textColor
	 * @param backgroundColor
	 * @return
	 */
	public static Bitmap setTxtImg(String text, int size, int textColor, int backgroundColor) {
		// Draws the text once into a bitmap that fits it, with a 1-pixel margin on each side.
		Bitmap bmp = null;
		Paint paint = new Paint();

		paint.setAntiAlias(true);
		paint.setColor(textColor);
		paint.setTextSize(size);
		paint.setTypeface(Typeface.DEFAULT_BOLD);

		int space = 1;
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);

		Paint.FontMetrics fm = paint.getFontMetrics();
		int mtw = (int) paint.measureText(text);
		// The height spans from the font's top (negative, above the baseline) to its bottom, so it
		// fits any glyph of the font, not just those in text.
		int mth = (int) (Math.abs(fm.top) + fm.bottom);

		LogUtil.v("onCreate", "rect.w=" + rect.width() + " rect.h=" + rect.height() + " fm.top=" + fm.top + " fm.bottom=" + fm.bottom + " fm.ascent=" + fm.ascent + "fm.descent=" + fm.descent + " fm.height="
		        + mth + " mtw=" + mtw);

		// Example: a measured width of 100 with top -30 and bottom 8 gives a 102x40 bitmap.
		// ARGB_4444 keeps an alpha channel, so a transparent background stays transparent.
		bmp = Bitmap.createBitmap(mtw + space * 2, mth + space * 2, Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(bmp);
		canvas.drawColor(backgroundColor);
		// The baseline sits one ascent below the 1-pixel margin, so the glyphs start at the top of
		// the bitmap.
		canvas.drawText(text, space, Math.abs(fm.ascent) + space, paint);
		return bmp;
	}

	/**
	 * デバッグモード確認
	 * 
	 * <pre>
	 * アプリケーション情報のdebuggableフラグでチェックをする
	 * </pre>
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isDebuggable(Context context) {
		// Starts false and stays false when the package lookup fails, so a failed lookup counts as
		// a non-debuggable build.
		boolean debuggable = false;
		final PackageManager p = context.getPackageManager();
		try {
			ApplicationInfo info = p.getApplicationInfo(context.getPackageName(), 0);
			int flags = info.flags;
			// Tests the FLAG_DEBUGGABLE bit in the installed application's flags, which follows
			// the manifest's debuggable attribute.
			if ((flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE) {
				debuggable = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.printStackTrace(e);
		}

		return debuggable;
	}

	/**
	 * デバッグモード<br/>
	 * 指定したIDの所に、「debuggable」がtrueになっていることを表示する
	 * 
	 * @param activity
	 * @param layoutId
	 */
	public static void drawDbuText(GPActivity activity, int layoutId) {
		// 非デバッグ時は処理しない
		if (!isDebuggable(activity))
			return;

		// layoutId must name a FrameLayout in the activity's current views, or the cast throws
		// ClassCastException. The banner is added as the last child, so it is drawn over the
		// existing children.
		FrameLayout layout = (FrameLayout) activity.findViewById(layoutId);
		LinearLayout linearLayout = new LinearLayout(activity);
		// Both TextViews share one full-width, wrap-content LayoutParams, so the red title and
		// description stack as full-width bars.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
		        LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView title = new TextView(activity);
		TextView description = new TextView(activity);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		title.setBackgroundColor(Color.RED);
		title.setTextColor(Color.WHITE);
		title.setText("デバッグモード");
		title.setTextSize(40);
		title.setGravity(Gravity.CENTER);
		title.setLayoutParams(layoutParams);

		description.setBackgroundColor(Color.RED);
		description.setTextColor(Color.WHITE);
		description.setText("debuggableがtrueになっています。");
		description.setTextSize(30);
		description.setGravity(Gravity.CENTER);
		description.setLayoutParams(layoutParams);

		linearLayout.addView(title);
		linearLayout.addView(description);

		layout.addView(linearLayout);
	}

	/**
	 * 倍率を調整(拡大倍率)
	 * 
	 * @param first
	 * @param second
	 * @param now1
	 * @param now2
	 * @return
	 */
	public static float getAdjustScale(int first, int second, int now1, int now2) {
		// Returns the smaller of the two axis ratios, so content scaled by it fits both
		// dimensions. For example, fitting 640x960 into 1280x1440 gives ratios 2.0 and 1.5, so the
		// result is 1.5.
		float ret = 1;
		float scalex = (float) now1 / first;
		float scaley = (float) now2 / second;
		if (scalex > scaley) {
			ret = scaley;
		} else {
			ret = scalex;
		}
		return ret;
	}

}
