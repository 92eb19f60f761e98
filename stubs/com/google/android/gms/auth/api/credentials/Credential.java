// Stand-in for Google Smart Lock for Passwords (play-services-auth credentials API), which needs Google Play services
// and a Google account: a saved sign-in (an id and password; account type null for password credentials).
package com.google.android.gms.auth.api.credentials;

public class Credential {

    private final String id;
    private final String password;

    private Credential(Builder builder) {
        this.id = builder.id;
        this.password = builder.password;
    }

    public String getId() {
        return id;
    }

    public String getPassword() {
        return password;
    }

    // a password credential has no account type
    public String getAccountType() {
        return null;
    }

    public static class Builder {

        private final String id;
        private String password;

        public Builder(String id) {
            this.id = id;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public Credential build() {
            return new Credential(this);
        }
    }
}
