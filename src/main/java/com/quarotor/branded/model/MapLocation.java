/*
 * Plain, non-persisted map point with a label, path, color and latitude/longitude pair, filled in
 * through setters after the empty constructor has run.
 */
package com.quarotor.branded.model;

public class MapLocation {

    private String label;
    private String path;
    private String color;
    /**
     * latitude and longitude are primitive doubles, so a point whose coordinates were never set
     * reads as 0.0, 0.0 rather than null.
     */
    private double latitude;
    private double longitude;

    public MapLocation() {

    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

}
