/*
 * Lets the user start, replace or stop a sleep timer of a chosen length from a list, with the
 * timer itself run by the shared AlarmHelper. While resumed, this fragment is AlarmHelper's
 * SleepTimerInterface and receives sleepTimerTicked with the seconds left and sleepTimerEnded. The
 * static selectedSetting holds the running length across instances, and updateViews brings the
 * text, the stop button and the list rows in line with whether AlarmHelper reports a running
 * timer. The adapter is given this fragment as its SleepTimerInterface.
 */
package com.quarotor.branded;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.adapter.SleepTimerAdapter;
import com.quarotor.branded.helper.AlarmHelper;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.model.SleepTimerInterface;

import java.util.Locale;

public class SleepTimerFragment extends Fragment implements SleepTimerInterface {

    private static final String analyticsScreenClass = "Sleep Timer Screen";

    // timer lengths offered, in minutes
    public static Integer[] settings = {15, 30, 45, 60, 90, 120};

    // minutes of the running timer, 0 = none (kept while the screen is left and opened again)
    public static int selectedSetting = 0;

    private View parentView;
    private ListView listView;
    private TextView timeTextView;
    private Button stopButton;
    private SleepTimerAdapter mAdapter;
    private AlarmHelper alarmHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        parentView = inflater.inflate(R.layout.fragment_sleep_timer, container, false);

        alarmHelper = AlarmHelper.getInstance(getActivity());

        timeTextView = parentView.findViewById(R.id.timeTextView);

        stopButton = parentView.findViewById(R.id.stopButton);
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSleepTimer();
            }
        });

        listView = parentView.findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position indexes settings directly, so position 2 starts a 45-minute
                // timer.
                int minutes = settings[position].intValue();
                // Both checks are needed: a selectedSetting left over from a timer that already
                // ended starts a new timer instead of stopping.
                if (selectedSetting == minutes && alarmHelper.isSleepTimerRunning()) {
                    // tapping the running setting again turns the timer off
                    stopSleepTimer();
                } else {
                    startSleepTimer(minutes);
                }
            }
        });

        mAdapter = new SleepTimerAdapter(getActivity(), this);
        listView.setAdapter(mAdapter);

        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).changeTitle("Sleep Timer");

        // onPause clears the listener only if it is still this fragment, so another instance that
        // has registered since is not removed.
        alarmHelper.sleepTimerInterface = this;
        updateViews();

        Analytics.getInstance(getActivity()).trackFirebaseScreenViewEvent(Analytics.ScreenType.UTILITIES, analyticsScreenClass, null, null, null, getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (alarmHelper.sleepTimerInterface == this) {
            alarmHelper.sleepTimerInterface = null;
        }
    }

    private void startSleepTimer(int minutes) {
        // Set before updateViews so the list rows show the new selection.
        selectedSetting = minutes;
        alarmHelper.startSleepTimer(minutes);
        // The text is shown at once until the first tick, for example 30 minutes gives 1800
        // seconds, shown as "Audio will stop in 30:00".
        timeTextView.setText(timeLeftText(minutes * 60));
        updateViews();
    }

    private void stopSleepTimer() {
        alarmHelper.stopSleepTimer();
        selectedSetting = 0;
        updateViews();
    }

    private void updateViews() {
        if (alarmHelper.isSleepTimerRunning()) {
            // A recreated view has empty text while a timer runs, so a placeholder stands in until
            // the next tick.
            if (timeTextView.getText().length() == 0) {
                timeTextView.setText("Sleep timer is on");
            }
            stopButton.setVisibility(View.VISIBLE);
        } else {
            // Cleared here too, in case the timer stopped while this screen was not listening.
            selectedSetting = 0;
            timeTextView.setText("Sleep timer is off");
            stopButton.setVisibility(View.GONE);
        }
        // The list is redrawn so each row reflects the current selection.
        mAdapter.notifyDataSetChanged();
    }

    private String timeLeftText(int seconds) {
        // Minutes and zero-padded seconds, for example 125 seconds gives "2:05".
        return "Audio will stop in " + String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void sleepTimerTicked(int seconds) {
        // Ticks can arrive after the view is gone, so the text is only set while the fragment is
        // added and the view exists.
        if (isAdded() && timeTextView != null) {
            timeTextView.setText(timeLeftText(seconds));
        }
    }

    @Override
    public void sleepTimerEnded() {
        // Cleared even when the view is gone, because the static value outlives this fragment.
        selectedSetting = 0;
        if (isAdded() && timeTextView != null) {
            timeTextView.setText("Sleep timer is off");
            stopButton.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter and click listener are detached before the views are dropped, releasing
        // their references to this fragment.
        listView.setAdapter(null);
        listView.setOnItemClickListener(null);
        parentView = null;
        listView = null;
        timeTextView = null;
        stopButton = null;
        mAdapter = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
