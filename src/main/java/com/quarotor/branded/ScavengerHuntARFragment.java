/*
 * Reads one AR token from the fragment arguments, puts it on a Google map and, while resumed,
 * combines fused location fixes with rotation-vector sensor events to show the distance to the
 * token and rotate the compass arrow. Each location fix refreshes the magnetic declination that
 * the sensor heading adds, and both paths call updateCompass, which does nothing before the first
 * fix. Location updates and the sensor listener are started in onResume and stopped in onPause.
 * The Realm instance opened in onAttach and closed in onDestroy supplies the hunt settings and the
 * sponsor. openCapture forwards the same arguments unchanged to the capture screen.
 */
package com.quarotor.branded;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.databinding.ScavengerHuntArBinding;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.helper.WebService;
import com.quarotor.branded.model.ScavengerHuntSettings;
import com.quarotor.branded.model.Sponsorship;

import io.realm.Realm;

import java.util.Locale;

/**
 * AR challenge, first step: a map with the token (unless the challenge is excluded from the map), the distance from
 * the user to the token and a compass arrow pointing at it. "Locate token" opens the camera view
 * (ScavengerHuntARCaptureFragment) where the token is captured.
 */
public class ScavengerHuntARFragment extends Fragment implements OnMapReadyCallback, SensorEventListener {

    /**
     * Request code matched in onRequestPermissionsResult; both the fine and the coarse permission
     * are requested under it.
     */
    private static final int REQUEST_FINE_LOCATION = 6;
    private static final long INTERVAL = 1000 * 2; // 2 seconds - location update sample rate
    private static final long FASTEST_INTERVAL = 1000; // 1 second - location update fastest sample rate
    /**
     * Screen class name sent with the analytics screen view in onResume.
     */
    private static final String analyticsScreenClass = "Scavenger Hunt AR Screen";

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is only usable while the view
     * exists.
     */
    MainActivity parentActivity = null;
    private Realm realm;
    private ScavengerHuntArBinding binding;
    private GoogleMap mMap;
    private SupportMapFragment fragment;

    private String objectId;
    /**
     * A value of 0 in either coordinate counts as no position: the map then centres on
     * Utility.determineMapCenter, and the distance and compass are not updated.
     */
    private double tokenLatitude = 0;
    private double tokenLongitude = 0;
    private String tokenImageURL;
    /**
     * This field and captureDistance are not used here; they are only passed on to the capture
     * screen in openCapture.
     */
    private double distance = 0;
    private double captureDistance = 0;
    private boolean excludeFromMap = false;
    /**
     * Set before the first request and never reset, so a refused request is not repeated on each
     * resume of this instance.
     */
    private boolean locationPermissionAsked = false;

    /**
     * Non-null exactly while updates are requested; startLocationUpdates returns early when it is
     * set, and stopLocationUpdates clears it.
     */
    private LocationCallback mLocationCallback;
    private Location mLastLocation;
    private SensorManager mSensorManager;
    /**
     * Sixteen floats make getRotationMatrixFromVector fill a 4x4 matrix, a size that
     * getOrientation also accepts.
     */
    private float[] mRotationMatrix = new float[16];
    /**
     * Degrees, updated on every location fix; it stays 0 until the first fix, so until then the
     * heading is relative to magnetic north.
     */
    private float mDeclination = 0;
    /**
     * Degrees of the device heading from true north, once a declination is known.
     */
    private float mHeading = 0;

