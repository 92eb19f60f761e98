/*
 * Restores alarms with the system AlarmManager after the device boots, and refreshes them when the
 * clock or time zone changes or the custom "RECREATE_ALARMS_INTENT_ACTION" broadcast arrives. On
 * boot it opens the default Realm, walks every enabled Alarm, looks up its AlarmDate rows by alarm
 * id, and registers a broadcast to AlarmReceiver for each date, carrying the alarm id as an extra.
 * Repeating dates fire weekly; one-off dates fire exactly when the platform permits. Time and zone
 * changes are handed to AlarmHelper.updateAlarmIntents instead of being rebuilt here.
 */
package com.quarotor.branded.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.quarotor.branded.helper.AlarmHelper;
import com.quarotor.branded.model.Alarm;
import com.quarotor.branded.model.AlarmDate;

import io.realm.Realm;
import io.realm.RealmResults;

public class AlarmBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && context != null && intent.getAction() != null) {
            /**
            * Only re-build the alarm notifications if the device boot was completed
            */
            if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
                Realm standardRealm = Realm.getDefaultInstance();
                RealmResults<Alarm> alarms = standardRealm.where(Alarm.class).findAll();

                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                for (int i = 0; i < alarms.size(); i++) {
                    Alarm alarm = alarms.get(i);

                    if (alarm != null && alarm.isEnabled()) {
                        Intent alarmIntent = new Intent(context, AlarmReceiver.class);

                        // Dates are linked to their alarm only through the "alarmId" field, so an
                        // enabled alarm with no matching rows schedules nothing.
                        RealmResults<AlarmDate> alarmDates = standardRealm.where(AlarmDate.class).equalTo("alarmId", alarm.getId()).findAll();

                        for (int j = 0; j < alarmDates.size(); j++) {
                            AlarmDate alarmDate = alarmDates.get(j);

                            if (alarmDate != null) {
                                alarmIntent.putExtra("alarmId", alarmDate.getAlarmId());

                                PendingIntent pendingIntent = null;

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    // The request code is the date's time in seconds cast to int,
                                    // so each distinct time gets its own PendingIntent; for
                                    // example a time of 90,000 ms gives request code 90. Android
                                    // 12 and later require a mutability flag, hence FLAG_IMMUTABLE
                                    // here.
                                    pendingIntent = PendingIntent.getBroadcast(context, (int) (alarmDate.getTime().getTime() / 1000), alarmIntent, PendingIntent.FLAG_IMMUTABLE);
                                }
                                else {
                                    pendingIntent = PendingIntent.getBroadcast(context, (int) (alarmDate.getTime().getTime() / 1000), alarmIntent, 0);
                                }

                                if (alarmDate.isRepeating()) {
                                    if (alarmManager != null) {
                                        // The interval is seven days, so a repeating date fires on
                                        // the same weekday and time each week.
                                        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmDate.getTime().getTime(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                                    }
                                }
                                else {
                                    if (alarmManager != null) {
                                        // Without the exact-alarm permission on Android 12+,
                                        // calling setExactAndAllowWhileIdle would throw, so the
                                        // inexact set is used instead.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
                                            alarmManager.set(AlarmManager.RTC_WAKEUP, alarmDate.getTime().getTime(), pendingIntent);
                                        } else {
                                            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmDate.getTime().getTime(), pendingIntent);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Releases the Realm instance opened for this boot pass.
                standardRealm.close();
            }
            else if (intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED) || intent.getAction().equals(Intent.ACTION_TIME_CHANGED) || intent.getAction().equals("RECREATE_ALARMS_INTENT_ACTION")) {
                /**
                 * Update alarm notification dates for the current date
                 */
                AlarmHelper.updateAlarmIntents(context, false);
            }
        }
    }
}
