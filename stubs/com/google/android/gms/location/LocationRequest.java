// Stand-in for Google Play services location (play-services-location), which Maven Central does not serve in a form
// that loads here: how often and how precisely location updates are wanted.
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    public static final int PRIORITY_LOW_POWER = 104;
    public static final int PRIORITY_NO_POWER = 105;

    private static final long DEFAULT_INTERVAL = 60 * 60 * 1000;

    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    private long interval = DEFAULT_INTERVAL;
    private long fastestInterval = DEFAULT_INTERVAL / 6;
    private boolean explicitFastestInterval;
    private boolean waitForAccurateLocation;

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
        interval = millis;
        if (!explicitFastestInterval) {
            fastestInterval = millis / 6;
        }
        return this;
    }

    /** @deprecated use {@link Builder#setMinUpdateIntervalMillis} */
    @Deprecated
    public LocationRequest setFastestInterval(long millis) {
        explicitFastestInterval = true;
        fastestInterval = millis;
        return this;
    }

    /** @deprecated use {@link Builder} */
    @Deprecated
    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public long getIntervalMillis() {
        return interval;
    }

    public long getMinUpdateIntervalMillis() {
        return Math.min(fastestInterval, interval);
    }

    public static final class Builder {

        private final int priority;
        private final long intervalMillis;
        private long minUpdateIntervalMillis = -1;
        private boolean waitForAccurateLocation;

        public Builder(int priority, long intervalMillis) {
            this.priority = priority;
            this.intervalMillis = intervalMillis;
        }

        public Builder setMinUpdateIntervalMillis(long minUpdateIntervalMillis) {
            this.minUpdateIntervalMillis = minUpdateIntervalMillis;
            return this;
        }

        public Builder setWaitForAccurateLocation(boolean waitForAccurateLocation) {
            this.waitForAccurateLocation = waitForAccurateLocation;
            return this;
        }

        public LocationRequest build() {
            LocationRequest request = new LocationRequest();
            request.priority = priority;
            request.interval = intervalMillis;
            // without an explicit minimum, updates may come as often as the interval
            request.fastestInterval = minUpdateIntervalMillis >= 0 ? minUpdateIntervalMillis : intervalMillis;
            request.explicitFastestInterval = true;
            request.waitForAccurateLocation = waitForAccurateLocation;
            return request;
        }
    }
}
