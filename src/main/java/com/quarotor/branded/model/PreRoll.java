/*
 * Stores the pre-roll entry as a Realm row made of three required strings: the video, a
 * confirmation link and an impression value.
 */
package com.quarotor.branded.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

@RealmClass
public class PreRoll extends RealmObject {

    /**
     * Realm rejects null in each of these three fields, so a writer must supply all of them.
     */
    @Required
    private String video;
    @Required
    private String confirmationURL;
    @Required
    private String impression;

    public PreRoll() {

    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getConfirmationURL() {
        return confirmationURL;
    }

    public void setConfirmationURL(String confirmationURL) {
        this.confirmationURL = confirmationURL;
    }

    public String getImpression() {
        return impression;
    }

    public void setImpression(String impression) {
        this.impression = impression;
    }

}
