// Stand-in for Google Smart Lock for Passwords (play-services-auth credentials API), which needs Google Play services
// and a Google account: gives the credentials client (see CredentialsClient).
package com.google.android.gms.auth.api.credentials;

import android.app.Activity;

public final class Credentials {

    private Credentials() {
    }

    public static CredentialsClient getClient(Activity activity) {
        return new CredentialsClient();
    }
}
