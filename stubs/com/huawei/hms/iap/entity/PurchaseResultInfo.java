/* Stand-in for the Huawei IAP SDK (not served by Maven Central): only the members this project calls. */
package com.huawei.hms.iap.entity;

import android.content.Intent;

/**
 * Read from the Intent the purchase activity returns: extras "returnCode" (int, 0 = paid),
 * "inAppPurchaseData" and "inAppDataSignature". No Intent, or no code in it, is a failed purchase (1).
 */
public class PurchaseResultInfo {
    private final int mReturnCode;
    private final String mInAppPurchaseData;
    private final String mInAppDataSignature;

    public PurchaseResultInfo(Intent data) {
        mReturnCode = data == null ? 1 : data.getIntExtra("returnCode", 1);
        mInAppPurchaseData = data == null ? null : data.getStringExtra("inAppPurchaseData");
        mInAppDataSignature = data == null ? null : data.getStringExtra("inAppDataSignature");
    }

    public int getReturnCode() {
        return mReturnCode;
    }

    public String getInAppPurchaseData() {
        return mInAppPurchaseData;
    }

    public String getInAppDataSignature() {
        return mInAppDataSignature;
    }
}
