/*
 * Drives the expansion-file flow for an Activity: it reserves a download through the Play
 * downloader service, then extracts every entry of the delivered OBB zip archives into a storage
 * directory with CRC checks, and finally hands control back to a controller listener. initialize
 * must run first, because it stores the Activity, listeners, progress dialog and client stub in
 * static fields that every later call reads. Work runs in AsyncTasks whose onPostExecute updates
 * the shared ProgressDialog and the static busy flags that stop duplicate runs. Download progress
 * and state arrive through the IDownloaderClient callbacks, and STATE_COMPLETED chains into
 * extraction through addTask. Failures end in a custom error dialog whose button finishes the
 * Activity.
 */
package net.galrinia.googleplay.xapk;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Messenger;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vending.expansion.zipfile.ZipResourceFile;
import com.android.vending.expansion.zipfile.ZipResourceFile.ZipEntryRO;
import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;

import net.galrinia.googleplay.xapk.XapkDownloaderService.XAPKFile;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;

public class XapkFront implements IDownloaderClient{

	protected static XapkViewListenerIF mViewListener;

	/**
	 * Result codes returned by the background tasks and mapped to dialog texts by
	 * showErrorDialog(int); SUCCESS_NO_DOWNLOAD means the controller reported the resources
	 * already present.
	 */
	public static final int SUCCESS = 0;
	public static final int SUCCESS_NO_DOWNLOAD = 1;
	public static final int CANCEL = 2;
	public static final int ERROR = 3;
	public static final int ERROR_NETWORK = 4;
	public static final int ERROR_SDCARD = 5;
	public static final int ERROR_SDSPACE = 6;
	public static final int ERROR_DATACLASH = 7;
	public static final int ERROR_UNZIP = 8;

	public static final int ERROR_MSG = 99;

	/**
	 * Work phases passed to the controller through evWorkStepUp; the field workStep moves from
	 * DOWNLOAD to UNZIP, or to CHECK in download-only mode.
	 */
	public static final int WORK_STEP_NONE = 0;
	public static final int WORK_STEP_DOWNLOAD = 1;
	public static final int WORK_STEP_UNZIP = 2;
	public static final int WORK_STEP_CHECK = 3;

	/**
	 * Created and started on each downLoadStart and stopped when extraction finishes; its toString
	 * text becomes the dialog title during download.
	 */
	private static XapkDownloadSpeed xapkDLSpeed;
	private static XapkDownloaderService DL_Service;
	private static XapkControllerListenerIF mControlListener;
	private boolean downloadOnly = false;

	//ダウンロード/展開処理の多重実行防止用
	private static boolean AsyncTaskDownLoad = false;
	/**
	 * Besides blocking a second extraction, this flag switches the dialog title from speed to the
	 * extracting label in UpdateProgress.
	 */
	private static boolean AsyncTaskUnZip = false;
	private boolean _progressDialog = false;
	/**
	 * Cleared by setDownloadOnly; nothing here reads it.
	 */
	public static boolean switchGauge = true;
	/**
	 * Set in the download task when the files were already delivered, so onPostExecute goes
	 * straight to extraction instead of waiting for the service.
	 */
	private static boolean obbExpansion = false;		//ダウンロード済みのOBBを展開するかどうか

	//ZIP解凍処理
	public static boolean	bufferSwitch = true;		//バッファスイッチ(True:チャンク単位で書き込み、False:エントリ全体を一括書き込み)
	/**
	 * Starting progress for extraction, computed by setProgressNowForZip and added to the dialog
	 * once per archive.
	 */
	private int progressCount = 0;
	/**
	 * Last status text, taken from the downloader's string resource for the state or set to the
	 * extracting label; getMessage exposes it.
	 */
	private static String svMessage = "";

	/**
	 * Meaning is inverted by reqStatePaused: when true, the next toggle asks the service to
	 * continue; when false, it asks for a pause.
	 */
	private boolean	mStatePaused;							//停止/再開用のスイッチ

	private static Activity 			_activity;

	private static ProgressDialog 		dialog;					//ダイアログ

	//APKダウンロード用領域
	private static IDownloaderService 	mRemoteService;			//ダウンロードサービス
	private int							mState;					//状態通知用 	com.google.android.vending.expansion.downloader.Helpers.*
	private static IStub 				mDownloaderClientStub;
	/**
	 * Once true, the extraction loop returns CANCEL at its next chunk; it is set by cancel and
	 * onDestroy and never reset here.
	 */
	private boolean						mCancelValidation;

	/**
	 * Weight of the newest sample in the exponential moving average of extraction speed.
	 */
	private static final float 			SMOOTHING_FACTOR = 0.005f;


	private int mProgressNowCnt = 0;
	private int mProgressMaxCnt = 0;

	private int workStep = WORK_STEP_NONE;

	/**
	 * Root directory for extracted entries; every entry path is checked to stay inside it.
	 */
	private String	mStoragePath = "";

	DownloadProgressInfo progress = null;



//-----------------------------------------------------------------------------
// ライフサイクル
//-----------------------------------------------------------------------------
	public void onStart() {
		// The stub exists only after initialize, so calls before that do nothing.
		if (null != mDownloaderClientStub) {
			mDownloaderClientStub.connect(_activity);
		}
	}

	public void onPause() {
	}

