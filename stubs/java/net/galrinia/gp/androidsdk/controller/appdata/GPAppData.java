// Stand-in for the GP platform SDK: Base64 of the machine's save data, handed on to android.util.Base64.
package net.galrinia.gp.androidsdk.controller.appdata;

import android.util.Base64;

public class GPAppData {

	public static byte[] base64Decode(String data) {
		return Base64.decode(data, Base64.DEFAULT);
	}

	public static String base64Encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
