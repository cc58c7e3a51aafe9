package com.belsalix.xsdk;

import java.util.Hashtable;

/**
 * 联运广告接口 向底层提供接口方法
 *  
 */
public interface InterfaceAds {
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
	 * Display advertising.
	 */
	void showAds(int curCode);

	/**
	 * Display advertising.
	 * 
	 * @param params
	 *            The Key is string type, and the Value can be of any type.
	 */
	void showAds(int curCode, Hashtable<String, String> params);

	/**
	 * Preload advertising.
	 */
	void preloadAds(int curCode, Hashtable<String, String> params);

	/**
	 * hideAds advertising.
	 */
	void hideAds();

	/**
	 * Hides ads using one string parameter whose meaning is up to the implementing plugin.
	 */
	void hideAds(String param);

	/**
	 * Destroy advertising.
	 */
	void destroyAds();


	/**
	 * Configure the developer parameter.
	 * 
	 * @param devInfo
	 *            The Key is string type, and the Value can be of any type.
	 */
	void configDeveloperInfo(Hashtable<String, String> devInfo);

	/**
	 * Whether the SDK can support advertising and some capabilities of plug-in.
	 * 
	 * @param funcName
	 *            The corresponding constants of ads capabilities.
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
	public static final int PluginType = 1;
}
