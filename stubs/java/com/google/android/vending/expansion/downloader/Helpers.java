// Stand-in for the APK-expansion downloader library: file names and places of the expansion files,
// and the text for each download state.
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class Helpers {

	public static String getSaveFilePath(Context c) {
		return Environment.getExternalStorageDirectory().getPath() + "/Android/obb/" + c.getPackageName();
	}

	public static String generateSaveFileName(Context c, String fileName) {
		return getSaveFilePath(c) + "/" + fileName;
	}

	public static boolean doesFileExist(Context c, String fileName, long fileSize, boolean deleteFileOnMismatch) {
		File fileForNewFile = new File(generateSaveFileName(c, fileName));
		if (fileForNewFile.exists()) {
			if (fileForNewFile.length() == fileSize) {
				return true;
			}
			if (deleteFileOnMismatch) {
				fileForNewFile.delete();
			}
		}
		return false;
	}

	public static String getExpansionAPKFileName(Context c, boolean mainFile, int versionCode) {
		return (mainFile ? "main." : "patch.") + versionCode + "." + c.getPackageName() + ".obb";
	}

	public static int getDownloaderStringResourceIDFromState(int state) {
		switch (state) {
		case IDownloaderClient.STATE_IDLE:
			return R.string.downloader_state_idle;
		case IDownloaderClient.STATE_FETCHING_URL:
			return R.string.downloader_state_fetching_url;
		case IDownloaderClient.STATE_CONNECTING:
			return R.string.downloader_state_connecting;
		case IDownloaderClient.STATE_DOWNLOADING:
			return R.string.downloader_state_downloading;
		case IDownloaderClient.STATE_COMPLETED:
			return R.string.downloader_state_completed;
		case IDownloaderClient.STATE_PAUSED_NETWORK_UNAVAILABLE:
			return R.string.downloader_state_paused_network_unavailable;
		case IDownloaderClient.STATE_PAUSED_BY_REQUEST:
			return R.string.downloader_state_paused_by_request;
		case IDownloaderClient.STATE_PAUSED_WIFI_DISABLED_NEED_CELLULAR_PERMISSION:
			return R.string.downloader_state_paused_wifi_disabled_need_cellular_permission;
		case IDownloaderClient.STATE_PAUSED_NEED_CELLULAR_PERMISSION:
			return R.string.downloader_state_paused_need_cellular_permission;
		case IDownloaderClient.STATE_PAUSED_ROAMING:
			return R.string.downloader_state_paused_roaming;
		case IDownloaderClient.STATE_PAUSED_SDCARD_UNAVAILABLE:
			return R.string.downloader_state_paused_sdcard_unavailable;
		case IDownloaderClient.STATE_FAILED_UNLICENSED:
			return R.string.downloader_state_failed_unlicensed;
		case IDownloaderClient.STATE_FAILED_FETCHING_URL:
			return R.string.downloader_state_failed_fetching_url;
		case IDownloaderClient.STATE_FAILED_CANCELED:
			return R.string.downloader_state_failed_canceled;
		case IDownloaderClient.STATE_FAILED:
			return R.string.downloader_state_failed;
		// Any state not listed here gives the unknown text. The library's own switch also maps
		// states such as a full SD card or a network setup failure to texts of their own.
		default:
			return R.string.downloader_state_unknown;
		}
	}
}
