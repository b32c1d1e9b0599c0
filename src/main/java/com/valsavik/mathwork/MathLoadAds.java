/*
 * Loads three kinds of ads through the Google Mobile Ads library: a smart banner placed inside a
 * given layout, an interstitial, and a rewarded video. Banner and interstitial each alternate
 * between two ad unit ids through a static flag shared by every caller in the process, so
 * successive calls take the first id, then the second, then the first again. Banner visibility
 * follows the load result, and the interstitial and the video each show themselves from their
 * loaded callback.
 */
package com.valsavik.mathwork;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MathLoadAds {

    /**
     * true means the next call uses the first unit id; each call flips its flag.
     */
    private static boolean bannerFirst = true, interstitialFirst = true;

    /**
     * The AdView is added to the layout before loading, so the banner's slot is in place while the
     * load result decides the layout's visibility.
     */
    public static void loadAdmob(Context context, final LinearLayout layout) {
        AdView adView = new AdView(context);
        if (bannerFirst) {
            bannerFirst = false;
            adView.setAdUnitId(context.getResources().getString(R.string.mathwork_bannerads));
        } else {
            bannerFirst = true;
            adView.setAdUnitId(context.getResources().getString(R.string.mathwork_banneradssecond));
        }
        adView.setAdSize(AdSize.SMART_BANNER);
        layout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // INVISIBLE hides the banner area but keeps its space in the layout.
                layout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

            }

            @Override
            public void onAdLoaded() {
                layout.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

            }
        });
        adView.loadAd(adRequest);
    }

    /**
     * Alternates unit ids the same way as loadAdmob, but with its own flag, so the banner and
     * interstitial sequences do not affect each other.
     */
    public static void loadInterstitialAds(Context context) {
        final InterstitialAd interstitial = new InterstitialAd(context);
        if (interstitialFirst) {
            interstitialFirst = false;
            interstitial.setAdUnitId(context.getResources().getString(R.string.mathwork_fullads));
        } else {
            interstitialFirst = true;
            interstitial.setAdUnitId(context.getResources().getString(R.string.mathwork_fulladssecond));
        }


        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.i("ad closed", "ad closed.......");
                super.onAdClosed();

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

            }

            @Override
            public void onAdLoaded() {
                // isLoaded is checked so that show is only called when an ad is ready.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    Log.i("ad Loaded", "ad Loaded.......");
                }

                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                Log.i("ad opened", "ad opened.......");
                super.onAdOpened();

            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);

        interstitial.show();

    }

    public static void loadVideoAds(Context context) {
        // The listener is attached before loadAd so the loaded event reaches it.
        RewardedVideoAd rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);

        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // Shown once it has loaded, as the interstitial is.
                rewardedVideoAd.show();
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
            }

            @Override
            public void onRewarded(RewardItem reward) {
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onRewardedVideoCompleted() {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads with the video unit id; none of the listener's failure, reward or close callbacks
        // do anything.
        rewardedVideoAd.loadAd(context.getResources().getString(R.string.mathwork_videoads), adRequest);
    }

}
