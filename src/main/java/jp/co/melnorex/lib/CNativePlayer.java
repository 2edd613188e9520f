/*
 * Connects a native game library, loaded as "Natives", with the GP controller SDK and the two
 * activities that host it. The public Java methods serve the native side: file and asset access
 * goes through CFileManager, UI requests are written onto the SrdActivity, and the call_ methods
 * either store machine state in the m_ fields or report reel, bet and bonus events to the event
 * interface of the ya055001 activity, keeping the save string in its _appData field. SDK callbacks
 * arrive through GPControllerListenerIF, are turned from enums into ints, and are passed by the
 * NTon methods to the matching JNI functions. Queries through GPControllerResponseIF are answered
 * from the m_ fields the native side last set. The casts used throughout require gameActivity to
 * be an SrdActivity and mainActivity to be a ya055001.
 */
package jp.co.melnorex.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import net.galrinia.gp.androidsdk.controller.GPControllerListenerIF;
import net.galrinia.gp.androidsdk.controller.GPControllerResponseIF;
import net.galrinia.gp.androidsdk.controller.GPMorningParam;
import net.galrinia.gp.androidsdk.controller.appdata.GPAppData;
import net.galrinia.gp.androidsdk.controller.enums.GPAutoPlay;
import net.galrinia.gp.androidsdk.controller.enums.GPAwakening;
import net.galrinia.gp.androidsdk.controller.enums.GPBonus;
import net.galrinia.gp.androidsdk.controller.enums.GPBonusCut;
import net.galrinia.gp.androidsdk.controller.enums.GPBonusCutType;
import net.galrinia.gp.androidsdk.controller.enums.GPEmperor;
import net.galrinia.gp.androidsdk.controller.enums.GPReachCut;
import net.galrinia.gp.androidsdk.controller.enums.GPTripleThree;
import net.galrinia.gp.androidsdk.storage.GPInfoStorage;
import net.galrinia.gp.androidsdk.util.GPRand;
import net.galrinia.gp.androidsdk.util.LogUtil;
import net.galrinia.gp.srd.SrdActivity;
import net.galrinia.gp.ya055001.ya055001;

/**
 * CNativePlayerクラス
 *
 */
public class CNativePlayer implements GPControllerListenerIF, GPControllerResponseIF {

	static {
		// Runs once, when the class is first initialized, so the native library is loaded before
		// any JNI method declared below can be called on an instance.
		try {
			// native functions
			System.loadLibrary("Natives");

		} catch (Exception e) {
			// ERROR has an empty body, so a caught load failure leaves no trace in the log.
			ERROR("★外部ライブラリのロードエラー : " + e.toString());
		}
	}

	/**
	 * Activity passed as gameActivity; the UI-facing methods cast it to SrdActivity, so it must be
	 * of that type or those calls throw ClassCastException.
	 */
	private Activity parentActivity = null;
	/**
	 * Activity passed as mainActivity; it is the Context for file access and is cast to ya055001
	 * to reach the controller, event interface, request instance and the shared _appData string.
	 */
	private Activity mainsActivity = null;

	/**
	 * Only stores the two references; nothing is checked, so a null or wrongly typed activity
	 * fails later, at the first method that uses it.
	 */
	public CNativePlayer(Activity gameActivity, Activity mainActivity) {
		TRACE("CNativePlayer#CNativePlayer()  by " + Thread.currentThread().getName());
		parentActivity = gameActivity;
		mainsActivity = mainActivity;
	}

	// GCして廃棄されるときに通知する。
	@Override
	public void finalize() {
		TRACE("CNativePlayer#finalize()  by " + Thread.currentThread().getName());
	}

	/**
	 * [Native API] Assetsフォルダのファイルを読み込みます。
	 *
	 * @param name
	 * @return byte[]
	 */
	public byte[] loadAssetsFile(String name) {
		TRACE("CNativePlayer#loadAssetsFile(file='" + name + "')  by " + Thread.currentThread().getName());
		// Reads an asset through the main activity; SetAssetsInPactoFile treats a null result from
		// here as a missing asset.
		return CFileManager.loadFileInAssets(mainsActivity, name);
	}

	public byte[] loadSDCardFile(String name) {
		TRACE("CNativePlayer#loadSdcardFile(file='" + name + "')  by " + Thread.currentThread().getName());
		// Same as loadAssetsFile but reads through CFileManager.loadFileInStrage, also with
		// mainsActivity as the context.
		return CFileManager.loadFileInStrage(mainsActivity, name);
	}

	// ファイル操作クラス呼び出し
	public InputStream openFileInput(String name) {
		// The stream methods work as a sequence: openFileInput or openFileOutput gives a stream,
		// readFile or writeFile move data through it with size and n passed on unchanged, and
		// closeFile releases it; every step hands mainsActivity to CFileManager.
		TRACE("CNativePlayer#openFileInput(file='" + name + "')  by " + Thread.currentThread().getName());
		return CFileManager.openFileInput(mainsActivity, name);
	}

	public OutputStream openFileOutput(String name) {
		TRACE("CNativePlayer#openFileOutput(file='" + name + "')  by " + Thread.currentThread().getName());
		return CFileManager.openFileOutput(mainsActivity, name);
	}

	public byte[] readFile(InputStream is, int size, int n) {
		TRACE("CNativePlayer#readFile(size=" + size + ",n=" + n + ")  by " + Thread.currentThread().getName());
		return CFileManager.readFile(mainsActivity, is, size, n);
	}

	public int writeFile(OutputStream os, byte[] data, int size, int n) {
		TRACE("CNativePlayer#writeFile(size=" + size + ",n=" + n + ")  by " + Thread.currentThread().getName());
		return CFileManager.writeFile(mainsActivity, os, data, size, n);
	}


	public void closeFile(Closeable cb) {
		TRACE("CNativePlayer#closeFile()  by " + Thread.currentThread().getName());
		CFileManager.closeFile(mainsActivity, cb);
	}

	public String getFilesRootPath() {
		// Unlike its neighbours this getter writes no trace line before delegating.
		return CFileManager.getFilesRootPath(mainsActivity);
	}

	public long getFilesRootFreeBytes(){
		TRACE("CNativePlayer#getFilesRootFreeBytes()  by " + Thread.currentThread().getName());
		// The free-space figure comes from CFileManager for the files root, separately from the
		// StatFs-based SD card queries further down.
		return CFileManager.getFilesRootFreeBytes(mainsActivity);
	}

	/**
	 * 文字列を描画
	 *
	 * @param text
	 *            文字列
	 * @param x
	 *            X座標
	 * @param y
	 *            Y座標
	 */
	public void drawString(String text, int x, int y) {
		// タイプ指定なし（常に表示：0）
		drawString(text, x, y, 0);
	}

	/**
	 * resumeFuncスレッドの終了要求OKの返事
	 * OKflg::0 NG,続行
	 * OKflg::1 OK更新開始、終了OK
	 */
	 public void setSendResumeOK(int OKflg) {
		 ((SrdActivity)parentActivity).resumeOKflg = OKflg;
	 }
	 /**
	  * Like setSendResumeOK, this only writes the value as given into a field of the SrdActivity;
	  * no range check is made on OKflg.
	  */
	 public void SendTitleOK(int OKflg) {
		 ((SrdActivity)parentActivity).titleokflg = OKflg;
	 }
	 /**
	 * Sleep制御設定
	 * @param flg  0:Sleep禁止 1:Sleep許可
	 */
	 public void SleepSetting(int flg) {
		 ((SrdActivity)parentActivity).setSleepSetting(flg);
	 }


	/**
	 * [Native API] 暗号の合鍵を設定します。
	 *
	 * @param key
	 */
	public void setCryptKey(String key) {
		// The key is only written to the trace call, which has an empty body; nothing is stored.
		TRACE("CNativePlayer#setCryptKey(" + key + ") ... by "
				+ Thread.currentThread().getName());
	}

	/**
	 * [Native API] 固有キーを設定します。
	 *
	 * @param key
	 * @param user_id
	 */
	public void setUniqueKey(String key, String user_id) {
		// Neither the key nor user_id is kept; the method has no effect beyond the trace call.
		TRACE("CNativePlayer#setUniqueKey(key='" + key + "',ver='" + user_id
				+ "') ... by " + Thread.currentThread().getName());

	}

	/**
	 * [Native API] バナーURLを設定します。
	 *
	 * @param url
	 */
	public void setBannerURL(String url) {
		TRACE("CNativePlayer#setBannerURL(" + url + ") ... by "
				+ Thread.currentThread().getName());

		// Unlike the other SrdActivity calls in this class, this one is skipped when
		// parentActivity is null.
		if( parentActivity != null ) {
			((SrdActivity)parentActivity).SetBannerURL(url);
		}
	}


	/**
	 * サービスからIDを取得する。
	 * @param _serviceId サービスID
	 * @param _byteCode JNIのコール向けbyteCode 1byteずつ表記
	 * @return サービスIDに紐づくID
	 */
	public String getFirstAuth(String _serviceId, String _byteCode) {
		// Returns whatever getFirstAuth_M gives, which is null for every input.
		return getFirstAuth_M(_serviceId, _byteCode);
	}

	/**
	 * [Native API] 【メモリ処理用ダミー】サービスIDからID取得
	 *
	 * @return 常にnull
	 */
	public String getFirstAuth_M(String _serviceId, String _byteCode){
		TRACE("CNativePlayer#getFirstAuth() ... by "
				+ Thread.currentThread().getName());
		// Neither the service ID nor the byte code is read; the caller always receives null.
		return null;
	}


	/**
	 * [Native API] 障害報告送信のダミー。
	 *
	 * @param gameID
	 * @param id
	 * @param updResRevision
	 * @param message
	 * @param result
	 */
	public void sendFaultReport(String gameID, String id, String updResRevision,
			String message, boolean result) {
		// No report is sent; the result flag only selects which of two trace lines is written.
		TRACE("CNativePlayer#sendFaultReport() ... by "
				+ Thread.currentThread().getName());

		if (result) {

			TRACE("同期処理...");
		} else {

			TRACE("非同期処理...");
		}

	}

	/**
	 * [Native API] CM画像URL取得のダミー。
	 *
	 * @param url
	 * @param userID
	 * @param machineID
	 * @param result
	 * @return 空文字列
	 */
	public String getCmImageURL(String url, String userID, String machineID,
			boolean result) {
		TRACE("CNativePlayer#getCmImageURL() ... by "
				+ Thread.currentThread().getName());

		if (result) {

			TRACE("同期処理...");
		} else {

			TRACE("非同期処理...");
		}

		// The arguments are not used for any lookup, so every caller receives the empty string.
		return "";
	}

