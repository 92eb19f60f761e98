// Stand-in for the Google Mobile Ads SDK (play-services-ads), which Maven Central does not serve: a full-screen ad.
// No ad server is reachable from this device, so load() reports "no fill" to the callback on the main looper and no
// InterstitialAd is ever handed out.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {

    private static final String TAG = "Ads";

    /**
     * Always reports no fill, unlike the SDK, which may call onAdLoaded.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, final InterstitialAdLoadCallback loadCallback) {
        final LoadAdError noFill = new LoadAdError();
        Log.i(TAG, "No ad for unit " + adUnitId + ": " + noFill.getMessage());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.onAdFailedToLoad(noFill);
            }
        });
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
