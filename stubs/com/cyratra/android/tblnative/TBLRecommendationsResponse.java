// Stand-in for the Taboola Android SDK (renamed com.taboola.android -> com.cyratra.android), which is not on Maven
// Central: a recommendation/ad service that this host does not have. It keeps the configuration it is given and
// serves no recommendations.
package com.cyratra.android.tblnative;

import java.util.Map;

public class TBLRecommendationsResponse {

    private final Map<String, TBLPlacement> placementsMap;

    public TBLRecommendationsResponse(Map<String, TBLPlacement> placementsMap) {
        this.placementsMap = placementsMap;
    }

    // Placements by name.
    public Map<String, TBLPlacement> getPlacementsMap() {
        return placementsMap;
    }
}
