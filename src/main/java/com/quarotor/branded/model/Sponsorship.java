/*
 * Stores one sponsorship as a Realm row: name, place, image, click-through link, impression and
 * coordinates, all as text, with a plain getter and setter each.
 */
package com.quarotor.branded.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

@RealmClass
public class Sponsorship extends RealmObject {

    /**
     * No field is marked required, so any of them may be null when read back.
     */
    private String name;
    private String location;
    private String image;
    private String clickThru;
    private String impression;
    /**
     * Latitude and longitude are strings; a caller doing maths must parse them and handle null or
     * malformed text itself.
     */
    private String latitude;
    private String longitude;

    public Sponsorship() {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returned exactly as stored; no URL check happens here.
     */
    public String getClickThru() {
        return clickThru;
    }

    public void setClickThru(String clickThru) {
        this.clickThru = clickThru;
    }

    public String getImpression() {
        return impression;
    }

    public void setImpression(String impression) {
        this.impression = impression;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

}
