// Stand-in for Google Play services location (play-services-location), which Maven Central does not serve in a form
// that loads here: the fused location provider, handing on to the platform LocationManager (see PlatformLocation).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;

public class FusedLocationProviderClient {

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext();
    }

    // Succeeds with the most recent location the platform knows (null when it knows none).
    public Task<Location> getLastLocation() {
        PlatformLocation.checkPermission(context);
        return Tasks.forResult(PlatformLocation.lastLocation(context));
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        PlatformLocation.checkPermission(context);
        PlatformLocation.request(context, callback, request, looper, new PlatformLocation.Receiver() {
            @Override
            public boolean receive(Location location) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                return true;
            }
        });
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        PlatformLocation.remove(context, callback);
        return Tasks.forResult(null);
    }
}
