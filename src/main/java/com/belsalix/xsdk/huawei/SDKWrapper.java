/*
 * Connects a game plugin layer to the Huawei HMS account, game, update and in-app-purchase
 * services through one lazily created instance. initSDK stores the user or purchase adapter and
 * the config URLs, then starts the game client and registers a lifecycle listener. userLogin
 * launches the sign-in activity, and its result returns through that listener's onActivityResult
 * under request code 8888, which leads to a player lookup and an encoded access token. Results
 * under request code 6666 are parsed as purchase results and checked by posting the purchase data
 * to a configured callback URL, with a bounded number of retries. While logged in, lifecycle
 * events send begin and end player events, and a timer repeats the player age check until it
 * stops.
 */
package com.belsalix.xsdk.huawei;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.belsalix.xsdk.ILoginCallback;
import com.belsalix.xsdk.InterfaceIAP;
import com.belsalix.xsdk.InterfaceUser;
import com.belsalix.xsdk.PluginHelper;
import com.belsalix.xsdk.PluginListener;
import com.belsalix.xsdk.PluginWrapper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.IOException;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every public entry point works on the single instance from getInstance, so all plugins that call
 * in share login state, adapters, URLs and the payment retry counter.
 */
public class SDKWrapper {

    private static final String LOG_TAG = "huawei.SDKWrapper";
    private static final String PLUGIN_VERSION = "2.2.0";
    private static final String PLUGIN_NAME = "HuaWei";
    private static final String PLT_NAME = "HMS_SDK";
    private static final String SDK_VERSION = "6.1.0";
    /**
     * 15 * 60 * 1000 = 900000 ms, or 15 minutes. startTimer uses it both as the first delay and as
     * the repeat period.
     */
    private static final int HEARTBEAT_TIME = 15 * 60 * 1000;

    /**
     * Created on the first getInstance call. The purchase-result branch of the lifecycle listener
     * also reaches retryCount through this field.
     */
    private static SDKWrapper mInstance;
    /**
     * Set true by initSDK and again when the game client init succeeds. Once it is true, initSDK
     * returns right after storing an adapter, and userLogin refuses to start while it is false.
     */
    private boolean mInited = false;
    private boolean mLoggedIn;
    private boolean realNameRegisterQuery = false;
    private String mUid;
    private String mAppId;
    /**
     * Holds the raw authorization code right after sign-in. loginHuaweiGame then replaces it with
     * the Base64 form of the player JSON.
     */
    private String mAccessToken;
    private String mPushToken = "";
    private UserAdapter mUserAdapter;
    private IAPAdapter mIAPAdapter;

    /**
     * Set only through setUserId. Player begin and end events are sent only while this is
     * non-empty and mLoggedIn is true. It is separate from mUid, which holds the player id.
     */
    private String mUserId = "";
    /**
     * A random value fixed for the life of the instance. It is passed as the second argument of
     * every submitPlayerEvent call here.
     */
    private String mUUID = UUID.randomUUID().toString();
    /**
     * Read from the GAMEBEGIN response in antiAddiction and passed to getPlayerExtraInfo on each
     * later check.
     */
    private String transactionId ;
    private Timer timer = new Timer();

    private String mHuaweiAppId;
    private String mHuaweiAppKeyprv;
    private String mHuaweiAppKeypup;
    private String mHuaweiPayId;
    private String mIAPCallbackURL = "";
    private String mIAPDebugCallbackUrl;
    private String mCheckTokenUrl;
    /**
     * Counts verification retries for payForProduct. The test is made before the increment, so
     * counts 0 through 5 each allow one more post: one first try plus six retries gives up to
     * seven requests before code 1 is reported.
     */
    private int retryCount = 0;
    private String mLoginAuthUrl = "";
    private boolean mDebug;
    private Activity mActivity = null;
    private ILoginCallback mLoginCallback = null;

    public static SDKWrapper getInstance() {
        if (mInstance == null) {
            mInstance = new SDKWrapper();
        }
        return mInstance;
    }

