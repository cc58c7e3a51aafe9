package com.belsalix.xsdk;

/**
 * 推送接口回调
 */
public class PushWrapper {
	/**
	 * Called when init and the push actions finish; the result reaches the Java callback on the GL thread.
	 */
	public static void onActionResult(final InterfacePush curObj, final int curRet, final String curMsg) {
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
