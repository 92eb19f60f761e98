/*
 * Stores one podcast playlist as a Realm row: id, title, description, thumbnail and last-update
 * date, all required, each with a plain getter and setter.
 */
package com.quarotor.branded.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

import java.util.Date;

@RealmClass
public class PodcastPlaylist extends RealmObject {

    /**
     * No primary key is declared, so Realm lets two rows hold the same id.
     */
    @Required
    private String playlistId;
    @Required
    private String title;
    @Required
    private String description;
    @Required
    private String thumbnail;
    /**
     * Required like the strings above, so Realm rejects a null date here as well.
     */
    @Required
    private Date updated;

    public PodcastPlaylist() {

    }

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public Date getUpdated() {
        return updated;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

}
