/*
 * Checks the view helpers against a launched ya055001 activity. setDialogButton builds one
 * FrameLayout row per label, each holding the button and a text column, and can lay the rows out
 * horizontally with a width scaled to the screen. drawDbuText adds one child to the content view
 * when the app is debuggable and none when it is not. setTxtImg sizes a bold text bitmap from the
 * paint's measurements, and getAdjustScale gives the factor from a base size to a screen size.
 */
package net.galrinia.gp.androidsdk.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.galrinia.gp.ya055001.ya055001;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The view utilities on the app's activity. */
@RunWith(RobolectricTestRunner.class)
public class GPViewUtilTest {

	@Test
	public void dialogButtonsAndDebugBanner() throws Exception {
		ya055001 app = Robolectric.buildActivity(ya055001.class).setup().get();

		Button[] buttons = new Button[2];
		// Two labels and two descriptions give two rows. In each row, child 0 must be the button
		// the helper stored into the caller's array, and child 1 a LinearLayout whose second child
		// holds the description. Each button's text ends in a newline, as in "A\n".
		LinearLayout rows = GPViewUtil.setDialogButton(app, new String[] { "A", "B" }, new String[] { "a", "b" }, buttons, null);
		assertEquals(2, rows.getChildCount());
		for (int i = 0; i < 2; i++) {
			FrameLayout row = (FrameLayout) rows.getChildAt(i);
			assertSame(buttons[i], row.getChildAt(0));
			assertEquals("AB".charAt(i) + "\n", buttons[i].getText().toString());
			TextView desc = (TextView) ((LinearLayout) row.getChildAt(1)).getChildAt(1);
			assertEquals("ab".substring(i, i + 1), desc.getText().toString());
		}

		buttons = new Button[1];
		rows = GPViewUtil.setDialogButton(app, new String[] { "A" }, new String[] { "a" }, buttons, null, new int[] { 0 }, LinearLayout.HORIZONTAL);
		assertEquals(LinearLayout.HORIZONTAL, rows.getOrientation());
		assertSame(buttons[0], ((FrameLayout) rows.getChildAt(0)).getChildAt(0));
		TextView imageDesc = (TextView) ((LinearLayout) ((FrameLayout) rows.getChildAt(0)).getChildAt(1)).getChildAt(1);
		assertEquals("a", imageDesc.getText().toString());
		// The expected width is 564 parts of a 750-wide base, scaled to the screen width: a
		// 1080-pixel screen gives 564 * 1080 / 750 = 812.16, which is 812 after the int cast.
		int w = (int) (564.0F * app.getResources().getDisplayMetrics().widthPixels / 750.0F);
		assertEquals(w, buttons[0].getLayoutParams().width);

		ViewGroup content = app.findViewById(android.R.id.content);
		int n = content.getChildCount();
		// The shadow package manager keeps mutable package info, so flipping FLAG_DEBUGGABLE here
		// changes what the running app reports without relaunching it. With the flag cleared the
		// content gains no child, and with it set the content gains one.
		ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
		info.flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
		GPViewUtil.drawDbuText(app, android.R.id.content);
		assertEquals(n, content.getChildCount());
		info.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		GPViewUtil.drawDbuText(app, android.R.id.content);
		assertEquals(n + 1, content.getChildCount());
	}

	/**
	 * NATIVE graphics mode makes Paint measure real glyphs rather than Robolectric's legacy fake
	 * values, so the widths and font metrics below are real and can be compared.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void textBitmapAndAdjustScale() {
		// measured as drawn: bold, so the right end is not clipped
		Paint p = new Paint();
		p.setTextSize(30);
		p.setTypeface(Typeface.DEFAULT_BOLD);
		Paint.FontMetrics fm = p.getFontMetrics();
		Bitmap b = GPViewUtil.setTxtImg("Wm 1234", 30);
		// The bitmap's expected size is the bold paint's measured width and its top-to-bottom font
		// height, each truncated to int and padded by 2. That is why an empty string still gives a
		// width of 2.
		assertEquals((int) p.measureText("Wm 1234") + 2, b.getWidth());
		assertEquals((int) (Math.abs(fm.top) + fm.bottom) + 2, b.getHeight());
		assertEquals(2, GPViewUtil.setTxtImg("", 30).getWidth());
		assertTrue(GPViewUtil.setTxtImg("Wm 12345678", 30).getWidth() > b.getWidth());

		// For 1080x1920 against a 640x960 base the ratios are 1080/640 = 1.6875 and 1920/960 = 2,
		// and the expected value is the smaller one. For 1280x960 the ratios are 2 and 1, which
		// gives 1.0.
		assertEquals(1.6875f, GPViewUtil.getAdjustScale(640, 960, 1080, 1920), 0f);
		assertEquals(1.0f, GPViewUtil.getAdjustScale(640, 960, 1280, 960), 0f);
	}
}
