// Stand-in for Google Play services location (play-services-location), which Maven Central does not serve in a form
// that loads here: receives the updates asked for with FusedLocationProviderClient.requestLocationUpdates.
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
