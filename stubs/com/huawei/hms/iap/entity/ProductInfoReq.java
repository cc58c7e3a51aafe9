/* Stand-in for the Huawei IAP SDK (not served by Maven Central): only the members this project calls. */
package com.huawei.hms.iap.entity;

import java.util.List;

public class ProductInfoReq {
    List<String> mProductIds;

    /** Products here are all of the one type the project asks for. */
    public void setPriceType(int priceType) {
    }

    public void setProductIds(List<String> productIds) {
        mProductIds = productIds;
    }
}
