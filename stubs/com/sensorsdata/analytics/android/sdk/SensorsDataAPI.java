/* Stand-in for the Sensors Data analytics SDK (not served by Maven Central): only the members this project calls. */
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps what it is given and, with logging enabled, logs each event as it would send it to the
 * configured server URL; nothing leaves the device.
 */
public class SensorsDataAPI {
    private static final String LOG_TAG = "SA.SensorsDataAPI";
    private static SensorsDataAPI mInstance;
    private SAConfigOptions mOptions;
    private String mLoginId;
    private final JSONObject mSuperProperties = new JSONObject();
    private final HashMap<String, Long> mTimers = new HashMap<String, Long>();
    private final List<JSONObject> mEvents = new ArrayList<JSONObject>();

    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
        // The context is ignored here, unlike the real SDK, which needs it to set itself up.
        sharedInstance().mOptions = options;
    }

    public static SensorsDataAPI sharedInstance() {
        if (mInstance == null) {
            mInstance = new SensorsDataAPI();
        }
        return mInstance;
    }

    public void track(String eventName) {
        track(eventName, null);
    }

    public void track(String eventName, JSONObject properties) {
        try {
            JSONObject props = new JSONObject();
            merge(mSuperProperties, props);
            if (properties != null) {
                merge(properties, props);
            }
            JSONObject event = new JSONObject();
            event.put("event", eventName);
            event.put("time", System.currentTimeMillis());
            event.put("login_id", mLoginId);
            event.put("properties", props);
            mEvents.add(event);
            if (mOptions != null && mOptions.mLogEnabled) {
                Log.i(LOG_TAG, "POST " + mOptions.mServerUrl + " " + event);
            }
        } catch (JSONException e) {
            Log.e(LOG_TAG, "track " + eventName + " failed", e);
        }
    }

    public void trackTimerStart(String eventName) {
        mTimers.put(eventName, System.currentTimeMillis());
    }

    /**
     * Adds event_duration (seconds since trackTimerStart) when a timer of that name is running.
     */
    public void trackTimerEnd(String eventName, JSONObject properties) {
        Long start = mTimers.remove(eventName);
        JSONObject props = new JSONObject();
        try {
            if (properties != null) {
                merge(properties, props);
            }
            if (start != null) {
                props.put("event_duration", (System.currentTimeMillis() - start) / 1000.0);
            }
        } catch (JSONException e) {
            Log.e(LOG_TAG, "trackTimerEnd " + eventName + " failed", e);
        }
        track(eventName, props);
    }

    public void registerSuperProperties(JSONObject superProperties) {
        try {
            merge(superProperties, mSuperProperties);
        } catch (JSONException e) {
            Log.e(LOG_TAG, "registerSuperProperties failed", e);
        }
    }

    public void login(String loginId) {
        mLoginId = loginId;
    }

    private static void merge(JSONObject from, JSONObject to) throws JSONException {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            to.put(key, from.get(key));
        }
    }
}
