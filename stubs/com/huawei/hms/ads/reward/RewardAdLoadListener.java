/* Stand-in for the Huawei ads SDK (not served by Maven Central): only the members this project calls. */
package com.huawei.hms.ads.reward;

public class RewardAdLoadListener {
    public void onRewardedLoaded() {
    }

    public void onRewardAdFailedToLoad(int errorCode) {
    }
}
