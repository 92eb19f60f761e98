// Stand-in for the Google Mobile Ads SDK (play-services-ads), which Maven Central does not serve: a native ad. No ad
// server is reachable from this device, so an AdLoader never hands one out.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    public abstract static class Image {

        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
