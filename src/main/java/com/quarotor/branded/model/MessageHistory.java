/*
 * Realm-persisted chat history entry storing the message text, whether this user sent it, its
 * date, media and thumbnail URLs and a show name, with plain accessors only.
 */
package com.quarotor.branded.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

import java.util.Date;

@RealmClass
public class MessageHistory extends RealmObject {

    @Required
    private String message;
    /**
     * fromMe is a primitive, so it defaults to false.
     */
    private boolean fromMe;
    @Required
    private Date date;
    @Required
    private String mediaURL;
    @Required
    private String mediaThumbnailURL;
    @Required
    private String showName;

    public MessageHistory() {

    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isFromMe() {
        return fromMe;
    }

    public void setFromMe(boolean fromMe) {
        this.fromMe = fromMe;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getMediaURL() {
        return mediaURL;
    }

    public void setMediaURL(String mediaURL) {
        this.mediaURL = mediaURL;
    }

    public String getMediaThumbnailURL() {
        return mediaThumbnailURL;
    }

    public void setMediaThumbnailURL(String mediaThumbnailURL) {
        this.mediaThumbnailURL = mediaThumbnailURL;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

}
