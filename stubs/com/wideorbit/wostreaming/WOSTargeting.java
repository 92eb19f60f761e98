// Stand-in for the WideOrbit streaming targeting class (WOSTargeting of the renamed wos-targeting SDK, whose other
// classes are in the first commit): it gathers what it can for the stream URL's targeting parameters and hands the
// query string to its WOSObserver. Lotame gives no audience here, so the parameters are the app's bundle and privacy
// policy flag, plus the advertising id when the advertising id client provides one.
package com.wideorbit.wostreaming;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class WOSTargeting implements WOSCrowdControlObserver, AdvertisingInfoTaskObserver {

    static final String LOG_TAG = WOSTargeting.class.getSimpleName();

    private static final long AUDIENCE_TIMEOUT_SECONDS = 5;

    private static boolean debug = false;

    private final Context context;
    private final int clientId;
    private final boolean appHasPrivacyPolicy;
    private final WOSObserver observer;
    private final Map<String, String> params = new LinkedHashMap<>();
    private WOSCrowdControl crowdControl;

    public WOSTargeting(Context context, int clientId, boolean appHasPrivacyPolicy, WOSObserver observer) {
        this.context = context.getApplicationContext();
        this.clientId = clientId;
        this.appHasPrivacyPolicy = appHasPrivacyPolicy;
        this.observer = observer;
    }

    public static void enableDebug(boolean enable) {
        debug = enable;
    }

    /**
     * Collects the targeting parameters on a background thread; the observer gets the query string on the main
     * thread when done.
     */
    public void execute() {
        if (debug) {
            Log.d(LOG_TAG, "Collecting targeting parameters for client " + clientId);
        }
        params.put("bundle", context.getPackageName());
        params.put("privacypolicy", appHasPrivacyPolicy ? "1" : "0");
        crowdControl = new WOSCrowdControl(context, clientId, WOSCrowdControl.Protocol.HTTPS, this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                crowdControl.startSession();
            }
        }, LOG_TAG).start();
    }

    @Override
    public void onCrowdControlReady() {
        LotameAudienceResponse audience = crowdControl.getAudience(AUDIENCE_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        if (audience != null && audience.Profile != null) {
            if (audience.Profile.tpid != null) {
                params.put("lptid", audience.Profile.tpid);
            }
            if (audience.Profile.Audiences != null && !audience.Profile.Audiences.Audience.isEmpty()) {
                StringBuilder ids = new StringBuilder();
                for (LotameAudienceResponse.Profile.Audience item : audience.Profile.Audiences.Audience) {
                    if (ids.length() > 0) {
                        ids.append(",");
                    }
                    ids.append(item.id);
                }
                params.put("ltids", ids.toString());
            }
        }

        AdvertisingIdClient.Info info = null;
        try {
            info = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            Log.w(LOG_TAG, "No advertising id: e = " + e.toString());
        }
        setAdvertisingInfo(info);
    }

    @Override
    public void setAdvertisingInfo(AdvertisingIdClient.Info info) {
        if (info != null && info.getId() != null) {
            params.put("ifa", info.getId());
        }

        final String queryString = buildQueryString();
        if (debug) {
            Log.d(LOG_TAG, "Targeting parameters: " + queryString);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                observer.onWOSTargetingReady(queryString);
            }
        });
    }

    private String buildQueryString() {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (query.length() > 0) {
                query.append("&");
            }
            query.append(param.getKey()).append("=").append(Uri.encode(param.getValue(), ","));
        }
        return query.toString();
    }
}
