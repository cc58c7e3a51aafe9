/*
 * Wraps FMAgent as a process-wide singleton. initSDK stores the activity, initializes FMAgent in
 * the production environment and registers a lifecycle listener with PluginWrapper.
 * getRiskControlResult then asks FMAgent.onEvent for a result string using that stored activity
 * and logs it. initSDK must run before getRiskControlResult, because the activity field starts as
 * null. The listener only logs most lifecycle calls, but on each resume it initializes FMAgent
 * again.
 */
package com.belsalix.xsdk.tdriskcloud;

import android.app.Activity;
import android.content.Intent;

import cn.zenbedex.android.shell.FMAgent;

import com.belsalix.xsdk.ILoginCallback;
import com.belsalix.xsdk.PluginHelper;
import com.belsalix.xsdk.PluginListener;
import com.belsalix.xsdk.PluginWrapper;

import java.util.Hashtable;

public class SDKWrapper {
    private static final String LOG_TAG = "TDRiskControl.SDKWrapper";
    private static final String PLUGIN_NAME = "TDRiskControl";
    private static final String PLUGIN_VERSION = "1.1.1";
    private static final String SDK_VERSION = "3.2.9";
    private static SDKWrapper mInstance = null;
    private Activity mActivity = null;
    private boolean mInited = false;
    public String mEnvironment = null;

    public static SDKWrapper getInstance() {
        if (mInstance == null) {
            mInstance = new SDKWrapper();
        }
        return mInstance;
    }

    public boolean initSDK(Activity activity, Hashtable<String, String> devInfo, Object listener, ILoginCallback loginCallback) {
        // Later calls return true at once, so the first activity passed in is kept and the
        // listener is added only once.
        if (this.mInited) {
            return true;
        }
        this.mActivity = activity;
        this.mInited = false;
        this.mEnvironment = FMAgent.ENV_PRODUCTION;
        FMAgent.init(this.mActivity, this.mEnvironment);
        this.mInited = true;
        setPluginListener();
        return this.mInited;
    }

    public String getRiskControlResult() {
        String result = FMAgent.onEvent(this.mActivity);
        logD(result);
        return result;
    }

    /**
     * The two-argument form is used when no exception is given.
     */
    protected void logE(String msg, Exception e) {
        if (e == null) {
            PluginHelper.logE(LOG_TAG, msg);
        } else {
            PluginHelper.logE(LOG_TAG, msg, e);
        }
    }

    /**
     * A failure inside PluginHelper.logD is caught and passed to logE instead of reaching the
     * caller.
     */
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

    private void setPluginListener() {
        logD("setPluginListener");
        PluginWrapper.addListener(new PluginListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
            }

            @Override
            public void onNewIntent(Intent intent) {
            }

            @Override
            public void onRestart() {
            }

            @Override
            public void onDestroy() {
                logD("onDestroy");
            }

            @Override
            public void onPause() {
                logD("onPause");
            }

            @Override
            public void onResume() {
                logD("onResume");
                // This uses the production constant directly rather than mEnvironment, together
                // with the activity captured when initSDK ran.
                FMAgent.init(mActivity, FMAgent.ENV_PRODUCTION);
            }

            @Override
            public void onStop() {
                logD("onStop");
            }
        });
    }

    public String getPluginName() {
        return PLUGIN_NAME;
    }

    public String getPluginVersion() {
        return PLUGIN_VERSION;
    }

    public String getSDKVersion() {
        return SDK_VERSION;
    }
}
