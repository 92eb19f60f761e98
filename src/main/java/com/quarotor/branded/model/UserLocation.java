/*
 * Stores a latitude, longitude and accuracy as doubles in a Realm row, with plain getters and
 * setters and no range checks.
 */
package com.quarotor.branded.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

@RealmClass
public class UserLocation extends RealmObject {

    private double lat;
    private double lon;
    /**
     * No unit is fixed here; a new object holds 0.0 in all three fields until set.
     */
    private double accuracy;

    public UserLocation() {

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

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

}
