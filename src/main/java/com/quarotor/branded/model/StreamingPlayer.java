/*
 * Stores the stream addresses as a Realm row: one for a PLS playlist and one for HLS, both
 * required, so Realm rejects null for either.
 */
package com.quarotor.branded.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

@RealmClass
public class StreamingPlayer extends RealmObject {

    @Required
    private String plsUrl;
    @Required
    private String hlsUrl;

    public StreamingPlayer() {

    }

    public String getPlsUrl() {
        return plsUrl;
    }

    public void setPlsUrl(String plsUrl) {
        this.plsUrl = plsUrl;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public void setHlsUrl(String hlsUrl) {
        this.hlsUrl = hlsUrl;
    }

}
