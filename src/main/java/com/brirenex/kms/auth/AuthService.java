/*
 * Drives a login flow shown in a LoginView and bridges it to native callers. Native code sends
 * events such as auto login, token refresh and the agreement pages to the view's React context.
 * Results arrive through onLoginSuccess, onLoginFailed and onCheckRealNameSuccess, which forward
 * to the stored AuthActionCallback. initAuthService must run first, because the React context
 * comes from the LoginView it creates. Events queued with setEvent are sent once initialization is
 * reported as successful.
 */
package com.brirenex.kms.auth;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.belsalix.xsdk.AgentManger;
import com.belsalix.xsdk.InterfaceUser;
import com.belsalix.xsdk.PluginWrapper;
import com.brirenex.kms.auth.module.AuthReactEventModule;
import com.brirenex.kms.auth.module.XsdkActionCallback;
import com.brirenex.kms.auth.view.LoginView;
import com.brirenex.kms.core.CoreWrapper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthService {
  static AuthService mAuthService;
  /**
   * This handler is created during class initialization, so it posts to the looper of whichever
   * thread first loads AuthService, and the posted view work runs on that thread.
   */
  private static Handler handler = new Handler();
  private Activity mActivity;
  AuthActionCallback mCallback;
  LoginView mLoginView;
  String mDeviceId;

  private String mOAuthToken = "";
  private boolean isInitSuccess = false;
  /**
   * Pending events are keyed by event type, so a second setEvent with the same type replaces the
   * earlier params.
   */
  private HashMap<String, WritableMap> events = new HashMap();

  String mSpm = "";
  String mBackgroundColor = "";

  /**
   * refreshOAuthToken sets this flag so that the next onLoginSuccess closes the view instead of
   * starting the real-name check. doLogin clears it, and so does the end of onLoginSuccess.
   */
  boolean mRefreshingToken = false;

  public static AuthService getInstance() {
    if (mAuthService == null) {
      mAuthService = new AuthService();
    }
    return mAuthService;
  }

  public void initAuthService(Activity activity) {
    mLoginView = new LoginView(activity);
    mLoginView.initLoginView(activity);
    initXsdkActionCallback();
    mActivity = activity;
  }

  public void initXsdkActionCallback() {
    PluginWrapper.setCallback(new XsdkActionCallback());
  }

  public void doLogin(Activity activity, AuthActionCallback authActionCallback, boolean isAutoLogin) {
    // The flag is reset so that an unfinished earlier refresh does not make this login skip the
    // real-name check; the auto-login event is sent only after the callback is stored.
    mLoginView.showLoginView(activity);
    mActivity = activity;
    mCallback = authActionCallback;
    mRefreshingToken = false;
    autoLogin(isAutoLogin);
  }

  public void refreshOAuthToken(String callbackEventName) {
    mRefreshingToken = true;
    WritableMap params = Arguments.createMap();
    params.putString("UserId", callbackEventName);
    AuthReactEventModule.sendEvent(getCurrentReactContext(), "AUTH_NATIVE_REFRESH_TOKEN", params);
  }

  public void tryCloseLoginView() {
    // The worker thread only hands the runnable to the static handler, so the view is closed on
    // the handler's thread.
    new Thread(new Runnable() {
      @Override
      public void run() {
        handler.post(new Runnable() {
          @Override
          public void run() {
            mLoginView.tryCloseLoginView();
          }
        });
      }
    }).start();
  }

  public void tryOpenRealNameView() {
    new Thread(new Runnable() {
      @Override
      public void run() {
        handler.post(new Runnable() {
          @Override
          public void run() {
            WritableMap params = Arguments.createMap();
            AuthReactEventModule.sendEvent(getCurrentReactContext(), "AUTH_NATIVE_OPEN_REAL_NAME_VIEW", params);
            mLoginView.showLoginView(mActivity);
          }
        });
      }
    }).start();
  }

  public void tryOpenUserAgreement() {
    WritableMap params = Arguments.createMap();
    AuthReactEventModule.sendEvent(getCurrentReactContext(), "AUTH_NATIVE_OPEN_USER_AGREEMENT", params);
    mLoginView.showLoginView(mActivity);
  }

  public void tryOpenPrivacyPolicy() {
    WritableMap params = Arguments.createMap();
    AuthReactEventModule.sendEvent(getCurrentReactContext(), "AUTH_NATIVE_OPEN_PRIVACY_POLICY", params);
    mLoginView.showLoginView(mActivity);
  }

  public void tryOpenAgreement() {
    WritableMap params = Arguments.createMap();
    AuthReactEventModule.sendEvent(getCurrentReactContext(), "AUTH_NATIVE_OPEN_AGREEMENTS", params);
    mLoginView.showLoginView(mActivity);
  }

  // ARGB int -> "#RRGGBBAA"
  public void setBackgroundColor(int color) {
    String hexColor = String.format("%08x", color);
    // For 0x80FF0000, %08x gives "80ff0000"; the last six digits "ff0000" followed by the first
    // two "80" make "#ff000080". Negative ints still format as eight hex digits.
    mBackgroundColor = "#" + hexColor.substring(2, 8) + hexColor.substring(0, 2);
  }

  public void setSpm(String spm) {
    mSpm = spm;
  }

  public String getSpm() {
    return mSpm;
  }

  public String getDeviceId() {
    return mDeviceId;
  }

  public boolean isInitSuccess() {
    return isInitSuccess;
  }

  public ReactContext getCurrentReactContext() {
    return mLoginView.getCurrentReactContext();
  }

  public void autoLogin(boolean autoLogin) {
    WritableMap params = Arguments.createMap();
    params.putBoolean("AutoLogin", autoLogin);
    AuthReactEventModule.sendEvent(getCurrentReactContext(), "AUTH_NATIVE_AUTO_LOGIN", params);
  }

  public void onLoginSuccess(HashMap params) {
    if (mCallback == null) return;
    mCallback.onLoginSuccessed(params);

    InterfaceUser userPlugin = AgentManger.getInstance().getUserPlugin();
    // The operators group as (plugin present and name is not "wechat") or refreshing. No plugin and
    // no refresh leads to the real-name check.
    if (userPlugin != null && !"wechat".equals(userPlugin.getPluginName()) || mRefreshingToken) {
      tryCloseLoginView();
    } else {
      WritableMap rnParams = Arguments.createMap();
      AuthReactEventModule.sendEvent(getCurrentReactContext(), "AUTH_NATIVE_SAFETY_CHECK_REAL_NAME", rnParams);
    }

    // The flag is cleared after either branch, so a refresh affects one success only; the early
    // return above leaves it unchanged when no callback is set.
    mRefreshingToken = false;
  }

  public void onLoginFailed(int code, String msg) {
    if (mCallback != null) {
      mCallback.onLoginFailed(code, msg);
    }

    // The view is closed even when no callback is set, as long as initAuthService has created it.
    if (mLoginView != null) {
      tryCloseLoginView();
    }
  }

  public void onCheckRealNameSuccess(boolean isReal, HashMap params) {
    tryCloseLoginView();
    mCallback.onRealNameChecked(isReal, params);
  }

  public void setEvent(String eventType, WritableMap params) {
    events.put(eventType, params);
  }

  public void setDeviceId(String deviceId) {
    mDeviceId = deviceId;
  }

  public void initSuccessed(boolean success) {
    isInitSuccess = success;
    if (isInitSuccess) {
      // Every queued event is sent, but the map is not emptied; clearEvents does that separately.
      AuthReactEventModule.sendEvents(getCurrentReactContext(), events);
    }
  }


  public String getBackgroundColor() {
    return mBackgroundColor;
  }

  public void clearEvents() {
    events.clear();
  }

  public WritableMap getParams() {
    WritableMap rnParams = Arguments.createMap();
    // Each key of the auth module's parameters is copied as a string. A JSONException for one key
    // is printed and that key is skipped, and missing parameters give an empty map.
    JSONObject params = CoreWrapper.getModuleParams("auth");
    if (params == null) {
      return rnParams;
    }
    Iterator<String> iterator = params.keys();
    while (iterator.hasNext()) {
      try {
        String key = iterator.next();
        rnParams.putString(key, params.getString(key));
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    return rnParams;
  }

  public void tryExitApp() {
    mActivity.finish();
    System.exit(0);
  }

  public void showAlertDialog(HashMap params, final Callback cb) {
    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

    // The title, the message and each button are added only when the value is a non-empty string;
    // a value that is not a String fails the cast.
    String title = (String) params.get("title");
    if (title != null && !title.isEmpty()) {
      builder.setTitle(title);
    }
    String msg = (String) params.get("msg");
    if (msg != null && !msg.isEmpty()) {
      builder.setMessage(msg);
    }

    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // All buttons share this listener, so the callback receives "buttonClicked" and Android's
        // which code, for example -1 for positive, -2 for negative and -3 for neutral.
        cb.invoke("buttonClicked", which);
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
      }
    };

    String btnPositive = (String) params.get("buttonPositive");
    if (btnPositive != null && !btnPositive.isEmpty()) {
      builder.setPositiveButton(btnPositive, listener);
    }

    String btnNegative = (String) params.get("buttonNegative");
    if (btnNegative != null && !btnNegative.isEmpty()) {
      builder.setNegativeButton(btnNegative, listener);
    }

    String btnNeutral = (String) params.get("buttonNeutral");
    if (btnNeutral != null && !btnNeutral.isEmpty()) {
      builder.setNeutralButton(btnNeutral, listener);
    }

    AlertDialog dlg = builder.create();

    dlg.setCanceledOnTouchOutside(false);
    dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode,
                           KeyEvent event) {
        // Back finishes the activity and dismisses the dialog; returning false also leaves the key
        // to the dialog's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          mActivity.finish();
          dialog.dismiss();
        }
        return false;
      }
    });

    dlg.show();
  }
}
