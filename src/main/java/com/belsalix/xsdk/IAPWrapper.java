package com.belsalix.xsdk;

/**
 * 支付接口回调
 */
public class IAPWrapper {
	public final static int PAYRESULT_SUCCESS = 0;
	public final static int PAYRESULT_FAIL = 1;
	public final static int PAYRESULT_CANCEL = 2;
	public final static int PAYRESULT_TIMEOUT = 3;
	public final static int PAYRESULT_PRODUCTIONINFO_INCOMPLETE = 4;
	public final static int PAYRESULT_INIT_SUCCESS = 5;
	public final static int PAYRESULT_INIT_FAIL = 6;
	public final static int PAYRESULT_NOW_PAYING = 7;
	public final static int PAYRESULT_RECHARGE_SUCCESS = 8;

	/**
	 * Implemented in native code; only called when JNI is available.
	 */
	private static native void nativeOnPayResult(String curAdapter, int curRet, String curMsg);

	/**
	 * Called when buying activity finished.
	 * 
	 * @param curObj
	 *            The adapter which creates pay result
	 * @param curRet
	 *            A type value of pay result
	 * @param curMsg
	 *            Error msg about pay result,it maybe empty
	 */
	public static void onPayResult(final InterfaceIAP curObj, final int curRet, final String curMsg) {
		// Results are always delivered on the GL thread, native first, then the optional Java
		// callback.
		PluginWrapper.runOnGLThread(new Runnable() {
			public void run() {
				// Class name in slash form, for example "a.b.C" becomes "a/b/C".
				String curAdapter = curObj.getClass().getName().replace('.', '/');
				if (!PluginWrapper.isNoJni()) {
					IAPWrapper.nativeOnPayResult(curAdapter, curRet, curMsg);
				}

				ActionCallback callback = PluginWrapper.getCallback();
				if (null != callback) {
					callback.onActionResult(curObj, curRet, curMsg);
				}
			}
		});

	}
}
