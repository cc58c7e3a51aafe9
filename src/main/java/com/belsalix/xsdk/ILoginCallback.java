package com.belsalix.xsdk;

/**
 * SDK 初始化、登录结果回调
 */
public interface ILoginCallback {
	/**
	 * Implementations must keep these exact names, onSuccessed included.
	 */
	void onSuccessed(int code, String msg);

	void onFailed(int code, String msg);
}
