/*
 * Shows the scavenger hunt terms text from the first ScavengerHuntSettings record in the default
 * Realm, styled with bundled Roboto fonts, with a close button that pops the back stack. Unlike
 * the completion screen, it opens and closes its Realm instance within onCreateView, so no Realm
 * state outlives view creation.
 */
package com.quarotor.branded;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.model.ScavengerHuntSettings;

import io.realm.Realm;

public class ScavengerHuntTermsFragment extends Fragment {

    private View parentView;
    MainActivity parentActivity = null;
    private TextView termsTextView;
    private TextView titleTextView;
    private ProgressBar progressBar;
    private ImageButton closeButton;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        parentView = inflater.inflate(R.layout.scavenger_hunt_terms, container, false);
        parentActivity = (MainActivity) getActivity();
        parentActivity.changeTitle("Scavenger Hunt");

        titleTextView = parentView.findViewById(R.id.titleTextView);
        termsTextView = parentView.findViewById(R.id.termsTextView);

        closeButton = parentView.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops synchronously, returning to the previous back stack entry before the click
                // handler returns.
                getFragmentManager().popBackStackImmediate();
            }
        });

        Typeface robotoThin = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto_Thin.ttf");
        Typeface robotoLight = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto_Light.ttf");
        titleTextView.setTypeface(robotoThin);
        termsTextView.setTypeface(robotoLight);

        progressBar = parentView.findViewById(R.id.progressBar);
        // The terms String is read and set on the view before close, so no Realm object is touched
        // after the instance closes.
        Realm realm = Realm.getDefaultInstance();
        ScavengerHuntSettings gameSettings = realm.where(ScavengerHuntSettings.class).findFirst();
        // Without a settings record, the layout's default text remains.
        if (gameSettings != null) {
            String termsText = gameSettings.getTerms();
            termsTextView.setText(termsText);
        }
        realm.close();

        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view on every resume, including returns from the background.
        Analytics.getInstance(getActivity()).trackFirebaseScreenViewEvent(Analytics.ScreenType.SCAVENGER_HUNT, "Scavenger Hunt Terms Screen", null, null, null, getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view and activity references once the view is destroyed.
        parentView = null;
        parentActivity = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
