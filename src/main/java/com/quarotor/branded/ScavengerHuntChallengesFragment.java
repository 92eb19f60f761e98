/*
 * Shows the scavenger hunt's open challenges as a list and, on demand, on a map above it, with a
 * points badge and a rotating "winners bracket" banner. onCreateView builds the views and starts a
 * two-step download, landmarks first and then challenges; when both finish, the list is reloaded
 * from Realm on the main thread and the saved list/map choice is restored. Every Realm query uses
 * one instance opened in onAttach and closed in onDestroy. The map is fetched asynchronously only
 * when map mode is entered; it draws landmarks, sponsors and one marker per challenge, and marker
 * snippets carry challenge ids that the info-window callbacks use to look challenges up again.
 * Timers, location tracking and the spinner are stopped in onPause.
 */
package com.quarotor.branded;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.adapter.ScavengerHuntChallengesAdapter;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.helper.WebService;
import com.quarotor.branded.model.OnLandmarksDownloadCompleteListener;
import com.quarotor.branded.model.OnScavengerHuntChallengesDownloadCompleteListener;
import com.quarotor.branded.model.ScavengerHuntChallenge;
import com.quarotor.branded.model.ScavengerHuntSettings;
import com.quarotor.branded.model.Sponsorship;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own map callback, marker click listener, info-window click listener and info-window
 * adapter, so one GoogleMap instance routes all its events back here.
 */
public class ScavengerHuntChallengesFragment extends Fragment implements GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener, GoogleMap.InfoWindowAdapter, OnMapReadyCallback {

    /**
     * Request code passed to requestPermissions in loadMap; onRequestPermissionsResult uses the
     * same value to recognise the answer.
     */
    private static final int REQUEST_FINE_LOCATION = 6;
    /**
     * Opened in onAttach and closed in onDestroy, so it is valid for every callback in between,
     * and challengeData and sponsorshipData are live results bound to it.
     */
    private Realm realm;
    private View parentView;
    private RelativeLayout layout;
    MainActivity parentActivity = null;
    private GoogleMap mMap;
    private SupportMapFragment fragment;
    /**
     * Cleared when a download starts and set once both downloads have finished; loadData only
     * redirects to the completed screen while this is true, so stale local data alone never
     * triggers that jump.
     */
    private boolean downloadedData = false;
    /**
     * Passed to Utility.displayLandMarksOnMap each time the map is loaded; this class never reads
     * it itself.
     */
    private List<Map<String, Polygon>> mapLandmarkArray = new ArrayList<>();
    private static final String analyticsScreenClass = "Scavenger Hunt Challenges Screen";
    /**
     * Static, and replaced with a new instance on every onCreateView, so a message whose what is 1
     * reaches the most recently created view of this fragment and opens the FAQs.
     */
    public static Handler handler;
    private ListView listView;
    private ScavengerHuntChallengesAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private DisplayImageOptions options;
    RealmResults<Sponsorship> sponsorshipData;
    private FrameLayout mapContainer;
    private Button displayModeButton;
    private ImageButton infoButton;
    private TextView titleTextView;
    private RelativeLayout winnersBracketView;
    private TextSwitcher winnersBracketTextView;
    /**
     * Visible, not-yet-completed challenges in display order; list row clicks, the adapter and the
     * map markers all read from this one result set.
     */
    private RealmResults<ScavengerHuntChallenge> challengeData;
    /**
     * Starts as List, and getDisplayModePreference may change it before calling toggleDisplayMode.
     */
    private DisplayMode challengesDisplayMode = DisplayMode.List;
    public enum DisplayMode { List, Map }
    private Timer winnersBracketViewTimer;
    private TimerTask winnersBracketViewTimerTask;
    /**
     * Messages the banner cycles through; only filled when the balance sits between two bracket
     * levels.
     */
    private ArrayList<String> winnersBracketViewText;
    /**
     * Index of the next message to show; it starts at 1 because index 0 is already displayed when
     * the timer starts.
     */
    private int winnersBracketViewTextIndex = 1;
    /**
     * Preferences key holding true while the map is shown and false while only the list is shown.
     */
    private static final String displayMapKey = "scavengerHuntChallengesDisplayMap";
    private Dialog progress_spinner;
    /**
     * Count of visible challenges, completed or not, so the screen can tell "none exist" apart
     * from "all completed".
     */
    private int challengesCount;

