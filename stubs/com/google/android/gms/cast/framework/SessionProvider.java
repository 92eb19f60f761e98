// Stand-in for Google Cast (play-services-cast-framework), which Maven Central does not serve: makes sessions for
// one route category; an OptionsProvider may list some besides the cast one (the app lists none).
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