	public void onStop(){
    	if (null != mDownloaderClientStub) {
			mDownloaderClientStub.disconnect(_activity);
        }
	}

	/**
	 * The XAPK extra is put on the notification intent built in downLoadStart, so this runs when
	 * the user returns from the download notification. Marking paused and then toggling sends
	 * requestContinueDownload and leaves the flag false.
	 */
	public void onResume() {
		if( _activity.getIntent().getBooleanExtra("XAPK", false) ){
			LogD("インテント", "通知からの復帰");
			setButtonPausedState(true);
			reqStatePaused();
		}
	}

	public void onDestroy() {
		// Stops any running extraction at its next chunk before pausing the remote download.
		mCancelValidation = true;

		//ダウンロードサービスの中止
    	if(mRemoteService!=null){
			mRemoteService.requestPauseDownload();
    	}

    	if (null != mDownloaderClientStub) {
        	mDownloaderClientStub.disconnect(_activity);
        }
	}


//-----------------------------------------------------------------------------
//
// SDカードの有無をチェック
//
//-----------------------------------------------------------------------------
    public static boolean isExistExternalStorage(){
        // Checked before a download, before each extracted entry and before the resource check;
        // any state other than mounted counts as missing.
        return Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED);
    }



//-----------------------------------------------------------------------------
//
// ダウンロード画面の表示
//
//-----------------------------------------------------------------------------
    public final void initializeDownloadUI() {
		// dialog is null when setProgressBar(false) was in effect at initialize, so no UI appears
		// then.
		if(dialog != null){
    		LogD("XAPK", "ダイアログの表示");
    		dialog.show();
    	}
    }


//-----------------------------------------------------------------------------
//
// ダウンロードの予約
//
//-----------------------------------------------------------------------------
    public synchronized void downLoadStart(){
    	// Sequence: storage check, busy guard, speed tracker start, then a background task that
    	// decides between using existing resources, extracting files already delivered, or
    	// starting the download service.
    	LogD("XAPK", "ダウンロードの予約");

    	//SDカードがない場合はエラー
		if ( !isExistExternalStorage() ) {
			showErrorDialog(ERROR_SDCARD);
			return;
		}

		//ダウンロード中なら戻る
		if(AsyncTaskDownLoad == true)
			return;

		// Cleared only in onPostExecute, so a second call while the task runs returns immediately;
		// unzip state is reset for the new run.
		AsyncTaskDownLoad = true;
		AsyncTaskUnZip = false;

		//ダウンロードスピードのクラスを登録
		xapkDLSpeed = new XapkDownloadSpeed();
		xapkDLSpeed.start();
		// This total becomes the size reported by extraction progress, so it must be read before
		// extraction starts.
		totalCompressedSize = XapkDownloaderService.getTotalSize();

		//ダウンロードの開始
		workStep = WORK_STEP_DOWNLOAD;
		initializeDownloadUI();

		new AsyncTask<Object, DownloadProgressInfo, Integer>(){

			@Override
			protected void onPreExecute() {
				Log.d("XAPK", "ダウンロード(バッググラウンド処理の開始)");
				super.onPreExecute();
			}

			@Override
			protected Integer doInBackground(Object... params) {
            	int startResult;

            	//リソースがすでに存在するか
            	if( !mControlListener.evChkResourcesFile() ){
            		obbExpansion = false;

            		//XAPKの有無をチェック
            		//XAPKファイルがなければ有効化チェックをかける
            		if( !XapkDownloaderService.expansionFilesDelivered( _activity ) ){
            			LogD("XAPK", "ファイルがないのでダウンロードする");

            			//リソースがない場合
            			mControlListener.evWorkStepUp(workStep);

            			try {
            				// Rebuilds the current launch intent with the XAPK extra so a
            				// notification tap reopens this Activity in the same task and onResume
            				// resumes the download.
            				Intent launchIntent2 = _activity.getIntent();
            				Intent intentToLaunch2 = new Intent(_activity, _activity.getClass() );
            				intentToLaunch2.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP );
        					intentToLaunch2.setAction( launchIntent2.getAction() );
        					if ( launchIntent2.getCategories() != null ) {
        						for (String category : launchIntent2.getCategories() ) {
        							intentToLaunch2.addCategory( category );
        						}
        					}
        					intentToLaunch2.putExtra( "XAPK", true );
        					// Build an Intent to start this activity from the Notification
        					PendingIntent pendingIntent = PendingIntent.getActivity(_activity,0,intentToLaunch2,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE );

            				// Only LVL_CHECK_REQUIRED is treated as failure; other results count
            				// as success, and later progress arrives through
            				// onDownloadStateChanged and onDownloadProgress once the stub is
            				// connected.
            				startResult = DownloaderClientMarshaller.startDownloadServiceIfRequired(_activity, pendingIntent, XapkDownloaderService.class);

            				//ライセンスチェックが必要と返された場合は失敗扱い
            				if (startResult == DownloaderClientMarshaller.LVL_CHECK_REQUIRED) {
            					Log.e("XAPK", "LVLが不正です");
            					return ERROR;
            				}
            			} catch (PackageManager.NameNotFoundException e) {
            				Log.e("LVLDownloader", "Cannot find own package! MAYDAY!");
            				e.printStackTrace();
            				return ERROR;
            			}
            			//ファイルあり（一度ダウンロードしたファイルがある時とか
            		}else{
            			obbExpansion = true;
            		}

            		return SUCCESS;
				}else{
					//リソースが存在した場合
					mControlListener.evXAPK_DownLoadFileEnd();
					return SUCCESS_NO_DOWNLOAD;
				}
			}

			@Override
			protected void onProgressUpdate(DownloadProgressInfo... values) {
				LogD("XAPK", "(バックグラウンド処理中の更新)");
				super.onProgressUpdate(values);
			}

			@Override
			protected void onPostExecute(Integer result) {
				Log.d("XAPK", "(バックグラウンド処理完了):" + result);
				// Runs on the UI thread; when the download was merely started, nothing else
				// happens here and extraction waits for STATE_COMPLETED.
				if(result == SUCCESS){
					LogD("XAPK", "ダウンロード予約　成功");

        			//ファイルが有効化されていたら
        			if( obbExpansion ){
        				addTask();
        			}
				}else if(result == SUCCESS_NO_DOWNLOAD){
				}else{
					LogD("XAPK", "ダウンロード予約　失敗");
				}
				AsyncTaskDownLoad = false;
				super.onPostExecute(result);
			}
		}.execute(new Object());
    }



