package net.galrinia.googleplay.xapk;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.galrinia.gp.androidsdk.GPActivity;
import net.galrinia.gp.androidsdk.controller.GPResourceDownloader;
import net.galrinia.gp.ya055001.ya055001;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * An app's resource downloader fed an OBB zip in the save folder.
 * Every case makes a fresh downloader (initialize resets XapkFront's statics to it); downLoadStart clears
 * the unzip flag that a failed extraction leaves set, so the cases may run in any order.
 */
@RunWith(RobolectricTestRunner.class)
public class XapkFrontTest {

	/** A downloader as an app writes it: resources missing, a target folder, callbacks recorded. */
	static class Res extends GPResourceDownloader {
		final String dir;
		final List<String> checked = new ArrayList<String>();
		final List<Integer> steps = new ArrayList<Integer>();
		int ended;

		Res(GPActivity a, File dir, long obbSize) {
			super(a);
			this.dir = dir.getPath();
			setUsePatch(false);
			setDownloadType(false);
			setProgressBarVisible(false);
			setMainVersion(3);
			setMainSize(obbSize);
			initialize(a);
		}
		@Override public boolean isResDownload() { return true; }
		@Override public int checkResources() { return 1; }
		@Override public String getResFolderPath() { return dir; }
		@Override public void endDownload() { ended++; }
		@Override public void evWorkStepUp(int step) { steps.add(step); }
		@Override public boolean evChkDownLoadFile(String path, long crc) {
			checked.add(path + ":" + crc);
			return super.evChkDownLoadFile(path, crc);
		}
	}

	ya055001 app;
	File obb, target;

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = Robolectric.buildActivity(ya055001.class).setup().get();
		obb = new File(Helpers.getSaveFilePath(app), "main.3." + app.getPackageName() + ".obb");
		target = new File(app.getFilesDir(), "res");
	}

	static long crc(String s) {
		CRC32 c = new CRC32();
		c.update(s.getBytes(ISO_8859_1));
		return c.getValue();
	}

	/** Writes the OBB as a stored zip of name/content pairs. */
	void writeObb(String... entries) throws Exception {
		obb.getParentFile().mkdirs();
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(obb))) {
			for (int i = 0; i < entries.length; i += 2) {
				byte[] b = entries[i + 1].getBytes(ISO_8859_1);
				ZipEntry e = new ZipEntry(entries[i]);
				e.setMethod(ZipEntry.STORED);
				e.setSize(b.length);
				e.setCrc(crc(entries[i + 1]));
				z.putNextEntry(e);
				z.write(b);
				z.closeEntry();
			}
		}
	}

	/** Lets each background task finish (the default executor is serial), then runs what it posted. */
	static void settle() throws Exception {
		for (int i = 0; i < 3; i++) {
			CountDownLatch done = new CountDownLatch(1);
			AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
			assertTrue(done.await(10, TimeUnit.SECONDS));
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), ISO_8859_1);
	}

	/** Starts r (a fresh downloader) and lets it finish. */
	static Res run(Res r) throws Exception {
		r.downLoadStart();
		settle();
		return r;
	}

	/** The message of the error dialog shown after {@code before}, or "". */
	static String errorText(Dialog before) {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || d == before) return "";
		return ((TextView) d.findViewById(R.id.dialog_image_msg)).getText().toString();
	}

	@Test
	public void deliveredObbIsExtractedCheckedAndDeleted() throws Exception {
		writeObb("a.txt", "alpha", "d/b.txt", "beta");
		Res r = run(new Res(app, target, obb.length()));

		assertEquals(1, r.ended);
		assertEquals("alpha", read(new File(target, "a.txt")));
		assertEquals("beta", read(new File(target, "d/b.txt")));
		List<String> want = new ArrayList<String>();
		want.add(target + "/a.txt:" + crc("alpha"));
		want.add(target + "/d/b.txt:" + crc("beta"));
		assertEquals(want, r.checked);
		assertFalse(obb.exists());
		assertEquals("", errorText(null));
	}

	@Test
	public void badEntriesEndInErrorDialogsAndMissingObbAsksTheRefusingService() throws Exception {
		// An entry that leaves the target folder: nothing written outside, OBB kept, no end.
		writeObb("ok.txt", "fine", "../x", "evil");
		Res r = run(new Res(app, target, obb.length()));
		assertTrue(errorText(null).startsWith("展開中エラー\n"));
		assertFalse(new File(target.getParentFile(), "x").exists());
		assertTrue(obb.exists());
		assertEquals(0, r.ended);

		// A stored entry whose data no longer matches its CRC.
		Dialog before = ShadowDialog.getLatestDialog();
		writeObb("c.txt", "payload");
		byte[] z = Files.readAllBytes(obb.toPath());
		z[new String(z, ISO_8859_1).indexOf("payload")] ^= 1;
		Files.write(obb.toPath(), z);
		r = run(new Res(app, target, obb.length()));
		assertTrue(errorText(before).startsWith("データ破損エラー\n"));
		assertEquals(0, r.ended);
		assertTrue(obb.exists());

		// An extracted file that the app's check refuses: no end, the generic error.
		before = ShadowDialog.getLatestDialog();
		writeObb("gone.txt", "data");
		r = run(new Res(app, target, obb.length()) {
			@Override public boolean evChkDownLoadFile(String path, long crc) { return false; }
		});
		assertTrue(errorText(before).startsWith("エラー\n"));
		assertEquals(0, r.ended);
		assertTrue(obb.exists());

		// No OBB of the set size: the download service is asked, its licence check refuses.
		before = ShadowDialog.getLatestDialog();
		assertTrue(obb.delete());
		File[] had = target.listFiles();
		r = run(new Res(app, target, 1234));
		assertEquals(List.of(XapkFront.WORK_STEP_DOWNLOAD), r.steps);
		assertEquals(0, r.ended);
		assertTrue(r.checked.isEmpty());
		assertEquals(had.length, target.listFiles().length);
		assertEquals("", errorText(before));

		// No external storage: the error dialog at once, nothing started.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		r = new Res(app, target, 0);
		r.downLoadStart();
		assertTrue(errorText(before).startsWith("SDカードエラー\n"));
		assertTrue(r.steps.isEmpty());
	}

	/** A resume continues the download only when the activity came back from the download's notification. */
	@Test
	public void resumeFromTheNotificationContinuesTheDownload() {
		final List<Integer> sent = new ArrayList<Integer>();
		Res r = new Res(app, target, 0);
		r.onServiceConnected(new Messenger(new Handler(Looper.getMainLooper()) {
			@Override public void handleMessage(Message m) { sent.add(m.what); }
		}));
		shadowOf(Looper.getMainLooper()).idle();
		sent.clear();
		r.onResume();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(sent.isEmpty());
		app.setIntent(new Intent().putExtra("XAPK", true));
		r.onResume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(DownloaderServiceMarshaller.MSG_REQUEST_CONTINUE_DOWNLOAD), sent);
	}
}
