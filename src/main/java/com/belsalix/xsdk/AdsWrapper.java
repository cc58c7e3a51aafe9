/*
 * Defines the integer result codes and ad-type ids shared by ad adapters, and forwards each ad
 * event to both the native layer and a Java callback. Result codes fall in bands by ad format: 0
 * to 9 general events, 10 to 13 banner, 20 to 23 interstitial, 30 to 36 reward video, 40 to 45
 * full-screen video and 50 to 56 splash. The Type_ ids 1 to 8 reuse numbers that are also result
 * codes, so a value has meaning only together with the call it travels in. Adapters call
 * onAdsResult, which hands delivery to the GL thread through PluginWrapper.
 */
package com.belsalix.xsdk;

/**
 * 联运广告接口回调
 */
public class AdsWrapper {
	/**
	 * 广告初始化成功
	 */
	public final static int RESULT_CODE_AdsInitSuccess = 0;

	/**
	 * 广告初始化失败
	 */
	public final static int RESULT_CODE_AdsInitFail = 1;
	/**
	 * 广告展示
	 */
	public final static int RESULT_CODE_AdsShown = 2;

	/**
	 * 广告被关闭
	 */
	public final static int RESULT_CODE_kAdsDismissed = 3;

	/**
	 * 积分消耗成功
	 */
	public final static int RESULT_CODE_PointsSpendSucceed = 4;

	/**
	 * 积分消耗失败
	 */
	public final static int RESULT_CODE_PointsSpendFailed = 5;

	/**
	 * 网络错误
	 */
	public final static int RESULT_CODE_NetworkError = 6;

	/**
	 * 未知错误
	 */
	public final static int RESULT_CODE_UnknownError = 7;

	/**
	 * 广告被点击
	 */
	public final static int RESULT_CODE_AdsClicked = 8;

	/**
	 * 广告展示出错
	 */
	public final static int RESULT_CODE_AdsRenderFail = 9;

	/**
	 * 开屏广告开始展示
	 */
	public final static int RESULT_CODE_SPLASH_AdsShown = 50;

	/**
	 * 开屏广告点击
	 */
	public final static int RESULT_CODE_SPLASH_AdsClicked = 51;

	/**
	 * 开屏广告跳过
	 */
	public final static int RESULT_CODE_SPLASH_AdsSkip = 52;

	/**
	 * 开屏广告出现错误
	 */
	public final static int RESULT_CODE_SPLASH_AdsError = 53;

	/**
	 * 开屏广告超时
	 */
	public final static int RESULT_CODE_SPLASH_AdsTimeout = 54;

	/**
	 * 没有广告
	 */
	public final static int RESULT_CODE_SPLASH_NoAds = 55;

	/**
	 * 开屏广告时间变化
	 */
	public final static int RESULT_CODE_SPLASH_AdsTimeOver = 56;

	/**
	 * 横幅广告展示
	 */
	public final static int RESULT_CODE_BANNER_AdsShown = 10;

	/**
	 * 横幅广告被点击
	 */
	public final static int RESULT_CODE_BANNER_AdsClicked = 11;

	/**
	 * 横幅广告展示失败
	 */
	public final static int RESULT_CODE_BANNER_AdsRenderFail = 12;

	/**
	 * 横幅广告预加载成功
	 */
	public final static int RESULT_CODE_BANNER_AdsPerloadSuccessful = 13;

	/**
	 * 插屏广告展示
	 */
	public final static int RESULT_CODE_INTERACTION_AdsShown = 20;

	/**
	 * 插屏广告点击
	 */
	public final static int RESULT_CODE_INTERACTION_AdsClicked = 21;

	/**
	 * 插屏广告展示失败
	 */
	public final static int RESULT_CODE_INTERACTION_AdsRenderFail = 22;

	/**
	 * 插屏广告关闭
	 */
	public final static int RESULT_CODE_INTERACTION_AdsDismissed = 23;

	/**
	 * 激励视频广告展示
	 */
	public final static int RESULT_CODE_REWARDVIDEO_AdsShown = 30;

	/**
	 * 激励视频广告点击
	 */
	public final static int RESULT_CODE_REWARDVIDEO_AdsClicked = 31;

