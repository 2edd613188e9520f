/*
 * Wraps Android file access for the app: reading whole files from assets, app-private storage, an
 * external resource folder or a raw path; writing whole byte arrays; streaming fixed-size records;
 * deleting files; and opening SharedPreferences. All members are static, and the private
 * constructor blocks instances. Most methods catch every exception themselves and report failure
 * by returning null, false or zero, so callers must check the result instead of expecting a throw.
 * Record transfer can go through a stream obtained with openFileInput or openFileOutput, passed to
 * readFile or writeFile, and released with closeFile.
 */
package jp.co.melnorex.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.StatFs;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** ファイル操作系クラス */
public class CFileManager
{
	/** アセットリソースフォルダ名 */
	static public String RESOURCE_DIR_NAME    = "SRD2";

	//=======================================================================
	//                      定数定義
	//=======================================================================
	private static String         defaultPreferenceName = "";

	//=======================================================================
	//                      public static メンバ
	//=======================================================================

	/**
	 * ストレージファイル読み込み
	 * @param context コンテキスト
	 * @param fname ファイル名
	 * @return byte[]
	 */
	public static byte[] loadFileInStrage(final Context context, final String fname)
	{
		TRACE("CFileManager#loadFileInAssets(Context,\'" + fname + "\').");
		byte[] data = null;
		InputStream is = null;
		// The base path comes from CNativePlayer.IngetSDCardPath(). With RESOURCE_DIR_NAME set to
		// SRD2 and fname "a.bin", the file read is that path followed by "/SRD2/a.bin".
		// RESOURCE_DIR_NAME is public and not final, so changing it redirects later calls.
		final String sdCardPath = CNativePlayer.IngetSDCardPath();
		final String resDir = "/" + RESOURCE_DIR_NAME + "/";
		final String filePath = sdCardPath + resDir + fname;
		TRACE("file paht is == " + filePath);
		try {
			is = new FileInputStream(filePath);
			// The buffer is sized from available() and filled by a single read call. Any
			// exception, including a missing file, resets data to null, so the caller gets null
			// rather than a half-filled array.
			data = new byte [is.available()];
			is.read(data);
		} catch (Exception e) {
			data = null;
			ERROR(" -> CFileManager#loadFileInAssets(Context,\'" + fname + "\') ... " + e);
		} finally {
			if (is != null)
			{
				// Close failures are ignored so they cannot replace the result already read.
				try{ is.close();} catch (Exception e){}
			}
		}
		return data;
	}

	/**
	 * アセットファイル読み込み
	 * @param context コンテキスト
	 * @param fname ファイル名
	 * @return byte[]
	 */
	public static byte[] loadFileInAssets(final Context context, final String fname)
	{
		TRACE("CFileManager#loadFileInAssets(Context,\'" + fname + "\').");
		byte[] data = null;
		InputStream is = null;
		try
		{
			is = context.getAssets().open(fname);
			data = new byte [is.available()];
			is.read(data);
		}
		catch (Exception e)
		{
			data = null;
			ERROR(" -> CFileManager#loadFileInAssets(Context,\'" + fname + "\') ... " + e);
		}
		finally
		{
			if (is != null)
			{
				try{ is.close();} catch (Exception e){}
			}
		}
		return data;
	}


	/** ファイルを読みだすストリームを取得 */
	public static InputStream openFileInput(final Context context, final String filename)
	{
		InputStream is = null;
		// Returns null when the file does not exist or cannot be opened, because the exception is
		// discarded. The caller owns the stream and can release it with closeFile.
		try { is = context.openFileInput(filename); } catch (Exception e) { /* nop */ }
		return is;
	}

	/** ファイルを書き込むストリームを取得 */
	public static OutputStream openFileOutput(final Context context, final String filename)
	{
		DEBUG("CFileManager#openFileOutput(Context,filename=\'" + filename + "\'),");
		OutputStream os = null;
		// MODE_PRIVATE truncates any existing file of that name; getFileOutputStream with
		// MODE_APPEND adds to it instead.
		try { os = context.openFileOutput(filename, Context.MODE_PRIVATE); }
		catch (Exception e) { ERROR(" -> CFileManager#openFileOutput(Context,\'" + filename + "\') ... " + e); }

		return os;
	}


	/**　指定ファイル名からファイルのフルパスを取得 */
	public static String getFilePath(final Context context, final String filename)
	{
		String path = null;
		// getFileStreamPath only maps the name into the files directory and does not check
		// existence, so a path comes back even for a file not yet created. A name containing a
		// path separator throws, which yields null here.
		try { File file = context.getFileStreamPath(filename); if (file != null) { path = file.getAbsolutePath(); } }
		catch (Exception e) { /* nop */ }
		return path;
	}

	/** 指定ファイル名のFileオブジェクトを取得 */
	public static File getFile(final Context context, final String filename)
	{
		File file = null;
		try { file = context.getFileStreamPath(filename); } catch (Exception e) { /* nop */ }
		return file;
	}

