/* Stand-in for the Huawei IAP SDK (not served by Maven Central): only the members this project calls. */
package com.huawei.hms.iap;

import android.app.Activity;

public class Iap {
    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }
}
