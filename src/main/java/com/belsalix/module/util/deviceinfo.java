/*
 * Collects device identifiers and hardware and OS facts for reporting. A raw ID is taken from the
 * UTDevice utdid, or else from the telephony device ID; the native methods then derive v2 and v3
 * IDs and a device sign from it. getOriginalDeviceID, getDeviceIDv3 and getDeviceSign share one
 * fallback order: utdid first, then the telephony ID, with type_utdid or type_uuid telling the
 * native side which one it got. They return null when both IDs are empty. getDeviceInfo gathers
 * the results and the static getters into one string map.
 */
package com.belsalix.module.util;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.ta.utdid2.device.UTDevice;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

/*
 * 	根据utdid和uuid生成唯一设备码
 */
public class deviceinfo {
    static {
        // Runs when the class is first used. If the native library cannot be loaded,
        // UnsatisfiedLinkError is thrown and the class cannot be used.
        System.loadLibrary("native-lib");
    }
	private static deviceinfo mInstance;
	/**
	 * Type tags passed to the native methods together with the raw ID, marking whether it came
	 * from the utdid (0) or the telephony ID (1).
	 */
	public static int type_utdid = 0;
	public static int type_uuid = 1;
	public static deviceinfo getInstance(){
		if (mInstance == null){
			mInstance = new deviceinfo();
		}
		return mInstance;
	}

	public native String getV3DeviceIDFromJNI(int nType,String strDeviceID);

	public native String getDeviceSignFromJNI(int nType,String strDeviceID);

	public native String getV2DeviceIDFromJNI(String strUUID,String strUtdid);

	/**
	 * 	获取utdid
	 */
	public  String getUtdid(Context context) {
		return UTDevice.getUtdid(context);
	}


