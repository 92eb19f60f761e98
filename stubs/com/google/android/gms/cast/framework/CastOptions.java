// Stand-in for Google Cast (play-services-cast-framework), which Maven Central does not serve: the app's cast
// settings, given by its OptionsProvider. With no cast devices here there is no receiver to start, so the receiver
// application id is accepted and not kept.
package com.google.android.gms.cast.framework;

public class CastOptions {

    private CastOptions() {
    }

    public static final class Builder {

        public Builder() {
        }

        public Builder setReceiverApplicationId(String receiverApplicationId) {
            return this;
        }

        public CastOptions build() {
            return new CastOptions();
        }
    }
}
