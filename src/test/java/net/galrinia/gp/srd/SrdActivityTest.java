/*
 * Runs SrdActivity's game loop, renderer, lifecycle, touch handling and native UI services inside
 * Robolectric, with the native player replaced by a recording subclass. Before each test, ya055001
 * is launched, the renderer and the game are read from SrdActivity's static fields, and a
 * CNativePlayer is installed whose JNI overrides append to calls, tagging calls made on the GL
 * thread with "@gl". Update calls are only counted, and the arguments of the latest one are kept
 * in lastUpdate. Work queued on the GL view runs on its own thread, so tests use glSync to drain
 * that queue and waitFor to poll while running the main looper. The main loop is stopped after
 * each test.
 */
package net.galrinia.gp.srd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import jp.co.melnorex.lib.CNativePlayer;
import jp.co.melnorex.lib.CRenderer;
import net.galrinia.gp.androidsdk.util.GPViewUtil;
import net.galrinia.gp.ya055001.GPSampleScene;
import net.galrinia.gp.ya055001.ya055001;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Game loop and drawing, lifecycle, touch, native UI services, screen capture. */
@RunWith(RobolectricTestRunner.class)
public class SrdActivityTest {

	/** Calls that reached native, "@gl" when made on the GL thread; updates are only counted. */
	final List<String> calls = new CopyOnWriteArrayList<>();
	final AtomicInteger updates = new AtomicInteger();
	/**
	 * Holds the latest update's arguments as "proc draw sameArray threadName", as in "true true
	 * true GLThread 12".
	 */
	volatile String lastUpdate;

	ActivityController<ya055001> launch;
	ya055001 app;
	CRenderer renderer;
	SrdActivity game;

	@Before
	public void launch() {
		launch = Robolectric.buildActivity(ya055001.class).setup();
		app = launch.get();
		renderer = SrdActivity.glRenderer;
		game = SrdActivity.g_MyActive;
		// The static player is swapped after setup, so calls made during launch are not recorded.
		// The controller's listener and response are repointed as well, so its callbacks also
		// reach the recorder.
		SrdActivity.nativePlayer = new CNativePlayer(game, app) {
			// GLSurfaceView names its render thread "GLThread" followed by an id, so this prefix
			// tells a GL-thread call from one made on the test or main thread.
			void rec(String s) { calls.add(s + (Thread.currentThread().getName().startsWith("GLThread") ? "@gl" : "")); }
			@Override public void JNIInitFunc() { rec("init"); }
			@Override public void JNISurfaceCreated() { rec("created"); }
			@Override public void JNIInitRender() { rec("initRender"); }
			@Override public void JNIResizeRender(int w, int h) { rec("resize " + w + "x" + h); }
			@Override public void JNIDrawRender(int w, int h) { rec("draw " + w + "x" + h); }
			@Override public void JNISuspendFunc() { rec("suspend"); }
			@Override public void JNIResumeFunc() { rec("resume"); }
			@Override public void JNITrySaveCoin() { rec("saveCoin"); }
			@Override public void JNIDeleteFunc() { rec("delete"); }
			@Override public void JNIonGPEndApplication() { rec("end"); }
			@Override public void JNIDialogResult(int flag) { rec("dialog " + flag); }
			@Override public void JNITouchAnalizer(int action, int[] ids, int[] flags, float[] xs, float[] ys, int count, float scale) {
				rec("touch " + action + " " + Arrays.toString(ids) + Arrays.toString(flags) + Arrays.toString(xs)
						+ Arrays.toString(ys) + " " + count + " " + scale);
			}
			@Override public void JNIUpdateFunc(boolean proc, boolean draw, int[] mem) {
				// The identity check (mem == game.memInfo) proves the loop passes the game's own
				// memInfo array rather than another array.
				lastUpdate = proc + " " + draw + " " + (mem == game.memInfo) + " " + Thread.currentThread().getName();
				updates.incrementAndGet();
			}
		};
		app.getController().setListenerInstance(SrdActivity.nativePlayer);
		app.getController().setResponseInstance(SrdActivity.nativePlayer);
	}

	@After
	public void stopLoop() {
		game.stopMainThread();
	}

