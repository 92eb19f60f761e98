/*
 * Runs a single sleep countdown that stops live-stream and podcast playback when it ends, and
 * rebuilds every scheduled alarm from the Realm database. getInstance returns one shared instance
 * and stores the caller's context, which the stop helpers later use to reach StreamService and
 * PodcastService. updateAlarmIntents cancels each broadcast recorded as an AlarmDate and deletes
 * those records. It then syncs each Alarm's hour with its time and schedules one AlarmReceiver
 * broadcast per repeat day, recording each as a new AlarmDate. Each PendingIntent's request code
 * is its trigger time in seconds, so a broadcast can only be cancelled while its AlarmDate keeps
 * that exact time.
 */
package com.quarotor.branded.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.CountDownTimer;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.quarotor.branded.BrandedApplication;
import com.quarotor.branded.R;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.model.Alarm;
import com.quarotor.branded.model.AlarmDate;
import com.quarotor.branded.model.SleepTimerInterface;
import com.quarotor.branded.receiver.AlarmBootReceiver;
import com.quarotor.branded.receiver.AlarmReceiver;
import com.quarotor.branded.service.PodcastService;
import com.quarotor.branded.service.StreamService;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class AlarmHelper {

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static AlarmHelper mInstance = null;
    /**
     * Replaced on every getInstance call, so stopListenLive and stopPodcasts send their intents
     * through the context passed most recently.
     */
    private static Context activityContext;

    /**
     * Action that marks the weekly AlarmBootReceiver broadcast scheduled by
     * intentForRecreatingAlarmsForDST.
     */
    public static final String RECREATE_ALARMS_INTENT_ACTION = "RECREATE_ALARMS_INTENT_ACTION";
    /**
     * Holds the last weekly broadcast's trigger time in milliseconds; that value divided by 1000
     * is the request code needed to cancel it.
     */
    private static final String RECREATE_ALARMS_PREFS_KEY = "RECREATE_ALARMS_PREFS_KEY";

    /**
     * Indexes line up with Calendar.DAY_OF_WEEK, e.g. "Sunday" at 1 equals Calendar.SUNDAY and
     * "Saturday" at 7 equals Calendar.SATURDAY; "None" at 0 marks a one-time alarm and is never
     * used as a day.
     */
    private static final String[] repeatValues = new String[]{"None", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    private CountDownTimer sleepTimer = null;
    private int sleepTimerDuration = 0;
    /**
     * Counted in seconds and decremented once per tick rather than computed from
     * millisUntilFinished.
     */
    private int sleepTimerTimeLeft = 0;

    /**
     * Optional listener for tick and end events; while it is null the timer still runs and still
     * stops playback.
     */
    public SleepTimerInterface sleepTimerInterface = null;

    public static AlarmHelper getInstance(Context context) {

        if (mInstance == null) {
            mInstance = new AlarmHelper();
        }

        activityContext = context;

        return mInstance;
    }

    /**
     * Cancels any running countdown first, so only one timer exists. Example: 30 minutes gives
     * 1800 seconds, so millisInFuture is 1,800,000 with a tick every 1000 ms.
     */
    public void startSleepTimer(int minutesDuration) {

        stopSleepTimer();

        sleepTimerDuration = 60 * minutesDuration; // multiply by 60 to convert to seconds, 60 mins = 3600 secs
        sleepTimerTimeLeft = sleepTimerDuration;

        sleepTimer = new CountDownTimer(sleepTimerDuration * 1000, 1000) { // multiply by 1000 to convert seconds to milliseconds for millisInFuture parameter

            public void onTick(long millisUntilFinished) {

                sleepTimerTimeLeft--;

                if (sleepTimerInterface != null) sleepTimerInterface.sleepTimerTicked(sleepTimerTimeLeft);

                System.out.println("SLEEP TIMER: " + sleepTimerTimeLeft + " seconds remaining...");
            }

            public void onFinish() {

                // The listener is told first; playback is stopped next; stopSleepTimer then nulls
                // the field so isSleepTimerRunning reports false.
                if (sleepTimerInterface != null) sleepTimerInterface.sleepTimerEnded();

                stopListenLive();
                stopPodcasts();

                stopSleepTimer();
            }
        }.start();
    }

    /**
     * Does nothing when no timer is set; nulling the field is what isSleepTimerRunning reads.
     */
    public void stopSleepTimer() {

        if (sleepTimer != null) {

            sleepTimer.cancel();
            sleepTimer = null;
        }
    }

    /**
     * True from startSleepTimer until the countdown finishes or stopSleepTimer is called.
     */
    public boolean isSleepTimerRunning() {

        return sleepTimer != null;
    }

    private void stopListenLive() {

        // stop stream if playing
        if (BrandedApplication.getContext().isPlaying()) {

            // The stop action goes to StreamService as a foreground-service start through the
            // context saved by getInstance.
            Intent stopIntent = new Intent(activityContext, StreamService.class);
            stopIntent.setAction("com.quarotor.irock935.ACTION_PLAYER_STOP");
            ContextCompat.startForegroundService(activityContext, stopIntent);
        }
    }

    private void stopPodcasts() {

        // stop podcast if playing
        if (BrandedApplication.getContext().isPlaying() && BrandedApplication.getContext().isPodcastPlaying()) {

            Intent stopIntent = new Intent(activityContext, PodcastService.class);
            stopIntent.setAction("com.quarotor.irock935.ACTION_PLAYER_STOP");
            ContextCompat.startForegroundService(activityContext, stopIntent);
        }
    }

    public static void updateAlarmIntents(final Context context, boolean showMessage) {

        AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // enable receiver to restart alarms if device reboots
        ComponentName receiver = new ComponentName(context, AlarmBootReceiver.class);
        PackageManager pm = context.getPackageManager();
        // Enabling the boot receiver lets alarms be rebuilt after a reboot; DONT_KILL_APP keeps
        // the running process alive while the component state changes.
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        Realm realm = Realm.getDefaultInstance();

        // cancel existing alarms before setting new ones
        final RealmResults<AlarmDate> results2 = realm.where(AlarmDate.class).findAll();
        for (int x = 0; x <  results2.size(); x++) {

            // The rebuilt intent has the same target and request code as the one scheduled, so
            // AlarmManager matches and cancels it; extras are not part of that match.
            AlarmDate savedAlarmDate = results2.get(x);

            Intent intent = new Intent(context, AlarmReceiver.class);
            intent.putExtra("alarmId", savedAlarmDate.getAlarmId());

            // On Android 12 and later a PendingIntent must declare its mutability, so
            // FLAG_IMMUTABLE is added there.
            int piFlag = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                piFlag = PendingIntent.FLAG_IMMUTABLE;
            }

            PendingIntent pIntent = PendingIntent.getBroadcast(context, (int) (savedAlarmDate.getTime().getTime() / 1000), intent, piFlag);

            if (mAlarmManager != null) {
                mAlarmManager.cancel(pIntent);
            }
        }

        // remove all saved alarmdates
        realm.beginTransaction();
        // Deleted only after the cancel loop, because these records are the sole source of the
        // request codes needed to cancel.
        final RealmResults<AlarmDate> alarmDates = realm.where(AlarmDate.class).findAll();
        alarmDates.deleteAllFromRealm();
        realm.commitTransaction();

        // get saved alarms
        final RealmResults<Alarm> results = realm.where(Alarm.class).findAll();
        for (int x = 0; x <  results.size(); x++) {

            Alarm alarm = results.get(x);

            if (alarm != null) {

                // An hour of -1 means none is stored: the hour is then read from the saved time;
                // otherwise the saved time's hour is overwritten with the stored hour.
                if (alarm.getHour() != -1) {

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(alarm.getTime());
                    calendar.set(Calendar.HOUR_OF_DAY, alarm.getHour());

                    realm.beginTransaction();
                    alarm.setTime(calendar.getTime());
                    realm.commitTransaction();

                } else {

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(alarm.getTime());

                    realm.beginTransaction();
                    alarm.setHour(calendar.get(Calendar.HOUR_OF_DAY));
                    realm.commitTransaction();
                }
            }

            if (alarm.isEnabled()) {

                Intent intent = new Intent(context, AlarmReceiver.class);

                // Example: "Monday,Friday" yields two entries and so two broadcasts and two
                // AlarmDate records.
                List<String> myList = new ArrayList<String>(Arrays.asList(alarm.getRepeatDays().split(",")));
                for (int i = 0; i < myList.size(); i++) {

                    realm.beginTransaction();
                    // The new record stays inside a transaction that is committed at the end of
                    // each repeat entry.
                    AlarmDate alarmDate = realm.createObject(AlarmDate.class);

                    String repeatString = myList.get(i);

                    // calendar starts at the current moment; calendar2 only supplies the alarm's
                    // hour and minute.
                    Calendar calendar = Calendar.getInstance();
                    Calendar calendar2 = Calendar.getInstance();
                    calendar2.setTime(alarm.getTime());
                    if (repeatString.equals("None")) {

                        // one time alarm: today at the alarm's time
                        calendar.set(Calendar.HOUR_OF_DAY, calendar2.get(Calendar.HOUR_OF_DAY));
                        calendar.set(Calendar.MINUTE, calendar2.get(Calendar.MINUTE));
                        calendar.set(Calendar.SECOND, 0);

                        // Example: for an alarm at 07:00 checked at 08:15, today's 07:00 has
                        // passed, so it moves to 07:00 tomorrow.
                        if (calendar.compareTo(Calendar.getInstance()) <= 0) { // if time has passed, set alarm for next day
                            calendar.add(Calendar.DATE, 1);
                        }

                        System.out.println("ONE TIME ALARM CALENDAR: " + calendar.getTime());

                        intent.putExtra("alarmId", alarm.getId());

                        int piFlag = 0;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            piFlag = PendingIntent.FLAG_IMMUTABLE;
                        }

                        PendingIntent pIntent = PendingIntent.getBroadcast(context, (int) (calendar.getTimeInMillis() / 1000), intent, piFlag);

                        alarmDate.setAlarmId(alarm.getId());
                        alarmDate.setTime(calendar.getTime());
                        alarmDate.setRepeating(false);

                        if (mAlarmManager != null) {
                            // Without permission to schedule exact alarms on Android 12 and later,
                            // an inexact alarm is set instead.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !mAlarmManager.canScheduleExactAlarms()) {
                                mAlarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pIntent);
                            } else {
                                mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pIntent);
                            }
                        }

                    } else {

                        // Example: "Monday" gives index 2, which equals Calendar.MONDAY.
                        int dayOfWeek = Arrays.asList(repeatValues).indexOf(repeatString);

                        // Moves to that weekday within the current week, which can be earlier than
                        // today; the check below then pushes it forward one week.
                        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
                        calendar.set(Calendar.HOUR_OF_DAY, calendar2.get(Calendar.HOUR_OF_DAY));
                        calendar.set(Calendar.MINUTE, calendar2.get(Calendar.MINUTE));
                        calendar.set(Calendar.SECOND, 0);

                        if (calendar.compareTo(Calendar.getInstance()) <= 0) { // if time has passed, reset calendar to start following week

                            System.out.println("TIME PASSED SO SETTING TO FOLLOWING WEEK");
                            calendar.add(Calendar.WEEK_OF_YEAR, 1);
                        }

                        System.out.println("REPEATING ALARM CALENDAR: " + calendar.getTime());

                        intent.putExtra("alarmId", alarm.getId());

                        int piFlag = 0;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            piFlag = PendingIntent.FLAG_IMMUTABLE;
                        }

                        PendingIntent pIntent = PendingIntent.getBroadcast(context, (int) (calendar.getTimeInMillis() / 1000), intent, piFlag);

                        alarmDate.setAlarmId(alarm.getId());
                        alarmDate.setTime(calendar.getTime());
                        alarmDate.setRepeating(true);

                        if (mAlarmManager != null) {
                            // Repeats every seven days from the first trigger, while the AlarmDate
                            // keeps only that first time, which is also the request code used to
                            // cancel it.
                            mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pIntent); // 7 days
                        }
                    }

                    realm.commitTransaction();
                }
            }
        }

        if (showMessage) {

            // The OK button casts context to MainActivity, so a true showMessage needs that
            // activity as the context.
            new AlertDialog.Builder(context)
                    .setTitle("Success")
                    .setMessage(context.getResources().getString(R.string.alarm_confirmation_message))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                            dialog.cancel();
                            ((MainActivity) context).onBackPressed();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .show();
        }

        // log saved alarm dates
        System.out.println("SAVED ALARM INTENTS: " + realm.where(AlarmDate.class).findAll());

        // Closed before scheduling the weekly rebuild, which does not use Realm.
        realm.close();

        // recreate alarms for DST change
        intentForRecreatingAlarmsForDST(context);
    }

    /**
     * Returns the largest stored Alarm id plus one, or 0 when there are no alarms, because max
     * then yields null.
     */
    public static int getNextKey() {

        int key = 0;

        try {
            Realm realm = Realm.getDefaultInstance();
            Number currentIdNum = realm.where(Alarm.class).max("id");
            realm.close();

            // Example: with ids 0, 1 and 4 stored, the max is 4 and the next key is 5.
            if (currentIdNum != null) key = currentIdNum.intValue() + 1;
        } catch (ArrayIndexOutOfBoundsException e) {}

        return key;
    }

    /**
     * Method that creates an alarm manager that is used to recreate all alarms for DST change.
     */
    public static void intentForRecreatingAlarmsForDST(Context context) {
        
        // Replaces any earlier weekly rebuild broadcast with one for the coming Sunday at 04:30,
        // repeating every seven days.
        AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        SharedPreferences prefs = context.getSharedPreferences("com.quarotor.branded", Context.MODE_PRIVATE);
        Intent intent = new Intent(context, AlarmBootReceiver.class);

        if (mAlarmManager != null) {

            // cancel if there is an existing
            if (prefs.contains(RECREATE_ALARMS_PREFS_KEY)) {

                intent.setAction(RECREATE_ALARMS_INTENT_ACTION);

                int piFlag = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    piFlag = PendingIntent.FLAG_IMMUTABLE;
                }

                // Rebuilds the earlier PendingIntent from the saved trigger time divided by 1000
                // so that cancel matches it.
                PendingIntent pIntent = PendingIntent.getBroadcast(context, (int) (prefs.getLong(RECREATE_ALARMS_PREFS_KEY, 0) / 1000), intent, piFlag);

                mAlarmManager.cancel(pIntent);
            }

            // set new weekly alarm
            intent.setAction(RECREATE_ALARMS_INTENT_ACTION);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Moves to this week's Sunday, which may already be past; the check below then moves
            // it one week ahead.
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            calendar.set(Calendar.HOUR_OF_DAY, 4); // 24 hour time
            calendar.set(Calendar.MINUTE, 30);
            calendar.set(Calendar.SECOND, 0);

            if (calendar.compareTo(Calendar.getInstance()) <= 0) { // if time has passed, reset calendar to start following week

                System.out.println("TIME PASSED SO SETTING TO FOLLOWING WEEK");
                calendar.add(Calendar.WEEK_OF_YEAR, 1);
            }

            int piFlag = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                piFlag = PendingIntent.FLAG_IMMUTABLE;
            }

            PendingIntent pIntent = PendingIntent.getBroadcast(context, (int) (calendar.getTimeInMillis() / 1000), intent, piFlag);

            mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pIntent); // 7 days

            // save last alarm
            SharedPreferences.Editor editor = prefs.edit();
            // Saved in milliseconds so the next call can derive this broadcast's request code and
            // cancel it.
            editor.putLong(RECREATE_ALARMS_PREFS_KEY, calendar.getTime().getTime());
            editor.apply();
        }
    }
}
