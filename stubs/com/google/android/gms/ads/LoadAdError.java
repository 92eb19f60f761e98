// Stand-in for the Google Mobile Ads SDK (play-services-ads), which Maven Central does not serve: why an ad did not
// load. Here there is one reason only: no ad server answers (see AdRequest).
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {

    public LoadAdError() {
        super("No ad returned: there is no ad server to ask");
    }
}
