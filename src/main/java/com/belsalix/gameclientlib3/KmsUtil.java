/*
 * Wraps the auth SDK's AuthService and CoreWrapper behind one lazily created instance: lifecycle
 * calls are forwarded to CoreWrapper, and auth actions to AuthService. initKMS must run first,
 * because it stores the activity and builds the single AuthActionCallback that login hands to the
 * SDK. That callback turns each login or real-name outcome into a JSON string with an opcode and a
 * data object. It then passes the string to the registered KmsAuthListener, if there is one.
 */
package com.belsalix.gameclientlib3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.brirenex.kms.auth.AuthActionCallback;
import com.brirenex.kms.auth.AuthService;
import com.brirenex.kms.core.CoreWrapper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class KmsUtil {
    /**
     * Created on the first getInstance call and kept from then on; the null check and assignment
     * are not synchronized.
     */
    private static KmsUtil instance = null;
    /**
     * Set by initKMS and passed to the SDK by login, so it is null until initKMS has run.
     */
    private Activity _mainActivity;
    /**
     * Receiver of every JSON result; while it is null, results are built and then dropped.
     */
    private KmsAuthListener _kmsAuthListener = null;
    /**
     * Built once in initKMSCallback and reused for every login call.
     */
    private AuthActionCallback _authActionCallback;

    /**
     * These lifecycle methods do nothing but forward to CoreWrapper, so the SDK sees only the
     * events that the host activity passes on.
     */
    public void onDestroy() {
        CoreWrapper.onDestroy();
    }

    public void onResume() {
        CoreWrapper.onResume();
    }

    public void onPause() {
        CoreWrapper.onPause();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CoreWrapper.onActivityResult(requestCode, resultCode, data);
    }

    public void onRestart() {
        CoreWrapper.onRestart();
    }

    public void onStop() {
        CoreWrapper.onStop();
    }

    public void onNewIntent(Intent intent) {
        CoreWrapper.onNewIntent(intent);
    }

    public static KmsUtil getInstance() {
        if (instance == null) {
            instance = new KmsUtil();
        }
        return instance;
    }

    public void initKMS(Context context, String appKey) {
        // The context must be an Activity, or this cast throws ClassCastException.
        this._mainActivity = (Activity) context;

        // 指定动态模块存放目录
        String bundlePath = "";
        try {
            // If getCanonicalPath throws IOException, bundlePath keeps its initial value and is
            // still passed to CoreWrapper.
            File dirFile = new File(context.getFilesDir().getCanonicalPath() + "/RemoteAssets/bundlePath");
            if (!dirFile.exists()) {
                // The result of mkdirs is not checked; the path is used whether or not the
                // directory was created.
                dirFile.mkdirs();
            }
            bundlePath = dirFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        CoreWrapper.setModulesDynamicBundlePath(bundlePath);
        CoreWrapper.initAllModules(this._mainActivity);

        // 设置SPM
        String spm = AppHelper.getAppSpm();
        setSpm(spm);

        // Runs last; until it runs _authActionCallback is null, so login must follow initKMS.
        initKMSCallback();
    }

    public void setKmsAuthListener(KmsAuthListener authListener) {
        this._kmsAuthListener = authListener;
    }

    /**
     * 弹出登录框，获取登录信息
     * @param isAutoLogin 是否是自动登录，false，则弹出sdk登录界面，true：则只做本地人账号验证
     */
    public void login(boolean isAutoLogin) {
        // The callback built in initKMSCallback delivers the result asynchronously to the
        // listener; nothing is returned here.
        AuthService.getInstance().doLogin(this._mainActivity, this._authActionCallback, isAutoLogin);
    }

    /**
     * 关闭sdk登录、注册、绑定手机界面
     */
    public void tryCloseLoginView() {
        AuthService.getInstance().tryCloseLoginView();
    }

    /**
     * 刷新oauth_token令牌，官方登录时有效
     */
    public void refreshOAuthToken(String oauthToken) {
        AuthService.getInstance().refreshOAuthToken(oauthToken);
    }

    /**
     * 获取设备id
     */
    public String getDeviceId() {
        return AuthService.getInstance().getDeviceId();
    }

    /**
     * 设置系统键值，SPM打点使用
     *
     * @param spm SPM值
     */
    public void setSpm(String spm) {
        AuthService.getInstance().setSpm(spm);
    }

    /**
     * 设置登录界面背景色，注意：这是全局的，一次设置，全部自动采用
     * @param red 0~255
     * @param green 0~255
     * @param blue 0~255
     * @param alpha 0~255, 0：完全透明
     */
    public void setBackgroundColor(int red, int green, int blue, int alpha) {
        // Color.argb packs the four 0-255 values into one int with alpha in the top byte: red 255,
        // green 0, blue 0, alpha 128 gives 0x80FF0000, a half-transparent red.
        AuthService.getInstance().setBackgroundColor(Color.argb(alpha, red, green, blue));
    }

    /**
     * 实名认证界面
     */
    public void tryOpenRealNameView() {
        AuthService.getInstance().tryOpenRealNameView();
    }

    private void initKMSCallback() {
        // Each handler sends a JSON string of the form {"opcode": ..., "data": {...}}; if a
        // JSONException is thrown partway, whatever was already put is still sent.
        this._authActionCallback = new AuthActionCallback() {
            @Override
            public void onLoginFailed(int code, String msg) {
                JSONObject resultJson = new JSONObject();
                try {
                    // Example: code 1001 with msg "timeout" becomes
                    // {"opcode":"loginFailed","data":{"code":1001,"msg":"timeout"}}.
                    resultJson = resultJson.put("opcode", "loginFailed");
                    JSONObject data = new JSONObject();
                    data.put("code", code);
                    data.put("msg", msg);
                    resultJson = resultJson.put("data", data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (_kmsAuthListener != null) {
                    _kmsAuthListener.authResultCall(resultJson.toString());
                }
            }

            @Override
            public void onLoginSuccessed(HashMap result) {
                JSONObject resultJson = new JSONObject();
                try {
                    resultJson = resultJson.put("opcode", "loginSuccess");
                    JSONObject data = new JSONObject();
                    // user_id, oauth_token and oauth_token_expire must be present and non-null. A
                    // missing one makes get return null and toString throw NullPointerException,
                    // which the JSONException handler does not catch, so no result is sent.
                    data.put("user_id", parseInt(result.get("user_id").toString())); // 用户id(int)
                    data.put("oauth_token", result.get("oauth_token").toString()); // oauth_token令牌
                    data.put("oauth_token_expire", result.get("oauth_token_expire").toString()); // 令牌到期时间

                    // 后续的，都是非必要的，因此，这里做个判空处理
                    if (result.containsKey("login_type")) {
                        if (result.get("login_type") != null) {
                            data.put("login_type", parseInt(result.get("login_type").toString())); // 登录方式
                        }
                    }
                    if (result.containsKey("user_account")) {
                        if (result.get("user_account") != null) {
                            data.put("user_account", result.get("user_account").toString()); // 用户账号(string)
                        }
                    }
                    if (result.containsKey("mobile_num")) {
                        if (result.get("mobile_num") != null) {
                            data.put("mobile_num", result.get("mobile_num").toString()); // 手机号码
                        }
                    }
                    if (result.containsKey("nick_name")) {
                        if (result.get("nick_name") != null) {
                            data.put("nick_name", result.get("nick_name").toString()); // 昵称
                        }
                    }

                    resultJson = resultJson.put("data", data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (_kmsAuthListener != null) {
                    _kmsAuthListener.authResultCall(resultJson.toString());
                }
            }

            @Override
            public void onRealNameChecked(boolean isPass, HashMap result) {
                JSONObject resultJson = new JSONObject();
                try {
                    resultJson = resultJson.put("opcode", "realname");
                    JSONObject data = new JSONObject();
                    // isSuccess is always present; which other keys follow depends on it.
                    data.put("isSuccess", isPass);

                    if (isPass) // 有很多字段，都是可有可无的
                    {
                        // On a pass, age is required in the same way as the login ids above, while
                        // is_can_play and is_had_auth are optional.
                        data.put("age", parseInt(result.get("age").toString())); // 年龄
                        if (result.containsKey("is_can_play")) {
                            if (result.get("is_can_play") != null) {
                                // Boolean.parseBoolean gives true only for the text "true",
                                // ignoring case, so a value such as "1" becomes false.
                                data.put("is_can_play", Boolean.parseBoolean(result.get("is_can_play").toString())); // true-允许游戏，false-不允许游戏
                            }
                        }
                        if (result.containsKey("is_had_auth")) {
                            if (result.get("is_had_auth") != null) {
                                data.put("is_had_auth", Boolean.parseBoolean(result.get("is_had_auth").toString())); // true-已实名认证，false-未进行实名认证
                            }
                        }
                    } else {
                        // On failure only msg is read; age and the other pass fields are not sent.
                        if (result.containsKey("msg")) {
                            if (result.get("msg") != null) {
                                data.put("msg", result.get("msg").toString()); // 未通过的提示语
                            }
                        }
                    }
                    resultJson = resultJson.put("data", data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (_kmsAuthListener != null) {
                    _kmsAuthListener.authResultCall(resultJson.toString());
                }
            }
        };
    }

    /**
     * Parses through double so that numeric text such as "12345.0" still works: it becomes 12345,
     * "3.9" becomes 3 because the cast drops the fraction, and values beyond the int range clamp
     * to Integer.MAX_VALUE or MIN_VALUE. Non-numeric text throws NumberFormatException, which the
     * callers do not catch.
     */
    private int parseInt(String value) {
        return (int) Double.parseDouble(value);
    }

    /**
     * Single-method receiver for the JSON result strings; KmsHelper implements it to forward them
     * to Lua.
     */
    public interface KmsAuthListener {
        public void authResultCall(final String resultString);
    }
}
