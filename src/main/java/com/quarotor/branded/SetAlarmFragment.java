/*
 * Hosts a settings screen for one stored alarm, whose rows open pickers for time, repeat days,
 * snooze and sound, plus a volume seek bar and Save and Cancel buttons. Every picker funnels into
 * saveAlarm, which creates the Realm Alarm on first use or updates only the fields it is given,
 * then refreshes the list adapter. The alarm to edit arrives by id in the fragment arguments, and
 * the Realm instance opened in onAttach is shared by all methods until onDestroy closes it. The
 * sound picker first refreshes a local AlarmSound cache from Parse, and previews download the
 * chosen file with Volley before playing it.
 */
package com.quarotor.branded;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.adapter.AlarmSettingsAdapter;
import com.quarotor.branded.helper.AlarmHelper;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.Alarm;
import com.quarotor.branded.model.AlarmSound;
import com.quarotor.branded.model.InputStreamVolleyRequest;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SetAlarmFragment extends Fragment {
    /**
     * Opened in onAttach and closed in onDestroy; every read and write of Alarm and AlarmSound in
     * this class goes through it inside begin/commit transaction pairs.
     */
    private Realm realm;
    private View parentView;
    private static final String analyticsScreenClass = "Set Alarm Screen";

    private static final String alarmDatesPreferenceKey = "alarmDates";
    private ListView listView;
    private AlarmSettingsAdapter mAdapter;
    private Alarm alarm;
    /**
     * Each entry is parsed with Integer.valueOf when the snooze dialog is confirmed, and a stored
     * snooze is matched back to an entry by its string form.
     */
    private static final String[] snoozeValues = {"5", "8", "10", "15", "20"};
    /**
     * Index 0 must stay "None": the repeat dialog's click listener checks and unchecks position 0
     * directly to keep "None" exclusive of the other choices.
     */
    private static final String[] repeatValues = {"None", "Weekdays", "Weekends", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    private AudioManager audioManager = null;
    private SeekBar volumeSeekBar;
    /**
     * Both day groups are matched by name against repeatValues, so each name must appear there
     * spelled the same way.
     */
    public static final String[] weekends = {"Sunday", "Saturday"};
    public static final String[] weekdays = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday"};
    /**
     * Set from the arguments; when true, Cancel deletes the alarm instead of keeping it.
     */
    private boolean newAlarm = false;
    /**
     * Replaced by a new player for each previewed sound, so stop calls only affect the most recent
     * preview.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private Dialog progress_spinner;
    private Button cancelButton;
    private Button saveButton;

    @Override
    public void onAttach(Context context) {
        // Each getDefaultInstance call has to be balanced by a close, which happens in onDestroy.
        super.onAttach(context);
        realm = Realm.getDefaultInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ((MainActivity)getActivity()).imageButton.setVisibility(View.GONE);
        parentView = inflater.inflate(R.layout.fragment_set_alarm, container, false);
        parentView.setFocusableInTouchMode(true);
        parentView.requestFocus();
        // Back key presses are consumed on key down, so hardware back does not leave this screen;
        // Cancel reaches onBackPressed itself after any cleanup.
        parentView.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                if( event.getAction() == KeyEvent.ACTION_DOWN )
                {
                    switch( keyCode )
                    {
                        case KeyEvent.KEYCODE_BACK:
                            return true;
                    }
                }
                return false;
            }
        });
        listView = parentView.findViewById(R.id.listView);
        // Row positions must match the order in which AlarmSettingsAdapter lays out its rows;
        // positions 4 and up are ignored here.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        showTimePicker();
                        break;
                    case 1:
                        showRepeatPicker();
                        break;
                    case 2:
                        showSnoozePicker();
                        break;
                    case 3:
                        showSoundPicker();
                        break;
                }
            }
        });
        // The adapter receives this fragment so it can hand back the volume seek bar through
        // setupAlarmVolumeSeekBar.
        mAdapter = new AlarmSettingsAdapter(getActivity(), this);
        listView.setAdapter(mAdapter);

        Typeface robotoCondensedBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoCondensed_Regular.ttf");

        cancelButton = parentView.findViewById(R.id.cancelButton);
        saveButton = parentView.findViewById(R.id.saveButton);

        cancelButton.setTypeface(robotoCondensedBold);
        saveButton.setTypeface(robotoCondensedBold);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An alarm flagged as new by the caller is removed on Cancel, so backing out does
                // not leave a half-configured alarm behind.
                if (newAlarm && alarm != null) {
                    realm.beginTransaction();
                    alarm.deleteFromRealm();
                    realm.commitTransaction();
                }
                getActivity().onBackPressed();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createAlarm();
            }
        });

        // The alarm is adopted only when exactly one record has the given id; otherwise alarm
        // stays null and the first save creates a fresh one.
        if (getArguments() != null) {
            int alarmId = getArguments().getInt("alarmId");
            newAlarm = getArguments().getBoolean("newAlarm");
            System.out.println("ALARM ID FROM BUNDLE: " + alarmId);
            RealmResults<Alarm> results = realm.where(Alarm.class).equalTo("id", alarmId).findAll();
            if (results.size() == 1) {
                alarm = results.first();
                System.out.println("FOUND OUR ALARM: " + alarm);
            }
        }

        // One spinner dialog is shared by the sound list query and the sound preview download.
        progress_spinner = Utility.LoadingSpinner(getActivity());

        return parentView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).changeTitle("Set Alarm");
        Analytics.getInstance(getActivity()).trackFirebaseScreenViewEvent(Analytics.ScreenType.UTILITIES, analyticsScreenClass, null, null, null, getActivity());
        // Refreshing in onResume pushes the current alarm, or null when none exists yet, to the
        // adapter each time the screen returns.
        loadData();
    }

    private void loadData() {
        mAdapter.setData(alarm);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Saving with no alarm yet creates one with every default; an existing alarm is only switched
     * on, because each picker has already written its own field.
     */
    private void createAlarm() {
        if (alarm == null) {
            saveAlarm(null, null, 0, -1, true, null);
        } else {
            realm.beginTransaction();
            alarm.setEnabled(true);
            realm.commitTransaction();
        }

        Bundle bundle = new Bundle();
        bundle.putString("setting", "alarm");
        bundle.putString("preference", "activate");
        // By this point alarm is set on both branches, so its sound name, truncated to 97
        // characters, labels the analytics event.
        bundle.putString("label", Utility.truncate(alarm.getSound(), 97));
        FirebaseAnalytics.getInstance(getActivity()).logEvent("settings_configured", bundle);

        // Called after the Realm commit so the rescheduling reads the updated, enabled alarm.
        AlarmHelper.updateAlarmIntents(getActivity(), true);
    }

    /**
     * Null time, repeatDays and sound, snooze 0 and volume -1 act as "not given": on create they
     * fall back to now, "None", 8, the seek bar's progress and "None"; on update they leave the
     * stored value alone. Example: saveAlarm(null, null, 15, -1, true, null) on an existing alarm
     * changes only snooze to 15 and sets enabled. The enabled flag is written on both paths.
     */
    private void saveAlarm(Date time, String repeatDays, int snooze, int volume, boolean enabled, String sound) {
        if (alarm == null) {
            System.out.println("CREATING ALARM");
            realm.beginTransaction();
            Alarm newAlarm = realm.createObject(Alarm.class); // Create a new object
            // The id comes from AlarmHelper rather than Realm, and it is what the fragment
            // arguments later use to find this alarm.
            newAlarm.setId(AlarmHelper.getNextKey());

            if (time != null) {
                newAlarm.setTime(time);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(time);
                newAlarm.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            } else {
                newAlarm.setTime(Calendar.getInstance().getTime());
                Calendar now = Calendar.getInstance();
                now.setTime(Calendar.getInstance().getTime());
                newAlarm.setHour(now.get(Calendar.HOUR_OF_DAY));
            }

            if (repeatDays != null) {
                newAlarm.setRepeatDays(repeatDays);
            } else {
                newAlarm.setRepeatDays("None");
            }

            if (snooze != 0) {
                newAlarm.setSnooze(snooze);
            } else {
                newAlarm.setSnooze(8);
            }

            if (volume != -1) {
                newAlarm.setVolume(volume);
            } else {
                // Default volume is read from the seek bar, so this branch depends on
                // setupAlarmVolumeSeekBar having stored it before the first save.
                newAlarm.setVolume(volumeSeekBar.getProgress());
            }

            if (sound != null) {
                newAlarm.setSound(sound);
            } else {
                newAlarm.setSound("None");
            }

            newAlarm.setEnabled(enabled);
            realm.commitTransaction();
            alarm = newAlarm;
        } else {
            System.out.println("UPDATING ALARM");
            // Update path: only the fields passed as real values are overwritten.
            realm.beginTransaction();
            if (time != null) {
                alarm.setTime(time);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(time);
                alarm.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            }

            if (repeatDays != null) {
                alarm.setRepeatDays(repeatDays);
            }

            if (snooze != 0) {
                alarm.setSnooze(snooze);
            }

            if (volume != -1) {
                alarm.setVolume(volume);
            }

            if (sound != null) {
                alarm.setSound(sound);
            }

            alarm.setEnabled(enabled);
            realm.commitTransaction();
        }
        System.out.println(alarm);
        // Reloading after every write keeps the list rows showing the values just committed.
        loadData();
    }

    private void showTimePicker() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // The dialog opens at the alarm's stored time when there is one, and at the current time
        // otherwise.
        if (alarm != null) {
            Calendar time = Calendar.getInstance();
            time.setTime(alarm.getTime());
            hour = time.get(Calendar.HOUR_OF_DAY);
            minute = time.get(Calendar.MINUTE);
        }

        TimePickerDialog mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                Calendar setTime = Calendar.getInstance();
                // Builds today's date with the chosen hour and minute; seconds and milliseconds
                // stay as they were at the moment of the pick. The last argument of the dialog,
                // false, selects a 12-hour clock display.
                setTime.set(setTime.get(Calendar.YEAR), setTime.get(Calendar.MONTH), setTime.get(Calendar.DAY_OF_MONTH), selectedHour, selectedMinute);
                saveAlarm(setTime.getTime(), null,  0,  -1,  true,  null);
            }
        }, hour, minute, false);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

    private void showRepeatPicker() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final boolean[] checkedItems;
        builder.setTitle("Select Repeat");

        List<String> defaultSelected = Arrays.asList("None");

        if (alarm != null) {
            // Stored repeat days are a comma-joined list of day names, for example
            // "Sunday,Saturday", split back into entries here.
            defaultSelected = new ArrayList<>(Arrays.asList(alarm.getRepeatDays().split(",")));
        }

        checkedItems = new boolean[repeatValues.length];

        for (int i = 0; i < repeatValues.length; i++) {
            if (defaultSelected.contains(repeatValues[i])) {
                checkedItems[i] = true;
            } else {
                checkedItems[i] = false;
            }
        }

        // Group rows are derived, not stored: "Sunday,Saturday" checks Sunday and Saturday above,
        // and this step also checks Weekends because both of its days are present.
        if (defaultSelected.containsAll(Arrays.asList(weekends))) {
            int indexOfWeekends = Arrays.asList(repeatValues).indexOf("Weekends");
            checkedItems[indexOfWeekends] = true;
        }

        if (defaultSelected.containsAll(Arrays.asList(weekdays))) {
            int indexOfWeekdays = Arrays.asList(repeatValues).indexOf("Weekdays");
            checkedItems[indexOfWeekdays] = true;
        }

        // checkedItems is shared by this listener and the OK handler, so every manual
        // setItemChecked call is mirrored into the array to keep the two in step.
        builder.setMultiChoiceItems(repeatValues, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                AlertDialog alertDialog = (AlertDialog)dialog;
                ListView listView = alertDialog.getListView();

                // Checking "None" clears every row, including any day groups.
                if (repeatValues[which].equals("None") && isChecked) {
                    for (int i = 0; i < repeatValues.length; i++) {
                        listView.setItemChecked(i, false);
                        checkedItems[i] = false;
                    }
                } else if (repeatValues[which].equals("None") && !isChecked) {
                    isChecked = true;
                    listView.setItemChecked(0, true);
                } else {
                    listView.setItemChecked(0, false);
                    checkedItems[0] = false;
                }

                checkedItems[which] = isChecked;

                // Touching Weekends resets every row and then, when it was checked, checks it
                // together with Sunday and Saturday; unchecking it leaves nothing checked until
                // the empty check below restores "None".
                if (repeatValues[which].equals("Weekends")) {
                    for (int i = 0; i < repeatValues.length; i++) {
                        listView.setItemChecked(i, false);
                        checkedItems[i] = false;
                    }

                    if (isChecked) {
                        checkedItems[which] = isChecked;
                        for (int y = 0; y < weekends.length; y++) {
                            String day = weekends[y];
                            int indexOfDay = -1;
                            for (int x = 0; x < repeatValues.length; x++) {
                                if (repeatValues[x].equals(day)) {
                                    indexOfDay = x;
                                    break;
                                }
                            }
                            listView.setItemChecked(indexOfDay, true);
                            checkedItems[indexOfDay] = true;
                        }
                    }

                }

                // Same reset-then-select behavior for Weekdays with Monday through Friday.
                if (repeatValues[which].equals("Weekdays")) {
                    for (int i = 0; i < repeatValues.length; i++) {
                        listView.setItemChecked(i, false);
                        checkedItems[i] = false;
                    }

                    if (isChecked) {
                        checkedItems[which] = isChecked;
                        for (int y = 0; y < weekdays.length; y++) {
                            String day = weekdays[y];
                            int indexOfDay = -1;
                            for (int x = 0; x < repeatValues.length; x++) {
                                if (repeatValues[x].equals(day)) {
                                    indexOfDay = x;
                                    break;
                                }
                            }
                            listView.setItemChecked(indexOfDay, true);
                            checkedItems[indexOfDay] = true;
                        }
                    }

                }

                // If nothing is left checked, "None" is checked again, so the selection is never
                // empty.
                boolean shouldSetNone = true;

                for (int i = 0; i < repeatValues.length; i++) {
                    if (checkedItems[i]) {
                        shouldSetNone = false;
                        break;
                    }
                }

                if (shouldSetNone) {
                    listView.setItemChecked(0, true);

                    checkedItems[0] = true;
                }

                ArrayList<String> selectedItems = new ArrayList<>();

                for (int i = 0; i < repeatValues.length; i++) {
                    if (checkedItems[i]) {
                        selectedItems.add(repeatValues[i]);
                    }
                }

                // Group rows are turned back on whenever all of their days end up selected one by
                // one, for example after ticking each of Monday to Friday.
                if (selectedItems.containsAll(Arrays.asList(weekends))) {
                    int indexOfWeekends = Arrays.asList(repeatValues).indexOf("Weekends");
                    listView.setItemChecked(indexOfWeekends, true);
                    checkedItems[indexOfWeekends] = true;
                }

                if (selectedItems.containsAll(Arrays.asList(weekdays))) {
                    int indexOfWeekdays = Arrays.asList(repeatValues).indexOf("Weekdays");
                    listView.setItemChecked(indexOfWeekdays, true);
                    checkedItems[indexOfWeekdays] = true;
                }
            }
        });

        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                ArrayList<String> selectedItems = new ArrayList<>();

                for (int i = 0; i < repeatValues.length; i++) {
                    // Group rows are left out of what gets stored, so only "None" or individual
                    // day names are saved; Weekends alone becomes "Sunday,Saturday" in
                    // repeatValues order.
                    if (checkedItems[i] && !repeatValues[i].equals("Weekends") && !repeatValues[i].equals("Weekdays")) {
                        selectedItems.add(repeatValues[i]);
                    }
                }

                String selection = TextUtils.join(",", selectedItems);

                saveAlarm(null, selection,  0,  -1,  true,  null);
            }
        });

        builder.setNegativeButton(android.R.string.cancel, null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Picker values run from 1 to the array length and map to snoozeValues[value - 1], with the
     * displayed strings standing in for the numbers.
     */
    private void showSnoozePicker() {
        final NumberPicker picker = new NumberPicker(getActivity());
        picker.setWrapSelectorWheel(false);
        picker.setMinValue(1);
        picker.setMaxValue(snoozeValues.length);
        picker.setDisplayedValues(snoozeValues);
        // Starts on "8", which is also the snooze saveAlarm uses by default.
        int indexOfDefaultValue = Arrays.asList(snoozeValues).indexOf("8");
        picker.setValue(indexOfDefaultValue + 1);

        if (alarm != null) {
            // A stored snooze of 10 gives index 2, so the picker shows value 3 and OK reads
            // snoozeValues[2], which is "10".
            int indexOfSnooze = Arrays.asList(snoozeValues).indexOf(String.valueOf(alarm.getSnooze()));
            picker.setValue(indexOfSnooze + 1);
        }

        FrameLayout layout  = new FrameLayout(getActivity());
        FrameLayout.LayoutParams picker_params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        layout.addView(picker, picker_params);

        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle("Select Snooze")
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveAlarm(null, null,  Integer.valueOf(snoozeValues[picker.getValue()-1]),  -1,  true,  null);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * The list always starts with "None", followed by the sound names from Parse in ascending
     * "order".
     */
    private void showSoundPicker() {
        final List<String> soundValues = new ArrayList<>();
        soundValues.add("None");

        progress_spinner.show();
        ParseQuery<ParseObject> query = ParseQuery.getQuery("AlarmSound");
        query.orderByAscending("order");
        // The callback runs later; isAdded is checked so nothing touches the activity or dialogs
        // after the fragment is detached.
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> beats, ParseException e) {
                if (e == null) {
                    if (isAdded()) {
                        if (progress_spinner.isShowing()) {
                            progress_spinner.dismiss();
                        }

                        // The local AlarmSound table is emptied and refilled from the query, since
                        // previews look up each sound's URL by name in that table.
                        realm.beginTransaction();
                        realm.where(AlarmSound.class)
                                .findAll()
                                .deleteAllFromRealm();
                        realm.commitTransaction();

                        // Each remote row gets its own transaction; rows without a name are cached
                        // but do not appear in the list.
                        for (ParseObject beat : beats) {
                            realm.beginTransaction();
                            AlarmSound newAlarmSound = realm.createObject(AlarmSound.class); // Create a new object

                            if (beat.get("name") != null) {
                                String name = beat.getString("name");
                                newAlarmSound.setName(name);
                                soundValues.add(name);
                            }

                            if (beat.get("url") != null) {
                                newAlarmSound.setUrl(beat.getString("url"));
                            }

                            if (beat.get("order") != null) {
                                newAlarmSound.setOrder(beat.getInt("order"));
                            }

                            realm.commitTransaction();
                        }

                        final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                        alert.setTitle("Alarm Sound");
                        final String[] finalStrings = new String[soundValues.size()];
                        soundValues.toArray(finalStrings);
                        // Held in a one-element array so the click listener can update it and the
                        // OK handler can read the latest choice.
                        final int[] checkedItem = {0};
                        if (alarm != null) {
                            // indexOf gives -1 when the stored sound is not in the list, which
                            // leaves no row preselected.
                            checkedItem[0] = soundValues.indexOf(alarm.getSound());
                        }

                        alert.setSingleChoiceItems(finalStrings, checkedItem[0], new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                System.out.println(finalStrings[which]);
                                checkedItem[0] = which;
                                // Selecting a row only previews it; nothing is saved until OK.
                                downloadAlarmSoundAndPlay(finalStrings[which]);
                            }
                        }).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // A checked row saves its name, while -1 passes null so the stored
                                // sound stays as it is; any preview still playing is stopped
                                // either way.
                                saveAlarm(null, null,  0,  -1,  true,  checkedItem[0] >= 0 ? finalStrings[checkedItem[0]] : null);
                                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                    mediaPlayer.stop();
                                }
                            }
                        }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                    mediaPlayer.stop();
                                }
                            }
                        });

                        alert.create().show();

                    }
                }
            }
        });
    }

    /**
     * Stops any earlier preview first, so only one sound plays at a time. "None" and names missing
     * from the AlarmSound cache stop here without a download.
     */
    private void downloadAlarmSoundAndPlay(String alarmSoundName) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }

        if (alarmSoundName.equals("None")) {
            return;
        }

        final AlarmSound alarmSound = realm.where(AlarmSound.class).equalTo("name", alarmSoundName).findFirst();
        if (alarmSound == null) {
            return;
        }

        String url = alarmSound.getUrl();
        System.out.println(url);
        progress_spinner.show();

        // The response body arrives as raw bytes, which the listener writes to a file before
        // playing it.
        InputStreamVolleyRequest request = new InputStreamVolleyRequest(Request.Method.GET, url,
                new com.android.volley.Response.Listener<byte[]>() {
                    @Override
                    public void onResponse(byte[] response) {
                        if (isAdded()) {
                            if (progress_spinner.isShowing()) {
                                progress_spinner.dismiss();
                            }

                            if (response != null) {
                                try {
                                    // The file name is the URL's last path segment; a URL ending
                                    // in sounds/beep.mp3 is stored as beep.mp3 in the app's
                                    // private files folder, and a later download with the same
                                    // name overwrites it.
                                    Uri uri = Uri.parse(alarmSound.getUrl());
                                    String fileNameWithExtension = uri.getLastPathSegment();

                                    System.out.println("Saved sound: " + fileNameWithExtension);
                                    FileOutputStream outputStream = getActivity().openFileOutput(fileNameWithExtension, Context.MODE_PRIVATE);
                                    outputStream.write(response);
                                    outputStream.close();
                                    String path = getActivity().getFilesDir() + "/" + fileNameWithExtension;

                                    // MediaPlayer.create prepares the player, so start can be
                                    // called right after it.
                                    mediaPlayer = MediaPlayer.create(getActivity(), Uri.parse(path));
                                    mediaPlayer.start();
                                } catch (Exception e) {
                                    try {

                                        System.out.println(e);
                                    } catch (Exception e2) {
                                        Log.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE");
                                        e2.printStackTrace();
                                    }
                                }

                            }
                        }
                    }
                } ,new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }, null);

        RequestQueue mRequestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        mRequestQueue.add(request);
    }

    /**
     * The seek bar is handed in from outside this class and kept so saveAlarm can read its
     * progress as the default volume for a new alarm.
     */
    public void setupAlarmVolumeSeekBar(final SeekBar v) {
        volumeSeekBar = v;
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // The range comes from the music stream's maximum, so progress is stored in that stream's
        // volume steps, from 0 to that maximum.
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        v.setMax(maxVolume);

        v.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Saving only when the drag ends writes the volume once per gesture rather than on
            // every progress step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                saveAlarm(null, null,  0,  v.getProgress(),  true,  null);
            }
        });
    }

    /**
     * Adapter, listener and view references are dropped because the fragment can outlive its view;
     * they are rebuilt in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listView.setAdapter(null);
        listView.setOnItemClickListener(null);
        parentView = null;
        listView = null;
        mAdapter = null;
        System.gc();
    }

    /**
     * Closes the Realm opened in onAttach, after which no Realm object held by this fragment may
     * be used.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        realm.close();
    }
}
