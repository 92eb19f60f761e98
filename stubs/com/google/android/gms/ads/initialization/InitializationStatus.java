// Stand-in for the Google Mobile Ads SDK (play-services-ads), which Maven Central does not serve: the outcome of
// MobileAds.initialize (no mediation adapters exist here, so there is nothing to report per adapter).
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {

    public InitializationStatus() {
    }
}
