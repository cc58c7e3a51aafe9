package com.belsalix.xsdk;

/**
 * 用户接口回调
 */
public class UserWrapper {
	/**
	 * Called when init, login, logout and the other user actions finish; the result reaches the Java callback on the GL thread.
	 */
	public static void onActionResult(final InterfaceUser curObj, final int curRet, final String curMsg) {
		PluginWrapper.runOnGLThread(new Runnable() {
			public void run() {
				// The callback is read when the task runs, so the latest one set gets the result.
				// With none set, the result is dropped.
				ActionCallback callback = PluginWrapper.getCallback();
				if (null != callback) {
					callback.onActionResult(curObj, curRet, curMsg);
				}
			}
		});
	}
}
