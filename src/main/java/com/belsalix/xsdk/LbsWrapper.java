package com.belsalix.xsdk;

/**
 * 定位接口回调
 */
public class LbsWrapper {

	/**
	 * 初始化成功
	 */
	public final static int ACTION_RET_INIT_SUCCESS = 0;

	/**
	 * 初始化失败
	 */
	public final static int ACTION_RET_INIT_FAIL = 1;

	/**
	 * 定位成功
	 */
	public final static int ACTION_RET_LOCATION_SUCCESS = 3;

	/**
	 * 定位失败
	 */
	public final static int ACTION_RET_LOCATION_FAIL = 4;

	/**
	 * 扩展起始位置，在这之后的是与具体平台相关的自定义事件
	 */
	public final static int ACTION_RET_USEREXTENSION = 120000;

	/**
	 * Implemented in native code; only called when JNI is available.
	 */
	private static native void nativeOnActionResult(String curAdapter, int curRet, String curMsg);

	/**
	 * Called when init,start,stop,location.
	 *  
	 * @param curAdapter
	 *            The adapter which creates result
	 * @param curRet
	 *            A type value of  result
	 * @param curMsg
	 *            Error msg about result,it maybe empty
	 */
	public static void onActionResult(final InterfaceLbs curAdapter, final int curRet, final String curMsg) {
		// Delivered on the GL thread; unlike the other wrappers, no Java callback is invoked.
		PluginWrapper.runOnGLThread(new Runnable() {
			public void run() {
				String adapterName = curAdapter.getClass().getName().replace('.', '/');
				// Without JNI the result is dropped.
				if (!PluginWrapper.isNoJni()) {
					LbsWrapper.nativeOnActionResult(adapterName, curRet, curMsg);
				}
			}
		});
	}
}
