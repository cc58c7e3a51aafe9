/* Stand-in for the Huawei HMS base SDK (not served by Maven Central): only the members this project calls. */
package com.huawei.hms.api;

import android.app.Application;

public class HuaweiMobileServicesUtil {
    /** Nothing here keeps the application: the stand-ins take the context from each call. */
    public static void setApplication(Application application) {
    }
}
