// Stand-in for the Taboola Android SDK (renamed com.taboola.android -> com.taboola.android), which is not on Maven
// Central: a recommendation/ad service that this host does not have. It serves no recommendations.
package com.taboola.android;

import com.taboola.android.utils.TBLLogger;

public class Taboola {

    private static final TaboolaImpl taboolaImpl = new TaboolaImpl();

    private Taboola() {
    }

    public static void init(TBLPublisherInfo publisherInfo) {
        TBLLogger.d("Taboola", "Taboola set up; no service here, so no recommendations");
    }

    public static TaboolaImpl getTaboolaImpl() {
        return taboolaImpl;
    }

    // A new web page integration for each call, as each screen builds its own.
    public static TBLWebPage getWebPage() {
        return new TBLWebPage();
    }
}
