/* Stand-in for the Huawei JOS games SDK (not served by Maven Central): only the members this project calls. */
package com.huawei.hms.jos.games;

/** The floating game menu; nothing here draws it. */
public class BuoyClient {
    BuoyClient() {
    }

    public void showFloatWindow() {
    }

    public void hideFloatWindow() {
    }
}
