/*
 * Realm-persisted radio station record made of market, mount id, name, tagline, URL, logo, zip,
 * city, genre and station id strings plus a lat/lon pair. These are stored and returned through
 * plain accessors that hold no logic.
 */
package com.quarotor.branded.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

@RealmClass
public class Station extends RealmObject {

    @Required
    private String market;
    @Required
    private String mountId;
    @Required
    private String stationName;
    @Required
    private String stationTagline;
    @Required
    private String stationUrl;
    @Required
    private String stationLogo;
    @Required
    private String zip;
    @Required
    private String city;
    @Required
    private String genre;
    @Required
    private String stationId;
    /**
     * lat and lon are primitive doubles, so they cannot be null and read as 0.0 when never set;
     * zip and city are kept as separate strings, apart from these coordinates.
     */
    private double lat;
    private double lon;

    /**
     * Realm needs this public no-argument constructor to build Station objects from stored rows.
     */
    public Station() {

    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getMountId() {
        return mountId;
    }

    public void setMountId(String mountId) {
        this.mountId = mountId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStationTagline() {
        return stationTagline;
    }

    public void setStationTagline(String stationTagline) {
        this.stationTagline = stationTagline;
    }

    public String getStationUrl() {
        return stationUrl;
    }

    public void setStationUrl(String stationUrl) {
        this.stationUrl = stationUrl;
    }

    public String getStationLogo() {
        return stationLogo;
    }

    public void setStationLogo(String stationLogo) {
        this.stationLogo = stationLogo;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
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
