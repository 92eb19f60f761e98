/*
 * Realm-stored on/off switch for one playlist, kept with its id and a display title; both strings
 * are @Required, so a managed object refuses null for them, while enabled starts false.
 */
package com.quarotor.branded.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

@RealmClass
public class UserPodcastFilter extends RealmObject {

    @Required
    private String playlistId;
    @Required
    private String title;
    private boolean enabled;

    public UserPodcastFilter() {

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

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
