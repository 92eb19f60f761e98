package com.quarotor.branded.intentservice;

import android.app.IntentService;
import android.content.Intent;
import android.location.Location;
import android.util.Log;

import com.google.android.gms.location.LocationResult;
import com.quarotor.branded.helper.Analytics;

/**
 * Receives the location updates that helper/LocationManager asks for with a PendingIntent and keeps the latest
 * one as the user's location (used for ad location targeting).
 */
public class MyLocationHandler extends IntentService {

    private static final String TAG = "MyLocationHandler";

    public MyLocationHandler() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (LocationResult.hasResult(intent)) {
            LocationResult locationResult = LocationResult.extractResult(intent);
            Location location = locationResult != null ? locationResult.getLastLocation() : null;

            if (location != null) {
                Log.d(TAG, "Location update " + location);
                Analytics.getInstance(this).saveCurrentLocation(location.getLatitude(), location.getLongitude(), location.getAccuracy());
            }
        }
    }
}
