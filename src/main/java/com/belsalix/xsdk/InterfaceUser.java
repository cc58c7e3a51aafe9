package com.belsalix.xsdk;

import java.util.Hashtable;

/**
 * 用户接口 向底层提供接口方法
 */
public interface InterfaceUser {
	String getPluginVersion();

	String getSDKVersion();

	String getPluginName();

	void configDeveloperInfo(Hashtable<String, String> devInfo);

	void login();

	void logout();

	boolean isLoggedIn();

	String getUserId();

	String getAccessToken();

	/**
	 * Lets a caller test for a function by name before calling it.
	 */
	boolean isSupportFunction(String funcName);

	void setDebugMode(boolean debug);
}
