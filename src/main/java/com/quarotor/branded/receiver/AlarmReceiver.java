package com.quarotor.branded.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quarotor.branded.activity.AlarmActivity;

/**
 * An alarm set by AlarmHelper went off: show the alarm screen for it.
 * (AlarmActivity switches one-time alarms off; repeating alarms stay scheduled weekly.)
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && context != null) {
            int alarmId = intent.getIntExtra("alarmId", 0);
            System.out.println("*** ALARM RECEIVED: " + alarmId + " ***");

            Intent alarmIntent = new Intent(context, AlarmActivity.class);
            alarmIntent.putExtra("alarmId", alarmId);
            alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            alarmIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(alarmIntent);
        }
    }
}