    /**
     * The adapter is stored before the mInited check, so a later call from a second plugin still
     * registers its adapter. An InterfaceUser listener must be a UserAdapter and an InterfaceIAP
     * listener must be an IAPAdapter, or the cast throws. Config keys that are absent keep their
     * earlier values.
     */
    public boolean initSDK(Activity context, Hashtable<String, String> val, Object listener, ILoginCallback loginCallback) {
        if (listener instanceof InterfaceUser) {
            mUserAdapter = (UserAdapter) listener;
        } else if (listener instanceof InterfaceIAP) {
            mIAPAdapter = (IAPAdapter) listener;
        }
        if (mInited) {
            return true;
        }
        // mActivity must be set before GameClientInit and the listener, because both resolve their
        // HMS clients from it.
        mActivity = context;
        mDebug = PluginHelper.getDebugMode();
        GameClientInit();
        setPluginListener();
        if (val.get("AppID") != null) {
            mAppId = val.get("AppID");
        }
        if (val.get("HuaweiLoginAuthUrl") != null) {
            mLoginAuthUrl = val.get("HuaweiLoginAuthUrl");
        }
        if (val.get("HuaweiPaycallUrl") != null) {
            mIAPCallbackURL = val.get("HuaweiPaycallUrl");
        }
        mInited = true;
        return true;
    }

