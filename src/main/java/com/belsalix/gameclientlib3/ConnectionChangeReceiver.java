package com.belsalix.gameclientlib3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belsalix.xsdk.PluginHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells Lua of a network change.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (!"android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
			return;
		}
		// On success the message reads {"opcode":"network","data":{"connected":false}}.
		JSONObject nativeData = new JSONObject();
		try {
			nativeData.put("opcode", "network");
			JSONObject object = new JSONObject();
			object.put("connected", PluginHelper.networkReachable(context));
			nativeData.put("data", object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This is sent even when building the JSON failed, and then carries only the fields put
		// before the error.
		AppHelper.doNativeCallback(nativeData.toString());
	}
}
