package com.belsalix.xsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.belsalix.app.gameplaza.BuildConfig;

/**
 * Logging and device helpers shared by the plugins.
 */
public class PluginHelper {
	public static void logD(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void logI(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void logE(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void logE(String tag, String msg, Exception e) {
		Log.e(tag, msg, e);
	}

	public static boolean getDebugMode() {
		// Follows the build type of the app module; there is no switch at run time.
		return BuildConfig.DEBUG;
	}

	public static boolean networkReachable(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Returns false with no active network, and also while a network is still connecting.
		return info != null && info.isConnected();
	}
}
