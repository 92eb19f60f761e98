/*
 * Shows weather for the first saved location: current conditions, a five-day outlook and a
 * ten-hour strip, all read from the local Realm store. onResume requires a location with a numeric
 * id (otherwise it opens the settings screen), uses a timestamp in shared preferences to decide
 * whether background images should be fetched again, then calls loadContent. loadContent draws the
 * cached forecast at once; when online and the cached copy is older than ten minutes or absent,
 * downloadData fetches JSON, replaces the stored WeatherForecast row and redraws through
 * displayForecast. Scroll and click handlers snap the scroll view to its top or bottom, switching
 * the heading text and a blurred overlay.
 */
package com.quarotor.branded;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.BrandedJsonObjectRequest;
import com.quarotor.branded.model.OnAir;
import com.quarotor.branded.model.VolleySingleton;
import com.quarotor.branded.model.WeatherForecast;
import com.quarotor.branded.model.WeatherLocation;
import com.quarotor.branded.scrollview.ResponsiveScrollView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * One Realm instance is opened in onAttach and closed in onDestroy; every query and transaction in
 * this class runs on it from the UI thread, including inside the network callbacks.
 */
public class WeatherFragment extends BrandedFragment {

    /**
     * Screen class name passed to the analytics screen-view event in onResume.
     */
    private static final String analyticsScreenClass = "Weather Screen";
    /**
     * Request template: downloadData swaps the %ZIP% marker for the saved location id, and the
     * response carries the three top-level objects that the parser looks for (current
     * observations, ten-day daily and two-day hourly).
     */
    private static final String weatherURL = "https://api.weather.com/v3/aggcommon/v3-wx-observations-current;v3-wx-forecast-daily-10day;v3-wx-forecast-hourly-2day?postalKey=%ZIP%:US&language=en-US&units=e&format=json&apiKey=YOUR_API_KEY";
    /**
     * Base path for background photos; displayForecast appends the current icon code padded to two
     * digits plus ".jpg", so icon code 5 gives "05.jpg".
     */
    private static final String weatherBackgroundImageURL = "https://media-cdn.example/global/weather/";
    /**
     * Preference key holding the epoch milliseconds of the last forecast download attempt, written
     * before the request goes out.
     */
    private static final String lastModifiedWeatherDateString = "lastModifiedWeatherDate";
    /**
     * Preference key holding the epoch milliseconds of the last time background images were marked
     * for a fresh fetch.
     */
    private static final String lastModifiedWeatherBackgroundImageDateString = "lastModifiedWeatherBackgroundImageDate";

    private View parentView;
    private Realm realm;
    private DisplayImageOptions options;
    private Dialog progress_spinner;
    private ImageView backgroundImageView;
    private ImageView blurImageView;
    private TextView currentTempTextView;
    private TextView currentConditionsTextView;
    private TextView todayTempTextView;
    private TextView todayConditionsTextView;
    private TextView dayOneTextView;
    private ImageView dayOneImageView;
    private TextView dayOneHighTempTextView;
    private TextView dayOneLowTempTextView;
    private TextView dayTwoTextView;
    private ImageView dayTwoImageView;
    private TextView dayTwoHighTempTextView;
    private TextView dayTwoLowTempTextView;
    private TextView dayThreeTextView;
    private ImageView dayThreeImageView;
    private TextView dayThreeHighTempTextView;
    private TextView dayThreeLowTempTextView;
    private TextView dayFourTextView;
    private ImageView dayFourImageView;
    private TextView dayFourHighTempTextView;
    private TextView dayFourLowTempTextView;
    private TextView dayFiveTextView;
    private ImageView dayFiveImageView;
    private TextView dayFiveHighTempTextView;
    private TextView dayFiveLowTempTextView;
    private FrameLayout adView;
    private ResponsiveScrollView scrollView;
    private FrameLayout fillerView;
    private RelativeLayout fiveDayView;
    /**
     * Live query results over all WeatherForecast rows; only the first row is ever read, and
     * downloadData keeps at most one by deleting all rows before creating the new one.
     */
    private RealmResults<WeatherForecast> weatherForecast;
    /**
     * Forecast freshness window: a download starts only when the stored timestamp is more than 600
     * seconds old or no forecast row exists.
     */
    private int contentCacheTimeInSeconds = 600;   //This is in seconds //600 for 10 minutes.
    /**
     * Background image freshness window: after 43200 seconds onResume sets refreshBackgroundImages
     * so the photo is evicted from both image caches and downloaded again.
     */
    private int backgroundImageCacheTimeInSeconds = 43200;   //This is in seconds //43200 for 12 hours.
    private RelativeLayout currentConditionsView;
    /**
     * Set by onResume before loadContent runs and read by displayForecast; when true, the cached
     * copy of the current background photo is discarded before it is displayed.
     */
    private boolean refreshBackgroundImages = false;
    private TextView hourlyForecastTextView;
    private Button toggleFiveDayButton;
    private ImageButton settingsButton;

