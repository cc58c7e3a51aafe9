package com.brirenex.kms.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Core of the KMS modules. The asset kms/modules.json names each module with its adapter class
 * and params; initAllModules creates the adapters, and the host activity's lifecycle goes on to
 * every added ActivityListener.
 */
public class CoreWrapper {
    private static final String MODULES_CONFIG = "kms/modules.json";
    /**
     * Stays empty until setModulesDynamicBundlePath is called.
     */
    private static String mModulesDynamicBundlePath = "";
    private static JSONObject mModules;
    private static ArrayList<ActivityListener> mListeners = new ArrayList<>();

    public static void setModulesDynamicBundlePath(String path) {
        mModulesDynamicBundlePath = path;
    }

    public static String getModulesDynamicBundlePath() {
        return mModulesDynamicBundlePath;
    }

    public static void initAllModules(Activity activity) {
        try (InputStream in = activity.getAssets().open(MODULES_CONFIG)) {
            // \A matches only the start of input, so next() returns the whole file. An empty file
            // throws.
            mModules = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            Iterator<String> names = mModules.keys();
            while (names.hasNext()) {
                String adapter = mModules.getJSONObject(names.next()).getString("adapter");
                // Each adapter needs a public constructor taking one Context. The instance is not
                // kept here.
                Class.forName(adapter).getConstructor(Context.class).newInstance(activity);
            }
        } catch (Exception e) {
            // Any failure, such as a missing asset, bad JSON or a missing adapter class, ends
            // startup. Adapters created before it stay created, and mModules stays set.
            throw new RuntimeException(e);
        }
    }

    /**
     * The params of the named module, or null before initAllModules or for a module without params.
     */
    public static JSONObject getModuleParams(String moduleName) {
        JSONObject module = mModules == null ? null : mModules.optJSONObject(moduleName);
        return module == null ? null : module.optJSONObject("params");
    }

    public static void addListener(ActivityListener listener) {
        mListeners.add(listener);
    }

    public static void removeListener(ActivityListener listener) {
        mListeners.remove(listener);
    }

    public static void onResume() {
        // The live list is iterated, unlike in PluginWrapper, so a listener must not add or remove
        // listeners while it is being called.
        for (ActivityListener listener : mListeners) {
            listener.onResume();
        }
    }

    public static void onPause() {
        for (ActivityListener listener : mListeners) {
            listener.onPause();
        }
    }

    public static void onDestroy() {
        for (ActivityListener listener : mListeners) {
            listener.onDestroy();
        }
    }

    public static void onStop() {
        for (ActivityListener listener : mListeners) {
            listener.onStop();
        }
    }

    public static void onRestart() {
        for (ActivityListener listener : mListeners) {
            listener.onRestart();
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityListener listener : mListeners) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onNewIntent(Intent intent) {
        for (ActivityListener listener : mListeners) {
            listener.onNewIntent(intent);
        }
    }
}