	/**
	 * [Native API] ライセンス認証のダミー。
	 *
	 * @param gameID
	 * @param userID
	 * @param scode
	 * @param pid
	 * @param gauth
	 * @param result
	 * @return 常にtrue
	 */
	public boolean checkLicense(String gameID, String userID, String scode,
			int pid, String gauth, boolean result) {
		TRACE("CNativePlayer#checkLicense() ... by "
				+ Thread.currentThread().getName());

		if (result) {

			TRACE("同期処理...");
		} else {

			TRACE("非同期処理...");
		}

		// Every license check succeeds here, whatever the arguments are.
		return true;
	}

	/**
	 * [Native API] プレイ開始時の情報取得のダミー。
	 *
	 * @param gameID
	 * @param userID
	 * @param sCode
	 * @param mNumber
	 * @param gauth
	 * @param result
	 * @return 常にtrue
	 */
	public boolean getPlayStartInfo(String gameID, String userID, String sCode, String mNumber, String gauth, boolean result){
		TRACE("CNativePlayer#getPlayStartInfo() ... by "
				+ Thread.currentThread().getName());

		if (result) {

			TRACE("同期処理...");
		} else {

			TRACE("非同期処理...");
		}

		// Returns true for every input without fetching anything.
		return true;
	}

	/**
	 * [Native API] アイテム一覧取得のダミー。
	 *
	 * @param userID
	 * @param sCode
	 * @param gameID
	 * @param gauth
	 * @param result
	 * @return 常にtrue
	 */
	public boolean getItemList(String userID, String sCode, String gameID,
			String gauth, boolean result) {
		TRACE("CNativePlayer#getItemList() ... by "
				+ Thread.currentThread().getName());

		if (result) {

			TRACE("同期処理...");
		} else {

			TRACE("非同期処理...");
		}

		// Returns true for every input; no item list is produced.
		return true;
	}

	/**
	 * [Native API] アイテム利用記録のダミー。
	 *
	 * @param userID
	 * @param sCode
	 * @param gameID
	 * @param gauth
	 * @param itemID
	 * @param itemPrice
	 * @param itemValue
	 * @param result
	 * @return 常にtrue
	 */
	public boolean execUseItem(String userID, String sCode, String gameID, String gauth, String itemID, int itemPrice,
			String itemValue, boolean result) {
		TRACE("CNativePlayer#execUseItem() ... by "
				+ Thread.currentThread().getName());

		if (result) {

			TRACE("同期処理...");
		} else {

			TRACE("非同期処理...");
		}

		// Returns true without recording anything about the item, its price or value.
		return true;
	}

	/**
	 * [Native API] 遊技結果書き込みのダミー。
	 *
	 * @param userID
	 * @param sCode
	 * @param gameID
	 * @param gauth
	 * @param product_id
	 * @param in
	 * @param out
	 * @param param
	 * @param maniaIDs
	 * @param reelPos
	 * @param result
	 * @return 常にtrue
	 */
	public boolean execResultSave(String userID, String sCode, String gameID, String gauth, int product_id, int in,
			int out, int param, int[] maniaIDs, String reelPos, boolean result) {
		TRACE("CNativePlayer#execResultSave() ... by "
				+ Thread.currentThread().getName());

		if (result) {

			TRACE("同期処理...");
		} else {

			TRACE("非同期処理...");
		}
		// The play result, including maniaIDs and reelPos, is not stored; the call reports success
		// unconditionally.
		return true;
	}

	// アプリバージョンを出力する
	public String getVersionName() {
		TRACE("CNativePlayer#getVersionName() ... by "
				+ Thread.currentThread().getName());

		// Fallback value returned when the package lookup below throws.
		String retv = "0.0.0";

		try
		{
			// Looks up the installed package of the main activity; any exception, including
			// NameNotFoundException, leaves retv at "0.0.0".
			retv = mainsActivity.getPackageManager().getPackageInfo(
					mainsActivity.getPackageName(),
					PackageManager.GET_META_DATA).versionName;
			DEBUG("★端末アプリバージョン : '" + retv + "'.");
		} catch (Exception e) {
			ERROR("★バージョン情報取得エラー : " + e.toString());
		}
		return retv;
	}

	// アプリコンテキストを引き渡す。（引数省略）
	public Context getApplicationContext_ADD() {
		// Uses parentActivity, not mainsActivity as the file methods do; it throws
		// NullPointerException if the game activity was passed as null.
		return parentActivity.getApplicationContext();
	}

	/**
	 * ダイアログを表示
	 *
	 * @param type
	 *            ダイアログのタイプ
	 * @param mes
	 *            メッセージ
	 */
	public void showDialog(int type, String title, String mes) {
		// 現時点では未実装のため、中断で返す。
		((SrdActivity)parentActivity).sendDialogResult(-1);
	}

	/**
	 * 指定のメニューの有効・無効を切り替える。
	 *
	 * @param id
	 *            対象のメニューID
	 * @param flg
	 *            制御フラグ（ON:有効、OFF:無効）
	 */
	 public void setMenuEnable(int id, boolean flg) {
		 // Forwards the menu ID and flag unchanged to the SrdActivity.
		 TRACE("CNativePlayer#setMenuEnable(id=" + id
		 + ",flg=" + flg + ".)  by "
		 + Thread.currentThread().getName());

		 ((SrdActivity)parentActivity).setMenuEnable(id, flg);
	 }
	/**
	 * プログレスダイアログを表示する。
	 *
	 */
	public void showProgress(int id, String message) {

		// Only the ID and message are stored; progUpdated is not set here, unlike in
		// setProgressMax and setProgress.
		TRACE("CNativePlayer#showProgress(id=" + id
			 + ",text='" + message + "'.)  by "
			 + Thread.currentThread().getName());

		// ネイティブ側の直接引数管理変数に格納する。
		((SrdActivity)parentActivity).progId = id;
		((SrdActivity)parentActivity).progMessage = message;

	}
	/**
	 * プログレスバーの最大値を設定する。
	 *
	 * @param length
	 *            プログレスバーの最大値
	 */
	 public void setProgressMax(int length) {
		 // Raising progUpdated together with progMax marks the new maximum for whoever reads the
		 // progress fields on the SrdActivity.
		 TRACE("CNativePlayer#setProgressMax(max=" + length
		 + ".)  by " + Thread.currentThread().getName());

		 ((SrdActivity)parentActivity).progMax = length;
		 ((SrdActivity)parentActivity).progUpdated = true;
	 }

	 /**
	  * プログレスバーの現在値をセットする。
	  *
	  *
	  */
	 public void setProgress(int value) {
		 // Same pattern as setProgressMax: the value is written, then progUpdated is raised.
		 TRACE("CNativePlayer#setProgress(value=" + value + ".)  by "
		 + Thread.currentThread().getName());

		 ((SrdActivity)parentActivity).progValue = value;
		 ((SrdActivity)parentActivity).progUpdated = true;
	 }

	 /**
	  * 画面のスリープ状態を設定する。
	  *
	  *
	  */
	 public void setSleepEnable(boolean flg) {
		 // Stores true as 1 and false as 0 in sleepModeChange; this is a different path from
		 // SleepSetting, which calls setSleepSetting directly.
		 TRACE("CNativePlayer#setSleepEnable(flg=" + flg + ".)  by "
		 + Thread.currentThread().getName());

		 ((SrdActivity)parentActivity).sleepModeChange = flg?1:0;
	 }


	/**
	 * Webページを開く。
	 *
	 * @param url
	 *            対象のURL
	 */
	public void openWeb(String url) {
		TRACE("CNativePlayer#openWeb(url='" + url + "'.)  by "
				+ Thread.currentThread().getName());

		// アプリ側のメインウィンドウから直接起動
		Uri uri = Uri.parse(url);
		// If no installed app can handle the URI, startActivity throws ActivityNotFoundException,
		// which is not caught here.
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		parentActivity.startActivity(intent);
	}

	/**
	 * Webページを開いて終了する。
	 *
	 * @param url
	 *            対象のURL
	 */
	public void openWebAppEnd(String url) {
		TRACE("CNativePlayer#openWebAppEnd(url='" + url + "'.)  by "
				+ Thread.currentThread().getName());

		// アプリ側のメインウィンドウから直接起動
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// The browser launch is requested before appEnd runs, so the view intent is already sent
		// when the app ends.
		parentActivity.startActivity(intent);

		// アプリ終了処理
		((SrdActivity)parentActivity).appEnd();
	}

	/**
	 * 追加コンテンツダウンロード開始
	 *
	 * @return 常に0
	 */
	public int startDownload() {
		TRACE("CNativePlayer#startDownload()  by "
				+ Thread.currentThread().getName());
		// No download is started; the caller always sees 0.
		return 0;
	}

	/**
	 * ダウンロード中かどうかチェックする。
	 * @return 常にfalse
	 */
	public boolean getDownloadActive() {
		TRACE("CNativePlayer#isDownloadActive()  by "
				+ Thread.currentThread().getName());
		// Reports that no download is running, whatever state the app is in.
		return false;
	}

	public int getDownloadError() {
		TRACE("CNativePlayer#getDownloadError()  by "
				+ Thread.currentThread().getName());
		// Reports no download error for every call.
		return 0;
	}

	/**
	 * Static copy of the last path set by getSDCardPath, readable without an instance through
	 * IngetSDCardPath; null until getSDCardPath runs once.
	 */
	public static String GetSdPath = null;
	public final String GP_APP_VER = "ver4.";

	/**
	 * Set by getSDCardPath; isSDCardCanRead reads it and needs it to be non-null.
	 */
	public String strSDCardPath = null;
	public String envStoragePath = null;
	public String outStoragePath = null;
	/**
	 * When isOuterStorage is true and both path fields below are set, isSDCardMount compares the
	 * two storages instead of checking the mount state.
	 */
	boolean isOuterStorageExist = false;
	boolean isOuterStorage = false;



	/**
	 * @brief アウタストレージの存在確認状態
	 */
	public static final int STORAGE_OUTER_NONE = 0; //未確認
	public static final int STORAGE_OUTER_ENABLE = 1; //存在している
	public static final int STORAGE_OUTER_LOWBYTES = 2; //容量足りない
	public static final int STORAGE_OUTER_INNEREXIST = 3; //内部ストレージが存在している
	public static final int STORAGE_OUTER_NOTCARD = 4; //カードが存在していない

