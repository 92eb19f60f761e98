// Stand-in for the Taboola Android SDK (renamed com.taboola.android -> com.taboola.android), which is not on Maven
// Central: a recommendation/ad service that this host does not have. It serves no recommendations.
// Only a fetch hands these out, and none succeeds here, so none is ever made.
package com.taboola.android.tblnative;

import java.util.Map;

public abstract class TBLRecommendationsResponse {

    // Placements by name.
    public abstract Map<String, TBLPlacement> getPlacementsMap();
}
