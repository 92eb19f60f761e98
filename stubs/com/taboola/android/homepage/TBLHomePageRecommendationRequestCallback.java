// Stand-in for the Taboola Android SDK (renamed com.taboola.android -> com.taboola.android), which is not on Maven
// Central: a recommendation/ad service that this host does not have. It serves no recommendations.
package com.taboola.android.homepage;

import com.taboola.android.tblnative.TBLRecommendationsResponse;

public interface TBLHomePageRecommendationRequestCallback {

    void onRecommendationsFetched(TBLRecommendationsResponse recommendationsResponse);

    void onRecommendationsFailed(Throwable throwable);

    void onRequestCanceled();

}
