// Stand-in for Google Mobile Ads' reward (see RewardedVideoAd): no reward is ever given.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
