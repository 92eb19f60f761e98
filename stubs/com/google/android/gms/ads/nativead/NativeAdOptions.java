// Stand-in for the Google Mobile Ads SDK (play-services-ads), which Maven Central does not serve: options for the
// native ads an AdLoader loads (the app sets none).
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static final class Builder {

        public Builder() {
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
