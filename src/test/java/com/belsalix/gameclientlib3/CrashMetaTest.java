package com.belsalix.gameclientlib3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Own class: Bugly takes its app id once per JVM. */
@RunWith(RobolectricTestRunner.class)
public class CrashMetaTest {
    @Test
    public void metaDataAppIdWinsOverConfig() {
        Application app = RuntimeEnvironment.getApplication();
        // The meta-data must be in place before start(), because Bugly keeps the app id from its
        // first init for the whole JVM. That is why this sits in its own class, apart from
        // CrashUtilTest.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("BUGLY_APPID", "metabugly");
        CrashUtilTest.start();
        assertEquals("metabugly", CrashReport.getAppID());
    }
}
