/* Stand-in for the Huawei ads SDK (not served by Maven Central): only the members this project calls. */
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    /** Nothing to set up: each ad is loaded on its own. */
    public static void init(Context context) {
    }
}
