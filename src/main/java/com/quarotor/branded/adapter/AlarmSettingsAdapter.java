/*
 * Supplies a fixed five-row settings list for one alarm: time, repeat summary, snooze length,
 * sound name and volume. The owning fragment passes the alarm through setData. When no alarm is
 * set, each row shows a default value, so the list can still render. The volume row hands its seek
 * bar to the fragment to configure.
 */
package com.quarotor.branded.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quarotor.branded.R;
import com.quarotor.branded.SetAlarmFragment;
import com.quarotor.branded.model.Alarm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AlarmSettingsAdapter extends BaseAdapter {

	private Context mContext 			= null;
	private LayoutInflater mInflater 	= null;
	private ViewHolder mHolder 			= null;
	private Alarm alarm;
	private SetAlarmFragment setAlarmFragment;

	public AlarmSettingsAdapter(Context context, SetAlarmFragment fragment){
		mContext 	 = context;
		mInflater 	 = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setAlarmFragment = fragment;
	}

	public void setData(Alarm alarm) {
		this.alarm = alarm;
	}

	@Override
	public int getCount() {
	    // The count is fixed at five, one for each position branch from 0 to 4 in getView.
	    return 5;
    }

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if(convertView == null){
			mHolder = new ViewHolder();
			convertView 				= mInflater.inflate(R.layout.list_row_alarm_setting, parent , false);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}

		mHolder.titleTextView = convertView.findViewById(R.id.titleTextView);
		mHolder.volumeSeekBar = convertView.findViewById(R.id.volumeSeekBar);
		mHolder.arrowImageView = convertView.findViewById(R.id.arrow);

		if (position == 0) {
			// With no alarm, the time row shows the current clock time in the same h:mm a format
			// as the alarm list, for example 7:05 PM.
			Date today = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("h:mm a", Locale.US);
			String time = dateFormat.format(today);

			if (alarm != null) {
				time = dateFormat.format(alarm.getTime());
			}

			mHolder.titleTextView.setText(time);
		} else if (position == 1) {
			String repeatDays = "None";

			if (alarm != null) {
				// The weekend and weekday sets are matched by exact size and by membership, so the
				// order of the days in the stored comma-separated string does not matter.
				List<String> daysArray = new ArrayList<>(Arrays.asList(alarm.getRepeatDays().split(",")));

				if (daysArray.size() == SetAlarmFragment.weekends.length && daysArray.containsAll(Arrays.asList(SetAlarmFragment.weekends))) {
					repeatDays = "Weekends";
				} else if (daysArray.size() == SetAlarmFragment.weekdays.length && daysArray.containsAll(Arrays.asList(SetAlarmFragment.weekdays))) {
					repeatDays = "Weekdays";
				} else {
					repeatDays = alarm.getRepeatDays();
				}
			}

			mHolder.titleTextView.setText("Repeat: " + repeatDays);
		} else if(position == 2) {
			// Eight minutes is the value shown when no alarm is set; a stored alarm's own snooze
			// replaces it.
			int snooze = 8;

			if (alarm != null) {
				snooze = alarm.getSnooze();
			}

			mHolder.titleTextView.setText("Snooze: " + snooze + " minutes");
		} else if (position == 3) {
			String sound = "None";

			if (alarm != null) {
				sound = alarm.getSound();
			}

			mHolder.titleTextView.setText("Sound: " + sound);
		} else if (position == 4) {
			mHolder.titleTextView.setText("Volume");
			// Only this row hides the arrow and shows the seek bar, so the volume is set inline
			// within the list row.
			mHolder.arrowImageView.setVisibility(View.GONE);
			mHolder.volumeSeekBar.setVisibility(View.VISIBLE);
			setAlarmFragment.setupAlarmVolumeSeekBar(mHolder.volumeSeekBar);

			if (alarm != null) {
				// The saved volume is applied after the fragment's setup call, so for a stored
				// alarm the bar shows that alarm's own volume.
				mHolder.volumeSeekBar.setProgress(alarm.getVolume());
			}
		}

		return convertView;
	}

	private final class ViewHolder {
		TextView titleTextView;
		ImageView arrowImageView;
		SeekBar volumeSeekBar;
	}

}