	/** ファイルを格納するディレクトリのFileオブジェクトを取得 */
	public static File getFileRoot(final Context context)
	{
		return context.getFilesDir();
	}


	/** ルートディレクトリのフルパスを取得 */
	public static String getFilesRootPath(final Context context)
	{
		return context.getFilesDir().getAbsolutePath();
	}

	/** ルートディレクトリの空き容量(KB単位)を取得 */
	public static long getFilesRootFreeBytes(final Context context)
	{
		// StatFs is taken on the app's files directory, so the figure is the space free on the
		// volume holding it.
		StatFs stat = new StatFs(context.getFilesDir().getAbsolutePath());
		@SuppressWarnings("deprecation")
		int bytes = stat.getAvailableBlocks();
		@SuppressWarnings("deprecation")
		int block = stat.getBlockSize() / 1024;
		return (block) * (bytes);
	}


	/** 指定したファイル名でFileOutputStreamを取得 */
	public static FileOutputStream getFileOutputStream(final Context context, final String filename, final int mode)
	{
		FileOutputStream os = null;
		try { os = context.openFileOutput(filename, mode);	} catch (Exception e) { /*nop*/ }
		return (os);
	}




	/**
	 * サイズと要素数から、ファイルデータを読み込みます.
	 *
	 * @param context		アプリケーションコンテキスト
	 * @param stream		入力ストリーム
	 * @param size			読み込みデータのサイズ
	 * @param n				読み込みデータの個数
	 * @return 読み込んだデータが格納されたbyte型の配列
	 */
	public static byte[] readFile(final Context context, final InputStream stream, final int size, final int n)
	{
		DEBUG("CFileManager#readFile(Context,size=" + size + ",n=" + n + ").");
		byte[] data = null;
		try
		{
			if (stream != null)
			{
				// available() caps how much is requested, so the record count is cut down to what
				// the stream reports as readable now.
				int avi = stream.available();
				int len = size * n;
				// Whole records are dropped until they fit. With size 4, n 10 and 30 bytes
				// available, len goes 40, 36, 32, 28, so 28 bytes (seven records) are read. If not
				// even one record fits, len ends at zero or below and null is returned.
				while (len > avi) { len -= size; } // 入力ストリームサイズに合うサイズに再設定
				if (len > 0)
				{
					data = new byte[len];
					stream.read(data);
				}
			}
			else { ERROR(" -> CFileManager#readFile() ... InputStream is null?"); }
		}
		catch (Exception e) { ERROR(" -> CFileManager#readFile() ... " + e); }
		return (data);
	}



	/**
	 * サイズと要素数から、ファイルデータを書き込みます.
	 *
	 * @param context		アプリケーションコンテキスト
	 * @param stream		出力ストリーム
	 * @param size			書き込み領域の保存データごとのサイズ
	 * @param n				書き込み領域全体の要素数
	 * @return 書き込んだ要素数（実際に書き込めた数）
	 */
	public static int writeFile(final Context context, final OutputStream stream, final byte[] data, final int size, final int n)
	{
		DEBUG("CFileManager#writeFile(Context,size=" + size + ",n=" + n + ").");
		int total = 0;
		try
		{
			if ((data != null) && (stream != null))
			{
				// Only whole records are written. With size 4, n 10 and a 30-byte array, len
				// shrinks from 40 to 28, so 28 bytes go out and 7 is returned. A null stream or
				// data, an array shorter than one record, or a write error each return 0.
				int len = size * n;
				while (len > data.length) { len -= size; } // 入力データサイズに合うサイズに再設定
				if (len > 0)
				{
					stream.write(data, 0, len);
					total = (len / size );
				}
			}
			else { ERROR(" -> CFileManager#writeFile() ... OutputStream(or data) is null?"); }
		}
		catch (Exception e) { ERROR(" -> CFileManager#writeFile() ... " + e); }
		return (total);
	}


	/**
	 * ファイルを閉じます。
	 *
	 * @param context		アプリケーションコンテキスト
	 * @param stream		入出力ストリーム（InputStream or OutputStream)
	 */
	public static void closeFile(final Context context, final Closeable stream)
	{
		DEBUG("CFileManager#closeFile(Context).");
		// A null stream is accepted and skipped, so this can follow a failed openFileInput or
		// openFileOutput without a check.
		try { if (stream != null) { stream.close(); } }
		catch (Exception e) { ERROR(" -> CFileManager#closeFile() ... " + e); }
	}




