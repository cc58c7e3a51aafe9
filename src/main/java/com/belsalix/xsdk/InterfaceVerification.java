package com.belsalix.xsdk;

/**
 * 验证接口 向底层提供接口方法
 */
public interface InterfaceVerification {
	String getPluginName();

	/**
	 * Tells whether verify is available at all.
	 */
	boolean isSupportVerify();

	void verify();

	String getVerificationToken();
}
