// Stand-in for the Nimbus ads SDK (com.adsbynimbus.android:nimbus), which Maven Central does not serve: an ad
// service that this host does not have. It keeps the configuration it is given and serves no ads.
package com.adsbynimbus;

import android.util.Log;

import com.adsbynimbus.openrtb.request.App;

public class NimbusAdManager {

    private static App app;

    // The app description sent with each ad request.
    public static void setApp(App app) {
        NimbusAdManager.app = app;
        Nimbus.log(Log.INFO, "App set: " + app.name + " (" + app.bundle + ")");
    }
}
