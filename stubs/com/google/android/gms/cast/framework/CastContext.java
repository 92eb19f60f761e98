// Stand-in for Google Cast (play-services-cast-framework), which Maven Central does not serve: the app's cast
// context. As with the SDK it is made once, after loading the OptionsProvider the manifest names (meta-data
// com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME) and asking it for the cast options; without a
// usable provider it throws IllegalStateException. This device finds no cast devices: the cast state stays
// NO_DEVICES_AVAILABLE (so cast-state listeners never hear a change) and the session manager has no session.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class CastContext {

    private static final String PROVIDER_META_DATA = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";

    private static CastContext sharedInstance;

    private final SessionManager sessionManager = new SessionManager();

    private CastContext() {
    }

    public static synchronized CastContext getSharedInstance(Context context) {
        if (sharedInstance == null) {
            Context appContext = context.getApplicationContext();
            optionsProvider(appContext).getCastOptions(appContext);
            sharedInstance = new CastContext();
            Log.i("CastContext", "Cast ready; no cast devices around");
        }
        return sharedInstance;
    }

    private static OptionsProvider optionsProvider(Context context) {
        Bundle metaData;
        try {
            metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Cannot read this app's manifest meta-data", e);
        }
        String className = metaData == null ? null : metaData.getString(PROVIDER_META_DATA);
        if (className == null) {
            throw new IllegalStateException("Cast needs an OptionsProvider class named in the manifest meta-data "
                    + PROVIDER_META_DATA);
        }
        try {
            return (OptionsProvider) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Cannot make the cast OptionsProvider " + className, e);
        }
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public int getCastState() {
        return CastState.NO_DEVICES_AVAILABLE;
    }

    public void addCastStateListener(CastStateListener listener) {
    }

    public void removeCastStateListener(CastStateListener listener) {
    }
}
