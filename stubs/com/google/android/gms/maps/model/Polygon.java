// Stand-in for the Google Maps SDK (play-services-maps), which Maven Central does not serve: a polygon added to a
// map. The plain map view here draws no shapes (no tiles to draw them on), so removing one has nothing to undo.
package com.google.android.gms.maps.model;

public class Polygon {

    public Polygon() {
    }

    public void remove() {
    }
}
