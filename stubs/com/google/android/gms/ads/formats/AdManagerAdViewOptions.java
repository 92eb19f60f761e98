// Stand-in for the Google Mobile Ads SDK (play-services-ads), which Maven Central does not serve: options for the
// banners an AdLoader loads (the app sets none).
package com.google.android.gms.ads.formats;

public final class AdManagerAdViewOptions {

    private AdManagerAdViewOptions() {
    }

    public static final class Builder {

        public Builder() {
        }

        public AdManagerAdViewOptions build() {
            return new AdManagerAdViewOptions();
        }
    }
}