	/**
	 * Holds one of the STORAGE_OUTER_ constants; getSDCardPath resets it to STORAGE_OUTER_NONE and
	 * getOuterStorageMode returns it.
	 */
	public int outerStorageMode = STORAGE_OUTER_NONE;

	// 外部SDカードのマウント先候補
	private final String path_extsd_known[] =
			{"/mnt/extSdCard",
			"/mnt/sdcard/external_sd",
			"/mnt/ext_card",
			"/mnt/sdcard-ext",
			"/mnt/storage/sdcard",
			"/mnt/storage/sdcard0",
			"/storage/sdcard0/external_sd",
			"/storage/sdcard1",
			"/storage/sdcard0/Download",
			"/mnt/sdcard"};


	/**
	 * strSDCardPathとGetSdPathにSDカードパスをセットします。
	 *
	 * @return String
	 */
	public String getSDCardPath(){
		TRACE( "getSDCardPath" );

		// Always takes the primary external storage directory; the same value goes to the instance
		// field and to the static GetSdPath.
		strSDCardPath = Environment.getExternalStorageDirectory().getPath();
		GetSdPath = strSDCardPath;

		// Clearing these makes isSDCardMount skip the outer-storage comparison and fall back to
		// the mount state check.
		isOuterStorage = false;
		outerStorageMode = STORAGE_OUTER_NONE;
		return strSDCardPath;
	}



	public static String IngetSDCardPath() {
		// Returns null if no instance has called getSDCardPath yet.
		return GetSdPath;
	}

	/**
	 * outerStorageModeを返す
	 *
	 * @return int
	 */
	public int getOuterStorageMode(){
		return outerStorageMode;
	}

	/**
	 * [Native API] SDの空き容量を返す処理 path・・・パスを代入
	 *
	 * 戻り値・・・現在の空き容量
	 *
	 */
	public long getSDAvailableSize(String path) {
		// StatFs throws IllegalArgumentException for a path it cannot stat; that is not caught
		// here.
		StatFs statFs = new StatFs(path);
		// The result is in kilobytes: block size is first cut to whole KB, then multiplied by the
		// block count. Example: 4096-byte blocks give 4, and 1000 available blocks give 4000 KB.
		long blockSize = statFs.getBlockSize()/1024;
		long availableBlocks = statFs.getAvailableBlocks();
		TRACE("TCHK :  getAvail path " + path);
		// blockSize is a long, so the product is computed in long and large cards do not overflow
		// int.
		long result = blockSize * availableBlocks;
		TRACE("TCHK :  kbytes :" + result);

		return result;
	}


	/**
	 * [Native API] SDの全容量を返す処理 path・・・パスを代入
	 *
	 * 戻り値・・・全容量
	 *
	 */
	public long getSDSize(String path){

		StatFs statFs = new StatFs(path);
		// Same kilobyte arithmetic as getSDAvailableSize, but with the total block count;
		// 4096-byte blocks and 2000 blocks give 8000 KB.
		long blockSize = statFs.getBlockSize()/1024;
		long totalBlocks = statFs.getBlockCount();

		TRACE("TCHK :  getTotal path " + path);

		long result = blockSize * totalBlocks;
		TRACE("TCHK :  kbytes :" + result);
		return result;
	}

	public long getSDCardFreeBytes(){

		// Refreshes strSDCardPath first, which also clears isOuterStorage and outerStorageMode as
		// a side effect.
		getSDCardPath();

		// The value returned is in kilobytes, as computed by getSDAvailableSize.
		return getSDAvailableSize(strSDCardPath);
	}

	public boolean isSDCardMount() {

		if( isOuterStorage ){

		   // Both paths must be set; otherwise control falls through to the ordinary mount state
		   // check below.
		   if( (outStoragePath != null) && (envStoragePath != null) ){
				// Example: outer 500 KB free of 8000 KB and inner 500 KB free of 16000 KB gives
				// false, since the free sizes match; both the free and the total size must differ
				// for true.
				long out_available = getSDAvailableSize(outStoragePath);
				long out_total = getSDSize(outStoragePath);

				long env_available = getSDAvailableSize(envStoragePath);
				long env_total = getSDSize(envStoragePath);

				//内部ストレージと外部ストレージの容量が等しい場合は外部ストレージなし扱いとする
				return (out_available != env_available) && (out_total != env_total);
			}
		 }

		// Only the exact MEDIA_MOUNTED state counts; read-only or other states give false.
		if (Environment.getExternalStorageState().equals
				(Environment.MEDIA_MOUNTED)){
			return true;
		} else {
			return false;
		}
	}

	public boolean isSDCardCanRead() {

		// Reuses isSDCardMount, so an unmounted card answers false before the path is touched.
		if (!isSDCardMount()) {
			return false;
		}

		// Needs getSDCardPath to have run; with strSDCardPath still null, new File throws
		// NullPointerException.
		if (new File(strSDCardPath).canRead()) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isSDCardCanWrite() {
		if (!isSDCardMount()) {
			return false;
		}
		// Checks the primary external storage directory directly, so unlike isSDCardCanRead it
		// does not depend on strSDCardPath.
		File f1 = Environment.getExternalStorageDirectory();
		if (f1.canWrite()) {
			return true;
		} else {
			return false;
		}
	}

	private String getMount_sd() {
		// Collects candidate mount points, drops the built-in primary storage and any path absent
		// from /proc/mounts, then returns the first one left, or null.
		List<String> MountPaths = new ArrayList<String>();
		String rets = null;
		Scanner loScanner = null;

		// vold.fstabからマウント先を収集する
		try {
			File loF = new File("/system/etc/vold.fstab");
			loScanner = new Scanner(new FileInputStream(loF));
			while (loScanner.hasNextLine()) {
				String lsLine = loScanner.nextLine();
				// Tabs become spaces so that the split below yields the fields. Example:
				// "dev_mount sdcard /mnt/sdcard auto ..." gives "/mnt/sdcard" at index 2.
				lsLine = lsLine.replaceAll("\t", " ");
				if (lsLine.startsWith("dev_mount")
						|| lsLine.startsWith("fuse_mount")) {
					String[] lsParse = lsLine.split(" ");
					// Keeps each mount point once, however many lines name it.
					if (!MountPaths.contains(lsParse[2])) {
						MountPaths.add(lsParse[2]);
					}
				}
			}
		} catch (FileNotFoundException e) {
		} finally {
			if (loScanner != null) {
				loScanner.close();
			}
		}

		// 取り外し不可の標準ストレージは候補から除く
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
			// isExternalStorageRemovable exists from API 9 (GINGERBREAD), hence the version check;
			// a non-removable primary storage is not an external card, so its path leaves the
			// list.
			if (!Environment.isExternalStorageRemovable()) {
				MountPaths.remove(Environment.getExternalStorageDirectory()
						.getPath());
			}
		}

		// 実際にマウントされているかさらに存在チェックを掛ける
		for (int i = 0; i < MountPaths.size(); i++) {
			if (!isMounted(MountPaths.get(i))) {
				// Decrementing i after the removal makes the loop examine the element that shifted
				// into slot i.
				MountPaths.remove(i--);
			}
		}

		if (MountPaths.size() > 0) {
			// Order of the list follows vold.fstab; if that file is missing, or no candidate
			// survives, rets stays null.
			rets = MountPaths.get(0);
		}

		// 1つ目のパスを返すようにする。
		return rets;
	}

	public boolean isMounted(String checkPath) {

		boolean rets = false;
		Scanner loScanner = null;

		try {
			File loF = new File("/proc/mounts");
			// A missing /proc/mounts is caught below and the method answers false.
			loScanner = new Scanner(new FileInputStream(loF));
			while (loScanner.hasNextLine()) {
				String lsLine = loScanner.nextLine();
				// A substring match anywhere in a line counts, so a path that is a prefix of
				// another mounted path is also reported as mounted.
				if (lsLine.contains(checkPath)) {
					rets = true;
					break;
				}
			}
		} catch (FileNotFoundException e) {
		} finally {
			if (loScanner != null) {
				loScanner.close();
			}
		}

		return rets;
	}

	/**
	 * アセットにあるpactoのデータをclass内で用意してあるパスにコピー
	 *
	 */
	public void SetAssetsInPactoFile() {
		DEBUG("CNativePlayer#SetAssetsInPactoFile() ... ");

		try {

			// Copies three assets into the files root; each copy is written only when the target
			// file is absent, so an existing file is never overwritten.
			File exFile = CFileManager.getFileRoot(mainsActivity);

			// All three assets are read up front, even when every target file already exists.
			byte[] isfile_0 = loadAssetsFile("Dat/cmpr.minf");
			byte[] isfile_1 = loadAssetsFile("Dat/sp0000.mfe");
			byte[] isfile_2 = loadAssetsFile("Dat/sp0001.mfe");

			// 保存ファイル存在チェック
			String path_0 = exFile.getPath() + "/cmpr.minf";
			if (new File(exFile.getPath() + "/cmpr.minf").exists() == false) {

				DEBUG("exFile_0.exists() == false)" + path_0);

				// A missing asset skips only its own copy; the other two files are still checked.
				if(isfile_0 == null)
				{
					DEBUG("isfile_0 == null error");
				}
				else
				{
					CFileManager.write(exFile.getPath() + "/cmpr.minf", isfile_0);
				}

			}

			if (new File(exFile.getPath() + "/sp0000.mfe").exists() == false) {
				DEBUG("exFile_1.exists() == false");


				if(isfile_1 == null)
				{
					DEBUG("isfile_1 == null error");
				}
				else
				{
					CFileManager.write(exFile.getPath() + "/sp0000.mfe", isfile_1);
				}


			}

			if (new File(exFile.getPath() + "/sp0001.mfe").exists() == false) {
				DEBUG("exFile_2.exists() == false");

				if(isfile_2 == null)
				{
					DEBUG("isfile_2 == null error");
				}
				else {
					CFileManager.write(exFile.getPath() + "/sp0001.mfe", isfile_2);
				}

			}
		} catch (Exception ioe) {
			// Any exception, including one from getFileRoot, ends the method, so files after the
			// failing one are not copied.
			ERROR("CNativePlayer#SetAssetsInPactoFile() : " + ioe );
		}

	}

