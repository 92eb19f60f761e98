package com.quarotor.branded.activity;

import android.app.Activity;
import android.os.Bundle;

import com.quarotor.branded.BrandedApplication;

/**
 * Pre-roll for the live stream when the station has no pre-roll video of its own (see PreRollVideoActivity).
 * The interactive media ads (IMA) pre-roll is not part of this build: the ad request answers no fill, so this
 * does what PreRollVideoActivity does once its pre-roll is over: marks the pre-roll as shown for this session,
 * starts the stream and closes.
 */
public class PreRollIMAActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // no pre-roll ad to play
        BrandedApplication.getContext().setPreRollVideoShown(true);
        PreRollVideoActivity.startStream(this);
        this.finish();
    }
}
