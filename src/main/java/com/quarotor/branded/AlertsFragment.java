/*
 * Lists recent alerts stored in Realm, with one sticky header per day, and fetches new alerts from
 * the network on the first view and on pull-to-refresh. A Realm instance is opened in onAttach and
 * closed in onDestroy, so it stays open for every view the fragment creates. downloadData asks
 * AlertHelper to import alerts, and its callback runs loadData. loadData queries Realm and passes
 * one list to both AlertsAdapter and the row click handler. Tapping a row marks that alert seen
 * inside a write transaction, then follows its URL through Utility.deepLink.
 */
package com.quarotor.branded;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.marlonlom.utilities.timeago.TimeAgo;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.databinding.FragmentAlertsBinding;
import com.quarotor.branded.helper.AlertHelper;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.Alert;
import com.quarotor.branded.model.OnAlertsDownloadCompleteListener;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AlertsFragment extends BrandedFragment {

    // alerts older than this are not listed (same window as the menu's unread count)
    private static final int alertDays = 14;

    /**
     * The binding and the view fields below are set in onCreateView and cleared in onDestroyView,
     * so they are non-null only while a view exists.
     */
    private FragmentAlertsBinding binding;
    private StickyListHeadersListView listView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private AlertsAdapter mAdapter;
    /**
     * Shared with the adapter by reference: loadData replaces it and hands the same list to
     * setData, so a click position indexes the same rows the adapter draws.
     */
    private List<Alert> alerts = new ArrayList<>();
    /**
     * Kept on the fragment rather than on the view, so a view rebuilt from the back stack does not
     * start another download once one has finished.
     */
    private boolean downloadedData = false;
    private Realm realm;

    public AlertsFragment() {
        // Empty constructor required for fragment subclasses
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Opened here and closed in onDestroy; loadData and the click handler both need it open
        // whenever a view exists.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding = FragmentAlertsBinding.inflate(inflater, container, false);

        listView = binding.listView;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checked against the current list size, since loadData can replace the list; an
                // out-of-range position is ignored.
                if (position < alerts.size()) {
                    Alert alert = alerts.get(position);
                    // The list holds managed Realm objects, so an alert deleted from Realm after
                    // loadData is skipped through isValid instead of being written to.
                    if (alert != null && alert.isValid()) {
                        // A tapped alert is read (the menu counts the unread ones).
                        realm.beginTransaction();
                        alert.setSeen(true);
                        realm.commitTransaction();

                        // Alerts without a URL are only marked read; the deep link needs the
                        // hosting activity to be a MainActivity.
                        if (alert.getUrl() != null && !alert.getUrl().isEmpty()) {
                            Utility.deepLink(alert.getUrl(), alert.getTitle(), (MainActivity) getActivity(), realm);
                        }
                    }
                }
            }
        });

        mAdapter = new AlertsAdapter(getActivity());
        listView.setAdapter(mAdapter);

        binding.emptyElement.setText("No Alerts");
        listView.setEmptyView(binding.emptyElement);

        mSwipeRefreshLayout = binding.swipeRefreshLayout;
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downloadData();
            }
        });

        // Only the first view starts an automatic download; the spinner is switched on by hand
        // because setRefreshing does not call the refresh listener.
        if (!downloadedData) {
            mSwipeRefreshLayout.setRefreshing(true);
            downloadData();
        }

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).changeTitle("Alerts");

        // Reads Realm on every resume so alerts already imported show at once; mAdapter exists
        // here because onCreateView runs before onResume.
        loadData();
    }

    private void downloadData() {
        AlertHelper.downloadAndImportAlerts(new OnAlertsDownloadCompleteListener() {
            @Override
            public void onAlertsDownloadComplete() {
                downloadedData = true;
                // The download can finish after the view is gone; mSwipeRefreshLayout is null
                // after onDestroyView, so the UI is left alone, while downloadedData is still set
                // so the next view skips the automatic download.
                if (isAdded() && mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    loadData();
                }
            }
        });
    }

    /**
     * Example: with alertDays at 14, the cutoff is the current time minus 14 days in milliseconds;
     * only non-deleted alerts dated after it are kept, newest first, which keeps each day's alerts
     * next to each other for the headers.
     */
    private void loadData() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -alertDays);

        RealmResults<Alert> results = realm.where(Alert.class)
                .equalTo("deleted", false)
                .greaterThan("date", cal.getTimeInMillis())
                .sort("date", Sort.DESCENDING)
                .findAll();

        // Copied into a plain list so the adapter's rows stay fixed until the next loadData, even
        // if the Realm results change.
        alerts = new ArrayList<>(results);

        mAdapter.setData(alerts);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The listener captures the fragment; clearing it and the view fields lets the views be
        // released while the fragment itself lives on the back stack.
        listView.setOnItemClickListener(null);
        listView = null;
        mSwipeRefreshLayout = null;
        mAdapter = null;
        binding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Paired with the getDefaultInstance call in onAttach.
        realm.close();
    }

    //-----------------------------------------------------------------------------------------------
    //  Rows: one per alert, under a sticky header per day.
    //-----------------------------------------------------------------------------------------------
    private static class AlertsAdapter extends BaseAdapter implements StickyListHeadersAdapter {

        /**
         * Used in getView and getHeaderView to create rows and headers; both row types are
         * inflated into the list's parent without attaching.
         */
        private final LayoutInflater mInflater;
        /**
         * Locale.US fixes day names, month names and digits whatever the device language;
         * headerFormat gives the header text, and dayFormat gives an eight-digit day key for
         * getHeaderId.
         */
        private final SimpleDateFormat headerFormat = new SimpleDateFormat("EEEE, MMMM d", Locale.US);
        private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        private List<Alert> alerts;

        AlertsAdapter(Context context) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        void setData(List<Alert> alerts) {
            this.alerts = alerts;
        }

        @Override
        public int getCount() {
            // Zero before the first setData, so the list can be attached before any data is
            // loaded.
            return alerts == null ? 0 : alerts.size();
        }

        @Override
        public Object getItem(int position) {
            return alerts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.widget_standard_row_item, parent, false);
            }

            TextView title = convertView.findViewById(R.id.rowTitleTextView);
            TextView subTitle = convertView.findViewById(R.id.rowDateTextView);
            // This list uses only the title and date text of the row layout; its image and button
            // controls are hidden on each bind.
            convertView.findViewById(R.id.rowImageView).setVisibility(View.GONE);
            convertView.findViewById(R.id.categoryButton).setVisibility(View.GONE);
            convertView.findViewById(R.id.pinnedLabelButton).setVisibility(View.GONE);
            convertView.findViewById(R.id.playVideoButton).setVisibility(View.GONE);

            Alert alert = alerts.get(position);

            // Joins title and message on two lines. Example: title Storm with message Roads closed
            // shows Storm, a line break, then Roads closed. An empty title shows only the message,
            // and an empty message shows only the title.
            String text = alert.getTitle();
            if (text == null || text.isEmpty()) {
                text = alert.getMessage();
            } else if (alert.getMessage() != null && !alert.getMessage().isEmpty()) {
                text = text + "\n" + alert.getMessage();
            }
            title.setText(text);

            // getDate is epoch milliseconds; TimeAgo turns it into a relative phrase, shown in
            // upper case.
            subTitle.setText(TimeAgo.using(alert.getDate()).toUpperCase());

            return convertView;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_row_alerts_settings_header, parent, false);
            }

            TextView headerTextView = convertView.findViewById(R.id.headerTextView);
            // Same date source as getHeaderId, so each header names the weekday, month and day of
            // the rows it covers.
            headerTextView.setText(headerFormat.format(new Date(alerts.get(position).getDate())).toUpperCase());

            return convertView;
        }

        @Override
        public long getHeaderId(int position) {
            // Rows with equal ids share one sticky header. The day formatted as eight digits
            // parses to the same long for every alert on that calendar day in the device time
            // zone, and to a different long for a different day.
            return Long.parseLong(dayFormat.format(new Date(alerts.get(position).getDate())));
        }
    }
}
