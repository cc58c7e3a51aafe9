/*
 * Static entry points that the Lua side of a cocos2d-x game calls to drive login, real-name checks
 * and related settings on the KmsUtil singleton. Calls that show or change SDK views are posted to
 * the UI thread of the current Cocos2dxActivity, which must be an AppBaseActivity. getDeviceId and
 * setSpm run on the caller's thread instead. Results come back through setKmsAuthListener, which
 * hands each JSON result string to a registered Lua function on the GL thread.
 */
package com.belsalix.gameclientlib3;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class KmsHelper {

	/**
	 * 弹出登录框，获取登录信息
	 * @param isAutoLogin 是否是自动登录，false，则弹出sdk登录界面，true：则只做本地人账号验证
	 */
	public static void login(boolean isAutoLogin) {
		// The cast throws ClassCastException if the current cocos2d-x context is not an
		// AppBaseActivity; the same holds in every method here that fetches the activity.
		AppBaseActivity appActivity = (AppBaseActivity) Cocos2dxActivity.getContext();
		// The call returns at once; the login outcome arrives later as a JSON string through the
		// listener set with setKmsAuthListener, not as a return value.
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				KmsUtil.getInstance().login(isAutoLogin);
			}
		});
	}

	/**
	 * 关闭sdk登录、注册、绑定手机界面
	 */
	public static void tryCloseLoginView() {
		AppBaseActivity appActivity = (AppBaseActivity) Cocos2dxActivity.getContext();
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				KmsUtil.getInstance().tryCloseLoginView();
			}
		});
	}

	/**
	 * 刷新oauth_token令牌，官方登录时有效
	 */
	public static void refreshOAuthToken(final String oauthToken) {
		AppBaseActivity appActivity = (AppBaseActivity) Cocos2dxActivity.getContext();
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				KmsUtil.getInstance().refreshOAuthToken(oauthToken);
			}
		});
	}

	/**
	 * 获取设备id
	 */
	public static String getDeviceId() {
		// Not posted to the UI thread, so the id is returned synchronously to the Lua caller.
		return KmsUtil.getInstance().getDeviceId();
	}

	/**
	 * 设置系统键值，SPM打点使用
	 * @param spm SPM值
	 */
	public static void setSpm(String spm) {
		KmsUtil.getInstance().setSpm(spm);
	}

	/**
	 * 设置登录界面背景色，注意：这是全局的，一次设置，全部自动采用
	 * @param red 0~255
	 * @param green 0~255
	 * @param blue 0~255
	 * @param alpha 0~255, 0：完全透明
	 */
	public static void setBackgroundColor(final int red, final int green, final int blue, final int alpha) {
		AppBaseActivity appActivity = (AppBaseActivity) Cocos2dxActivity.getContext();
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				KmsUtil.getInstance().setBackgroundColor(red, green, blue, alpha);
			}
		});
	}

	/**
	 * 实名认证界面
	 */
	public static void tryOpenRealNameView() {
		AppBaseActivity appActivity = (AppBaseActivity) Cocos2dxActivity.getContext();
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				KmsUtil.getInstance().tryOpenRealNameView();
			}
		});
	}

	/**
	 * 设置kms事件监听回调
	 */
	public static void setKmsAuthListener(final int luaFuncId) {
		// Replaces any earlier listener, so only the Lua function given last receives results;
		// luaFuncId is captured by the callback.
		KmsUtil.getInstance().setKmsAuthListener(new KmsUtil.KmsAuthListener(){
			/**
			 * @param resultString 结果
			 */
			@Override
			public void authResultCall(final String resultString) {
				AppBaseActivity appActivity = (AppBaseActivity) Cocos2dxActivity.getContext();
				// The result is posted to the GL thread so that Lua is called from there,
				// whichever thread the SDK reports on.
				appActivity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncId, resultString);
					}
				});
			}
		});
	}
}