    /**
     * The Realm opened here stays open for the whole attachment and is only closed in onDestroy,
     * so view recreation between them reuses the same instance.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        //Init Realm instance for UI thread.
        realm = Realm.getDefaultInstance();
    }

    /**
     * Builds the view tree, caches every view reference used later and wires the click and scroll
     * handlers; no data is loaded here, that waits for onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        parentView = inflater.inflate(R.layout.fragment_weather, container, false);

        // The Universal Image Loader setup.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true).build();
        listenLiveView = (FrameLayout) parentView.findViewById(R.id.listenLiveView);
        adView = (FrameLayout) parentView.findViewById(R.id.adView);

        //Setup spinner.
        progress_spinner = Utility.LoadingSpinner(getActivity());

        // Looks the settings icon up by name; getIdentifier returns 0 if no drawable has that
        // name. The icon, tint and click handler go on the activity's shared toolbar button, which
        // onResume shows and onPause hides.
        int identifier = getActivity().getResources().getIdentifier("settings_icon", "drawable", getActivity().getPackageName());
        ((MainActivity) getActivity()).imageButton.setImageResource(identifier);
        ((MainActivity) getActivity()).imageButton.setColorFilter(ContextCompat.getColor(getActivity(), R.color.navbar_tint_color));

        ((MainActivity) getActivity()).imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToWeatherSettings();
            }
        });

        // The toggle button and the tappable five-day panel both route to toggleFiveDayForecast,
        // which picks a direction from the current scroll position.
        toggleFiveDayButton = parentView.findViewById(R.id.toggleFiveDayButton);
        toggleFiveDayButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                toggleFiveDayForecast();
            }
        });

        //Setup UI items.
        backgroundImageView = (ImageView) parentView.findViewById(R.id.backgroundImageView);
        blurImageView = (ImageView) parentView.findViewById(R.id.blurImageView);

        dayOneImageView = (ImageView) parentView.findViewById(R.id.dayOneImageView);
        dayOneTextView = (TextView) parentView.findViewById(R.id.dayOneTextView);
        dayOneHighTempTextView = (TextView) parentView.findViewById(R.id.dayOneHighTempTextView);
        dayOneLowTempTextView = (TextView) parentView.findViewById(R.id.dayOneLowTempTextView);

        dayTwoImageView = (ImageView) parentView.findViewById(R.id.dayTwoImageView);
        dayTwoTextView = (TextView) parentView.findViewById(R.id.dayTwoTextView);
        dayTwoHighTempTextView = (TextView) parentView.findViewById(R.id.dayTwoHighTempTextView);
        dayTwoLowTempTextView = (TextView) parentView.findViewById(R.id.dayTwoLowTempTextView);

        dayThreeImageView = (ImageView) parentView.findViewById(R.id.dayThreeImageView);
        dayThreeTextView = (TextView) parentView.findViewById(R.id.dayThreeTextView);
        dayThreeHighTempTextView = (TextView) parentView.findViewById(R.id.dayThreeHighTempTextView);
        dayThreeLowTempTextView = (TextView) parentView.findViewById(R.id.dayThreeLowTempTextView);

        dayFourImageView = (ImageView) parentView.findViewById(R.id.dayFourImageView);
        dayFourTextView = (TextView) parentView.findViewById(R.id.dayFourTextView);
        dayFourHighTempTextView = (TextView) parentView.findViewById(R.id.dayFourHighTempTextView);
        dayFourLowTempTextView = (TextView) parentView.findViewById(R.id.dayFourLowTempTextView);

        dayFiveImageView = (ImageView) parentView.findViewById(R.id.dayFiveImageView);
        dayFiveTextView = (TextView) parentView.findViewById(R.id.dayFiveTextView);
        dayFiveHighTempTextView = (TextView) parentView.findViewById(R.id.dayFiveHighTempTextView);
        dayFiveLowTempTextView = (TextView) parentView.findViewById(R.id.dayFiveLowTempTextView);

        currentTempTextView = (TextView) parentView.findViewById(R.id.currentTempTextView);
        currentConditionsTextView = (TextView) parentView.findViewById(R.id.currentConditionsTextView);
        todayTempTextView = (TextView) parentView.findViewById(R.id.todayTempTextView);
        todayConditionsTextView = (TextView) parentView.findViewById(R.id.todayConditionsTextView);

        // fillerView is looked up a few lines further down, after this listener is registered;
        // that works because the listener only fires once a scroll ends, long after onCreateView
        // has returned.
        scrollView = (ResponsiveScrollView) parentView.findViewById(R.id.scrollView);
        scrollView.setOnEndScrollListener(new ResponsiveScrollView.OnEndScrollListener() {
            @Override
            public void onEndScroll() {

                // Snaps to whichever end is closer, using half the filler height as the threshold.
                // With a 600 px filler, a scroll that stops at 350 goes to the bottom and one that
                // stops at 250 goes back to the top; stopping at exactly 300 leaves the view where
                // it is.
                if (scrollView.getScrollY() > fillerView.getHeight() / 2) {

                    // Posting defers the fullScroll until the current scroll event has been
                    // handled, so the snap is not overridden by the gesture that just ended.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            slideDown();
                        }
                    });
                } else if (scrollView.getScrollY() < fillerView.getHeight() / 2) {

                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            slideUp();
                        }
                    });
                }
            }
        });
        fillerView = (FrameLayout) parentView.findViewById(R.id.fillerView);
        fiveDayView = (RelativeLayout) parentView.findViewById(R.id.fiveDayView);
        // Tapping anywhere on the five-day panel does the same as the toggle button.
        fiveDayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFiveDayForecast();
            }
        });

        currentConditionsView = (RelativeLayout) parentView.findViewById(R.id.currentConditionsView);
        hourlyForecastTextView = (TextView) parentView.findViewById(R.id.hourlyForecastTextView);

        return parentView;
    }

    /**
     * Runs each time the screen becomes visible: sets the toolbar, validates the stored location,
     * updates the image-refresh flag, loads content, sets up or hides the ad and logs the screen
     * view.
     */
    @Override
    public void onResume() {
        super.onResume();

        ((MainActivity) getActivity()).changeTitle("Weather");
        ((MainActivity) getActivity()).imageButton.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).secondaryImageButton.setVisibility(View.GONE);

