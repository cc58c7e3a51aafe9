package com.belsalix.xsdk.sensordata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belsalix.gameclientlib3.AppBaseActivity;
import com.belsalix.gameclientlib3.AppHelper;
import com.belsalix.xsdk.AgentManger;
import com.brirenex.kms.auth.AuthService;
import com.brirenex.kms.auth.module.AuthReactJavaModule;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.TreeSet;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsAdapterTest {
    @Test
    public void eventsFromTheLoginModuleAndTheGameReachTheServerLog() throws Exception {
        CrashReport.setServerUrl("http://127.0.0.1:1/");
        Robolectric.buildActivity(AppBaseActivity.class).setup();
        AppHelper.initPlugin();
        shadowOf(Looper.getMainLooper()).idle();
        AuthReactJavaModule module = AuthService.getInstance().getCurrentReactContext().getNativeModule(AuthReactJavaModule.class);
        AnalyticsAdapter analytics = (AnalyticsAdapter) AgentManger.getInstance().getAnalyticsPlugin();

        WritableMap shared = Arguments.createMap();
        shared.putString("vip", "3");
        // Shared properties are set before login and before any event, because the loop below
        // requires vip=3 on every logged event.
        module.setAnalyticsSharedProperties(shared);
        analytics.login("u1");
        module.analyticsLogEvent("open");
        module.analyticsLogEventWithJson("pay", "{\"amount\":6}");
        // Malformed JSON must not be sent. The last assert expects it to be logged as an
        // exception, and the key set must stay at four events.
        module.analyticsLogEventWithJson("bad", "{amount");
        Hashtable<String, String> params = new Hashtable<>();
        params.put("level", "2");
        analytics.logEvent("win", params);
        assertTrue(analytics.isSupportFunction("logTimedKVEventBegin"));
        // The timed event is named by Param1. Begin and end give one event, "round", that carries
        // event_duration.
        analytics.logTimedKVEventBegin(new JSONObject("{\"Param1\":\"round\"}"));
        analytics.logTimedKVEventEnd(new JSONObject("{\"Param1\":\"round\"}"));

        HashMap<String, JSONObject> sent = new HashMap<>();
        // Each log line under this tag is one POST. Sent events are keyed by name, so a repeated
        // name keeps only its last properties.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SA.SensorsDataAPI")) {
            assertTrue(item.msg.startsWith("POST http://127.0.0.1:18080/sa {"));
            JSONObject event = new JSONObject(item.msg.substring(item.msg.indexOf('{')));
            assertEquals("u1", event.getString("login_id"));
            assertEquals("3", event.getJSONObject("properties").getString("vip"));
            sent.put(event.getString("event"), event.getJSONObject("properties"));
        }
        // A TreeSet sorts the names, so this check does not depend on the send order.
        assertEquals("[open, pay, round, win]", new TreeSet<>(sent.keySet()).toString());
        assertEquals(6, sent.get("pay").getInt("amount"));
        assertEquals("2", sent.get("win").getString("level"));
        assertTrue(sent.get("round").has("event_duration"));
        assertTrue(ShadowLog.getLogsForTag("sensorsdata.AnalyticsAdapter").stream()
                .anyMatch(i -> i.msg.equals("Exception in logEventWithJsonString")));
    }
}
