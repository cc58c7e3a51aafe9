/*
 * Wraps the Meiqia customer-service SDK as a lazily created singleton. initSDK stores the activity
 * and app key, checks the phone-state permission and starts MQConfig; setUserInfo builds the
 * client profile; startChat opens the chat screen with that profile. The synchronous init path and
 * the asynchronous init callback share mInited. startChat reads mActivity, mUserId and
 * mClientInfo, so initSDK, and normally setUserInfo, must run before it.
 */
package com.belsalix.xsdk.meiqia;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.belsalix.xsdk.ILoginCallback;
import com.belsalix.xsdk.PluginHelper;
import com.belsalix.xsdk.PluginListener;
import com.belsalix.xsdk.PluginWrapper;
import com.meiqia.core.MQManager;
import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;

import java.util.HashMap;
import java.util.Hashtable;

public class SDKWrapper {
	private static final String LOG_TAG = "meiqia.SDKWrapper";
	private static SDKWrapper mInstance = null;
	private static final String PLUGIN_NAME = "meiqia";
	private static final String PLUGIN_VERSION = "0.0.1";
	private boolean mInited;
	private String mUserId = "";
	private Activity mActivity = null;
	private String mMeiqiaAppKey;
	private ServiceAdapter mServiceAdapter=null;

	/**
	 * Created on the first call without locking; every caller then shares the one instance.
	 */
	static public SDKWrapper getInstance() {
		if (mInstance == null) {
			mInstance = new SDKWrapper();
		}
		return mInstance;
	}

	public boolean initSDK(Activity activity,
			Hashtable<String, String> curDevInfo,Object adapter,ILoginCallback handler) {
		// The adapter is cast and stored before the mInited check, so every call replaces it even
		// when initialisation is skipped.
		mServiceAdapter=(ServiceAdapter)adapter;
		if (mInited) {
			return true;
		}
		mActivity = activity;
		// Each call that gets past the mInited check registers another listener: for example, a
		// call refused for missing permission followed by a retry leaves two.
		setPluginListener();

		mMeiqiaAppKey=curDevInfo.get("MeiqiaAppKey");
		
		// On API 23 and later, a missing READ_PHONE_STATE grant returns false before MQConfig
		// starts, leaving mInited false so a later call tries again.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			if (ContextCompat.checkSelfPermission(mActivity,
					Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		
		// The private initSDK returns true as soon as MQConfig.init is called; its callback later
		// sets mInited true or false, so isInited can change after this returns.
		mInited=initSDK();
		return mInited;
	}

	private boolean initSDK(){
		MQConfig.init(mActivity, mMeiqiaAppKey, new OnInitCallback() {
			@Override
			public void onSuccess(String clientId) {
				SDKWrapper.this.mInited=true;
			}

			@Override
			public void onFailure(int code, String message) {
				SDKWrapper.this.mInited=false;
			}
		});
		return true;
	}
	
	private void setPluginListener() {
		logD("setPluginListener");
		PluginWrapper.addListener(new PluginListener(){
			
			@Override
			public void onResume() {
				logD("onResume");
			}

			@Override
			public void onPause() {
				logD("onPause");
			}

			@Override
			public void onStop() {
				logD("onStop");
			}

			@Override
			public void onDestroy() {
				logD("onDestroy");
			}

			@Override
			public void onActivityResult(int requestCode, int resultCode,
					Intent data) {
			}
			@Override
			public void onNewIntent(Intent data) {
			}

			@Override
			public void onRestart() {
			}
			
			
		});
	}
	
	/**
	 * Built by setUserInfo and handed to the chat intent; stays null until setUserInfo runs.
	 */
	HashMap<String, String> mClientInfo;
	public void setUserInfo(final Hashtable<String, String> userInfo){
		logD("SDKWrapper:userInfo start");
		mUserId=userInfo.get("userId");
		mClientInfo = new HashMap<String, String>();
		// A missing key becomes the text "null" in the joined name: with userAccount absent and
		// userId "42", the name is "null#42".
		mClientInfo.put("name", userInfo.get("userAccount")+"#"+userInfo.get("userId"));
		mClientInfo.put("用户昵称", userInfo.get("userAccount"));
		mClientInfo.put("用户Id", userInfo.get("userId"));
		mClientInfo.put("设备型号", android.os.Build.MODEL);
		mClientInfo.put("应用名称", userInfo.get("gameName"));
		mClientInfo.put("应用Id", userInfo.get("appId"));
		mClientInfo.put("应用版本", userInfo.get("gameVersion"));
		mClientInfo.put("历史ID列表", userInfo.get("userAccounts"));
		mClientInfo.put("渠道", userInfo.get("channel"));
		logD("SDKWrapper:userInfo setted");
	}
	
	public void startChat(){
		
		logD("SDKWrapper start chat");
		
		// Relies on mActivity and mMeiqiaAppKey from an earlier public initSDK call, and does not
		// wait for the init callback.
		if(!mInited)initSDK();
		// without a known user, fall back to a random 7-digit customer id
		if(mUserId==null||mUserId.equals(""))mUserId=""+(int)(Math.random()*9000000+1000000);
		// Math.random() lies in [0,1), so a fallback id spans 1000000 to 9999999; it is kept in
		// mUserId, so later chats reuse it until setUserInfo replaces it.
		Intent intent = new MQIntentBuilder(mActivity)
		.setCustomizedId(mUserId)
		.updateClientInfo(mClientInfo)
		.build();
		mActivity.startActivity(intent);
	}
	
	public boolean isInited() {
		return mInited;
	}

	public String getSDKVersion() {
		return MQManager.getMeiqiaSDKVersion();
	}

	public String getPluginVersion() {
		return PLUGIN_VERSION;
	}

	public String getPluginName() {
		return PLUGIN_NAME;
	}

	protected void logE(String msg, Exception e) {
		if (e == null) {
			PluginHelper.logE(LOG_TAG, msg);
		} else {
			PluginHelper.logE(LOG_TAG, msg, e);
		}
	}
	protected void logD(String msg) {
		try {
			PluginHelper.logD(LOG_TAG, msg);
		} catch (Exception e) {
			logE("logD error", e);
		}
	}
	protected void logI(String msg) {
		try {
			PluginHelper.logI(LOG_TAG, msg);
		} catch (Exception e) {
			logE("logD error", e);
		}
	}

	public int getUnreadMsgCount() {
		// Always returns zero; the SDK is not asked for an unread count.
		return 0;

	}
}
