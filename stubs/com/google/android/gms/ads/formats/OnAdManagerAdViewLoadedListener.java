// Stand-in for the Google Mobile Ads SDK (play-services-ads), which Maven Central does not serve: receives a banner
// an AdLoader loaded.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.admanager.AdManagerAdView;

public interface OnAdManagerAdViewLoadedListener {

    void onAdManagerAdViewLoaded(AdManagerAdView adView);
}