//-----------------------------------------------------------------------------
//
// ZIP解凍処理
//
//-----------------------------------------------------------------------------
	long totalCompressedSize = 0;
    public void startXAPKZipFiles(){
    	if( dialog != null ){
    		dialog.incrementProgressBy(progressCount);
    		dialog.setMessage(svMessage);
    	}
    }
    /**
     * In download-only mode the archives are not extracted; only the controller's resource check
     * runs. Otherwise a background task extracts every archive and reports the result to the
     * controller or an error dialog.
     */
    public final synchronized void validateXAPKZipFiles() {
		if(downloadOnly){
			//ダウンロードのみの場合
			workStep = WORK_STEP_CHECK;
			resCheckStart();
    		return;
		}

		Log.d("XAPK", "ZIP解凍");
		progressCount = setProgressNowForZip();

		new AsyncTask<Object, DownloadProgressInfo, Integer>(){

			@Override
			protected void onPreExecute() {
				Log.d("XAPK", "ZIP解凍(バッググラウンド処理の開始)");
				super.onPreExecute();
			}

			@Override
			protected Integer doInBackground(Object... params) {
				LogD("XAPK", "ZIP解凍(バックグラウンド処理の実行)");

				String sfileName;

				//他の処理を挟む場合は、全体の数から行う必要がある
				long fileStepMax = 0;
				long fileStep    = 1;

				//ファイルの総カウントを数える。
				XAPKFile[] xf = XapkDownloaderService.getXAPKS();
				for (XAPKFile xapkFile: xf) {
					if (xapkFile != null) {
						sfileName = xapkFile.getName(_activity);

		                // Each archive must exist with its expected size; a missing one ends the
		                // task with ERROR before anything is extracted.
		                if (!Helpers.doesFileExist(_activity, sfileName, xapkFile.getSize(), false)){
		                	return ERROR;
		                }

		    			String fileName = Helpers.generateSaveFileName(_activity, sfileName);

		                ZipResourceFile zrf;

						try {
				        	zrf = new ZipResourceFile(fileName);
				        	fileStepMax += zrf.getAllEntries().length;
						} catch (IOException i) {
							Log.d("XAPK", "エラー:" + i.getMessage());
							// -1 is not one of the result constants, so showErrorDialog handles it
							// in its default branch.
							return -1;
						} catch (Exception i) {
							Log.d("XAPK", "エラー:" + i.getMessage());
							return -1;
						}
					}
				}

				long	totalSize    = totalCompressedSize;
				long	percentBased = 0;

	    		XAPKFile[] xapkF = XapkDownloaderService.getXAPKS();

	    		for (XAPKFile xf1: xapkF) {		//getXAPKSはメイン・パッチファイルを返す。
	    			if (xf1 != null) {
	    				sfileName = xf1.getName(_activity);

	    				//ファイルがあるかどうか
						if (!Helpers.doesFileExist(_activity, sfileName, xf1.getSize(), false))
							return ERROR;

	    				String fileName = Helpers.generateSaveFileName(_activity, sfileName);

	    				byte[] buf;
	    				// Chunk mode reads and writes 4096 bytes at a time; whole-entry mode later
	    				// replaces this buffer with one sized to each entry.
	    				if( bufferSwitch )
	    					buf = new byte[4096];
	    				else
	    					buf = new byte[1024 * 128];

	    				ZipResourceFile zrfile;
	    				try {
	    					zrfile = new ZipResourceFile(fileName);
	    					ZipEntryRO[] entries = zrfile.getAllEntries();
	    					float currentSpeedSmoothed = 0.0f;

	    					for (ZipEntryRO entry : entries) {
	    						// SDカードの有無を確認
								if (!isExistExternalStorage()) {
									return ERROR_SDCARD;
				                }

	    						// Entries whose stored CRC equals -1 are skipped entirely and do
	    						// not advance fileStep.
	    						if (-1 != entry.mCRC32) {
	    							long length = entry.mUncompressedLength;
	    					        CRC32 crc = new CRC32();

	    					        DataInputStream dis = null;
	    					        FileOutputStream fos = null;
	    							try {
										// Entries with both zero compressed length and zero CRC
										// are not written; they only advance fileStep.
										if( entry.mCompressedLength != 0 || entry.mCRC32 != 0 ){
											if( bufferSwitch == false ){
												buf = new byte[(int)entry.mUncompressedLength];
											}

											dis = new DataInputStream(zrfile.getInputStream(entry.mFileName));

											String storageDir = mStoragePath;
											String savePath = storageDir + "/" + entry.mFileName;

											// Both paths are resolved canonically, so names
											// containing ".." or symbolic links that lead outside
											// the storage directory abort the task with
											// ERROR_UNZIP.
											if ( !isInsideDir(storageDir, new File(savePath)) ) {
												throw new IOException("Entry is outside of the target directory: " + entry.mFileName);
											}

											// Creates missing parent directories so nested entry
											// names can be written.
											new File(savePath).getParentFile().mkdirs();
											fos = new FileOutputStream(savePath);

											long now = SystemClock.uptimeMillis();

											int size = buf.length;

											while (length > 0) {
        						                // Reads at most one buffer per pass; for a
        						                // 10000-byte entry with a 4096-byte buffer the
        						                // passes read 4096, 4096 and 1808 bytes.
        						                int x = (int)(length > size ? size : length);
        						                dis.readFully(buf, 0, x);
        						                crc.update(buf, 0, x);

        						                // Cancellation is checked after each read and before
        						                // the write, so a cancelled chunk is never written.
        						                if( mCancelValidation )
        						                	return CANCEL;
        						                if( bufferSwitch ){
													try {
														fos.write(buf, 0, x);
													} catch (IOException i) {
														i.printStackTrace();
														return ERROR_SDSPACE;
													}
        						                }

        						                length -= x;

		               							long current = SystemClock.uptimeMillis();
		               							long runtime = current - now;

		               							// Speed is bytes per millisecond for this chunk,
		               							// blended with the previous smoothed value; with a
		               							// previous 100 and a new 200 the result is 0.995 ×
		               							// 100 + 0.005 × 200 = 100.5. Passes finishing within
		               							// the same millisecond publish nothing.
		               							if(runtime > 0){
		               								float currentSpeed = x / (float) runtime;
		               								if ( 0.0f != currentSpeedSmoothed ) {
                                                   		currentSpeed = ((1.0f - SMOOTHING_FACTOR) * currentSpeedSmoothed)
                                                   				+ (SMOOTHING_FACTOR * currentSpeed);
		               								}
		               								currentSpeedSmoothed = currentSpeed;
		               								// Scales the byte total by entry progress; with a
		               								// total of 1000, fileStep 3 and 10 entries this
		               								// gives 300.
		               								percentBased = totalSize * fileStep / fileStepMax;
		               								long timeRemaining = (long) (percentBased / currentSpeed);
		               								publishProgress(new DownloadProgressInfo( totalSize, percentBased, timeRemaining, currentSpeedSmoothed));
		               							}
		               							now = current;
        						            }

											//CRCのチェックを行う
											if (crc.getValue() != entry.mCRC32) {
												Log.e("LVLDL", "CRC does not match for entry: " + entry.mFileName);
												Log.e("LVLDL", "In file: " + entry.getZipFileName());
												return ERROR_DATACLASH;
											}

											//一括書き込み
											if( bufferSwitch == false ){
												try {
													fos.write(buf);
												} catch (IOException i) {
													i.printStackTrace();
													return ERROR_SDSPACE;
												}
											}

											// Closing and nulling here keeps the finally block
											// from closing the streams a second time.
											dis.close();
											dis = null;
											fos.close();
											fos = null;

			    							if ( !bufferSwitch ){
			    								buf = null;
			    							}
			    							fileStep++;

			    							//展開したファイルのチェック
			    							if(!mControlListener.evChkDownLoadFile(savePath, entry.mCRC32)) return(ERROR_MSG);
										}else{
											fileStep++;
										}
									} catch (IOException i) {
										i.printStackTrace();
										return ERROR_UNZIP;
									}finally{
										// Runs on every exit from the entry, including early
										// returns, so the streams are closed; a close failure
										// replaces the pending result with ERROR_UNZIP.
										try{
											if( dis != null )
												dis.close();
											if ( fos != null )
												fos.close();
										}catch(IOException i){
											return ERROR_UNZIP;
										}
										dis = null;
										fos = null;
									}
	    						}
	    					}

	    					if (dialog != null) {
	    						// Adds the current step value, then raises it by one, once per
	    						// archive.
	    						dialog.incrementProgressBy(progressCount++);
	    					}
	    				} catch (IOException e) {
	    					e.printStackTrace();
	    					return ERROR_UNZIP;
	    				}
	    			}
	    		}

	    		LogD("XAPK", "OBBファイルの削除:" + Helpers.getSaveFilePath(_activity));
	    		// The downloaded archives are removed only after every entry of every archive was
	    		// extracted and accepted.
	    		delObbFiles();

				return SUCCESS;
			}

			@Override
			protected void onProgressUpdate(DownloadProgressInfo... values) {
				// Extraction progress reuses the same path as service progress, so the dialog
				// shows bytes out of totalCompressedSize.
				onDownloadProgress(values[0]);
				super.onProgressUpdate(values);
			}

			@Override
			protected void onPostExecute(Integer result) {
				Log.d("XAPK", "ZIP解凍(バックグラウンド処理完了):");
				if(result == SUCCESS){
					LogD("XAPK", "ZIP解凍　成功");

					if(dialog != null){
						dialog.incrementProgressBy(dialog.getMax());
						dialog.dismiss();
					}

					// Only success clears the unzip flag; after a failure or cancel it stays set,
					// so addTask will not start another extraction.
					AsyncTaskUnZip = false;
					mControlListener.evXAPK_DownLoadFileEnd();
				}else{
					//キャンセル系が界に入ってくるんだ
					LogD("XAPK", "ZIP解凍　失敗:" + result);

					if(dialog != null){
						dialog.dismiss();
					}

					if( result != CANCEL )			//キャンセル時はエラーを出さない
						showErrorDialog( result );
				}

				//ダウンロードスピード停止
				if ( xapkDLSpeed != null ) {
					xapkDLSpeed.stop();
				}

				super.onPostExecute(result);
			}
		}.execute(new Object());
	}



