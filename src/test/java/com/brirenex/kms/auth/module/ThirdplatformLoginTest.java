package com.brirenex.kms.auth.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belsalix.gameclientlib3.AppBaseActivity;
import com.belsalix.gameclientlib3.AppHelper;
import com.brirenex.kms.auth.AuthService;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** The screen's third-party login through the Huawei user plug-in; results come back as JS events. */
@RunWith(RobolectricTestRunner.class)
public class ThirdplatformLoginTest {
    @Test
    public void pluginLoginResultsReachJs() {
        CrashReport.setServerUrl("http://127.0.0.1:1/");
        AppBaseActivity activity = Robolectric.buildActivity(AppBaseActivity.class).setup().get();
        AppHelper.initPlugin();
        shadowOf(Looper.getMainLooper()).idle();
        AuthReactJavaModule js = AuthService.getInstance().getCurrentReactContext().getNativeModule(AuthReactJavaModule.class);
        js.onLoginViewInitSuccess(true);
        // The channel's only user plug-in is HuaWei, with platform HMS_SDK.
        assertEquals("[HuaWei]", js.getUserPlugins().toString());
        assertTrue(js.isChannelPlatform());
        assertEquals("HMS_SDK", js.getChannelPlatform());

        js.doThirdplatformLoginWithName("HuaWei");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        // The first sign-in is canceled with statusCode 2012. It must reach JS as Ret=5 with an
        // empty message.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent().putExtra("statusCode", 2012));
        // Without a name, the login starts a second sign-in activity for result, which is answered
        // next.
        js.doThirdplatformLogin();
        shadowOf(Looper.getMainLooper()).idle();
        signIn = shadowOf(activity).getNextStartedActivityForResult();
        // A successful result must reach JS as Ret=2, with the openId as UserId.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("authorizationCode", "code1").putExtra("openId", "open1"));
        shadowOf(Looper.getMainLooper()).idle();

        StringBuilder rn = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReactNative")) {
            rn.append(item.msg).append('\n');
        }
        // Both events must appear on consecutive lines in this order. The AccessToken value is not
        // checked, and SDKVersion is checked on its own.
        assertTrue(rn.toString(), rn.toString().contains("emit [XSDK_HANDLE_USER_CALLBACK, {Ret=5, Message=}]\n"
                + "emit [XSDK_HANDLE_USER_CALLBACK, {Ret=2, PluginName=HuaWei, Message=, UserId=open1, AccessToken="));
        assertTrue(rn.toString().contains("SDKVersion=5}]"));
    }
}
