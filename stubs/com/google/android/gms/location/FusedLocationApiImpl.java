// Stand-in for Google Play services location (play-services-location), which Maven Central does not serve in a form
// that loads here: LocationServices.FusedLocationApi, handing on to the platform LocationManager (see
// PlatformLocation). As with Play services, the client must be connected.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Play services declares these methods as returning PendingResult<Status>, but in this stub they
 * return nothing, so a caller cannot wait on the outcome or read a status.
 */
final class FusedLocationApiImpl implements FusedLocationProviderApi {

    @Override
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        checkConnected(client);
        PlatformLocation.checkPermission(client.getContext());
        PlatformLocation.request(client.getContext(), listener, request, null, new PlatformLocation.Receiver() {
            @Override
            public boolean receive(Location location) {
                listener.onLocationChanged(location);
                return true;
            }
        });
    }

    @Override
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, PendingIntent callbackIntent) {
        checkConnected(client);
        PlatformLocation.checkPermission(client.getContext());
        PlatformLocation.request(client.getContext(), callbackIntent, request, null,
                PlatformLocation.pendingIntentReceiver(client.getContext().getApplicationContext(), callbackIntent));
    }

    @Override
    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        checkConnected(client);
        PlatformLocation.remove(client.getContext(), listener);
    }

    @Override
    public void removeLocationUpdates(GoogleApiClient client, PendingIntent callbackIntent) {
        checkConnected(client);
        PlatformLocation.remove(client.getContext(), callbackIntent);
    }

    private static void checkConnected(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("Connect the GoogleApiClient before using the fused location API");
        }
    }
}
