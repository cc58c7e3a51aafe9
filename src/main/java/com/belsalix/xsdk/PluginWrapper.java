package com.belsalix.xsdk;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the game activity for the plugins, reads the plugin list and developer info from the
 * asset CONFIG_ASSET, creates the plugins and fans the activity lifecycle out to their listeners.
 */
public class PluginWrapper {
	private static final String LOG_TAG = "PluginWrapper";
	private static final String CONFIG_ASSET = "xsdk/plugins.json";

	private static Context sContext = null;
	private static GLSurfaceView sGLSurfaceView = null;
	private static Handler sMainThreadHandler = null;
	private static ActionCallback sCallback = null;
	private static JSONObject sConfig = null;
	private static List<PluginListener> sListeners = new ArrayList<PluginListener>();

	/**
	 * Must run first: config reads and plugin creation use sContext, and runOnMainThread uses the
	 * handler created here.
	 */
	public static void init(Context context) {
		sContext = context;
		sMainThreadHandler = new Handler(Looper.getMainLooper());
	}

	public static void setGLSurfaceView(GLSurfaceView value) {
		sGLSurfaceView = value;
	}

	public static void setCallback(ActionCallback callback) {
		sCallback = callback;
	}

	public static ActionCallback getCallback() {
		return sCallback;
	}

	/**
	 * The config asset is read once; a missing or broken file gives no plugins and no developer info.
	 */
	private static JSONObject getConfig() {
		// Set to an empty object before reading, so a failed read is never retried and later calls
		// see no plugins and no developer info.
		if (sConfig == null) {
			sConfig = new JSONObject();
			try {
				InputStream is = sContext.getAssets().open(CONFIG_ASSET);
				byte[] data = new byte[is.available()];
				is.read(data);
				is.close();
				sConfig = new JSONObject(new String(data, "UTF-8"));
			} catch (Exception e) {
				PluginHelper.logE(LOG_TAG, "read " + CONFIG_ASSET + " failed", e);
			}
		}
		return sConfig;
	}

	public static List<String> getSupportPlugins() {
		List<String> plugins = new ArrayList<String>();
		JSONArray names = getConfig().optJSONArray("plugins");
		// A missing "plugins" array gives an empty list; entries that are not strings are turned
		// into text.
		for (int i = 0; names != null && i < names.length(); i++) {
			plugins.add(names.optString(i));
		}
		return plugins;
	}

	public static Hashtable<String, String> getDeveloperInfo() {
		Hashtable<String, String> devInfo = new Hashtable<String, String>();
		JSONObject info = getConfig().optJSONObject("developerInfo");
		if (info != null) {
			Iterator<String> keys = info.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// Every value becomes a string; a nested object becomes its JSON text.
				devInfo.put(key, info.optString(key));
			}
		}
		return devInfo;
	}

	/**
	 * Creates the plugin at classPath ("a/b/C") with its (Context) constructor and registers it; a
	 * plugin that cannot be created is logged and skipped.
	 */
	public static void initPlugin(String classPath) {
		try {
			// For example, "com/x/Foo" becomes "com.x.Foo".
			Class<?> c = Class.forName(classPath.replace('/', '.'));
			// The plugin needs an accessible constructor taking exactly one Context; any other
			// shape ends in the catch below.
			Object plugin = c.getDeclaredConstructor(Context.class).newInstance(sContext);
			AgentManger.getInstance().setPlugin(plugin);
		} catch (Exception e) {
			PluginHelper.logE(LOG_TAG, "init plugin " + classPath + " failed", e);
		}
	}

	public static void runOnMainThread(Runnable r) {
		// The handler is null until init has run.
		sMainThreadHandler.post(r);
	}

	public static void runOnGLThread(Runnable r) {
		// Without a GL view the task runs at once, on the caller's thread.
		if (sGLSurfaceView != null) {
			sGLSurfaceView.queueEvent(r);
		} else {
			r.run();
		}
	}

	/**
	 * The game's native side is loaded with the engine, so results also go to it.
	 */
	public static boolean isNoJni() {
		return false;
	}

	public static void addListener(PluginListener listener) {
		sListeners.add(listener);
	}

	public static void removeListener(PluginListener listener) {
		sListeners.remove(listener);
	}

	private static List<PluginListener> listeners() {
		// Iterating a copy lets a listener add or remove listeners during its own call.
		return new ArrayList<PluginListener>(sListeners);
	}

	/**
	 * Listeners run in the order they were added.
	 */
	public static void onResume() {
		for (PluginListener listener : listeners()) {
			listener.onResume();
		}
	}

	public static void onPause() {
		for (PluginListener listener : listeners()) {
			listener.onPause();
		}
	}

	public static void onStop() {
		for (PluginListener listener : listeners()) {
			listener.onStop();
		}
	}

	public static void onRestart() {
		for (PluginListener listener : listeners()) {
			listener.onRestart();
		}
	}

	public static void onDestroy() {
		for (PluginListener listener : listeners()) {
			listener.onDestroy();
		}
	}

	public static void onNewIntent(Intent intent) {
		for (PluginListener listener : listeners()) {
			listener.onNewIntent(intent);
		}
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (PluginListener listener : listeners()) {
			listener.onActivityResult(requestCode, resultCode, data);
		}
	}
}
