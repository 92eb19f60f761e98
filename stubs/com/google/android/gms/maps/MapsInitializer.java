// Stand-in for the Google Maps SDK (play-services-maps), which Maven Central does not serve: nothing to load before
// the map classes are used, so it reports success.
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        // This always gives SUCCESS, unlike the SDK, which can return an error code when Google
        // Play services is unavailable.
        return ConnectionResult.SUCCESS;
    }
}
