// Stand-in for the GP platform SDK: the resource downloader that an app extends. It hands its settings
// to the expansion-file service and answers XapkFront as its listener.
package net.galrinia.gp.androidsdk.controller;

import java.io.File;

import net.galrinia.gp.androidsdk.GPActivity;
import net.galrinia.gp.androidsdk.screen.GPDownloadScene;
import net.galrinia.gp.androidsdk.util.LogUtil;
import net.galrinia.googleplay.xapk.XapkControllerListenerIF;
import net.galrinia.googleplay.xapk.XapkDownloaderService;
import net.galrinia.googleplay.xapk.XapkFront;
import net.galrinia.googleplay.xapk.XapkViewListenerIF;

public abstract class GPResourceDownloader extends XapkFront implements XapkControllerListenerIF, XapkViewListenerIF {

	protected GPDownloadScene _downLoadScene;

	private int downloadCount = 0;

	public GPResourceDownloader(GPActivity activity) {
	}

	public abstract boolean isResDownload();

	/** 0: resources are present */
	public abstract int checkResources();

	public abstract String getResFolderPath();

	public abstract void endDownload();

	public void setPublicKey(String key) {
		XapkDownloaderService.setPublicKey(key);
	}

	public void setUsePatch(boolean b) {
		XapkDownloaderService.setUsePatch(b);
	}

	public void setMainVersion(int v) {
		XapkDownloaderService.setMainVersion(v);
	}

	public void setPatchVersion(int v) {
		XapkDownloaderService.setPatchVersion(v);
	}

	public void setMainSize(long size) {
		XapkDownloaderService.setMainSize(size);
	}

	public void setPatchSize(long size) {
		XapkDownloaderService.setPatchSize(size);
	}

	/** true: the expansion file is kept as it is; false: a resource zip is extracted */
	public void setDownloadType(boolean b) {
		setDownloadOnly(b);
	}

	public void setProgressBarVisible(boolean b) {
		setProgressBar(b);
	}

	public void initialize(GPActivity activity) {
		initialize(activity, this, this, getResFolderPath());
	}

	@Override
	public boolean evChkResourcesFile() {
		return checkResources() == 0;
	}

	@Override
	public void evWorkStepUp(int step) {
		LogUtil.d("GPResourceDownloader", "work step:" + step);
	}

	@Override
	public void evXAPK_DownLoadFileEnd() {
		endDownload();
	}

	@Override
	public boolean evChkDownLoadFile(String path, long crc) {
		if (path.equals("")) {
			return checkResources() == 0;
		}
		return new File(path).exists();
	}

	@Override
	public int getStartDownloadCount() {
		return ++downloadCount;
	}
}
