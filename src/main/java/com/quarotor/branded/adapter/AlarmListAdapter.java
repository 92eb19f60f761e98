/*
 * Binds a list of alarms from Realm query results to rows that each show the alarm's time, a
 * repeat summary and an on/off switch. The owning fragment supplies the results through setData.
 * getView fills either a recycled row or a newly inflated one for each position. Toggling a row's
 * switch reports that position and the new state back to the fragment. Until setData receives
 * non-null results, the list has no rows.
 */
package com.quarotor.branded.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.quarotor.branded.AlarmListFragment;
import com.quarotor.branded.R;
import com.quarotor.branded.SetAlarmFragment;
import com.quarotor.branded.model.Alarm;

import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AlarmListAdapter extends BaseAdapter {

	private Context mContext 			= null;
	private LayoutInflater mInflater 	= null;
	private ViewHolder mHolder 			= null;
	private RealmResults<Alarm> alarms;
	private AlarmListFragment alarmListFragment;

	public AlarmListAdapter(Context context, AlarmListFragment fragment){
		mContext 	 = context;
		mInflater 	 = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		alarmListFragment = fragment;
	}

	public void setData(RealmResults<Alarm> alarms) {
		this.alarms = alarms;
	}

	@Override
	public int getCount() {
		int count = 0;

		if (alarms != null) {
			count = alarms.size();
		}

		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so an alarm's id changes whenever its place in the
		// results changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if(convertView == null){
			mHolder = new ViewHolder();
			convertView 				= mInflater.inflate(R.layout.list_row_alarm_list, parent , false);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}

		mHolder.timeTextView = convertView.findViewById(R.id.timeTextView);
		mHolder.repeatTextView = convertView.findViewById(R.id.repeatTextView);
		mHolder.alarmOnOffSwitch = convertView.findViewById(R.id.alarmOnOffSwitch);

		// A row is bound only while the results are non-empty and still valid in Realm; otherwise
		// the row is returned with its layout defaults.
		if (alarms != null && alarms.size() > 0 && alarms.isValid()) {
			Alarm alarm = alarms.get(position);
			SimpleDateFormat dateFormat = new SimpleDateFormat("h:mm a", Locale.US);

			mHolder.timeTextView.setText(dateFormat.format(alarm.getTime()));

			if (alarm.getRepeatDays().equals("None")) {
				mHolder.repeatTextView.setText("Repeat: None");
			} else {
				List<String> repeatDays = new ArrayList<>(Arrays.asList(alarm.getRepeatDays().split(",")));
				// A list counts as weekends or weekdays only if it has exactly as many entries as
				// the matching array and contains all of them, in any order; for example, the
				// weekend days plus one more day fail the size test and the raw string is shown.
				if (repeatDays.size() == SetAlarmFragment.weekends.length && repeatDays.containsAll(Arrays.asList(SetAlarmFragment.weekends))) {
					mHolder.repeatTextView.setText("Weekends");
				} else if (repeatDays.size() == SetAlarmFragment.weekdays.length && repeatDays.containsAll(Arrays.asList(SetAlarmFragment.weekdays))) {
					mHolder.repeatTextView.setText("Weekdays");
				} else {
					mHolder.repeatTextView.setText(alarm.getRepeatDays());
				}
			}

			// The old listener is cleared first because a recycled row still holds the listener
			// bound to its previous position, and setChecked would otherwise report that earlier
			// alarm as toggled.
			mHolder.alarmOnOffSwitch.setOnCheckedChangeListener(null);
			mHolder.alarmOnOffSwitch.setChecked(alarm.isEnabled());
			mHolder.alarmOnOffSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
					alarmListFragment.alarmEnabledDisabled(position, b);
				}
			});
		}

		return convertView;
	}

	private final class ViewHolder {
		TextView timeTextView;
		TextView repeatTextView;
		SwitchCompat alarmOnOffSwitch;
	}

}
