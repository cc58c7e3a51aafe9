/* Stand-in for the Huawei IAP SDK (not served by Maven Central): only the members this project calls. */
package com.huawei.hms.iap.entity;

public class PurchaseIntentReq {
    String mProductId;
    int mPriceType;
    String mDeveloperPayload;

    public void setProductId(String productId) {
        mProductId = productId;
    }

    public void setPriceType(int priceType) {
        mPriceType = priceType;
    }

    public void setDeveloperPayload(String developerPayload) {
        mDeveloperPayload = developerPayload;
    }
}
