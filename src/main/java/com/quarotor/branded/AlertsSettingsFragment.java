/*
 * Lets the user choose which alert channels to receive and whether alerts play a sound, and
 * prompts them when system notifications are off. Channels come from a live Realm query sorted by
 * order. Toggling a channel writes its enabled flag in a transaction and subscribes or
 * unsubscribes the matching Parse push channel. The sound switch is kept in shared preferences.
 * The inner AlertsSettingsAdapter reads the fragment's channel results, prompt flag and preference
 * directly. It lays rows out as the setup row, one row per channel, then the sound row, and the
 * click handler maps positions the same way.
 */
package com.quarotor.branded;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import com.parse.ParsePush;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.model.AlertChannel;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AlertsSettingsFragment extends Fragment {

    /**
     * Screen class name sent with the screen view event in onResume.
     */
    private static final String analyticsScreenClass = "Alert Settings Screen";

    // read by ParseReceiver: play a sound with incoming alerts (on unless turned off)
    private static final String pushSoundsKey = "PushSounds";

    private View parentView;
    private StickyListHeadersListView listView;
    private AlertsSettingsAdapter mAdapter;
    private Realm realm;
    /**
     * Live Realm results rather than a copy, so toggled flags appear as soon as the adapter
     * redraws; null until the first onResume, which the click handler and channelCount both check.
     */
    private RealmResults<AlertChannel> alertChannels;
    /**
     * Held only in memory on this fragment instance, so the notifications prompt returns when the
     * fragment is created again.
     */
    private boolean notificationsPromptDismissed = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Opened here and closed in onDestroy; loadData and toggleAlertChannel both need it open.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        parentView = inflater.inflate(R.layout.fragment_alerts_settings, container, false);

        listView = parentView.findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (alertChannels == null) {
                    return;
                }
                // Position 0 is the setup row, 1 to n are channels at index position - 1, and n +
                // 1 is the sound switch. Example with 3 channels: positions 1 to 3 toggle
                // channels, 4 toggles sounds, and 0 does nothing.
                if (position >= 1 && position <= alertChannels.size()) {
                    AlertChannel alertChannel = alertChannels.get(position - 1);
                    // A channel deleted from Realm since the query is skipped through isValid
                    // instead of being written.
                    if (alertChannel != null && alertChannel.isValid()) {
                        toggleAlertChannel(alertChannel);
                    }
                } else if (position == alertChannels.size() + 1) {
                    togglePushSounds();
                }
            }
        });

        mAdapter = new AlertsSettingsAdapter(getActivity());
        listView.setAdapter(mAdapter);

        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).changeTitle("Alert Settings");

        loadData();

        Analytics.getInstance(getActivity()).trackFirebaseScreenViewEvent(Analytics.ScreenType.SETTINGS, analyticsScreenClass, null, null, null, getActivity());
    }

    private void loadData() {
        // Re-queried on each resume; the adapter reads this field directly, so a change notice is
        // all it needs.
        alertChannels = realm.where(AlertChannel.class).sort("order").findAll();
        // Null after onDestroyView, when no list is showing.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void toggleAlertChannel(AlertChannel alertChannel) {
        // The new state is the inverse of the stored one and drives both the Realm write and the
        // push subscription below.
        boolean isEnabled = !alertChannel.isEnabled();

        // Managed Realm objects can only be changed inside a write transaction.
        realm.beginTransaction();
        alertChannel.setEnabled(isEnabled);
        realm.commitTransaction();

        // push channel names are the alphanumerics of the channel name
        String channelName = alertChannel.getName().replaceAll("[^A-Za-z0-9]", "");
        // Example: a channel named Breaking News! maps to the push channel BreakingNews. Both
        // Parse calls run in the background.
        if (isEnabled) {
            System.out.println("adding channel: " + channelName);
            ParsePush.subscribeInBackground(channelName);
        } else {
            System.out.println("removing channel: " + channelName);
            ParsePush.unsubscribeInBackground(channelName);
        }

        // Redraws both the channel's mark and the setup row's My Alerts summary.
        mAdapter.notifyDataSetChanged();
    }

    private boolean isPushSoundsOn() {
        // Defaults to true when the key has never been written.
        SharedPreferences prefs = getActivity().getSharedPreferences("com.quarotor.branded", Context.MODE_PRIVATE);
        return prefs.getBoolean(pushSoundsKey, true);
    }

    private void togglePushSounds() {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.quarotor.branded", Context.MODE_PRIVATE).edit();
        // Stores the inverse of the current value; apply updates the in-memory preferences at once
        // and writes to disk later, so the redraw below already reads the new value.
        editor.putBoolean(pushSoundsKey, !isPushSoundsOn());
        editor.apply();

        mAdapter.notifyDataSetChanged();
    }

    private void openNotificationSettings() {
        Intent intent;
        // API 26 and later open this app's notification settings directly; older versions fall
        // back to the app details screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getActivity().getPackageName()));
        }
        // If a device has no matching settings screen, the exception is printed and the tap does
        // nothing.
        try {
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener captures the fragment; clearing it and the view fields lets the views be
        // released while the fragment is kept.
        listView.setOnItemClickListener(null);
        parentView = null;
        listView = null;
        mAdapter = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the getDefaultInstance call in onAttach.
        realm.close();
    }

    /**
     * Writes nothing to outState and does not call the superclass.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    // rows: the setup message, one row per alert channel, the alert sounds switch
    private class AlertsSettingsAdapter extends BaseAdapter implements StickyListHeadersAdapter {

        /**
         * The setup row has its own view type so its recycled view is never handed to a setting
         * row; the holder casts in getView and setupRow depend on this split.
         */
        private static final int setupRowType = 0;
        private static final int settingRowType = 1;

        /**
         * Used for the system notification check in setupRow.
         */
        private Context mContext;
        private LayoutInflater mInflater;

        AlertsSettingsAdapter(Context context) {
            mContext = context;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        private int channelCount() {
            // Zero when the query has not run yet or its results are no longer valid, so getCount
            // still shows the setup and sound rows.
            if (alertChannels != null && alertChannels.isValid()) {
                return alertChannels.size();
            }
            return 0;
        }

        @Override
        public int getCount() {
            // Two fixed rows, setup and sound, around the channels; example: 3 channels give 5
            // rows.
            return channelCount() + 2;
        }

        @Override
        public Object getItem(int position) {
            // Rows are built from the fragment's fields in getView, so no item object is handed
            // out.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return setupRowType;
            }
            return settingRowType;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == setupRowType) {
                return setupRow(convertView, parent);
            }

            SettingViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_row_alerts_settings_sounds, parent, false);
                holder = new SettingViewHolder();
                holder.alertSettingTextView = convertView.findViewById(R.id.alertSettingTextView);
                holder.arrow = convertView.findViewById(R.id.arrow);
                convertView.setTag(holder);
            } else {
                holder = (SettingViewHolder) convertView.getTag();
            }

            boolean isOn = false;
            // Positions 1 to channelCount are channels; every later position is the sound row.
            if (position <= channelCount()) {
                AlertChannel alertChannel = alertChannels.get(position - 1);
                // An invalid channel keeps isOn false, so its mark stays hidden.
                if (alertChannel != null && alertChannel.isValid()) {
                    holder.alertSettingTextView.setText(alertChannel.getName());
                    isOn = alertChannel.isEnabled();
                }
            } else {
                holder.alertSettingTextView.setText("Alert Sounds");
                isOn = isPushSoundsOn();
            }

            // the mark shows the setting is on
            holder.arrow.setVisibility(isOn ? View.VISIBLE : View.INVISIBLE);

            return convertView;
        }

        /**
         * Builds the top row: a notifications prompt with two buttons while the system blocks this
         * app's notifications and the user has not dismissed it, otherwise a plain instruction,
         * followed by a summary of the enabled channels.
         */
        private View setupRow(View convertView, ViewGroup parent) {
            SetupViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_row_alerts_setup, parent, false);
                holder = new SetupViewHolder();
                holder.messageTextView = convertView.findViewById(R.id.messageTextView);
                holder.myAlertsTextView = convertView.findViewById(R.id.myAlertsTextView);
                holder.settingsButtonView = convertView.findViewById(R.id.settingsButtonView);
                holder.settingsButton = convertView.findViewById(R.id.settingsButton);
                holder.settingsNotNowButton = convertView.findViewById(R.id.settingsNotNowButton);
                convertView.setTag(holder);
            } else {
                holder = (SetupViewHolder) convertView.getTag();
            }

            // alerts only arrive when the system lets the app post notifications
            if (!NotificationManagerCompat.from(mContext).areNotificationsEnabled() && !notificationsPromptDismissed) {
                holder.messageTextView.setText("Notifications are turned off for this app. Turn them on in Settings to receive alerts.");
                holder.settingsButton.setText("Settings");
                // Click listeners are set on every bind because the holder's buttons are reused by
                // recycled views.
                holder.settingsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openNotificationSettings();
                    }
                });
                holder.settingsNotNowButton.setText("Not Now");
                holder.settingsNotNowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing only hides the prompt; the redraw switches this row to the
                        // plain message until the fragment is created again.
                        notificationsPromptDismissed = true;
                        notifyDataSetChanged();
                    }
                });
                holder.settingsButtonView.setVisibility(View.VISIBLE);
                holder.settingsButton.setVisibility(View.VISIBLE);
                holder.settingsNotNowButton.setVisibility(View.VISIBLE);
            } else {
                // Reached when notifications are on or the prompt was dismissed; the button area
                // is removed from the layout.
                holder.messageTextView.setText("Choose the alerts you would like to receive.");
                holder.settingsButtonView.setVisibility(View.GONE);
                holder.settingsButton.setVisibility(View.GONE);
                holder.settingsNotNowButton.setVisibility(View.GONE);
            }

            // The summary lists enabled channel names in Realm order; example: News and Weather
            // enabled gives My Alerts: News, Weather, and none enabled gives My Alerts: none.
            ArrayList<String> enabledNames = new ArrayList<>();
            for (int i = 0; i < channelCount(); i++) {
                AlertChannel alertChannel = alertChannels.get(i);
                if (alertChannel != null && alertChannel.isValid() && alertChannel.isEnabled()) {
                    enabledNames.add(alertChannel.getName());
                }
            }
            if (enabledNames.isEmpty()) {
                holder.myAlertsTextView.setText("My Alerts: none");
            } else {
                holder.myAlertsTextView.setText("My Alerts: " + TextUtils.join(", ", enabledNames));
            }

            return convertView;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            HeaderViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_row_alerts_settings_header, parent, false);
                holder = new HeaderViewHolder();
                holder.headerTextView = convertView.findViewById(R.id.headerTextView);
                convertView.setTag(holder);
            } else {
                holder = (HeaderViewHolder) convertView.getTag();
            }

            // Header text follows the id from getHeaderId, so the grouping is decided in one
            // place.
            if (getHeaderId(position) == 0) {
                holder.headerTextView.setText("ALERTS");
            } else {
                holder.headerTextView.setText("SOUNDS");
            }

            return convertView;
        }

        @Override
        public long getHeaderId(int position) {
            // Header id 0 covers the setup row and every channel row, and id 1 covers only the
            // sound row; example with 3 channels: positions 0 to 3 share ALERTS and position 4
            // gets SOUNDS.
            if (position <= channelCount()) {
                return 0;
            }
            return 1;
        }
    }

    /**
     * The holders are stored in each row view's tag, so findViewById runs only when a row is first
     * inflated.
     */
    private static final class SetupViewHolder {
        TextView messageTextView;
        TextView myAlertsTextView;
        RelativeLayout settingsButtonView;
        Button settingsButton;
        Button settingsNotNowButton;
    }

    private static final class SettingViewHolder {
        TextView alertSettingTextView;
        ImageView arrow;
    }

    private static final class HeaderViewHolder {
        TextView headerTextView;
    }
}
