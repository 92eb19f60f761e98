// Stand-in for Google Cast (play-services-cast-framework), which Maven Central does not serve: the app's cast
// context. As with the SDK it is made once, from the OptionsProvider the manifest names (meta-data
// com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME); without one it throws IllegalStateException.
// This device finds no cast devices: the cast state is NO_DEVICES_AVAILABLE and the session manager has no session.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CastContext {

    public static final String OPTIONS_PROVIDER_CLASS_NAME_KEY = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";

    private static final String TAG = "CastContext";

    private static CastContext sharedInstance;

    private final CastOptions castOptions;
    private final List<SessionProvider> additionalSessionProviders;
    private final SessionManager sessionManager = new SessionManager();
    private final List<CastStateListener> castStateListeners = new ArrayList<CastStateListener>();

    private CastContext(CastOptions castOptions, List<SessionProvider> additionalSessionProviders) {
        this.castOptions = castOptions;
        this.additionalSessionProviders = additionalSessionProviders;
    }

    public static synchronized CastContext getSharedInstance(Context context) {
        if (sharedInstance == null) {
            Context appContext = context.getApplicationContext();
            OptionsProvider optionsProvider = loadOptionsProvider(appContext);
            CastOptions options = optionsProvider.getCastOptions(appContext);
            List<SessionProvider> providers = optionsProvider.getAdditionalSessionProviders(appContext);
            sharedInstance = new CastContext(options, providers != null ? providers : new ArrayList<SessionProvider>());
            Log.i(TAG, "cast context for receiver " + (options != null ? options.getReceiverApplicationId() : null) + ": no cast devices found");
        }
        return sharedInstance;
    }

    private static OptionsProvider loadOptionsProvider(Context context) {
        String className = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                className = metaData.getString(OPTIONS_PROVIDER_CLASS_NAME_KEY);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Failed to read the app's meta-data", e);
        }
        if (className == null) {
            throw new IllegalStateException("The fully qualified name of the implementation of OptionsProvider must be provided as a metadata in the AndroidManifest.xml with key "
                    + OPTIONS_PROVIDER_CLASS_NAME_KEY + ".");
        }
        try {
            return (OptionsProvider) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Failed to initialize CastContext.", e);
        }
    }

    public CastOptions getCastOptions() {
        return castOptions;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public int getCastState() {
        return CastState.NO_DEVICES_AVAILABLE;
    }

    public void addCastStateListener(CastStateListener listener) {
        if (listener != null && !castStateListeners.contains(listener)) {
            castStateListeners.add(listener);
        }
    }

    public void removeCastStateListener(CastStateListener listener) {
        castStateListeners.remove(listener);
    }
}
