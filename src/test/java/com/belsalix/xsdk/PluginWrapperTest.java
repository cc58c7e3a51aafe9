package com.belsalix.xsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belsalix.gameclientlib3.AppBaseActivity;
import com.belsalix.gameclientlib3.AppHelper;
import com.belsalix.xsdk.huawei.AdsAdapter;
import com.belsalix.xsdk.huawei.PushAdapter;
import com.belsalix.xsdk.huawei.UserAdapter;
import com.belsalix.xsdk.meiqia.ServiceAdapter;
import com.belsalix.xsdk.sensordata.AnalyticsAdapter;
import com.belsalix.xsdk.tdriskcloud.RiskControlAdapter;
import com.brirenex.kms.auth.AuthService;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PluginWrapperTest {
    private static AgentManger startGame() {
        // Crash reports go to port 1 on the local machine instead of a real server.
        CrashReport.setServerUrl("http://127.0.0.1:1/");
        Robolectric.buildActivity(AppBaseActivity.class).setup();
        AppHelper.setNativeCallback(1);
        AppHelper.initPlugin();
        // Runs what initPlugin posted to the main thread before the plug-ins are read.
        shadowOf(Looper.getMainLooper()).idle();
        return AgentManger.getInstance();
    }

    private static int logs(String tag, String start) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Prefix match: an empty prefix counts every message of the tag.
            n += item.msg.startsWith(start) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void initPluginCreatesEveryListedPluginOnceAndSkipsUnknownNames() {
        AgentManger agents = startGame();
        assertEquals(Collections.singleton("HuaWei"), agents.getUserPlugins().keySet());
        assertEquals(Collections.singleton("HuaWei"), agents.getIAPPlugins().keySet());
        assertTrue(agents.getAdsPlugin() instanceof AdsAdapter);
        assertTrue(agents.getPushPlugin() instanceof PushAdapter);
        assertTrue(agents.getAnalyticsPlugin() instanceof AnalyticsAdapter);
        assertTrue(agents.getRiskControlPlugin() instanceof RiskControlAdapter);
        assertTrue(agents.getServicePlugin() instanceof ServiceAdapter);
        // each of these is logged once per plug-in created
        assertEquals(1, logs("huawei.AdsAdapter", "configDeveloperInfo invoked"));
        assertEquals(1, logs("sensorsdata.AnalyticsAdapter", "SensorsData init finish"));
        assertEquals(1, logs("meiqia.SDKWrapper", "setPluginListener"));
        // No PluginWrapper message at all, so no listed plug-in failed to init.
        assertEquals(0, logs("PluginWrapper", ""));

        InterfaceService service = agents.getServicePlugin();
        // Names resolve under com/belsalix/xsdk/, as the log below shows. A missing class is only
        // logged.
        agents.loadPlugin("nope/Missing");
        agents.loadPlugin("meiqia/ServiceAdapter");
        assertEquals(1, logs("PluginWrapper", "init plugin com/belsalix/xsdk/nope/Missing failed"));
        // Loading a listed plug-in again replaces the instance already held.
        assertNotSame(service, agents.getServicePlugin());
    }

    @Test
    public void activityLifecycleReachesEveryListener() {
        ActivityController<AppBaseActivity> game = Robolectric.buildActivity(AppBaseActivity.class).setup();
        Set<String> first = new TreeSet<>(), second = new TreeSet<>(), all = new TreeSet<>();
        // Two listeners, to show that every registered listener gets each call, not just the first
        // or the last.
        for (Set<String> calls : new Set[] {first, second}) {
            // The proxy records the name of each method called and returns null.
            PluginWrapper.addListener((PluginListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {PluginListener.class}, (p, m, a) -> {
                        calls.add(m.getName());
                        return null;
                    }));
        }
        Intent request = new Intent("pick");
        game.get().startActivityForResult(request, 1);
        // receiveResult drives onActivityResult through the activity.
        shadowOf(game.get()).receiveResult(request, Activity.RESULT_OK, new Intent());
        // This chain reaches every lifecycle step at least once, including newIntent and restart.
        game.newIntent(new Intent()).pause().stop().restart().start().resume().pause().stop().destroy();
        // Every public method of PluginListener is expected, so a method added there must also be
        // reached by the steps above.
        for (Method m : PluginListener.class.getMethods()) {
            all.add(m.getName());
        }
        assertEquals(all, first);
        assertEquals(all, second);
    }

    @Test
    public void userPluginResultReachesTheCallbackSet() {
        UserAdapter user = (UserAdapter) startGame().getUserPlugin();
        // the callback set last is the login module's; it sends to the login screen once that is up
        AuthService.getInstance().initSuccessed(true);
        // Code 6 with an empty message reaches JS as Ret=6 and an empty Message.
        user.actionResult(6, "");
        // The emit is posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, logs("ReactNative", "emit [XSDK_HANDLE_USER_CALLBACK, {Ret=6, Message=}]"));
    }
}
