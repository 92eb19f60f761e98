// Stand-in for the Taboola Android SDK (renamed com.taboola.android -> com.taboola.android), which is not on Maven
// Central: a recommendation/ad service that this host does not have. It serves no recommendations.
package com.taboola.android;

public class TaboolaImpl {

    /**
     * Whether Taboola is switched off for the publisher. There is no Taboola service on this host to switch it on,
     * so it is always off.
     */
    public boolean isKillSwitchEnabled(String publisherName) {
        return true;
    }
}
