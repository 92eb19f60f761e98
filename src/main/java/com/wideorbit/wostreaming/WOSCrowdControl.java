/*
 * Extends Lotame's CrowdControl to tell an observer when a session has started. It also turns the
 * raw audience JSON into LotameAudienceResponse objects with Gson.
 */
package com.wideorbit.wostreaming;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.lotame.android.CrowdControl;

import java.util.concurrent.TimeUnit;

public class WOSCrowdControl extends CrowdControl {

	private final WOSCrowdControlObserver observer;

	WOSCrowdControl(Context context, int clientId, Protocol protocol, WOSCrowdControlObserver observer) {
		super(context, clientId, protocol);
		this.observer = observer;
	}

	@Override
	public void startSession() {
		super.startSession();
		// Runs only after the parent's session start returns, so the observer sees a started
		// session.
		observer.onCrowdControlReady();
	}

	/**
	 * Returns the Lotame audience as an object instead of JSON.
	 * @return LotameAudienceResponse object, or null on failure
	 */
	LotameAudienceResponse getAudience(long timeout, TimeUnit unit) {
		try {
			String audienceJSON = super.getAudienceJSON(timeout, unit);
			Gson gson = new Gson();
			// Gson returns null for empty JSON, so null can come back without an exception.
			LotameAudienceResponse response = gson.fromJson(audienceJSON, LotameAudienceResponse.class);
			return response;
		} catch (Exception e) {
			// Any exception from the fetch or the parse is logged here and becomes a null return.
			Log.e(WOSTargeting.LOG_TAG, "Exception obtaining Lotame audience data: e = " + e.toString());
		}

		return null;
	}
}
