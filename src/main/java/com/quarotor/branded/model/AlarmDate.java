/*
 * Stores one alarm date as a Realm row: the alarm's id, a required date-time and a repeat flag,
 * with plain getters and setters that Realm serves from the stored row once the object is managed.
 */
package com.quarotor.branded.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

import java.util.Date;

@RealmClass
public class AlarmDate extends RealmObject {

    private int alarmId;
    /**
     * Marked required, so Realm rejects a null time.
     */
    @Required
    private Date time;
    private boolean repeating;

    public AlarmDate() {

    }

    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public boolean isRepeating() {
        return repeating;
    }

    public void setRepeating(boolean repeating) {
        this.repeating = repeating;
    }

}
