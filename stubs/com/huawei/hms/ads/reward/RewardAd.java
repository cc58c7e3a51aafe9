/* Stand-in for the Huawei ads SDK (not served by Maven Central): only the members this project calls.
 * It reads the ad unit id, and whether the ad network has ads to fill loads (a test's own call sets it). */
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.ads.AdParam;

/**
 * A reward ad: it loads when it has an ad unit id and the network has ads; showing a loaded ad opens
 * it, rewards the user if the user watches it to the end, closes it, and uses it up.
 */
public class RewardAd {
    private static boolean sWatchedToEnd = true;
    private static boolean sFilled = true;
    private final String mAdId;
    private boolean mLoaded;

    public RewardAd(Context context, String adId) {
        mAdId = adId;
    }

    /** A test's own call: whether the user watches the ads shown from now on to the end. */
    public static void setWatchedToEnd(boolean watchedToEnd) {
        sWatchedToEnd = watchedToEnd;
    }

    /** A test's own call: whether the ad network has ads to fill the loads from now on. */
    public static void setFilled(boolean filled) {
        sFilled = filled;
    }

    public void loadAd(AdParam param, RewardAdLoadListener listener) {
        // Answers before loadAd returns; the SDK answers after a network round trip.
        mLoaded = sFilled && !TextUtils.isEmpty(mAdId);
        if (mLoaded) {
            listener.onRewardedLoaded();
        } else {
            listener.onRewardAdFailedToLoad(1);
        }
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
        if (!mLoaded) {
            listener.onRewardAdFailedToShow(1);
            return;
        }
        mLoaded = false;
        listener.onRewardAdOpened();
        if (sWatchedToEnd) {
            listener.onRewarded(new Reward());
        }
        listener.onRewardAdClosed();
    }
}
