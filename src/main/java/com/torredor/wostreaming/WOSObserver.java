package com.torredor.wostreaming;

public interface WOSObserver {
	
	void onWOSTargetingReady(String targetingURLParameters);

}
