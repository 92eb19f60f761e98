// Stand-in for Google Play services base (play-services-basement), which Maven Central does not serve: the status
// of an API call, with the PendingIntent that lets the user resolve it (null when there is none).
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public final class Status {

    private final String statusMessage;
    private final PendingIntent resolution;

    public Status(String statusMessage, PendingIntent resolution) {
        this.statusMessage = statusMessage;
        this.resolution = resolution;
    }

    String getStatusMessage() {
        return statusMessage;
    }

    PendingIntent getResolution() {
        return resolution;
    }
}
