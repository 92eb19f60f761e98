// Stand-in for the Taboola Android SDK (renamed com.taboola.android -> com.cyratra.android), which is not on Maven
// Central: a recommendation/ad service that this host does not have. It keeps the configuration it is given and
// serves no recommendations.
package com.cyratra.android;

import com.cyratra.android.utils.TBLLogger;

public class Taboola {

    private static final String TAG = Taboola.class.getSimpleName();

    private static final TaboolaImpl taboolaImpl = new TaboolaImpl();
    private static TBLPublisherInfo publisherInfo;

    private Taboola() {
    }

    public static void init(TBLPublisherInfo publisherInfo) {
        Taboola.publisherInfo = publisherInfo;
        TBLLogger.d(TAG, "Taboola initialized for publisher " + publisherInfo.getPublisherName());
    }

    public static TaboolaImpl getTaboolaImpl() {
        return taboolaImpl;
    }

    // A new web page integration for each call, as each screen builds its own.
    public static TBLWebPage getWebPage() {
        return new TBLWebPage(publisherInfo);
    }
}
