// Stand-in for the Google Mobile Ads SDK (play-services-ads), which Maven Central does not serve: loads native,
// custom-format or banner ads for an ad unit. No ad server is reachable from this device, so loadAd() reports
// "no fill" to the AdListener on the main looper and none of the format listeners is called.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdLoader {

    private final String adUnitId;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.adListener = builder.adListener;
    }

    public void loadAd(AdRequest adRequest) {
        final LoadAdError noFill = new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MobileAds.ERROR_DOMAIN);
        Log.i(MobileAds.TAG, "Ad failed to load (" + adUnitId + "): " + noFill);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(noFill);
                }
            }
        });
    }

    public static class Builder {

        private final Context context;
        private final String adUnitId;
        private final Map<String, NativeCustomFormatAd.OnCustomFormatAdLoadedListener> customFormats = new LinkedHashMap<String, NativeCustomFormatAd.OnCustomFormatAdLoadedListener>();
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private OnAdManagerAdViewLoadedListener adManagerAdViewListener;
        private AdSize[] adManagerAdViewSizes;
        private AdListener adListener;
        private NativeAdOptions nativeAdOptions;
        private AdManagerAdViewOptions adManagerAdViewOptions;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forCustomFormatAd(String customFormatId, NativeCustomFormatAd.OnCustomFormatAdLoadedListener loadedListener,
                                         NativeCustomFormatAd.OnCustomClickListener clickListener) {
            customFormats.put(customFormatId, loadedListener);
            return this;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        public Builder forAdManagerAdView(OnAdManagerAdViewLoadedListener listener, AdSize... adSizes) {
            if (adSizes == null || adSizes.length < 1) {
                throw new IllegalArgumentException("The supported ad sizes must contain at least one valid ad size.");
            }
            adManagerAdViewListener = listener;
            adManagerAdViewSizes = adSizes.clone();
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            nativeAdOptions = options;
            return this;
        }

        public Builder withAdManagerAdViewOptions(AdManagerAdViewOptions options) {
            adManagerAdViewOptions = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
