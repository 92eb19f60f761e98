// Stand-in for Google Smart Lock for Passwords (play-services-auth credentials API), which needs Google Play services
// and a Google account: the saved sign-in a successful request found. Requests fail here (see CredentialsClient).
package com.google.android.gms.auth.api.credentials;

public abstract class CredentialRequestResponse {

    public abstract Credential getCredential();
}
