package com.belsalix.xsdk.huawei;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.belsalix.xsdk.AdsWrapper;
import com.belsalix.xsdk.InterfaceAds;
import com.huawei.hms.ads.reward.RewardAd;

import org.junit.Test;

import java.util.Hashtable;

public class HuaweiAdsTest extends HuaweiTest {
    @Test
    public void rewardAdReportsOpenedThenRewardedOrNotAndPreloadsAfterAFailedLoad() throws Exception {
        start(new Intent(), AdsAdapter.class);
        // This 0 comes from start itself.
        assertEquals(0, result());
        InterfaceAds ads = mAgents.getAdsPlugin();

        ads.showAds(AdsWrapper.Type_RewardVideoAd);
        assertEquals(2, result());
        assertEquals(4, result());

        // Closed before the end: the ad loaded again after the last close is shown, unrewarded.
        // The network has no ad for the load after this close; a preload then loads one to show.
        RewardAd.setWatchedToEnd(false);
        RewardAd.setFilled(false);
        ads.showAds(AdsWrapper.Type_RewardVideoAd, new Hashtable<>());
        // Each show here reports 2, then 5 for the unrewarded close, then 1 for the failed load
        // after the close.
        assertEquals(2, result());
        assertEquals(5, result());
        assertEquals(1, result());
        RewardAd.setFilled(true);
        ads.preloadAds(AdsWrapper.Type_RewardVideoAd, new Hashtable<>());
        // Lets the preload finish while filling is on.
        idle();
        // Filling is off again, so the load after this close fails and reports 1 as well.
        RewardAd.setFilled(false);
        ads.showAds(AdsWrapper.Type_RewardVideoAd);
        assertEquals(2, result());
        assertEquals(5, result());
        assertEquals(1, result());

        // Asked to show while no ad is loaded: the load it starts shows its ad.
        RewardAd.setFilled(true);
        ads.showAds(AdsWrapper.Type_RewardVideoAd);
        assertEquals(2, result());
        // No 1 follows here, since filling stays on.
        assertEquals(5, result());
    }
}
