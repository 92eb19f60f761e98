/*
 * Shows stations stored in a local Realm database as a list whose content depends on a display
 * mode (market, genre, detail, favorite or near) and on an optional market or genre filter, all
 * read from the fragment arguments. On each resume the list is rebuilt from the database through
 * setData, then StationManager.downloadData is started and the list is rebuilt again when it
 * succeeds. Pull to refresh, search edits and a location fix also rebuild it. Taps in market or
 * genre mode open a new instance of this fragment in detail mode, and taps on a station save its
 * stream details and deep link to the listen live page. The Realm instance opened in onAttach
 * serves every query until onDestroy closes it.
 */
package com.quarotor.branded;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.adapter.RadiopupAdapter;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.StationManager;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.CompletionHandler;
import com.quarotor.branded.model.FavoriteStation;
import com.quarotor.branded.model.Station;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles displaying and interacting with the list of Radiopup station objects.
 * Hosted by {@link MainActivity}.
 */
public class RadiopupFragment extends BrandedFragment {

    private View parentView;
    private ListView listView;
    private RadiopupAdapter mAdapter;
    private Dialog progress_spinner;
    private SearchView searchView;

    /**
     * In market and genre modes these lists are the rows shown, so a clicked position indexes
     * straight into them; setData refills both on every call.
     */
    private ArrayList<String> markets = new ArrayList<>();
    private ArrayList<String> genres = new ArrayList<>();
    /**
     * Holds detached copies of the matching stations; the click handler indexes it by list
     * position, so it must stay the list last given to the adapter.
     */
    private List<Station> stationData = new ArrayList<>();

    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Opened in onAttach and closed in onDestroy; every query in setData runs on it in between.
     */
    private Realm realm;

    /**
     * An empty string means no filter; setData tests market first, so when both are set only
     * market is applied.
     */
    private String market = "";
    private String genre = "";

    /**
     * True while the search box holds any text; it adds the search group to the query and makes
     * taps open the listen live page in every mode.
     */
    private boolean searching = false;
    private String searchText = "";
    private String screenClass = "";

    /**
     * Used when the arguments carry no displayMode, so a bare instance lists markets.
     */
    private StationManager.DisplayMode displayMode = StationManager.DisplayMode.market;

    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Stays null until a last known location arrives; while null, near mode skips the distance
     * filter and shows every station the query returns.
     */
    private Location currentLocation = null;


