/* Stand-in for the Huawei JOS games SDK (not served by Maven Central): only the members this project calls. */
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
