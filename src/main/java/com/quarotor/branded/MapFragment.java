/*
 * Shows an event map screen: a live Google map, a scrollable web-view graphic map laid over it,
 * and a list of landmarks and map sponsors that recentres the live map when tapped. onCreateView
 * builds the views and starts downloadData, which chains three web downloads and then runs
 * loadData and loadMap. The map object itself arrives through getMapAsync in onResume and
 * onMapReady, which also calls loadMap, so the map is drawn by whichever of the two paths finds
 * mMap set. One Realm instance, opened in onAttach and closed in onDestroy, serves every query. A
 * compass toggle feeds rotation-vector events into the camera bearing.
 */
package com.quarotor.branded;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.adapter.FriendFinderFAQAdapter;
import com.quarotor.branded.adapter.MapAdapter;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.helper.WebService;
import com.quarotor.branded.model.Landmark;
import com.quarotor.branded.model.MapLocation;
import com.quarotor.branded.model.OnLandmarksDownloadCompleteListener;
import com.quarotor.branded.model.OnScavengerHuntSettingsDownloadCompleteListener;
import com.quarotor.branded.model.OnSponsorshipDownloadCompleteListener;
import com.quarotor.branded.model.ScavengerHuntSettings;
import com.quarotor.branded.model.Setting;
import com.quarotor.branded.model.Sponsorship;
import com.quarotor.branded.webview.ExtendedWebView;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapFragment extends BrandedFragment implements SensorEventListener, GoogleMap.OnMarkerClickListener, OnMapReadyCallback
{
  private static final String TAG = "Map";
  /**
   * Request code passed to requestPermissions in loadMap and matched again in
   * onRequestPermissionsResult.
   */
  private static final int REQUEST_FINE_LOCATION = 6;

  private View parentView = null;
  MainActivity parentActivity = null;

  private Realm realm;
  private SharedPreferences mPrefs;
  private Dialog progress_spinner;

  private SupportMapFragment fragment;
  private GoogleMap mMap;

  private FrameLayout liveMapButtonContainer;
  private FrameLayout graphicMapButtonContainer;
  private Button liveMapButton;
  private Button graphicMapButton;
  private LinearLayout buttonView;
  private ImageButton compassButton;
  private ExtendedWebView detailMapView;
  private ImageButton fullScreenButton;

  private ListView listView;
  private MapAdapter mapAdapter;
  /**
   * Rows shown by the list view; the item click handler reads this list by position, so it must
   * stay in the order handed to the adapter.
   */
  private List<MapLocation> mapLocationData = new ArrayList<>();
  /**
   * Sponsorships whose location is "map", assigned in loadData and handed to
   * Utility.displaySponsorsOnMap by loadMap; null until loadData has run once.
   */
  RealmResults<Sponsorship> sponsorshipData;
  private List<Map<String, Polygon>> mapLandmarkArray = new ArrayList<>();
  private List<Marker> mapMarkerArray = new ArrayList<>();

  private SensorManager mSensorManager;
  Sensor accelerometer;
  Sensor magnetometer;


  /**
   * Sixteen-element matrix reused for every rotation event; getRotationMatrixFromVector and
   * getOrientation accept either a 3x3 or 4x4 layout.
   */
  private float[] mRotationMatrix = new float[16];
  float[] mGravity;
  float[] mGeomagnetic;
  float mDeclination;

  /**
   * Rebuilds the location list on any change to the Realm; it is added in onResume and removed in
   * onPause, so it only fires while the screen is resumed.
   */
  private RealmChangeListener realmListener = new RealmChangeListener()
  {
    @Override public void onChange(Object element)
    {
      loadData();
    }
  };

  private DisplayImageOptions options;
  /**
   * Set only from fragment arguments; when present, loadMap moves the camera here at zoom 20 after
   * its normal centring.
   */
  private LatLng deepLinkLocation = null;


  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);

    // Opened here rather than in onCreateView because setupMapScreenTitle queries it during view
    // creation; closed in onDestroy.
    this.realm = Realm.getDefaultInstance();
  }


  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Full sensor lets the screen rotate to all four orientations while this fragment is shown.
    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    parentView = inflater.inflate(R.layout.map, container, false);
    parentActivity = (MainActivity)getActivity();
    setupMapScreenTitle();

    //check for preferences
    mPrefs = getActivity().getSharedPreferences("com.quarotor", Context.MODE_PRIVATE);
    Bundle bundle = getArguments();
    // Both keys must be present; a bundle with only one of them leaves deepLinkLocation null.
    if (bundle != null && bundle.containsKey("latitude") && bundle.containsKey("longitude"))
    {
      double latitude = bundle.getDouble("latitude");
      double longitude = bundle.getDouble("longitude");

      deepLinkLocation = new LatLng(latitude, longitude);
    }

    // Reuses a map fragment already held by the child fragment manager so that recreating the view
    // does not add a second map; otherwise a new one is created and committed.
    FragmentManager fm = getChildFragmentManager();
    fragment = (SupportMapFragment) fm.findFragmentById(R.id.festival_map);
    if (fragment == null)
    {
      fragment = SupportMapFragment.newInstance();
      fm.beginTransaction().replace(R.id.festival_map, fragment).commit();
    }

    listView = (ListView)parentView.findViewById(R.id.listView);
    mapAdapter = new MapAdapter(getActivity());
    listView.setAdapter(mapAdapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        MapLocation location = mapLocationData.get(position);
        // Landmark rows carry a path and sponsor rows carry a latitude and longitude, so the
        // presence of a non-empty path picks the branch.
        if (location != null  && location.getPath() != null && !location.getPath().equals(""))
        {
          // The path holds one "longitude,latitude" pair per line, accepting either LF or CRLF
          // endings; the centre is the plain average of the pairs. For "10,50\n12,52" the sums are
          // lat 102 and lon 22 over 2 pairs, giving latitude 51 and longitude 11.
          String[] coordinates = location.getPath().split("\\r?\\n");
          double tempLat = 0;
          double tempLong = 0;
          // Kept as a double so the averages below are floating-point divisions.
          double numCoordinates = 0;

          for (String coordinate : coordinates)
          {
            // Lines that do not split into exactly two fields are skipped and do not count toward
            // the average.
            String[] pos = coordinate.split(",");

            if (pos.length == 2)
            {
              numCoordinates++;
              // Field order in the path is longitude first, latitude second.
              double lat = Double.parseDouble(pos[1]);
              double lon = Double.parseDouble(pos[0]);

              tempLat = tempLat + lat;
              tempLong = tempLong + lon;
            }
          }

          Location tempLocation = new Location("");
          tempLocation.setLatitude(tempLat/numCoordinates);
          tempLocation.setLongitude(tempLong/numCoordinates);

          centerMap(tempLocation);
        }
        else
        {
          // Sponsor rows, and landmark rows with no path, are centred on their stored latitude and
          // longitude.
          Location tempLocation = new Location("");
          tempLocation.setLatitude(location.getLatitude());
          tempLocation.setLongitude(location.getLongitude());

          centerMap(tempLocation);
        }
      }
    });

    // Shown at the start of downloadData and dismissed only in the final download callback.
    progress_spinner = Utility.LoadingSpinner(getActivity());

    downloadData();

    fullScreenButton = (ImageButton)parentView.findViewById(R.id.fullScreenButton);
    fullScreenButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // The button's selected state is the full-screen flag: selected hides the list and the
        // live/graphic switch so the map fills the screen.
        if (fullScreenButton.isSelected())
        {
          fullScreenButton.setSelected(false);
          listView.setVisibility(View.VISIBLE);
          buttonView.setVisibility(View.VISIBLE);
        }
        else
        {
          fullScreenButton.setSelected(true);
          listView.setVisibility(View.GONE);
          buttonView.setVisibility(View.GONE);
        }
      }
    });

    // Kept for the compass; listeners are registered in compassChanged and onResume and removed in
    // onPause.
    mSensorManager = (SensorManager) getActivity().getSystemService(getActivity().SENSOR_SERVICE);

    compassButton = (ImageButton)parentView.findViewById(R.id.compassButton);
    compassButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        compassChanged();
      }
    });

    //Universal Image Loader Options
    DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
    // The same loading drawable stands in while loading, for an empty URI and on failure; these
    // options are passed on for sponsor marker images.
    builder.showImageOnLoading(R.drawable.loading);
    builder.showImageForEmptyUri(R.drawable.loading);
    builder.showImageOnFail(R.drawable.loading);
    builder.bitmapConfig(Bitmap.Config.ARGB_8888);
    builder.cacheOnDisk(true);
    options = builder.build();

    Typeface condensed = Typeface.createFromAsset(parentView.getContext().getAssets(), "fonts/RobotoCondensed_Regular.ttf");

    liveMapButton = (Button)parentView.findViewById(R.id.liveMapButton);
    graphicMapButton = (Button)parentView.findViewById(R.id.graphicMapButton);
    buttonView = (LinearLayout)parentView.findViewById(R.id.buttonView);
    liveMapButtonContainer = (FrameLayout)parentView.findViewById(R.id.liveMapButtonContainer);
    graphicMapButtonContainer = (FrameLayout)parentView.findViewById(R.id.graphicMapButtonContainer);

    liveMapButton.setTypeface(condensed);
    graphicMapButton.setTypeface(condensed);

    // Both map buttons route to changeMap, which decides by which view was clicked.
    liveMapButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        changeMap(view);
      }
    });

    graphicMapButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        changeMap(view);
      }
    });

    detailMapView = (ExtendedWebView)parentView.findViewById(R.id.detailMapView);
    // After a page loads and a 500 ms delay, scrolls horizontally so the middle of the content
    // lines up with the middle of the view. With a content width of 2000 and a view width of 800,
    // the scroll is 1000 − 400 = 600.
    detailMapView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(final WebView view, String url)
      {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
          public void run() {
              int contentWidth = ((ExtendedWebView) view).getContentWidth() / 2;
              int viewWidth = view.getWidth() / 2;
              int scrollFromRight = contentWidth - viewWidth;

              detailMapView.scrollTo(scrollFromRight, 0);
          }
        }, 500);
      }
    });

    // Starts on the live map with the graphic map hidden.
    changeMap(liveMapButton);

    return parentView;
  }

  private void setupMapScreenTitle()
  {
    // The title comes from the Setting named "mapTitle" only when exactly one such row exists;
    // zero or duplicate rows fall back to "Event Map".
    RealmResults<Setting> results = realm.where(Setting.class).equalTo("settingName", "mapTitle").findAll();
    if (results.size() == 1)
    {
      Setting keyValue = results.first();
      String galleryName = keyValue.getSettingValue();

      parentActivity.changeTitle(galleryName);
    }
    else
    {
      parentActivity.changeTitle("Event Map");
    }
  }

  /**
   * The live map stays in place in both modes; only the graphic web view's visibility changes,
   * along with the swapped highlight colours of the two buttons.
   */
  private void changeMap(View view)
  {
    if (view.equals(liveMapButton))
    {
      detailMapView.setVisibility(View.GONE);
      liveMapButtonContainer.setBackgroundColor(Color.WHITE);
      liveMapButton.setTextColor(getResources().getColor(R.color.highlight_color1));
      graphicMapButtonContainer.setBackgroundColor(getResources().getColor(R.color.highlight_color2));
      graphicMapButton.setTextColor(Color.WHITE);
    }
    else
    {
      detailMapView.setVisibility(View.VISIBLE);
      liveMapButtonContainer.setBackgroundColor(getResources().getColor(R.color.highlight_color2));
      liveMapButton.setTextColor(Color.WHITE);
      graphicMapButtonContainer.setBackgroundColor(Color.WHITE);
      graphicMapButton.setTextColor(getResources().getColor(R.color.highlight_color1));
    }
  }

  private void loadMap()
  {
    if (mMap != null)
    {
      // Initialises the maps library before CameraUpdateFactory is used below.
      MapsInitializer.initialize(getActivity());
      // Removes all earlier markers and polygons, because loadMap can run from both onMapReady and
      // the download chain and would otherwise draw everything twice.
      mMap.clear();

      // Default zoom is 17; a stored zoom of 0 is treated as unset.
      int zoomLevel = 17;
      ScavengerHuntSettings settings = realm.where(ScavengerHuntSettings.class).findFirst();
      if (settings != null && settings.getMapZoomLevel() != 0)
      {
        zoomLevel = settings.getMapZoomLevel();
      }
      mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(Utility.determineMapCenter(this.realm), zoomLevel));
      mMap.setOnMarkerClickListener(this);

      Utility.displayLandMarksOnMap(mapLandmarkArray, realm, mMap, parentView, getActivity());
      Utility.displaySponsorsOnMap(sponsorshipData, mMap, options, getActivity());

      // Asks for both permissions only when neither is held; holding either one turns on the
      // my-location layer at once. The answer arrives in onRequestPermissionsResult.
      if ((ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED))
      {
        requestPermissions(new String[]{ Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION }, REQUEST_FINE_LOCATION);
      }
      else
      {
        mMap.setMyLocationEnabled(true);
      }

      // deep link
      if (deepLinkLocation != null)
      {
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(deepLinkLocation, 20));
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
  {
    // Only the first result is checked, which belongs to ACCESS_FINE_LOCATION, the first
    // permission requested; mMap must also be ready.
    if (requestCode == REQUEST_FINE_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && mMap != null)
    {
      mMap.setMyLocationEnabled(true);
    }
  }

  /**
   * Each download starts only inside the previous one's callback, and only while the fragment is
   * still added; if it is detached at any step, the remaining steps do not run. The order is
   * sponsorships, then scavenger hunt settings, then landmarks, after which the list and the map
   * are built from Realm.
   */
  private void downloadData()
  {
    progress_spinner.show();

    WebService.getInstance(this.getActivity()).downloadAndImportSponsorshipData(new OnSponsorshipDownloadCompleteListener()
    {
      @Override public void onSponsorshipDownloadComplete()
      {
        if (isAdded())
        {
          WebService.getInstance(getActivity()).downloadAndImportScavengerHuntSettings(new OnScavengerHuntSettingsDownloadCompleteListener()
          {
            @Override public void onScavengerHuntSettingsDownloadComplete()
            {
              if (isAdded())
              {
                WebService.getInstance(getActivity()).downloadAndImportMapLandmarks(new OnLandmarksDownloadCompleteListener()
                {
                  @Override public void onLandmarksDownloadComplete()
                  {
                    if (isAdded())
                    {
                      progress_spinner.dismiss();
                      loadData();
                      loadMap();
                    }
                  }
                });
              }
            }
          });
        }
      }
    });
  }

  private void loadData()
  {
    // Rebuilds the list from scratch on every call, because the Realm listener can run this many
    // times.
    this.mapLocationData.clear();

    RealmResults<Landmark> scavengerHunts = this.realm.where(Landmark.class).sort("name", Sort.ASCENDING).findAll();
    for (Landmark landmark : scavengerHunts)
    {
      MapLocation mapLocation = new MapLocation();
      mapLocation.setLabel(landmark.getName());
      mapLocation.setColor(landmark.getColor());
      mapLocation.setPath(landmark.getPath());

      this.mapLocationData.add(mapLocation);
    }

    // Stored in the field so that loadMap draws the same sponsorship set that the list shows.
    sponsorshipData = this.realm.where(Sponsorship.class).equalTo("location", "map").sort("name", Sort.ASCENDING).findAll();
    for (Sponsorship mapSponsorship : this.sponsorshipData)
    {
      MapLocation mapLocation = new MapLocation();
      mapLocation.setLabel(mapSponsorship.getName());
      mapLocation.setLatitude(Double.valueOf(mapSponsorship.getLatitude()));
      mapLocation.setLongitude(Double.valueOf(mapSponsorship.getLongitude()));

      this.mapLocationData.add(mapLocation);
    }

    // Merges landmarks and sponsors into one case-insensitive order by label, so the two kinds
    // interleave. For example, "beach", "Art" and "Camp" sort to Art, beach, Camp.
    Collections.sort(this.mapLocationData, new Comparator<MapLocation>()
    {
      public int compare(MapLocation lhs, MapLocation rhs)
      {
        return lhs.getLabel().compareToIgnoreCase(rhs.getLabel());
      }
    });
    this.mapAdapter.setData(this.mapLocationData);
    this.mapAdapter.notifyDataSetChanged();
  }

  /**
   * A marker whose title matches exactly one map sponsorship by name deep-links to that sponsor's
   * click-through and consumes the click. No title, or zero or several matches, returns false so
   * the map applies its default marker handling.
   */
  @Override public boolean onMarkerClick(Marker marker)
  {
    boolean result = true;
    if (marker.getTitle() != null)
    {
      RealmResults<Sponsorship> results = this.realm.where(Sponsorship.class).equalTo("location", "map").equalTo("name", marker.getTitle()).findAll();
      if (results.size() == 1)
      {
        Sponsorship sponsorship = results.first();
        Utility.deepLink(sponsorship.getClickThru(), sponsorship.getName(), this.parentActivity, this.realm);

        result = true;
      }
      else
      {
        result = false;
      }
    }
    else
    {
      result = false;
    }

    return result;
  }

  @Override public void onResume()
  {
    super.onResume();

    // On the first resume the map is requested asynchronously and arrives in onMapReady. On later
    // resumes the location layer turned off in onPause is turned back on if either permission is
    // held.
    if (mMap == null)
    {
      fragment.getMapAsync(this);
    }
    else if ((ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED))
    {
      mMap.setMyLocationEnabled(true);
    }

    // Re-registers the compass if it was switched on before the pause.
    if (compassButton.isSelected() && mSensorManager != null)
    {
      mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_GAME);
    }

    // Balanced by removeChangeListener in onPause.
    this.realm.addChangeListener(this.realmListener);

    Analytics.getInstance(this.getActivity()).trackFirebaseScreenViewEvent(Analytics.ScreenType.UTILITIES, "Festival Map Screen", null, null, null, this.getActivity());
  }

  @Override public void onPause()
  {
    super.onPause();
    if (mMap != null)
    {
      // The double negation means the layer is disabled when either location permission is held,
      // the same condition under which it was enabled.
      if (!((ActivityCompat.checkSelfPermission(this.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(this.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)))
      {
        mMap.setMyLocationEnabled(false);
      }

    }

    if (mSensorManager != null)
    {
      // Removes this fragment from every sensor it listens to, so the compass stops while paused;
      // its on/off state survives in the button's selected flag.
      mSensorManager.unregisterListener(this);
    }

    this.realm.removeChangeListener(this.realmListener);
  }

  @Override public void onMapReady(GoogleMap googleMap)
  {
    // Stores the map first because loadMap does nothing while mMap is null.
    mMap = googleMap;
    loadMap();
  }

  /**
   * Pans with animation, keeping the current zoom; does nothing before the map is ready.
   */
  private void centerMap(Location location)
  {
    if (mMap == null)
    {
      return;
    }
    LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
    mMap.animateCamera(CameraUpdateFactory.newLatLng(ll));
  }

  private void showMapFAQs()
  {
    if (this.isAdded())
    {
      // Full-screen dialog listing fixed question-and-answer entries, closed only by its close
      // button because outside touches are ignored.
      final Dialog dialog = new Dialog(this.getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      LayoutInflater inflater = (LayoutInflater) this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View view = inflater.inflate(R.layout.dialog_friend_finder_faqs, null, false);
      dialog.setCanceledOnTouchOutside(false);
      dialog.setContentView(view);

      ListView faqListView = (ListView) dialog.findViewById(R.id.faqListView);

      TextView titleTextView = (TextView) dialog.findViewById(R.id.textView);
      titleTextView.setText("Festival Map FAQs");

      FriendFinderFAQAdapter friendFinderFAQAdapter = new FriendFinderFAQAdapter(this.getActivity());
      faqListView.setAdapter(friendFinderFAQAdapter);

      // Each entry is a single-key map from question to answer, and the list keeps the display
      // order.
      List<Map<String, String>> data = new ArrayList<>();

      Map<String, String> question1 = new HashMap<>();
      question1.put("What is the difference between the live and detail maps?", "The live map uses a standard global positioning system (GPS) to show your approximate location on the map in relation to many of the festival features e.g. stages, camping, food, etc.   The detail map is a detailed rendering of the festival grounds and is a good alternative to the live map if you are experiencing connectivity issues with the live map.  Note that this detail map will not display your location or any live coordinates but can be pinched and zoomed to see different locations.");
      data.add(question1);

      Map<String, String> question2 = new HashMap<>();
      question2.put("How do I navigate to different locations on the live map?", "To navigate to different locations simply scroll to the specific place you are looking for from the list below the live map and press on the location.  The map will automatically center to display your selected location.");
      data.add(question2);

      Map<String, String> question3 = new HashMap<>();
      question3.put("Can I drop a pin to remember a specific location on the live map?", "Yes you can drop a pin on an unlimited number of locations and also name them e.g. “my camping spot” or “where my car is parked”, etc.  To place a pin on the map simply press the blue pin icon located in the lower left hand corner of the map, give your pin a name and then the pin will be saved in your current location.   To remove all pins on the map press the no pins icon located below the blue pin icon and all of your pin locations will be removed");
      data.add(question3);

      Map<String, String> question4 = new HashMap<>();
      question4.put("How do I know where I am located on the live map?", "To find your location press on the compass icon located in the lower right hand corner of the map.  The map will automatically center and display a blue dot showing your specific location.");
      data.add(question4);

      Map<String, String> question5 = new HashMap<>();
      question5.put("How can I enable the map compass on the live map?", "To enable the compass feature on the map simply press the compass icon in the lower right of the map two times.  Once activated you will see a blue dot showing your location with an arrow showing your relative direction.  Note that it is highly recommended that you hold your phone horizontally (flat on your hand) to improve compass accuracy.  To turn off the compass simply press the compass icon again and the blue arrow will disappear showing that the compass is disabled.");
      data.add(question5);

      Map<String, String> question6 = new HashMap<>();
      question6.put("What do I do if the live map is not loading correctly or is taking too long?", "In the event of an unforeseen issue or connectivity problems with your cellular reception you may use the detail map instead.  Note that this static map will not display your location or any live coordinates but can be pinched and zoomed to see different locations.");
      data.add(question6);

      Map<String, String> question7 = new HashMap<>();
      question7.put("Is there a full screen version of the map?", "Yes, to activate the full screen version of the map simply press the expand icon (two arrows) found in the upper left corner of the map and the map will expand to full screen.  To close full screen press the same button and the map will collapse again.");
      data.add(question7);

      Map<String, String> question8 = new HashMap<>();
      question8.put("How accurate is the live map?", "The map uses your phone’s cellular reception combined with a standard global positioning system (GPS).  Your location is generally accurate within a radius of approximately 500-1000 feet (depending upon your cellular reception and other possible disruptions).   If you think your location may not be accurate you can try turning your cellular service off then back on again then restarting the app.");
      data.add(question8);

      friendFinderFAQAdapter.setData(data);
      friendFinderFAQAdapter.notifyDataSetChanged();

      ImageButton dismissButton = (ImageButton)dialog.findViewById(R.id.closeButton);
      dismissButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view)
        {
          dialog.dismiss();
        }
      });

      dialog.show();
    }
  }

  /**
   * Toggles the compass. Switching it off unregisters every sensor for this listener; switching it
   * on registers the rotation-vector sensor at game rate, whose events reach onSensorChanged.
   */
  private void compassChanged()
  {
    if(compassButton.isSelected())
    {
      compassButton.setSelected(false);
      mSensorManager.unregisterListener(this);
    }
    else
    {
      compassButton.setSelected(true);

      //register the compass
      if(mSensorManager != null)
      {
        Sensor rotSensor;
        rotSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        mSensorManager.registerListener(this, rotSensor, SensorManager.SENSOR_DELAY_GAME);
      }
    }
  }

  @Override
  public void onSensorChanged(SensorEvent event)
  {
    if(event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR)
    {
      // Converts the rotation vector to a rotation matrix, then to orientation angles, where
      // orientation[0] is the azimuth in radians from −π to π. For an azimuth of π/2 the heading
      // is 90 degrees plus mDeclination.
      SensorManager.getRotationMatrixFromVector(mRotationMatrix, event.values);
      float[] orientation = new float[3];
      SensorManager.getOrientation(mRotationMatrix, orientation);

      float degree = (float) Math.toDegrees(orientation[0]) + mDeclination;
      updateCamera(degree);
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy)
  {

  }

  /**
   * Copies the current camera, keeping target, zoom and tilt, and replaces only the bearing. It
   * uses moveCamera rather than animateCamera because it is called on every sensor event.
   */
  private void updateCamera(float bearing)
  {
    if (mMap == null)
    {
      return;
    }
    CameraPosition oldPos = mMap.getCameraPosition();

    CameraPosition pos = CameraPosition.builder(oldPos).bearing(bearing).build();
    mMap.moveCamera(CameraUpdateFactory.newCameraPosition(pos));
  }

  @Override public void onDestroyView()
  {
    super.onDestroyView();
    // Looks in the activity's platform fragment manager for a fragment with the map's id and
    // removes it if one is found; the view and activity references are then dropped so they are
    // not held after the view is gone.
    com.google.android.gms.maps.MapFragment f = (com.google.android.gms.maps.MapFragment) getActivity().getFragmentManager().findFragmentById(R.id.festival_map);
    if (f != null)
    {
      getActivity().getFragmentManager().beginTransaction().remove(f).commit();
    }

    this.parentView = null;
    this.parentActivity = null;
  }

  @Override public void onDestroy()
  {
    super.onDestroy();
    // Closes the Realm opened in onAttach; no query on this fragment's Realm is valid after this
    // point.
    this.realm.close();
  }

}
