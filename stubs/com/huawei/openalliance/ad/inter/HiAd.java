/* Stand-in for the Huawei ads SDK (not served by Maven Central): only the members this project calls. */
package com.huawei.openalliance.ad.inter;

import android.content.Context;

public class HiAd {
    public static HiAd getInstance(Context context) {
        return new HiAd();
    }

    /** The stand-in ads use no user info, so the choice changes nothing. */
    public void enableUserInfo(boolean enable) {
    }
}
