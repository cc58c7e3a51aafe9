/*
 * Connects HMS in-app purchases to the plugin framework's IAP interface and reports numeric codes
 * through IAPWrapper.onPayResult. The constructor stores the activity and the static instance,
 * then initialises the shared SDKWrapper on the main thread. On success it requests the consumable
 * product list and reports code 5; on failure it reports code 6. A purchase request is checked for
 * init state, network and non-null info, then turned into a purchase intent whose resolution UI is
 * launched on the activity. Order resend, app ID, version and platform queries delegate to the
 * SDKWrapper singleton.
 */
package com.belsalix.xsdk.huawei;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.support.api.client.Status;
import com.belsalix.xsdk.IAPWrapper;
import com.belsalix.xsdk.ILoginCallback;
import com.belsalix.xsdk.InterfaceIAP;
import com.belsalix.xsdk.PluginHelper;
import com.belsalix.xsdk.PluginWrapper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class IAPAdapter implements InterfaceIAP {
    // Constants
    private static final String LOG_TAG = "huawei.IAPAdapter";

    // Debug flag
    private static boolean mDebug = false;

    // Current activity.
    private Activity mActivity = null;

    // Current adapter instance.
    private static IAPAdapter mInstance = null;

    // all products
    private List<ProductInfo> mProductList = null;

    /**
     * The context must be an Activity or this cast throws ClassCastException; IAP clients and the
     * purchase UI use it.
     */
    public IAPAdapter(Context context) {
        mActivity = (Activity) context;
        mInstance = this;
        // Configure the developer info.
        configDeveloperInfo(PluginWrapper.getDeveloperInfo());
    }

    @Override
    public void configDeveloperInfo(final Hashtable<String, String> devInfo) {
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // SDKWrapper is a singleton shared with the other adapters, and init goes through
                // it rather than through this class.
                if (!SDKWrapper.getInstance().initSDK(mActivity, devInfo, mInstance, new ILoginCallback() {
                    @Override
                    public void onSuccessed(int resultCode, String resultMsg) {
                        // The product list arrives asynchronously, so code 5 is reported before
                        // mProductList is filled.
                        requestProductList();
                        payResult(5, resultMsg);

                    }

                    @Override
                    public void onFailed(int resultCode, String resultMsg) {
                        payResult(6, "initSDK failed! " + resultMsg);
                    }
                })) {
                    payResult(6, "SDKWrapper.getInstance().initSDK return false");
                }

            } // end of run()
        });
    }

    @Override
    public void payForProduct(final Hashtable<String, String> info) {
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Checks run in this order: init, network, info. So an uninitialised adapter with
                // no network reports 6, not 3.
                if (!SDKWrapper.getInstance().isInited()) {
                    payResult(6, "inited fialed!");
                } else {
                    if (!PluginHelper.networkReachable(mActivity)) {
                        payResult(3, "Network not available!");
                    } else if (info == null) {
                        payResult(1, "ProductInfo error!");
                    } else {
                        payInSDK(info);
                    }
                }
            }
            // end of run()
        });
    }

    private void requestProductList() {

        List<String> productIdList = new ArrayList<>();
        ProductInfoReq req = new ProductInfoReq();

        // PriceType: 0: consumable; 1: non-consumable; 2: subscription
        req.setPriceType(0);
        // PriceType 0 asks for consumables, the same type payInSDK buys.
        req.setProductIds(productIdList);

        // Call the obtainProductInfo API to obtain details about the in-app product created.
        Task<ProductInfoResult> task = Iap.getIapClient(mActivity).obtainProductInfo(req);
        task
                .addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
                    @Override
                    public void onSuccess(ProductInfoResult result) {
                        // mProductList stays null until this succeeds, and each success replaces
                        // it.
                        mProductList = result.getProductInfoList();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof IapApiException) {
                            ((IapApiException) e).getStatusCode();
                        }
                    }
                });
    }

    private void payInSDK(final Hashtable<String, String> info) {
        // A key missing from info yields null here, and that null is passed on unchanged.
        String productId = info.get("product_id");
        String callbackUrl = info.get("callback_url");
        String appId = info.get("app_id");

        // The callback URL and app ID are stored in SDKWrapper before the purchase intent, so they
        // are set even if the intent later fails.
        SDKWrapper.getInstance().setIAPCallBackUrl(callbackUrl);
        SDKWrapper.getInstance().setAppId(appId);

        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(productId);
        req.setPriceType(0);
        // The recharge order number goes with the purchase as developer payload.
        req.setDeveloperPayload(info.get("recharge_order_no"));

        Task<PurchaseIntentResult> task =
                Iap.getIapClient(mActivity)
                        .createPurchaseIntent(req);
        task
                .addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
                    @Override
                    public void onSuccess(PurchaseIntentResult result) {
                        Status status = result.getStatus();
                        // Only a status with a resolution launches the purchase UI.
                        if (status.hasResolution()) {
                            try {
                                // The purchase UI's outcome comes back to the activity's
                                // onActivityResult under request code 6666; nothing here waits for
                                // it.
                                status.startResolutionForResult(mActivity, 6666);
                            } catch (IntentSender.SendIntentException exp) {
                            }
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof IapApiException) {
                            IapApiException apiException = (IapApiException) e;
                            Status status = apiException.getStatus();
                            int returnCode = apiException.getStatusCode();
                        }
                    }
                });
    }

    /**
     * 重发订单
     */
    public void replaceOrder() {
        // Resends orders through SDKWrapper.
        SDKWrapper.getInstance().recommitOrder();
    }

    /**
     * 获取appid
     */
    public String getOrderInfo() {
        return SDKWrapper.getInstance().getAppID();
    }

    @Override
    public void setDebugMode(boolean debug) {
        mDebug = debug;
    }

    @Override
    public String getSDKVersion() {
        return SDKWrapper.getInstance().getSDKVersion();
    }

    @Override
    public String getPluginVersion() {
        return SDKWrapper.getInstance().getPluginVersion();
    }

    @Override
    public String getPluginName() {
        return SDKWrapper.getInstance().getPluginName();
    }

    public String getPlatform() {
        return SDKWrapper.getInstance().getPlatform();
    }

    protected static void logE(String msg, Exception e) {
        PluginHelper.logE(LOG_TAG, msg, e);
    }

    protected static void logD(String msg) {
        PluginHelper.logD(LOG_TAG, msg);
    }

    /**
     * Only the code reaches IAPWrapper; the message goes to the debug log alone.
     */
    private void payResult(int nCode, String msg) {
        // Log output.
        logD("payResult: " + nCode + " msg : " + msg);

        // Callback to Developer.
        IAPWrapper.onPayResult(mInstance, nCode, "");
    }

    /**
     * Unlike payResult, this does not log, and it also passes an empty message.
     */
    public void actionResult(int nCode, String msg) {
        IAPWrapper.onPayResult(mInstance, nCode, "");
    }

    @Override
    public boolean isSupportFunction(String funcName) {
        // Matches public method names, including inherited ones, and ignores overloads.
        Method[] pMethods = IAPAdapter.class.getMethods();
        for (Method pMth : pMethods) {
            if (pMth.getName().equals(funcName)) {
                return true;
            }
        }

        return false;
    }

}
