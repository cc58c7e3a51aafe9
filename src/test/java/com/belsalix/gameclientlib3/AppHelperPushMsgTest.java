package com.belsalix.gameclientlib3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** getPushMsg: "" before the plug-ins are loaded, then the tapped push's message once. */
@RunWith(RobolectricTestRunner.class)
public class AppHelperPushMsgTest {
    @Test
    public void pushMessageIsGivenOnce() {
        // The launch intent as a tapped push carries it.
        Intent tapped = new Intent(Intent.ACTION_MAIN).putExtra("pushMsg", "table 5 is open");
        Robolectric.buildActivity(AppBaseActivity.class, tapped).setup();
        assertEquals("", AppHelper.getPushMsg());

        // Crash reports go to a closed local port, so loading the plug-ins sends nothing outward.
        CrashReport.setServerUrl("http://127.0.0.1:1/");
        AppHelper.setNativeCallback(1);
        AppHelper.initPlugin();
        // Lets the main-thread work queued by initPlugin run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("table 5 is open", AppHelper.getPushMsg());
        // Once read, the message is cleared.
        assertEquals("", AppHelper.getPushMsg());
    }
}
