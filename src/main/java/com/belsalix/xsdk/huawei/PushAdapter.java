/*
 * Connects HMS push to the plugin framework's push interface, keeping the device token and the
 * message that launched the activity. The constructor records the activity and static instance and
 * reads any pushMsg extra from the launch intent. It then starts a background thread that
 * initialises the shared SDKWrapper, reports the outcome through PushWrapper.onActionResult, and
 * fetches the token. The token may also arrive through setToken from HuaweiPushMessageService, so
 * mToken holds the last value written.
 */
package com.belsalix.xsdk.huawei;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.belsalix.xsdk.ILoginCallback;
import com.belsalix.xsdk.InterfacePush;
import com.belsalix.xsdk.PluginHelper;
import com.belsalix.xsdk.PluginWrapper;
import com.belsalix.xsdk.PushWrapper;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class PushAdapter implements InterfacePush {

    // Constants
    private static final String LOG_TAG = "huawei.PushWrapper";

    // Debug flag
    private static boolean mDebug = false;

    // Current activity.
    private Activity mActivity = null;

    // Current adapter instance.
    private static PushAdapter mInstance = null;

    /**
     * Written from the background fetch thread and from setToken, and read by getToken on any
     * thread; volatile makes each write visible to readers.
     */
    private volatile String mToken;

    /**
     * Starts as the empty string, not null, so getPushMsg returns "" when no push launched the
     * app.
     */
    private String mPushMsg = "";

    boolean mInited = false;

    /**
     * The context must be an Activity or this cast throws ClassCastException.
     */
    public PushAdapter(Context context) {
        mActivity = (Activity) context;
        mInstance = this;
        // The launch intent is read before the background init starts, so getPushMsg works as soon
        // as construction returns.
        startActivity(mActivity);
        configDeveloperInfo(PluginWrapper.getDeveloperInfo());
    }

    /**
     * Returns null until an adapter has been constructed; HuaweiPushMessageService checks for
     * that.
     */
    public static PushAdapter getmInstance() {
        return mInstance;
    }

    @Override
    public void configDeveloperInfo(final Hashtable<String, String> curDevInfo) {
        // getToken is a blocking network call, so init and the fetch run on a new thread instead
        // of the main thread.
        new Thread() {
            @Override
            public void run() {
                if (!SDKWrapper.getInstance().initSDK(mActivity, curDevInfo, mInstance, new ILoginCallback() {
                    @Override
                    public void onSuccessed(int resultCode, String resultMsg) {
                        actionResult(0, resultMsg);
                    }

                    @Override
                    public void onFailed(int resultCode, String resultMsg) {
                        actionResult(1, resultMsg);
                    }
                })) {
                    // A false return reports code 1, the same code as the failure callback.
                    actionResult(1, "SDKWrapper.getInstance().initSDK return false");
                }
                // The token fetch runs whatever the init result was.
                try {
                    AGConnectServicesConfig config = AGConnectServicesConfig.fromContext(mActivity);
                    // The app ID comes from the client/app_id entry of the AppGallery Connect
                    // config, and "HCM" is the token scope used for both fetch and delete.
                    String appId = config.getString("client/app_id");
                    String token = HmsInstanceId.getInstance(mActivity).getToken(appId, "HCM");
                    logD("get token:" + token);
                    // An empty token leaves any earlier value, such as one set by setToken, in
                    // place.
                    if(!TextUtils.isEmpty(token)) {
                        mToken=token;
                    }
                } catch(ApiException e) {
                    logE("get token failed, ", e);
                }

            }
        }.start();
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

    @Override
    public String getToken() {
        // May be null until the background fetch or setToken has stored a value.
        return mToken;
    }

    @Override
    public String getPushMsg() {
        return mPushMsg;
    }

    @Override
    public void setPushMsg(String msg) {
        mPushMsg = msg;
    }

    /**
     * A tapped push opens the game with its message in the extra "pushMsg".
     */
    @Override
    public void startActivity(Activity curContext) {
        // Only a non-empty extra replaces the stored message.
        String msg = curContext.getIntent().getStringExtra("pushMsg");
        if (!TextUtils.isEmpty(msg)) {
            mPushMsg = msg;
        }
    }

    public void setToken(String token) {
        this.mToken=token;
    }

    @Override
    public void deleteToken() {
        // deleteToken makes a network call, so like the token fetch it runs on its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AGConnectServicesConfig config = AGConnectServicesConfig.fromContext(mActivity);
                    String appId = config.getString("client/app_id");
                    // Uses the same app ID and scope as the fetch; mToken is not cleared here.
                    HmsInstanceId.getInstance(mActivity).deleteToken(appId, "HCM");
                    logD("deleteToken success.");
                } catch(ApiException e) {
                    logE("deleteToken failed.", e);
                }
            }
        }).start();
    }

    public String getPlatform() {
        return SDKWrapper.getInstance().getPlatform();
    }

    protected static void logE(String msg, Exception e) {
        PluginHelper.logE(LOG_TAG, msg, e);
    }

    protected static void logD(String msg) {
        PluginHelper.logD(LOG_TAG, msg);
    }

    @Override
    public boolean isSupportFunction(String funcName) {
        Method[] pMethods = PushAdapter.class.getMethods();
        for (Method pMth : pMethods) {
            if (pMth.getName().equals(funcName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Code 0 means init succeeded and 1 means it failed; the message is logged and passed to
     * PushWrapper.
     */
    public void actionResult(int nCode, String msg) {
        logD("actionResult code=" + nCode + " msg=" + msg);
        // Callback to Developer.
        PushWrapper.onActionResult(mInstance, nCode, msg);
    }

    @Override
    public void setDebugMode(boolean debug) {
        mDebug = debug;
    }

}
