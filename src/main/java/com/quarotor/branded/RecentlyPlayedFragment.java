/*
 * Shows the recently played songs stored in Realm, newest first, and replaces them with the
 * playlist fetched from the server. The Realm instance is opened in onAttach and closed in
 * onDestroy, and every query and write goes through it. onCreateView builds the list and its
 * adapter. onResume puts the stored rows into the adapter, then downloads when online; a
 * swipe-to-refresh downloads as well. The response callback deletes the stored songs, writes the
 * new tracks and re-queries them for the adapter, while the error callback re-shows what is stored
 * and stops the loading indicators. Tapping a row opens its purchase link in a browser.
 */
package com.quarotor.branded;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.adapter.RecentlyPlayedAdapter;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.CarbonHelper;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.BrandedJsonObjectRequest;
import com.quarotor.branded.model.OnAir;
import com.quarotor.branded.model.RecentlyPlayedSong;
import com.quarotor.branded.model.VolleySingleton;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecentlyPlayedFragment extends BrandedFragment{
    /**
     * Appended to the result of Utility.buildBaseUrl, so a base URL gives base + "/playlist/" as
     * the GET target.
     */
    private static final String endpointURL = "/playlist/";
    private static final String analyticsScreenClass = "Recently Played Screen";
    /**
     * Realm results sorted by timestamp descending, replaced after each download. The same object
     * is handed to the adapter, so a list position indexes this collection directly in the click
     * listener.
     */
    private RealmResults<RecentlyPlayedSong> recentlyPlayedSongs;
    private ListView listView;
    private RecentlyPlayedAdapter mAdapter;
    /**
     * Opened in onAttach and closed in onDestroy; the network callback checks isClosed before
     * using it.
     */
    private Realm realm;
    private Dialog progress_spinner;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View parentView;


    public RecentlyPlayedFragment()
    {
        // Empty constructor required for fragment subclasses
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Opening Realm here means it exists before onResume runs its queries, and it matches the
        // close in onDestroy.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        parentView = inflater.inflate(R.layout.fragment_recently_played, container, false);

        // The dialog is created once per view and shared by every download; both network callbacks
        // dismiss it.
        progress_spinner = Utility.LoadingSpinner(getActivity());
        mSwipeRefreshLayout =
                (SwipeRefreshLayout) parentView.findViewById(R.id.activity_main_swipe_refresh_layout);
        // Set the listener to be notified when a refresh is triggered via the swipe gesture.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        listView = (ListView) parentView.findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used as an index into recentlyPlayedSongs, which holds the same
                // rows the adapter shows.
                if(recentlyPlayedSongs.get(position) != null)
                {
                    RecentlyPlayedSong song = recentlyPlayedSongs.get(position);
                    // Only a non-empty purchase URL starts a browser; tapping a row without one
                    // does nothing.
                    if(song != null && song.getPurchaseURL() != null && !song.getPurchaseURL().isEmpty()) {

                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(song.getPurchaseURL()));
                        getActivity().startActivity(browserIntent);
                    }
                }
            }
        });

        // The adapter starts empty and is filled by loadData when onResume runs.
        mAdapter = new RecentlyPlayedAdapter(getActivity());
        listView.setAdapter(mAdapter);

        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).changeTitle("Recently Played Songs");
        // This runs on every resume, so returning to the screen while online starts a new network
        // fetch.
        loadData();
        Analytics.getInstance(getActivity()).trackFirebaseScreenViewEvent(Analytics.ScreenType.LISTEN, analyticsScreenClass, null, null, null,  getActivity());

    }

    private void loadData() {
        onAirInfo = realm.where(OnAir.class).findAll();
        // Stored rows reach the adapter at once, before any network result, so the list is not
        // blank while the download runs.
        recentlyPlayedSongs = realm.where(RecentlyPlayedSong.class).findAll().sort("timestamp", Sort.DESCENDING);
        if(mAdapter != null && recentlyPlayedSongs != null)
        {
            mAdapter.setData(recentlyPlayedSongs);
            mAdapter.notifyDataSetChanged();
        }
        // When offline only the stored rows are shown; the offline branch sets the same data a
        // second time.
        if (Utility.isOnline(getActivity())) {
            downloadData();
        } else {
            if (mAdapter != null && recentlyPlayedSongs != null) {
                mAdapter.setData(recentlyPlayedSongs);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A swipe downloads directly, without the online check that loadData makes.
     */
    private void refresh() {
        downloadData();
    }


    private void downloadData() {
        // Shown before the request is queued. It is dismissed after parsing in onResponse, or in
        // onErrorResponse.
        progress_spinner.show();
        String urlJsonObj = Utility.buildBaseUrl(getActivity()) + endpointURL;

        // Making a request to url and getting response
        BrandedJsonObjectRequest jsonObjReq = new BrandedJsonObjectRequest(getActivity(), Request.Method.GET,
                urlJsonObj, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // The reply can arrive after the fragment is detached or Realm is closed, so
                // nothing is parsed then.
                if (null == realm || realm.isClosed() || !isAdded()) {
                    return;
                }

                try {
                    // The path walked is widgets, then "carbonwidget/playlistWidget-1", then the
                    // first entry of data as a key into dataDetails, then its track array. If any
                    // step is absent the stored songs are left as they are, and on-air info is
                    // still parsed.
                    if (response.has("widgets")) {
                        JSONObject widgets = response.getJSONObject("widgets");
                        if (widgets.has("carbonwidget/playlistWidget-1")) {
                            JSONObject playlistWidget = widgets.getJSONObject("carbonwidget/playlistWidget-1");
                            if (playlistWidget.has("data"))
                            {
                                JSONArray data = playlistWidget.getJSONArray("data");
                                if(data.length() > 0)
                                {
                                    // Only the first entry of data is used as the key; any further
                                    // entries are ignored.
                                    String key = data.get(0).toString();
                                    if(playlistWidget.has("dataDetails"))
                                    {
                                        JSONObject dataDetails = playlistWidget.getJSONObject("dataDetails");
                                        if(dataDetails.has(key))
                                        {
                                            // Clear song Data
                                            realm.beginTransaction();
                                            // The delete commits in its own transaction before the
                                            // tracks are read. A details object with no "track"
                                            // array therefore leaves the list empty.
                                            realm.where(RecentlyPlayedSong.class).findAll().deleteAllFromRealm();
                                            realm.commitTransaction();

                                            JSONObject song_data = dataDetails.getJSONObject(key);
                                            if(song_data.has("track"))
                                            {
                                                JSONArray tracks = song_data.getJSONArray("track");
                                                // Each track is written in its own transaction. If a
                                                // JSONException is thrown partway, the catch cancels
                                                // only the open one and earlier tracks stay: with 10
                                                // tracks where the 4th has a non-object "art", three
                                                // rows are kept.
                                                for(int i = 0; i < tracks.length(); i++)
                                                {
                                                    JSONObject track = tracks.getJSONObject(i);
                                                    realm.beginTransaction();
                                                    RecentlyPlayedSong rps = realm.createObject(RecentlyPlayedSong.class);
                                                    // Fields missing from a track stay at their Realm
                                                    // defaults, so a row may lack a song, artist, art or
                                                    // link.
                                                    if(track.has("song"))
                                                    {
                                                        rps.setSong(track.getString("song"));
                                                    }
                                                    if(track.has("artist"))
                                                    {
                                                        rps.setArtist(track.getString("artist"));
                                                    }
                                                    if(track.has("art"))
                                                    {
                                                        JSONObject art = track.getJSONObject("art");
                                                        if(art.has("medium"))
                                                        {
                                                            rps.setArtURL(art.getString("medium"));
                                                        }
                                                    }
                                                    if(track.has("purchase"))
                                                    {
                                                        rps.setPurchaseURL(track.getString("purchase"));
                                                    }
                                                    if(track.has("timestamp"))
                                                    {
                                                        Calendar calendar = Calendar.getInstance(Locale.US);
                                                        // The server gives seconds. The cast to long comes
                                                        // before multiplying by 1000, so 1700000000 becomes
                                                        // 1700000000000 ms instead of overflowing int.
                                                        calendar.setTimeInMillis((long) track.getInt("timestamp") * 1000);
                                                        rps.setTimestamp(calendar.getTime());
                                                    }
                                                    realm.commitTransaction();
                                                }
                                            }
                                        }
                                    }
                                }
                                // A fresh query picks up the new rows. It runs whenever the widget
                                // has "data", even when data is empty and nothing was replaced.
                                recentlyPlayedSongs = realm.where(RecentlyPlayedSong.class).findAll().sort("timestamp", Sort.DESCENDING);
                            }
                        }
                    }

                    // On-air info comes from the same response whether or not the playlist branch
                    // matched.
                    onAirInfo = CarbonHelper.parseOnAirInfo(response, realm);
                    if (null != mAdapter) {
                        mAdapter.setData(recentlyPlayedSongs);
                        mAdapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Only a per-track transaction can still be open here, because the delete
                    // transaction is committed before the loop.
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                    // The last results are shown again, so a parse failure still leaves a
                    // populated list.
                    if (null != mAdapter && recentlyPlayedSongs != null) {
                        mAdapter.setData(recentlyPlayedSongs);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // Both the success path and the JSON-failure path reach this point, so the spinner
                // and the swipe indicator always stop after a parsed reply.
                progress_spinner.dismiss();
                if (null != mSwipeRefreshLayout) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Once the fragment is detached the error is dropped; views and the dialog are not
                // touched.
                if (isAdded()) {
                    VolleyLog.e("Error: ", error.getMessage());
                    if (null != mAdapter && recentlyPlayedSongs != null) {
                        mAdapter.setData(recentlyPlayedSongs);
                        mAdapter.notifyDataSetChanged();
                    }
                    System.out.println(error);
                    // The dialog is dismissed only while its activity is still alive and not
                    // finishing.
                    if (progress_spinner != null && getActivity() != null && !getActivity().isFinishing()) {
                        progress_spinner.dismiss();
                    }
                    if (null != mSwipeRefreshLayout) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            }
        });

        // Adding request to request queue
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(jsonObjReq);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the listener, adapter and view references lets the view hierarchy be collected.
        // Because mAdapter is now null, a late network reply skips its adapter updates through the
        // null checks.
        Utility.unbindDrawables(listView);
        listView.setOnItemClickListener(null);
        parentView = null;
        listView = null;
        mAdapter = null;
        System.gc();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the instance from onAttach; later network replies see isClosed and return early.
        realm.close();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Intentionally does not call super.
    }

}
