/*
 * Stores the on-air entry as a Realm row: a required name and phone, plus three flags for app
 * chat, its autoreply and going to on-demand, each with a plain getter and setter.
 */
package com.quarotor.branded.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

@RealmClass
public class OnAir extends RealmObject {

    /**
     * Marked required, like phone below, so Realm rejects null in either field.
     */
    @Required
    private String name;
    @Required
    private String phone;
    /**
     * These three flags are false on a new object until their setters run.
     */
    private boolean enableAppChat;
    private boolean disableAppChatAutoreply;
    private boolean goToOnDemand;

    public OnAir() {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public boolean isGoToOnDemand() {
        return goToOnDemand;
    }

    public void setGoToOnDemand(boolean goToOnDemand) {
        this.goToOnDemand = goToOnDemand;
    }

}
