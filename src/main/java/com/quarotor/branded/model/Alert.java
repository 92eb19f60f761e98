/*
 * Realm-persisted alert record carrying a title, message, channel, URL, a long date, seen and
 * deleted flags, a push status id and a media URL; each accessor only reads or writes its own
 * field.
 */
package com.quarotor.branded.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

@RealmClass
public class Alert extends RealmObject {

    private String title;
    private String message;
    private String channel;
    private String url;
    /**
     * date is a raw long; this class sets no unit or epoch for it.
     */
    private long date;
    /**
     * seen and deleted are independent flags: setting deleted neither changes seen nor removes the
     * row.
     */
    private boolean seen;
    private boolean deleted;
    @Required
    private String pushStatusId;
    @Required
    private String mediaUrl;

    public Alert() {

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getPushStatusId() {
        return pushStatusId;
    }

    public void setPushStatusId(String pushStatusId) {
        this.pushStatusId = pushStatusId;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

}
