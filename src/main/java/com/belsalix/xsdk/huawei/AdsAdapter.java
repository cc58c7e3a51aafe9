/*
 * Wraps one rewarded-video ad unit from the HMS ads kit for the plugin framework's ads interface,
 * and reports outcomes through AdsWrapper.onAdsResult. The constructor stores the activity and the
 * static instance, then posts initialisation to the main thread. Init reads the ad unit ID from
 * developer info and starts the first load. Show and preload also run on the main thread, sharing
 * the RewardAd and the pending-show and reward flags with the listeners. A show with nothing
 * loaded sets the pending flag so the next successful load shows at once, and each closed ad drops
 * its RewardAd and starts a fresh load.
 */
package com.belsalix.xsdk.huawei;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.huawei.openalliance.ad.inter.HiAd;
import com.belsalix.xsdk.AdsWrapper;
import com.belsalix.xsdk.ILoginCallback;
import com.belsalix.xsdk.InterfaceAds;
import com.belsalix.xsdk.PluginHelper;
import com.belsalix.xsdk.PluginWrapper;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class AdsAdapter implements InterfaceAds {
    // Constants
    private static final String LOG_TAG = "huawei.AdsAdapter";
    private String mRewardVideoAdID;
    private Activity mActivity = null;
    private boolean mInited;
    /**
     * Static reference set by the constructor to the newest adapter; adsResult and the init call
     * report against it rather than against this.
     */
    private static AdsAdapter mInstance;
    private Hashtable<String, String> mCurDevInfo;
    private RewardAd rewardAd;
    /**
     * Cleared at each load and set by onRewarded; read on close to choose between
     * PointsSpendSucceed and PointsSpendFailed.
     */
    private boolean mRewarded = false;
    private boolean mAdLoaded = false;
    /** Set when a show is asked while no ad is loaded: the next load shows its ad. */
    private boolean mShowPending = false;

    public AdsAdapter(Context context) {
        // The context must be an Activity or this cast throws ClassCastException; ads are loaded
        // and shown against it.
        mActivity = (Activity) context;
        mInstance = this;
        configDeveloperInfo(PluginWrapper.getDeveloperInfo());
    }

    @Override
    public void configDeveloperInfo(final Hashtable<String, String> curDevInfo) {
        this.logD("configDeveloperInfo invoked " + curDevInfo.toString());
        mCurDevInfo = curDevInfo;

        // Posting to the main thread means init, show and preload all run on that one thread.
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!initSDK(mActivity, curDevInfo, mInstance, new ILoginCallback() {
                    @Override
                    public void onSuccessed(int ret, String msg) {
                        adsResult(AdsWrapper.RESULT_CODE_AdsInitSuccess, msg);
                    }

                    @Override
                    public void onFailed(int ret, String msg) {
                        adsResult(AdsWrapper.RESULT_CODE_AdsInitFail, "initSDK failed! " + msg);
                    }
                })) {
                    adsResult(AdsWrapper.RESULT_CODE_AdsInitFail, "initSDK return false");
                }
            }
        });
    }

    public boolean initSDK(Activity activity, final Hashtable<String, String> curDevInfo, final Object ads, final ILoginCallback loginCallback) {
        // Makes init run once per adapter: later calls return true without reloading and without
        // invoking loginCallback.
        if (mInited) {
            return true;
        }
        mActivity = activity;
        // Must be read before loadRewardAd, which builds the RewardAd from this ID.
        mRewardVideoAdID = curDevInfo.get("HuaweiRewardVideoAdID");
        loadRewardAd();
        mInited = true;
        // Success is reported synchronously, right after the load starts, so AdsInitSuccess does
        // not mean an ad is ready.
        loginCallback.onSuccessed(0, "");

        return mInited;
    }

    @Override
    public void showAds(final int type) {
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!mInited) {
                    initSDK(mActivity, mCurDevInfo, mInstance, new ILoginCallback() {
                        @Override
                        public void onSuccessed(int ret, String msg) {
                            adsResult(AdsWrapper.RESULT_CODE_AdsInitSuccess, msg);
                            // This callback runs inside initSDK, so it posts a second show for a
                            // later main-thread turn, after the direct rewardAdShow below.
                            showAds(type);
                        }

                        @Override
                        public void onFailed(int ret, String msg) {
                            adsResult(AdsWrapper.RESULT_CODE_AdsInitFail, "initSDK failed! " + msg);
                        }
                    });

                    // rewardAd.isLoaded() is false straight after init, so this call usually
                    // starts another load, which shows its ad.
                    rewardAdShow();
                } else {
                    rewardAdShow();
                }
            }
        });
    }

    @Override
    public void showAds(int type, Hashtable<String, String> params) {
        // The params are ignored; this behaves exactly like showAds(type).
        showAds(type);
    }

    @Override
    public void preloadAds(int type, Hashtable<String, String> params) {
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Loads only when there is no RewardAd or it holds no ad, so a ready ad is kept;
                // mShowPending is not set, so this load does not show.
                if (rewardAd == null || !rewardAd.isLoaded()) {
                    loadRewardAd();
                }
            }
        });
    }

    @Override
    public void hideAds() {

    }

    @Override
    public void hideAds(String param) {
    }

    @Override
    public void destroyAds() {
    }

    @Override
    public void setDebugMode(boolean isDebug) {

    }

    @Override
    public String getSDKVersion() {
        // Version and name queries delegate to the SDKWrapper singleton.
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

    protected static void logD(String msg) {
        PluginHelper.logD(LOG_TAG, msg);
    }

    private void adsResult(int nCode, String msg) {
        // Log output.
        logD("adsResult: " + nCode + " msg : " + msg);

        // Callback to the wrapper.
        AdsWrapper.onAdsResult(mInstance, nCode, msg);
    }

    @Override
    public boolean isSupportFunction(String funcName) {
        // getMethods lists public methods, including inherited ones such as toString, and matching
        // is by name only, so "showAds" gives true and the private "loadRewardAd" gives false.
        Method[] pMethods = AdsAdapter.class.getMethods();
        for (Method pMth : pMethods) {
            if (pMth.getName().equals(funcName)) {
                return true;
            }
        }

        return false;
    }

    private void loadRewardAd() {
        if (rewardAd == null) {
            // Runs only when a new RewardAd is about to be built, before the constructor.
            HiAd.getInstance(mActivity).enableUserInfo(true);
            rewardAd = new RewardAd(mActivity, mRewardVideoAdID);
        }
        // Reset per load so a reward earned on an earlier ad does not count for the next close.
        mRewarded = false;
        RewardAdLoadListener listener = new RewardAdLoadListener() {
            @Override
            public void onRewardedLoaded() {
                // Called when an ad is loaded successfully.
                mAdLoaded = true;
                // A show asked while loading happens here, and the flag is cleared first so it
                // fires once.
                if (mShowPending) {
                    mShowPending = false;
                    rewardAdShow();
                }
            }

            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                // Called when an ad fails to load; a pending show is dropped with this result.
                mShowPending = false;
                // Load failures use the init-fail code with the error code appended, for example
                // "initSDK failed! 3".
                adsResult(AdsWrapper.RESULT_CODE_AdsInitFail, "initSDK failed! " + errorCode);
            }
        };
        rewardAd.loadAd(new AdParam.Builder().build(), listener);
    }

    private void rewardAdShow() {
        // If nothing is loaded, this starts a load that shows its ad once loaded.
        if (!rewardAd.isLoaded()) {
            mShowPending = true;
            loadRewardAd();
            return;
        }

        // A new status listener is made for each show, and its callbacks report opened,
        // failed-to-show and closed.
        RewardAdStatusListener adListener = new RewardAdStatusListener() {
            @Override
            public void onRewardAdOpened() {
                // Called when an ad is opened.
                adsResult(AdsWrapper.RESULT_CODE_AdsShown, "");
            }

            @Override
            public void onRewardAdFailedToShow(int errorCode) {
                // Called when an ad fails to be displayed.
                adsResult(AdsWrapper.RESULT_CODE_UnknownError, Integer.toString(errorCode));
            }

            @Override
            public void onRewardAdClosed() {
                // Called when an ad is closed.
                if(mRewarded) {
                    adsResult(AdsWrapper.RESULT_CODE_PointsSpendSucceed, "");
                }
                else {
                    adsResult(AdsWrapper.RESULT_CODE_PointsSpendFailed, "");
                }
                // Dropping the RewardAd makes loadRewardAd build a new one, so each RewardAd is
                // shown at most once; the next load only preloads unless a show is pending.
                rewardAd = null;
                loadRewardAd();
            }

            @Override
            public void onRewarded(Reward reward) {
                // Called when the user has earned the reward.
                mRewarded = true;
            }
        };

        rewardAd.show(mActivity, adListener);
    }
}
