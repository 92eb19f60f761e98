// Stand-in for the Taboola Android SDK (renamed com.taboola.android -> com.cyratra.android), which is not on Maven
// Central: a recommendation/ad service that this host does not have. It keeps the configuration it is given and
// serves no recommendations.
// TBLHomePageItem: the home page slot (unit name, index) that a recommendation fills.
package com.cyratra.android.homepage;

import com.cyratra.android.tblnative.TBLRecommendationItem;
import com.cyratra.android.utils.TBLLogger;

public class TBLHomePageItem {

    private static final String TAG = TBLHomePageItem.class.getSimpleName();

    private final String unitName;
    private final int indexPosition;
    private TBLRecommendationItem recommendationItem;
    private boolean available = false;

    public TBLHomePageItem(String unitName, int indexPosition) {
        this.unitName = unitName;
        this.indexPosition = indexPosition;
    }

    public void setTBLRecommendationItem(TBLRecommendationItem recommendationItem) {
        this.recommendationItem = recommendationItem;
    }

    // Marks the slot as filled once its recommendation is set.
    public void notifyItemAvailable() {
        available = recommendationItem != null;
        TBLLogger.d(TAG, "Item " + unitName + "_" + indexPosition + (available ? " available" : " has no recommendation"));
    }
}
