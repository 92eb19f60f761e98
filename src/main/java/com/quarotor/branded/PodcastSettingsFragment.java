/*
 * Lets the user see the podcast playlist filters stored locally in Realm and keeps them in step
 * with a playlists endpoint. Each time the fragment resumes, or the user pulls to refresh, a GET
 * request is queued. Its response adds an enabled Realm record for each playlist id not yet stored
 * and deletes stored records whose id is absent. It then hands the records, sorted by title, to
 * the list adapter. The Realm instance lives from onAttach to onDestroy, and the response handler
 * stops early once it has been cleared.
 */
package com.quarotor.branded;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.adapter.PodcastSettingsAdapter;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.BrandedJsonObjectRequest;
import com.quarotor.branded.model.UserPodcastFilter;
import com.quarotor.branded.model.VolleySingleton;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Displays the podcast playlist filters in a list.
 * Hosted by {@link MainActivity}.
 */
public class PodcastSettingsFragment extends BrandedFragment {

    /**
     * Implemented by the host so it can react when this screen is left; onPause calls it.
     */
    public interface OnSettingsClosedListener {
        void onSettingsClosed();
    }
    
    private View parentView;
    private ListView listView;
    private PodcastSettingsAdapter mAdapter;
    /**
     * Shown at the start of each download and dismissed by both the success and error listeners.
     */
    private Dialog progress_spinner;

    /**
     * Last sorted query result given to the adapter; a failed later download shows it again so the
     * list keeps the stored filters.
     */
    private RealmResults<UserPodcastFilter> filters;
    /**
     * Set to null in onDestroy, which the response listener checks because a request can finish
     * after the fragment is destroyed.
     */
    private Realm realm;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    // String variables for endpoint paths
    private final static String endpointURL = "/rest/carbon/api/playlists";

    /**
     * onPause calls this directly, so it must be set before the fragment first pauses.
     */
    OnSettingsClosedListener callback;

    /**
     * Setter for callback.
     *
     * @param onPodcastSettingsClosedListener Callback
     */
    public void setOnSettingsClosedListener(OnSettingsClosedListener onPodcastSettingsClosedListener) {
        this.callback = onPodcastSettingsClosedListener;
    }

    /**
     * Creates Realm instance when fragment is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Gives this fragment its own Realm reference, released by the close in onDestroy.
        realm = Realm.getDefaultInstance();
    }

    /**
     * Handles returning the view representing the fragment to the activity once the fragment is created.
     *
     * @param inflater           Reference to LayoutInflater
     * @param container          Reference to ViewGroup
     * @param savedInstanceState State of Bundle
     * @return Inflated view for the fragment layout
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        parentView = inflater.inflate(R.layout.fragment_podcast_settings, container, false);

        // Created once per view; downloadData reuses it for every request.
        progress_spinner = Utility.LoadingSpinner(getActivity());

        mSwipeRefreshLayout = parentView.findViewById(R.id.swipe_refresh_layout);
        // Pulling down runs the same download that onResume starts.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        listView = parentView.findViewById(R.id.listView);

        // Starts empty; the response listeners fill it with setData.
        mAdapter = new PodcastSettingsAdapter(this.getActivity());
        listView.setAdapter(mAdapter);

        return parentView;
    }

    /**
     * Handles pull to refresh actions.
     */
    private void refresh() {
        downloadData();
    }

