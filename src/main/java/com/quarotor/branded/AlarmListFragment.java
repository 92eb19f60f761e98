/*
 * Lists the alarms stored in Realm, sorted by time with the latest first. It lets the user open,
 * add, delete or enable/disable an alarm. A Realm instance opened in onAttach and closed in
 * onDestroy backs the alarms results. Item clicks, deleteAlarm and alarmEnabledDisabled all index
 * those results by list position. loadData reruns the query on every resume and after every
 * change, hands the results to the adapter and sets the header text. Each change is followed by
 * AlarmHelper.updateAlarmIntents. The code casts its host to MainActivity throughout, so it must
 * run inside that activity.
 */
package com.quarotor.branded;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.adapter.AlarmListAdapter;
import com.quarotor.branded.helper.AlarmHelper;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.model.Alarm;
import com.quarotor.branded.model.SwipeDetector;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

public class AlarmListFragment extends Fragment {
    private static final String analyticsScreenClass = "Alarm List Screen";
    private View parentView;
    private ListView listView;
    private TextView headerTextView;
    private AlarmListAdapter mAdapter;
    /**
     * Installed as the list's touch listener so that an item click can tell a swipe from a plain
     * tap.
     */
    private SwipeDetector swipeDetector = new SwipeDetector();
    /**
     * List positions are used directly as indexes into these results, which are the same results
     * passed to the adapter in loadData.
     */
    private RealmResults<Alarm> alarms;
    private Realm realm;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Realm instances must be closed by their owner; this one stays open until onDestroy.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstance) {
        super.onCreateView(inflater, viewGroup, savedInstance);
        ((MainActivity)getActivity()).imageButton.setVisibility(View.GONE);   //hide side menu button
        parentView = inflater.inflate(R.layout.fragment_alarm_list, viewGroup, false);

        listView = parentView.findViewById(R.id.listView);
        listView.setOnTouchListener(swipeDetector);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Only a right-to-left swipe asks for delete confirmation; other swipe directions
                // do nothing. The final position is captured for the dialog's Yes handler.
                if(swipeDetector.swipeDetected()){
                    if (swipeDetector.getAction() == SwipeDetector.Action.RL) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Are you sure you want to delete this alarm?")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        deleteAlarm(position);
                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                } else {
                    // A plain tap opens the editor with the alarm's id and newAlarm false. The "+"
                    // button in onResume passes newAlarm true and no id.
                    if (alarms != null && alarms.size() > 0 && alarms.isValid()) {
                        Alarm alarm = alarms.get(position);

                        Bundle bundle = new Bundle();
                        bundle.putInt("alarmId", alarm.getId());
                        bundle.putBoolean("newAlarm", false);

                        SetAlarmFragment setAlarmFragment = new SetAlarmFragment();
                        setAlarmFragment.setArguments(bundle);
                        ((MainActivity)getActivity()).changeFragment(setAlarmFragment);
                    }
                }
            }
        });
        // The adapter starts without data; loadData fills it in onResume.
        mAdapter = new AlarmListAdapter(getActivity(), this);
        listView.setAdapter(mAdapter);

        headerTextView = parentView.findViewById(R.id.headerTextView);

        return parentView;
    }

    @Override
    public void onResume() {
        // The nav bar button belongs to MainActivity and other screens use it too. That is why it
        // is reconfigured to "+" at 32sp here and restored to 14sp and hidden in onPause.
        super.onResume();
        ((MainActivity)getActivity()).changeTitle("Alarms");
        ((MainActivity)getActivity()).navBarButton.setText("+");
        ((MainActivity)getActivity()).navBarButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32.0f);
        ((MainActivity)getActivity()).navBarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("newAlarm", true);

                SetAlarmFragment setAlarmFragment = new SetAlarmFragment();
                setAlarmFragment.setArguments(bundle);
                ((MainActivity)getActivity()).changeFragment(setAlarmFragment);
            }
        });
        ((MainActivity)getActivity()).navBarButton.setVisibility(View.VISIBLE);

        //track event
        Analytics.getInstance(getActivity()).trackFirebaseScreenViewEvent(Analytics.ScreenType.UTILITIES, analyticsScreenClass, null, null, null, getActivity());

        // Reloading on every resume makes alarms added or edited in SetAlarmFragment appear on
        // return.
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity)getActivity()).navBarButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        ((MainActivity)getActivity()).navBarButton.setVisibility(View.GONE);
    }

    private void loadData() {
        // Descending sort on the "time" field. findAll returns results backed by the open Realm,
        // which are valid only while that instance is open.
        alarms = realm.where(Alarm.class).sort("time", Sort.DESCENDING).findAll();
        System.out.println(alarms);

        mAdapter.setData(alarms);
        mAdapter.notifyDataSetChanged();

        // With zero alarms the header shows the alarm_add_message string instead of "SAVED
        // ALARMS".
        if(alarms.size() > 0) {
            headerTextView.setText("SAVED ALARMS");
        } else {
            headerTextView.setText(getResources().getString(R.string.alarm_add_message));
        }
    }

    /**
     * Realm writes must happen inside a transaction. After commit the list is reloaded, and then
     * AlarmHelper rebuilds the alarm intents to match the remaining alarms.
     */
    private void deleteAlarm(int position) {
        if (alarms != null && alarms.size() > 0 && alarms.isValid()) {
            Alarm alarm = alarms.get(position);

            realm.beginTransaction();
            alarm.deleteFromRealm();
            realm.commitTransaction();

            loadData();

            AlarmHelper.updateAlarmIntents(getActivity(), false);
        }
    }

    /**
     * Public entry point for toggling an alarm from outside this fragment. The reload and intent
     * update run even when the guard skips the write.
     */
    public void alarmEnabledDisabled(int position, boolean enabled) {
        if (alarms != null && alarms.size() > 0 && alarms.isValid()) {
            Alarm alarm = alarms.get(position);

            realm.beginTransaction();
            alarm.setEnabled(enabled);
            realm.commitTransaction();
        }

        loadData();

        AlarmHelper.updateAlarmIntents(getActivity(), false);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the adapter and the click listener from the list before dropping the view
        // references.
        listView.setAdapter(null);
        listView.setOnItemClickListener(null);
        parentView = null;
        listView = null;
        mAdapter = null;
        System.gc();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the Realm opened in onAttach. After this the alarms results report isValid() as
        // false.
        realm.close();
    }
}