	public void deleteAllSoundFiles() {
		DEBUG("CNativePlayer#deleteAllSoundFiles() ... ");

		try {

			// Uses parentActivity as the context here, while SetAssetsInPactoFile uses
			// mainsActivity.
			final File exFile = CFileManager
					.getFileRoot(parentActivity);

			final File ar[] = exFile.listFiles(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String name) {
					// Matches names with at least one character before a lower-case ".ogg" ending:
					// "bgm.ogg" matches, ".ogg" and "bgm.OGG" do not.
					return name.matches(".+\\.(ogg)$");
				}
			});

			// If listFiles returns null, the loop throws NullPointerException, which the catch
			// below absorbs; the result of each delete is ignored.
			for(File f : ar){
				TRACE("Ogg:"+f.getName());
				f.delete();
			}

		} catch (Exception ioe) {
			ERROR("CNativePlayer#deleteAllSoundFiles() : " + ioe );
		}
	}

	//======================================================================================================

	public void NTonGPStartAppData(String strData,boolean bInsert) {

		// 乱数インスタンスを取得する
		// m_rand is static and is rebuilt here from the request instance, with one entry per
		// GPInfoStorage.randCound. call_gpGetRundInt and call_gpGetRundlong read its length, so
		// they must not run before this method. Until then the array is null.
		m_rand = new GPRand[GPInfoStorage.randCound];

		for (int i = 0; i < m_rand.length; i++) {
			// Each entry is fetched by index from the request instance of the main activity, which
			// must be a ya055001.
			m_rand[i] = ((ya055001)mainsActivity).getRequestInstance().getRand(i);
		}

		int insert = 0;
		// The native side takes the new-seat flag as an int: true becomes 1, false 0.
		if (bInsert == true) {
			insert = 1;
		}

		// strData must not be null, as its length is read below. Without decodable data, the
		// native side receives eight zero bytes and length 8.
		int nLength = 8;
		byte[] data = new byte[nLength];

		// 256文字未満のデータは空として扱う
		if(strData.length() < 256)
		{
			strData = "";
		}

		// Short input was replaced by the literal "" above, so this identity comparison matches
		// it; a string of 256 or more characters never does and goes on to be decoded.
		if (strData == "") {
			CONNECT_TRACE("Base64", "under 8 bytes");
		} else {
			// The decoded length replaces the default 8, so native gets the real byte count.
			data = GPAppData.base64Decode(strData);
			nLength = data.length;
				CONNECT_TRACE("Base64", "decode:" + nLength + "bytes");
		}

		// Passes the bytes, the new-seat flag and the length in that order to the native side.
		JNIonGPStartAppDataDecodeBase64(data, insert, nLength);


		((ya055001)mainsActivity)._appData = strData;

		// Runs after the native side has the data, so the avatar effect is set on a machine
		// already initialized; the returned status code is not used here.
		getGPAvatarStatus(((ya055001)mainsActivity).getController().getAvatarID());


	}

	public void NTonGPEndApplication() {
	   // Native shutdown runs first, then the activity teardown through ApponDestroy.
	   JNIonGPEndApplication();
		// アプリ側のonDestroyを通過させる
		((SrdActivity)parentActivity).ApponDestroy();
	}


	public void NTonGPBuyMedal(boolean isCard) {
		// isCard is not passed on; native receives the same call for both purchase kinds.
		JNIonGPBuyMedal();
	}

	/**
	 * 遊技機設定の変更
	 * @param m_setting
	 */
	public void NTonGPChangeSetting(int m_setting){
		// The setting value goes to native unchanged.
		JNIonGPChangeSetting(m_setting);
	}

	/**
	 * オートプレイ開始
	 *  1=Normal 2=Nonstop 3=Master
	 ***/
	public void NTonGPBeginAutoPlay(int m_autoplay) {

		// Receives 1 to 3 from onGPBeginAutoPlay, or 0 when the enum value has no mapping there.
		JNIonGPBeginAutoPlay(m_autoplay);
	}
	/**
	 * オートプレイ終了
	 */
	public void NTonGPEndAutoPlay() {
		JNIonGPEndAutoPlay();
	}

	/**
	 * ボーナスカット開始
	 *  1=ON 2=BONUS
	 * @param cuttype
	 */
	public void NTonGPBeginBonusCut(int cuttype) {

		// Receives 1 for ON, 2 for BONUS, or 0 for any other GPBonusCut value.
		JNIonGPBeginBonusCut(cuttype);
	}

	/**
	 * ボーナスカット終了
	 */
	public void NTonGPEndBonusCut() {
		JNIonGPEndBonusCut();
	}

	/**
	 * トリプルスリー開始
	 * @param typ
	 */
	public void NTonGPBeginTripleThree(int typ) {
		DEBUG("トリプルスリー開始("+typ);

		// typ is 1 for GPTripleThree.ON and 0 otherwise.
		JNIonGPBeginTripleThree(typ);
	}

	/**
	 * トリプルスリー終了
	 */
	public void NTonGPEndTripleThree() {
		DEBUG("トリプルスリー終了");
		JNIonGPEndTripleThree();
	}

	/**
	 * リーチカット
	 *  1=ReachCut
	 ***/
	public void NTonGPBeginReachCut(int typ) {
		// typ is 1 for GPReachCut.ON and 0 otherwise.
		JNIonGPBeginReachCut(typ);
	}
	/**
	 * リーチカット終了
	 */
	public void NTonGPEndReachCut() {
		JNIonGPEndReachCut();
	}

	/**
	 * (onGPMorning)モーニング発動
	 *  1=BIG 2=REG 3=AT 4～6=Special1～3 0=なし
	 */
	public void NTonGPMorning(int m_morning) {
		DEBUG("(onGPMorning)モーニング発動("+m_morning);

		// m_morning is picked in onGPMorning by priority; 0 when no flag is set.
		JNIonGPMorning(m_morning);
	}

	/**
	 * エンペラータイム
	 * 1=EmperorTime
	 * @param typ
	 */
	public void NTonGPBeginEmperor(int typ) {
		DEBUG("エンペラータイム開始("+typ);
		// typ is 1 for GPEmperor.ON and 0 otherwise.
		JNIonGPBeginEmperor(typ);
	}


	/**
	 * エンペラータイム終了
	 */
	public void NTonGPEndEmperor() {
		DEBUG("エンペラータイム終了");
		JNIonGPEndEmperor();
	}

	/**
	 * リール停止順序変更
	 *
	 */
	public void NTonGPChangeReel(int m_reel){

		// The reel order value from the SDK is passed on unchanged.
		JNIonGPChangeReel(m_reel);
	}

	/**
	 * サウンド変更
	 */
	public void NTonGPChangeSound(boolean _isSound){

		int n_Sound = 0;
		// 1＝サウンドあり　0＝サウンドなし
		if (_isSound == true) {
			n_Sound = 1;
		}
		// Native receives 1 for sound on and 0 for sound off.
		JNIonGPChangeSound(n_Sound);
	}

	/**
	 * 目押し処理
	 */
	public void onGPMeoshi() {
		// Forwards straight to native, with no state kept on the Java side.
		JNIonGPMeoshi();
	}

    /**
     * ボーナス終了状態変更
     *
     * @return 現在の台固有データ
     */
    public String NTonGPChangeBonusEndState() {
	     // Returns the last string stored in _appData, whether set by onGPStartAppData,
	     // NTonGPStartAppData or one of the call_ event methods.
	     return ((ya055001)mainsActivity)._appData;
    }

	  /**
		  * プレイ中状態の返却処理。
		  *
		  * @return プレイ中ならtrue
		  */
	public boolean NTisGPPlaying() {
		 // Any nonzero value set by call_isGPPlaying counts as playing.
		 return m_isGPPlaying != 0;
		 }
	 /**
		  * リール回転中状態の返却処理。
		  *
		  * @return リールモーション中ならtrue
		  */
	public boolean NTisGPReelMove() {
		    // Any nonzero value set by call_isGPReelMove counts as moving.
		    return m_isGPReelMove != 0;
		    }
	 /**
		  * ボーナス状態の取得。
		  *
		  * @return ボーナス状態の値
		  */
	public int NTgetGPBonusState() {
		    // Raw value from call_getGPBonusState; getGPBonusState maps it to GPBonus.
		    return m_getGPBonusState;
		    }
	 /**
		  * ボーナスが当選フラグ管理に格納されたかの処理。
		  *
		  * @return 当選したらtrue
		  */
	public boolean NTisGPBonusDecision() {
		    // Set to 1 by call_onMachineBonusDecision and call_onMachineBonusStart, cleared by
		    // call_onMachineBonusEnd, except for ART (3) in all three.
		    return m_isGPBonusDecision != 0;
		   }


	 /**
	 * 当たらなかったボーナスの判定処理。
	 * m_isGPBonusUnusableの各桁を参照して判定する。
	 *
	 * @param kind
	 *            {@link GPBonus} の定数。
	 */
	public boolean NTisGPBonusUnusable(int kind) {
		// Splits the stored value into decimal digits. Example: 110 gives ones 0, tens 1, hundreds
		// 1.
		int onesDigit = (m_isGPBonusUnusable % 10);
		int tensDigit = (m_isGPBonusUnusable / 10 % 10);
		int hundredsDigit = (m_isGPBonusUnusable / 100 % 10 );

		boolean bonus = true;
		switch (kind) {
		// Kind 4 is unusable when the ones or the tens digit is 1; with 1, kind 4 is true while
		// kinds 5 and 6 are false.
		case 4:
			if (onesDigit != 1 && tensDigit != 1) {
				bonus = false;
			}
			break;
		case 5:
			// Kind 5 depends on the tens digit alone; with 110 it is true.
			if (tensDigit != 1) {
				bonus = false;
			}
			break;
		case 6:
			// Kind 6 is unusable when the hundreds or the tens digit is 1; 100 makes it true, 1
			// does not.
			if ( hundredsDigit != 1 && tensDigit != 1 ) {
			bonus = false;
		}
	    break;
		default:
			// Every kind other than 4, 5 and 6 answers false.
			bonus = false;
			break;
		}

		DEBUG("NTisGPBonusUnusable(" + kind +")" + bonus);
		return bonus;
	}
	 /**
		  * ボーナスアイテムフラグの返却処理。
		  *
		  * @return フラグが立っていたらtrue
		  */
	public boolean NTisGPBonusItemFlag() {
		 return m_isGPBonusItemFlag != 0;
		 }

	/**
	 * アバター効果の切り替え
	 * アバタータイプからネイティブ側の効果種別を求めてセットする。
	 * @param atype
	 */
	public int getGPAvatarStatus(int atype) {

		int atype_kind;

		// Level and type both come from the controller; the atype argument appears only in the
		// debug string.
		int atype_level = ((ya055001) mainsActivity).getController().getAvatarLevel();
		int avatarType = ((ya055001) mainsActivity).getController().getAvatarTypeID();

		DEBUG("getGPAvatarStatus)ネイティブ側にアバター効果をセットする("+atype+") アバタータイプ("+avatarType);

		// Types 1 to 6 choose both a native kind and a status code. Example: type 3 gives kind 10
		// and status 1008.
		if(avatarType == 1) {
			atype_kind = 8;
			m_getGPAvatarStatus = 1006;
		} else if (avatarType == 2) {
			atype_kind = 9;
			m_getGPAvatarStatus = 1007;
	     }else if (avatarType == 3) {
	    	 atype_kind = 10;
	    	 m_getGPAvatarStatus = 1008;
	     }else if (avatarType == 4) {
		     atype_kind = 11;
		     m_getGPAvatarStatus = 1101;
	     }else if (avatarType == 5) {
		     atype_kind = 12;
		     m_getGPAvatarStatus = 1000;
	     }else if (avatarType == 6) {
			 atype_kind = 13;
			 m_getGPAvatarStatus = 1102;
		 }else if (avatarType == 118) {
		     // From here on only the native kind is chosen, so m_getGPAvatarStatus keeps its
		     // previous value, which is 0 before any of types 1 to 6 has been seen.
		     atype_kind = 1;
		 }else if (avatarType == 119) {
		     atype_kind = 2;
		 }else if (avatarType == 16) {
		     atype_kind = 3;
		 }else if (avatarType == 121) {
		     atype_kind = 4;
		 }else if (avatarType == 122) {
			 atype_kind = 5;
		 }else if (avatarType == 123) {
			 atype_kind = 6;
		 }else{
		     // Any type not listed maps to kind 0.
		     atype_kind = 0;
		 }

		// The native side receives the mapped kind with the controller level, not the raw avatar
		// type.
		JNIgpSetGPAvatarStatus(atype_kind,atype_level);
		return m_getGPAvatarStatus;
	}
	/**
	 * ゲーム設定の取得処理
	 * @return 現在の設定値
	 */
	public int getGPSettingNow() {
		// Holds the last value from call_getGPSettingNow, 0 before any call.
		return m_getGPSettingNow;

	}

	/**
	 * 現在のボーナスカット状態
	 * 1=ON  2=HIGHSPEED 3=SUPERFAST
	* @param BonusCutType
	*/
	public void NTonGPChangeBonusCutType(int BonusCutType) {

		// Stored first so that call_ongpBonusCutType can return it to the native side later.
		m_BonusCutType = BonusCutType;
		JNIonGPChangeBonusCutType(BonusCutType);
	}

	/**
	 * 覚醒破壊開始
	 * @param typ
	 */
	public void NTonGPBeginAwakening(int typ) {
		DEBUG("覚醒破壊開始("+typ);

		JNIonGPBeginAwakening(typ);
	}

	/**
	 * 覚醒破壊終了
	 */
	public void NTonGPEndAwakening() {
		DEBUG("覚醒破壊終了");

		JNIonGPEndAwakening();
	}

	public int call_getCustomData(int id) {
		// Reads the custom data entry straight from the controller; nothing is cached here.
		return  ((ya055001) mainsActivity).getController().getCustomData(id);
	}

	public void call_setCustomData(int id, int value) {
		((ya055001) mainsActivity).getController().setCustomData(id, value);
	}

	public void call_addCustomData(int id) {

		((ya055001) mainsActivity).getController().addCustomData(id);
	}

	/**
	 * 各種SE変更リクエストのフラグを保持する
	 */
	public void NTset_onGPChangeSe(boolean _onGPChangeSe_isSe) {

		// The SE flag is stored as 1 or 0 and handed back to native by call_onGPChangeSe.
		int _onGPChangeSe_se = 0;

		if (_onGPChangeSe_isSe == true) {
			_onGPChangeSe_se = 1;
		}

		m_onGPChangeSe_flg = _onGPChangeSe_se;
	}

	/**
	 * プレイ中信号の格納。
	 * @param _isGPPlaying プレイ中信号
	 */
	public void call_isGPPlaying(int _isGPPlaying) {
		DEBUG("call_isGPPlaying("+_isGPPlaying);

		// Read back through NTisGPPlaying when the SDK asks isGPPlaying.
		m_isGPPlaying = _isGPPlaying;

	}

	/**
	 * リールモーション
	 */
	public void call_isGPReelMove(int _isGPReelMove) {
		DEBUG("call_isGPReelMove("+_isGPReelMove);
		// Read back through NTisGPReelMove when the SDK asks isGPReelMove.
		m_isGPReelMove = _isGPReelMove;

	}


	/**
	 * The argument is not stored; m_getGPAvatarStatus is set only by getGPAvatarStatus.
	 */
	public void call_getGPAvatarStatus(int _getGPAvatarStatus) {

	}

	/**
	 * Both arguments are ignored.
	 */
	public void call_getGPBonusGetAve(int Bon,int BonusCount) {

	}


	public void call_getGPBonusState(int _getGPBonusState) {
		DEBUG("call_getGPBonusState("+_getGPBonusState);
		// Mapped to GPBonus by getGPBonusState: 0 NONE, 1 BIG, 2 REG, 3 ART.
		m_getGPBonusState = _getGPBonusState;
	}

	public void call_isGPBonusDecision(int _isGPBonusDecision) {
		DEBUG("call_isGPBonusDecision("+_isGPBonusDecision);
		// Overwrites the flag also managed by the bonus decision, start and end callbacks.
		m_isGPBonusDecision = _isGPBonusDecision;
	}

	public void call_isGPBonusUnusable(int _isGPBonusUnusable) {

		DEBUG("naitive::call_isGPBonusUnusable("+_isGPBonusUnusable);

		// The stored three-digit value is also decoded later by NTisGPBonusUnusable.
		m_isGPBonusUnusable = _isGPBonusUnusable;

		// 10の位が1でなければonDirectHitを通知する
		int nFlag = m_isGPBonusUnusable / 10 % 10;

		// onDirectHit fires unless the tens digit is 1. Example: 5 and 101 notify, 12 and 110 do
		// not.
		boolean bonus = true;
		if (nFlag == 1) {
			bonus = false;
		}

		    if(bonus == true)
		    {
		        DEBUG("onDirectHit");
		        ((ya055001) mainsActivity).getController().onDirectHit();

		    }
	}

	public void call_isGPBonusItemFlag(int _isGPBonusItemFlag) {
		DEBUG("call_isGPBonusItemFlag("+_isGPBonusItemFlag);
		m_isGPBonusItemFlag = _isGPBonusItemFlag;
	}

	public void call_getGPSettingNow(int _getGPSettingNow){

		DEBUG("call_getGPSettingNow("+_getGPSettingNow);
		m_getGPSettingNow = _getGPSettingNow;
	}


	/**
	 * ボーナス終了をイベントインターフェイスへ通知する
	 */
	public void call_onMachineBonusEnd(int kind, String appData) {
		// BIG is kept for any kind other than 1, 2 or 3.
		GPBonus bonus = GPBonus.BIG;
		switch (kind) {
		case 1:
			bonus = GPBonus.BIG;
			break;
		case 2:
			bonus = GPBonus.REG;
			break;
		case 3:
			bonus = GPBonus.ART;
			break;
		}

	  // An ART end leaves the decision flag as it was; BIG and REG ends clear it.
	  if(kind != 3)
		{
			m_isGPBonusDecision = 0;
		}

		((ya055001) mainsActivity).getEventInterface().onMachineBonusEnd(bonus, setSaveData(appData));

	  ((ya055001)mainsActivity)._appData = setSaveData(appData);

	}


	   public void call_onMachineBonusEndBase64Encode(int kind, byte[] appData) {

		      // A null byte array becomes "", which setSaveData turns into "0" before it reaches
		      // the event interface.
		      String strAppData = "";

		    if( appData != null)
		      strAppData = GPAppData.base64Encode(appData);

		    call_onMachineBonusEnd(kind,strAppData);

	   }

    /* 乱数関連 */
    private static GPRand[] m_rand;

    public int call_gpGetRundInt()
    {
    	// The length check uses the static array filled by NTonGPStartAppData, while the value
    	// itself comes from rand 0 of the request instance.
    	int nRet = 0;

    	if(m_rand.length > 0) nRet = ((ya055001)mainsActivity).getRequestInstance().getRand(0).nextInt();

    	return nRet;
    }

    public long call_gpGetRundlong()
    {
    	long nRet = 0;

    	// Same as call_gpGetRundInt, but drawing a long.
    	if(m_rand.length > 0) nRet = ((ya055001)mainsActivity).getRequestInstance().getRand(0).nextLong();

    	return nRet;
    }

	public int call_gpSoundPackInfo(int nPage)
	{

		// Only page 1 is looked up: it gives 1 when option pack 1 is purchased; every other page
		// gives 0.
		int nRet = 0;

        switch(nPage)
        {
	        case 1:
	        	if ( ((ya055001)mainsActivity).getController().getOptionPackPurchase(1) ) nRet = 1;
				break;
	        default:
	        	nRet = 0;
	        	break;
        }

		return nRet;
	}

	/********タイトルに出てくるコメントの為の戻り値の参照*********/
	public int call_GetNowSetting()
	{
		// The setting is read from the controller, not from m_getGPSettingNow.
		return ((ya055001)mainsActivity).getController().getSetting();
	}


	/*------------- GPReelInterface --------------*/
	/**
	 * ベットが行われた時に通知
	 * @param num    投入メダル枚数
	 * @return 枚数チェックOKなら3、それ以外は0
	 */

	public int call_onMachineBet(int num) {
		DEBUG("call_onMachineBet");

		int nRet = 0;

		// The native side receives 3 when the event interface accepts the bet and 0 otherwise.
		boolean isret = ((ya055001)mainsActivity).getEventInterface().onMachineBet(num);

		if( isret )
		{
			nRet = 3;
		}

		return nRet;

	}
	/**
	 * リールスタートが行われた時に通知
	 * @param ngbonus   1ならtrueとして通知
	 */

	public void call_onMachineReelStart(int ngbonus,String savedata) {
		DEBUG("call_onMachineReelStart");

		boolean isBonus = false;

		// Only exactly 1 counts as true; any other value is reported as false.
		if (ngbonus == 1) {	isBonus = true; };

		((ya055001) mainsActivity).getEventInterface().onMachineReelStart(isBonus, setSaveData(savedata));

		((ya055001)mainsActivity)._appData = setSaveData(savedata);

	}


   public void call_onMachineReelStartBase64Encode(int ngbonus,byte[] appData) {

	      // A null array is sent as "", which setSaveData replaces with "0".
	      String strAppData = "";

	    if( appData != null)
	      strAppData = GPAppData.base64Encode(appData);

	    CONNECT_TRACE("Base64", "call_onMachineReelStartBase64Encode");
		// Only the encoded length is traced, not its content.
		CONNECT_TRACE("Base64", "strAppData:" + strAppData.length());

	    call_onMachineReelStart(ngbonus,strAppData);
   }



	/**
	 * ストップボタンが押下された時に通知
	 * @param  position   押されたボタンの位置
	 * @param ngbonus    1ならtrueとして通知
	 * @return 常に0
	 */


	public int call_onMachineReelStop(int position, int ngbonus, String appData)
	{
		DEBUG("call_onMachineReelStop");

		boolean isBonus = false;

		// Same rule as in call_onMachineReelStart: only 1 means true.
		if (ngbonus == 1) {	isBonus = true; };

		((ya055001) mainsActivity).getEventInterface().onMachineReelStop(position, isBonus, setSaveData(appData));

		((ya055001)mainsActivity)._appData = setSaveData(appData);

		// The native caller receives 0 whatever the event interface did.
		return 0;
	}


    public int call_onMachineReelStopBase64Encode(int position, int ngbonus, byte[] appData) {

    	String strAppData = "";

	    if( appData != null)
	      strAppData = GPAppData.base64Encode(appData);

	    CONNECT_TRACE("Base64", "call_onMachineReelStopBase64Encode");
		CONNECT_TRACE("Base64", "strAppData:" + strAppData.length());

	    // Returns the 0 from call_onMachineReelStop.
	    return call_onMachineReelStop(position,ngbonus,strAppData);
    }



	/**
	 * ボーナス成立をイベントインターフェイスへ通知する
	 */
	public void call_onMachineBonusDecision(int bonus, String appData) {
		DEBUG("call_onMachineBonusDecision");

		// 1 and any unlisted value report BIG; 2 is REG and 3 is ART.
		GPBonus tbonus = GPBonus.BIG;

		switch (bonus) {
		case 2:
			tbonus = GPBonus.REG;
			break;
		case 3:
			tbonus = GPBonus.ART;
			break;

		}

	 ((ya055001) mainsActivity).getEventInterface().onMachineBonusDecision(tbonus, setSaveData(appData));
	 ((ya055001)mainsActivity)._appData = setSaveData(appData);
	 // ART (3) does not raise the decision flag; every other value sets it to 1.
	 if (bonus != 3){
		 m_isGPBonusDecision = 1;
	  }

	}

	 public void call_onMachineBonusDecisionBase64Encode(int bonus, byte[] appData) {

	      String strAppData = "";

	    // Null data becomes "" and then "0" once it passes setSaveData.
	    if( appData != null)
	      strAppData = GPAppData.base64Encode(appData);

	    CONNECT_TRACE("Base64", "call_onMachineBonusDecisionBase64Encode");
		CONNECT_TRACE("Base64", "strAppData:" + strAppData.length());

	    call_onMachineBonusDecision(bonus,strAppData);

	 }



	/**
	 * ボーナスステートに移行した時に呼ばれる。
	 *
	 */
	public void call_onMachineBonusStart(int bonus, String appData, int bonusCount)
	{
		// Same mapping as call_onMachineBonusDecision, with BIG as the fallback.
		GPBonus tbonus = GPBonus.BIG;

		switch (bonus) {
			case 2:
				tbonus = GPBonus.REG;
				break;
			case 3:
				tbonus = GPBonus.ART;
				break;
	       }

		((ya055001) mainsActivity).getEventInterface().onMachineBonusStart(tbonus,setSaveData(appData),bonusCount);
        ((ya055001)mainsActivity)._appData = setSaveData(appData);
		// As with the decision, starting an ART leaves the flag unchanged.
		if (bonus != 3){
		  m_isGPBonusDecision = 1;
    	}
 	}

	 public void call_onMachineBonusStartBase64Encode(int bonus, byte[] appData,int bonusCount) {

	      String strAppData = "";

	    // Null data is encoded as "", then becomes "0" in setSaveData.
	    if( appData != null)
	      strAppData = GPAppData.base64Encode(appData);

	    CONNECT_TRACE("Base64", "call_onMachineBonusStartBase64Encode");
		CONNECT_TRACE("Base64", "strAppData:" + strAppData.length());

	    call_onMachineBonusStart(bonus,strAppData,bonusCount);

	 }

	 /**
	  * Has an empty body; the type argument is not used.
	  */
	 public void call_onMachineProduct(int type)
	 {

	 }

    /**
     * Has an empty body.
     */
    public void call_onGPBuyMedal(){

    }

	/**
	 * ポップアップが有効か否かなのに
	 * 命名規則のため、GPi用変数で判定を行っている。
	 **/
	public static int m_gpiMenuFlg = 0;
			/**
			 * Returns 1 while the controller shows a popup and 0 otherwise, and keeps the static
			 * m_gpiMenuFlg equal to that answer.
			 */
			public  int call_isPopupVisible()
			{
		    int nRet = 0;

		    // bool返り値で確認する方法になっている
		    if( ((ya055001)mainsActivity).getController().isPopupVisible()==true)
		    	nRet = 1;

		    // 管理用変数を現在の表示状態に合わせる
		    if(m_gpiMenuFlg== 0 && nRet==1){
		    	// Both branches copy nRet, so after any call with a flag of 0 or 1 the flag equals
		    	// the current popup state.
		    	m_gpiMenuFlg = nRet;
		    }else if(m_gpiMenuFlg== 1 && nRet==0){
		    	m_gpiMenuFlg = nRet;
		   }
		   return nRet;
		   }

	/**
	 * Package-private flag written by NTset_onGPChangeSe; 0 until the SDK calls onGPChangeSe.
	 */
	int m_onGPChangeSe_flg;

	public int call_onGPChangeSe(int t_onGPChangeSe_se) {

        // The argument is ignored; the native side receives the flag stored by NTset_onGPChangeSe.
        return m_onGPChangeSe_flg;
	}


	/**
	 * 当選確率を引き渡す。
	 */
	public int call_getProbability() {

		// The probability from the controller is cast to int, dropping any fraction.
		return (int) ((ya055001) mainsActivity).getController().getProbability(0);
	}


	/**
	 * Set by NTonGPChangeBonusCutType: 1 ON, 2 HIGHSPEED, 3 SUPERFAST, or 0 for any other value.
	 */
	public int m_BonusCutType = 0;

	/**
	 * ボーナスカット変更した時に、変更した値を渡す処理。
	 * @return m_BonusCutType 設定キー
	 */
	public int call_ongpBonusCutType() {

	  // Returns 0 until the SDK has reported a bonus cut type.
	  return m_BonusCutType;

	}


	/**
	 * シミュレーター_Readyにネイティブの遊技機側から遊技機情報を乗せて送る処理。
	 * */

	public void call_SimulatorReadied(String readyData) {
		((ya055001) mainsActivity).getController().onSimulatorReadied(setSaveData(readyData));
	 	((ya055001)mainsActivity)._appData = setSaveData(readyData);
	}

    public void call_SimulatorReadiedBase64Encode(byte[] appData) {

	      String strAppData = "";

	    // Null data becomes "", so the controller receives "0" after setSaveData.
	    if( appData != null)
	      strAppData = GPAppData.base64Encode(appData);

	    CONNECT_TRACE("Base64", "call_SimulatorReadiedBase64Encode");
		CONNECT_TRACE("Base64", "strAppData:" + strAppData.length());

	    call_SimulatorReadied(strAppData);
	}

	public void call_DebugViewMode(int mode) {

		boolean is_DebugUI = false;

		// Only mode 1 shows the frame; every other value hides it.
		if (mode == 1) {
			is_DebugUI = true;
		}

    ((ya055001) mainsActivity).getMainScene().SetFrameVisible(is_DebugUI);


	}

	/*
	 ***********************************************************
	 * 下回りコード（ネイティブ側にデータ保存）用
	 *
	 *
	 ***********************************************************
	 */
	public int m_isGPPlaying = 0;
	/**
	 * These fields carry machine state from the native call_ setters to the GPControllerResponseIF
	 * queries; the flags treat 0 as off and any nonzero value as on.
	 */
	public int m_isGPReelMove = 0;
	public int m_MachineBonusStart_bonus = 0;
	public int m_MachineBonusStart_appdata = 0;
	public int m_MachineBonusStart_bonusImageNum = 0;
	public int m_getGPBonusState = 0;
	public int m_isGPBonusDecision = 0;
	public int m_isGPBonusUnusable = 0;// 3桁のフラグ（1の位・10の位・100の位で判定）
	public int m_isGPBonusItemFlag = 0;
	/**
	 * Has no initializer, so it starts at 0 until getGPAvatarStatus maps avatar types 1 to 6.
	 */
	public int m_getGPAvatarStatus;
	public int m_getGPSettingNow = 0;
	public int m_onMachineBonusEnd = 0;
	public String m_onMachineBonusEnd_app = "";


	/**
	 * Shortens short save strings to "0": "abcd" becomes "0", "abcde" is returned unchanged.
	 * instring must not be null, since its length is read.
	 */
	public String setSaveData(String instring) {

		String retv = instring;

		int len = retv.length();

		if(len < 5) {
           retv = "0";
		} else {

		DEBUG("グリパチ保存データの長さ_1("+len);
		DEBUG("グリパチ("+retv+")");

		}

		return retv;

	}
	 /**
	  * Gives the same result as setSaveData: an empty string or one shorter than five characters
	  * becomes "0"; only the logging differs.
	  */
	 public String getSaveData(String instring) {

	    String retv = instring;

		int len = retv.length();

		if ( len == 0)
		{
	    	retv = "0";
		}else
		if ( len < 5 )
		{
	       DEBUG("保存データ不正 5文字以下");
	       retv = "0";
		}

		return retv;
    }

	/*------------- GPControllerListenerIF --------------*/
	/**
	 * アプリ起動時の台固有データを受信
	 *
	 * @param appData     台固有データ
	 * @param isNewSeat   新規着席の場合はtrue
	 */
	@Override
	public void onGPStartAppData(String appData, boolean isNewSeat) {
		// LogUtil.d with the CALL_GP_LIB tag is the logging path here that produces output; TRACE,
		// DEBUG and the other helpers have empty bodies.
		LogUtil.d(CALL_GP_LIB, "起動時の台固有データを受信" + " : " + appData + ", 新規着席:" + isNewSeat);


		((ya055001)mainsActivity)._appData = appData;
		// _appData is set just above but overwritten inside NTonGPStartAppData, which stores ""
		// when the data is under 256 characters.
		NTonGPStartAppData(appData, isNewSeat);

	}

	@Override
	public void onGPEndApplication() {
		LogUtil.d(CALL_GP_LIB, "アプリ終了");
		// Native shutdown happens inside NTonGPEndApplication before ApponDestroy.
		NTonGPEndApplication();

	}

	@Override
	public void onGPBuyMedal(boolean isCard) {
		LogUtil.d(CALL_GP_LIB, "メダル購入" +  isCard );
		// isCard is passed on but NTonGPBuyMedal does not forward it to native.
		NTonGPBuyMedal(isCard);
	}

	/**
	 * 遊技機設定の変更
	 * @param setting
	 */
	@Override
	public void onGPChangeSetting(int setting) {
		LogUtil.d(CALL_GP_LIB, "設定変化=>" + setting);
		// The setting reaches native unchanged through NTonGPChangeSetting.
		NTonGPChangeSetting(setting);
	}

	@Override
	public void onGPBeginAutoPlay(GPAutoPlay autoplay) {
		LogUtil.d(CALL_GP_LIB, "オートプレイ開始" + autoplay);
		// NORMAL, NONSTOP and MASTER become 1, 2 and 3; any other value stays 0.
		int type = 0;
		switch (autoplay) {
		case NORMAL:
			type = 1;
			break;
		case NONSTOP:
			type = 2;
			break;
		case MASTER:
			type = 3;
			break;
		}
		NTonGPBeginAutoPlay(type);
	}

	@Override
	public void onGPEndAutoPlay() {
		LogUtil.d(CALL_GP_LIB, "オートプレイ終了");
		NTonGPEndAutoPlay();
	}

	@Override
	public void onGPBeginBonusCut(GPBonusCut type) {
		LogUtil.d(CALL_GP_LIB, "ボーナスカット開始" + type);
		// ON becomes 1 and BONUS 2; other values stay 0.
		int cuttype = 0;
		switch (type) {
		case ON:
			cuttype = 1;
			break;
		case BONUS:
			cuttype = 2;
			break;
		}
		NTonGPBeginBonusCut(cuttype);
	}

	@Override
	public void onGPEndBonusCut() {
		LogUtil.d(CALL_GP_LIB, "ボーナスカット終了");
		NTonGPEndBonusCut();
	}

	@Override
	public void onGPBeginTripleThree(GPTripleThree triple) {
		LogUtil.d(CALL_GP_LIB, "トリプルスリー開始" + triple);
		// Only ON is mapped, to 1.
		int type = 0;
		switch (triple) {
		case ON:
			type = 1;
			break;
		}
		NTonGPBeginTripleThree(type);
	}

	@Override
	public void onGPEndTripleThree() {
		LogUtil.d(CALL_GP_LIB, "トリプルスリー終了");
		NTonGPEndTripleThree();
	}

	@Override
	public void onGPBeginReachCut(GPReachCut reach) {
		LogUtil.d(CALL_GP_LIB, "リーチカット開始" + reach);
		// Only ON is mapped, to 1; everything else is sent as 0.
		int type = 0;
		switch (reach) {
		case ON:
			type = 1;
			break;
		}
		NTonGPBeginReachCut(type);
	}

	@Override
	public void onGPEndReachCut() {
		LogUtil.d(CALL_GP_LIB, "リーチカット終了");
		NTonGPEndReachCut();
	}

	@Override
	public void onGPMorning(GPMorningParam morningParam) {
		LogUtil.d(CALL_GP_LIB, "モーニング発動" + morningParam);
		// isAtBonus, which is checked below, is the one flag not written to the debug output.
		DEBUG("morningParam.isMorning() == "+morningParam.isMorning());
		DEBUG("morningParam.isBigBonus() == "+morningParam.isBigBonus());
		DEBUG("morningParam.isRegBonus() == "+morningParam.isRegBonus());
		DEBUG("morningParam.isSpecialBonus1() == "+morningParam.isSpecialBonus1());
		DEBUG("morningParam.isSpecialBonus2() == "+morningParam.isSpecialBonus2());
		DEBUG("morningParam.isSpecialBonus3() == "+morningParam.isSpecialBonus3());
		// The first true flag in the order big, reg, AT, special 1 to 3 wins. Example: with both
		// big and reg set, 1 is sent; with none set, 0.
		int morning = 0;
		if (morningParam.isBigBonus()) {
			morning = 1;
		} else if (morningParam.isRegBonus()) {
			morning = 2;
		} else if (morningParam.isAtBonus()) {
			morning = 3;
		} else if (morningParam.isSpecialBonus1()) {
			morning = 4;
		} else if (morningParam.isSpecialBonus2()) {
			morning = 5;
		} else if (morningParam.isSpecialBonus3()) {
			morning = 6;
		}
		NTonGPMorning(morning);
	}

	@Override
	public void onGPBeginEmperor(GPEmperor emperor) {
		LogUtil.d(CALL_GP_LIB, "エンペラータイム開始" + emperor);
		// Only ON is mapped, to 1.
		int type = 0;
		switch (emperor) {
		case ON:
			type = 1;
			break;
		}
		NTonGPBeginEmperor(type);
	}

	@Override
	public void onGPEndEmperor() {
		LogUtil.d(CALL_GP_LIB, "エンペラータイム終了");
		NTonGPEndEmperor();
	}

	@Override
	public void onGPChangeReel(int reel) {
		LogUtil.d(CALL_GP_LIB, "リール停止順変化=>" + reel);
		// The new stop order goes to native unchanged.
		NTonGPChangeReel(reel);
	}

	@Override
	public void onGPChangeSound(boolean sound) {
		LogUtil.d(CALL_GP_LIB, "サウンド変化=>" + sound);
		// The boolean becomes 1 or 0 in NTonGPChangeSound.
		NTonGPChangeSound(sound);
	}

	@Override
	public String onGPChangeBonusEndState() {
		LogUtil.d(CALL_GP_LIB, "ボーナス終了状態変更");
		// Answers with the save string currently held in _appData.
		return NTonGPChangeBonusEndState();
	}

	@Override
	public void onGPChangeVibration(boolean vibration) {
		// Only logged; NTonGPChangeVibration is not called, so native is not told.
		LogUtil.d(CALL_GP_LIB, "バイブレーション変化=>" + vibration);
	}

	/**
	 * Has an empty body; back light changes are not passed on.
	 */
	@Override
	public void onGPChangeBackLight(boolean backLight) {

	}

	/**
	 * Has an empty body; NTonGPChangeZoom is not called.
	 */
	@Override
	public void onGPChangeZoom(boolean zoom) {

	}

	/*------------- GPControllerResponseIF --------------*/
	/**
	 * プレイ中取得リクエスト。
	 * @return プレイ中ならtrue
	 */
	@Override
	public boolean isGPPlaying() {
		// プレイ中信号格納フラグ　　DebugLog
		boolean playing = NTisGPPlaying();

		// The answer comes from the value last set by call_isGPPlaying.
		TRACE("isGPPlaying =====" + playing);

		return playing;
	}

	/**
	 * リールモーション取得リクエスト。
	 * @return リールモーション中ならtrue
	 */
	@Override
	public boolean isGPReelMove() {

		// The answer comes from the value last set by call_isGPReelMove.
		boolean reelMove= NTisGPReelMove();
		TRACE("isReelMoveisss ====="+ reelMove);

	   return  reelMove;

   }

	/**
	 * ボーナス状態取得リクエスト。
	 * @return {@link GPBonus}
	 */
	@Override
	public GPBonus getGPBonusState() {

		// Maps the stored int: 0 NONE, 1 BIG, 2 REG, 3 ART; any other value also gives NONE.
		int type = NTgetGPBonusState();

		GPBonus bonus = GPBonus.NONE;

		switch (type) {
		case 0:
			bonus = GPBonus.NONE;
			break;
		case 1:
			bonus = GPBonus.BIG;
			break;
		case 2:
			bonus = GPBonus.REG;
			break;
         case 3:
			bonus = GPBonus.ART;
			break;
		}
		return bonus;
	}

	/**
	 * ボーナスが当選フラグ管理に格納されたかの判定リクエスト。
	 *
	 * @return 当選したらtrue
	 */
	@Override
	public boolean isGPBonusDecision() {

		// True after a non-ART bonus decision or start until a non-ART bonus end clears the flag.
		return NTisGPBonusDecision();
	}

	/**
	 *
	 * 当たらなかったボーナスの判定リクエスト。
	 *
	 * @param kind
	 *            {@link GPBonus} の定数。
	 */
	@Override
	public boolean isGPBonusUnusable(int kind) {

		// Decoded digit by digit in NTisGPBonusUnusable; kinds other than 4, 5 and 6 give false.
		return NTisGPBonusUnusable(kind);

	}

	/**
	 * ボーナスアイテムフラグの判定リクエスト。
	 *
	 * @return フラグが立っていたらtrue
	 */
	@Override
	public boolean isGPBonusItemFlag() {

		// True while call_isGPBonusItemFlag last stored a nonzero value.
		return NTisGPBonusItemFlag();
	}

	/**
	 * ボーナス状態中かを調べる処理。
	 *
	 * @return ボーナス状態がNONE以外ならtrue
	 */
	@Override
	public boolean isQuickMove() {
		  // Reads the bonus state from the controller rather than from m_getGPBonusState, and is
		  // true for any state other than NONE.
		  boolean bonus = true;


		  if( ((ya055001) mainsActivity).getController().getBonusState() == GPBonus.NONE )
		  {
		     bonus = false;
		  }


		  return  bonus;
	  }

	/**
	 * 現在のボーナスカット状態
	 * 1=ON  2=HIGHSPEED 3=SUPERFAST
	* @param type
	*/
	@Override
	 public void onGPChangeBonusCutType(GPBonusCutType type) {

		// ON, HIGHSPEED and SUPERFAST become 1, 2 and 3; any other value is sent as 0.
		int tBonusCutType = 0;

	   if (type == GPBonusCutType.ON ) {
		   tBonusCutType = 1;
	    } else if (type == GPBonusCutType.HIGHSPEED) {
	    	tBonusCutType = 2;
	    } else if (type == GPBonusCutType.SUPERFAST) {
	    	tBonusCutType = 3;
	    }

		NTonGPChangeBonusCutType(tBonusCutType);

	}

	   /**
		* 各種SE変更リクエスト
		*/
	@Override
	public void onGPChangeSe(boolean isSe) {
		// Only stores the flag; native picks it up later through call_onGPChangeSe.
		NTset_onGPChangeSe(isSe);
	}

    @Override
     public boolean isGPItemUnusable(int id, int count) {

        // Reports every item as usable, whatever the id and count.
        return false;

    }

    /**
     * Has an empty body; item use is not passed on.
     */
    @Override
    public void onGPItemUsing(int id, int count) {

    }

	/**
	 * 覚醒破壊開始
	 * @param awakening
	 */
	@Override
	public void onGPBeginAwakening(GPAwakening awakening) {

		// Only GPAwakening.ON gives 1; every other value is sent as 0.
		int type = 0;
		if (awakening == GPAwakening.ON) {
			type = 1;
		}
		NTonGPBeginAwakening(type);
	}

	/**
	 * 覚醒破壊終了
	 */
	@Override
	public void onGPEndAwakening() {
		// Forwards the end of awakening straight to native.
		NTonGPEndAwakening();
	}

    /**
     * Rendering entry points implemented in the native library; they resolve only after the static
     * block has loaded it.
     */
    public native void JNIInitRender();
	public native void JNIResizeRender(int width, int height);
	public native void JNIDrawRender(int width, int height);
	public native void JNIDeleteRender();
	public native void JNISurfaceCreated();

    /**
     * These logging helpers have empty bodies, so the strings built for them at each call site are
     * discarded.
     */
    private static void TRACE_PUSH(String p){};
    private static void TRACE_POP(){};

    private static void TRACE(String str){};
    private static void DEBUG(String str){};
    private static void WARNING(String str){};
    private static void ERROR(String str){};

	/**
	 * Also has an empty body; the Base64 trace lines above produce no output.
	 */
	private static void CONNECT_TRACE(String category, String str){};

    /**
     * Constant false flag with no use inside this class.
     */
    public static final boolean _DEBUG_NO_DL_RESOURCE = false;

    // ログのタグ
    private static final String CALL_GP_LIB = "Call GPLib";

    /**
     * From here on the public Java methods have empty bodies or return a fixed value, so native
     * calls to them have no effect beyond that value.
     */
    public void showToast(String str) {};

    public void drawString(String str, int x, int y, int type) {};

    public void drawStringDummy(int x, int y) {};

    public void setFontSize(int size) {};

    public void setFontColor(int color) {};

    public void setFontAlpha(int alpha) {};

    public void setFontARGB(long argb) {};
    public void clearString() {};
    /**
     * Returns -1 for every text, not a measured width.
     */
    public int getStringWidth(String text) { return -1; };

    public int getUpdateResourceBytes() { return 0; };

    public int chkSDDownLoad(){ return 0; };

    public int getNeedDownloadKBytes() { return 0; };

    public int execDownloadSDCheck() { return 0; };

    /**
     * Returns -1 whether the ad is to be shown or hidden.
     */
    public int showAd(boolean isView) { return -1;};

    public void updateSoundMenuTime() {};

    // デバイスの全体音量

    public float getMasterVolume() { return 0; };

    /**
     * Returns -1 on every call.
     */
    public int getUpdateCnt() { return -1;};

    public void deleteSDResource() {};

    public void setDefaultFontSize(int defaultSize) {};

    public void setDefaultFontAlpha(int alpha) {};

    public void setClip(int x, int y, int width, int height) {};

    public float getSoundVolume(int id) { return 0; };

    public void setSoundVolume(int id, float volume) {};

    /**
     * Sound loading always reports failure here: false for every id and name.
     */
    public boolean loadSound(int id, String name) { return false; };

    public boolean loadSoundFromFilesDirectory(int id, String name, int type) { return false; };

    public boolean loadSoundWithDecode(int id, String name, int type) { return false; };

    /**
     * Returns false and plays nothing.
     */
    public boolean playSound(int id, boolean isLoop) { return false; };

    public void stopSound(int id) {};

    public boolean resumeSound(int id) { return false; };

    /**
     * 音量設定（アプリ全体）
     *
     */
    public void setMasterVolume(float volume) {};

    /**
     * Reports every sound id as not playing.
     */
    public boolean isPlaying(int id) { return false; };

    /********************
     * SoundPoolのネイティブ対応
     *
     ********************/

    public void spInit(int max) {};

    // 起動時にプリロードする。
    public boolean spLoadSound(int id, String name) { return false; };
    // 音の再生（ボリュームは、左右それぞれ用意されてる）
    // ループも指定可能
    public void spPlaySound(int strm, float vol_l, float vol_r, int isLoop) {};
    // Volume変更は左右同量
    public void spSetVolume(int strm, float vol_l, float vol_r) {};
    // 音の完全停止
    public void spStopSound(int strm) {};

    // mediaplayer処理
    public void releaseSound(int id) {};

    /**
     * Has an empty body.
     */
    public void setBmpIcon(String arg0, byte arg1) {};

    public void setOrientationMode(int mode) {};

    /**
     * These SD card helpers return null or false for every input; the working storage checks are
     * getSDCardPath, isSDCardMount and their neighbours above.
     */
    public String sarchSdCardPath() { return null; };
    public boolean isSDAvailable(String path) { return false; };
    public String chkSDCardPathS(String envstorage, String outStorage) { return null; };

	/**
	 * Has an empty body.
	 */
	public void traceMemoryInfo() {};

    // NDK側でセットプロパティ(アプリ⇒native)
    public native void JNIspSetContext(Context context);
    /**
     * Lifecycle and per-frame entry points implemented in the native library; JNIUpdateFunc takes
     * separate process and draw flags plus a memory info array.
     */
    public native void JNIInitFunc();
    public native void JNIResumeFunc();
    public native void JNISuspendFunc();
    public native void JNIDeleteFunc();
    public native void JNIUpdateFunc(boolean proc, boolean draw, int[] memInfo);
    /**
     * String-based start-data entry; NTonGPStartAppData uses JNIonGPStartAppDataDecodeBase64
     * instead.
     */
    public native void JNIonGPStartAppData(String strInitData, int nContinue, int nLength);
    public native void JNIonGPEndApplication();
    public native void JNIonGPBuyMedal();
    /**
     * Called by getGPAvatarStatus with the mapped kind and the controller level.
     */
    public native void JNIgpSetGPAvatarStatus(int atype, int Lv);
    public native void JNIgpSendDebug(int mode);

    /**
     * Sends a command id with an int parameter array to native and receives a String back.
     */
    public native String JNISendCommand(int id, int[] param);

    /**
     * Passes image data to native together with a stat byte array and returns an int.
     */
    public native int JNILoadBmp(int id, int type, int res, int processKind, byte[] data, byte[] stat);
    public native void JNIKeyDown(int flag);
    /**
     * Touch input goes over as parallel arrays: ids, flags, xs and ys each hold count entries,
     * plus one scale factor.
     */
    public native void JNITouchAnalizer(int action, int[] ids, int[] flags, float[] xs, float[] ys, int count, float scale);
    public native void JNIOnSoundCompletion(int id);

    // true / false 返り値を確実に返して、落ちない様に対応。
    public native boolean JNITryOpenMenu();
    /**
     * Both menu calls return a boolean from native.
     */
    public native boolean JNITryCloseMenu();
    public native void JNITrySaveCoin();

    // NDKへスキンを切り替え指示
    public native void JNISetTerminalType(int skinType);

    /**
     * Native receives the dialog result as an int flag.
     */
    public native void JNIDialogResult(int flag);
    public native void JNISetSugoConnect(int commType);

	// アプリバージョンを渡して、ネイティブ側でゲーム毎にバージョンを管理する
	public native void JNISetVersionName(String versionName);

    // 反転させる処理
    public void flipViewY() {};
    public void flipViewXY(float x, float y) {};
    public void slideViewXY(float x, float y) {};
    /**
     * Native image helpers: one works on a byte array in place, the other returns a new byte
     * array.
     */
    public native void JNIBitInvert(byte[] data, int type, byte atype);
    public native byte[] JNIPngToBmp(int type, int flg, int top, int left, int[] data);
    //端末有効状態ラッチフラグ
    public boolean isDisplayLocked(){ return false; };

    /**
     * Native handlers reached through the NTon methods, each taking the int the Java side mapped
     * from an SDK enum or flag.
     */
    public native void JNIonGPBeginAutoPlay(int type);
    public native void JNIonGPEndAutoPlay();
    public native void JNIonGPBeginBonusCut(int type);
    public native void JNIonGPEndBonusCut();
    public native void JNIonGPBeginTripleThree(int type);
    public native void JNIonGPEndTripleThree();
    public native void JNIonGPBeginReachCut(int type);
    public native void JNIonGPEndReachCut();

    public native void JNIonGPChangeSetting(int n_setting);

    public native void JNIonGPMorning(int n_morning);
    public native void JNIonGPBeginEmperor(int type);
    public native void JNIonGPEndEmperor();
    public native void JNIonGPChangeReel(int n_reel);
    public native void JNIonGPChangeSound(int n_sound);
    public native void JNIonGPMeoshi();
    /**
     * Receives decoded start data, the new-seat flag as 1 or 0, and the byte count, in that order.
     */
    public native void JNIonGPStartAppDataDecodeBase64(byte[] data, int insert, int length);

    /**
     * Called by NTonGPChangeBonusCutType after the value is stored in m_BonusCutType.
     */
    public native void JNIonGPChangeBonusCutType(int n_bonuscuttype);

    public native void JNIonGPBeginAwakening(int type);
    public native void JNIonGPEndAwakening();

    /**
     * Has an empty body, and onGPChangeVibration does not call it.
     */
    public void NTonGPChangeVibration(boolean isVibration) {}
    public void NTonGPChangeZoom(boolean isZoom) {}

    /**
     * No method in this class reads or writes this counter.
     */
    public int SoundAllpauseFlg = 0;

    /**
     * The pause, resume and stop methods for all sounds have empty bodies.
     */
    public void pauseSoundAll(){
    };

    public void pauseSound(int streamId){
    };

    public void resumeSoundAll(){
    };

    public void stopSoundAll(){
    };


}
