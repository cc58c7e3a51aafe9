/* Stand-in for the Sensors Data analytics SDK (not served by Maven Central): only the members this project calls. */
package com.sensorsdata.analytics.android.sdk;

public class SAConfigOptions {
    String mServerUrl;
    int mAutoTrackEventType;
    boolean mLogEnabled;
    boolean mTrackAppCrash;

    public SAConfigOptions(String serverUrl) {
        mServerUrl = serverUrl;
    }

    public SAConfigOptions setAutoTrackEventType(int eventType) {
        mAutoTrackEventType = eventType;
        return this;
    }

    public SAConfigOptions enableLog(boolean enable) {
        mLogEnabled = enable;
        return this;
    }

    public SAConfigOptions enableTrackAppCrash() {
        mTrackAppCrash = true;
        return this;
    }
}
