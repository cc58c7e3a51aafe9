package com.brirenex.kms.auth.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.belsalix.gameclientlib3.AppBaseActivity;
import com.belsalix.gameclientlib3.AppHelper;
import com.belsalix.gameclientlib3.KmsHelper;
import com.belsalix.xsdk.AgentManger;
import com.belsalix.xsdk.InterfaceUser;
import com.brirenex.kms.auth.AuthService;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.Arrays;

/** Lua's KmsHelper settings and the JS screen's calls on AuthReactJavaModule. */
@RunWith(RobolectricTestRunner.class)
public class AuthReactJavaModuleTest {
    private AppBaseActivity mActivity;
    private AuthReactJavaModule mJs;

    /**
     * Each test starts its own activity and plug-in init. It drains the main looper before the
     * module is looked up from the current React context.
     */
    @Before
    public void startGame() {
        CrashReport.setServerUrl("http://127.0.0.1:1/");
        mActivity = Robolectric.buildActivity(AppBaseActivity.class).setup().get();
        AppHelper.initPlugin();
        shadowOf(Looper.getMainLooper()).idle();
        mJs = AuthService.getInstance().getCurrentReactContext().getNativeModule(AuthReactJavaModule.class);
    }

    @Test
    public void luaSettingsReachScreenAndEventsReachJs() throws Exception {
        KmsHelper.setSpm("b2.test");
        KmsHelper.setBackgroundColor(255, 0, 0, 128);
        KmsHelper.refreshOAuthToken("onToken");
        KmsHelper.tryOpenRealNameView();
        // The events asserted below are expected only after the screen reports init, so the device
        // id and init call come after the Lua settings.
        mJs.setDeviceId("dev-1");
        mJs.onLoginViewInitSuccess(true);
        String rn = "";
        // The real-name event may come late. The loop sleeps 20 ms and drains the main looper up
        // to 250 times, about 5 s, and the asserts report a miss.
        for (int i = 0; i < 250 && !rn.contains("AUTH_NATIVE_OPEN_REAL_NAME_VIEW"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            rn = ShadowLog.getLogsForTag("ReactNative").toString();
        }
        assertTrue(rn.contains("emit [AUTH_NATIVE_OPEN_REAL_NAME_VIEW, {}]"));
        assertTrue(rn.contains("emit [AUTH_NATIVE_REFRESH_TOKEN, {UserId=onToken}]"));
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        // The login screen's root view must be the last child added to the content view.
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof ReactRootView);
        assertEquals("b2.test", mJs.getSpm());
        // Each of red, green, blue and alpha becomes two hex digits. For example 255,0,0,128 gives
        // #ff000080, since 128 is 0x80.
        assertEquals("#ff000080", mJs.getBackgroundColor());
        assertEquals("dev-1", KmsHelper.getDeviceId());
        assertEquals("{channel=huawei}", mJs.getModuleParams().toString());
        assertEquals(mActivity.getFilesDir().getAbsolutePath(), mJs.getFilesDir());
    }

    @Test
    public void wechatLoginGoesOnToTheRealNameCheck() {
        AgentManger.getInstance().setPlugin(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {InterfaceUser.class},
                (plugin, method, args) -> method.getName().equals("getPluginName") ? new String("wechat") : null));
        mJs.onLoginViewInitSuccess(true);
        KmsHelper.login(false);
        shadowOf(Looper.getMainLooper()).idle();
        WritableMap user = Arguments.createMap();
        user.putString("user_id", "12");
        user.putString("oauth_token", "tok");
        user.putString("oauth_token_expire", "99");
        mJs.onLoginSuccess(user);
        assertTrue(ShadowLog.getLogsForTag("ReactNative").toString().contains("emit [AUTH_NATIVE_SAFETY_CHECK_REAL_NAME, {}]"));
    }

    @Test
    public void loginViewShownFromAnotherActivityMovesThere() {
        KmsHelper.login(false);
        shadowOf(Looper.getMainLooper()).idle();
        AppBaseActivity other = Robolectric.buildActivity(AppBaseActivity.class).setup().get();
        // A second activity asks for login while the screen is shown in the first. The root view
        // must move there, and the old React instance must be destroyed.
        AuthService.getInstance().doLogin(other, null, false);
        ViewGroup content = other.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof ReactRootView);
        assertTrue(ShadowLog.getLogsForTag("ReactNative").toString().contains("Destroyed the instance"));
    }

    @Test
    public void alertDialogPressCallsBack() {
        WritableMap data = Arguments.createMap();
        data.putString("title", "T");
        data.putString("msg", "M");
        data.putString("buttonPositive", "OK");
        data.putString("buttonNegative", "No");
        // A one-slot array lets the lambda store the callback arguments, because a captured local
        // must be effectively final.
        Object[][] got = new Object[1][];
        mJs.showAlertDialog(data, args -> got[0] = args);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The callback gets "buttonClicked" and the DialogInterface constant of the pressed
        // button.
        assertEquals(Arrays.asList("buttonClicked", DialogInterface.BUTTON_NEGATIVE), Arrays.asList(got[0]));
    }

    @Test
    public void verificationHasNoPlugin() {
        mJs.onLoginViewInitSuccess(true);
        // With no verification plug-in, verify emits nothing that names VERIFICATION, and the
        // token is an empty string, not null.
        mJs.verify();
        assertFalse(mJs.isSupportVerify());
        assertEquals("", mJs.getVerificationToken());
        assertFalse(ShadowLog.getLogsForTag("ReactNative").toString().contains("VERIFICATION"));
    }
}
