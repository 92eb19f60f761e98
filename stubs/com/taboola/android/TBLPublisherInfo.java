// Stand-in for the Taboola Android SDK (renamed com.taboola.android -> com.taboola.android), which is not on Maven
// Central: a recommendation/ad service that this host does not have. It serves no recommendations.
// The publisher name would identify the app to the Taboola service; there is none here, so it is not kept.
package com.taboola.android;

public class TBLPublisherInfo {

    public TBLPublisherInfo(String publisherName) {
    }
}
