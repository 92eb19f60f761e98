/*
 * Turns fused location updates on and off through a Google API client, held in a lazily created
 * singleton. getInstance swaps in the caller's context on every call, and the other methods use
 * whichever context came last. turnOnLocationManager checks the GPS provider, shows an alert if it
 * is off, and otherwise builds the client and connects. onConnected then registers a
 * PendingIntent, so location fixes are delivered to the MyLocationHandler service.
 * turnOffLocationManager removes those updates and then disconnects.
 */
package com.quarotor.branded.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.quarotor.branded.R;
import com.quarotor.branded.intentservice.MyLocationHandler;

import io.realm.Realm;

import java.util.Calendar;
import java.util.UUID;

/**
 * The instance is its own connection and failure listener, so the client built in
 * initLocationManager reports back to it.
 */
public class LocationManager implements LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "LocationManager";
    /**
     * Overwritten by every getInstance call; dialogs and the client use the context from the
     * latest caller.
     */
    private static Context activityContext;
    private static LocationManager locationManager;
    private static SharedPreferences mPrefs;
    private Handler beaconRangingTimeoutHandler = new Handler();
    private boolean startedRangingBeacons = false;

    public static final UUID ESTIMOTE_PROXIMITY_UUID = UUID.fromString("50A061F8-DA57-4AA0-9549-F04581EC7BB7");
    private static final int beaconRegionStartingMajor = 90;
    private static final int beaconAlertsCacheTimeInSeconds = 1800; // 30 minutes
    private static final String lastModifiedBeaconAlertsDateString = "lastModifiedBeaconAlertsDate";
    // ESTIMOTE BEACON
    private static Realm realm;

    // Location Manager
    public boolean isLocationManagerOn = false;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;

    private Location mCurrentLocation;
    private Calendar mLastUpdateTime;

    // Initialize constants
    private static final long BEACON_TIMER_INTERVAL = (1000 * 33); // 33 seconds
    private static final long INTERVAL = 1000 * 33; // 33 seconds - location update sample rate
    private static final long FASTEST_INTERVAL = 1000 * 33; // 33 seconds - location update fastest sample rate
    private int beaconsFoundInRegion = 0;


    private boolean isSendingLocation = false;

    private LocationManager() {
    }

    /**
     * A null context still replaces activityContext but leaves mPrefs as it was.
     */
    public static LocationManager getInstance(Context context) {
        if (locationManager == null) {
            locationManager = new LocationManager();
        }
        activityContext = context;

        if (context!=null) {
            mPrefs = activityContext.getSharedPreferences("com.quarotor", 0);
        }

        return locationManager;
    }

    /**
     * Builds a new request and client each time it runs, replacing earlier ones, and has to run
     * before connect.
     */
    private void initLocationManager() {
        // Create an instance of Google API Client
        createLocationRequest();
        mGoogleApiClient = new GoogleApiClient.Builder(activityContext)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }


    public void turnOnLocationManager() {

        android.location.LocationManager lm = (android.location.LocationManager) activityContext.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; a device with only network location enabled counts as
        // off and gets the alert.
        if (!lm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER))
            showLocationServicesAlert();
        else {
            // The on flag keeps repeated calls from building and connecting a second client.
            if (!isLocationManagerOn) {
                initLocationManager();

                if (mGoogleApiClient != null) {
                    mGoogleApiClient.connect();
                    isLocationManagerOn = true;
                }
            }
        }
    }

    /**
     * Updates are stopped before disconnecting because stopLocationUpdates only acts on a
     * connected client; the other order would skip the removal.
     */
    public void turnOffLocationManager() {
        stopLocationUpdates();

        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
            isLocationManagerOn = false;
        }
    }



    /**
     * Building the location request
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();

        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    protected void startLocationUpdates() {
        Log.d(TAG, "Location update started");

        // The same request code and target Intent as in stopLocationUpdates give a matching
        // PendingIntent, which is how the later removal finds this registration.
        PendingIntent locationIntent = PendingIntent.getService(activityContext, 0, new Intent(activityContext, MyLocationHandler.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        // Without location permission the call throws SecurityException, which is caught and
        // dropped, leaving updates off.
        try {
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, mLocationRequest, locationIntent);
        }
        catch (SecurityException ignored) {

        }
    }


    /**
     * Stopping location updates
     */
    protected void stopLocationUpdates() {
        PendingIntent locationIntent = PendingIntent.getService(activityContext, 0, new Intent(activityContext, MyLocationHandler.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        if (mGoogleApiClient!=null && locationIntent!=null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, locationIntent);
            Log.d(TAG, "Location update stopped");
        }
    }

    /**
     * Updates can be requested only once the client is connected, so starting them waits for this
     * callback.
     */
    @Override
    public void onConnected(Bundle arg0) {
        // Once connected with google api, get the location
        startLocationUpdates();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Keeps the latest fix and the local time it arrived.
        mCurrentLocation = location;
        mLastUpdateTime = Calendar.getInstance();
        Log.d(TAG, "Getting location " + location);
    }


    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }


    private void showLocationServicesAlert() {
        // The stored context has to be an Activity here, or the cast throws; no dialog is shown
        // while the activity is finishing.
        if (!((Activity) activityContext).isFinishing()) {
            AlertDialog alertDialog = new AlertDialog.Builder(activityContext).create();

            alertDialog.setTitle("Find My Friends");
            alertDialog.setMessage(activityContext.getString(R.string.location_services_disabled));
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }
            );
            alertDialog.show();
        }
    }
}
