package com.belsalix.gameclientlib3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Bugly started by initPlugin, then Lua's crash-report calls. */
@RunWith(RobolectricTestRunner.class)
public class CrashUtilTest {
    /** The start as Android and Lua run it; Bugly keeps its first init for the whole JVM. */
    static void start() {
        // Port 1 on the loopback address keeps Bugly's uploads on this machine.
        CrashReport.setServerUrl("http://127.0.0.1:1/");
        Robolectric.buildActivity(AppBaseActivity.class).setup();
        AppHelper.initPlugin();
        // Runs the work posted by the activity's setup and by initPlugin, so Bugly has finished
        // starting before any test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initPluginTakesAppIdFromShippedConfig() {
        start();
        assertEquals("b1001bugly", CrashReport.getAppID());
    }

    @Test
    public void luaSetsUserIdAndSceneTag() {
        start();
        AppHelper.setUserInfo(7);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7", CrashReport.getUserId());

        AppHelper.setUserSceneTag(5);
        // A tag of 0 does not replace the earlier tag 5.
        AppHelper.setUserSceneTag(0);
        assertEquals(5, CrashReport.getUserSceneTagId(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void logMapsLevelsOntoBuglyLog() {
        start();
        // Bugly's debug switch (isDebug of its init): BuglyLog then also writes each line to logcat.
        com.tencent.bugly.proguard.p.c = true;
        // Levels 50, 40, 30, 20 and 10 must come out as error, warn, info, debug and verbose, in
        // that order.
        for (int level : new int[] {50, 40, 30, 20, 10}) {
            AppHelper.log("LuaLog", "level " + level, level);
        }
        List<Integer> types = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LuaLog")) {
            types.add(item.type);
        }
        assertEquals(Arrays.asList(Log.ERROR, Log.WARN, Log.INFO, Log.DEBUG, Log.VERBOSE), types);
    }
}
