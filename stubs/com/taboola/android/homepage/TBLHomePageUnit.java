// Stand-in for the Taboola Android SDK (renamed com.taboola.android -> com.taboola.android), which is not on Maven
// Central: a recommendation/ad service that this host does not have. It serves no recommendations.
// TBLHomePageUnit: a named home page unit that fetches its recommendations. The app's code only receives units;
// without a Taboola service none is ever made.
package com.taboola.android.homepage;

public abstract class TBLHomePageUnit {

    public abstract String getUnitName();

    // The native unit that fetches recommendations.
    public abstract Object getTBLNativeUnit();

    public abstract void fetchContent(boolean shouldSendAvailable, TBLHomePageRecommendationRequestCallback callback);
}
