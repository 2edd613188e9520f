// Stand-in for the APK-expansion downloader library: a proxy that sends a client's requests to the
// download service's messenger.
package com.google.android.vending.expansion.downloader;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class DownloaderServiceMarshaller {

	public static final int MSG_REQUEST_PAUSE_DOWNLOAD = 1;
	public static final int MSG_REQUEST_CONTINUE_DOWNLOAD = 2;
	public static final int MSG_REQUEST_DOWNLOAD_FLAGS = 3;
	public static final int MSG_REQUEST_CLIENT_UPDATE = 4;

	public static IDownloaderService CreateProxy(final Messenger msg) {
		return new IDownloaderService() {
			private void send(Message m) {
				try {
					msg.send(m);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void requestPauseDownload() {
				send(Message.obtain(null, MSG_REQUEST_PAUSE_DOWNLOAD));
			}

			@Override
			public void requestContinueDownload() {
				send(Message.obtain(null, MSG_REQUEST_CONTINUE_DOWNLOAD));
			}

			@Override
			public void setDownloadFlags(int flags) {
				// This stub carries the flags in the message's arg1. The library's proxy puts them
				// in the message's data bundle instead.
				send(Message.obtain(null, MSG_REQUEST_DOWNLOAD_FLAGS, flags, 0));
			}

			@Override
			public void onClientUpdated(Messenger clientMessenger) {
				Message m = Message.obtain(null, MSG_REQUEST_CLIENT_UPDATE);
				m.replyTo = clientMessenger;
				send(m);
			}
		};
	}
}
