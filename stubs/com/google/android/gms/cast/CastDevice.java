// Stand-in for Google Cast (play-services-cast), which Maven Central does not serve: a cast receiver device. This
// device finds none.
package com.google.android.gms.cast;

public class CastDevice {

    private final String friendlyName;

    public CastDevice(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
