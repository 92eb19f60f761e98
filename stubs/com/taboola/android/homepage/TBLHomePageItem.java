// Stand-in for the Taboola Android SDK (renamed com.taboola.android -> com.taboola.android), which is not on Maven
// Central: a recommendation/ad service that this host does not have. It serves no recommendations.
// TBLHomePageItem: the home page slot (unit name, index) that a recommendation fills.
package com.taboola.android.homepage;

import com.taboola.android.tblnative.TBLRecommendationItem;
import com.taboola.android.utils.TBLLogger;

public class TBLHomePageItem {

    private final String unitName;
    private final int indexPosition;
    private TBLRecommendationItem recommendationItem;

    public TBLHomePageItem(String unitName, int indexPosition) {
        this.unitName = unitName;
        this.indexPosition = indexPosition;
    }

    public void setTBLRecommendationItem(TBLRecommendationItem recommendationItem) {
        this.recommendationItem = recommendationItem;
    }

    public void notifyItemAvailable() {
        TBLLogger.d("TBLHomePageItem", "slot " + unitName + "_" + indexPosition
                + (recommendationItem != null ? " filled" : " still empty"));
    }
}
