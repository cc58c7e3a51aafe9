package com.belsalix.gameclientlib3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belsalix.module.paymentcomponent.SelectPaymentActivity;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Hands the web view's and the payment chooser's results to the game activity.
 */
public class ClientReceiver extends BroadcastReceiver {
	/**
	 * The context is cast to AppBaseActivity before the action is checked, so a context of another
	 * type throws even for unrelated actions.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// The activity's filter is shared with its other receivers: only these two actions are ours.
		AppBaseActivity activity = (AppBaseActivity) Cocos2dxActivity.getContext();
		if ("com.belsalix.webviewactivity".equals(intent.getAction())) {
			activity.onAcitivityCallback(intent.getStringExtra("url"), false);
		} else if ("com.belsalix.paymentactivity".equals(intent.getAction())) {
			// The chosen payment travels on the page's scheme, and the game comes back to the front.
			SelectPaymentActivity.finishActivity();
			String result = Uri.parse(intent.getStringExtra("scheme")).buildUpon()
					.appendQueryParameter("payment", intent.getStringExtra("payment")).toString();
			activity.onAcitivityCallback(result, true);
		}
	}
}
