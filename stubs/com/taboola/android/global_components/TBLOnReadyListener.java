// Stand-in for the Taboola Android SDK (renamed com.taboola.android -> com.taboola.android), which is not on Maven
// Central: a recommendation/ad service that this host does not have. It serves no recommendations.
package com.taboola.android.global_components;

public interface TBLOnReadyListener {

    void onReady();

    void onError(String errorMsg);

}
