// Stand-in for the Google Mobile Ads SDK (play-services-ads), which Maven Central does not serve: an Ad Manager
// request with key-value targeting (several values of one key are kept comma-separated, as the SDK sends them).
package com.google.android.gms.ads.admanager;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;

import java.util.List;

public final class AdManagerAdRequest extends AdRequest {

    private AdManagerAdRequest(Bundle customTargeting) {
        super(customTargeting);
    }

    public static final class Builder {

        private final Bundle customTargeting = new Bundle();

        public Builder() {
        }

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.putString(key, value);
            return this;
        }

        public Builder addCustomTargeting(String key, List<String> values) {
            if (values != null) {
                customTargeting.putString(key, TextUtils.join(",", values));
            }
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(customTargeting);
        }
    }
}
