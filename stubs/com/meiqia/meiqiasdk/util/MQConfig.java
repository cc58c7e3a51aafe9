/* Stand-in for the Meiqia customer-chat SDK (not served by Maven Central): only the members this project calls. */
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meiqia.core.callback.OnInitCallback;

import java.util.UUID;

/**
 * init answers later on the main thread, as the SDK does after its round trip: a missing or empty
 * app key fails, any other key succeeds with a client id derived from the key and the package.
 */
public class MQConfig {

    public static void init(final Context context, final String appKey, final OnInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (appKey == null || appKey.isEmpty()) {
                    callback.onFailure(400, "empty app key");
                } else {
                    String seed = appKey + "|" + context.getPackageName();
                    callback.onSuccess(UUID.nameUUIDFromBytes(seed.getBytes()).toString());
                }
            }
        });
    }
}
