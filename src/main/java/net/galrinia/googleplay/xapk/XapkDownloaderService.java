/*
 * Keeps the expansion-file settings in static fields filled by static setters. initialize() turns
 * those settings into a static list: the main file, plus a patch file when usePatch is set. The
 * static queries read only that list, to give the total expected size and to check that each file
 * exists in the save location at its expected size. initialize() must run after the setters,
 * because setter calls made later do not change a list that is already built.
 */
package net.galrinia.googleplay.xapk;

import android.content.Context;

import com.google.android.vending.expansion.downloader.Helpers;

/**
 * アプリが必要とする拡張ファイル（メインと、使う場合はパッチ）
 * 設定はGPResourceDownloaderのsetterから渡される
 */
public class XapkDownloaderService {

	private static String publicKey = "";
	private static boolean usePatch = false;
	private static int mainVersion = 0;
	private static int patchVersion = 0;
	private static long mainSize = 0;
	private static long patchSize = 0;

	/**
	 * Stays empty until initialize() runs, so before that getTotalSize() is 0 and
	 * expansionFilesDelivered() returns true.
	 */
	private static XAPKFile[] xAPKS = new XAPKFile[0];

	/**
	 * 拡張ファイル1つ分
	 */
	public static class XAPKFile {
		private final boolean mIsMain;
		private final int mFileVersion;
		private final long mFileSize;

		XAPKFile(boolean isMain, int fileVersion, long fileSize) {
			mIsMain = isMain;
			mFileVersion = fileVersion;
			mFileSize = fileSize;
		}

		public String getName(Context context) {
			// The file name comes from the main/patch flag and the version, through the downloader
			// helper library.
			return Helpers.getExpansionAPKFileName(context, mIsMain, mFileVersion);
		}

		public long getSize() {
			return mFileSize;
		}
	}

	public static void setPublicKey(String key) {
		publicKey = key;
	}

	public static void setUsePatch(boolean b) {
		usePatch = b;
	}

	public static void setMainVersion(int v) {
		mainVersion = v;
	}

	public static void setPatchVersion(int v) {
		patchVersion = v;
	}

	public static void setMainSize(long size) {
		mainSize = size;
	}

	public static void setPatchSize(long size) {
		patchSize = size;
	}

	/**
	 * 設定から拡張ファイルの一覧を作る
	 */
	public void initialize() {
		if (usePatch) {
			xAPKS = new XAPKFile[] { new XAPKFile(true, mainVersion, mainSize), new XAPKFile(false, patchVersion, patchSize) };
		} else {
			xAPKS = new XAPKFile[] { new XAPKFile(true, mainVersion, mainSize) };
		}
	}

	public static XAPKFile[] getXAPKS() {
		return xAPKS;
	}

	public static int getXAPKlen() {
		return xAPKS.length;
	}

	public static long getTotalSize() {
		long total = 0;
		// A main file of 100 bytes and a patch of 20 bytes give 120.
		for (XAPKFile xf : xAPKS) {
			total += xf.getSize();
		}
		return total;
	}

	/**
	 * どの拡張ファイルも保存先にあり、サイズが合っているか
	 */
	public static boolean expansionFilesDelivered(Context c) {
		for (XAPKFile xf : xAPKS) {
			// Stops at the first file that is missing or has the wrong size.
			if (!Helpers.doesFileExist(c, xf.getName(c), xf.getSize(), false)) {
				return false;
			}
		}
		return true;
	}
}
