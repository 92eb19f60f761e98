/*
 * Realm-persisted alarm record holding its time, repeat days, snooze, sound, volume, enabled flag
 * and an hour value. These are read and written only through plain getters and setters that apply
 * no checks of their own.
 */
package com.quarotor.branded.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

import java.util.Date;

@RealmClass
public class Alarm extends RealmObject {

    private int id;
    @Required
    private Date time;
    @Required
    private String repeatDays;
    private int snooze;
    @Required
    private String sound;
    private int volume;
    private boolean enabled;
    private int hour;

    /**
     * Realm needs this public no-argument constructor to create instances when it reads stored
     * rows.
     */
    public Alarm() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public String getRepeatDays() {
        return repeatDays;
    }

    public void setRepeatDays(String repeatDays) {
        this.repeatDays = repeatDays;
    }

    public int getSnooze() {
        return snooze;
    }

    public void setSnooze(int snooze) {
        this.snooze = snooze;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

}
