/* Stand-in for the Huawei ads SDK (not served by Maven Central): only the members this project calls. */
package com.huawei.hms.ads;

public class AdParam {
    private AdParam() {
    }

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
