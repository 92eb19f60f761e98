// Stand-in for Google Play services location (play-services-location), which Maven Central does not serve in a form
// that loads here: the (deprecated) fused location API used through a connected GoogleApiClient.
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;

public interface FusedLocationProviderApi {

    void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener);

    // The PendingIntent is sent with a LocationResult (LocationResult.hasResult / extractResult) per update.
    void requestLocationUpdates(GoogleApiClient client, LocationRequest request, PendingIntent callbackIntent);

    void removeLocationUpdates(GoogleApiClient client, LocationListener listener);

    void removeLocationUpdates(GoogleApiClient client, PendingIntent callbackIntent);
}
