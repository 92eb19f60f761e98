/*
 * Realm-persisted record of a played song, holding its title, artist, artwork URL, purchase URL
 * and a timestamp, read and written through plain accessors.
 */
package com.quarotor.branded.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

import java.util.Date;

@RealmClass
public class RecentlyPlayedSong extends RealmObject {

    @Required
    private String song;
    @Required
    private String artist;
    @Required
    private String artURL;
    @Required
    private String purchaseURL;
    @Required
    private Date timestamp;

    /**
     * Realm creates instances through this public no-argument constructor.
     */
    public RecentlyPlayedSong() {

    }

    public String getSong() {
        return song;
    }

    public void setSong(String song) {
        this.song = song;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getArtURL() {
        return artURL;
    }

    public void setArtURL(String artURL) {
        this.artURL = artURL;
    }

    public String getPurchaseURL() {
        return purchaseURL;
    }

    public void setPurchaseURL(String purchaseURL) {
        this.purchaseURL = purchaseURL;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

}