//-----------------------------------------------------------------------------
//
// リソースチェック
//
//-----------------------------------------------------------------------------

    public synchronized void resCheckStart(){
    	// Skips downloading and extraction; the controller checks its resources as a whole, called
    	// with an empty path and a CRC of -1.
    	LogD("XAPK", "ダウンロードの予約");

    	//SDカードがない場合はエラー
		if ( !isExistExternalStorage() ) {
			showErrorDialog(ERROR_SDCARD);
			return;
		}

			//リソースチェックの開始
    		new AsyncTask<Object, DownloadProgressInfo, Integer>(){

    			@Override
    			protected void onPreExecute() {
    				Log.d("XAPK", "リソースチェック(バッググラウンド処理の開始)");
    				// Reports the current work step on the UI thread before the check starts; from
    				// validateXAPKZipFiles this is WORK_STEP_CHECK.
    				mControlListener.evWorkStepUp(workStep);
    				super.onPreExecute();
    			}

    			@Override
    			protected Integer doInBackground(Object... params) {
    				// ファイル存在チェック（CRC32チェック
    				if( !mControlListener.evChkDownLoadFile("", -1) )
    					return ERROR_MSG;
    				return SUCCESS;
    			}

    			@Override
    			protected void onProgressUpdate(DownloadProgressInfo... values) {
    				LogD("XAPK", "リソースチェック(バックグラウンド処理中の更新)");
    				super.onProgressUpdate(values);
    			}

    			@Override
    			protected void onPostExecute(Integer result) {
    				Log.d("XAPK", "(バックグラウンド処理完了):" + result);
    				if(result == SUCCESS){
    					LogD("XAPK", "リソースチェック　OK");

    					if(dialog != null){
    						dialog.incrementProgressBy(dialog.getMax());
    						dialog.dismiss();
    					}

    					AsyncTaskUnZip = false;
    					mControlListener.evXAPK_DownLoadFileEnd();
    				}else{
    					LogD("XAPK", "リソースチェック　NG:" + result);
    					if(dialog != null){
    						dialog.dismiss();
    					}

    					if( result != CANCEL )			//キャンセル時はエラーを出さない
    						showErrorDialog( result );
    				}

    				super.onPostExecute(result);
    			}
    		}.execute(new Object());
    }