    public ScavengerHuntChallengesFragment() {
    }

    /**
     * Opening Realm here makes it available before onCreateView, where setupViews already queries
     * the settings.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        realm = Realm.getDefaultInstance();
    }

    /**
     * setupViews must run before downloadData, because downloadData shows the spinner that
     * setupViews creates.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

        parentView = inflater.inflate(R.layout.scavenger_hunt_challenges, container, false);

        setupViews();

        // Runs on the main thread because it is created there, so handleMessage may touch views
        // directly.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                if (msg.what == 1) {
                    showFAQs();
                }
            }
        };

        // Starts the network refresh on every view creation; onResume then shows what Realm
        // already holds while this runs.
        downloadData();

        return parentView;
    }

    /**
     * Looks up and wires every view, builds the spinner and image options, and sets the bar title,
     * with the settings' own title taking over when it is not empty.
     */
    private void setupViews() {

        parentActivity = ((MainActivity) getActivity());
        layout = (RelativeLayout) parentView.findViewById(R.id.layout);

        parentActivity.changeTitle("Scavenger Hunt");

        ScavengerHuntSettings settings = realm.where(ScavengerHuntSettings.class).findFirst();

        if (settings != null) {

            if (!settings.getNavbarTitle().isEmpty()) {
                parentActivity.changeTitle(settings.getNavbarTitle());
            }
        }

        // Reuses a map fragment the child manager already holds, for example after recreation, and
        // only adds a new one when none exists, so two maps are never stacked in R.id.map.
        FragmentManager fmanager = getChildFragmentManager();
        fragment = (SupportMapFragment) fmanager.findFragmentById(R.id.map);
        if (fragment == null) {
            fragment = SupportMapFragment.newInstance();
            fmanager.beginTransaction().replace(R.id.map, fragment).commit();
        }

        mapContainer = (FrameLayout) parentView.findViewById(R.id.mapContainer);
        listView = (ListView) parentView.findViewById(R.id.listView);
        mAdapter = new ScavengerHuntChallengesAdapter(getActivity().getApplicationContext());
        listView.setAdapter(mAdapter);

        // The tapped position is used directly as an index into challengeData, so the adapter's
        // rows must follow that result's order.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (challengeData.size() > 0) {

                    if (challengeData.get(position) != null) {

                        ScavengerHuntChallenge challenge = challengeData.get(position);

                        // isValid is Realm's check that the object has not been deleted since the
                        // query; inactive challenges are shown but cannot be opened.
                        if (challenge.isActive() && challenge.isValid()) {

                            ScavengerHuntActionFragment fragment = new ScavengerHuntActionFragment();

                            Bundle extras = new Bundle();
                            extras.putString("objectId", challenge.getObjectId());

                            fragment.setArguments(extras);
                            parentActivity.changeFragment(fragment);
                        }
                    }
                }
            }
        });


        // Pulling to refresh reruns the whole download chain; the spinner and refresh indicator
        // are cleared in that chain's final callback.
        mSwipeRefreshLayout = (SwipeRefreshLayout) parentView.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        downloadData();
                    }
                }
        );

        titleTextView = (TextView) parentView.findViewById(R.id.titleTextView);
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto_Thin.ttf");
        titleTextView.setTypeface(tf);

        infoButton = (ImageButton) parentView.findViewById(R.id.infoButton);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showFAQs();
            }
        });

        displayModeButton = (Button) parentView.findViewById(R.id.displayModeButton);
        Typeface tf2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoCondensed_Bold.ttf");
        displayModeButton.setTypeface(tf2);
        displayModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                toggleDisplayMode();
            }
        });

        winnersBracketView = (RelativeLayout) parentView.findViewById(R.id.winnersBracketView);
        winnersBracketTextView = (TextSwitcher) parentView.findViewById(R.id.winnersBracketTextView);
        // Gives the TextSwitcher its two child TextViews, white 14sp text, between which setText
        // alternates.
        winnersBracketTextView.setFactory(new ViewSwitcher.ViewFactory() {

            @Override
            public View makeView() {

                TextView myText = new TextView(getActivity());
                myText.setTextColor(Color.WHITE);
                myText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                return myText;
            }
        });

        // Both fades run for 200 ms, well inside the 2500 ms rotation period, so a change finishes
        // before the next one starts.
        Animation in = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);

        in.setDuration(200);
        out.setDuration(200);

        winnersBracketTextView.setInAnimation(in);
        winnersBracketTextView.setOutAnimation(out);

        // Not cancelable, so the user cannot dismiss it while a download is running; it is
        // dismissed in the download callback and in onPause.
        progress_spinner = Utility.LoadingSpinner(getActivity());
        progress_spinner.setCancelable(false);

        // Image options handed to Utility.displaySponsorsOnMap; loading, empty-URI and failure
        // states all show the same loading drawable, and images are cached on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading)
                .showImageForEmptyUri(R.drawable.loading)
                .showImageOnFail(R.drawable.loading)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * Runs after onCreateView on first show and again whenever the user returns, so points, banner
     * and list are refreshed from local data each time.
     */
    @Override
    public void onResume() {
        super.onResume();

        updatePoints();
        setupWinnersBracketView();

        // At first creation downloadedData is still false here, so this call only fills the list
        // and sets the title and can never redirect.
        loadData();

        ((MainActivity) getActivity()).scavengerHuntPointsTV.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).imageButton.setVisibility(View.GONE);
        ((MainActivity) getActivity()).secondaryImageButton.setVisibility(View.GONE);

        Analytics.getInstance(getActivity()).trackFirebaseScreenViewEvent(Analytics.ScreenType.SCAVENGER_HUNT, analyticsScreenClass, null, null, null, getActivity());

        // Re-enables the blue location dot that onPause turned off, but only when a map has
        // already been delivered and fine location is granted.
        if (ContextCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {

            if (mMap != null) {

                mMap.setMyLocationEnabled(true);
            }
        }
    }

    /**
     * The balance is stored as a String under "scavengerHuntPoints"; when the key is missing, the
     * badge shows "0 PTS".
     */
    private void updatePoints() {

        SharedPreferences preferences = getActivity().getSharedPreferences("com.quarotor", Context.MODE_PRIVATE);

        if (preferences.contains("scavengerHuntPoints")) {

            Typeface tf2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoCondensed_Bold.ttf");
            ((MainActivity) getActivity()).scavengerHuntPointsTV.setTypeface(tf2);
            ((MainActivity) getActivity()).scavengerHuntPointsTV.setText(preferences.getString("scavengerHuntPoints", null) + " PTS");
        }
        else {

            ((MainActivity) getActivity()).scavengerHuntPointsTV.setText("0 PTS");
        }
    }

    /**
     * Picks the banner text from the point balance and three thresholds taken from the settings. A
     * threshold of 0 switches that level off. Example: levels 100, 200 and 300 with a balance of
     * 250 fail the first test, since 250 < 300, and pass the second. That yields the messages "2
     * Contest entries earned!" and "300 pts to earn a third entry!", which are then rotated by the
     * timer.
     */
    private void setupWinnersBracketView() {

        ScavengerHuntSettings settings = realm.where(ScavengerHuntSettings.class).findFirst();

        if (settings != null) {

            int contestOneLevel = settings.getWinnersBracketPointsLevelOne();
            int contestTwoLevel = settings.getWinnersBracketPointsLevelTwo();
            int contestThreeLevel = settings.getWinnersBracketPointsLevelThree();

            SharedPreferences preferences = getActivity().getSharedPreferences("com.quarotor", Context.MODE_PRIVATE);

            int currentPointBalance = 0;

            if (preferences.contains("scavengerHuntPoints")) {

                // The stored balance is parsed as an int, so a value that is not a plain integer
                // throws NumberFormatException.
                currentPointBalance = Integer.valueOf(preferences.getString("scavengerHuntPoints", null));
            }

            String winnerBracketText = "";

            // Branches are checked from the highest level down, so the highest level reached wins;
            // only the two middle cases have a next goal and need rotation.
            if (currentPointBalance >= contestThreeLevel && contestThreeLevel != 0) {

                winnerBracketText = "\u2605" + "3 Contest entries earned!";
            }
            else if (currentPointBalance >= contestTwoLevel && contestTwoLevel != 0) {

                winnersBracketViewText = new ArrayList<>();

                String title = "\u2605" + "2 Contest entries earned!";
                winnersBracketViewText.add(title);

                title = "\u2605" + contestThreeLevel + " pts to earn a third entry!";
                winnersBracketViewText.add(title);

                winnerBracketText = winnersBracketViewText.get(0);

                startWinnersBracketViewTimer();
            }
            else if (currentPointBalance >= contestOneLevel && contestOneLevel != 0) {

                winnersBracketViewText = new ArrayList<>();

                String title = "\u2605" + "1 Contest entry earned!";
                winnersBracketViewText.add(title);

                title = "\u2605" + contestTwoLevel + " pts to earn a second entry!";
                winnersBracketViewText.add(title);

                winnerBracketText = winnersBracketViewText.get(0);

                startWinnersBracketViewTimer();
            }
            else if (currentPointBalance < contestOneLevel && contestOneLevel != 0) {

                winnerBracketText = "\u2605" + contestOneLevel + " pts to earn a contest entry!";
            }

            // Text is set only when a branch produced some, so the banner is never shown empty.
            if (!winnerBracketText.isEmpty()) {

                winnersBracketView.setVisibility(View.VISIBLE);
                winnersBracketTextView.setText(winnerBracketText);

                // The switcher is marked selected 3 seconds after the text is set.
                winnersBracketTextView.postDelayed(new Runnable() {

                    public void run() {

                        winnersBracketTextView.setSelected(true);
                    }
                }, 3000);
            }
        }
    }

    /**
     * Creates a fresh Timer each time, because onPause cancels the old one and a cancelled Timer
     * cannot be scheduled again. The first run happens at once and then every 2500 ms.
     */
    private void startWinnersBracketViewTimer() {

        winnersBracketViewTimer = new Timer();

        winnersBracketViewTimerTask = new TimerTask() {

            public void run() {

                // TimerTask runs on the Timer's own background thread, so the text change is moved
                // onto the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        animateWinnersBracketViewText();
                    }
                });
            }

        };

        winnersBracketViewTimer.schedule(winnersBracketViewTimerTask, 0, 2500);
    }

    /**
     * Shows the current entry, then moves the index on, wrapping to 0 at the end. With two
     * messages the index alternates 1, 0, 1, and so on. It is not reset when the timer restarts.
     */
    private void animateWinnersBracketViewText() {

        winnersBracketTextView.setText(winnersBracketViewText.get(winnersBracketViewTextIndex));

        if (winnersBracketViewTextIndex + 1 < winnersBracketViewText.size()) {

            winnersBracketViewTextIndex++;
        }
        else {

            winnersBracketViewTextIndex = 0;
        }
    }

    /**
     * Chains two WebService calls, landmarks and then challenges, showing the spinner until the
     * second one completes.
     */
    private void downloadData() {

        downloadedData = false;
        progress_spinner.show();

        WebService.getInstance(getActivity()).downloadAndImportMapLandmarks(new OnLandmarksDownloadCompleteListener() {

            @Override
            public void onLandmarksDownloadComplete() {

                // Checked before the second request because the fragment may have been removed
                // while the first was in flight.
                if (isAdded()) {

                    WebService.getInstance(getActivity()).downloadAndImportScavengerHuntChallenges(new OnScavengerHuntChallengesDownloadCompleteListener() {

                        @Override
                        public void onScavengerHuntChallengesDownloadComplete() {

                            // Set before the isAdded check, so it records that the download
                            // finished even when the fragment is no longer attached.
                            downloadedData = true;

                            if (isAdded() && getActivity() != null) {

                                // The completion callback is not assumed to run on the main
                                // thread; loadData's Realm queries and all view updates are posted
                                // to the UI thread, where realm was opened.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        loadData();

                                        if (progress_spinner.isShowing()) {

                                            progress_spinner.dismiss();
                                        }

                                        if (mSwipeRefreshLayout != null) {

                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }

                                        // Runs only after a download, so the saved list/map choice
                                        // is restored once the data it shows is present.
                                        getDisplayModePreference();
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Loads visible challenges into challengeData, active ones first, then ordered by order, date
     * and title, and decides what the header shows.
     */
    private void loadData() {

        String[] sortFields = { "active", "order", "date", "challengeTitle" };
        Sort[] sortOrder = { Sort.DESCENDING, Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING };

        // Counted separately from challengeData because that query also drops completed
        // challenges; comparing the two tells "none left" from "none exist".
        challengesCount = (int) realm.where(ScavengerHuntChallenge.class).equalTo("visible", true).findAll().size();
        challengeData = (RealmResults<ScavengerHuntChallenge>) realm.where(ScavengerHuntChallenge.class).equalTo("completed", false).equalTo("visible", true).sort(sortFields, sortOrder).findAll();

        // Example: 5 visible challenges, all completed, right after a download gives
        // challengeData.size() == 0, challengesCount == 5 and downloadedData true, so the user is
        // sent to the completed screen instead.
        if (challengeData != null && challengeData.size() == 0 && challengesCount > 0 && downloadedData == true) {

            goToCompleted();
        }
        else if (challengesCount > 0) {

            titleTextView.setText("Challenges");
        } else {

            titleTextView.setText("No Challenges");
        }

        // The adapter receives the live result and the total visible count, then redraws.
        if (mAdapter != null) {

            mAdapter.setData(challengeData, challengesCount);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the mode to the opposite of the saved one, because toggleDisplayMode flips it again.
     * Saved true (map) sets List, which toggles to Map. With no saved key the current mode is
     * simply flipped, and from the default List that opens the map.
     */
    private void getDisplayModePreference() {

        SharedPreferences preferences = getActivity().getSharedPreferences("com.quarotor", Context.MODE_PRIVATE);

        if (preferences.contains(displayMapKey)) {
            if (preferences.getBoolean(displayMapKey, false) == true) {

                challengesDisplayMode = DisplayMode.List;
            }
            else {

                challengesDisplayMode = DisplayMode.Map;
            }
        }

        toggleDisplayMode();
    }

    /**
     * Flips between modes by animating the map container's height over 200 ms, then saves the new
     * mode under displayMapKey.
     */
    private void toggleDisplayMode() {

        if (challengesDisplayMode == DisplayMode.List) {

            challengesDisplayMode = DisplayMode.Map;
            displayModeButton.setText("\u25B2" + " LIST");

            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

            int screenHeight = displayMetrics.heightPixels;
            // The map takes half the screen height; for example 1920 px tall gives 960 px.
            int desiredViewHeight = (int) (screenHeight * 0.50);

            final RelativeLayout.LayoutParams mapViewParams = (RelativeLayout.LayoutParams) mapContainer.getLayoutParams();
            // Animates from the container's current height, so a toggle during a running animation
            // starts from wherever that animation left off.
            ValueAnimator anim = ValueAnimator.ofInt(mapViewParams.height, desiredViewHeight);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int val = (Integer) valueAnimator.getAnimatedValue();
                    mapViewParams.height = val;

                    mapContainer.requestLayout();
                }
            });
            anim.setDuration(200);
            anim.start();

            // Runs while the height animation is still playing; the map is requested
            // asynchronously and draws when ready.
            showMapView();
        }
        else {

            challengesDisplayMode = DisplayMode.List;
            displayModeButton.setText("\u25BC" + " MAP");

            // A target of 0 dp collapses the map entirely, leaving only the list.
            int dp = 0; // target height of the map in dp
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int px = (int) (dp * displayMetrics.density);

            final RelativeLayout.LayoutParams mapViewParams = (RelativeLayout.LayoutParams) mapContainer.getLayoutParams();
            ValueAnimator anim = ValueAnimator.ofInt(mapViewParams.height, px);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int val = (Integer) valueAnimator.getAnimatedValue();
                    mapViewParams.height = val;

                    mapContainer.requestLayout();
                }
            });
            anim.setDuration(200);
            anim.start();

            if (mMap != null) {
                if (ContextCompat.checkSelfPermission(getActivity(),
                        android.Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {

                    mMap.setMyLocationEnabled(false);
                }

                // Dropping the reference makes the next showMapView call getMapAsync again, which
                // reruns loadMap and redraws everything from current data.
                mMap = null;
            }
        }

        // The saved flag mirrors the mode just entered: true for Map, false for List.
        Boolean displayMap = true;

        if (challengesDisplayMode == DisplayMode.List) {

            displayMap = false;
        }

        SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.quarotor", Context.MODE_PRIVATE).edit();
        editor.putBoolean(displayMapKey, displayMap);
        editor.apply();
    }

    /**
     * Requests the map only when no reference is held; the answer arrives in onMapReady.
     */
    private void showMapView() {

        if (mMap == null) {

            fragment.getMapAsync(this);
        }
    }

    /**
     * Called by the Maps SDK once the map is ready; storing the reference first lets loadMap and
     * the other callbacks use it.
     */
    public void onMapReady(GoogleMap googleMap) {

        this.mMap = googleMap;
        loadMap();
    }

    /**
     * Rebuilds the map from scratch: camera, landmarks, sponsors, location permission or dot, then
     * the challenge markers after a delay and the info-window handlers.
     */
    private void loadMap() {

        if (mMap != null) {

            MapsInitializer.initialize(getActivity());

            // Clears markers and shapes left from an earlier load, so reloading never duplicates
            // them.
            mMap.clear();

            ScavengerHuntSettings settings = realm.where(ScavengerHuntSettings.class).findFirst();

            // Defaults to zoom 17; a nonzero zoom in the settings replaces it.
            int zoom = 17;

            if (settings != null) {

                if (settings.getMapZoomLevel() != 0) {

                    zoom = settings.getMapZoomLevel();
                }
            }

            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(Utility.determineMapCenter(realm), zoom));
            mMap.setOnMarkerClickListener(this);

            displayLandMarks();

            sponsorshipData = realm.where(Sponsorship.class).equalTo("location", "map").sort("name", Sort.ASCENDING).findAll();
            Utility.displaySponsorsOnMap(sponsorshipData, mMap, options, getActivity());

            // Permission is requested only when both fine and coarse are missing; if either is
            // held, the location layer is enabled at once.
            if (ContextCompat.checkSelfPermission(getActivity(),
                    android.Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && ContextCompat
                    .checkSelfPermission(getActivity(),
                            android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                // The fragment's own requestPermissions is used so the answer comes back to this
                // fragment's onRequestPermissionsResult.
                requestPermissions(new String[]{
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION},
                        REQUEST_FINE_LOCATION);
            }
            else {

                mMap.setMyLocationEnabled(true);
            }

            // add the challenge markers after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // displayMarkers checks isAdded itself, because the fragment may have left the
                    // screen during the 500 ms wait.
                    displayMarkers();
                }
            }, 500);

            mMap.setInfoWindowAdapter(this);
            mMap.setOnInfoWindowClickListener(this);
        }
    }

    /**
     * Only markers with a title are looked up as map sponsors by name. Exactly one match opens its
     * click-through link and returns true, which consumes the tap. Otherwise it returns false, so
     * the map does its default: it centres on the marker and shows its info window.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        if (marker.getTitle() != null) {

            RealmResults<Sponsorship> sponsorshipData = realm.where(Sponsorship.class).equalTo("location", "map").equalTo("name", marker.getTitle()).findAll();

            if (sponsorshipData.size() == 1) {

                Sponsorship sponsorship = sponsorshipData.first();
                Utility.deepLink(sponsorship.getClickThru(), sponsorship.getName(), parentActivity, realm);
                return true;
            }
        }

        return false;
    }

    private void displayLandMarks() {

        Utility.displayLandMarksOnMap(mapLandmarkArray, realm, mMap, parentView, getActivity());
    }

    /**
     * Animates the camera to the given position while keeping the current zoom.
     */
    private void centerMap(Location location) {

        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        mMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
    }

    /**
     * Adds one marker per open challenge whose type icon comes from determineChallengeImage. The
     * challenge id goes into the snippet and no title is set, so onMarkerClick ignores these
     * markers and the info-window callbacks find the challenge by that id.
     */
    private void displayMarkers() {

        if (isAdded() && challengeData != null) {

            for (int x = 0; x < challengeData.size(); x++) {

                ScavengerHuntChallenge challenge = (ScavengerHuntChallenge) challengeData.get(x);

                double locationLat = challenge.getLocationLat();
                double locationLon = challenge.getLocationLon();

                // A latitude or longitude of exactly 0 counts as "no location", so such challenges
                // are left off the map, as are those flagged to be excluded.
                if (locationLat != 0 && locationLon != 0 && challenge.isExcludeFromMap() == false) {

                    LatLng latLng = new LatLng(locationLat, locationLon);

                    // Checked for every challenge because switching back to list mode sets mMap to
                    // null, possibly while this loop is pending.
                    if (mMap != null) {

                        mMap.addMarker(new MarkerOptions()
                                .position(latLng)
                                .snippet(challenge.getObjectId())
                                .icon(BitmapDescriptorFactory.fromResource(determineChallengeImage(challenge.getType()))));
                    }
                }
            }
        }
    }

    /**
     * Maps a challenge type to its map pin; "code", "ar", "photo" and the three social types have
     * their own icons, and every other type uses the location pin.
     */
    private int determineChallengeImage(String type) {

        int image = R.drawable.map_location_challenge;

        switch (type) {
            case "code":
                image = R.drawable.map_code_challenge;
                break;
            case "ar":
                image = R.drawable.map_ar_challenge;
                break;
            case "photo":
                image = R.drawable.map_photo_challenge;
                break;
            case "tweet":
            case "instagram":
            case "facebook":
                image = R.drawable.map_social_challenge;
                break;
        }

        return image;
    }

    /**
     * Maps a challenge type to its theme colour; types not listed, such as a null-free unknown
     * string, fall back to black.
     */
    public static int determineChallengeColor(String type) {

        int color = Color.BLACK;

        switch (type) {
            case "code":
                color = Color.parseColor("#D06F01");
                break;
            case "ar":
                color = Color.parseColor("#5C2170");
                break;
            case "link":
                color = Color.parseColor("#B81545");
                break;
            case "photo":
                color = Color.parseColor("#CC9718");
                break;
            case "tweet":
            case "instagram":
            case "facebook":
                color = Color.parseColor("#067488");
                break;
            case "location":
                color = Color.parseColor("#588C1A");
                break;
        }

        return color;
    }

    /**
     * Replaces this screen through the activity when every visible challenge is completed.
     */
    private void goToCompleted() {

        ScavengerHuntCompletedFragment fragment = new ScavengerHuntCompletedFragment();
        parentActivity.changeFragment(fragment);
    }

    /**
     * Opens the contest FAQs, passing the shared spinner for Utility.showFAQs to use.
     */
    private void showFAQs() {

        Utility.showFAQs(getActivity(), "ScavengerHuntFAQs", "Contest FAQs", progress_spinner);
    }

    /**
     * Undoes what onResume turned on: hides the points badge, stops the location dot, stops banner
     * rotation and closes the spinner.
     */
    @Override
    public void onPause() {
        super.onPause();

        ((MainActivity) getActivity()).scavengerHuntPointsTV.setVisibility(View.GONE);

        if (mMap!= null) {
            if (ActivityCompat.checkSelfPermission(getActivity(),
                    android.Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED || ActivityCompat
                    .checkSelfPermission(getActivity(),
                            android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {

                mMap.setMyLocationEnabled(false);
            }
        }

        // Cancelling stops the pending rotations; onResume may schedule a new Timer through
        // setupWinnersBracketView.
        if (winnersBracketViewTimer != null) {

            winnersBracketViewTimer.cancel();
        }

        if (progress_spinner.isShowing()) {

            progress_spinner.dismiss();
        }
    }

    /**
     * Handles the answer to the request made in loadMap.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {

            case REQUEST_FINE_LOCATION: {

                // Only the first result, fine location, is checked, because it is first in the
                // requested array; a grant of coarse alone still shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (mMap != null) {

                        mMap.setMyLocationEnabled(true);
                    }

                } else {

                    Toast toast = Toast.makeText(getActivity(), "You need to allow location services", Toast.LENGTH_LONG);
                    toast.show();
                }

                return;
            }
        }
    }

    /**
     * Returning null here, together with a null getInfoWindow, lets the Maps SDK draw its default
     * info window.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Builds a custom window for challenge markers, found through the id in the snippet. Any other
     * marker, or a challenge that has been deleted, returns null and gets the default window.
     */
    @Override
    public View getInfoWindow(Marker marker) {

        if (marker.getSnippet() != null) {

            String challengeId = marker.getSnippet();
            ScavengerHuntChallenge challenge = realm.where(ScavengerHuntChallenge.class).equalTo("objectId", challengeId).findFirst();

            if (challenge != null && challenge.isValid()) {

                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View infoWindowView = inflater.inflate(R.layout.scavenger_hunt_map_info_window, null);

                // Customize the elements of the view
                RelativeLayout pointsView = (RelativeLayout) infoWindowView.findViewById(R.id.pointsView);
                // Assumes the points view's background is a shape drawable, since the cast to
                // GradientDrawable fails otherwise; its fill takes the challenge type's colour.
                GradientDrawable drawable = (GradientDrawable) pointsView.getBackground();
                drawable.setColor(determineChallengeColor(challenge.getType()));

                TextView pointsTextView = (TextView) infoWindowView.findViewById(R.id.pointsTextView);
                TextView pointsLabelTextView = (TextView) infoWindowView.findViewById(R.id.pointsLabelTextView);
                TextView challengeTitleTextView = (TextView) infoWindowView.findViewById(R.id.challengeTitleTextView);

                Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoCondensed_Bold.ttf");

                pointsTextView.setTypeface(typeface);
                pointsLabelTextView.setTypeface(typeface);

                // Only the points value and the title are filled in; the points label only gets
                // the bold font.
                pointsTextView.setText(String.valueOf(challenge.getPoints()));
                challengeTitleTextView.setText(challenge.getChallengeTitle());

                return infoWindowView;
            }
        }

        return null;
    }

    /**
     * Opens the action screen for an active, still-valid challenge, using the same objectId
     * argument as a list row click.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {

        if (marker.getSnippet() != null) {

            String challengeId = marker.getSnippet();
            ScavengerHuntChallenge challenge = realm.where(ScavengerHuntChallenge.class).equalTo("objectId", challengeId).findFirst();

            if (challenge != null && challenge.isActive() && challenge.isValid()) {

                ScavengerHuntActionFragment fragment = new ScavengerHuntActionFragment();

                Bundle extras = new Bundle();
                extras.putString("objectId", challengeId);

                fragment.setArguments(extras);
                parentActivity.changeFragment(fragment);
            }
        }
    }

    /**
     * Drops the view and activity references and detaches the refresh listener when the view is
     * torn down; realm stays open until onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        parentView = null;
        parentActivity = null;
        mSwipeRefreshLayout.setOnRefreshListener(null);
    }

    /**
     * Closes the instance opened in onAttach; no Realm result held by this fragment may be read
     * after this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        realm.close();
    }
}
