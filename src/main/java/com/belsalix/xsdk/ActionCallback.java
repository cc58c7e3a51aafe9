package com.belsalix.xsdk;

/**
 * 插件结果回调
 */
public interface ActionCallback {
	/**
	 * plugin is the object that reported, and code and msg are its result.
	 */
	void onActionResult(Object plugin, int code, String msg);
}
