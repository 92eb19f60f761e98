// Stand-in for Google Play services location (play-services-location), which Maven Central does not serve in a form
// that loads here: the answer of a successful SettingsClient.checkLocationSettings (the device's location settings
// satisfy the request).
package com.google.android.gms.location;

public final class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
