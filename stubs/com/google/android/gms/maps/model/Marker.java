// Stand-in for the Google Maps SDK (play-services-maps), which Maven Central does not serve: a marker on a map,
// with the position, title and snippet it was added with.
package com.google.android.gms.maps.model;

public class Marker {

    private final LatLng position;
    private final String title;
    private final String snippet;

    public Marker(MarkerOptions options) {
        if (options.position == null) {
            throw new IllegalArgumentException("A marker cannot be added without a position");
        }
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
