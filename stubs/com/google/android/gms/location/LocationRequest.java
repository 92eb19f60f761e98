// Stand-in for Google Play services location (play-services-location), which Maven Central does not serve in a form
// that loads here: how often location updates are wanted. The platform providers are asked for updates no closer
// together than the minimum interval (by default the interval itself). The priority is accepted: every request
// listens to the platform's GPS and network providers alike (see PlatformLocation).
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private long intervalMillis = 60 * 1000;
    private long minIntervalMillis = -1;

    /** @deprecated use {@link Builder} */
    @Deprecated
    public LocationRequest() {
    }

    /** @deprecated use {@link Builder} */
    @Deprecated
    public static LocationRequest create() {
        return new LocationRequest();
    }

    /** @deprecated use {@link Builder} */
    @Deprecated
    public LocationRequest setInterval(long millis) {
        intervalMillis = millis;
        return this;
    }

    /** @deprecated use {@link Builder#setMinUpdateIntervalMillis} */
    @Deprecated
    public LocationRequest setFastestInterval(long millis) {
        minIntervalMillis = millis;
        return this;
    }

    /** @deprecated use {@link Builder} */
    @Deprecated
    public LocationRequest setPriority(int priority) {
        return this;
    }

    long getMinUpdateIntervalMillis() {
        return minIntervalMillis < 0 ? intervalMillis : Math.min(minIntervalMillis, intervalMillis);
    }

    public static final class Builder {

        private final LocationRequest request = new LocationRequest();

        public Builder(int priority, long intervalMillis) {
            request.intervalMillis = intervalMillis;
        }

        public Builder setMinUpdateIntervalMillis(long minUpdateIntervalMillis) {
            request.minIntervalMillis = minUpdateIntervalMillis;
            return this;
        }

        public Builder setWaitForAccurateLocation(boolean waitForAccurateLocation) {
            return this;
        }

        public LocationRequest build() {
            return request;
        }
    }
}
