// Stand-in for the Taboola Android SDK (renamed com.taboola.android -> com.taboola.android), which is not on Maven
// Central: a recommendation/ad service that this host does not have. It serves no recommendations.
// Only a TBLRecommendationsResponse hands these out, and there are none here.
package com.taboola.android.tblnative;

import java.util.List;

public abstract class TBLPlacement {

    public abstract List<TBLRecommendationItem> getItems();
}
