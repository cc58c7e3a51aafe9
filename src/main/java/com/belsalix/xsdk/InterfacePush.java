package com.belsalix.xsdk;

import android.app.Activity;

import java.util.Hashtable;

/**
 * 推送接口抽象 只向底层提供接口方法
 * 
 */
public interface InterfacePush {
	/**
	 * Get adapter version value.
	 * 
	 * @return The string of certain adapter's version.
	 */
	String getPluginVersion();

	/**
	 * Get SDK version value.
	 *
	 * @return The string of SDK version.
	 */
	String getSDKVersion();

	/**
	 * Get adapter name value.
	 * 
	 * @return The string of certain adapter's name.
	 */
	String getPluginName();

	/**
	 * Get push message
	 *
	 */
	public String getPushMsg();

	/**
	 * Set push message
	 *
	 */
	public void setPushMsg(String msg);

	/**
	 * Set push activity
	 *
	 */
	public void startActivity(Activity curContext);

	/**
	 * Get the push token
	 *
	 */
	public String getToken();

	/**
	 * Delete the push token
	 *
	 */
	public void deleteToken();

	/**
	 * Configure the developer parameter.
	 * 
	 * @param devInfo
	 *            The Key is string type, and the Value can be of any type.
	 */
	void configDeveloperInfo(Hashtable<String, String> devInfo);

	/**
	 * Whether the SDK can support push and some capabilities of plug-in.
	 * 
	 * @param funcName
	 *            The corresponding constants of push capabilities.
	 * 
	 * @return Support the characteristics of turn true, none: false.
	 */
	boolean isSupportFunction(String funcName);

	/**
	 * Set debug mode.
	 */
	void setDebugMode(boolean debug);

	/**
	 * plugin type
	 */
	public static final int PluginType = 9;
}
