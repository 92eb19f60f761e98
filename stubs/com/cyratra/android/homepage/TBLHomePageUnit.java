// Stand-in for the Taboola Android SDK (renamed com.taboola.android -> com.cyratra.android), which is not on Maven
// Central: a recommendation/ad service that this host does not have. It keeps the configuration it is given and
// serves no recommendations.
// TBLHomePageUnit: a named home page unit that fetches its recommendations. Without a Taboola service the unit has
// no native unit, and a fetch fails through the callback.
package com.cyratra.android.homepage;

public class TBLHomePageUnit {

    private final String unitName;

    public TBLHomePageUnit(String unitName) {
        this.unitName = unitName;
    }

    public String getUnitName() {
        return unitName;
    }

    // The native unit that fetches recommendations: none without a Taboola service.
    public Object getTBLNativeUnit() {
        return null;
    }

    public void fetchContent(boolean shouldSendAvailable, TBLHomePageRecommendationRequestCallback callback) {
        callback.onRecommendationsFailed(new IllegalStateException("No Taboola recommendation service for unit " + unitName));
    }
}
