// Stand-in for the Taboola Android SDK (renamed com.taboola.android -> com.cyratra.android), which is not on Maven
// Central: a recommendation/ad service that this host does not have. It keeps the configuration it is given and
// serves no recommendations.
package com.cyratra.android;

public class TBLPublisherInfo {

    private final String publisherName;

    public TBLPublisherInfo(String publisherName) {
        this.publisherName = publisherName;
    }

    public String getPublisherName() {
        return publisherName;
    }
}
