package com.belsalix.xsdk.tdriskcloud;

import android.app.Activity;
import android.content.Context;

import com.belsalix.xsdk.InterfaceRiskControl;
import com.belsalix.xsdk.PluginWrapper;

/**
 * Risk-control plugin: created by the plugin loader, it starts SDKWrapper with the activity and
 * answers with the SDK's event result; the argument is not used.
 */
public class RiskControlAdapter implements InterfaceRiskControl {

	public RiskControlAdapter(Context ctx) {
		// The cast fails unless the context passed to PluginWrapper.init is an Activity.
		SDKWrapper.getInstance().initSDK((Activity) ctx, PluginWrapper.getDeveloperInfo(), this, null);
	}

	@Override
	public String getRiskControlResult(String param) {
		return SDKWrapper.getInstance().getRiskControlResult();
	}
}
