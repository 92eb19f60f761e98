// Stand-in for the Google Mobile Ads SDK (play-services-ads), which Maven Central does not serve: the events of a
// full-screen ad being shown.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
