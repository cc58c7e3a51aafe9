/* Stand-in for the Huawei IAP SDK (not served by Maven Central): only the members this project calls. */
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase, read from its JSON: "purchaseToken", "productId", "accountFlag", "developerPayload",
 * "orderId", "purchaseState".
 */
public class InAppPurchaseData {
    private final JSONObject mJson;

    public InAppPurchaseData(String json) throws JSONException {
        mJson = new JSONObject(json);
    }

    public String getPurchaseToken() {
        return mJson.optString("purchaseToken");
    }

    public String getProductId() {
        return mJson.optString("productId");
    }

    public int getAccountFlag() {
        return mJson.optInt("accountFlag");
    }

    public String getDeveloperPayload() {
        return mJson.optString("developerPayload");
    }

    public String getOrderID() {
        return mJson.optString("orderId");
    }

    public int getPurchaseState() {
        return mJson.optInt("purchaseState");
    }
}