//-----------------------------------------------------------------------------
//
// ダイアログ表示用
//
//-----------------------------------------------------------------------------
    public void setProgressBar( boolean flg ){
    	// Read only by createProgressBar, so it must be set before initialize to get a progress
    	// dialog.
    	_progressDialog = flg;
    }

    /**
     * Returns null unless setProgressBar(true) was called; the dialog has a 0–100 scale, cannot be
     * dismissed by back, and its negative button cancels and finishes the Activity.
     */
    public Dialog createProgressBar( Activity activity ){
    	ProgressDialog mProgressDialog = null;
    	if(_progressDialog){
    		mProgressDialog = new ProgressDialog(activity);
    		mProgressDialog.setTitle("ダウンロード");
    		mProgressDialog.setMessage("");
    		mProgressDialog.setIndeterminate(false);
    		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    		mProgressDialog.setMax(100);
    		mProgressDialog.incrementProgressBy(0);
    		mProgressDialog.setCancelable(false);

        	mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "キャンセル", new DialogInterface.OnClickListener() {
    			@Override
    			public void onClick(DialogInterface arg0, int arg1) {
    				LogD( "test", "BUTTON_CANCEL clicked");
    				onCancelButton(true);
    			}
    		});
        	// Consumes the search key so it cannot interrupt the dialog; other keys keep their
        	// default handling.
        	mProgressDialog.setOnKeyListener(new Dialog.OnKeyListener(){				//検索ボタン押下時
    			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event){

    				if(keyCode == KeyEvent.KEYCODE_SEARCH){
    					return true;
    				}
    	        	return false;
    			}
    		});
    	}else{
    		LogD("TIPS", "プログレスダイアログの表示設定");
    	}
    	return mProgressDialog;
    }

    public void UpdateProgress(DownloadProgressInfo p){
    	if(dialog != null){
    		// Shifting by 10 turns bytes into KiB so large totals fit in an int; 5242880 bytes
    		// becomes 5120.
    		dialog.setProgress( (int)(p.mOverallProgress >> 10 ) );
    		dialog.setMax( (int) (p.mOverallTotal >> 10) );
    		if(xapkDLSpeed != null){
    			//展開中はタイトルを切り替える
    			if ( AsyncTaskUnZip ) {
    				dialog.setTitle("展開中");
    			} else {
    				dialog.setTitle("速度" + xapkDLSpeed.toString());
    			}
    		}
    	}
    }



