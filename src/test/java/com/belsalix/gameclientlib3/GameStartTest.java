package com.belsalix.gameclientlib3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belsalix.xsdk.AgentManger;
import com.belsalix.xsdk.huawei.HWApplication;
import com.tencent.bugly.crashreport.CrashReport;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The program's start: Android creates HWApplication and the launcher activity, then Lua's first
 * calls at game start. Run alone with `mvn -q test -Dtest=GameStartTest`; it prints what came back.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
    @Test
    public void gameStarts() {
        // Same loopback URL as CrashUtilTest.start, so Bugly sends nothing off the machine.
        CrashReport.setServerUrl("http://127.0.0.1:1/");
        AppBaseActivity activity = Robolectric.buildActivity(AppBaseActivity.class).setup().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof HWApplication);
        // Once setup has run, Cocos2dxActivity's static context is the launcher activity.
        assertEquals(activity, Cocos2dxActivity.getContext());

        // Callback 1 is registered before initPlugin so the messages to Lua printed below are
        // captured from the start.
        AppHelper.setNativeCallback(1);
        AppHelper.initPlugin();
        // Runs the work initPlugin posted to the main thread before anything is read back.
        shadowOf(Looper.getMainLooper()).idle();

        AgentManger agents = AgentManger.getInstance();
        System.out.println("channel: " + AppHelper.getAppChannel());
        System.out.println("plug-ins: user=" + agents.getUserPlugins().keySet() + " iap=" + agents.getIAPPlugins().keySet()
                + " ads=" + agents.getAdsPlugin() + " push=" + agents.getPushPlugin()
                + " analytics=" + agents.getAnalyticsPlugin() + " riskControl=" + agents.getRiskControlPlugin()
                + " service=" + agents.getServicePlugin());
        System.out.println("bugly app id: " + CrashReport.getAppID());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Lua")) {
            System.out.println("to Lua: " + item.msg);
        }
        // The channel and its plug-ins come from the shipped configuration.
        assertEquals("huawei", AppHelper.getAppChannel());
        assertNotNull(agents.getUserPlugin("HuaWei"));
        assertNotNull(agents.getServicePlugin());
    }
}
