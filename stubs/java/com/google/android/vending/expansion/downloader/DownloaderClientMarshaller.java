// Stand-in for the APK-expansion downloader library: the client's stub and the start of the download
// service. The download comes from the store's server after its licence check; here that check always
// refuses, so no download service is ever started or bound.
package com.google.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

public class DownloaderClientMarshaller {

	public static final int LVL_CHECK_REQUIRED = 1;

	public static final int MSG_ONDOWNLOADSTATE_CHANGED = 10;
	public static final int MSG_ONDOWNLOADPROGRESS = 11;
	public static final int MSG_ONSERVICECONNECTED = 12;

	public static int startDownloadServiceIfRequired(Context context, PendingIntent notificationClient, Class<?> serviceClass) throws NameNotFoundException {
		// The licence check refuses.
		return LVL_CHECK_REQUIRED;
	}

	public static IStub CreateStub(final IDownloaderClient client, Class<?> downloaderService) {
		// The service's messages reach the client's callbacks on the main thread.
		final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_ONDOWNLOADSTATE_CHANGED:
					client.onDownloadStateChanged(msg.arg1);
					break;
				case MSG_ONDOWNLOADPROGRESS:
					client.onDownloadProgress((DownloadProgressInfo) msg.obj);
					break;
				case MSG_ONSERVICECONNECTED:
					client.onServiceConnected(msg.replyTo);
					break;
				}
			}
		});
		return new IStub() {
			@Override
			public Messenger getMessenger() {
				return messenger;
			}

			@Override
			public void connect(Context c) {
				// No download service runs, so there is nothing to bind.
			}

			@Override
			public void disconnect(Context c) {
			}
		};
	}
}
