// Stand-in for the Google Mobile Ads SDK (play-services-ads), which Maven Central does not serve: an Ad Manager
// custom native format ad (named text and image assets). No ad server is reachable from this device, so an AdLoader
// never hands one out.
package com.google.android.gms.ads.nativead;

import java.util.List;

public interface NativeCustomFormatAd {

    List<String> getAvailableAssetNames();

    CharSequence getText(String assetName);

    NativeAd.Image getImage(String assetName);

    void performClick(String assetName);

    void recordImpression();

    interface OnCustomFormatAdLoadedListener {

        void onCustomFormatAdLoaded(NativeCustomFormatAd ad);
    }

    interface OnCustomClickListener {

        void onCustomClick(NativeCustomFormatAd ad, String assetName);
    }
}
