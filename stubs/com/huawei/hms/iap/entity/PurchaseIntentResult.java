/* Stand-in for the Huawei IAP SDK (not served by Maven Central): only the members this project calls. */
package com.huawei.hms.iap.entity;

import android.content.Intent;

import com.huawei.hms.support.api.client.Status;

/** Its status resolves to the purchase activity, whose Intent carries the request's fields. */
public class PurchaseIntentResult {
    private final Status mStatus;

    public PurchaseIntentResult(PurchaseIntentReq req) {
        Intent purchase = new Intent("com.huawei.hms.iap.PURCHASE")
                .putExtra("productId", req.mProductId)
                .putExtra("priceType", req.mPriceType)
                .putExtra("developerPayload", req.mDeveloperPayload);
        mStatus = new Status(0, purchase);
    }

    public Status getStatus() {
        return mStatus;
    }
}
