/*
 * Lets the user choose the single weather location the app stores, by postal-code search, by the
 * device's position, or by the site's configured zip code. Typing five or more characters, or
 * pressing the keyboard's search action with any text, clears the result list and queries a
 * location endpoint through Volley. The one location object in each response is appended to
 * searchResults and shown beside the stored Realm rows. Device position goes to
 * FetchAddressIntentService, whose reply comes back through AddressResultReceiver and is written
 * into the search box, which fires the same search. Picking a row, or a lone result from a
 * location or station lookup, replaces every stored WeatherLocation with that one.
 */
package com.quarotor.branded;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.adapter.WeatherSettingsAdapter;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.BrandedJsonObjectRequest;
import com.quarotor.branded.model.OnWeatherLocationDownloadCompleteListener;
import com.quarotor.branded.model.SiteInfo;
import com.quarotor.branded.model.VolleySingleton;
import com.quarotor.branded.model.WeatherLocation;
import com.quarotor.branded.model.WeatherSearchResult;
import com.quarotor.branded.service.FetchAddressIntentService;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class WeatherSettingsFragment extends Fragment {
    private static final String analyticsScreenClass = "Weather Settings Screen";
    private static final int REQUEST_COARSE_LOCATION = 6;
    /**
     * Template whose %ZIP% token search() replaces with the URL-encoded search text; the handler
     * reads at most one "location" object from each response.
     */
    private static final String weatherSearchURL = "https://api.weather.com/v3/location/point?postalKey=%ZIP%:US&language=en-US&format=json&apiKey=YOUR_API_KEY";

    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
    private Realm realm;
    private LayoutInflater inflater;
    private View parentView;
    private ViewGroup footer;
    private ListView listView;
    /**
     * Results of the current search, shared by the adapter, the row click handler and the
     * auto-save path; cleared before each new search and after a save, so list positions index
     * straight into it.
     */
    private ArrayList<WeatherSearchResult> searchResults = new ArrayList<>();
    private WeatherSettingsAdapter mAdapter;
    private EditText searchView;
    private String searchText = "";
    /**
     * Static, so it can be reached without this instance; it is reassigned on every onCreateView,
     * so it targets the most recently built view.
     */
    public static Handler handler;
    private AddressResultReceiver mResultReceiver;
    /**
     * Guards handleNewLocation so only the first position after each getCurrentLocation call
     * starts an address lookup; later positions are dropped until the next call resets it.
     */
    private boolean locationFixAchieved = false;
    /**
     * Set when the search text came from device location; together with stationLocationUsed it
     * lets a single result be saved without a tap. Reset after a local save.
     */
    private boolean locationServicesUsed = false;
    /**
     * Set by the station button in showAlert; plays the same role as locationServicesUsed for
     * auto-saving a single result.
     */
    private boolean stationLocationUsed = false;
    private Dialog progress_spinner;
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        realm = Realm.getDefaultInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mResultReceiver = new AddressResultReceiver(new Handler());

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());

        // Live updates are only requested when no last known location exists, at roughly one per
        // second, and they are removed in onPause.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        locationRequest.setInterval(1000);

        // Passes each non-null location in the batch to handleNewLocation; because the first one
        // sets locationFixAchieved, a batch of several still starts only one address lookup.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if(locationResult == null) {
                    return;
                }

                for(Location location : locationResult.getLocations()) {
                    if(location != null) {
                        handleNewLocation(location);
                    }
                }
            }
        };
    }

    /**
     * Builds the list, search box and handler, deletes stored locations whose id fails
     * Utility.isStringInt, then shows the stored location with no search results.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.inflater = inflater;
        parentView = inflater.inflate(R.layout.fragment_weather_settings, container, false);

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // A message with what == 1 starts a device-location lookup; any other code is ignored.
        // Created without a Looper, it binds to the thread running onCreateView, the main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message inputMessage) {
                if(inputMessage.what == 1) {
                    getCurrentLocation();
                }
            }
        };

        //instantiate our list view
        listView = (ListView) parentView.findViewById(R.id.listView);

        // Tapping a row saves the search result at that position; saveWeatherLocation does nothing
        // for positions outside searchResults.
        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                saveWeatherLocation(position);
            }
        };
        listView.setOnItemClickListener(listener);

        mAdapter = new WeatherSettingsAdapter(getActivity());
        listView.setAdapter(mAdapter);

        // Shown in place of the list while the adapter reports no rows.
        listView.setEmptyView(parentView.findViewById(R.id.emptyElement));


        searchView = (EditText) parentView.findViewById(R.id.searchView);
        searchView.requestFocus();

        searchView.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed, returning true even when the text is empty
                // and nothing is searched; other actions return false so default handling
                // proceeds.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if(!v.getText().toString().isEmpty()) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                        searchResults.clear();
                        searchText = v.getText().toString();

                        search();
                    }
                    return true;
                }
                return false;
            }
        });

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(searchView.getText().toString().isEmpty() != true) {
                    // Any edit leaving five or more characters starts a new search, so typing
                    // "123456" searches at "12345" and again at "123456". Text set in code by the
                    // address receiver, the station button or clearSearchResults passes through
                    // here too; the empty text from clearSearchResults searches nothing.
                    if(searchView.getText().length() >= 5) {
                        searchResults.clear();
                        searchText = searchView.getText().toString();
                        search();
                    }
                }

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Shown by handleNewLocation while the address lookup runs, and dismissed by the address
        // reply or by either Volley callback.
        progress_spinner = Utility.LoadingSpinner(getActivity());

        RealmResults<WeatherLocation> weatherLocations = realm.where(WeatherLocation.class).findAll();

        // When the first stored location's id fails Utility.isStringInt, every stored location is
        // deleted, so the user starts with no selection.
        if(weatherLocations.size() > 0) {
            WeatherLocation weatherLocation = weatherLocations.first();

            // Bad Id Somehow
            if(weatherLocation != null && !Utility.isStringInt(weatherLocation.getId())) {
                realm.beginTransaction();
                realm.where(WeatherLocation.class).findAll().deleteAllFromRealm();
                realm.commitTransaction();
            }
        }

        // Update Adapter
        if(mAdapter != null) {
            // Initial display: no search results yet, plus whatever WeatherLocation rows survived
            // the check above.
            RealmResults<WeatherLocation> results = realm.where(WeatherLocation.class).findAll();
            mAdapter.setData(searchResults, results);
            mAdapter.notifyDataSetChanged();
        }

        return parentView;
    }

    /**
     * Sends one GET for searchText through the shared Volley queue; the response becomes one
     * WeatherSearchResult, with any field left at its default when its key is absent, and is then
     * either auto-saved or listed.
     */
    private void search() {
        System.out.println("search text is: " + searchText);

        try {
            // URLEncoder uses form encoding and turns a space into "+", so "+" is swapped for
            // "%20": "12345 67" becomes "12345%2067".
            String url = weatherSearchURL.replace("%ZIP%", URLEncoder.encode(searchText, "utf-8").replace("+", "%20"));
            BrandedJsonObjectRequest jsonObjectRequest = new BrandedJsonObjectRequest(getActivity(), Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // A response can arrive after the fragment is detached, when getActivity() is
                    // null; such responses are dropped.
                    if (isAdded()) {
                        progress_spinner.dismiss();

                        try {
                            if(response.has("location")) {
                                JSONObject location = response.getJSONObject("location");
                                WeatherSearchResult result = new WeatherSearchResult();

                                if(location.has("postalCode"))
                                    result.setId(location.getString("postalCode"));

                                if(location.has("city"))
                                    result.setName(location.getString("city"));

                                if(location.has("adminDistrictCode"))
                                    result.setState(location.getString("adminDistrictCode"));

                                if(location.has("latitude"))
                                    result.setLat(location.getDouble("latitude"));

                                if(location.has("longitude"))
                                    result.setLon(location.getDouble("longitude"));

                                searchResults.add(result);
                            }

                            // Auto-save applies only when the text came from device location or
                            // the station zip and exactly one result is held; a typed search
                            // always waits for a tap. Index 0 is that single result.
                            if ((locationServicesUsed || stationLocationUsed) && searchResults.size() == 1) {

                                int index = 0;
                                saveWeatherLocation(index);
                            }
                            else {
                                // Update Adapter
                                if(mAdapter != null) {
                                    // Listing path: shows the accumulated results beside the
                                    // stored Realm rows.
                                    RealmResults<WeatherLocation> results = realm.where(WeatherLocation.class).findAll();
                                    mAdapter.setData(searchResults, results);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if(isAdded()) {
                        // On failure only the spinner is dismissed; the list keeps its previous
                        // contents, which after the caller's clear means no results.
                        progress_spinner.dismiss();
                    }
                }
            });
            // Volley performs the request off the main thread and delivers both callbacks on it,
            // so they can touch views directly.
            VolleySingleton.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private Map<String, String> getAttributes(XmlPullParser parser) throws Exception {
        int size = parser.getAttributeCount();
        if (size == -1 ) {
            throw new Exception("Required entity attributes missing");
        }
        Map<String, String> map = new HashMap<String, String>(size);
        for (int i = 0; i < size; i++) {
            String name = parser.getAttributeName(i);
            String value = parser.getAttributeValue(i);
            map.put(name, value);
        }
        return map;
    }

    /**
     * Resolves a list position to a search result and saves it; an empty list, an out-of-range
     * position or a null entry does nothing.
     */
    private void saveWeatherLocation(int index) {
        if(searchResults != null && searchResults.size() > 0 && index < searchResults.size() && searchResults.get(index) != null) {
            // Hide Keyboard
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

            boolean firstTimeSavingWeatherLocation = false;

            // Must be counted before saveWeatherData deletes the stored rows; when nothing was
            // stored, the save ends by leaving this screen.
            if (realm.where(WeatherLocation.class).findAll().size() == 0)
                firstTimeSavingWeatherLocation = true;

            if(index < searchResults.size()) {
                saveWeatherData(searchResults.get(index), firstTimeSavingWeatherLocation);
            }
        }

    }

    /**
     * Replaces the stored location, logs a settings_configured analytics event, clears the search
     * and records a modification time in shared preferences.
     */
    private void saveWeatherData(WeatherSearchResult result, boolean finalFirstTimeSavingWeatherLocation) {
        // Save Weather Data
        realm.beginTransaction();
        // The delete and the create share one transaction, so after commit exactly one
        // WeatherLocation exists.
        realm.where(WeatherLocation.class).findAll().deleteAllFromRealm();

        WeatherLocation weatherLocation = realm.createObject(WeatherLocation.class);
        weatherLocation.setId(result.getId());
        weatherLocation.setName(result.getName());
        weatherLocation.setLat(result.getLat());
        weatherLocation.setLon(result.getLon());

        realm.commitTransaction();

        Bundle bundle = new Bundle();
        bundle.putString("setting", "weather");
        bundle.putString("preference", "activate");
        // The city name goes through Utility.truncate with a limit of 97 to form the event label.
        bundle.putString("label", Utility.truncate(result.getName(),97));

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        mFirebaseAnalytics.logEvent("settings_configured", bundle);

        // Clearing also empties the search box, which fires the text watcher with empty text and
        // so runs no search.
        clearSearchResults();
        locationServicesUsed = false;

        // Store Preference
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.quarotor.branded", Context.MODE_PRIVATE).edit();
        // Stores a timestamp one calendar day before now, in epoch milliseconds: a save at noon
        // records noon of the previous day.
        Calendar cal = GregorianCalendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DAY_OF_YEAR, -1);
        editor.putLong("lastModifiedWeatherDate", cal.getTime().getTime());
        editor.commit();

        // Only on the first saved location does this ask MainActivity to go back; later changes
        // leave the user on this screen.
        if(finalFirstTimeSavingWeatherLocation)
            ((MainActivity) getActivity()).onBackPressed();
    }

    private void saveWeatherDataInCloud(WeatherSearchResult result, ParseUser user, boolean finalFirstTimeSavingWeatherLocation) {
        final ParseObject userWeatherLocationObject = new ParseObject("UserWeatherLocation");

        userWeatherLocationObject.put("weatherLocationId", result.getId());
        userWeatherLocationObject.put("name", result.getName());
        userWeatherLocationObject.put("lat", result.getLat());
        userWeatherLocationObject.put("lon", result.getLon());
        userWeatherLocationObject.put("user", user);

        userWeatherLocationObject.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if(e == null) {
                    WeatherLocation.downloadAndImportWeatherLocation(new OnWeatherLocationDownloadCompleteListener() {
                        @Override
                        public void onWeatherLocationDownloadComplete() {
                            clearSearchResults();
                            locationServicesUsed = false;

                            // Store Preference
                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.quarotor.branded", Context.MODE_PRIVATE).edit();
                            Calendar cal = GregorianCalendar.getInstance();
                            cal.setTime(new Date());
                            cal.add(Calendar.DAY_OF_YEAR, -1);
                            editor.putLong("lastModifiedWeatherDate", cal.getTime().getTime());
                            editor.commit();

                            if(finalFirstTimeSavingWeatherLocation)
                                ((MainActivity) getActivity()).onBackPressed();
                        }
                    });
                }
            }
        });
    }

    /**
     * Empties the results and the search box, then redraws the adapter with only the stored rows;
     * skipped once mAdapter is null after onDestroyView.
     */
    private void clearSearchResults() {
        searchResults.clear();
        searchView.setText("");

        // Update Adapter
        if(mAdapter != null) {
            RealmResults<WeatherLocation> results = realm.where(WeatherLocation.class).findAll();
            mAdapter.setData(searchResults, results);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests permission when missing, then uses the last known location or, when none is cached,
     * subscribes to updates through locationCallback.
     */
    private void getCurrentLocation() {
        // requestPermissions is asynchronous, so the check below still fails on a first run;
        // onRequestPermissionsResult calls this method again once the permission is granted.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] {Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_COARSE_LOCATION);
        }

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Reset so the next position received, cached or live, is handled.
            locationFixAchieved = false;

            mFusedLocationClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // Last known location found
                    if (location != null)
                    {
                        handleNewLocation(location);
                    } else {
                        // No last known location; listen for location updates
                        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
                    }
                }
            });
        }
    }

    /**
     * A granted ACCESS_COARSE_LOCATION restarts getCurrentLocation; a denial or a cancelled
     * request with empty grantResults shows a toast. Other request codes are ignored.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_COARSE_LOCATION : {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED) {
                    getCurrentLocation();
                }

                else {
                    Toast.makeText(getActivity(), "You need to allow location services", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Starts reverse lookup for the first position per fix: the service receives the location and
     * mResultReceiver, and the spinner stays up until AddressResultReceiver answers.
     */
    private void handleNewLocation(Location location) {
        if(!locationFixAchieved) {
            locationFixAchieved = true;

            System.out.println(location.toString());
            double currentLatitude = location.getLatitude();
            double currentLongitude = location.getLongitude();

            Intent intent = new Intent(getActivity(), FetchAddressIntentService.class);
            intent.putExtra("com.quarotor.branded.RECEIVER", mResultReceiver);
            intent.putExtra("com.quarotor.branded.LOCATION_DATA_EXTRA", location);
            getActivity().startService(intent);

            progress_spinner.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).changeTitle("Weather Settings");
        Analytics.getInstance(getActivity()).trackFirebaseScreenViewEvent(Analytics.ScreenType.SETTINGS, analyticsScreenClass, null, null, null, getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Intentionally does not call super
    }

    /**
     * Stops live updates so the callback no longer fires while the screen is hidden; a later
     * lookup needs a new getCurrentLocation call.
     */
    @Override
    public void onPause() {
        super.onPause();

        if(mFusedLocationClient != null)
            mFusedLocationClient.removeLocationUpdates(locationCallback);
    }

    /**
     * Drops view references and sets mAdapter to null, which the null checks in the search and
     * clear paths rely on; handler and searchView keep their references.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
        realm.close();
    }

    /**
     * Receives the address lookup's reply on the handler given in onCreate, the main thread; the
     * returned text becomes searchText and the box's content, and locationServicesUsed lets a
     * single match save itself.
     */
    class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            progress_spinner.dismiss();
            searchText = resultData.getString("com.quarotor.branded.RESULT_DATA_KEY");
            locationServicesUsed = true;
            // Setting the text fires the text watcher, which searches only when the text has five
            // or more characters; shorter text leaves the spinner dismissed and nothing searched.
            searchView.setText(searchText);
        }
    }

    /**
     * Instead of navigating back, offers the location choices in a dialog.
     */
    public void onBackPressed() {
        showAlert();
    }

    /**
     * Offers device location, the station's zip when SiteInfo holds a non-empty one, or leaving
     * for MainFragment without choosing a location.
     */
    private void showAlert() {
        String title = getResources().getString(R.string.weather_location_title);
        String message = getResources().getString(R.string.weather_location_message);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setIcon(android.R.drawable.ic_dialog_alert);

        builder.setPositiveButton("Use My Location", (dialog, which) -> {
            dialog.dismiss();

            getCurrentLocation();
        });

        SiteInfo config = realm.where(SiteInfo.class).findFirst();
        if(config != null && !config.getZip().isEmpty()) {
            builder.setNeutralButton("Use " + getString(R.string.app_name), (dialog, which) -> {
                dialog.dismiss();

                stationLocationUsed = true;
                // stationLocationUsed is set before the zip enters the box, so the search fired by
                // the text watcher auto-saves when it returns one result.
                searchView.setText(config.getZip());
            });
        }

        // Leaves for a new MainFragment without saving anything.
        builder.setNegativeButton("Maybe Later", (dialog, which) -> {
            dialog.dismiss();

            MainFragment mainFragment = new MainFragment();
            ((MainActivity) getActivity()).changeFragment(mainFragment);
        });

        builder.show();
    }
}