//-----------------------------------------------------------------------------
//
//  キャンセルボタン押下時
//
//-----------------------------------------------------------------------------
    public final void onCancelButton( boolean flg ) {
        // Cancels extraction, closes the dialog, then forces the paused flag false so
        // reqStatePaused sends a pause request to the service.
        mCancelValidation = true;

        //ダイアログがあれば閉じる
        if(dialog!=null){
        	dialog.cancel();
        }

        //ダウンロード中も停止
        setButtonPausedState(false);
        reqStatePaused();

        if(flg){
        	LogD("APP", "アプリ終了");

    		//アプリを終了
    		_activity.finish();
        }
    }


//-----------------------------------------------------------------------------
//
//  初期化
//   ダイアログの表示、設定
//
//-----------------------------------------------------------------------------
    public final void initialize(Activity activity, XapkControllerListenerIF p_Listener, XapkViewListenerIF v_Listener, String SaveFilePath ){
    	// Stores everything in static fields shared by all instances; a later initialize replaces
    	// the Activity, listeners, dialog and stub used by earlier ones.
    	_activity = activity;

    	mControlListener = p_Listener;
    	mViewListener = v_Listener;

    	// ダウンロードサービスの作成
    	DL_Service = new XapkDownloaderService();

    	DL_Service.initialize();

    	dialog = (ProgressDialog) createProgressBar(activity);

    	mStoragePath = SaveFilePath;

    	// The stub is connected in onStart; onServiceConnected then receives the service
    	// messenger.
    	mDownloaderClientStub = DownloaderClientMarshaller.CreateStub(this, XapkDownloaderService.class);
    }


//-----------------------------------------------------------------------------
//
// ダウンロードだけを行う
//
//-----------------------------------------------------------------------------
    public final void setDownloadOnly(boolean f){
    	// Call before validateXAPKZipFiles runs; it makes that method run only the resource check.
    	downloadOnly = f;
    	switchGauge = false;
    }

    /**
     * Appends a separator to the base so a sibling with a longer name does not match; with base
     * "/data/obb", "/data/obbx/f" fails because the prefix compared is "/data/obb/".
     */
    private static boolean isInsideDir(String baseDir, File target) throws IOException {
    	String base = new File(baseDir + "/").getCanonicalPath();
    	if ( !base.endsWith(File.separator) ) {
    		base += File.separator;
    	}
    	return target.getCanonicalPath().startsWith(base);
    }

    /**
     * Removes each direct child of the OBB directory, then the directory itself; nothing happens
     * when the path is not a directory.
     */
    public final void delObbFiles(){
    	File f = new File(Helpers.getSaveFilePath(_activity));
    	if ( f.isDirectory() ) {	// ディレクトリ
    		File files[] = f.listFiles();
    		for ( int i=0; i < files.length; i++ ) {
    			files[i].delete();
    		}
    		f.delete();
    	}
	}


//-----------------------------------------------------------------------------
//
// OBB展開の予約
//
//-----------------------------------------------------------------------------
    private final synchronized void addTask(){
    	// Starts extraction at most once while the unzip flag is set; both the download-state
    	// callback and the already-delivered path reach here.
    	LogD("XAPK", "OBB展開の予約");

    	//すでにダウンロード済みの場合は呼び出し元で呼ばないようにする（平行して展開するとエラーになるので
		workStep = WORK_STEP_UNZIP;
		//ダウンロード済みの場合は展開中が来てしまうが、まぁいいや

		if ( !AsyncTaskUnZip ) {
			svMessage = "展開中";
			mControlListener.evWorkStepUp(workStep);
	    	// Applies the current progress offset and message to the dialog before the extraction
	    	// task computes a new offset.
	    	startXAPKZipFiles();
			validateXAPKZipFiles();
			// Set after the task is launched; onPostExecute clears it only on success.
			AsyncTaskUnZip = true;
		}
    }

    //解凍開始時のプログレス値を計算する
	private final int setProgressNowForZip(){
		int val = 0;
    	if (dialog != null) {
    		// Starting value for extraction progress. With a maximum of 100 and getXAPKlen()
    		// returning 2, the bar starts at 98.
    		val  = (dialog.getMax() - XapkDownloaderService.getXAPKlen() );
    	}
    	return val;
    }



//-----------------------------------------------------------------------------
//
// 状態更新
//
//-----------------------------------------------------------------------------
    private void setState(int newState) {
    	// Stores the latest downloader state for getState; repeated states change nothing.
    	if (mState!=newState) {
    		mState = newState;
        }
    }

    public final int getState(){
    	return mState;
    }

    public final int getWorkStep(){
    	return workStep;
    }

    public final void setButtonPausedState(boolean paused) {
    	mStatePaused = paused;
    }

    public final boolean getButtonPausedState() {
        return mStatePaused;
    }

    public final String getMessage(){
    	return svMessage;
    }


