// Stand-in for Google Play services location (play-services-location), which Maven Central does not serve in a form
// that loads here: checks the device's location settings against location requests. It succeeds when the platform
// GPS or network provider is enabled; otherwise it fails with a ResolvableApiException whose resolution opens the
// system's location settings.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {

    private final Context context;

    SettingsClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        if (request.getLocationRequests().isEmpty() || PlatformLocation.isLocationAvailable(context)) {
            return Tasks.forResult(new LocationSettingsResponse());
        }
        Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        PendingIntent resolution = PendingIntent.getActivity(context, 0, settingsIntent, PendingIntent.FLAG_IMMUTABLE);
        return Tasks.forException(new ResolvableApiException(
                new Status("Location settings are off: no GPS or network provider is enabled", resolution)));
    }
}