   /**
	* ファイル保存
	* @param context コンテキスト
	* @param name ファイル名
	* @param data 保存データ
	* @param mode "MODE_APPEND", "MODE_PRIVATE", "MODE_WORLD_READABLE", "MODE_WORLD_WRITEABLE"
	* @return 成否
	*/
	public static boolean write(final Context context, final String name, final byte[] data, final int mode)
	{
		// Starts as success, and only an exception turns it false, such as a null data array or a
		// name that cannot be opened. The stream is closed in finally so the file handle is
		// released on both paths.
		boolean isSuccess = true;
		FileOutputStream outputStream = null;
		try
		{
			outputStream = context.openFileOutput(name, mode);
			outputStream.write(data);
		}
		catch (Exception e)
		{
			isSuccess = false;
		}
		finally
		{
			if (outputStream != null)
			{
				try { outputStream.close(); } catch (Exception e) { /* NOP */ }
			}
		}
		return isSuccess;
	}



   /**
	* ファイル保存
	* @param context コンテキスト
	* @param name ファイル名
	* @param data 保存データ
	* @return 成否
	*/
	public static boolean write(final Context context, final String name, final byte[] data)
	{
		// MODE_PRIVATE replaces any existing content rather than appending.
		return write(context, name, data, Context.MODE_PRIVATE);
	}


   /**
	* ファイル保存
	* @param path ファイルパス
	* @param data 保存データ
	* @return 成否
	*/
	public static boolean write(final String path, final byte[] data)
	{
		boolean isSuccess = true;
		FileOutputStream outputStream = null;
		try
		{
			// path is used as given, not resolved under the Context's files directory, and an
			// existing file there is overwritten.
			outputStream = new FileOutputStream(path);
			outputStream.write(data);
		}
		catch (Exception e)
		{
			isSuccess = false;
		}
		finally
		{
			if (outputStream != null)
			{
				try { outputStream.close(); } catch (Exception e) { /* NOP */ }
			}
		}
		return isSuccess;
	}


   /**
	* ファイル読み込み
	* @param context コンテキスト
	* @param name ファイル名
	* @return 保存データ
	*/
	public static byte[] read(final Context context, final String name)
	{
		byte[] ret = null;
		FileInputStream fis = null;
		try
		{
			fis = context.openFileInput(name);
			// Sized from available() like the asset loader. A missing file and a read error both
			// yield null, so callers cannot tell them apart.
			ret = new byte[fis.available()];
			fis.read(ret);
		}
		catch (Exception e) { ret = null; }
		finally
		{
			if (fis != null) { try { fis.close(); } catch (Exception e) { /* NOP */ }}
		}
		return ret;
	}

	/**
	 * ファイル読み込み
	 * @param path ファイルフルパス
	 * @return 保存データ
	 */
	public static byte[] read(final String path)
	{
		byte[] ret = null;
		FileInputStream fis = null;
		try
		{
			// Reads a full path directly instead of resolving a name under the files directory.
			fis = new FileInputStream(path);
			ret = new byte[fis.available()];
			fis.read(ret);
		}
		catch (Exception e) { ret = null; }
		finally
		{
			if (fis != null) { try { fis.close(); } catch (Exception e) { /* NOP */ }}
		}
		return ret;
	}

   /**
	* ファイル削除
	* @param context コンテキスト
	* @param name ファイル名
	* @return 成否
	*/
	public static boolean delete(final Context context, final String name)
	{
		try
		{
			File file = context.getFileStreamPath(name);
			// Returns false both when the name cannot be resolved and when delete fails, for
			// example because the file does not exist.
			if (file == null) { return false; }

			return file.delete();
		}
		catch (Exception e) { return false; }
	}


   /**
	* ファイル削除
	* @param path ファイルパス
	* @return 成否
	*/
	public static boolean delete(final String path)
	{
		try
		{
			File file = new File(path);
			// File.delete returns false rather than throwing for a missing file; the catch covers
			// a null path.
			return file.delete();
		}
		catch (Exception e) { return false; }
	}


   /** SharedPreferences を取得(defaultPreferenceNameで設定した値を使用) */
	public static SharedPreferences getPreferences(final Context context)
	{
		// Uses defaultPreferenceName, which nothing in this class reassigns, so every call opens
		// the same private preferences file.
		return context.getSharedPreferences(defaultPreferenceName, Context.MODE_PRIVATE);
	}

   /** SharedPreferences を取得 */
	public static SharedPreferences getPreferences(final Context context, final String preferenceName)
	{
		String name = preferenceName;
		// A null name falls back to defaultPreferenceName, making this match the one-argument
		// overload.
		if (name == null) { name = defaultPreferenceName; }
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	//=======================================================================
	//                         internal メソッド
	//=======================================================================

	private CFileManager(){ }


	//=======================================================================
	//                           Utilities
	//=======================================================================

	private static void TRACE_PUSH(final String func)		{ }
	/**
	 * These logging hooks have empty bodies, so every TRACE, DEBUG and ERROR call above is a
	 * no-op. The message strings passed to them are still concatenated before each call.
	 */
	private static void TRACE_POP()							{ }
	private static void TRACE(final String msg)				{ }
	private static void DEBUG(final String msg)				{ }
	private static void WARNING(final String msg)			{ }
	private static void ERROR(final String msg)				{ }


}

// end of file
