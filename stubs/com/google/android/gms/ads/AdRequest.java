// Stand-in for the Google Mobile Ads SDK (play-services-ads), which Maven Central does not serve: an ad request with
// its custom targeting. No ad server is reachable from this device, so every request is answered "no fill" through
// the callback the caller registered, and the app's own failure path runs.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    private final Bundle customTargeting;

    protected AdRequest(Bundle customTargeting) {
        this.customTargeting = new Bundle(customTargeting);
    }

    public Bundle getCustomTargeting() {
        return new Bundle(customTargeting);
    }
}
