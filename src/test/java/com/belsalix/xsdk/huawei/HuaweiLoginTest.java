package com.belsalix.xsdk.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.util.Base64;

import com.belsalix.xsdk.InterfaceUser;
import com.brirenex.kms.auth.AuthService;
import com.brirenex.kms.auth.module.AuthReactJavaModule;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;

import java.io.File;
import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

public class HuaweiLoginTest extends HuaweiTest {
    @Test
    public void signInGivesThePlayerAndItsToken() throws Exception {
        start(new Intent(), UserAdapter.class);
        AuthReactJavaModule auth = AuthService.getInstance().getCurrentReactContext()
                .getNativeModule(AuthReactJavaModule.class);
        // The channel is read from the login module of the running React context.
        assertEquals("HMS_SDK", auth.getChannelPlatform());
        InterfaceUser user = mAgents.getUserPlugin("HuaWei");

        // The SDKWrapper instance is shared, so the init state is restored right after this check.
        SDKWrapper.getInstance().setmInitResult(false);
        user.login();
        assertEquals(6, result());
        SDKWrapper.getInstance().setmInitResult(true);

        // A sign-in that fails, then one that succeeds.
        auth.doThirdplatformLogin();
        // A statusCode in the answer makes the sign-in fail with 5.
        assertEquals(5, signIn(new Intent().putExtra("statusCode", 2002)));
        auth.doThirdplatformLogin();
        assertEquals(2, signIn(new Intent().putExtra("authorizationCode", "code-1").putExtra("openId", "open-1")));
        assertEquals("open-1", user.getUserId());
        // The access token is Base64 of JSON holding the authorization code, with the open id as
        // playerId.
        JSONObject token = new JSONObject(new String(Base64.decode(user.getAccessToken(), Base64.DEFAULT)));
        assertEquals("code-1", token.getString("authorizationCode"));
        assertEquals("open-1", token.getString("playerId"));

        Hashtable<String, String> info = new Hashtable<>();
        info.put("userId", "1001");
        ((UserAdapter) user).setUserInfo(info);
        // setUserInfo starts the anti-addiction check. A sign-in without real-name flags reports
        // 13.
        assertEquals(13, result());

        // A real-name adult: the anti-addiction check stops polling and reports nothing.
        user.login();
        assertEquals(2, signIn(new Intent().putExtra("authorizationCode", "code-2").putExtra("openId", "open-2")
                .putExtra("isRealName", true).putExtra("isAdult", true)));
        info.put("userId", "1002");
        ((UserAdapter) user).setUserInfo(info);
        idle();
        // Nothing at all was reported, not just no 13.
        assertTrue(mCodes.isEmpty());

        // An account switch in the same process: the check starts again and reports 13.
        user.login();
        assertEquals(2, signIn(new Intent().putExtra("authorizationCode", "code-4").putExtra("openId", "open-4")));
        ((UserAdapter) user).setUserInfo(info);
        assertEquals(13, result());
    }

    /** A real-name minor ends the process: run in a JVM of its own, as the forceClose test does. */
    @Test
    public void aMinorPlayerEndsTheProcess() throws Exception {
        // Runs the current JVM's java with the same classpath. JUnitCore exits 1 when a test
        // fails.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Drobolectric.usePreinstrumentedJars=false", "-cp", System.getProperty("java.class.path"),
                JUnitCore.class.getName(), MinorSignIn.class.getName()).inheritIO().start();
        try {
            // waitFor returns false after 120 seconds. The finally block kills the child either
            // way.
            assertTrue(p.waitFor(120, TimeUnit.SECONDS));
            // 0 only if the process is ended before fail runs; reaching fail makes JUnitCore exit
            // with 1.
            assertEquals(0, p.exitValue());
        } finally {
            p.destroyForcibly();
        }
    }

    /** Run by aMinorPlayerEndsTheProcess; fails (exit 1) when the process goes on. */
    public static class MinorSignIn extends HuaweiTest {
        @Test
        public void realNameMinorSignsIn() throws Exception {
            start(new Intent(), UserAdapter.class);
            mAgents.getUserPlugin().login();
            assertEquals(2, signIn(new Intent().putExtra("authorizationCode", "code-3").putExtra("openId", "open-3")
                    .putExtra("isRealName", true)));
            Hashtable<String, String> info = new Hashtable<>();
            info.put("userId", "1003");
            ((UserAdapter) mAgents.getUserPlugin()).setUserInfo(info);
            // Runs the check that should end the process.
            idle();
            fail("the process went on");
        }
    }
}
