// Stand-in for Google Play services location (play-services-location), which Maven Central does not serve in a form
// that loads here: receives the updates asked for with LocationServices.FusedLocationApi.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {

    void onLocationChanged(Location location);
}
