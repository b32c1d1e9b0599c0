// Stand-in for Google Mobile Ads' rewarded video ad: an ad service is not rebuilt here. It serves no
// ad, so show does nothing.
package com.google.android.gms.ads.reward;

public final class RewardedVideoAd {
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
    }

    public void show() {
    }
}