	/**
	 * Returns "" for a null context, for a device without an id, or on any exception, such as a
	 * missing READ_PHONE_STATE permission. The checkSelfPermission result is discarded, so it does
	 * not gate the getDeviceId call.
	 */
	public String getUUId(Context context){
		if(context == null){
			return "";
		}
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
			}
			String deviceId = telephonyManager.getDeviceId();
			if (deviceId != null) {
				return deviceId;
			}
		} catch (Exception e) {

		}
		return "";
	}

	/**
	 * Example: a utdid of "abc" returns "abc" without querying telephony. An empty utdid with a
	 * telephony ID of "867" returns "867". If both are empty, the result is null.
	 */
	public String getOriginalDeviceID(Context context){
		String strDeviceID = getUtdid(context);
		if (!strDeviceID.isEmpty())
		{
			return strDeviceID;
		}
		strDeviceID = getUUId(context);
		if (!strDeviceID.isEmpty())
		{
			return strDeviceID;
		}

		return null;
	}

	public String getDeviceIDv3(Context context){
		String strDeviceID = getUtdid(context);
		if (!strDeviceID.isEmpty())
		{
			return getV3DeviceIDFromJNI(type_utdid,strDeviceID);
		}
		strDeviceID = getUUId(context);
		if (!strDeviceID.isEmpty())
		{
			return getV3DeviceIDFromJNI(type_uuid,strDeviceID);
		}

		return null;
	}

	public String getDeviceSign(Context context){
		String strDeviceID = getUtdid(context);
		if (!strDeviceID.isEmpty())
		{
			return getDeviceSignFromJNI(type_utdid,strDeviceID);
		}
		strDeviceID = getUUId(context);
		if (!strDeviceID.isEmpty())
		{
			return getDeviceSignFromJNI(type_uuid,strDeviceID);
		}

		return null;
	}


	public  String getDeviceIDv2(Context context){
		// Unlike the v3 path, this passes both IDs with no fallback, and either one may be "".
		return getV2DeviceIDFromJNI(getUUId(context), getUtdid(context));
	}

	/**
	 * Some values can be null: device_sign when neither ID exists, display_info for a null
	 * context, and mac_address when wlan0 reports no hardware address. The telephony entries call
	 * getSystemService on the context directly.
	 */
	public static HashMap<String, String> getDeviceInfo(Context context) {
		HashMap<String, String> deviceInfo = new HashMap<String, String>();

		deviceInfo.put("utdid", deviceinfo.getInstance().getUtdid(context));
		deviceInfo.put("uuid", deviceinfo.getInstance().getUUId(context));
		deviceInfo.put("device_sign",deviceinfo.getInstance().getDeviceSign(context));
		deviceInfo.put("device_name", getDeviceName());
		deviceInfo.put("device_brand", getDeviceBrand());
		deviceInfo.put("device_model", getDeviceModel());
		deviceInfo.put("device_display_model", getDeviceDisplayModel());
		deviceInfo.put("cpu_abi", getCPUAbi());
		deviceInfo.put("display_info", getDisplayInfo(context));
		deviceInfo.put("os_name", getOSName());
		deviceInfo.put("os_version", getOSVersion());
		deviceInfo.put("os_api", getOSAPIVersion());
		deviceInfo.put("mac_address", getMacAddress());
		deviceInfo.put("telephony_network", String.valueOf(getNetworkType(context)));
		deviceInfo.put("telephony_operator", getSimOperator(context));
		deviceInfo.put("connectivity_wifi", String.valueOf(getWifiConnectivity()));
		deviceInfo.put("os_type", String.valueOf(getOSType()));

		return deviceInfo;
	}

	public static String getSystemLanguage() {
		Locale locale = Locale.getDefault();
		return locale.getLanguage();
	}

	public static String getSystemVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	public static String getDeviceDisplayModel() {
		return android.os.Build.MODEL;
	}

	public static String getDeviceName() {
		return android.os.Build.DEVICE;
	}

	public static String getDeviceBrand() {
		return android.os.Build.BRAND;
	}

	/**
	 * Returns Build.BOARD, which getDeviceInfo stores under device_model. MODEL is reported
	 * separately as device_display_model.
	 */
	public static String getDeviceModel() {
		return android.os.Build.BOARD;
	}
	public static String getDeviceManufacturer() {
		return android.os.Build.MANUFACTURER;
	}
	/**
	 * Every ABI is followed by a comma, including the last. For example, SUPPORTED_ABIS
	 * {"arm64-v8a","armeabi-v7a"} gives "arm64-v8a,armeabi-v7a,".
	 */
	public static String getCPUAbi() {
		String[] abis;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			abis = Build.SUPPORTED_ABIS;
		} else {
			abis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
		}
		StringBuilder builder = new StringBuilder();
		for (String abi : abis) {
			builder.append(abi).append(',');
		}
		return builder.toString();
	}

	public static String getDisplayInfo(Context context) {
		if (context != null) {
			int width = context.getResources().getDisplayMetrics().widthPixels;
			int height = context.getResources().getDisplayMetrics().heightPixels;

			// The size is in pixels for the current orientation, for example "1080x2340".
			return String.valueOf(width) + "x" + String.valueOf(height);
		}
		return null;
	}

	public static String getOSVersion() {
		return String.valueOf(Build.VERSION.RELEASE);
	}

	public static String getOSAPIVersion() {
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	public static String getOSName() {
		return "Android";
	}

	/**
	 * Only the interface named wlan0 (ignoring case) is used. Its address is formatted as
	 * uppercase hex pairs with colons. If wlan0 is absent or enumeration throws, the fixed
	 * "02:00:00:00:00:00" is returned; if wlan0 has no hardware address, the result is null.
	 */
	public static String getMacAddress() {
		try {
			// Only return wlan0.
			ArrayList<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

			for (NetworkInterface intf : interfaces) {
				if (!intf.getName().equalsIgnoreCase("wlan0")) continue;

				byte[] mac = intf.getHardwareAddress();
				if (mac == null) {
					return null;
				}

				StringBuilder buf = new StringBuilder();
				for (byte aMac : mac) {
					// %02X formats a negative byte as unsigned, so the byte -1 becomes "FF". The
					// six bytes build "1A:2B:...:" before the trailing colon is removed.
					buf.append(String.format("%02X:", aMac));
				}
				if (buf.length() > 0) {
					buf.deleteCharAt(buf.length() - 1);
				}
				return buf.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "02:00:00:00:00:00";
	}

	/**
	 * Maps each listed TelephonyManager type to a distinct code from 1 to 17. Any other value,
	 * including unknown, gives 0. For example, LTE returns 17 and GSM returns 1.
	 */
	public static int getNetworkType(Context context) {
		int networkType;
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		int type = telephonyManager.getNetworkType();
		switch (type)
		{
			case TelephonyManager.NETWORK_TYPE_GPRS:/*2G*/
				networkType = 2;
				break;
			case TelephonyManager.NETWORK_TYPE_EDGE:/*2G*/
				networkType = 3;
				break;
			case TelephonyManager.NETWORK_TYPE_UMTS:/*3G*/
				networkType = 8;
				break;
			case TelephonyManager.NETWORK_TYPE_CDMA:/*2G*/
				networkType = 5;
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_0:/*3G*/
				networkType = 6;
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_A:/*3G*/
				networkType = 7;
				break;
			case TelephonyManager.NETWORK_TYPE_1xRTT:/*2G*/
				networkType = 4;
				break;
			case TelephonyManager.NETWORK_TYPE_HSDPA:/*3G*/
				networkType = 10;
				break;
			case TelephonyManager.NETWORK_TYPE_HSUPA:/*3G*/
				networkType = 11;
				break;
			case TelephonyManager.NETWORK_TYPE_HSPA:/*3G*/
				networkType = 13;
				break;
			case TelephonyManager.NETWORK_TYPE_IDEN:/*2G*/
				networkType = 14;
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_B:/*3G*/
				networkType = 15;
				break;
			case TelephonyManager.NETWORK_TYPE_LTE:/*4G*/
				networkType = 17;
				break;
			case TelephonyManager.NETWORK_TYPE_EHRPD:/*3G*/
				networkType = 16;
				break;
			case TelephonyManager.NETWORK_TYPE_HSPAP:/*3G*/
				networkType = 12;
				break;
			case TelephonyManager.NETWORK_TYPE_GSM:/*2G*/
				networkType = 1;
				break;
			case TelephonyManager.NETWORK_TYPE_TD_SCDMA:/*3G*/
				networkType = 9;
				break;
			default:
				networkType = 0;
				break;
		}
		return networkType;
	}

	public static String getSimOperator(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// This is the carrier name from the SIM, which can be empty when there is no SIM.
		return telephonyManager.getSimOperatorName();
	}

	/**
	 * Always returns true, whatever the real connection state is.
	 */
	public static boolean getWifiConnectivity() {
		return true;
	}

	public static int getOSType() {
		// A fixed code, reported as os_type in getDeviceInfo.
		return 3;
	}
}
