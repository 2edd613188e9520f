package net.galrinia.gp.ya055001;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import jp.co.melnorex.lib.CRenderer;
import net.galrinia.gp.androidsdk.storage.GPInfoStorage;
import net.galrinia.gp.srd.SrdActivity;

/**
 * The app's start on this machine (README): launches ya055001 in Robolectric, plays the GL host's part,
 * lets the game loop run a moment, pauses and stops the activity, and prints what it did.
 * Run it alone: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		ActivityController<ya055001> launch = Robolectric.buildActivity(ya055001.class).setup();
		ya055001 app = launch.get();
		System.out.println("started: scene view " + GPSampleScene._view.getClass().getSimpleName()
				+ " in " + GPSampleScene._view.getParent().getClass().getSimpleName()
				+ ", listener is the native player: "
				+ (SrdActivity.nativePlayer != null && app.getMainScene().isControl)
				+ ", bonus images: " + GPInfoStorage.bonusImage.length);

		CRenderer renderer = SrdActivity.glRenderer;
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 640, 960);
		for (int i = 0; i < 3; i++) {
			renderer.onDrawFrame(null);
		}
		System.out.println("surface: " + renderer.renderWidth + "x" + renderer.renderHeight + ", 3 frames drawn");

		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		int[] mem = SrdActivity.g_MyActive.memInfo;
		System.out.println("game loop ran: heap used " + mem[0] + " KB, free " + mem[1] + " KB, max " + mem[2] + " KB");

		launch.pause().stop();
		System.out.println("paused and stopped: render suspended " + renderer.suspendFlg
				+ ", version " + SrdActivity.nativePlayer.getVersionName());
	}
}
