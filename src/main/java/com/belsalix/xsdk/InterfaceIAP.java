package com.belsalix.xsdk;

import java.util.Hashtable;

/**
 * 支付接口 向底层提供接口方法
 */
public interface InterfaceIAP {
	String getPluginVersion();

	String getSDKVersion();

	String getPluginName();

	void configDeveloperInfo(Hashtable<String, String> devInfo);

	void payForProduct(Hashtable<String, String> info);

	/**
	 * Lets a caller test for a function by name before calling it.
	 */
	boolean isSupportFunction(String funcName);

	void setDebugMode(boolean debug);
}
