/*
 * Sends game analytics to Sensors Analytics. The constructor registers the object as a plugin
 * lifecycle listener and starts SensorsDataAPI with the server URL from the developer info. After
 * that, event methods turn Hashtables, JSON strings or JSONObject payloads into track calls on the
 * shared SensorsDataAPI instance. The JSON-taking handlers read the event name from "Param1" and
 * return early when no context was supplied. The session, error and plain timed-event methods only
 * log, and the lifecycle callbacks are empty.
 */
package com.belsalix.xsdk.sensordata;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belsalix.xsdk.InterfaceAnalytics;
import com.belsalix.xsdk.PluginHelper;
import com.belsalix.xsdk.PluginListener;
import com.belsalix.xsdk.PluginWrapper;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsAdapter implements InterfaceAnalytics,PluginListener{
	private static String sAppChannel;

	protected static String LOG_TAG = "sensorsdata.AnalyticsAdapter";
	private Context mContext = null;
	/**
	 * Static, so only the URL from the most recently constructed adapter is kept.
	 */
	private static String sSaServerUrl;
	private static final String PLUGIN_NAME = "Sensors";
	private static final String PLUGIN_VERSION = "1.0.0";
	private static final String SDK_VERSION = "3.2.11";

	public AnalyticsAdapter(Context context) {
		mContext = context;

		// finalize removes this listener again when the object is collected.
		PluginWrapper.addListener(this);
		// Must follow the mContext assignment above, because startWithConfigOptions is given
		// mContext.
		configDeveloperInfo(PluginWrapper.getDeveloperInfo());
	}

	protected static void logE(String msg, Exception e) {
		PluginHelper.logE(LOG_TAG, msg, e);
	}
	protected static void logD(String msg) {
		PluginHelper.logD(LOG_TAG, msg);
	}
	protected static void logI(String msg) {
		PluginHelper.logI(LOG_TAG, msg);
	}
	protected static void logW(String msg) {
		Log.w(LOG_TAG, msg);
	}

	protected void finalize() {
		PluginWrapper.removeListener(this);
	}

	public boolean isValid() {
		return mContext != null;
	}

	public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
		// A missing "SensorServerUrl" key leaves the URL null, and that value is passed to
		// SAConfigOptions as is.
		sSaServerUrl=cpInfo.get("SensorServerUrl");
		SAConfigOptions saConfigOptions = new SAConfigOptions(sSaServerUrl);
		// The auto-track value 15 is passed to the SDK unchanged; SDK logging and crash tracking
		// are switched on every time.
		saConfigOptions.setAutoTrackEventType(15).enableLog(true).enableTrackAppCrash();
		SensorsDataAPI.startWithConfigOptions(mContext, saConfigOptions);
		logD("SensorsData init finish");
	}

	public void setDebugMode(boolean debugMode) {
	}

	public void startSession(String appKey) {
		logD("startSession invoked!");
	}

	public void stopSession() {
		logD("stopSession invoked!");
	}

	public void setSessionContinueMillis(int interval) {
		logD("setSessionContinueMillis invoked!");
	}

	public void setCaptureUncaughtException(boolean enabled) {
		logD("setCaptureUncaughtException invoked!");
	}

	public void logError(String errorId, String message) {
		logD("logError invoked!");
	}


	public void logEvent(String eventId) {
		logD("logEvent(" + eventId + ") invoked!");
		// Tracks the event with no properties.
		SensorsDataAPI.sharedInstance().track(eventId);
	}

	public void logEvent(String eventId, Hashtable<String, String> paramMap) {
		logD("logEvent(" + eventId + "," + paramMap.toString() + ") invoked!");
		// Converted to a HashMap so a JSONObject can be built from its entries; a null paramMap
		// has already thrown NullPointerException at the logD call above.
		HashMap<String, String> params = changeTableToMap(paramMap);
		JSONObject jsonObject = new JSONObject(params);
		SensorsDataAPI.sharedInstance().track(eventId, jsonObject);
	}

	public void logEventWithJsonString(String eventId, String jsonString) {
		try{
			// Invalid JSON is caught and logged, and no event is sent.
			JSONObject jsonObject = new JSONObject(jsonString);
			SensorsDataAPI.sharedInstance().track(eventId, jsonObject);
		}catch(Exception e){
			logE("Exception in logEventWithJsonString", e);
		}
	}

	public void logTimedEventBegin(String eventId) {
		logD("logTimedEventBegin(" + eventId + ") invoked!");
	}

	public void logTimedEventEnd(String eventId) {
		logD("logTimedEventEnd(" + eventId + ") invoked!");
	}

	protected void logTimedKVEventBegin(JSONObject json){
		logD("logTimedKVEventBegin invoked! event : " + json.toString());
		// With a null context the call is dropped after logging.
		if(!isValid()) return;
		try{
			String name = json.getString("Param1");
			// A missing "Param1" throws JSONException, which is caught below, so no timer starts.
			SensorsDataAPI.sharedInstance().trackTimerStart(name);
		}catch(Exception e){
			logE("Exception in logTimedKVEventBegin", e);
		}

	}

	protected void logTimedKVEventEnd(JSONObject json){
		logD("logTimedKVEventEnd invoked! event : " + json.toString());
		if(!isValid()) return;
		try{
			String name = json.getString("Param1");
			// The whole object, Param1 included, goes along as event properties when the timer
			// ends.
			SensorsDataAPI.sharedInstance().trackTimerEnd(name,json);
		}catch(Exception e){
			logE("Exception in logTimedKVEventEnd", e);
		}
	}

	private HashMap<String, String> changeTableToMap(Hashtable<String, String> paramMap) {
		HashMap<String, String> params = new HashMap<String, String>();
		// Hashtable holds no null keys or values, so every entry copies across unchanged.
		for(String key : paramMap.keySet()) {
			params.put(key, paramMap.get(key));
		}
		return params;
	}

	private HashMap<String, String> getMapFromJson(JSONObject json) {
		HashMap<String, String> params = new HashMap<String, String>();
		try {
			// An exception on any key stops the loop, and the entries read so far are returned.
			Iterator<String> it = json.keys();
			while (it.hasNext()) {
				String key = it.next();
				params.put(key, json.getString(key));
			}
		}catch (Exception e) {
			logE("Error when get HashMap from JSONObject", e);
		}
		return params;
	}

	/**
	 * Matches by name only, so any overload of a method that this class declares, public or
	 * protected (the JSON-based handlers), counts as supported.
	 */
	public boolean isSupportFunction(String funcName) {
		// getDeclaredMethods leaves out inherited methods: "toString" gives false,
		// "logTimedKVEventBegin" gives true, and "changeTableToMap" gives false because it is
		// private.
		Method[] selfMethods = AnalyticsAdapter.class.getDeclaredMethods();

		for(Method method : selfMethods) {
			if (method.getName().equals(funcName) && !Modifier.isPrivate(method.getModifiers())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The properties become super properties on every later event.
	 */
	public void setSharedProperties(HashMap<String, Object> properties) {
		SensorsDataAPI.sharedInstance().registerSuperProperties(new JSONObject(properties));
	}

	public void login(String account) {
		SensorsDataAPI.sharedInstance().login(account);
	}


	/**
	 * sensordata not support now ,use logTimedKVEventBegin instead
	 */
	protected void logTimedEventWithLabelBegin(JSONObject json){
		logD("logTimedEventWithLabelBegin invoked! event : " + json.toString());
		logW("this function is not supported sensorsdata analytics, plaza use logTimedKVEventBegin");
		if(!isValid()) return;
		try{
			// Param1 and Param2 are read only to check that they exist; nothing is tracked, so a
			// failure only logs.
			json.getString("Param1");
			json.getString("Param2");
		}catch(Exception e){
			logE("Exception in logTimedEventWithLabelBegin", e);
		}

	}
	/**
	 * sensordata not support now ,use logTimedKVEventEnd instead
	 */
	protected void logTimedEventWithLabelEnd(JSONObject json){
		logD("logTimedEventWithLabelEnd invoked! event : " + json.toString());
		logW("this function is not supported sensorsdata analytics, plaza use logTimedKVEventEnd");
		if(!isValid()) return;
		try{
			// As in the begin variant, both values are read and discarded, and no timer or event
			// is touched.
			json.getString("Param1");
			json.getString("Param2");
		}catch(Exception e){
			logE("Exception in logTimedEventWithLabelEnd", e);
		}
	}
	/**
	 * sensordata not support now ,use logTimedKVEvent instead
	 */
	protected void logEventWithDuration(JSONObject json){
		logD("logEventWithDuration invoked! event : " + json.toString());
		logW("this function is not supported sensorsdata analytics, plase use logTimedKVEvent or logEvent with map param type ");
		if(!isValid()) return;
		try{
			String param1 = json.getString("Param1");
			// Tracked as an ordinary event named by Param1, with the whole object, Param1
			// included, as properties.
			SensorsDataAPI.sharedInstance().track(param1,json);
		}catch(Exception e){
			logE("Exception in logEventWithDuration", e);
		}

	}

	/**
	 * sensordata not support now ,plase use logEvent with param type jsonString or map
	 */
	public void logEvent(String eventId, Hashtable<String, String> paramMap, int i){
		logD("logEventValue(" + eventId + "," + paramMap.toString() + "," + String.valueOf(i) + ") invoked!");
		logW("sensorsdata could not supported the param of duration ,you should put duration into a Hashtable and call function logEvent");
		try {
			// The JSONObject is built from the map's entries, then "duration" overwrites any
			// same-named key: {"level":"3"} with i=40 tracks {"level":"3","duration":40}.
			JSONObject json = new JSONObject(paramMap);
			json.put("duration", i);
			SensorsDataAPI.sharedInstance().track(eventId, json);

		} catch (JSONException e) {
			// A JSONException is only printed to standard error and not sent through logE.
			e.printStackTrace();
		}
	}

	protected void logEventWithLabel(JSONObject jo){
		logD("logEventWithLabel invoked! event : " + jo.toString());
		if(!isValid()) return;
		try{
			String param1 = jo.getString("Param1");
			// Uses the same payload shape as logEventWithDuration: Param1 names the event and the
			// full object becomes its properties.
			SensorsDataAPI.sharedInstance().track(param1,jo);
		}catch(Exception e){
			logE("Exception in logEventWithLabel", e);
		}
	}
	protected void logEventWithDurationLabel(JSONObject jo){
		logD("logEventWithDurationLabel invoked! event : " + jo.toString());
		if(!isValid()) return;
		try{
			String param1 = jo.getString("Param1");
			SensorsDataAPI.sharedInstance().track(param1,jo);
		}catch(Exception e){
			logE("Exception in logEventWithDurationLabel", e);
		}
	}
	protected void logEventWithDurationParams(JSONObject jo){
		logD("logEventWithDurationParams invoked! event : " + jo.toString());
		if(!isValid()) return;
		try{
			String param1 = jo.getString("Param1");
			// getInt throws when Param2 is missing or cannot be read as an int, so nothing is
			// tracked.
			int param2 = jo.getInt("Param2");
			// Without Param3 nothing is tracked. With it, duration is written into Param3 itself:
			// {"Param1":"battle","Param2":30,"Param3":{"map":"a"}} tracks "battle" with
			// {"map":"a","duration":30}.
			if(jo.has("Param3")) {
				JSONObject params = jo.getJSONObject("Param3");
				params.put("duration",param2);
				SensorsDataAPI.sharedInstance().track(param1,params);
			}
		}catch(Exception e){
			logE("Exception in logEventWithDurationParams", e);
		}
	}

	@Override
	public String getPluginName() {
		return PLUGIN_NAME;
	}

	@Override
	public String getPluginVersion() {
		return PLUGIN_VERSION;
	}

	@Override
	public String getSDKVersion() {
		return SDK_VERSION;
	}

	/**
	 * All lifecycle callbacks are empty; registering in the constructor is the only use made of
	 * the listener role.
	 */
	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {

	}

	@Override
	public void onStop() {

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onRestart() {
	}

}
