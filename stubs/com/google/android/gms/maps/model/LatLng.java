// Stand-in for the Google Maps SDK (play-services-maps), which Maven Central does not serve: a point on the earth.
// The latitude is capped at the poles; the longitude is wrapped round into [-180, 180).
package com.google.android.gms.maps.model;

/**
 * There is no equals or hashCode here, unlike the SDK's LatLng, which compares by value.
 */
public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        double turns = Math.floor((longitude + 180.0) / 360.0);
        this.longitude = longitude - turns * 360.0;
        this.latitude = latitude > 90.0 ? 90.0 : latitude < -90.0 ? -90.0 : latitude;
    }
}
