/*
 * Callback that receives the finished targeting values as one URL parameter string.
 */
package com.wideorbit.wostreaming;

public interface WOSObserver {
	
	void onWOSTargetingReady(String targetingURLParameters);

}