    /**
     * 游戏客户端初始化
     */
    private void GameClientInit() {
        // The anti-addiction callback ends the process when the SDK calls onExit. On success the
        // instance is marked inited and the floating window is shown. On failure, status code 7401
        // ends the process and every other failure is ignored. loginHuaweiGame calls this again
        // after a 7018 failure.
        JosAppsClient appsClient = JosApps.getJosAppsClient(mActivity);
        AppParams para = new AppParams(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME, new AntiAddictionCallback() {
            @Override
            public void onExit() {
                System.exit(0);
            }
        });
        appsClient.init(para).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                mInited = true;
                Games.getBuoyClient(mActivity).showFloatWindow();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    if (7401 == apiException.getStatusCode()) {
                        System.exit(0);
                    }
                }
            }
        });

    }

    /**
     * 初始化华为支付SDK
     */
    private void initIAPSDK() {
        // Checks whether in-app purchases are available. On a failure with a resolution it starts
        // that resolution with request code 6666. Its result comes back to the listener's 6666
        // branch and is parsed as a purchase result. A failure to send the resolution intent is
        // swallowed.
        Task<IsEnvReadyResult> isEnv = Iap.getIapClient(mActivity).isEnvReady();
        isEnv.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult isEnvReadyResult) {
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    // account not signed in: let the user resolve it
                    if (status.getStatusCode() == 60050) {
                        if (status.hasResolution()) {
                            try {
                                status.startResolutionForResult(mActivity, 6666);
                            } catch (IntentSender.SendIntentException exp) {

                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Asks the HMS update client for app updates. The update dialog is shown only when the
     * returned intent carries an ApkUpgradeInfo under "updatesdk_update_info". The store and
     * market callbacks do nothing.
     */
    private void checkUpdate() {
        JosApps.getAppUpdateClient(mActivity).checkAppUpdate(mActivity, new CheckUpdateCallBack() {
            @Override
            public void onUpdateInfo(Intent intent) {
                if (intent != null) {
                    int status = intent.getIntExtra("status", 0);
                    // 获取错误码
                    int rtnCode = intent.getIntExtra("failcause", 0);
                    // 获取错误信息
                    String rtnMessage = intent.getStringExtra("failreason");
                    Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                    if (info instanceof ApkUpgradeInfo) {
                        JosApps.getAppUpdateClient(mActivity).showUpdateDialog(mActivity, (ApkUpgradeInfo) info, false);
                    }
                }
            }

            @Override
            public void onMarketInstallInfo(Intent intent) {

            }

            @Override
            public void onMarketStoreError(int i) {

            }

            @Override
            public void onUpdateStoreError(int i) {

            }
        });
    }

    /**
     * Pause, stop and destroy send GAMEEND, while resume and restart send GAMEBEGIN, and each does
     * so only when logged in with a non-empty mUserId. Resume and pause show or hide the floating
     * window whether or not the user is logged in.
     */
    private void setPluginListener() {
        logD("setPluginListener");
        PluginWrapper.addListener(new PluginListener() {
            @Override
            public void onStop() {
                if (mLoggedIn && !mUserId.isEmpty()) {
                    Games.getPlayersClient(mActivity).submitPlayerEvent(mUserId, mUUID, "GAMEEND");
                }
            }

            @Override
            public void onResume() {
                if (mLoggedIn && !mUserId.isEmpty()) {
                    Games.getPlayersClient(mActivity).submitPlayerEvent(mUserId, mUUID, "GAMEBEGIN");
                }
                Games.getBuoyClient(mActivity).showFloatWindow();
            }

            @Override
            public void onRestart() {
                if (mLoggedIn && !mUserId.isEmpty()) {
                    Games.getPlayersClient(mActivity).submitPlayerEvent(mUserId, mUUID, "GAMEBEGIN");
                }

            }

            @Override
            public void onPause() {
                if (mLoggedIn && !mUserId.isEmpty()) {
                    Games.getPlayersClient(mActivity).submitPlayerEvent(mUserId, mUUID, "GAMEEND");
                }
                Games.getBuoyClient(mActivity).hideFloatWindow();
            }

            @Override
            public void onNewIntent(Intent intent) {
            }

            @Override
            public void onDestroy() {
                if (mLoggedIn && !mUserId.isEmpty()) {
                    Games.getPlayersClient(mActivity).submitPlayerEvent(mUserId, mUUID, "GAMEEND");
                }
            }

            // Wraps loginHuaweiGame so that an exception thrown while the player request is being
            // set up is printed instead of thrown out of onActivityResult.
            private void loginAuth(String authCode) {
                try {
                    loginHuaweiGame(authCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // 8888 is the request code that userLogin uses for the sign-in intent. On success
                // mLoggedIn becomes true before the player lookup finishes. A failure reports code
                // 5 to the callback that userLogin stored, which must have been set.
                if (requestCode == 8888) {
                    Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data);
                    if (authAccountTask.isSuccessful()) {
                        AuthAccount authAccount = authAccountTask.getResult();

                        mAccessToken = authAccount.getAuthorizationCode();
                        mLoggedIn = true;
                        loginAuth(mAccessToken);
                        // After each successful sign-in, purchases the account still owns are
                        // posted again for verification.
                        recommitOrder();

                    } else {
                        ApiException apiException = (ApiException) authAccountTask.getException();
                        mLoggedIn = false;
                        mLoginCallback.onFailed(5, "login failed, error code:" + apiException.getStatusCode());
                        Log.e("HuaweiSDKDemo", "sign in failed : " + apiException.getStatusCode());
                    }
                } else if (requestCode == 6666) {
                    // 6666 is the code initIAPSDK uses for its resolution. Purchase flows that use
                    // the same code also land here.
                    PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(mActivity).parsePurchaseResultInfoFromIntent(data);
                    int responseCode = purchaseResultInfo.getReturnCode();
                    switch (responseCode) {
                        case 0:
                            // 用户已购买或支付成功,可以进行本次支付的商品发放
                            String inAppPurchaseDataStr = purchaseResultInfo.getInAppPurchaseData();
                            String inAppDataSignature = purchaseResultInfo.getInAppDataSignature();
                            // Resetting the counter gives each newly completed purchase the full
                            // retry budget. The signature read above is not sent with the request.
                            mInstance.retryCount = 0;
                            payForProduct(inAppPurchaseDataStr);
                            break;
                        // Both this case and -1 hand over to recommitOrder, which posts every
                        // owned purchase instead of a single one.
                        case 60051:
                            // 当前用户已经拥有该商品，请检查是否已经发货
                            recommitOrder();
                            break;
                        case -1:
                            recommitOrder();
                            break;
                        default:

                            // 失败或取消支付
                            mIAPAdapter.actionResult(2, "");
                            break;
                    }
                }
            }
        });
    }

    /**
     * 疲劳值监控
     */
    public void antiAddiction() {
        // Sends GAMEBEGIN and reads "transactionId" from the JSON that comes back. It then runs
        // one age check at once and starts the repeating timer. If the JSON does not parse,
        // neither the check nor the timer runs. Each successful call schedules another repeating
        // task on the same timer.
        Task<String> task = Games.getPlayersClient(mActivity).submitPlayerEvent(mUserId, mUUID, "GAMEBEGIN");
        task.addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String transactionIdStr) {
                String transIdJsonStr = transactionIdStr;
                try {
                    JSONObject jsonObject = new JSONObject(transIdJsonStr);
                    transactionId = jsonObject.getString("transactionId");
                    addAntiAddiction();
                    startTimer();
                } catch (JSONException e) {
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException ) e;
                    String logStr = "rtnCode:" + apiException.getStatusCode();
                }
            }
        });
    }

    private void startTimer(){
        // The no-argument Handler binds to the Looper of the thread calling startTimer. The Timer
        // thread only posts an empty Message, so addAntiAddiction runs on the Handler's thread and
        // not on the Timer thread.
        Handler h = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                addAntiAddiction();
            }
        };
        // The first check runs 15 minutes after scheduling and then every 15 minutes, until
        // stopTimer cancels the timer.
        timer.schedule(new TimerTask() {
            public void run() {
                Message message = new Message();
                h.sendMessage(message);
            }
        }, HEARTBEAT_TIME, HEARTBEAT_TIME);
    }

    /**
     * Timer.cancel is permanent, so a new Timer takes its place and a later startTimer schedules
     * again.
     */
    private void stopTimer(){
        timer.cancel();
        timer = new Timer();
    }

    /**
     * Decides from the player info. Null info stops the timer. A player without real-name status
     * sends code 13 with "false" to the user adapter and leaves the timer running. A real-name
     * adult stops the timer. A real-name minor ends the process. Failures are only logged, so the
     * timer keeps going.
     */
    private void addAntiAddiction(){
        Task<PlayerExtraInfo>task =Games.getPlayersClient(mActivity).getPlayerExtraInfo(transactionId);
        task.addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
            @Override
            public void onSuccess(PlayerExtraInfo playerExtraInfo) {
                if (null !=playerExtraInfo){
                    if (!playerExtraInfo.getIsRealName()){
                        mUserAdapter.actionResult(13,"false");
                    }else{
                        if (playerExtraInfo.getIsAdult()) {
                            stopTimer();
                        }else if (!playerExtraInfo.getIsAdult()) {
                            System.exit(0);
                        }
                    }
                    String logStr = "IsRealName: " + playerExtraInfo.getIsRealName() + ", IsAdult: " + playerExtraInfo.getIsAdult() + ", PlayerId: " + playerExtraInfo.getPlayerId() + ", PlayerDuration: " + playerExtraInfo.getPlayerDuration();
                    logD(logStr);
                }else{
                    stopTimer();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException ) e;
                    String logStr = "rtnCode:" + apiException.getStatusCode();
                    logD(logStr);
                }
            }
        });
    }

    /**
     * Builds a dialog that cannot be cancelled. The OK button closes it when iscancel is true and
     * otherwise ends the process, so trackDialog runs only on the close path. Returning true for
     * the search key consumes that key while the dialog is up.
     */
    private void showAlertDialog(final boolean iscancel, String message){
        AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity)
                .setTitle("游戏温馨提示")
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(iscancel){
                            dialog.cancel();
                        }else{
                            System.exit(0);
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).setCancelable(false)
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                            return true;
                        }
                        return false;
                    }
                });
        dialog.show();
    }

    /**
     * Setting this to false makes the next initSDK call repeat full setup, which includes
     * registering another lifecycle listener.
     */
    public void setmInitResult(boolean initResult) {
        this.mInited = initResult;
    }

    public boolean isInited() {
        return mInited;
    }

    /**
     * Stores the callback first, so that results arriving later through onActivityResult can reach
     * it. Sign-in is started from the activity given to initSDK, not from the context argument.
     */
    public void userLogin(Activity context, ILoginCallback loginCallback) {
        mLoginCallback = loginCallback;

        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Clears the login flag before any check, so a failed attempt leaves the instance
                // logged out.
                mLoggedIn = false;

                // A missing init or no network reports code 5 before any update check or sign-in
                // starts.
                if (!isInited()) {
                    mLoginCallback.onFailed(5, "inited fialed!");
                    return;
                }
                if (!PluginHelper.networkReachable(mActivity)) {
                    mLoginCallback.onFailed(5, "Network not available!");
                    return;
                }
                // 检查更新
                checkUpdate();

                getCertificationInfo();

                // 登录华为系统
                AccountAuthParams mAuthParam = new AccountAuthParamsHelper(
                            AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).setAuthorizationCode()
                            .createParams();
                AccountAuthService mAuthManager = AccountAuthManager.getService(mActivity, mAuthParam);

                mActivity.startActivityForResult(mAuthManager.getSignInIntent(), 8888);
            }
        });
    }

    public void realNameRegisterQuery() {
        getCertificationInfo();
    }

    public boolean getRealNameRegisterQueryResult() {
        return realNameRegisterQuery;
    }

    public void setIAPCallBackUrl(String Url) {
        mIAPCallbackURL = Url;
    }

    //充值校验
    private void payForProduct(final String inAppPurchaseDataStr) {
        InAppPurchaseData inAppPurchaseData = null;
        try {
            inAppPurchaseData = new InAppPurchaseData(inAppPurchaseDataStr);
            String token = inAppPurchaseData.getPurchaseToken();

            String productId = inAppPurchaseData.getProductId();
            int accountFlag = inAppPurchaseData.getAccountFlag();
            String cpOrderId = inAppPurchaseData.getDeveloperPayload();
            String orderId = inAppPurchaseData.getOrderID();


            OkHttpClient client = new OkHttpClient();
            FormBody body = new FormBody.Builder()
                    .add("purchaseToken", token)
                    .add("productId", productId)
                    .add("accountFlag", Integer.toString(accountFlag))
                    .add("tradeNo", cpOrderId)
                    .add("outTradeNo", orderId)
                    .add("sdkVersion", "v5")
                    .build();
            Request request = new Request.Builder()
                    .url(mIAPCallbackURL)
                    .addHeader("x-k7-appid", mAppId)
                    .post(body)
                    .build();

            // The call runs asynchronously, so each retry is a new recursive call made from the
            // previous request's callback.
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (retryCount <= 5) {
                        retryCount = retryCount + 1;
                        payForProduct(inAppPurchaseDataStr);
                    } else {
                        mIAPAdapter.actionResult(1, " Msg: Requset Fail");
                    }

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String resultMsg = response.body().string();
                    IAPAdapter.logD("Pay Result: " + resultMsg + "Pay Message : " + response.message());
                    if (!resultMsg.isEmpty()) {
                        boolean iSuccess = false;
                        try {
                            JSONObject jsonObject = new JSONObject(resultMsg);
                            // A body that is not JSON, or JSON without IsSuccess, leaves iSuccess
                            // false and takes the retry path.
                            if (jsonObject.has("IsSuccess")) iSuccess = jsonObject.getBoolean("IsSuccess");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // 最终结果
                        if (iSuccess) {
                            mIAPAdapter.actionResult(0, " Msg: success");
                        } else {
                            if (retryCount <= 5) {
                                retryCount = retryCount + 1;
                                payForProduct(inAppPurchaseDataStr);
                            } else {
                                mIAPAdapter.actionResult(1, " Msg: Requset Fail");
                            }
                        }
                    } else
                        mIAPAdapter.actionResult(2, " ");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests owned purchases with price type 0 and sends each one through payForProduct. The
     * data list and the signature list are read at the same index. These posts keep the current
     * retryCount, which only the 0 branch of the purchase result resets. Query failures are not
     * passed on.
     */
    public void recommitOrder() {
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        ownedPurchasesReq.setPriceType(0);

        Task task = Iap.getIapClient(mActivity).obtainOwnedPurchases(ownedPurchasesReq);

        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                if (result != null && result.getInAppPurchaseDataList() != null) {
                    for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                        String inAppPurchaseDataStr = result.getInAppPurchaseDataList().get(i);
                        String inAppSignature = result.getInAppSignature().get(i);
                        payForProduct(inAppPurchaseDataStr);
                        try {
                            InAppPurchaseData inAppPurchaseData = new InAppPurchaseData(inAppPurchaseDataStr);
                            inAppPurchaseData.getPurchaseState();
                        } catch (JSONException e) {
                        }
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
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

    public String getPublicKey() {
        return mHuaweiAppKeyprv;
    }

    public String getAppID() {
        return mHuaweiAppId;
    }

    public String getPayID() {
        return mHuaweiPayId;
    }

    public void setLoggedIn(boolean flag) {
        mLoggedIn = flag;
    }

    public boolean isLoggedIn() {
        return mLoggedIn;
    }

    /**
     * On success it stores the player id as mUid and builds a JSON object from the player fields
     * and the authorization code. It encodes that JSON with Base64.DEFAULT, which wraps the output
     * in lines, stores it as mAccessToken and reports code 2. A JSONException part way through
     * still encodes the fields already put in. Every failure reports code 5, and a 7018 failure
     * also runs GameClientInit again first.
     */
    private void loginHuaweiGame(final String authorizationCode) {
        PlayersClient client = Games.getPlayersClient(mActivity);
        if (null != client) {
            Task<Player> task = client.getGamePlayer(true);
            task.addOnSuccessListener(new OnSuccessListener<Player>() {
                @Override
                public void onSuccess (Player player){
                    mUid = player.getPlayerId();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("playerId", player.getPlayerId());
                        jsonObject.put("ts", player.getSignTs());
                        jsonObject.put("playerLevel", player.getLevel());
                        jsonObject.put("playerSSign", player.getPlayerSign());
                        jsonObject.put("authorizationCode", authorizationCode);
                        jsonObject.put("openId", player.getOpenId());
                        jsonObject.put("openIdSign", player.getOpenIdSign());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String base64 = jsonObject.toString();
                    if (base64 != null) {
                        base64 = Base64.encodeToString(base64.getBytes(), Base64.DEFAULT);
                    }
                    mAccessToken = base64;
                    mLoginCallback.onSuccessed(2, "");
                    Games.getBuoyClient(mActivity).showFloatWindow();
                }
            });
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure (Exception e){
                    logE("client.getGamePlayer", e);
                    if (e instanceof ApiException) {
                        ApiException apiException = (ApiException) e;
                        if (7018 == apiException.getStatusCode()) {
                            GameClientInit();
                        }
                    }
                    mLoginCallback.onFailed(5, "");
                }
            });

        }
    }

    public String getUserId() {
        return mUid;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getPushToken() {
        return mPushToken;
    }

    public void setPushToken(String pushToken) {
        this.mPushToken = pushToken;
    }

    public String getIAPDebugCallbackUrl() {
        return mIAPDebugCallbackUrl;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public String getPlatform() {
        return PLT_NAME;
    }

    public String getPluginName() {
        return PLUGIN_NAME;
    }

    public String getPluginVersion() {
        return PLUGIN_VERSION;
    }

    public String getSDKVersion() {
        return SDK_VERSION;
    }

    /**
     * A null exception selects the message-only PluginHelper overload.
     */
    protected void logE(String msg, Exception e) {
        if (e == null) {
            PluginHelper.logE(LOG_TAG, msg);
        } else {
            PluginHelper.logE(LOG_TAG, msg, e);
        }
    }

    /**
     * An exception thrown while logging is sent to logE, so a logging problem never reaches the
     * caller.
     */
    protected void logD(String msg) {
        try {
            PluginHelper.logD(LOG_TAG, msg);
        } catch (Exception e) {
            logE("logD error", e);
        }
    }

    /**
     * Handles errors the same way as logD and reuses the same "logD error" text.
     */
    protected void logI(String msg) {
        try {
            PluginHelper.logI(LOG_TAG, msg);
        } catch (Exception e) {
            logE("logD error", e);
        }
    }


    public void setAppId(String appId) {
        this.mAppId = appId;
    }



    private void getCertificationInfo() {
    }

}