    public ScavengerHuntARFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        realm = Realm.getDefaultInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Arguments that are missing fall back to null, 0 or false.
            objectId = bundle.getString("objectId", null);
            tokenLatitude = bundle.getDouble("tokenLatitude", (double) 0);
            tokenLongitude = bundle.getDouble("tokenLongitude", (double) 0);
            tokenImageURL = bundle.getString("tokenImageURL", null);
            distance = bundle.getDouble("distance", (double) 0);
            captureDistance = bundle.getDouble("captureDistance", (double) 0);
            excludeFromMap = bundle.getBoolean("excludeFromMap", false);
        }

        binding = ScavengerHuntArBinding.inflate(inflater, container, false);

        parentActivity = (MainActivity) getActivity();
        parentActivity.changeTitle("Scavenger Hunt");
        // A non-empty navbar title from the hunt settings replaces the default title.
        ScavengerHuntSettings settings = realm.where(ScavengerHuntSettings.class).findFirst();
        if (settings != null && !settings.getNavbarTitle().isEmpty()) {
            parentActivity.changeTitle(settings.getNavbarTitle());
        }

        FragmentManager fmanager = getChildFragmentManager();
        // A map fragment already held by the child manager, as after view recreation, is reused so
        // that only one is ever added.
        fragment = (SupportMapFragment) fmanager.findFragmentById(R.id.festival_map);
        if (fragment == null) {
            fragment = SupportMapFragment.newInstance();
            fmanager.beginTransaction().replace(R.id.festival_map, fragment).commit();
        }
        // The map arrives through onMapReady, which calls loadMap.
        fragment.getMapAsync(this);

        // the whereabouts of a token excluded from the map are not shown
        if (excludeFromMap) {
            binding.distanceHeaderTextView.setVisibility(View.GONE);
            binding.distanceTextView.setVisibility(View.GONE);
            binding.compassImageView.setVisibility(View.GONE);
        }
        else {
            binding.distanceHeaderTextView.setText("DISTANCE TO TOKEN");
            binding.distanceTextView.setText("--");
        }

        binding.locateButton.setText("LOCATE TOKEN");
        binding.locateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCapture();
            }
        });

        binding.fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected state toggles between the bottom panel shown and the map alone.
                if (binding.fullScreenButton.isSelected()) {
                    binding.fullScreenButton.setSelected(false);
                    binding.bottomView.setVisibility(View.VISIBLE);
                }
                else {
                    binding.fullScreenButton.setSelected(true);
                    binding.bottomView.setVisibility(View.GONE);
                }
            }
        });

        setupSponsor();

        // Only the manager is fetched here; the listener is registered in onResume.
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);

        return binding.getRoot();
    }

    private void setupSponsor() {
        // A random sponsor for the "scavenger-loading" location; without one, or without an image,
        // the image view is hidden and no click or impression is set up.
        final Sponsorship sponsorship = Utility.chooseRandomSponsorForLocation("scavenger-loading", realm);
        if (sponsorship == null || sponsorship.getImage() == null || sponsorship.getImage().isEmpty()) {
            binding.sponsorImageView.setVisibility(View.GONE);
            return;
        }

        // The loading drawable stands in while loading, for an empty URI and on failure, and the
        // image is cached on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading)
                .showImageForEmptyUri(R.drawable.loading)
                .showImageOnFail(R.drawable.loading)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(sponsorship.getImage(), binding.sponsorImageView, options);

        binding.sponsorImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click-through link is opened with "?source=external" appended when it is not
                // empty.
                if (!sponsorship.getClickThru().equals("")) {
                    Utility.deepLink(sponsorship.getClickThru() + "?source=external", sponsorship.getName(), parentActivity, realm);
                }
            }
        });

        // One impression is reported each time the view is created, when an impression URL is
        // present.
        if (!sponsorship.getImpression().equals("")) {
            WebService.getInstance(getActivity()).sponsorshipImpression(sponsorship.getImpression());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.getInstance(getActivity()).trackFirebaseScreenViewEvent(Analytics.ScreenType.SCAVENGER_HUNT, analyticsScreenClass, null, null, null, getActivity());

        // Updates start when either permission is granted; the request is made only when both are
        // missing.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // asked once: the permission screen resumes this one whatever the answer
            if (!locationPermissionAsked) {
                locationPermissionAsked = true;
                requestPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_FINE_LOCATION);
            }
        }
        else {
            startLocationUpdates();
        }

        // The compass sensor is used only when the token is shown; each registration here is
        // undone by unregisterListener in onPause.
        if (mSensorManager != null && !excludeFromMap) {
            Sensor rotationSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            if (rotationSensor != null) {
                mSensorManager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Updates stop while paused and the next onResume starts them again, which the callback
        // guard allows.
        stopLocationUpdates();

        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_FINE_LOCATION) {
            // Only the first result, for fine location, is looked at.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocationUpdates();

                // The map may have become ready before the answer; if it has not, loadMap enables
                // the location layer itself.
                if (mMap != null) {
                    mMap.setMyLocationEnabled(true);
                }
            }
            else {
                Toast.makeText(getActivity(), "You need to allow location services", Toast.LENGTH_LONG).show();
            }
        }
    }

    // Map

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.mMap = googleMap;
        loadMap();
    }

    private void loadMap() {
        // onMapReady may arrive after the fragment was removed, so nothing is drawn then.
        if (mMap != null && isAdded()) {
            MapsInitializer.initialize(getActivity());

            // Zoom 17 is used unless the hunt settings give a non-zero level.
            int zoom = 17;
            ScavengerHuntSettings settings = realm.where(ScavengerHuntSettings.class).findFirst();
            if (settings != null && settings.getMapZoomLevel() != 0) {
                zoom = settings.getMapZoomLevel();
            }

            if (!excludeFromMap && tokenLatitude != 0 && tokenLongitude != 0) {
                LatLng tokenLatLng = new LatLng(tokenLatitude, tokenLongitude);

                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(tokenLatLng, zoom));
                // The marker snippet carries the token objectId.
                mMap.addMarker(new MarkerOptions()
                        .position(tokenLatLng)
                        .snippet(objectId)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_ar_challenge)));
            }
            else {
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(Utility.determineMapCenter(realm), zoom));
            }

            // The location layer is enabled when either permission is already granted.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mMap.setMyLocationEnabled(true);
            }
        }
    }

    // Location

    private void startLocationUpdates() {
        // onResume and the permission result can both call this, so a second registration is
        // skipped.
        if (mLocationCallback != null) {
            return;
        }

        // High accuracy, a fix about every 2000 ms but not more often than every 1000 ms, without
        // waiting for an accurate first fix.
        LocationRequest locationRequest = new LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, INTERVAL)
                .setWaitForAccurateLocation(false)
                .setMinUpdateIntervalMillis(FASTEST_INTERVAL)
                .build();

        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult.getLastLocation() != null) {
                    onLocationChanged(locationResult.getLastLocation());
                }
            }
        };

        try {
            FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
            // Callbacks run on the main looper, so onLocationChanged may update views directly.
            mFusedLocationClient.requestLocationUpdates(locationRequest, mLocationCallback, Looper.getMainLooper());
        }
        catch (SecurityException e) {
            // Registration failed, so the callback is cleared and a later call can try again.
            mLocationCallback = null;
        }
    }

    private void stopLocationUpdates() {
        if (mLocationCallback != null) {
            FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
            mLocationCallback = null;
        }
    }

    private void onLocationChanged(Location location) {
        mLastLocation = location;

        // GeomagneticField takes latitude, longitude, altitude in metres and the time in
        // milliseconds; its declination is in degrees, positive east of true north.
        GeomagneticField geomagneticField = new GeomagneticField((float) location.getLatitude(), (float) location.getLongitude(),
                (float) location.getAltitude(), System.currentTimeMillis());
        mDeclination = geomagneticField.getDeclination();

        // binding is checked because a fix may arrive after the view is gone.
        if (binding != null && !excludeFromMap && tokenLatitude != 0 && tokenLongitude != 0) {
            float[] results = new float[1];
            // distanceBetween writes the distance in metres into results[0].
            Location.distanceBetween(location.getLatitude(), location.getLongitude(), tokenLatitude, tokenLongitude, results);
            binding.distanceTextView.setText(formatDistance(results[0]));

            updateCompass();
        }
    }

    // Distance in feet, or in miles from 1000 feet on
    private String formatDistance(float meters) {
        // Examples: 250 m is 820.2 ft, shown as "820 FT"; 500 m is 1640.4 ft, which is 0.31 mi,
        // shown as "0.3 MI"; exactly 1000 ft becomes "0.2 MI".
        double feet = meters / 0.3048;
        if (feet < 1000) {
            return String.format(Locale.US, "%d FT", Math.round(feet));
        }
        return String.format(Locale.US, "%.1f MI", feet / 5280);
    }

    // Compass

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            SensorManager.getRotationMatrixFromVector(mRotationMatrix, event.values);
            float[] orientation = new float[3];
            SensorManager.getOrientation(mRotationMatrix, orientation);

            // getOrientation gives the azimuth from magnetic north in radians, from -pi to pi;
            // adding the declination gives the heading from true north, for example 90 degrees
            // plus -10 gives 80.
            mHeading = (float) Math.toDegrees(orientation[0]) + mDeclination;
            updateCompass();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    // Points the compass arrow (drawn pointing up) at the token
    private void updateCompass() {
        // Nothing is rotated until a first location fix has been stored.
        if (binding != null && mLastLocation != null && tokenLatitude != 0 && tokenLongitude != 0) {
            Location tokenLocation = new Location("token");
            tokenLocation.setLatitude(tokenLatitude);
            tokenLocation.setLongitude(tokenLongitude);

            // bearingTo gives degrees east of true north; for a bearing of 45 and a heading of 80
            // the arrow turns to -35, that is 35 degrees counter-clockwise.
            float bearingTo = mLastLocation.bearingTo(tokenLocation);
            binding.compassImageView.setRotation(bearingTo - mHeading);
        }
    }

    private void openCapture() {
        ScavengerHuntARCaptureFragment scavengerHuntARCaptureFragment = new ScavengerHuntARCaptureFragment();

        Bundle bundle = new Bundle();
        // The same keys and values that onCreateView read, passed on unchanged.
        bundle.putString("objectId", objectId);
        bundle.putDouble("tokenLatitude", tokenLatitude);
        bundle.putDouble("tokenLongitude", tokenLongitude);
        bundle.putString("tokenImageURL", tokenImageURL);
        bundle.putDouble("distance", distance);
        bundle.putDouble("captureDistance", captureDistance);
        bundle.putBoolean("excludeFromMap", excludeFromMap);
        scavengerHuntARCaptureFragment.setArguments(bundle);
        parentActivity.changeFragment(scavengerHuntARCaptureFragment);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Views and the activity are released here, while the Realm stays open until onDestroy.
        binding = null;
        parentActivity = null;
        mMap = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        realm.close();
    }
}
