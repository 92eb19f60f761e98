// Stand-in for the Google Mobile Ads SDK (play-services-ads), which Maven Central does not serve: an Ad Manager
// banner. It is a real view (a FrameLayout) so it can sit in layouts; no ad server is reachable from this device, so
// loadAd() reports "no fill" to the AdListener on the main looper and the view stays empty.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

public final class AdManagerAdView extends FrameLayout {

    private static final String TAG = "Ads";

    private AdSize[] adSizes;
    private String adUnitId;
    private AdListener adListener;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... adSizes) {
        if (adSizes == null || adSizes.length == 0) {
            throw new IllegalArgumentException("Give the banner one ad size or more");
        }
        this.adSizes = adSizes.clone();
    }

    // The first of the sizes set (no ad has loaded to pick another).
    public AdSize getAdSize() {
        return adSizes != null ? adSizes[0] : null;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    // the banner is done with: an answer still on its way no longer reaches the listener
    public void destroy() {
        adListener = null;
    }

    public void loadAd(AdManagerAdRequest adRequest) {
        if (adSizes == null || adUnitId == null) {
            throw new IllegalStateException("Set the banner's ad sizes and ad unit before loading it");
        }
        final LoadAdError noFill = new LoadAdError();
        Log.i(TAG, "No ad for unit " + adUnitId + ": " + noFill.getMessage());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(noFill);
                }
            }
        });
    }
}