    /**
     * Creates Realm instance when fragment is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        parentView = inflater.inflate(R.layout.fragment_radiopup, container, false);

        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("market")) {
                market = args.getString("market");
            }
            if (args.containsKey("genre")) {
                genre = args.getString("genre");
            }
            if (args.containsKey("displayMode")) {
                // The int is an enum ordinal, as written by the click handler with ordinal(), so
                // it depends on the DisplayMode declaration order; an out-of-range value throws
                // here.
                displayMode = StationManager.DisplayMode.values()[args.getInt("displayMode")];
            }
        }

        // Setup refresh listener which triggers new data loading
        mSwipeRefreshLayout = parentView.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // true marks a pull to refresh; onResume passes false.
                downloadData(true);
            }
        });

        // Shown for the length of each download and dismissed in both completion callbacks.
        progress_spinner = Utility.LoadingSpinner(getActivity());

        // Locate ListView in Fragment layout
        listView = parentView.findViewById(R.id.listView);

        // Capture ListView item click
        listView.setOnItemClickListener((arg0, arg1, position, arg3) -> {
            // If searching, station selected, or viewing favorites, go to listen live page
            if (searching || displayMode == StationManager.DisplayMode.detail || displayMode == StationManager.DisplayMode.favorite || displayMode == StationManager.DisplayMode.near) {
                // A station tap: the row position selects from stationData, and the stream and ad
                // path are saved before navigating so the listen live page can read them.
                Station def = stationData.get(position);
                StationManager.saveStreamUrl(def.getMountId());
                StationManager.saveDfpPath(def);

                Analytics.getInstance(RadiopupFragment.this.getActivity()).trackFirebaseRadiopupAudioPlaybackEvent(def, RadiopupFragment.this.getActivity());

                Utility.deepLink("app://listenlive", "", (MainActivity) getActivity(), realm);
            }
            else {
                // Go to station list page
                RadiopupFragment radiopupFragment = new RadiopupFragment();
                Bundle args1 = new Bundle();

                // Reached only in market or genre mode without a search, so the child always opens
                // in detail mode filtered by the tapped market or genre.
                args1.putInt("displayMode", StationManager.DisplayMode.detail.ordinal());
                if (displayMode == StationManager.DisplayMode.market) {
                    args1.putString("market", markets.get(position));
                }
                else if (displayMode == StationManager.DisplayMode.genre) {
                    args1.putString("genre", genres.get(position));
                }

                radiopupFragment.setArguments(args1);
                MainActivity main = (MainActivity) getActivity();
                // getActivity returns null once the fragment is detached, in which case the tap
                // does nothing.
                if (main != null) { main.changeFragment(radiopupFragment); }
            }
        });

        mAdapter = new RadiopupAdapter(getActivity());
        // Set the adapter
        listView.setAdapter(mAdapter);

        // Add search functionality
        searchView = parentView.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already happens on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The flag and text come from the current query, so clearing the box by deleting
                // text ends searching just like the close button.
                if (!searchView.getQuery().toString().isEmpty()) {
                    searching = true;
                } else {
                    searching = false;
                }
                searchText = searchView.getQuery().toString();
                setData();
                return false;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search clears the filter and rebuilds the unfiltered list.
                searching = false;
                searchText = "";
                setData();
                return false;
            }
        });

        // Expand the search view when tapped
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setIconified(false) expands the search field and gives it focus on a tap
                // anywhere on the view.
                searchView.setIconified(false);
            }
        });

        // Near mode has no search box; instead it asks for location permission as the view is
        // created.
        if (displayMode == StationManager.DisplayMode.near) {
            searchView.setVisibility(View.GONE);
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity());
            // The launcher is registered here, while the view is being created, because
            // registerForActivityResult must be called before the fragment is started.
            ActivityResultLauncher<String[]> locationPermissionRequest =
                    registerForActivityResult(new ActivityResultContracts
                                    .RequestMultiplePermissions(), result -> {
                        // getOrDefault yields false for a permission missing from the result map,
                        // so a cancelled request counts as denied.
                        Boolean fineLocationGranted = result.getOrDefault(
                                Manifest.permission.ACCESS_FINE_LOCATION, false);
                        Boolean coarseLocationGranted = result.getOrDefault(
                                Manifest.permission.ACCESS_COARSE_LOCATION, false);
                        // Fine permission is checked first; both branches request the same last
                        // known location, so either grant leads to the same rebuild and a denial
                        // leaves currentLocation null.
                        if (fineLocationGranted != null && fineLocationGranted) {
                            // Precise location access granted.
                            fusedLocationClient.getLastLocation().addOnSuccessListener(requireActivity(), new OnSuccessListener<Location>() {
                                @Override
                                public void onSuccess(Location location) {
                                    // Got last known location. In some rare situations this can be null.
                                    if (location != null) {
                                        // Storing the fix before setData lets the rebuild apply
                                        // the distance filter.
                                        currentLocation = location;
                                        setData();
                                    }
                                }
                            });
                        } else if (coarseLocationGranted != null && coarseLocationGranted) {
                            // Only approximate location access granted.
                            fusedLocationClient.getLastLocation().addOnSuccessListener(requireActivity(), new OnSuccessListener<Location>() {
                                @Override
                                public void onSuccess(Location location) {
                                    // Got last known location. In some rare situations this can be null.
                                    if (location != null) {
                                        // Same handling as the fine location branch above.
                                        currentLocation = location;
                                        setData();
                                    }
                                }
                            });
                        }
                    }
            );

            // Both permissions are requested together so the user can grant either precise or
            // approximate access.
            locationPermissionRequest.launch(new String[] {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            });
        }

        return parentView;
    }

    /**
     * Handles performing fragment actions when the fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        // loadData runs before screenClass is set below, so its immediate rebuild hands the
        // adapter the value from the previous resume (empty on the first one); the rebuild after
        // the download sees the new value.
        loadData();

        if (displayMode == StationManager.DisplayMode.genre) { screenClass = "Genres"; }
        else if (displayMode == StationManager.DisplayMode.favorite) { screenClass = "Favorites"; }
        else if (displayMode == StationManager.DisplayMode.near) { screenClass = "Near Me"; }
        else if (displayMode == StationManager.DisplayMode.market) { screenClass = "Markets"; }
        else if (displayMode == StationManager.DisplayMode.detail) {
            // Detail mode labels by its filter, for example market "Boston" gives "Markets >
            // Boston", genre "new stations" gives "New Stations" and genre "Rock" gives "Genres >
            // Rock".
            if (!market.isEmpty()) { screenClass = "Markets > " + market; }
            else if (!genre.isEmpty()) { screenClass = genre.equalsIgnoreCase("new stations") ? "New Stations" : "Genres > " + genre; }
        }

        // The label gets " Screen" appended, for example "Favorites Screen".
        Analytics.getInstance(this.getActivity()).trackFirebaseScreenViewEvent(Analytics.ScreenType.RADIOPUP, screenClass + " Screen", null, null, null, this.getActivity());
    }

    /**
     * Sets data in the adapter.
     */
    private void setData() {
        // Market and genre names are reloaded on every rebuild so a finished download is reflected
        // in the top-level lists.
        markets.clear();
        markets.addAll(StationManager.getMarkets());
        genres.clear();
        genres.addAll(StationManager.getGenres());
        // Every mode starts from all stations sorted by tagline, then narrows below.
        RealmQuery<Station> stationsQuery = realm.where(Station.class).sort("stationTagline", Sort.ASCENDING);

        // Favorites are stored by mount id, so the ids are collected and matched against
        // Station.mountId.
        RealmResults<FavoriteStation> dbFavorites = realm.where(FavoriteStation.class).findAll();
        ArrayList<String> favorites = new ArrayList<>();
        for (int j = 0; j < dbFavorites.size(); j++) {
            FavoriteStation f = dbFavorites.get(j);
            if (f != null) {
                favorites.add(f.getMountId());
            }
        }

        if (displayMode == StationManager.DisplayMode.favorite) {
            String[] arr = new String [favorites.size()];
            favorites.toArray(arr);
            stationsQuery = stationsQuery.in("mountId", arr);
        }
        else {
            // Market uses exact equality, while genre uses a case-insensitive substring, so one
            // station can carry several genres in its genre text.
            if (!market.isEmpty()) { stationsQuery = stationsQuery.equalTo("market", market); }
            else if (!genre.isEmpty()) { stationsQuery = stationsQuery.contains("genre", genre, Case.INSENSITIVE); }
        }

        if (searching) {
            // The search adds an AND with a grouped OR, so a station must still pass the mode
            // filter and contain the text, ignoring case, in any of the five fields.
            stationsQuery = stationsQuery.and()
                    .beginGroup()
                    .contains("stationName", searchText, Case.INSENSITIVE).or()
                    .contains("stationTagline", searchText, Case.INSENSITIVE).or()
                    .contains("mountId", searchText, Case.INSENSITIVE).or()
                    .contains("market", searchText, Case.INSENSITIVE).or()
                    .contains("genre", searchText, Case.INSENSITIVE)
                    .endGroup();
        }

        // copyFromRealm returns unmanaged objects, so the list can be filtered and handed to the
        // adapter as a plain Java list.
        stationData = realm.copyFromRealm(stationsQuery.findAll());
        if (displayMode == StationManager.DisplayMode.near && currentLocation != null) {
            // 40234 metres is roughly 25 miles; distanceTo returns metres, and a station exactly
            // on the radius is excluded by the strict comparison.
            final double radiusMeters = 40234.0; // about 25 miles
            List<Station> nearbyData = new ArrayList<>();
            for (Station station : stationData) {
                Location stationLoc = new Location("station");
                stationLoc.setLatitude(station.getLat());
                stationLoc.setLongitude(station.getLon());
                if (currentLocation.distanceTo(stationLoc) < radiusMeters) {
                    nearbyData.add(station);
                }
            }
            stationData = nearbyData;
            // The alert appears on every rebuild in near mode that finds nothing, including after
            // each download.
            if (stationData.isEmpty()) {
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                alertDialog.setTitle("Woops");
                alertDialog.setMessage(getString(R.string.near_me_error));
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        (dialog, which) -> dialog.dismiss());
                alertDialog.show();
            }
        }
        refreshData();
    }

    /**
     * Handles refreshing data for the adapter so the views can display updated data.
     */
    private void refreshData() {
        // mAdapter is cleared in onDestroyView, so a rebuild that runs after the view is gone
        // updates nothing.
        if (mAdapter != null && stationData != null) {
            mAdapter.setData(markets, genres, stationData, displayMode, screenClass, searching);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles loading data to display in the fragment.
     */
    private void loadData() {
        // The cached data is shown at once, then the download refreshes it.
        setData();
        downloadData(false);
    }

    /**
     * Handles downloading data to display in the fragment.
     *
     * @param refresh True when triggered by pull to refresh
     */
    private void downloadData(boolean refresh) {
        // Shown before the request starts and dismissed by whichever callback runs.
        progress_spinner.show();

        StationManager.downloadData(getActivity(), refresh, new CompletionHandler() {
            @Override
            public void onSuccess() {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                progress_spinner.dismiss();
                // The callback can arrive after the fragment has left its activity; rebuilding
                // then would touch detached UI, so it is skipped.
                if (isAdded()) {
                    setData();
                }
            }

            @Override
            public void onFailure() {
                // On failure the list keeps whatever the last rebuild produced.
                if (mSwipeRefreshLayout != null) { mSwipeRefreshLayout.setRefreshing(false); }
                progress_spinner.dismiss();
            }
        });
    }

    /**
     * Frees up resources when the fragment's view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Free up memory used by UI components
        Utility.unbindDrawables(listView);
        // Views and the adapter are released here while the fragment itself may live on; the Realm
        // instance stays open until onDestroy.
        listView.setOnItemClickListener(null);
        parentView = null;
        listView = null;
        mAdapter = null;
        System.gc();
    }

    /**
     * Handles performing actions when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the getDefaultInstance call in onAttach; no query may run after this.
        realm.close();
    }

    /**
     * Nothing is saved and super is not called; the fragment rebuilds its state from its
     * arguments.
     */
    @Override
    public void onSaveInstanceState(Bundle savedState) {
    }
}