	/**
	 * 激励视频广告关闭
	 */
	public final static int RESULT_CODE_REWARDVIDEO_AdsDismissed = 32;

	/**
	 * 激励视频广告出错
	 */
	public final static int RESULT_CODE_REWARDVIDEO_AdsError = 33;

	/**
	 * 激励视频广告跳过
	 */
	public final static int RESULT_CODE_REWARDVIDEO_AdsSkipped = 34;

	/**
	 * 激励视频广告播放完毕
	 */
	public final static int RESULT_CODE_REWARDVIDEO_AdsComplete = 35;

	/**
	 * 激励视频广告加载完成
	 */
	public final static int RESULT_CODE_REWARDVIDEO_AdsLoaded = 36;

	/**
	 * 全屏视频广告展示
	 */
	public final static int RESULT_CODE_FULLSCREENVIDEO_AdsShown = 40;

	/**
	 * 全屏视频广告点击
	 */
	public final static int RESULT_CODE_FULLSCREENVIDEO_AdsClicked = 41;

	/**
	 * 全屏视频广告关闭
	 */
	public final static int RESULT_CODE_FULLSCREENVIDEO_AdsDismissed = 42;

	/**
	 * 全屏视频广告出错
	 */
	public final static int RESULT_CODE_FULLSCREENVIDEO_AdsError = 43;

	/**
	 * 全屏视频广告跳过
	 */
	public final static int RESULT_CODE_FULLSCREENVIDEO_AdsSkipped = 44;

	/**
	 * 全屏视频广告播放完毕
	 */
	public final static int RESULT_CODE_FULLSCREENVIDEO_AdsComplete = 45;

	/**
	 * 横幅广告
	 */
	public final static int Type_BannerAd = 2;

	/**
	 * 开屏广告
	 */
	public final static int Type_SplashAd = 1;
	/**
	 * 插屏广告
	 */
	public final static int Type_InterstitialAd = 3;
	/**
	 * 原生广告
	 */
	public final static int Type_NativeAd = 4;
	/**
	 * 原生激励广告
	 */
	public final static int Type_NativeRewardAd = 5;
	/**
	 * 原生模板广告
	 */
	public final static int Type_NativeTempletAd = 6;
	/**
	 * 激励视频广告
	 */
	public final static int Type_RewardVideoAd = 7;
	/**
	 * 全屏视频广告
	 */
	public final static int Type_FullScreenVideoAd = 8;

	/**
	 * Implemented in native code. It receives the adapter's class name in slash form together with
	 * the code and message.
	 */
	private static native void nativeOnAdsResult(String curAdapter, int curCode, String curMsg);

	/**
	 * Called when ads activity finished.
	 *
	 * @param curObj  The adapter which creates ads result
	 * @param curCode type of ads result code.
	 * @param curMsg  Error message about ads result,it maybe empty
	 */
	public static void onAdsResult(final InterfaceAds curObj, final int curCode, final String curMsg) {
		// Both deliveries run later on the GL thread, not on the adapter's thread, so neither has
		// necessarily happened when onAdsResult returns.
		PluginWrapper.runOnGLThread(new Runnable() {
			public void run() {
				// Turns the dotted class name into the slash form JNI uses for class names, so a
				// class a.b.DemoAds becomes "a/b/DemoAds".
				String curAdapter = curObj.getClass().getName().replace('.', '/');
				// When PluginWrapper reports no JNI, the native call is skipped, while the Java
				// callback below still fires.
				if (!PluginWrapper.isNoJni()) {
					AdsWrapper.nativeOnAdsResult(curAdapter, curCode, curMsg);
				}

				// The callback is looked up when the runnable runs, not when onAdsResult was
				// called, so one registered in between still receives the event. With none
				// registered, the event goes only to the native side.
				ActionCallback callback = PluginWrapper.getCallback();
				if (null != callback) {
					// Passes the adapter object itself rather than its class name, so the receiver
					// can tell which plugin sent the event.
					callback.onActionResult(curObj, curCode, curMsg);
				}
			}
		});
	}
}
