// Stand-in for the Google Mobile Ads SDK (play-services-ads), which Maven Central does not serve: the outcome of
// InterstitialAd.load (called on the main thread).
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
