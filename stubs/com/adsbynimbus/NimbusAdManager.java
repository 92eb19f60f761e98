// Stand-in for the Nimbus ads SDK (com.adsbynimbus.android:nimbus), which Maven Central does not serve: an ad
// service that this host does not have. No ad request is ever sent, so the app description is only logged.
package com.adsbynimbus;

import android.util.Log;

import com.adsbynimbus.openrtb.request.App;

public class NimbusAdManager {

    // The app description that would go with each ad request.
    public static void setApp(App app) {
        Nimbus.log(Log.INFO, "app " + app.name + " (" + app.bundle + ")");
    }
}
