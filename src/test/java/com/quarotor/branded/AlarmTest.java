/*
 * Tests alarm-clock alarms end to end. One test builds a weekday alarm through the settings
 * screens and checks what lands in Realm and in the shadow AlarmManager. The others write alarms
 * straight into Realm and schedule them with AlarmHelper.updateAlarmIntents. An alarm is fired by
 * sending its scheduled PendingIntent, whose AlarmReceiver opens AlarmActivity. A reboot is
 * mimicked by cancelling every scheduled alarm and broadcasting BOOT_COMPLETED, and a zone change
 * by setting the default TimeZone and broadcasting ACTION_TIMEZONE_CHANGED. After taps and
 * broadcasts the steps idle the main looper, so the work they post has run.
 */
package com.quarotor.branded;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import com.quarotor.branded.activity.AlarmActivity;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.AlarmHelper;
import com.quarotor.branded.model.Alarm;
import com.quarotor.branded.model.AlarmDate;
import com.quarotor.branded.model.AlarmSound;
import com.quarotor.branded.receiver.AlarmBootReceiver;
import com.quarotor.branded.receiver.AlarmReceiver;
import com.quarotor.branded.service.StreamService;
import io.realm.Realm;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Manage alarm-clock alarms; wake up to the alarm; alarms re-armed after a reboot or a time change. */
public class AlarmTest extends AppTest {

