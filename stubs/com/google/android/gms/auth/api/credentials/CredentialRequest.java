// Stand-in for Google Smart Lock for Passwords (play-services-auth credentials API), which needs Google Play services
// and a Google account: what kinds of saved sign-ins to ask for.
package com.google.android.gms.auth.api.credentials;

public final class CredentialRequest {

    private final boolean passwordLoginSupported;

    private CredentialRequest(boolean passwordLoginSupported) {
        this.passwordLoginSupported = passwordLoginSupported;
    }

    public boolean isPasswordLoginSupported() {
        return passwordLoginSupported;
    }

    public static final class Builder {

        private boolean passwordLoginSupported;

        public Builder() {
        }

        public Builder setPasswordLoginSupported(boolean supported) {
            passwordLoginSupported = supported;
            return this;
        }

        public CredentialRequest build() {
            return new CredentialRequest(passwordLoginSupported);
        }
    }
}
