// Stand-in for the Google Mobile Ads SDK (play-services-ads), which Maven Central does not serve: SDK set-up.
// initialize() reports completion on the main looper (there are no mediation adapters to start); the app's ad
// volume and mute setting are kept; registered WebViews are remembered while they live.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class MobileAds {

    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    static final String TAG = "Ads";

    private static float appVolume = 1.0f;
    private static boolean appMuted;
    private static final Set<WebView> registeredWebViews = Collections.newSetFromMap(new WeakHashMap<WebView, Boolean>());

    private MobileAds() {
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        Log.i(TAG, "Mobile Ads initialized (no ad server reachable: requests answer no fill)");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInitializationComplete(new InitializationStatus());
                }
            }
        });
    }

    public static synchronized void setAppVolume(float volume) {
        if (volume < 0.0f || volume > 1.0f) {
            throw new IllegalArgumentException("The app volume must be a value between 0 and 1 inclusive.");
        }
        appVolume = volume;
    }

    public static synchronized void setAppMuted(boolean muted) {
        appMuted = muted;
    }

    public static synchronized void registerWebView(WebView webView) {
        registeredWebViews.add(webView);
    }
}
