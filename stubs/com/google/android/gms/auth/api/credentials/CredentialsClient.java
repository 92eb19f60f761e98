// Stand-in for Google Smart Lock for Passwords (play-services-auth credentials API), which needs Google Play services
// and a Google account. This device has neither, so nothing is saved here: request() fails (no saved credentials)
// and save() fails, both with an ApiException (not resolvable), which the caller handles as "not available".
package com.google.android.gms.auth.api.credentials;

import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CredentialsClient {

    private static final String TAG = "Auth.Api.Credentials";
    private static final String NO_ACCOUNT = "No Google account on this device to keep credentials";

    CredentialsClient() {
    }

    /**
     * Always fails in this stub, unlike Play services, which can return a saved credential.
     */
    public Task<CredentialRequestResponse> request(CredentialRequest request) {
        Log.i(TAG, "credential request: " + NO_ACCOUNT);
        return Tasks.forException(new ApiException(new Status(NO_ACCOUNT, null)));
    }

    public Task<Void> save(Credential credential) {
        Log.i(TAG, "credential save: " + NO_ACCOUNT);
        return Tasks.forException(new ApiException(new Status(NO_ACCOUNT, null)));
    }
}
