package com.belsalix.module.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.brirenex.kms.auth.module.AuthReactJavaModule;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The ids the JS login screen asks AuthReactJavaModule for (deviceinfo, utdid, native-lib). */
@RunWith(RobolectricTestRunner.class)
public class DeviceinfoTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Robolectric gives each test a fresh application, so preferences written by setUtdid don't
     * carry into the next test.
     */
    private final AuthReactJavaModule mModule = new AuthReactJavaModule(new ReactApplicationContext(mApp));

    private List<String> ids() {
        return Arrays.asList(mModule.getDeviceIDv3(), mModule.getDeviceIDv2(), mModule.getOriginalDeviceID());
    }

    // The utdid stand-in keeps the device's utdid in these preferences; a test sets it to play another device.
    private void setUtdid(String utdid) {
        // commit writes before returning, so the next id read sees the new utdid.
        mApp.getSharedPreferences("utdid", Context.MODE_PRIVATE).edit().putString("utdid", utdid).commit();
    }

    @Test
    public void idsAreStableForOneDeviceAndDifferForAnother() {
        List<String> first = ids();
        // Two reads in a row must agree.
        assertEquals(first, ids());
        setUtdid("another-device");
        List<String> other = ids();
        for (int i = 0; i < 3; i++) {
            assertNotNull(first.get(i));
            // Every one of the three ids must change when the utdid changes.
            assertNotEquals(first.get(i), other.get(i));
        }
    }

    @Test
    public void v3FallsBackToTelephonyIdAndRecordsTheType() {
        setUtdid("1234");
        String fromUtdid = mModule.getDeviceIDv3();
        // With an empty utdid, v3 falls back to the telephony id. That id is the same text "1234",
        // so v3 can only differ if it records which source it came from.
        setUtdid("");
        shadowOf((TelephonyManager) mApp.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("1234");
        assertEquals("1234", mModule.getOriginalDeviceID());
        assertNotEquals(fromUtdid, mModule.getDeviceIDv3());
    }

    @Test
    public void deviceInfoCarriesTheKeys() {
        // The exact key set: adding or dropping a key fails this.
        assertEquals(new HashSet<>(Arrays.asList("utdid", "uuid", "device_sign", "device_name", "device_brand",
                "device_model", "device_display_model", "cpu_abi", "display_info", "os_name", "os_version", "os_api",
                "mac_address", "telephony_network", "telephony_operator", "connectivity_wifi", "os_type")),
                mModule.getDeviceInfo().toHashMap().keySet());
    }
}
