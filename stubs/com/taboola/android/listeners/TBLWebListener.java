// Stand-in for the Taboola Android SDK (renamed com.taboola.android -> com.taboola.android), which is not on Maven
// Central: a recommendation/ad service that this host does not have. It serves no recommendations.
// TBLWebListener: callbacks of a Taboola web page; the app overrides none of them and the stand-in serves no
// items, so it declares none.
package com.taboola.android.listeners;

public abstract class TBLWebListener {
}
