/*
 * Reward callback handed to RewardedAd.show; it stores the trackFrom it was built with, and its
 * reward handler does nothing with the RewardItem.
 */
package com.zenrimex.cyvabex.ads.admob;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public final class AdmobRewardedVideoListener implements OnUserEarnedRewardListener {

    private final String trackFrom;

    public AdmobRewardedVideoListener(String trackFrom) {
        this.trackFrom = trackFrom;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {

    }
}
