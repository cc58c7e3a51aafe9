/*
 * Bridges the plugin layer's user interface to the SDKWrapper in this package. Construction
 * records the activity and the latest instance, then queues SDK initialisation on the main thread.
 * Initialisation, login and user-info saving all run through PluginWrapper.runOnMainThread and
 * report outcomes as integer codes via actionResult to UserWrapper. Login refuses to start until
 * SDKWrapper reports itself initialised, and setUserInfo acts only while SDKWrapper reports a
 * logged-in user. The status getters delegate straight to SDKWrapper's singleton.
 */
package com.belsalix.xsdk.huawei;

import android.app.Activity;
import android.content.Context;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.AppPlayerInfo;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.belsalix.xsdk.ILoginCallback;
import com.belsalix.xsdk.InterfaceUser;
import com.belsalix.xsdk.PluginHelper;
import com.belsalix.xsdk.PluginWrapper;
import com.belsalix.xsdk.UserWrapper;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class UserAdapter implements InterfaceUser {
	private static final String LOG_TAG = "huawei.UserAdapter";
	private Activity mActivity = null;
	/**
	 * Static so the init callbacks and actionResult can reach the most recently constructed
	 * adapter; each new construction replaces it.
	 */
	private static UserAdapter mInstance = null;

	public UserAdapter(Context ctx) {
		// The context must be an Activity; any other Context fails this cast with
		// ClassCastException.
		mActivity = (Activity) ctx;
		// Set before configDeveloperInfo, because the queued runnable reads getmInstance() when it
		// runs and would otherwise hand SDKWrapper null.
		mInstance = this;
		configDeveloperInfo(PluginWrapper.getDeveloperInfo());
	}

	public static UserAdapter getmInstance() {
		return mInstance;
	}

	@Override
	public void configDeveloperInfo(final Hashtable<String, String> curDevInfo) {
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// Reports code 0 when the init callback succeeds, and 1 when it fails or initSDK
				// returns false at once; the callback's own ret is not passed on.
				if (!SDKWrapper.getInstance().initSDK(mActivity, curDevInfo, UserAdapter.getmInstance(), new ILoginCallback() {
							@Override
							public void onSuccessed(int ret, String msg) {
								actionResult(0, msg);
							}
							@Override
							public void onFailed(int ret, String msg) {
								actionResult(1, msg);
							}
				})) {
					actionResult(1, "SDKWrapper.getInstance().initSDK return false");
					return;
				}
			}
		});
	}

	@Override
	public void login() {
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// Without initialisation, login reports code 6 and returns, so callers must wait
				// for the init result before logging in.
				if (!SDKWrapper.getInstance().isInited()) {
					actionResult(6, "");
					logD("invoked SDKWrapper.getInstance().initSDK()");
					return;
				}
				SDKWrapper.getInstance().userLogin(mActivity,  new ILoginCallback() {
					@Override
					public void onSuccessed(int ret, String msg) {
						actionResult(2, msg);
					}
					@Override
					public void onFailed(int ret, String msg) {
						// On failure the SDK's own ret becomes the reported code, whereas success
						// always reports 2.
						actionResult(ret, msg);
					}
				});
			}
		});
	}
	
	public void realNameRegister(){
	}

	@Override
	public void logout() {
	}

	@Override
	public boolean isLoggedIn() {
		return SDKWrapper.getInstance().isLoggedIn();
	}

	public boolean canSwitchAccount() {
		return false;
	}

	@Override
	public String getUserId() {
		return SDKWrapper.getInstance().getUserId();
	}

	@Override
	public String getAccessToken() {
		return SDKWrapper.getInstance().getAccessToken();
	}

	@Override
	public void setDebugMode(boolean debug) {
		logD("setDebugMode(" + debug + ") invoked! it is not used.");
	}

	@Override
	public String getSDKVersion() {
		return SDKWrapper.getInstance().getSDKVersion();
	}

	@Override
	public String getPluginVersion() {
		return SDKWrapper.getInstance().getPluginVersion();
	}

	@Override
	public String getPluginName() {
		return SDKWrapper.getInstance().getPluginName();
	}

	public String getPlatform() {
		return SDKWrapper.getInstance().getPlatform();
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

	@Override
	public boolean isSupportFunction(String methodName) {
		// getMethods also lists inherited public methods, so names such as "toString" or "wait"
		// count as supported, and overloads match by name alone.
		Method[] selfMethods = UserAdapter.class.getMethods();

		for (Method method : selfMethods) {
			if (method.getName().equals(methodName)) {
				return true;
			}
		}
		return false;
	}

	public void setUserInfo(final Hashtable<String, String> userinfo){
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				
				// Nothing happens, not even storing the id, unless the SDK already reports a
				// logged-in user.
				if (SDKWrapper.getInstance().isLoggedIn()){
					PlayersClient client = Games.getPlayersClient(mActivity);

			        AppPlayerInfo playerInfo = new AppPlayerInfo();
			        // Area, rank, role and sociaty are fixed values; only playerId comes from the
			        // caller's "userId" entry.
			        playerInfo.area = "1";
			        playerInfo.rank = "level 1";
			        playerInfo.role = "player";
			        playerInfo.sociaty = "acme";

			        playerInfo.playerId = userinfo.get("userId");
			        SDKWrapper.getInstance().setUserId(userinfo.get("userId"));
			        client.savePlayerInfo(playerInfo).addOnSuccessListener(new OnSuccessListener<Void>() {
			            @Override
			            public void onSuccess(Void ret) {
			                logD("save player info successfully ");
			            }
			        }).addOnFailureListener(new OnFailureListener() {
			            @Override
			            public void onFailure(Exception e) {
			                // Failures that are not an ApiException are dropped without logging.
			                if (e instanceof ApiException) {
			                    String result = "rtnCode:" + ((ApiException)e).getStatusCode();
			                    logE(result, e);
			                }
			            }
			        });
					// Runs right after the save is queued, without waiting for the save listeners
					// to fire.
					SDKWrapper.getInstance().antiAddiction();
				}
			}
		});
	}
	
	public void actionResult(int code, String msg) {
		// Reports against the static instance, which is not necessarily this object if several
		// adapters were constructed.
		UserWrapper.onActionResult(mInstance, code, "");
	}
	
	public void realNameRegisterQuery(){
		SDKWrapper.getInstance().realNameRegisterQuery();
	}
	
	public boolean getRealNameRegisterQueryResult(){
		return SDKWrapper.getInstance().getRealNameRegisterQueryResult();
	}

}
