// Stand-in for the GP platform SDK: logging, handed on to android.util.Log.
package net.galrinia.gp.androidsdk.util;

import android.util.Log;

public class LogUtil {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void v(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void printStackTrace(Throwable e) {
		Log.e("LogUtil", "exception", e);
	}
}
