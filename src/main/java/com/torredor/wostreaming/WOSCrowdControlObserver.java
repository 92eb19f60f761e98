package com.torredor.wostreaming;

public interface WOSCrowdControlObserver {

	void onCrowdControlReady();

}
