package com.belsalix.gameclientlib3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.brirenex.kms.auth.AuthService;
import com.brirenex.kms.auth.module.AuthReactJavaModule;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Lua's KmsHelper.login: the React Native login view, and the JS screen's answers reaching Lua. */
@RunWith(RobolectricTestRunner.class)
public class KmsLoginTest {
    /**
     * Joins every message of the tag, one per line, so a check can see both the text and its
     * order.
     */
    private static String log(String tag) {
        StringBuilder out = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.append(item.msg).append('\n');
        }
        return out.toString();
    }

    @Test
    public void loginShowsViewHoldsEventUntilInitAndAnswersLua() throws Exception {
        CrashReport.setServerUrl("http://127.0.0.1:1/");
        AppBaseActivity activity = Robolectric.buildActivity(AppBaseActivity.class).setup().get();
        AppHelper.setNativeCallback(1);
        AppHelper.initPlugin();
        KmsHelper.setKmsAuthListener(7);
        KmsHelper.login(false);
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof ReactRootView);
        // Until the JS screen reports that it has initialised, the auto-login event is held back.
        assertFalse(log("ReactNative").contains("AUTH_NATIVE_AUTO_LOGIN"));
        AuthReactJavaModule js = AuthService.getInstance().getCurrentReactContext().getNativeModule(AuthReactJavaModule.class);
        // Init success releases the held event with AutoLogin=false, as login(false) asked.
        js.onLoginViewInitSuccess(true);
        assertTrue(log("ReactNative").contains("emit [AUTH_NATIVE_AUTO_LOGIN, {AutoLogin=false}]"));

        WritableMap user = Arguments.createMap();
        // "12.0" must reach Lua as the number 12, and the null nick_name must be left out of the
        // data.
        user.putString("user_id", "12.0");
        user.putString("oauth_token", "tok");
        user.putString("oauth_token_expire", "99");
        user.putString("user_account", "acc");
        user.putString("nick_name", null);
        js.onLoginSuccess(user);
        // Waits up to 250 × 20 ms = 5 s for the login view to be taken off the screen.
        for (int i = 0; i < 250 && content.getChildAt(content.getChildCount() - 1) instanceof ReactRootView; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(content.getChildAt(content.getChildCount() - 1) instanceof ReactRootView);

        // Even with the view gone, failures and real-name results still reach listener 7.
        js.onLoginFailed(3, "bad");
        WritableMap realName = Arguments.createMap();
        realName.putString("age", "18");
        realName.putBoolean("is_can_play", true);
        js.onCheckRealNameSuccess(true, realName);
        shadowOf(Looper.getMainLooper()).idle();
        // Every line to Lua starts with the listener id 7. The age arrives as the number 18, not
        // as a string.
        assertTrue(log("Lua").endsWith(
                "7 {\"opcode\":\"loginSuccess\",\"data\":{\"user_id\":12,\"oauth_token\":\"tok\",\"oauth_token_expire\":\"99\",\"user_account\":\"acc\"}}\n"
                + "7 {\"opcode\":\"loginFailed\",\"data\":{\"code\":3,\"msg\":\"bad\"}}\n"
                + "7 {\"opcode\":\"realname\",\"data\":{\"isSuccess\":true,\"age\":18,\"is_can_play\":true}}\n"));
    }
}
