// Stand-in for the Google Mobile Ads SDK (play-services-ads), which Maven Central does not serve: the events of an
// ad view or ad loader (called on the main thread).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
