package com.belsalix.xsdk.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belsalix.gameclientlib3.AppBaseActivity;
import com.belsalix.gameclientlib3.AppHelper;
import com.belsalix.xsdk.ActionCallback;
import com.belsalix.xsdk.AgentManger;
import com.belsalix.xsdk.PluginWrapper;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Starts the game as Android and Lua do, then keeps the codes that one plug-in's results bring to
 * the program's ActionCallback (the login module's, set by initPlugin), which still gets them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HuaweiTest {
    /**
     * Codes are added on whichever thread reports them and read on the test thread.
     */
    final List<Integer> mCodes = new CopyOnWriteArrayList<>();
    AppBaseActivity mActivity;
    AgentManger mAgents = AgentManger.getInstance();

    void start(Intent intent, Class<?> plugin) throws InterruptedException {
        CrashReport.setServerUrl("http://127.0.0.1:1/");
        mActivity = Robolectric.buildActivity(AppBaseActivity.class, intent).setup().get();
        AppHelper.setNativeCallback(1);
        AppHelper.initPlugin();
        // The program's callback is kept and wrapped, so it still gets every result.
        ActionCallback program = PluginWrapper.getCallback();
        PluginWrapper.setCallback((p, code, msg) -> {
            // Exact class match: a subclass of the plug-in isn't counted.
            if (p.getClass() == plugin) {
                mCodes.add(code);
            }
            program.onActionResult(p, code, msg);
        });
        // The push plug-in inits the shared SDKWrapper on its own thread: let it end before the others.
        for (int i = 0; i < 500 && mAgents.getPushPlugin().getToken() == null; i++) {
            Thread.sleep(10);
        }
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 × 10 ms, about ten seconds, idling each pass so posted results run.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        // A condition still false after the wait fails here.
        assertTrue(done.getAsBoolean());
    }

    /** Answers the sign-in activity that the user plug-in started; gives the next code. */
    int signIn(Intent answer) throws InterruptedException {
        idle();
        ShadowActivity.IntentForResult started = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals("com.huawei.hms.account.SIGN_IN", started.intent.getAction());
        assertEquals(8888, started.requestCode);
        shadowOf(mActivity).receiveResult(started.intent, Activity.RESULT_OK, answer);
        return result();
    }

    /** The next code the plug-in reports. */
    int result() throws InterruptedException {
        await(() -> !mCodes.isEmpty());
        // Codes are kept in the order reported; remove(0) takes the oldest.
        return mCodes.remove(0);
    }
}
