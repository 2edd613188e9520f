/*
 * Checks ya055001's start-up and its hooks into the platform controller inside Robolectric.
 * Start-up places the scene's view in a FrameLayout under the content view, with the native player
 * as the controller's response and listener, three bonus images, and fixed bonus averages. The
 * expansion downloader is given one main OBB file, and no resource download is needed. The debug
 * panel cycles its labels, sends the shown index to native and shows or hides its buttons by mode.
 * The option-pack popup opens at most once over the scene.
 */
package net.galrinia.gp.ya055001;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import jp.co.melnorex.lib.CNativePlayer;
import net.galrinia.gp.androidsdk.controller.GPController;
import net.galrinia.gp.androidsdk.controller.enums.GPBonus;
import net.galrinia.gp.androidsdk.storage.GPInfoStorage;
import net.galrinia.gp.material.GPOptionPack;
import net.galrinia.gp.srd.SrdActivity;
import net.galrinia.googleplay.xapk.XapkDownloaderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	static ya055001 start() {
		return Robolectric.buildActivity(ya055001.class).setup().get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The start and the platform hooks. */
	@Test
	public void startShowsSceneAndWiresNativePlayer() throws Exception {
		ya055001 app = start();
		ViewGroup content = app.findViewById(android.R.id.content);
		assertSame(content.getChildAt(0), GPSampleScene._view.getParent());
		assertTrue(GPSampleScene._view.getParent() instanceof FrameLayout);

		GPController c = app.getController();
		// The controller's response field is private, so reflection reads it to compare it with
		// the native player.
		Field response = GPController.class.getDeclaredField("response");
		response.setAccessible(true);
		assertSame(SrdActivity.nativePlayer, response.get(c));
		// the listener (the native player) takes the ready answer: short start data is kept as ""
		app._appData = null;
		c.onSimulatorReadied(null);
		assertEquals("", app._appData);

		assertEquals(3, GPInfoStorage.bonusImage.length);
		for (Bitmap b : GPInfoStorage.bonusImage) {
			assertTrue(b.getWidth() > 0);
		}

		assertEquals(300, app.getGPBonusGetAve(GPBonus.BIG));
		assertEquals(127, app.getGPBonusGetAve(GPBonus.REG));
		assertEquals(0, app.getGPBonusGetAve(GPBonus.NONE));
		assertEquals(0, app.getGPBonusGetAve(GPBonus.ART));
		assertEquals("0", app.getInitialAppData());
	}

	/** The downloader's settings reach the expansion service; no resource download needed. */
	@Test
	public void resourceSettingsReachExpansionService() {
		// The activity is only built, not set up, so no lifecycle method has run, yet the
		// downloader settings and the resource check are already readable.
		ya055001 app = Robolectric.buildActivity(ya055001.class).get();
		XapkDownloaderService.XAPKFile[] files = XapkDownloaderService.getXAPKS();
		assertEquals(1, files.length);
		// The main file's name is "main.", the version code 1, the package name and ".obb", and
		// its size is 0 in these settings.
		assertEquals("main.1." + app.getPackageName() + ".obb", files[0].getName(app));
		assertEquals(0L, files[0].getSize());
		assertFalse(app._gpResource.isResDownload());
		assertEquals(0, app._gpResource.checkResources());
	}

	/** Debug panel buttons, wrap-around, send to native, show/hide by mode. */
	@Test
	public void debugPanel() {
		ya055001 app = start();
		GPSampleScene scene = app.getMainScene();
		final List<Integer> sent = new ArrayList<>();
		// The static player is replaced so that debug sends are captured in sent, while every
		// other call runs CNativePlayer's own code.
		SrdActivity.nativePlayer = new CNativePlayer(SrdActivity.g_MyActive, app) {
			@Override
			public void JNIgpSendDebug(int mode) {
				sent.add(mode);
			}
		};
		scene.m_DebugStr[0] = "a";
		scene.m_DebugStr[1] = "b";
		scene.m_DebugStr[2] = "c";
		// Three strings are set while m_DebugAllNum is 2. The expected "abcac" is a, then next to
		// b and c, a wrap back to a, and prev to c, so the panel cycles indexes 0 to 2.
		scene.m_DebugAllNum = 2;
		scene.StartView();
		LinearLayout f = scene.m_dbgframe;
		assertSame(GPSampleScene._view.getParent(), f.getParent());
		assertEquals(3, f.getChildCount());
		Button shown = (Button) f.getChildAt(0);
		View next = f.getChildAt(1), prev = f.getChildAt(2);

		StringBuilder seen = new StringBuilder(shown.getText());
		for (int i = 0; i < 3; i++) {
			next.performClick();
			seen.append(shown.getText());
		}
		prev.performClick();
		seen.append(shown.getText());
		assertEquals("abcac", seen.toString());
		// Clicking the shown label sends its index: c sends 2, and after prev shows b, it sends 1,
		// giving [2, 1].
		shown.performClick();
		prev.performClick();
		shown.performClick();
		assertEquals(List.of(2, 1), sent);

		// Mode 1 makes all three panel buttons visible, and modes 0 and 2 make them INVISIBLE, so
		// they keep their layout space.
		int[] modes = { 0, 1, 2 };
		int[] want = { View.INVISIBLE, View.VISIBLE, View.INVISIBLE };
		for (int m = 0; m < modes.length; m++) {
			SrdActivity.nativePlayer.call_DebugViewMode(modes[m]);
			// The mode change reaches the views through the main looper, so it is idled before the
			// check.
			idle();
			for (int i = 0; i < 3; i++) {
				assertEquals("mode " + modes[m], want[m], f.getChildAt(i).getVisibility());
			}
		}
	}

	/** Option-pack popup over the scene; one open at a time. */
	@Test
	public void optionPackPopup() {
		ya055001 app = start();
		GPSampleScene scene = app.getMainScene();
		FrameLayout layout = (FrameLayout) GPSampleScene._view.getParent();
		LinearLayout l = new LinearLayout(app);
		scene.optionPackButtont(l);
		View button = l.getChildAt(0);
		// State 5 is binary 101. The spinner's validity text follows that pattern: the 有効 text for
		// entries 0 and 2, and the 無効 text for entry 1.
		GPInfoStorage.optionPackMax = "0x05";
		app.getController().setOptionPackState(5);
		button.performClick();
		// A second press while the popup is open must not add another. The count of GPOptionPack
		// children checks there is exactly one, and that it is the top child.
		button.performClick();
		idle();
		int popups = 0;
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (layout.getChildAt(i) instanceof GPOptionPack) {
				popups++;
			}
		}
		assertEquals(1, popups);
		assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof GPOptionPack);
		assertTrue(app.getController().isPopupVisible());

		assertEquals("5", ((TextView) layout.findViewById(R.id.pack_bit_textview)).getText().toString());
		Spinner spinner = layout.findViewById(R.id.pack_no_view);
		assertEquals(3, spinner.getCount());
		TextView valid = layout.findViewById(R.id.pack_effective_textview);
		assertEquals("有効", valid.getText().toString());
		spinner.setSelection(1);
		idle();
		assertEquals("無効", valid.getText().toString());
		spinner.setSelection(2);
		idle();
		assertEquals("有効", valid.getText().toString());
	}
}
