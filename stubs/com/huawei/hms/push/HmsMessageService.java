/* Stand-in for the Huawei HMS push SDK (not served by Maven Central): only the members this project calls. */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The push service; subclasses hear of new tokens through onNewToken. */
public class HmsMessageService extends Service {
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
