package com.belsalix.xsdk;

/**
 * 客服接口 向底层提供接口方法
 */
public interface InterfaceService {
	/**
	 * In ServiceAdapter this opens the customer chat.
	 */
	void start();
}
