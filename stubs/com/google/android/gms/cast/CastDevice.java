// Stand-in for Google Cast (play-services-cast), which Maven Central does not serve: a cast receiver device. This
// device finds none, so none is ever made.
package com.google.android.gms.cast;

public abstract class CastDevice {

    public abstract String getFriendlyName();
}
