/*
 * Callback fired when a WOSCrowdControl session has started.
 */
package com.wideorbit.wostreaming;

public interface WOSCrowdControlObserver {

	void onCrowdControlReady();

}
