/*
 * Sets up the resource downloader for this app before calling initialize(activity): no patch file,
 * the expansion file type, a hidden progress bar, version 1 for both main and patch files, and
 * zero sizes. Its hooks report that no download is needed and return 0 from the resource check,
 * and the end-of-download hook does nothing.
 */
package net.galrinia.gp.ya055001;

import net.galrinia.gp.androidsdk.GPActivity;
import net.galrinia.gp.androidsdk.controller.GPResourceDownloader;
import net.galrinia.gp.androidsdk.screen.GPDownloadScene;

public class gpDLResource extends GPResourceDownloader {

	GPActivity _activity;

	public gpDLResource(GPActivity activity) {
		super(activity);

		// 公開鍵セット
		setPublicKey("");

		// Patchファイルを使用するか否か（true:使う/false:使わない）
		setUsePatch(false);

		// ダウンロードするファイル（true:拡張ファイル/false:リソースファイル）
		setDownloadType(true);

		// ProgressBar表示・非表示（true:表示/false:非表示）
		setProgressBarVisible(false);

		// メインファイルのバージョン
		setMainVersion(1);

		// パッチファイルのバージョン
		setPatchVersion(1);

		// メインファイルのサイズ
		setMainSize(0L);

		// パッチファイルのサイズ
		setPatchSize(0L);

		// 情報をセット
		initialize(activity);

		_activity = activity;
	}

	/******************************************************
	 * [共通] 
	 * 
	 * リソースが必要か？
	 */
	@Override
	public boolean isResDownload() {
		// GPDownloadSceneの場所を取得する
		_downLoadScene = (GPDownloadScene) _activity.getScene();

		return false;
	}

	/******************************************************
	 * [共通] 
	 * 
	 * リソースデータのチェックを行う
	 */
	@Override
	public int checkResources() {
		return 0;
	}

	/******************************************************
	 * [共通] 
	 * 
	 * リソースのフォルダパスを返す
	 * @return
	 */
	@Override
	public String getResFolderPath() {
		return "";
	}

	/******************************************************
	 * [共通] 
	 * 
	 * ダウンロードの終了処理
	 */
	@Override
	public void endDownload() {

	}

}
