// Stand-in for Google Play services location (play-services-location), which Maven Central does not serve in a form
// that loads here: the entry points of the fused location provider (handing on to the platform LocationManager).
package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.Api;

public class LocationServices {

    public static final Api API = new Api();

    /** @deprecated use {@link #getFusedLocationProviderClient} */
    @Deprecated
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationApiImpl();

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
