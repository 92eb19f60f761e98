// Stand-in for Google Play services location (play-services-location), which Maven Central does not serve in a form
// that loads here: the fused location provider hands on to the platform android.location.LocationManager (which a
// test or run feeds, e.g. with Robolectric's ShadowLocationManager). Each registration (a LocationCallback, a
// LocationListener or a PendingIntent) listens to the platform's GPS and network providers and gets what they report.
package com.google.android.gms.location;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PlatformLocation {

    private static final String TAG = "FusedLocation";

    // registration key (LocationCallback, LocationListener or PendingIntent) -> the platform listener serving it
    private static final Map<Object, android.location.LocationListener> registrations = new HashMap<Object, android.location.LocationListener>();

    interface Receiver {
        // return false when the registration is gone (e.g. a cancelled PendingIntent)
        boolean receive(Location location);
    }

    private PlatformLocation() {
    }

    static void checkPermission(Context context) {
        if (context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED
                && context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Location updates need the fine or coarse location permission");
        }
    }

    private static LocationManager platform(Context context) {
        return (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    // The most recent location any enabled platform provider knows; null when location is off or nothing is known.
    static Location lastLocation(Context context) {
        if (!isLocationAvailable(context)) {
            return null;
        }
        LocationManager locationManager = platform(context);
        Location best = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getElapsedRealtimeNanos() > best.getElapsedRealtimeNanos()
                    || (location.getElapsedRealtimeNanos() == best.getElapsedRealtimeNanos() && location.getTime() > best.getTime()))) {
                best = location;
            }
        }
        return best == null ? null : new Location(best);
    }

    static boolean isLocationAvailable(Context context) {
        LocationManager locationManager = platform(context);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    static synchronized void request(Context context, final Object key, LocationRequest request, Looper looper, final Receiver receiver) {
        final LocationManager locationManager = platform(context);
        remove(context, key);

        if (looper == null) {
            looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        }

        List<String> providers = new ArrayList<String>(Arrays.asList(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER));
        providers.retainAll(locationManager.getAllProviders());

        android.location.LocationListener platformListener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (!receiver.receive(new Location(location))) {
                    remove(locationManager, key);
                }
            }
        };
        registrations.put(key, platformListener);
        for (String provider : providers) {
            locationManager.requestLocationUpdates(provider, request.getMinUpdateIntervalMillis(), 0f, platformListener, looper);
        }
        Log.d(TAG, "location updates for " + key + " from " + providers);
    }

    static void remove(Context context, Object key) {
        remove(platform(context), key);
    }

    private static synchronized void remove(LocationManager locationManager, Object key) {
        android.location.LocationListener platformListener = registrations.remove(key);
        if (platformListener != null) {
            locationManager.removeUpdates(platformListener);
            Log.d(TAG, "location updates for " + key + " removed");
        }
    }

    // Updates for a PendingIntent: the intent is sent with the location in a LocationResult extra.
    static Receiver pendingIntentReceiver(final Context context, final PendingIntent pendingIntent) {
        return new Receiver() {
            @Override
            public boolean receive(Location location) {
                ArrayList<Location> locations = new ArrayList<Location>();
                locations.add(location);
                Intent fillIn = new Intent();
                fillIn.putParcelableArrayListExtra(LocationResult.EXTRA_LOCATION_RESULT, locations);
                try {
                    pendingIntent.send(context, 0, fillIn);
                    return true;
                } catch (PendingIntent.CanceledException e) {
                    return false;
                }
            }
        };
    }
}
