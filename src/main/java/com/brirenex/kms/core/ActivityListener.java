package com.brirenex.kms.core;

import android.content.Intent;

/**
 * The host activity's lifecycle, passed on by CoreWrapper.
 */
public interface ActivityListener {
    /**
     * CoreWrapper calls these in the order listeners were added.
     */
    void onResume();

    void onPause();

    void onDestroy();

    void onStop();

    void onRestart();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);
}
