/* Stand-in for the Huawei AGConnect config SDK (not served by Maven Central): only the members this project calls. */
package com.huawei.agconnect.config;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** One config per process; the overlaid JSON is read on the first getString, not before. */
public class AGConnectServicesConfig {
    private static AGConnectServicesConfig sInstance;
    private LazyInputStream mOverlay;
    private JSONObject mJson;

    public static synchronized AGConnectServicesConfig fromContext(Context context) {
        if (sInstance == null) {
            sInstance = new AGConnectServicesConfig();
        }
        return sInstance;
    }

    public synchronized void overlayWith(LazyInputStream stream) {
        mOverlay = stream;
        mJson = null;
    }

    /** Walks a path like "client/app_id" through the JSON objects; null when any step is missing. */
    public synchronized String getString(String path) {
        if (mJson == null) {
            try (InputStream in = mOverlay.open()) {
                if (in == null) {
                    return null;
                }
                mJson = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                return null;
            }
        }
        String[] keys = path.split("/");
        JSONObject node = mJson;
        for (int i = 0; i < keys.length - 1 && node != null; i++) {
            node = node.optJSONObject(keys[i]);
        }
        return node == null ? null : node.optString(keys[keys.length - 1], null);
    }
}