    /**
     * Handles downloading data for this fragment.
     */
    private void downloadData() {
        // The spinner stays up until one of the listeners below dismisses it.
        progress_spinner.show();

        // API call to download the podcast playlists
        BrandedJsonObjectRequest myReq = new BrandedJsonObjectRequest(getActivity(), Request.Method.GET,
                Utility.buildBaseUrl(getActivity()) + endpointURL,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The fragment may already be destroyed while the request was in flight,
                        // so all Realm work is skipped then.
                        if (realm == null) { return; }
                        try {
                            // Without this key Realm is left unchanged and the adapter gets
                            // whatever the field already holds.
                            if (response.has("playlists")) {
                                // Add all filters with the ability to distinguish each one
                                ArrayList<String> playlistIds = new ArrayList<>();
                                JSONArray jArray = response.getJSONArray("playlists");
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject obj = jArray.getJSONObject(i);
                                    // Entries missing either key are skipped and their ids are not
                                    // collected, so cleanup deletes any stored filter with that
                                    // id.
                                    if (obj.has("_id")
                                            && obj.has("title")) {
                                        playlistIds.add((String) obj.getString("_id"));
                                        // Add new ones if needed
                                        RealmResults<UserPodcastFilter> filters = realm.where(UserPodcastFilter.class)
                                                .equalTo("playlistId", obj.getString("_id"))
                                                .findAll();
                                        // Only unknown ids get a record, so existing records keep
                                        // their title and enabled flag. For example, if {a, b} are
                                        // stored and the response lists {b, c}, then c is created
                                        // enabled, cleanup deletes a, and b is left as it was.
                                        if (filters.size() == 0) {
                                            // Each new filter is written in its own transaction.
                                            realm.beginTransaction();
                                            UserPodcastFilter filter = realm.createObject(UserPodcastFilter.class);
                                            filter.setPlaylistId((String) obj.getString("_id"));
                                            filter.setTitle((String) obj.getString("title"));
                                            filter.setEnabled(true);
                                            realm.commitTransaction();
                                        }
                                    }
                                }
                                // Clean up any removed ones
                                cleanup(playlistIds);
                                // Reload
                                filters = realm.where(UserPodcastFilter.class)
                                        .sort("title", Sort.ASCENDING)
                                        .findAll();
                                System.out.println(filters);
                            }
                            // onDestroyView sets mAdapter to null, so a response that arrives
                            // after the view is gone only updates Realm.
                            if (mAdapter != null) {
                                mAdapter.setData(filters);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                            // Records created before the parse failure stay in Realm; the adapter
                            // gets the previous query result, if there is one.
                            if (mAdapter != null && filters != null) {
                                mAdapter.setData(filters);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        // Reached after both the success path and the parse-failure path, so the
                        // spinner and the refresh indicator stop.
                        progress_spinner.dismiss();
                        if (mSwipeRefreshLayout != null) { mSwipeRefreshLayout.setRefreshing(false); }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("Error: ", error.getMessage());
                // A network failure leaves Realm unchanged; the list is refilled from the last
                // loaded results, if any.
                if (mAdapter != null && filters != null) {
                    mAdapter.setData(filters);
                    mAdapter.notifyDataSetChanged();
                }
                System.out.println(error);

                progress_spinner.dismiss();
                if (mSwipeRefreshLayout != null) { mSwipeRefreshLayout.setRefreshing(false); }
            }
        });

        // The listeners run later on the shared Volley queue, after this method has returned.
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(myReq);
    }

    /**
     * Cleans up any filters that no longer exist in the API response.
     * @param constraints Playlist Ids that still exist
     */
    private void cleanup(ArrayList<String> constraints) {
        // Clean up any removed ones
        RealmResults<UserPodcastFilter> all = realm.where(UserPodcastFilter.class)
                .findAll();

        // Every stored record is checked against the ids collected from the response. Each record
        // whose playlistId is not among them is deleted in its own transaction.
        for (final UserPodcastFilter filter : all) {
            if (filter == null) { continue; }
            // Remove filters whose playlist is no longer returned
            if (!constraints.contains(filter.getPlaylistId())) {
                realm.beginTransaction();
                filter.deleteFromRealm();
                realm.commitTransaction();
            }
        }
    }

    /**
     * Handles performing fragment actions when the fragment is resumed.
     */
    @Override
    public void onResume() {
        // Each resume sets the host's title, hides its image button, logs two analytics events and
        // starts a fresh download.
        super.onResume();

        // Change title
        ((MainActivity) getActivity()).changeTitle("Radio On Demand Settings");
        // Hide image button
        ((MainActivity) getActivity()).imageButton.setVisibility(View.GONE);

        // These events fire on every resume, including a return from the background.
        Analytics.getInstance(this.getActivity()).trackFirebaseScreenViewEvent(Analytics.ScreenType.LISTEN, "Podcast Settings Screen", null, null, null, this.getActivity());

        Analytics.getInstance(this.getActivity()).trackFirebasePodcastEvent("view settings", null, null, this.getActivity());

        // Download data
        downloadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        
        // Runs on every pause, not only when the fragment is removed, so the host hears about it
        // each time the screen goes out of view.
        callback.onSettingsClosed();
    }

    /**
     * Nothing is saved; the list is rebuilt from Realm and the endpoint on the next resume.
     */
    @Override
    public void onSaveInstanceState(Bundle savedState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Free up memory used by UI components
        Utility.unbindDrawables(listView);
        // The view references are dropped here, and the response listeners check mAdapter before
        // touching the list.
        listView.setOnItemClickListener(null);
        parentView = null;
        listView = null;
        mAdapter = null;
        System.gc();
    }

    /**
     * Handles performing fragment actions when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the instance opened in onAttach; clearing the field makes a late response return
        // early.
        realm.close();
        realm = null;
    }
}
