/* Stand-in for the Meiqia customer-chat SDK (not served by Maven Central): only the members this project calls. */
package com.meiqia.core;

public class MQManager {
    private static final String SDK_VERSION = "stand-in";

    public static String getMeiqiaSDKVersion() {
        return SDK_VERSION;
    }
}
