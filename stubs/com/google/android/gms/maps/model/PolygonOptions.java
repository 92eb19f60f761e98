// Stand-in for the Google Maps SDK (play-services-maps), which Maven Central does not serve: what a polygon is added
// with (GoogleMap.addPolygon). Outline and colours are accepted; nothing draws them here (see Polygon).
package com.google.android.gms.maps.model;

public final class PolygonOptions {

    public PolygonOptions() {
    }

    public PolygonOptions add(LatLng point) {
        return this;
    }

    public PolygonOptions fillColor(int color) {
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        return this;
    }
}
