package cn.zenbedex.android.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import cn.zenbedex.android.provider.query.ContentProviderFlagReader;
import cn.zenbedex.android.provider.query.ContentProviderIdReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import remote.identifier.aidl.IdentifierServiceStub;

/** The risk-control SDK's collectors, used as that SDK uses them: build one with a callback. */
@RunWith(RobolectricTestRunner.class)
public class CollectorsTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    // The bind intent's package and class are hidden strings, which stay as the decoder stand-in gives them.
    private final ComponentName mService = new ComponentName("", "");

    /**
     * Keeps the last provider passed to each callback, so each test can tell which callback fired.
     */
    static class Calls implements cn.zenbedex.android.ipc.provider.BindCallback {
        InfoProvider failed, result, bound;

        public void onBindFailed(InfoProvider p) { failed = p; }

        public void onBindResult(InfoProvider p) { result = p; }

        public void bind(InfoProvider p) { bound = p; }
    }

    @Test
    public void remoteCollectorAnswersWithTheBoundService() {
        // Any bind to mService is answered by this stub with fixed values.
        shadowOf(mApp).setComponentNameAndServiceForBindService(mService, new IdentifierServiceStub() {
            public String getDeviceId() { return "device-7"; }

            public String getSessionId() { return "session-7"; }

            public String getAppInfo() { return "app-7"; }
        });
        Calls calls = new Calls();
        RemoteCollector collector = new RemoteCollector(mApp, calls);
        // Runs the queued connection, which delivers onBindResult.
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(collector, calls.result);
        assertEquals("device-7", collector.getDeviceId());
        assertEquals("session-7", collector.getSessionId());
        assertEquals("app-7", collector.getAppInfo());
    }

    @Test
    public void failedBindIsReported() {
        // bindService to mService now fails, so only onBindFailed should fire.
        shadowOf(mApp).declareComponentUnbindable(mService);
        Calls calls = new Calls();
        RemoteCollector collector = new RemoteCollector(mApp, calls);
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(collector, calls.failed);
        assertNull(calls.result);
        // With no service bound, reads answer null.
        assertNull(collector.getDeviceId());
    }

    @Test
    public void providerReadersWithNoProviderAnswerNull() {
        Calls calls = new Calls();
        ContentProviderIdReader idReader = new ContentProviderIdReader(mApp, calls);
        // bind comes straight from the constructor, before any read.
        assertSame(idReader, calls.bound);
        assertNull(idReader.getDeviceId());

        ContentProviderFlagReader flagReader = new ContentProviderFlagReader(mApp, calls);
        assertSame(flagReader, calls.bound);
        assertNull(flagReader.getDeviceId());
        // The flag reader keeps a log entry even when no provider answers.
        assertFalse(flagReader.getLog().isEmpty());
    }
}
