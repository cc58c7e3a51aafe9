package com.belsalix.xsdk.huawei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.belsalix.xsdk.InterfaceUser;
import com.brirenex.kms.auth.AuthService;
import com.brirenex.kms.auth.module.AuthReactJavaModule;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Hashtable;

public class HuaweiLoginTest extends HuaweiTest {
    @Test
    public void signInGivesThePlayerAndItsToken() throws Exception {
        start(new Intent(), UserAdapter.class);
        AuthReactJavaModule auth = AuthService.getInstance().getCurrentReactContext()
                .getNativeModule(AuthReactJavaModule.class);
        assertEquals("HMS_SDK", auth.getChannelPlatform());
        InterfaceUser user = mAgents.getUserPlugin("HuaWei");

        SDKWrapper.getInstance().setmInitResult(false);
        user.login();
        assertEquals(6, result());
        SDKWrapper.getInstance().setmInitResult(true);

        // A sign-in that fails, then one that succeeds.
        auth.doThirdplatformLogin();
        assertEquals(5, signIn(new Intent().putExtra("statusCode", 2002)));
        auth.doThirdplatformLogin();
        assertEquals(2, signIn(new Intent().putExtra("authorizationCode", "code-1").putExtra("openId", "open-1")));
        assertEquals("open-1", user.getUserId());
        JSONObject token = new JSONObject(new String(Base64.decode(user.getAccessToken(), Base64.DEFAULT)));
        assertEquals("code-1", token.getString("authorizationCode"));
        assertEquals("open-1", token.getString("playerId"));

        Hashtable<String, String> info = new Hashtable<>();
        info.put("userId", "1001");
        ((UserAdapter) user).setUserInfo(info);
        assertEquals(13, result());
    }

    private int signIn(Intent answer) throws InterruptedException {
        idle();
        ShadowActivity.IntentForResult started = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals("com.huawei.hms.account.SIGN_IN", started.intent.getAction());
        assertEquals(8888, started.requestCode);
        shadowOf(mActivity).receiveResult(started.intent, Activity.RESULT_OK, answer);
        return result();
    }
}
