// Stand-in for Google Smart Lock for Passwords (play-services-auth credentials API), which needs Google Play services
// and a Google account: what kinds of saved sign-ins to ask for. No request finds any here (see CredentialsClient),
// so the kinds asked for are not kept.
package com.google.android.gms.auth.api.credentials;

public final class CredentialRequest {

    private CredentialRequest() {
    }

    public static final class Builder {

        public Builder() {
        }

        public Builder setPasswordLoginSupported(boolean supported) {
            return this;
        }

        public CredentialRequest build() {
            return new CredentialRequest();
        }
    }
}
