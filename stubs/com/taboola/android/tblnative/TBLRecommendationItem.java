// Stand-in for the Taboola Android SDK (renamed com.taboola.android -> com.taboola.android), which is not on Maven
// Central: a recommendation/ad service that this host does not have. It serves no recommendations.
// TBLRecommendationItem: one recommended item; the stand-in fetches none.
package com.taboola.android.tblnative;

public class TBLRecommendationItem {
}