    /** Taps a row, then runs what the tap posted. */
    private static void tapRowAndIdle(ListView list, int position) {
        tapRow(list, position);
        // Idling runs the dialogs or screen changes the tap posted, so the next step sees them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void ok(AlertDialog dialog) {
        // Clicks the positive button, then idles so the work its listener posts is done before the
        // test goes on.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The alarms set for the alarm receiver, as {time, interval}. */
    private List<ShadowAlarmManager.ScheduledAlarm> alarmsFor(Class<?> receiver) {
        List<ShadowAlarmManager.ScheduledAlarm> alarms = new ArrayList<>();
        // Walks every alarm the shadow AlarmManager holds and keeps those whose PendingIntent
        // targets the given receiver, matched by class name; alarms for other receivers are left
        // out.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getComponent().getClassName().equals(receiver.getName())) {
                alarms.add(alarm);
            }
        }
        return alarms;
    }

    @Test
    public void aNewWeekdayAlarmIsSavedAndScheduledAndItsSwitchTurnsItOff() throws Exception {
        // The two sounds arrive out of order. The picker later lists them after None by their
        // order field, so Rooster (1) comes before Chimes (2).
        parseRows("AlarmSound",
                "{\"name\":\"Chimes\",\"url\":\"https://media-cdn.example/alarms/chimes.mp3\",\"order\":2}",
                "{\"name\":\"Rooster\",\"url\":\"https://media-cdn.example/alarms/rooster.mp3\",\"order\":1}");
        // Serves the bytes of the Rooster file, the one sound this test picks.
        Files.write(content("media-cdn.example/alarms/rooster.mp3", ""), PodcastTest.silentMp3());
        contentResource("www.station.example/app-homepage/", "home.json");
        MainActivity main = start(MainActivity.class);

        open(main, "app://settings");
        waitUntil("the settings", () -> screen(main) instanceof SettingsFragment);
        tapRowAndIdle(list(main), 0);
        waitUntil("the alarms", () -> screen(main) instanceof AlarmListFragment);
        // With no alarms yet, the list shows only the add message.
        assertEquals(app.getString(R.string.alarm_add_message), texts(screen(main).getView()).get(0));
        // The nav bar button on the alarm list opens a new alarm form.
        main.navBarButton.performClick();
        waitUntil("a new alarm", () -> screen(main) instanceof SetAlarmFragment);
        ListView settings = list(main);

        // Form rows are 0 time, 1 repeat, 2 snooze, 3 sound and 4 volume, matching the labels
        // asserted below.
        tapRowAndIdle(settings, 0);
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(6, 30);
        ok(timePicker);
        tapRowAndIdle(settings, 1);
        AlertDialog repeat = (AlertDialog) ShadowDialog.getLatestDialog();
        tapRowAndIdle(repeat.getListView(), 1);  // Weekdays
        ok(repeat);
        tapRowAndIdle(settings, 3);
        // The sounds load asynchronously, so the wait skips the repeat dialog, which is also an
        // AlertDialog with a list and may still be the latest, until the sound picker opens.
        waitUntil("the alarm sounds", () -> ShadowDialog.getLatestDialog() != repeat && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        AlertDialog sounds = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("[None, Rooster, Chimes]", rows(sounds.getListView()).toString());
        tapRowAndIdle(sounds.getListView(), 1);
        // the chosen sound is fetched to be heard, and kept for the alarm
        File rooster = new File(app.getFilesDir(), "rooster.mp3");
        // The file is named after the last segment of the sound's URL and holds the served bytes.
        waitUntil("the sound", rooster::exists);
        assertArrayEquals(PodcastTest.silentMp3(), Files.readAllBytes(rooster.toPath()));
        ok(sounds);
        // Snooze shows its default of 8 minutes, as nothing set it.
        assertEquals("[6:30 AM, Repeat: Weekdays, Snooze: 8 minutes, Sound: Rooster, Volume]", rows(settings).toString());

        tap(screen(main).getView(), "SAVE");
        // The confirmation is an androidx AlertDialog, unlike the android.app pickers above.
        androidx.appcompat.app.AlertDialog saved = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.alarm_confirmation_message), ((TextView) saved.findViewById(android.R.id.message)).getText().toString());
        saved.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the alarms", () -> screen(main) instanceof AlarmListFragment);
        assertEquals("[|6:30 AM|Weekdays]", rows(list(main)).toString());

        Realm realm = Realm.getDefaultInstance();
        Alarm alarm = realm.where(Alarm.class).findFirst();
        // Weekdays are stored as comma-separated day names.
        assertEquals("Monday,Tuesday,Wednesday,Thursday,Friday", alarm.getRepeatDays());
        assertEquals("Rooster", alarm.getSound());
        assertTrue(alarm.isEnabled());
        realm.close();
        List<ShadowAlarmManager.ScheduledAlarm> weekdays = alarmsFor(AlarmReceiver.class);
        // There is one repeating alarm per weekday, each at 6:30 with a weekly interval of 7 ×
        // 86,400,000 = 604,800,000 ms and the alarm's id as its alarmId extra.
        assertEquals(5, weekdays.size());
        List<Integer> days = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm scheduled : weekdays) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(scheduled.getTriggerAtMs());
            days.add(at.get(Calendar.DAY_OF_WEEK));
            assertEquals(6, at.get(Calendar.HOUR_OF_DAY));
            assertEquals(30, at.get(Calendar.MINUTE));
            assertEquals(AlarmManager.INTERVAL_DAY * 7, scheduled.getIntervalMs());
            assertEquals(alarm.getId(), shadowOf(scheduled.operation).getSavedIntent().getIntExtra("alarmId", -1));
        }
        // Sorted so the check does not depend on scheduling order. Calendar numbers Sunday as 1,
        // so Monday to Friday are 2 to 6.
        days.sort(null);
        assertEquals("[2, 3, 4, 5, 6]", days.toString());

        // switched off: nothing left to ring
        CompoundButton onOff = list(main).getAdapter().getView(0, null, list(main)).findViewById(R.id.alarmOnOffSwitch);
        onOff.setChecked(false);
        assertEquals(0, alarmsFor(AlarmReceiver.class).size());
        realm = Realm.getDefaultInstance();
        assertFalse(realm.where(Alarm.class).findFirst().isEnabled());
        assertEquals(0, realm.where(AlarmDate.class).findAll().size());
        realm.close();
    }

    /** An alarm as the alarm screen leaves it in Realm, then scheduled as the app does at each start. */
    private static void alarm(int id, int hour, int minute, String repeatDays, String sound, int volume) {
        // Keeps today's date and the current seconds and sets only hour and minute. A repeatDays
        // of "None" makes a one-time alarm, and snooze is fixed at 8. Nothing is scheduled here:
        // the tests call AlarmHelper.updateAlarmIntents next.
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        Alarm alarm = realm.createObject(Alarm.class);
        alarm.setId(id);
        alarm.setTime(time.getTime());
        alarm.setHour(hour);
        alarm.setRepeatDays(repeatDays);
        alarm.setSnooze(8);
        alarm.setVolume(volume);
        alarm.setSound(sound);
        alarm.setEnabled(true);
        realm.commitTransaction();
        realm.close();
    }

    @Test
    public void theAlarmPlaysItsSoundThenTheStreamAndAOneOffAlarmIsThenOff() throws Exception {
        LiveStream.serve(null);
        MainActivity main = LiveStream.home();
        // the sound chosen for it, fetched when it was chosen
        Realm realm = Realm.getDefaultInstance();
        // The sound row and its file are prepared as if chosen earlier, so nothing has to be
        // fetched when the alarm rings.
        realm.beginTransaction();
        AlarmSound sound = realm.createObject(AlarmSound.class);
        sound.setName("Rooster");
        sound.setUrl("https://media-cdn.example/alarms/rooster.mp3");
        realm.commitTransaction();
        realm.close();
        File rooster = new File(app.getFilesDir(), "rooster.mp3");
        Files.write(rooster.toPath(), PodcastTest.silentMp3());
        // Registers the file with the shadow media player as 3000 ms long, which is why the stream
        // starts only after 3 seconds are idled.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(rooster.getPath())), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Alarm 4 is a one-time alarm at 6:45 with volume 11.
        alarm(4, 6, 45, "None", "Rooster", 11);
        AlarmHelper.updateAlarmIntents(main, false);

        ShadowAlarmManager.ScheduledAlarm wakeUp = alarmsFor(AlarmReceiver.class).get(0);
        // Fires the PendingIntent as the AlarmManager would; AlarmReceiver then starts
        // AlarmActivity with the same alarmId.
        wakeUp.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        AlarmActivity ringing = next(AlarmActivity.class);
        assertEquals(4, ringing.getIntent().getIntExtra("alarmId", -1));
        // The alarm's volume is applied to the music stream.
        assertEquals(11, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
        realm = Realm.getDefaultInstance();
        // Ringing switches the one-time alarm off at once.
        assertFalse(realm.where(Alarm.class).equalTo("id", 4).findFirst().isEnabled());
        realm.close();
        // Before any stream metadata arrives, the screen shows fixed labels and the show's name.
        assertEquals("On Air", ((TextView) ringing.findViewById(R.id.artistTextView)).getText().toString());
        assertEquals("Mornings with Jo & Dave", ((TextView) ringing.findViewById(R.id.trackTextView)).getText().toString());

        // first the sound, then the stream
        assertEquals(null, shadowOf(app).peekNextStartedService());
        // No play request exists until the 3000 ms sound has ended.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        Intent play = shadowOf(app).getNextStartedService();
        assertEquals(StreamService.ACTION_PLAYER_PLAY, play.getAction());
        // Runs the play intent through LiveStream so track metadata reaches the alarm screen.
        LiveStream.run(null, play);
        waitUntil("the song on air", () -> "ARMORY LIGHTS".equals(((TextView) ringing.findViewById(R.id.trackTextView)).getText().toString()));
        assertEquals(LiveStream.ARTIST, ((TextView) ringing.findViewById(R.id.artistTextView)).getText().toString());

        // Stop sends the stop action to the stream service and closes the alarm screen.
        tap(ringing.findViewById(R.id.stopButton).getRootView(), "Stop");
        assertEquals(StreamService.ACTION_PLAYER_STOP, shadowOf(app).getNextStartedService().getAction());
        assertTrue(ringing.isFinishing());
    }

    /** After a reboot a one-time alarm that has rung (switched off, its date still stored) is not set again; the others are. */
    @Test
    public void aRebootSetsAgainOnlyTheAlarmsThatAreOn() throws Exception {
        // Alarm 1 repeats every Saturday; alarm 2 is one-time.
        alarm(1, 7, 15, "Saturday", "None", 8);
        alarm(2, 6, 45, "None", "None", 8);
        AlarmHelper.updateAlarmIntents(app, false);
        // the one-time alarm rings: the alarm screen switches it off
        alarmsFor(AlarmReceiver.class).stream().filter(a -> a.getIntervalMs() == 0).findFirst().get().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        next(AlarmActivity.class);

        List<ShadowAlarmManager.ScheduledAlarm> again = reboot();
        // Alarm 2 is off after ringing, so only alarm 1 is set again.
        assertEquals(1, again.size());
        assertEquals(1, shadowOf(again.get(0).operation).getSavedIntent().getIntExtra("alarmId", -1));
    }

    @Test
    public void alarmsAreSetAgainAfterARebootAndRebuiltAfterATimeZoneChange() throws Exception {
        // The default zone is kept and restored in finally, so later tests run in it.
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("America/Chicago"));
            alarm(1, 7, 15, "Saturday", "None", 8);
            AlarmHelper.updateAlarmIntents(app, false);
            // Scheduling an alarm turns the boot receiver component on, so BOOT_COMPLETED reaches
            // it.
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, AlarmBootReceiver.class)));
            ShadowAlarmManager.ScheduledAlarm saturday = alarmsFor(AlarmReceiver.class).get(0);

            List<ShadowAlarmManager.ScheduledAlarm> again = reboot();
            assertEquals(1, again.size());
            assertEquals(saturday.getTriggerAtMs(), again.get(0).getTriggerAtMs());
            assertEquals(AlarmManager.INTERVAL_DAY * 7, again.get(0).getIntervalMs());

            // moved an hour east: still 7:15 on Saturday where the phone now is
            TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
            // The zone broadcast rebuilds alarms from the stored hour and minute. Since 7:15 in
            // New York is 6:15 in Chicago, the trigger instant moves an hour earlier yet still
            // reads Saturday 7:15 in the new zone.
            app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
            List<ShadowAlarmManager.ScheduledAlarm> moved = alarmsFor(AlarmReceiver.class);
            assertEquals(1, moved.size());
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(moved.get(0).getTriggerAtMs());
            assertEquals(Calendar.SATURDAY, at.get(Calendar.DAY_OF_WEEK));
            assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
            assertEquals(15, at.get(Calendar.MINUTE));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** A reboot forgets every alarm; the boot broadcast sets them again. Returns the alarms then set. */
    private List<ShadowAlarmManager.ScheduledAlarm> reboot() {
        // Cancels each scheduled PendingIntent to mimic the wiped alarm list. It then idles after
        // BOOT_COMPLETED so the boot receiver's scheduling has run before the alarms are read.
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm scheduled : shadowOf(alarmManager).getScheduledAlarms()) {
            alarmManager.cancel(scheduled.operation);
        }
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        return alarmsFor(AlarmReceiver.class);
    }
}

