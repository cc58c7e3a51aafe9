/* Stand-in for the Huawei IAP SDK (not served by Maven Central): only the members this project calls. */
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
    /** Owned purchases here are all of the one type the project asks for. */
    public void setPriceType(int priceType) {
    }
}
