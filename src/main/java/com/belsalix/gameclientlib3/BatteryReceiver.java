package com.belsalix.gameclientlib3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Keeps the last battery level as a percentage.
 */
public class BatteryReceiver extends BroadcastReceiver {
	/**
	 * Stays 0 until the first battery broadcast arrives.
	 */
	private int mLevel = 0;

	public int getLevel() {
		return mLevel;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The activity's filter is shared with its other receivers.
		if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			// Scaled to a percentage: level 30 of scale 40 gives 75. A scale of zero or below
			// keeps the raw level.
			mLevel = scale > 0 ? level * 100 / scale : level;
		}
	}
}
