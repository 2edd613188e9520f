// Stand-in for the APK-expansion downloader library: the requests a client makes of the download service.
package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

public interface IDownloaderService {

	int FLAGS_DOWNLOAD_OVER_CELLULAR = 1;

	void requestPauseDownload();

	void requestContinueDownload();

	void setDownloadFlags(int flags);

	void onClientUpdated(Messenger clientMessenger);
}