	/** Waits until every event queued on the GL thread so far has run. */
	static void glSync() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		// The GL queue runs its events in order, so once this latch counts down every event queued
		// before it has run. If that takes more than five seconds, the test fails.
		GPSampleScene._view.queueEvent(done::countDown);
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}

	static void waitFor(BooleanSupplier ok) throws InterruptedException {
		// Polls at most 500 times, 10 ms apart, which is about five seconds. Each pass idles the
		// main looper, because Robolectric runs posted main-thread work only when it is idled.
		for (int i = 0; i < 500 && !ok.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(ok.getAsBoolean());
	}

	/** The loop writes memInfo on every turn. */
	void assertLoopStopped() throws InterruptedException {
		// A running loop overwrites this -1 sentinel within the 100 ms wait. A value still at -1
		// afterwards therefore shows the loop has stopped.
		game.memInfo[0] = -1;
		Thread.sleep(100);
		assertEquals("main loop stopped", -1, game.memInfo[0]);
	}

	/** The GL host's calls reach native; the paced loop queues updates on the GL thread until stopped. */
	@Test
	public void gameLoopAndDrawing() throws Exception {
		// These renderer calls are made directly on the test thread, so they carry no "@gl" tag.
		// The resize and draw calls report the renderer's render size, which the test reads back
		// instead of assuming 640x960.
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 640, 960);
		renderer.onDrawFrame(null);
		String size = renderer.renderWidth + "x" + renderer.renderHeight;
		assertTrue(renderer.renderWidth > 0 && renderer.renderHeight > 0);
		assertEquals(Arrays.asList("init", "created", "resize " + size, "draw " + size), calls);

		// The loop's updates arrive on the GL thread with proc and draw both true and with the
		// game's own memInfo array.
		waitFor(() -> updates.get() >= 3);
		assertTrue(lastUpdate, lastUpdate.matches("true true true GLThread.*"));
		assertTrue(game.memInfo[2] > 0);
		// Syncing before reading the count and again after the 250 ms window counts only the
		// updates that ran inside it. At 60 a second about 15 are expected, and the limit of 30
		// leaves slack.
		glSync();
		int before = updates.get();
		Thread.sleep(250);
		glSync();
		assertTrue("paced near 60 a second", updates.get() - before <= 30);

		// One sync after stopMainThread flushes anything the loop had already queued. After that,
		// the count must not move for 100 ms.
		game.stopMainThread();
		glSync();
		int stopped = updates.get();
		Thread.sleep(100);
		glSync();
		assertEquals(stopped, updates.get());
	}

	/**
	 * The loop's rules: skipFrameFlg updates without drawing; while suspended nothing is updated or drawn; a surface
	 * created while suspended re-inits, resumes after the init calls and restarts the loop.
	 */
	@Test
	public void skippedSuspendedAndRecreated() throws Exception {
		game.skipFrameFlg = true;
		// This forced refresh queues a single update, whose draw argument is false because
		// skipFrameFlg is set.
		renderer.refreshRender(true, true);
		glSync();
		assertTrue(lastUpdate, lastUpdate.startsWith("true false"));
		// The flag is cleared so that the later steps draw normally.
		game.skipFrameFlg = false;

		// pauseRender calls suspend on the GL thread. After that, neither a refresh nor a direct
		// onDrawFrame reaches native, so the update count stays at n and calls holds only
		// "suspend@gl".
		renderer.pauseRender();
		glSync();
		int n = updates.get();
		renderer.refreshRender(true, true);
		renderer.onDrawFrame(null);
		glSync();
		assertEquals(n, updates.get());
		assertEquals(Arrays.asList("suspend@gl"), calls);

		calls.clear();
		// Running onSurfaceCreated on the GL thread gives its own calls the "@gl" tag. It also
		// queues further work, which the second sync waits for.
		GPSampleScene._view.queueEvent(() -> renderer.onSurfaceCreated(null, null));	// on the GL thread, as its host does
		glSync();
		glSync();	// and what it queued
		// initRender comes first, then init and created, with resume last. After that, suspendFlg
		// is clear and the loop updates again.
		assertEquals(Arrays.asList("initRender@gl", "init@gl", "created@gl", "resume@gl"), calls);
		assertFalse(renderer.suspendFlg);
		waitFor(() -> updates.get() > n);
	}

	/** Pause suspends and stops the loop, stop saves coins, resume resumes; the platform's end finishes. */
	@Test
	public void lifecycle() throws Exception {
		// The surface is created first, and its calls are then cleared, so only the lifecycle
		// calls remain to be checked.
		renderer.onSurfaceCreated(null, null);
		calls.clear();
		// Pausing must stop the loop, and the following stop adds saveCoin after the suspend, both
		// on the GL thread.
		launch.pause();
		assertLoopStopped();
		launch.stop();
		glSync();
		assertEquals(Arrays.asList("suspend@gl", "saveCoin@gl"), calls);

		calls.clear();
		// Restarting and resuming sends only resume; init is not run again.
		launch.restart().resume();
		glSync();
		assertEquals(Arrays.asList("resume@gl"), calls);
		assertFalse(renderer.suspendFlg);

		renderer.onSurfaceCreated(null, null);
		calls.clear();
		// After this end call, EndisFlg is set, the activity is finishing and the loop has
		// stopped.
		SrdActivity.nativePlayer.onGPEndApplication();
		assertTrue(game.EndisFlg);
		assertTrue(app.isFinishing());
		assertLoopStopped();
		// After the end a pause suspends nothing; destroy passes on to the downloader.
		launch.pause().stop();
		glSync();
		// The list shows end from the test thread, then delete and saveCoin on the GL thread, and
		// no suspend from the pause.
		assertEquals(Arrays.asList("end", "delete@gl", "saveCoin@gl"), calls);
		// Destroy must still complete after the end.
		launch.destroy();
		assertTrue(app.isDestroyed());
	}

	/** A touch reaches native on the GL thread with masked action, ids, flags, points, count and scale. */
	@Test
	public void touch() throws Exception {
		MotionEvent.PointerProperties[] props = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		props[0].id = 3;
		props[1].id = 7;
		coords[0].x = 10;
		coords[0].y = 20;
		coords[1].x = 30;
		coords[1].y = 40;
		// ACTION_POINTER_DOWN is 5, and pointer index 1 goes into the index bits: 5 | 1 << 8 =
		// 261. Native is expected to get the masked action 5.
		int action = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		// The event has two pointers with ids 3 and 7 at (10, 20) and (30, 40), no meta state, and
		// precision 1 on both axes.
		assertTrue(GPSampleScene._view.onTouchEvent(MotionEvent.obtain(0, 0, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0)));
		glSync();
		View decor = app.getWindow().getDecorView();
		assertTrue(decor.getWidth() > 0);
		float scale = GPViewUtil.getAdjustScale(640, 960, decor.getWidth(), decor.getHeight());
		// The 1 in the flags [0, 1] sits at index 1, the pointer index carried in the action. The
		// points are passed as given, and the scale runs from the 640x960 base to the decor view's
		// size.
		assertEquals(Arrays.asList("touch 5 [3, 7][0, 1][10.0, 30.0][20.0, 40.0] 2 " + scale + "@gl"), calls);
	}

	/** Dialog result, progress dialog, menu, sleep, web, banner and version services. */
	@Test
	public void nativeUiServices() throws Exception {
		CNativePlayer p = SrdActivity.nativePlayer;
		game.startMainThread();
		// Dialog id 0 makes native receive a dialog result of -1 on the GL thread.
		p.showDialog(0, "title", "message");
		glSync();
		assertEquals(Arrays.asList("dialog -1@gl"), calls);

		p.showProgress(1, "loading");
		p.setProgressMax(10);
		p.setProgress(3);
		// The test polls because the progress dialog appears through the main looper. It waits
		// until the latest dialog is a ProgressDialog showing 3.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
				&& ((ProgressDialog) ShadowDialog.getLatestDialog()).getProgress() == 3);
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(10, dialog.getMax());
		assertEquals("loading", shadowOf(dialog).getMessage().toString());
		// Setting the progress to the max of 10 dismisses the dialog.
		p.setProgress(10);
		waitFor(() -> !dialog.isShowing());

		p.setMenuEnable(3, true);
		p.setMenuEnable(4, false);
		assertTrue(game.menuEnable.get(3));
		// With true as the default, this assert fails if key 4 was never stored, so it proves that
		// false was written.
		assertFalse(game.menuEnable.get(4, true));

		BooleanSupplier keepOn = () -> (app.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
		// Disabling sleep sets FLAG_KEEP_SCREEN_ON on the window through the main thread, and
		// SleepSetting(1) clears it again.
		p.setSleepEnable(false);
		waitFor(keepOn);
		p.SleepSetting(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(keepOn.getAsBoolean());

		p.setBannerURL("http://example.com/banner");
		assertEquals("http://example.com/banner", game.bannerURL);
		assertEquals("1.5.0", p.getVersionName());

		// openWeb starts an ACTION_VIEW intent for the URL and leaves the activity running.
		// openWebAppEnd does the same, then finishes the app and sets EndisFlg.
		p.openWeb("http://example.com/a");
		Intent web = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(Uri.parse("http://example.com/a"), web.getData());
		assertFalse(app.isFinishing());
		p.openWebAppEnd("http://example.com/b");
		assertEquals(Uri.parse("http://example.com/b"), shadowOf(app).getNextStartedActivity().getData());
		assertTrue(app.isFinishing());
		assertTrue(game.EndisFlg);
	}

	/** Captures are PNG files in the app's files; the frame capture needs a surface size. */
	@Test
	public void screenCapture() throws Exception {
		File files = app.getFilesDir();
		// Before onSurfaceChanged the renderer has no size, so this capture must not write a file.
		renderer.saveCaptureImage("early.png");
		glSync();
		assertFalse(new File(files, "early.png").exists());

		renderer.onSurfaceChanged(null, 640, 960);
		// The frame capture is written on the GL thread at the render size. The overload that
		// takes a Bitmap writes its file before returning, so no sync is needed before it is
		// decoded.
		renderer.saveCaptureImage("frame.png");
		glSync();
		Bitmap frame = BitmapFactory.decodeFile(new File(files, "frame.png").getPath());
		assertEquals(renderer.renderWidth, frame.getWidth());
		assertEquals(renderer.renderHeight, frame.getHeight());

		renderer.saveCaptureImage("given.png", Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888));
		Bitmap given = BitmapFactory.decodeFile(new File(files, "given.png").getPath());
		assertEquals(4, given.getWidth());
		assertEquals(2, given.getHeight());
	}
}
