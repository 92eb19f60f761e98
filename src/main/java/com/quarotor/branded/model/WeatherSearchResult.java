/*
 * A mutable bean for one place search result: id, name, state, latitude and longitude, each with a
 * getter and setter.
 */
package com.quarotor.branded.model;

public class WeatherSearchResult {

    private String id;
    private String name;
    private String state;
    private double lat;
    private double lon;

    /**
     * Leaves every field at its default, null for the strings and 0.0 for the coordinates, until a
     * setter runs.
     */
    public WeatherSearchResult() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

}
