package net.galrinia.googleplay.xapk;

/**
 * XapkFrontから呼ばれる、リソースの確認と進行の通知先
 */
public interface XapkControllerListenerIF {

	/** リソースがすでに揃っているか */
	boolean evChkResourcesFile();

	/** 処理段階（XapkFront.WORK_STEP_*）が進んだ */
	void evWorkStepUp(int step);

	/** ダウンロード/展開/チェックの終了 */
	void evXAPK_DownLoadFileEnd();

	/** 展開したファイルのチェック（pathが空ならリソース全体のチェック） */
	boolean evChkDownLoadFile(String path, long crc);

	/** ダウンロードの進捗通知ごとに呼ばれる */
	int getStartDownloadCount();
}
