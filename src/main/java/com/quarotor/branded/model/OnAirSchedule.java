/*
 * Stores one schedule entry as a Realm row: name, time, day, thumbnail and link as text, two chat
 * flags and a show description, with a getter and setter for each field.
 */
package com.quarotor.branded.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

@RealmClass
public class OnAirSchedule extends RealmObject {

    /**
     * These five strings have no required mark, so each may be stored and read back as null.
     */
    private String name;
    /**
     * Time and day are free text; nothing here parses them or checks them against each other.
     */
    private String time;
    private String day;
    private String thumbnail;
    private String url;
    /**
     * Both chat flags start false on a new object.
     */
    private boolean enableAppChat;
    private boolean disableAppChatAutoreply;
    /**
     * The only required field here, so Realm rejects a null description.
     */
    @Required
    private String showDescription;

    public OnAirSchedule() {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isEnableAppChat() {
        return enableAppChat;
    }

    public void setEnableAppChat(boolean enableAppChat) {
        this.enableAppChat = enableAppChat;
    }

    public boolean isDisableAppChatAutoreply() {
        return disableAppChatAutoreply;
    }

    public void setDisableAppChatAutoreply(boolean disableAppChatAutoreply) {
        this.disableAppChatAutoreply = disableAppChatAutoreply;
    }

    public String getShowDescription() {
        return showDescription;
    }

    public void setShowDescription(String showDescription) {
        this.showDescription = showDescription;
    }

}
