package com.belsalix.xsdk;

import android.content.Intent;

/**
 * Activity 生命周期监听
 */
public interface PluginListener {
	/**
	 * PluginWrapper calls these on a copy of its list, in the order listeners were added.
	 */
	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onRestart();

	void onNewIntent(Intent intent);

	void onActivityResult(int requestCode, int resultCode, Intent data);
}
