// Stand-in for the Google Mobile Ads SDK (play-services-ads), which Maven Central does not serve: SDK set-up.
// initialize() reports completion on the main looper (there are no mediation adapters to start). No ad is ever shown
// here, so the volume, mute and WebView calls have nothing to act on and are simply accepted.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    static final String TAG = "Ads";

    private MobileAds() {
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        Log.i(TAG, "Mobile Ads ready; without an ad server every request ends in no fill");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInitializationComplete(new InitializationStatus());
                }
            }
        });
    }

    public static void setAppVolume(float volume) {
    }

    public static void setAppMuted(boolean muted) {
    }

    public static void registerWebView(WebView webView) {
    }
}
