/* Stand-in for the Huawei IAP SDK (not served by Maven Central): only the members this project calls. */
package com.huawei.hms.iap.entity;

import java.util.ArrayList;
import java.util.List;

public class ProductInfoResult {
    private final List<ProductInfo> mProductInfoList = new ArrayList<>();

    /** One product for each id asked for. */
    public ProductInfoResult(ProductInfoReq req) {
        for (int i = 0; i < req.mProductIds.size(); i++) {
            mProductInfoList.add(new ProductInfo());
        }
    }

    public List<ProductInfo> getProductInfoList() {
        return mProductInfoList;
    }
}
