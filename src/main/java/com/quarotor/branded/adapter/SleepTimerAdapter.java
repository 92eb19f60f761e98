/*
 * Feeds the sleep-timer durations from the fragment's static settings array into list rows, each
 * showing the value followed by " minutes" and a checkmark only where it equals the fragment's
 * selectedSetting. Rows are recycled, with a ViewHolder kept in each view's tag.
 */
package com.quarotor.branded.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarotor.branded.R;
import com.quarotor.branded.SleepTimerFragment;

public class SleepTimerAdapter extends BaseAdapter {

	private Context mContext;
	private SleepTimerFragment mSleepTimerFragment;
	
	private LayoutInflater mInflater = null;

	private ViewHolder mHolder = null;
	
	public SleepTimerAdapter(Context context, SleepTimerFragment sleepTimerFragment) {
		mContext = context;
		mSleepTimerFragment = sleepTimerFragment;
		
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
		
	@Override
	public int getCount() {		
		// One row per entry in the static settings array.
		return SleepTimerFragment.settings.length;
	}

	@Override
	public Object getItem(int position) {		
		// Rows read their value straight from the array by position, so no item object is
		// returned.
		return null;
	}

	@Override
	public long getItemId(int position) {	
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		
		mHolder = null;

		if (view == null) {
			mHolder = new ViewHolder();

			view = mInflater.inflate(R.layout.list_row_sleep_timer_setting,
					parent, false);

			view.setTag(mHolder);

		} else {
			// A recycled row carries the holder stored in its tag when it was first inflated.
			mHolder = (ViewHolder) view.getTag();
		}
		
		// Both views are looked up again on every call, for new and recycled rows alike.
		mHolder.titleTextView = (TextView) view.findViewById(R.id.titleTextView);
		mHolder.checkmark = (ImageView) view.findViewById(R.id.checkmark);
			
		mHolder.titleTextView.setText(SleepTimerFragment.settings[position] + " minutes");
		
		// The else branch hides the mark, so a recycled row never keeps a checkmark from an
		// earlier position.
		if (mSleepTimerFragment.selectedSetting == SleepTimerFragment.settings[position].intValue()) {
			mHolder.checkmark.setVisibility(View.VISIBLE);
		} else {
			mHolder.checkmark.setVisibility(View.GONE);
		}
		
		return view;
	}

	private final class ViewHolder {
		TextView titleTextView;
		ImageView checkmark;
	}

}
