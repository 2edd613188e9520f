// Stand-in for the GP platform SDK: the app's settings for the platform, set by the app before its activity starts.
package net.galrinia.gp.androidsdk.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import net.galrinia.gp.androidsdk.controller.GPResourceDownloader;
import net.galrinia.gp.androidsdk.controller.enums.GPHandleMode;
import net.galrinia.gp.androidsdk.controller.enums.GPMode;

public class GPInfoStorage {

	public static GPMode appMode;
	public static String appName;
	public static int appID;
	public static String appCode;
	public static String copyright;

	public static int simViewWidth;
	public static int simViewHeight;

	public static String iniID;

	/** The bonus images of the history (credit) dialog, filled by loadHistoryImg. */
	public static Bitmap[] bonusImage;

	public static boolean existJacGame;

	public static int secureNo;
	public static String secureKey;
	public static int[] secureCode;

	public static boolean existBigGame;
	public static boolean existRegGame;
	public static boolean existExGame;

	public static GPResourceDownloader downloadIF;

	/** How many random generators the controller hands out. */
	public static int randCound;

	public static boolean useZoom;

	/** The bits of every option pack, as a string ("0x00"). */
	public static String optionPackMax;
	public static boolean useSe;
	public static boolean useCamera;
	public static String captureCopylightString;
	public static String[] optionPackName;

	public static boolean sendExGame;
	public static boolean clearExGame;

	public static GPHandleMode handleMode;

	public static boolean useVibration;
	public static boolean isUseMyreco;
	public static boolean useChat;
	public static int changeLogo;

	/**
	 * Decodes the drawable resId into bonusImage[index]; bonusImage must be made first.
	 */
	public static void loadHistoryImg(Context context, int index, int resId) {
		bonusImage[index] = BitmapFactory.decodeResource(context.getResources(), resId);
	}
}
