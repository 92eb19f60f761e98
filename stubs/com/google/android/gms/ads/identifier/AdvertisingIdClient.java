// Stand-in for Google Play services' advertising ID (play-services-ads-identifier), which Maven Central does not
// serve: the advertising ID comes from the Google Play services app, which this device does not have, so asking for
// it throws GooglePlayServicesNotAvailableException (the callers' handled path: no advertising ID).
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdvertisingIdClient {

    private AdvertisingIdClient() {
    }

    public static Info getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        throw new GooglePlayServicesNotAvailableException(ConnectionResult.SERVICE_MISSING);
    }

    // What Play services would answer with; never made here (see above).
    public abstract static class Info {

        public abstract String getId();
    }
}
