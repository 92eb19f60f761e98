// Stand-in for the Google Maps SDK (play-services-maps), which Maven Central does not serve: a polygon on a map,
// keeping the outline and colours it was added with. The map that holds it says what remove() does.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class Polygon {

    private final List<LatLng> points;
    private final int fillColor;
    private final int strokeColor;
    private final float strokeWidth;

    protected Polygon(PolygonOptions options) {
        this.points = Collections.unmodifiableList(new ArrayList<LatLng>(options.points));
        this.fillColor = options.fillColor;
        this.strokeColor = options.strokeColor;
        this.strokeWidth = options.strokeWidth;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    // Takes the polygon off its map.
    public abstract void remove();
}
