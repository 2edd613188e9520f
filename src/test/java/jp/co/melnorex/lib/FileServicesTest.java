/*
 * Robolectric tests for the file services that the native player offers, and for CFileManager
 * underneath them. Each test that starts the app activity gets the static player that
 * SrdActivity's constructor creates, and with it the first asset copy. The tests check byte
 * contents, null or false answers for missing files, reads and writes counted in whole elements,
 * and answers that follow the external-storage state. Expected asset bytes are read from
 * src/main/assets/Dat relative to the working directory.
 */
package jp.co.melnorex.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import net.galrinia.gp.srd.SrdActivity;
import net.galrinia.gp.ya055001.ya055001;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** The file services the engine calls through CNativePlayer, and CFileManager under them. */
@RunWith(RobolectricTestRunner.class)
public class FileServicesTest {

	/**
	 * The relative path means the tests must run with the module root as the working directory.
	 */
	static byte[] asset(String name) throws Exception {
		return Files.readAllBytes(Paths.get("src/main/assets/Dat", name));
	}

	/** Assets, SD files, element-counted files, root path and free space, SD checks. */
	@Test
	public void nativeFileServices() throws Exception {
		ya055001 app = Robolectric.buildActivity(ya055001.class).setup().get();
		// Set as a side effect of the app's setup building SrdActivity.
		CNativePlayer p = SrdActivity.nativePlayer;

		assertArrayEquals(asset("cmpr.minf"), p.loadAssetsFile("Dat/cmpr.minf"));
		assertNull(p.loadAssetsFile("Dat/missing"));

		// loadSDCardFile looks in the SRD2 folder on external storage, so the test file is written
		// there.
		File sd = new File(Environment.getExternalStorageDirectory(), "SRD2");
		sd.mkdirs();
		Files.write(new File(sd, "res.bin").toPath(), new byte[] { 1, 2, 3 });
		assertArrayEquals(new byte[] { 1, 2, 3 }, p.loadSDCardFile("res.bin"));
		assertNull(p.loadSDCardFile("missing.bin"));

		OutputStream os = p.openFileOutput("save.dat");
		// The third argument is the element size and the fourth the count: 3 elements of 2 bytes
		// write all 6 bytes, and the element count 3 is returned.
		assertEquals(3, p.writeFile(os, new byte[] { 1, 2, 3, 4, 5, 6 }, 2, 3));
		p.closeFile(os);
		InputStream is = p.openFileInput("save.dat");
		// 2 elements of 3 bytes read the same 6 bytes back.
		assertArrayEquals(new byte[] { 1, 2, 3, 4, 5, 6 }, p.readFile(is, 3, 2));
		p.closeFile(is);
		assertNull(p.openFileInput("missing.dat"));

		assertEquals(app.getFilesDir().getAbsolutePath(), p.getFilesRootPath());
		ShadowStatFs.registerStats(app.getFilesDir(), 100, 50, 40);
		// The expected value uses the available block count (40), not the free count (50), times
		// the block size, in KB.
		assertEquals(ShadowStatFs.BLOCK_SIZE / 1024 * 40, p.getFilesRootFreeBytes());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(p.isSDCardMount());
		assertTrue(p.isSDCardCanRead());
		// Once the storage is removed, all three SD checks answer false.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertFalse(p.isSDCardMount());
		assertFalse(p.isSDCardCanRead());
		assertFalse(p.isSDCardCanWrite());
	}

	/** The start copies the three assets; a later copy fills in only missing files; only *.ogg are sound files. */
	@Test
	public void assetCopyAndSoundDeletion() throws Exception {
		ya055001 app = Robolectric.buildActivity(ya055001.class).setup().get();
		CNativePlayer p = SrdActivity.nativePlayer;
		File root = app.getFilesDir();
		// Starting the app copies these three assets into the files folder.
		for (String name : new String[] { "cmpr.minf", "sp0000.mfe", "sp0001.mfe" }) {
			assertArrayEquals(name, asset(name), Files.readAllBytes(new File(root, name).toPath()));
		}

		// One copied file is changed and another deleted. A second copy restores the deleted file
		// and leaves the changed file alone, because existing files are not overwritten.
		Files.write(new File(root, "cmpr.minf").toPath(), new byte[] { 9 });
		assertTrue(new File(root, "sp0000.mfe").delete());
		p.SetAssetsInPactoFile();
		assertArrayEquals(new byte[] { 9 }, Files.readAllBytes(new File(root, "cmpr.minf").toPath()));
		assertArrayEquals(asset("sp0000.mfe"), Files.readAllBytes(new File(root, "sp0000.mfe").toPath()));

		// Only names ending in lowercase ".ogg" are deleted: an upper-case suffix, a longer suffix
		// and non-sound files are kept.
		String[] kept = { "B.OGG", "c.ogg.bak", "cmpr.minf" };
		for (String name : new String[] { "a.ogg", "B.OGG", "c.ogg.bak" }) {
			Files.write(new File(root, name).toPath(), new byte[] { 1 });
		}
		p.deleteAllSoundFiles();
		assertFalse(new File(root, "a.ogg").exists());
		for (String name : kept) {
			assertTrue(name, new File(root, name).exists());
		}
	}

