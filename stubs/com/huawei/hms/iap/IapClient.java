/* Stand-in for the Huawei IAP SDK (not served by Maven Central): only the members this project calls. */
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Billing: the account owns no purchases unless a test's own call says so; a purchase result is
 * whatever Intent the purchase activity returns.
 */
public class IapClient {
    private static List<String> sOwnedData = new ArrayList<>();
    private static List<String> sOwnedSignatures = new ArrayList<>();

    IapClient() {
    }

    /** A test's own call: the purchase data (JSON) and signatures the account owns, in the same order. */
    public static void setOwnedPurchases(List<String> inAppPurchaseData, List<String> inAppSignatures) {
        sOwnedData = new ArrayList<>(inAppPurchaseData);
        sOwnedSignatures = new ArrayList<>(inAppSignatures);
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        return new Task<>(new IsEnvReadyResult(), null);
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        // Ignores the request, so every owned purchase comes back whatever price type is asked
        // for.
        return new Task<>(new OwnedPurchasesResult(sOwnedData, sOwnedSignatures), null);
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        return new Task<>(new ProductInfoResult(req), null);
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        return new Task<>(new PurchaseIntentResult(req), null);
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(data);
    }
}
