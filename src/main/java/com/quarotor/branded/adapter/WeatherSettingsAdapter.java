/*
 * Backs a settings list of weather locations with three kinds of row: one per search result, then
 * a row showing the first saved location when one exists, and last a button row. setData supplies
 * both lists. getCount and getItemViewType derive the same row layout from the list sizes, and
 * getView uses the type to pick a layout and fill it. Pressing the button posts a message to the
 * handler held statically by WeatherSettingsFragment.
 */
package com.quarotor.branded.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.quarotor.branded.R;
import com.quarotor.branded.WeatherSettingsFragment;
import com.quarotor.branded.model.WeatherLocation;
import com.quarotor.branded.model.WeatherSearchResult;

import io.realm.RealmResults;

import java.util.ArrayList;

public class WeatherSettingsAdapter extends BaseAdapter {
    /**
     * Type codes returned by getItemViewType; they must stay within 0 to getViewTypeCount() minus
     * one.
     */
    public static final int TYPE_MAIN = 0;
    public static final int TYPE_CURRENT_LOCATION = 1;
    public static final int TYPE_UPDATE_CURRENT_LOCATION = 2;

    private Context mContext;
    private LayoutInflater mInflater = null;
    /**
     * Replaced by a fresh holder on every getView call and attached as that row's tag.
     */
    private ViewHolder mHolder = null;

    private ArrayList<WeatherSearchResult> searchResults;
    /**
     * Only the first element is displayed, but whether the list is empty also decides if the
     * current-location row exists and which label the button gets.
     */
    private RealmResults<WeatherLocation> weatherLocationRealmResults;


    public WeatherSettingsAdapter(Context context) {
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Stores references to both lists as given; setData itself does not call notifyDataSetChanged.
     */
    public void setData(ArrayList<WeatherSearchResult> searchResults, RealmResults<WeatherLocation> weatherLocationRealmResults) {
        this.searchResults = searchResults;
        this.weatherLocationRealmResults = weatherLocationRealmResults;
    }

    @Override
    public int getCount() {
        // Count is the number of search results, plus one current-location row if a saved location
        // exists, plus the button row that is always present. For example, 3 results and 1 saved
        // location give 5, and no results with no location give 1.
        if (searchResults != null && searchResults.size() > 0) {
            if (weatherLocationRealmResults != null && weatherLocationRealmResults.size() > 0) {
                return searchResults.size() + 2;
            } else {
                return searchResults.size() + 1;
            }
        } else {
            if (weatherLocationRealmResults != null && weatherLocationRealmResults.size() > 0) {
                return 2;
            } else {
                return 1;
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType answers 0, 1 or 2, whichever lists are shown
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (searchResults != null && searchResults.size() > 0) {
            // With 3 results and a saved location, positions 0 to 2 are TYPE_MAIN, 3 is
            // TYPE_CURRENT_LOCATION and 4 is TYPE_UPDATE_CURRENT_LOCATION. Without a saved
            // location, position 3 is the button row.
            if (position < (searchResults.size())) {
                return TYPE_MAIN;
            } else if (weatherLocationRealmResults != null && weatherLocationRealmResults.size() > 0) {
                if (position == (searchResults.size())) return TYPE_CURRENT_LOCATION;
                if (position == (searchResults.size() + 1)) return TYPE_UPDATE_CURRENT_LOCATION;
            } else {
                if (position == (searchResults.size())) return TYPE_UPDATE_CURRENT_LOCATION;
            }
        }
        else {
            if (weatherLocationRealmResults != null && weatherLocationRealmResults.size() > 0) {
                if (position == 0) return TYPE_CURRENT_LOCATION;
                if (position == 1) return TYPE_UPDATE_CURRENT_LOCATION;
            }
            else {
                return TYPE_UPDATE_CURRENT_LOCATION;
            }
        }

        // Reached only for a position beyond the range getCount reports, where no branch above
        // matched.
        return TYPE_MAIN;
    }

    @Override
    public Object getItem(int position) {
        // The item is looked up but not handed out; callers always get null
        if(searchResults != null) searchResults.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids shift whenever either list changes size.
        return position;
    }

    private final class ViewHolder {
        TextView titleTextView;
        TextView locationTextView;
        Button updateLocationButton;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        mHolder = null;

        // The type chosen here drives both the layout inflated and the filling branch below, so
        // the two if chains must list the same types.
        int type = getItemViewType(position);

        mHolder = new ViewHolder();

        if (type == TYPE_MAIN) {
            // Each call inflates a new row, and the incoming convertView is replaced rather than
            // reused.
            convertView = mInflater.inflate(R.layout.list_row_weather_settings, viewGroup, false);
        }
        else if (type == TYPE_CURRENT_LOCATION) {
            convertView = mInflater.inflate(R.layout.list_row_weather_settings_current_location, viewGroup, false);
        }
        else if (type == TYPE_UPDATE_CURRENT_LOCATION) {
            convertView = mInflater.inflate(R.layout.list_row_weather_settings_update_current_location, viewGroup, false);
        }

        convertView.setTag(mHolder);

        if (type == TYPE_MAIN) {
            mHolder.titleTextView = convertView.findViewById(R.id.titleTextView);

            // The position indexes searchResults directly because main rows occupy the first
            // positions.
            if (searchResults.get(position) != null) {
                WeatherSearchResult weatherSearchResult = searchResults.get(position);

                if (mHolder.titleTextView != null) {
                    mHolder.titleTextView.setText(weatherSearchResult.getName() + ", " + weatherSearchResult.getState());
                }
            }
        }
        else if (type == TYPE_CURRENT_LOCATION) {
            mHolder.locationTextView = convertView.findViewById(R.id.locationTextView);

            if (weatherLocationRealmResults != null && weatherLocationRealmResults.size() > 0) {
                // Only the first saved location is shown, however many the results hold.
                WeatherLocation weatherLocation = weatherLocationRealmResults.first();

                if (mHolder.locationTextView != null) {
                    mHolder.locationTextView.setText(weatherLocation.getName());
                }
            }
        }
        else if (type == TYPE_UPDATE_CURRENT_LOCATION) {
            mHolder.updateLocationButton = convertView.findViewById(R.id.updateLocationButton);

            if (mHolder.updateLocationButton != null) {
                // A saved location switches the label to "Update Location"; otherwise the row
                // offers "Or Set Current Location".
                if (weatherLocationRealmResults != null && weatherLocationRealmResults.size() > 0) {
                    mHolder.updateLocationButton.setText("Update Location");
                }
                else {
                    mHolder.updateLocationButton.setText("Or Set Current Location");
                }

                mHolder.updateLocationButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The message carries what set to 1, which the fragment's handler must
                        // recognise for the press to have any effect.
                        Message msg = Message.obtain();
                        msg.what = 1;
                        WeatherSettingsFragment.handler.sendMessage(msg);
                    }
                });
            }
        }

        return convertView;
    }
}
