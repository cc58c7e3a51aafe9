package com.belsalix.xsdk.meiqia;

import android.app.Activity;
import android.content.Context;

import com.belsalix.xsdk.InterfaceService;
import com.belsalix.xsdk.PluginWrapper;

import java.util.Hashtable;

/**
 * Customer-chat plugin: created by the plugin loader, it starts SDKWrapper with the activity and
 * the developer info, hands the user info on, and opens the chat on start().
 */
public class ServiceAdapter implements InterfaceService {

	public ServiceAdapter(Context ctx) {
		// The cast fails unless the context passed to PluginWrapper.init is an Activity.
		SDKWrapper.getInstance().initSDK((Activity) ctx, PluginWrapper.getDeveloperInfo(), this, null);
	}

	@Override
	public void start() {
		SDKWrapper.getInstance().startChat();
	}

	public void setUserInfo(Hashtable<String, String> userInfo) {
		SDKWrapper.getInstance().setUserInfo(userInfo);
	}
}
