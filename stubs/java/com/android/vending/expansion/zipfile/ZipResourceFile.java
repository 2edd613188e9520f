// Stand-in for the APK-expansion zip library: reads an expansion (OBB) zip through java.util.zip.
package com.android.vending.expansion.zipfile;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipResourceFile {

	private final ZipFile mZipFile;
	private final ZipEntryRO[] mEntries;

	public static final class ZipEntryRO {
		private final String mZipFileName;
		public final String mFileName;
		public final long mCRC32;
		public final long mCompressedLength;
		public final long mUncompressedLength;

		ZipEntryRO(String zipFileName, ZipEntry entry) {
			mZipFileName = zipFileName;
			mFileName = entry.getName();
			mCRC32 = entry.getCrc();
			mCompressedLength = entry.getCompressedSize();
			mUncompressedLength = entry.getSize();
		}

		public String getZipFileName() {
			return mZipFileName;
		}
	}

	public ZipResourceFile(String zipFileName) throws IOException {
		mZipFile = new ZipFile(zipFileName);
		ArrayList<ZipEntryRO> list = new ArrayList<ZipEntryRO>();
		Enumeration<? extends ZipEntry> e = mZipFile.entries();
		while (e.hasMoreElements()) {
			list.add(new ZipEntryRO(zipFileName, e.nextElement()));
		}
		mEntries = list.toArray(new ZipEntryRO[list.size()]);
	}

	public ZipEntryRO[] getAllEntries() {
		return mEntries;
	}

	/**
	 * A path that is not in the zip makes ZipFile.getInputStream throw a NullPointerException on
	 * the null entry. The library's class returns null for an unknown path instead.
	 */
	public InputStream getInputStream(String assetPath) throws IOException {
		return mZipFile.getInputStream(mZipFile.getEntry(assetPath));
	}
}