//----------------------------------------------------------------------------
//
//  ダウンロード速度を返す
//
//---------------------------------------------------------------------------
    public final static XapkDownloadSpeed getXapkDLSpeed(){
    	return xapkDLSpeed;
    }


//-----------------------------------------------------------------------------
//
//  停止/再開
//
//-----------------------------------------------------------------------------
    public final void reqStatePaused(){
        // Toggles between continuing and pausing the remote download and always flips the flag,
        // even when no service is connected yet.
        if (mRemoteService != null) {
            if (getButtonPausedState()) {
            	mRemoteService.requestContinueDownload();
            } else {
            	mRemoteService.requestPauseDownload();
            }
        }
        setButtonPausedState(!getButtonPausedState());
    }

//-----------------------------------------------------------------------------
//
//  サービス繋がった
//
//-----------------------------------------------------------------------------
    @Override
    public final void onServiceConnected(Messenger m) {
    	LogD("XAPK", "サービス処理(開始):" + mState);

    	// Builds the proxy to the downloader service, allows downloading over cellular, and
    	// registers this client's messenger so state and progress callbacks arrive.
    	mRemoteService = DownloaderServiceMarshaller.CreateProxy(m);
        mRemoteService.setDownloadFlags(IDownloaderService.FLAGS_DOWNLOAD_OVER_CELLULAR);
        mRemoteService.onClientUpdated(mDownloaderClientStub.getMessenger());
    }


//-----------------------------------------------------------------------------
//
//  状態変化
//
//-----------------------------------------------------------------------------
    @Override
    public final void onDownloadStateChanged(int newState){
    	// Maps the downloader state to whether the dialog looks paused and whether its bar is
    	// indeterminate, then shows the matching status text.
    	setState(newState);

    	//Stateの更新に合わせてテキストを設定する
        boolean paused;
        boolean indeterminate;

        LogD("XAPK", "サービス処理(ステータス変更):" + newState);

        switch (newState) {
        case IDownloaderClient.STATE_IDLE:
        case IDownloaderClient.STATE_FETCHING_URL:
        case IDownloaderClient.STATE_CONNECTING:
            paused = false;
            indeterminate = true;
            break;
        case IDownloaderClient.STATE_DOWNLOADING:
        case IDownloaderClient.STATE_PAUSED_NETWORK_UNAVAILABLE:
            paused = false;
            indeterminate = false;
            break;

        case IDownloaderClient.STATE_COMPLETED:
			LogD("XAPK", "ダウンロードが終了");

        	// Completion returns before the message and pause handling; extraction starts only
        	// when the service confirms the files are delivered.
        	if( XapkDownloaderService.expansionFilesDelivered(_activity) ){
	        	addTask();
        	}
        	return;

        case IDownloaderClient.STATE_PAUSED_BY_REQUEST:
        case IDownloaderClient.STATE_PAUSED_WIFI_DISABLED_NEED_CELLULAR_PERMISSION:
        case IDownloaderClient.STATE_PAUSED_NEED_CELLULAR_PERMISSION:
        case IDownloaderClient.STATE_PAUSED_ROAMING:
        case IDownloaderClient.STATE_PAUSED_SDCARD_UNAVAILABLE:
        case IDownloaderClient.STATE_FAILED_UNLICENSED:
        case IDownloaderClient.STATE_FAILED_FETCHING_URL:
        case IDownloaderClient.STATE_FAILED_CANCELED:
        case IDownloaderClient.STATE_FAILED:
            paused = true;
            indeterminate = false;
            break;

        default:
            paused = true;
            indeterminate = true;
        }

        // The status text comes from the downloader library's string resource for this state.
        int id = Helpers.getDownloaderStringResourceIDFromState(newState);
        svMessage = _activity.getString(id);

        if (dialog!=null) {
        	dialog.setMessage( svMessage );
        	dialog.setIndeterminate(indeterminate);
            if ( paused ) {
            	// In paused or failed states the negative button is relabelled to say that it ends
            	// the app, which it already does.
            	Button button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            	if (button!=null) {
            		button.setText("アプリ終了");
            	}
            }
        } else if ( paused ) {
        	showErrorDialog("エラー発生",_activity.getString(id));
        }
        setButtonPausedState(paused);
    }



//-----------------------------------------------------------------------------
//
//　進捗　定期的に呼ばれる
//
//-----------------------------------------------------------------------------
    @Override
    public final void onDownloadProgress(DownloadProgressInfo progress) {
    	LogD("XAPK", "サービス処理(定期) T:" + progress.mOverallTotal + " N:" + progress.mOverallProgress);

		// Forwards a copy of the service's progress to the dialog update.
		DownloadProgressInfo dlInfo = new DownloadProgressInfo(progress.mOverallTotal, progress.mOverallProgress, progress.mTimeRemaining, progress.mCurrentSpeed);
		mControlListener.getStartDownloadCount();

		UpdateProgress( dlInfo );
    }



