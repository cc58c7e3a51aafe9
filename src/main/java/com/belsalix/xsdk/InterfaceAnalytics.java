package com.belsalix.xsdk;

/**
 * 统计接口 向底层提供接口方法
 */
public interface InterfaceAnalytics {
	String getPluginVersion();

	String getSDKVersion();

	String getPluginName();

	void logEvent(String eventId);

	/**
	 * Lets a caller test for a function by name before calling it.
	 */
	boolean isSupportFunction(String funcName);
}
