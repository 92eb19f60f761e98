// Stand-in for Google Cast (play-services-cast-framework), which Maven Central does not serve: the app's class that
// gives the cast options; the manifest names it in the meta-data
// com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME, and CastContext loads it from there.
package com.google.android.gms.cast.framework;

import android.content.Context;

import java.util.List;

public interface OptionsProvider {

    CastOptions getCastOptions(Context context);

    List<SessionProvider> getAdditionalSessionProviders(Context context);
}