//---------------------------------------------------------------------------------------------------
//
//   ダイアログ
//
//---------------------------------------------------------------------------------------------------
    private boolean drawDialog = false;
	/**
	 * Builds a full-width dialog from a layout with an image title, the message text and one
	 * button that finishes the Activity.
	 */
	public void showErrorDialog(String title, String message) {

    	final Dialog 		dialog 		= new Dialog(_activity);
    	LinearLayout		dialogView 	= null;
    	DisplayMetrics		metrics		= new DisplayMetrics();

    	_activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

    	// Sizes scale from a 750-pixel design width; on a 1080-pixel-wide screen density is 1.44,
    	// so the 372-wide title image becomes 535 pixels.
    	float density = metrics.widthPixels / 750.0f;

    	//メッセージとボタンで定形部分
		LayoutInflater layoutInflater = _activity.getLayoutInflater();
		View basicLayout 			  = layoutInflater.inflate( R.layout.gpsdk_titleimage_dialog_view, null);

		//イメージの表示
    	ImageView imageTitle = (ImageView)basicLayout.findViewById(R.id.dialog_image_title);
    	imageTitle.setImageResource( R.drawable.gpsdk_14_215 );

    	LinearLayout.LayoutParams  imageLayout = new LinearLayout.LayoutParams( (int)(372.0f*density), (int)(68.0f*density) );
    	imageLayout.gravity = Gravity.CENTER_HORIZONTAL;
    	imageTitle.setLayoutParams(imageLayout);

		//テキストの表示
    	TextView textMsg = (TextView)basicLayout.findViewById(R.id.dialog_image_msg);
    	textMsg.setText( title + "\n" + message );

        //全体を囲むレイアウト
        dialogView = new LinearLayout(_activity);
        dialogView.setOrientation(LinearLayout.VERTICAL);
        dialogView.setBackgroundResource(R.drawable.gpsdk_14_000);

        //ビューを貼り付け
        dialogView.addView(basicLayout);

        //ボタンの追加
        Button btnEvent = new Button(_activity);
        btnEvent.setBackgroundResource( R.drawable.gpsdk_14_002 );
        LinearLayout.LayoutParams btnLayouts = new LinearLayout.LayoutParams( (int)(210.0f * density), (int)(59.0f*density) );
        btnLayouts.gravity = Gravity.CENTER;
        btnEvent.setLayoutParams( btnLayouts );
        btnEvent.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				_activity.finish();
			}
		});
        dialogView.addView(btnEvent);

        int toMargin = (int)(30.0f * density);
        dialogView.setPadding(toMargin, toMargin, toMargin, toMargin);

        //画面を追加
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));


        dialog.setContentView(dialogView, new LinearLayout.LayoutParams( (int)(750.0f*density), LinearLayout.LayoutParams.WRAP_CONTENT));
    	dialog.setOnKeyListener(new Dialog.OnKeyListener(){				//検索ボタン押下時
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event){

				if(keyCode == KeyEvent.KEYCODE_SEARCH){
					return true;
				}
	        	return false;
			}
		});
    	dialog.show();


    	drawDialog = true;

    }

	/**
	 * エラーダイアログの表示
	 * @param errorType
	 */
	public void showErrorDialog(int errorType){
    	// The network failure texts are the defaults, used for ERROR_NETWORK and, before any
    	// dialog was shown, for unlisted codes such as ERROR or -1.
    	String msg = "通信に失敗しました。電波の良いところで再度実行していただけますようお願いいたします。";
    	String title = "通信障害エラー";

    	switch(errorType){
    	case XapkFront.ERROR_NETWORK:
    		break;
    	case XapkFront.CANCEL:
    		title = "キャンセル";
        	msg = "通信がキャンセルされました。";
    		break;
		case XapkFront.ERROR_SDCARD:
			title = "SDカードエラー";
        	msg = "SDカードにアクセスできません。SDカードを確認してください。アプリを終了します。";
			break;
		case XapkFront.ERROR_SDSPACE:
			title = "容量不足エラー";
        	msg = "データ保存に失敗しました。端末やSDカードの空き容量をご確認ください。";
			break;
		case XapkFront.ERROR_DATACLASH:
			title = "データ破損エラー";
        	msg = "データが破損しています。再度ダウンロードしてください。";
			break;
		case XapkFront.ERROR_UNZIP:
			title = "展開中エラー";
        	msg = "展開中にエラーが発生しました。";
			break;

		//setDialogMessageで指定されたメッセージ
		case XapkFront.ERROR_MSG:
			// Uses the texts from setDialogMessage, with generic fallbacks when either is empty.
			title = m_title;
        	msg = m_msg;

        	if ( title.equals("") ) {
        		title = "エラー";
        	}
        	if ( msg.equals("") ) {
        		msg = "エラーが発生しました。";
        	}
			break;

		default:
			//ダイアログ表示済みなら何も出さない
			if ( !drawDialog ) {
				break;
			}
			title = "";
	        msg = "";
			break;
    }

    	// An empty title means no dialog.
    	if ( !title.equals("") ) {
    		showErrorDialog(title, msg);
    	}
    }

	/**
	 * Texts used for ERROR_MSG; they stay empty until setDialogMessage is called, which falls back
	 * to the generic error texts.
	 */
	String m_title 	= "";
	String m_msg 	= "";
	public final void setDialogMessage(String t, String m) {
		m_title = t;
		m_msg = m;
	}

    /**
     * The first argument is the log tag and the second the message, both at debug level.
     */
    public void LogD(String msg, String msg2){
    	Log.d(msg, msg2);
    }
}