        //If no location data exist, go to the settings screen.
        RealmResults results = realm.where(WeatherLocation.class).findAll();
        // With no saved location there is nothing to request, so the user is sent to settings to
        // pick one.
        if (results.size() == 0) {

            goToWeatherSettings();
        } else {

            RealmResults<WeatherLocation> weatherLocations = realm.where(WeatherLocation.class).findAll();
            if (weatherLocations.size() > 0) {

                WeatherLocation weatherLocation = weatherLocations.first();
                // The id is put straight into the request URL, so only an id that
                // Utility.isStringInt accepts is used; any other value drops to the branch that
                // wipes all locations.
                if (weatherLocation != null && Utility.isStringInt(weatherLocation.getId())) {

                    SharedPreferences prefs = getActivity().getSharedPreferences("com.quarotor.branded", Context.MODE_PRIVATE);
                    // When the key exists, compare its age with the image window; when it is
                    // missing, this is the first visit, so the flag is set and the timestamp
                    // written.
                    if (prefs.contains(lastModifiedWeatherBackgroundImageDateString)) {

                        Date lastModifiedDate = new Date(prefs.getLong(lastModifiedWeatherBackgroundImageDateString, 0));
                        Date now = new Date();

                        System.out.println("LAST DOWNLOADED DATE " + lastModifiedDate);
                        System.out.println("CURRENT DATE " + now);

                        // Age in whole seconds; Math.abs makes a stored time in the future (for
                        // example after the device clock is moved back) count by its distance too.
                        // Saved 13 hours ago gives 46800, which is over 43200, so images refresh
                        // and the timestamp resets to now; saved 2 hours ago gives 7200 and the
                        // flag stays false.
                        long diff = Math.abs(lastModifiedDate.getTime() - now.getTime()) / 1000;
                        if (diff > backgroundImageCacheTimeInSeconds) {

                            refreshBackgroundImages = true;

                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putLong(lastModifiedWeatherBackgroundImageDateString, new Date().getTime());
                            // commit writes synchronously, so the new timestamp is on disk before
                            // loadContent runs.
                            editor.commit();
                        } else {

                            refreshBackgroundImages = false;
                        }
                    } else {

                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putLong(lastModifiedWeatherBackgroundImageDateString, new Date().getTime());
                        editor.commit();

                        refreshBackgroundImages = true;
                    }

                    //load content 
                    loadContent();

                    // The ad fragment is only added when ads are not hidden; otherwise its
                    // container is made invisible, which keeps its space in the layout, unlike
                    // GONE.
                    if (!BrandedApplication.getContext().isAdsHidden()) {

                        //Setup Ad
                        setupAdView();

                    } else {

                        if (adView != null) {

                            adView.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {

                    //remove record from DB.
                    realm.beginTransaction();
                    RealmResults<WeatherLocation> weatherLocationResults = realm.where(WeatherLocation.class).findAll();
                    weatherLocationResults.deleteAllFromRealm();
                    realm.commitTransaction();
                    //go to settings.
                    goToWeatherSettings();
                }
            }
        }

        //Track Screen
        Analytics.getInstance(this.getActivity()).trackFirebaseScreenViewEvent(Analytics.ScreenType.UTILITIES, analyticsScreenClass, null, null, null, getActivity());
    }

    /**
     * Hides the shared toolbar button that onResume made visible, so other screens don't show the
     * weather settings icon.
     */
    @Override
    public void onPause() {
        super.onPause();

        ((MainActivity) getActivity()).imageButton.setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Draws whatever forecast is stored first, so the screen is filled even if the network is slow
     * or fails. A download starts when online and the stored timestamp is missing, older than 600
     * seconds or there is no forecast row; otherwise the cached data is drawn again and
     * setupListenLive runs. Example: last download 5 minutes ago with one stored row gives a diff
     * of 300, so no request is made.
     */
    private void loadContent() {

        weatherForecast = realm.where(WeatherForecast.class).findAll();
        onAirInfo = realm.where(OnAir.class).findAll();
        displayForecast();
        if (Utility.isOnline(getActivity())) {

            SharedPreferences prefs = getActivity().getSharedPreferences("com.quarotor.branded", Context.MODE_PRIVATE);
            if (prefs.contains(lastModifiedWeatherDateString)) {

                Date lastModifiedDate = new Date(prefs.getLong(lastModifiedWeatherDateString, 0));
                Date now = new Date();

                // The timestamp is written before the request is sent, so a failed request waits a
                // full window before the next try, unless the forecast table is empty, which
                // forces a download anyway.
                long diff = Math.abs(lastModifiedDate.getTime() - now.getTime()) / 1000;
                //This checks if the weather DB was downloaded within the content cache time.
                if (diff > contentCacheTimeInSeconds || weatherForecast.size() == 0) {

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putLong(lastModifiedWeatherDateString, new Date().getTime());
                    editor.commit();

                    downloadData();
                } else {

                    displayForecast();
                    setupListenLive();
                }
            } else {

                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong(lastModifiedWeatherDateString, new Date().getTime());
                editor.commit();

                downloadData();
            }
        } else {

            displayForecast();
            setupListenLive();
        }
    }

// MARK - JSON parsing

    private void downloadData() {

        // Uses the first stored location; if the table is empty, no request is made and the
        // spinner is never shown.
        RealmResults<WeatherLocation> weatherLocations = realm.where(WeatherLocation.class).findAll();
        if (weatherLocations.size() > 0) {

            String requestURLString = weatherURL.replace("%ZIP%", weatherLocations.first().getId());
            // The spinner is dismissed in both the success and error callbacks, but only while the
            // fragment is still added.
            progress_spinner.show();
            BrandedJsonObjectRequest jsonObjectRequest = new BrandedJsonObjectRequest(getActivity(), Request.Method.GET, requestURLString, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            // Callbacks can arrive after the fragment has left its activity;
                            // skipping them then avoids touching views and getActivity when they
                            // are no longer available.
                            if (isAdded()) {

                                progress_spinner.dismiss();
                                try {

                                    // Deletion is committed in its own transaction before parsing
                                    // starts, so if parsing later fails, the old forecast is
                                    // already gone and displayForecast finds no row to draw.
                                    realm.beginTransaction();
                                    //Delete all previous forecasts
                                    RealmResults<WeatherForecast> weatherForecasts = realm.where(WeatherForecast.class).findAll();
                                    weatherForecasts.deleteAllFromRealm();
                                    realm.commitTransaction();

                                    realm.beginTransaction();
                                    // A single new row receives every parsed field; fields whose
                                    // keys are absent keep the defaults of the WeatherForecast
                                    // model.
                                    WeatherForecast newForecast = realm.createObject(WeatherForecast.class);
                                    //Parse current observations.
                                    if (response.has("v3-wx-observations-current")) {

                                        JSONObject currentJSON = response.getJSONObject("v3-wx-observations-current");

                                        if (currentJSON.has("temperature")) {

                                            //Current temp
                                            newForecast.setCurrentTemp(String.valueOf(currentJSON.getInt("temperature")));
                                        }

                                        if (currentJSON.has("wxPhraseLong")) {

                                            //Current conditions
                                            newForecast.setCurrentConditions(currentJSON.getString("wxPhraseLong"));
                                        }

                                        if (currentJSON.has("iconCode")) {

                                            //Current icon code
                                            newForecast.setCurrentIconCode(String.valueOf(currentJSON.getInt("iconCode")));
                                        }

                                        if (currentJSON.has("temperatureMaxSince7Am")) {

                                            //Today's high temp
                                            newForecast.setTodayHighTemp(String.valueOf(currentJSON.getInt("temperatureMaxSince7Am")));
                                        }

                                        if (currentJSON.has("temperatureMin24Hour")) {

                                            //Today's low temp
                                            newForecast.setTodayLowTemp(String.valueOf(currentJSON.getInt("temperatureMin24Hour")));
                                        }
                                    }

                                    //Parse hourly observations.
                                    if (response.has("v3-wx-forecast-hourly-2day")) {

                                        JSONObject forecastHourlyJSON = response.getJSONObject("v3-wx-forecast-hourly-2day");

                                        // Takes the first ten hourly entries: i runs from 1 to 10
                                        // and reads array index i - 1. An array shorter than ten
                                        // makes getInt throw JSONException and aborts the whole
                                        // parse.
                                        for (int i = 1; i < 11; i++) {

                                            String hour = "";
                                            String iconCode = "";
                                            String temp = "";
                                            String precip = "";

                                            if (forecastHourlyJSON.has("validTimeUtc")) {

                                                JSONArray validTimeUtcArray = forecastHourlyJSON.getJSONArray("validTimeUtc");
                                                // validTimeUtc holds epoch seconds; multiplying by
                                                // 1000L as a long avoids int overflow before the
                                                // millisecond value is set.
                                                int time = validTimeUtcArray.getInt(i - 1);

                                                // The formatter's own time zone decides the printed
                                                // hour, so the UTC calendar only carries the
                                                // instant; the result is the device's local hour,
                                                // such as "3 PM".
                                                Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                                                c.setTimeInMillis(time * 1000L);
                                                SimpleDateFormat sdf = new SimpleDateFormat("h a", Locale.US);
                                                TimeZone tz = TimeZone.getDefault();
                                                sdf.setTimeZone(tz);
                                                hour = sdf.format(c.getTime());
                                            }

                                            if (forecastHourlyJSON.has("iconCode")) {

                                                JSONArray iconCodeArray = forecastHourlyJSON.getJSONArray("iconCode");
                                                iconCode = String.valueOf(iconCodeArray.getInt(i - 1));
                                            }

                                            if (forecastHourlyJSON.has("temperature")) {

                                                JSONArray tempArray = forecastHourlyJSON.getJSONArray("temperature");
                                                temp = String.valueOf(tempArray.getInt(i - 1));
                                            }

                                            if (forecastHourlyJSON.has("precipChance")) {

                                                JSONArray precipArray = forecastHourlyJSON.getJSONArray("precipChance");
                                                precip = String.valueOf(precipArray.getInt(i - 1));
                                            }

                                            // Slot i of the loop maps onto the fixed hourOne to
                                            // hourTen fields of the model; every slot gets all
                                            // four values, using "" for any key the response
                                            // lacks.
                                            if (i == 1) {

                                                newForecast.setHourOneTime(hour);
                                                newForecast.setHourOneIconCode(iconCode);
                                                newForecast.setHourOneTemp(temp);
                                                newForecast.setHourOnePrecip(precip);
                                            } else if (i == 2) {

                                                newForecast.setHourTwoTime(hour);
                                                newForecast.setHourTwoIconCode(iconCode);
                                                newForecast.setHourTwoTemp(temp);
                                                newForecast.setHourTwoPrecip(precip);
                                            } else if (i == 3) {

                                                newForecast.setHourThreeTime(hour);
                                                newForecast.setHourThreeIconCode(iconCode);
                                                newForecast.setHourThreeTemp(temp);
                                                newForecast.setHourThreePrecip(precip);
                                            } else if (i == 4) {

                                                newForecast.setHourFourTime(hour);
                                                newForecast.setHourFourIconCode(iconCode);
                                                newForecast.setHourFourTemp(temp);
                                                newForecast.setHourFourPrecip(precip);
                                            } else if (i == 5) {

                                                newForecast.setHourFiveTime(hour);
                                                newForecast.setHourFiveIconCode(iconCode);
                                                newForecast.setHourFiveTemp(temp);
                                                newForecast.setHourFivePrecip(precip);
                                            } else if (i == 6) {

                                                newForecast.setHourSixTime(hour);
                                                newForecast.setHourSixIconCode(iconCode);
                                                newForecast.setHourSixTemp(temp);
                                                newForecast.setHourSixPrecip(precip);
                                            } else if (i == 7) {

                                                newForecast.setHourSevenTime(hour);
                                                newForecast.setHourSevenIconCode(iconCode);
                                                newForecast.setHourSevenTemp(temp);
                                                newForecast.setHourSevenPrecip(precip);
                                            } else if (i == 8) {

                                                newForecast.setHourEightTime(hour);
                                                newForecast.setHourEightIconCode(iconCode);
                                                newForecast.setHourEightTemp(temp);
                                                newForecast.setHourEightPrecip(precip);
                                            } else if (i == 9) {

                                                newForecast.setHourNineTime(hour);
                                                newForecast.setHourNineIconCode(iconCode);
                                                newForecast.setHourNineTemp(temp);
                                                newForecast.setHourNinePrecip(precip);
                                            } else if (i == 10) {

                                                newForecast.setHourTenTime(hour);
                                                newForecast.setHourTenIconCode(iconCode);
                                                newForecast.setHourTenTemp(temp);
                                                newForecast.setHourTenPrecip(precip);
                                            }
                                        }
                                    }

                                    //Parse daily observations.
                                    if (response.has("v3-wx-forecast-daily-10day")) {

                                        JSONObject forecastJSON = response.getJSONObject("v3-wx-forecast-daily-10day");
                                        // Index 0 of the narrative array is the text used for
                                        // today.
                                        if (forecastJSON.has("narrative")) {

                                            JSONArray narrativeArray = forecastJSON.getJSONArray("narrative");
                                            String narrative = narrativeArray.getString(0);
                                            //Today's conditions
                                            newForecast.setTodayConditions(narrative);
                                        }

                                        // Index 0 of the daily arrays is today, so the five stored
                                        // days are indices 1 to 5, starting with tomorrow.
                                        for (int i = 1; i < 7; i++) {

                                            String dayName = "";
                                            String iconCode = "";
                                            String highTemp = "";
                                            String lowTemp = "";

                                            if (forecastJSON.has("dayOfWeek")) {

                                                dayName = forecastJSON.getJSONArray("dayOfWeek").getString(i);
                                            }

                                            if (forecastJSON.has("daypart")) {

                                                JSONArray daypartArray = forecastJSON.getJSONArray("daypart");

                                                // Only the first daypart object is read; indexing
                                                // its icon array by i * 2 treats that array as two
                                                // entries per day, so day 3 reads index 6.
                                                JSONObject days = daypartArray.getJSONObject(0);
                                                if (days.has("iconCode")) {

                                                    iconCode = String.valueOf(daypartArray.getJSONObject(0).getJSONArray("iconCode").getInt(i * 2));
                                                }
                                            }

                                            if (forecastJSON.has("temperatureMax")) {

                                                JSONArray tempMaxArray = forecastJSON.getJSONArray("temperatureMax");
                                                highTemp = String.valueOf(tempMaxArray.getInt(i));
                                            }

                                            if (forecastJSON.has("temperatureMin")) {

                                                JSONArray tempMinArray = forecastJSON.getJSONArray("temperatureMin");
                                                lowTemp = String.valueOf(tempMinArray.getInt(i));
                                            }

                                            if (i == 1) {

                                                // Keeps the first three characters as the day label,
                                                // so "Monday" becomes "Mon".
                                                newForecast.setDayOne(dayName.substring(0, 3));
                                                newForecast.setDayOneIconCode(iconCode);
                                                newForecast.setDayOneHighTemp(highTemp);
                                                newForecast.setDayOneLowTemp(lowTemp);
                                            } else if (i == 2) {

                                                newForecast.setDayTwo(dayName.substring(0, 3));
                                                newForecast.setDayTwoIconCode(iconCode);
                                                newForecast.setDayTwoHighTemp(highTemp);
                                                newForecast.setDayTwoLowTemp(lowTemp);
                                            } else if (i == 3) {

                                                newForecast.setDayThree(dayName.substring(0, 3));
                                                newForecast.setDayThreeIconCode(iconCode);
                                                newForecast.setDayThreeHighTemp(highTemp);
                                                newForecast.setDayThreeLowTemp(lowTemp);
                                            } else if (i == 4) {

                                                newForecast.setDayFour(dayName.substring(0, 3));
                                                newForecast.setDayFourIconCode(iconCode);
                                                newForecast.setDayFourHighTemp(highTemp);
                                                newForecast.setDayFourLowTemp(lowTemp);
                                            } else if (i == 5) {

                                                newForecast.setDayFive(dayName.substring(0, 3));
                                                newForecast.setDayFiveIconCode(iconCode);
                                                newForecast.setDayFiveHighTemp(highTemp);
                                                newForecast.setDayFiveLowTemp(lowTemp);
                                            }
                                        }
                                    }

                                    // The new row becomes visible to queries only once this commit
                                    // runs, so displayForecast must come after it.
                                    realm.commitTransaction();
                                    displayForecast();
                                    setupListenLive();
                                } catch (JSONException e) {

                                    if (realm.isInTransaction()) {

                                        realm.cancelTransaction();
                                    }
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                // On a network error, any stored forecast is shown again and the spinner closes;
                // the stored download timestamp is left as it is.
                @Override
                public void onErrorResponse(VolleyError error) {

                    //Handle error
                    if (isAdded()) {

                        displayForecast();
                        setupListenLive();

                        progress_spinner.dismiss();
                    }
                }
            });

            //Send request to Volley.
            VolleySingleton.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);
        }
    }

    /**
     * Copies every attribute of the parser's current element into a map keyed by attribute name.
     * getAttributeCount returns -1 when the parser is not on a start tag, which is turned into an
     * exception here; a later duplicate name overwrites the earlier value.
     */
    private Map<String, String> getAttributes(XmlPullParser parser) throws Exception {

        int count = parser.getAttributeCount();
        if (count == -1) throw new Exception("Required entity attributes missing");
        Map<String, String> attributeMap = new HashMap<>(count);
        for (int i = 0; i < count; i++) {
            attributeMap.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        return attributeMap;
    }

// MARK - Ad View setup

    private void setupAdView() {

        // adView is null when the layout lacks the container, and isAdded guards against a call
        // after detachment.
        if (isAdded() && adView != null) {

            // A child fragment manager ties the banner fragment's lifecycle to this fragment;
            // replace swaps out any banner added on an earlier resume rather than stacking
            // another.
            final FragmentManager fm = getChildFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            final Fragment adViewFragment = new WeatherAdViewFragment();

            //Adding banner ad.
            ft.replace(R.id.adView, adViewFragment);
            // Allows the commit even after the activity has saved its state, which can happen
            // because this runs from onResume.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Reads the first stored forecast and fills every view from it; with no row it returns without
     * touching the views. It runs more than once per load (before and after a download), so each
     * step must be safe to repeat.
     */
    private void displayForecast() {

        weatherForecast = realm.where(WeatherForecast.class).findAll();
        if (weatherForecast.size() > 0) {

            WeatherForecast forecast = weatherForecast.first();

            currentTempTextView.setText(forecast.getCurrentTemp() + "\u00ba");
            currentConditionsTextView.setText(forecast.getCurrentConditions().toUpperCase());

            // Removing the URL from both the memory and disk caches makes the next displayImage
            // call download the photo again instead of reusing the stored copy.
            if (refreshBackgroundImages && Utility.isStringInt(forecast.getCurrentIconCode())) {

                MemoryCacheUtils.removeFromCache(weatherBackgroundImageURL + String.format(Locale.US, "%02d", Integer.valueOf(forecast.getCurrentIconCode())) + ".jpg", ImageLoader.getInstance().getMemoryCache());
                DiskCacheUtils.removeFromCache(weatherBackgroundImageURL + String.format(Locale.US, "%02d", Integer.valueOf(forecast.getCurrentIconCode())) + ".jpg", ImageLoader.getInstance().getDiskCache());
            }

            // Hides the blur overlay until the user scrolls down, since a new forecast or resume
            // starts at the top view.
            blurImageView.setImageAlpha(0);
            //Set current background image.
            if (Utility.isStringInt(forecast.getCurrentIconCode())) {

                ImageLoader.getInstance().displayImage(weatherBackgroundImageURL + String.format(Locale.US, "%02d", Integer.valueOf(forecast.getCurrentIconCode())) + ".jpg", backgroundImageView, options, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                        // Takes a snapshot of the current-conditions panel, shrinks it to 10x10
                        // and stretches it to 800x800, which averages it into a blur; the MULTIPLY
                        // filter with grey 123 scales each channel to about 48 percent, darkening
                        // it behind the forecast.
                        if (Utility.getViewBitmap(currentConditionsView) != null) {

                            // Blur by scaling down to 10x10 and back up
                            Bitmap image = Utility.getViewBitmap(currentConditionsView);
                            Bitmap inputBitmap = Bitmap.createScaledBitmap(image, 10, 10, true);
                            Bitmap outputBitmap = Bitmap.createScaledBitmap(inputBitmap, 800, 800, true);

                            blurImageView.setImageBitmap(outputBitmap);
                            blurImageView.setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }

            // Shows low then high, for example "58/74º".
            todayTempTextView.setText(forecast.getTodayLowTemp() + "/" + forecast.getTodayHighTemp() + "\u00ba");
            todayConditionsTextView.setText(forecast.getTodayConditions().toUpperCase());

            dayOneTextView.setText(forecast.getDayOne().toUpperCase());
            if (Utility.isStringInt(forecast.getDayOneIconCode())) {

                // Icon drawables are looked up by name from the icon code padded to two digits, so
                // code 7 gives "weather_icon_07"; getIdentifier returns 0 if no such drawable
                // exists.
                int identifier = getActivity().getResources().getIdentifier("weather_icon_" + String.format(Locale.US, "%02d", Integer.valueOf(forecast.getDayOneIconCode())), "drawable", getActivity().getPackageName());
                dayOneImageView.setImageResource(identifier);
            }

            dayOneHighTempTextView.setText(forecast.getDayOneHighTemp() + "\u00ba");
            dayOneLowTempTextView.setText(forecast.getDayOneLowTemp() + "\u00ba");

            dayTwoTextView.setText(forecast.getDayTwo().toUpperCase());
            if (Utility.isStringInt(forecast.getDayTwoIconCode())) {

                int identifier = getActivity().getResources().getIdentifier("weather_icon_" + String.format(Locale.US, "%02d", Integer.valueOf(forecast.getDayTwoIconCode())), "drawable", getActivity().getPackageName());
                dayTwoImageView.setImageResource(identifier);
            }

            dayTwoHighTempTextView.setText(forecast.getDayTwoHighTemp() + "\u00ba");
            dayTwoLowTempTextView.setText(forecast.getDayTwoLowTemp() + "\u00ba");

            dayThreeTextView.setText(forecast.getDayThree().toUpperCase());
            if (Utility.isStringInt(forecast.getDayThreeIconCode())) {

                int identifier = getActivity().getResources().getIdentifier("weather_icon_" + String.format(Locale.US, "%02d", Integer.valueOf(forecast.getDayThreeIconCode())), "drawable", getActivity().getPackageName());
                dayThreeImageView.setImageResource(identifier);
            }

            dayThreeHighTempTextView.setText(forecast.getDayThreeHighTemp() + "\u00ba");
            dayThreeLowTempTextView.setText(forecast.getDayThreeLowTemp() + "\u00ba");

            dayFourTextView.setText(forecast.getDayFour().toUpperCase());
            if (Utility.isStringInt(forecast.getDayFourIconCode())) {

                int identifier = getActivity().getResources().getIdentifier("weather_icon_" + String.format(Locale.US, "%02d", Integer.valueOf(forecast.getDayFourIconCode())), "drawable", getActivity().getPackageName());
                dayFourImageView.setImageResource(identifier);
            }

            dayFourHighTempTextView.setText(forecast.getDayFourHighTemp() + "\u00ba");
            dayFourLowTempTextView.setText(forecast.getDayFourLowTemp() + "\u00ba");

            dayFiveTextView.setText(forecast.getDayFive().toUpperCase());
            if (Utility.isStringInt(forecast.getDayFiveIconCode())) {

                int identifier = getActivity().getResources().getIdentifier("weather_icon_" + String.format(Locale.US, "%02d", Integer.valueOf(forecast.getDayFiveIconCode())), "drawable", getActivity().getPackageName());
                dayFiveImageView.setImageResource(identifier);
            }

            dayFiveHighTempTextView.setText(forecast.getDayFiveHighTemp() + "\u00ba");
            dayFiveLowTempTextView.setText(forecast.getDayFiveLowTemp() + "\u00ba");

            // parentView is cleared in onDestroyView, so this guard skips the hourly strip when a
            // callback arrives after the view is gone.
            if (parentView != null) {

                LinearLayout linLayout = (LinearLayout) parentView.findViewById(R.id.linLayoutScroll);
                // Clearing first keeps repeated displayForecast calls from stacking a second set
                // of ten hourly items.
                linLayout.removeAllViews();

                addHourlyView(linLayout, forecast.getHourOneTime(), forecast.getHourOneIconCode(), forecast.getHourOneTemp(), forecast.getHourOnePrecip());
                addHourlyView(linLayout, forecast.getHourTwoTime(), forecast.getHourTwoIconCode(), forecast.getHourTwoTemp(), forecast.getHourTwoPrecip());
                addHourlyView(linLayout, forecast.getHourThreeTime(), forecast.getHourThreeIconCode(), forecast.getHourThreeTemp(), forecast.getHourThreePrecip());
                addHourlyView(linLayout, forecast.getHourFourTime(), forecast.getHourFourIconCode(), forecast.getHourFourTemp(), forecast.getHourFourPrecip());
                addHourlyView(linLayout, forecast.getHourFiveTime(), forecast.getHourFiveIconCode(), forecast.getHourFiveTemp(), forecast.getHourFivePrecip());
                addHourlyView(linLayout, forecast.getHourSixTime(), forecast.getHourSixIconCode(), forecast.getHourSixTemp(), forecast.getHourSixPrecip());
                addHourlyView(linLayout, forecast.getHourSevenTime(), forecast.getHourSevenIconCode(), forecast.getHourSevenTemp(), forecast.getHourSevenPrecip());
                addHourlyView(linLayout, forecast.getHourEightTime(), forecast.getHourEightIconCode(), forecast.getHourEightTemp(), forecast.getHourEightPrecip());
                addHourlyView(linLayout, forecast.getHourNineTime(), forecast.getHourNineIconCode(), forecast.getHourNineTemp(), forecast.getHourNinePrecip());
                addHourlyView(linLayout, forecast.getHourTenTime(), forecast.getHourTenIconCode(), forecast.getHourTenTemp(), forecast.getHourTenPrecip());
            }
        }
    }

    /**
     * Inflates one hourly item, fills its time, icon, temperature and rain chance, and appends it
     * to the strip at a fifth of the screen width.
     */
    private void addHourlyView(LinearLayout linearLayout, String time, String iconCode, String temp, String precip) {

        if (linearLayout != null) {

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent leaves the view without layout params until addView
            // supplies them.
            View hourlyView = inflater.inflate(R.layout.hourly_forecast, null);

            TextView timeTextView = (TextView) hourlyView.findViewById(R.id.timeTextView);
            ImageView iconCodeImageView = (ImageView) hourlyView.findViewById(R.id.iconCodeImageView);
            TextView tempTextView = (TextView) hourlyView.findViewById(R.id.tempTextView);
            TextView precipTextView = (TextView) hourlyView.findViewById(R.id.precipTextView);

            timeTextView.setText(time);
            if (Utility.isStringInt(iconCode)) {

                int identifier = getActivity().getResources().getIdentifier("weather_icon_" + String.format(Locale.US, "%02d", Integer.valueOf(iconCode)), "drawable", getActivity().getPackageName());
                iconCodeImageView.setImageResource(identifier);
            }
            tempTextView.setText(temp + "\u00ba");
            precipTextView.setText(precip + "%");

            final DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int displayWidth = displayMetrics.widthPixels;

            //Each hourly item takes a fifth of the screen width
            linearLayout.addView(hourlyView);
            // Layout params are only non-null after addView, hence the width is set afterwards; on
            // a 1080 px wide screen each item is 216 px, so five fit across.
            ViewGroup.LayoutParams layoutParams = hourlyView.getLayoutParams();
            layoutParams.width = displayWidth / 5;
        }
    }

    /**
     * Replaces this screen with the settings fragment through the activity; called when no valid
     * location is stored or the toolbar icon is tapped.
     */
    private void goToWeatherSettings() {

        //Open the settings fragment.
        Fragment weatherSettingsFragment = new WeatherSettingsFragment();
        ((MainActivity) getActivity()).changeFragment(weatherSettingsFragment);
    }

    /**
     * canScrollVertically(1) is true while content remains below, so the view scrolls down to the
     * five-day outlook; once at the bottom, the next toggle returns it to the top.
     */
    private void toggleFiveDayForecast() {

        if (scrollView.canScrollVertically(1)) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    slideDown();
                }
            });
        } else {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    slideUp();
                }
            });
        }
    }

    /**
     * Scrolls to the bottom and raises the blur overlay to alpha 200 of 255; the heading text
     * switches to match.
     */
    private void slideDown() {

        hourlyForecastTextView.setText("HOURLY FORECAST");
        scrollView.fullScroll(View.FOCUS_DOWN);
        blurImageView.setImageAlpha(200);
    }

    /**
     * Scrolls back to the top and hides the blur overlay completely with alpha 0.
     */
    private void slideUp() {

        hourlyForecastTextView.setText("HOURLY & 5 DAY FORECAST");
        scrollView.fullScroll(View.FOCUS_UP);
        blurImageView.setImageAlpha(0);
    }

    /**
     * Overridden without calling super, so this method writes nothing into outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Dropping the root view reference lets displayForecast detect that the view is gone;
     * System.gc only asks the runtime to collect.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        parentView = null;
        System.gc();
    }

    /**
     * Closes the Realm opened in onAttach; no query or transaction on it may run after this point.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        realm.close();
    }
}