	/** Write, read and delete by name and by path, with the null and missing-file answers. */
	@Test
	public void writeReadDelete() {
		Context c = RuntimeEnvironment.getApplication();
		assertTrue(CFileManager.write(c, "f.bin", new byte[] { 1, 2 }));
		// MODE_APPEND adds to the file, while the plain write replaces it. An empty array gives an
		// empty file, not null, and null data is refused.
		assertTrue(CFileManager.write(c, "f.bin", new byte[] { 3 }, Context.MODE_APPEND));
		assertArrayEquals(new byte[] { 1, 2, 3 }, CFileManager.read(c, "f.bin"));
		assertTrue(CFileManager.write(c, "f.bin", new byte[0]));
		assertArrayEquals(new byte[0], CFileManager.read(c, "f.bin"));
		assertFalse(CFileManager.write(c, "g.bin", null));
		assertTrue(CFileManager.delete(c, "f.bin"));
		assertNull(CFileManager.read(c, "f.bin"));
		// The second delete answers false because the file is already gone.
		assertFalse(CFileManager.delete(c, "f.bin"));

		String path = CFileManager.getFilePath(c, "p.bin");
		assertEquals(new File(c.getFilesDir(), "p.bin").getAbsolutePath(), path);
		assertTrue(CFileManager.write(path, new byte[] { 4, 5 }));
		// Writing by path replaces the contents: writing 4,5 and then 6 leaves only 6.
		assertTrue(CFileManager.write(path, new byte[] { 6 }));
		assertArrayEquals(new byte[] { 6 }, CFileManager.read(path));
		assertTrue(CFileManager.delete(path));
		assertNull(CFileManager.read(path));
		assertFalse(CFileManager.delete(path));
		// A write fails when the parent folder does not exist.
		assertFalse(CFileManager.write(path + ".d/x", new byte[] { 1 }));
	}

	/** readFile and writeFile keep to whole elements; null streams give nothing; a null preference name is the default file. */
	@Test
	public void wholeElementsAndPreferences() {
		Context c = RuntimeEnvironment.getApplication();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// 30 bytes with 8-byte elements and up to 10 elements requested give 3 whole elements: 24
		// bytes written, and the trailing 6 bytes dropped.
		assertEquals(3, CFileManager.writeFile(c, out, new byte[30], 8, 10));
		assertEquals(24, out.size());
		// Less than one whole element, a null stream or null data each write nothing and return 0,
		// so the size stays 24.
		assertEquals(0, CFileManager.writeFile(c, out, new byte[7], 8, 1));
		assertEquals(0, CFileManager.writeFile(c, null, new byte[8], 8, 1));
		assertEquals(0, CFileManager.writeFile(c, out, null, 8, 1));
		assertEquals(24, out.size());

		// 50 bytes with 8-byte elements read 6 whole elements (48 bytes). 7 bytes give null rather
		// than an empty array.
		assertEquals(48, CFileManager.readFile(c, new ByteArrayInputStream(new byte[50]), 8, 10).length);
		assertNull(CFileManager.readFile(c, new ByteArrayInputStream(new byte[7]), 8, 1));
		assertNull(CFileManager.readFile(c, null, 8, 1));

		// A null name and the overload without a name reach the same preferences file; a named
		// file is separate.
		CFileManager.getPreferences(c, null).edit().putInt("k", 5).commit();
		assertEquals(5, CFileManager.getPreferences(c).getInt("k", 0));
		assertEquals(0, CFileManager.getPreferences(c, "other").getInt("k", 0));
	}
}
