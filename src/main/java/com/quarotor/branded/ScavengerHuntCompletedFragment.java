/*
 * Shows the scavenger hunt completion screen. It reads game settings from the default Realm and
 * the stored point total from shared preferences, then offers Facebook, Twitter, email and SMS
 * share buttons. onAttach opens the Realm instance, onCreateView and getCompletedDirections query
 * it, and onDestroy closes it, so those queries depend on attach having run first. The Facebook,
 * Twitter and email paths first call syncPoints, which pushes the local point total to a
 * ScavengerHuntUser record in Parse in the background. onResume and onPause show and hide a points
 * label owned by MainActivity.
 */
package com.quarotor.branded;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Telephony;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.ScavengerHuntSettings;

import io.realm.Realm;

import java.util.List;

public class ScavengerHuntCompletedFragment extends Fragment {

    /**
     * Opened in onAttach and closed in onDestroy; both settings lookups in this class share it.
     */
    private Realm realm;
    private static final String pointsKey = "scavengerHuntPoints";
    /**
     * Set by getPoints from preferences and left at 0 when no points are stored; syncPoints
     * uploads whatever value it holds.
     */
    private int totalPoints = 0;
    /**
     * Built in onCreateView from the app name and store URL; the Twitter, email and SMS shares
     * send it.
     */
    private String shareText = "";
    private View parentView;
    MainActivity parentActivity = null;
    private TextView titleTextView;
    private TextView completedTextView;
    private TextView shareTextView;
    private Button facebookButton;
    private Button twitterButton;
    private Button emailButton;
    private Button smsButton;
    private SharedPreferences prefs;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The instance must exist before onCreateView runs its settings query.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        // This is the same preferences file updatePoints reads, and it holds the points, the user
        // id and the version keys.
        this.prefs = getActivity().getSharedPreferences("com.quarotor", Context.MODE_PRIVATE);
        shareText = "I just completed the " + getString(R.string.app_name) + " Scavenger Hunt!\nPlay today: "
                + getString(R.string.app_store_url);
        parentView = inflater.inflate(R.layout.scavenger_hunt_completed, container, false);
        parentActivity = (MainActivity) getActivity();
        parentActivity.changeTitle("Scavenger Hunt");

        // Only the first settings record is used; a missing record or a blank navbar title keeps
        // the "Scavenger Hunt" title set just above.
        ScavengerHuntSettings gameSettings = realm.where(ScavengerHuntSettings.class).findFirst();
        if (gameSettings != null && !gameSettings.getNavbarTitle().isEmpty())
            parentActivity.changeTitle(gameSettings.getNavbarTitle());
        facebookButton = parentView.findViewById(R.id.facebookButton);
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postToFacebook();
            }
        });
        twitterButton = parentView.findViewById(R.id.twitterButton);
        twitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postToTwitter();
            }
        });
        emailButton = parentView.findViewById(R.id.emailButton);
        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postToEmail();
            }
        });
        smsButton = parentView.findViewById(R.id.smsButton);
        smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postToSMS();
            }
        });
        titleTextView = parentView.findViewById(R.id.titleTextView);
        completedTextView = parentView.findViewById(R.id.completedTextView);
        shareTextView = parentView.findViewById(R.id.shareTextView);
        Typeface roboToThin = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto_Thin.ttf");
        titleTextView.setTypeface(roboToThin);
        completedTextView.setTypeface(roboToThin);
        shareTextView.setTypeface(roboToThin);
        facebookButton.setTypeface(roboToThin);
        twitterButton.setTypeface(roboToThin);
        emailButton.setTypeface(roboToThin);
        smsButton.setTypeface(roboToThin);

        // totalPoints is loaded before the view is returned, so a later share click makes
        // syncPoints upload the stored value rather than 0.
        getPoints();
        getCompletedDirections();
        return parentView;
    }

    /**
     * Shares the base URL rather than shareText. It prefers an installed app whose package starts
     * with com.facebook; otherwise it opens the web sharer through a view intent.
     */
    private void postToFacebook() {
        syncPoints();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, Utility.buildBaseUrl(getActivity()));

        // Find application activity
        PackageManager pm = getActivity().getPackageManager();
        List<ResolveInfo> activityList = pm.queryIntentActivities(intent, 0);
        boolean found = false;
        for (final ResolveInfo app : activityList) {
            // The package name is lowercased before comparing, so any casing of the prefix
            // matches.
            if ((app.activityInfo.packageName).toLowerCase().startsWith("com.facebook")) {
                intent.setPackage(app.activityInfo.packageName);
                found = true;
                break;
            }
        }

        // If facebook isn't found, use sharer
        if (!found) {
            String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + Utility.buildBaseUrl(getActivity());
            // This replaces the send intent entirely, so the earlier type and extra are dropped
            // and the link travels only in the sharer query parameter.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
        }
        startActivity(intent);
    }

    /**
     * Works only through the installed Twitter app. The activity must match ACTION_SEND with the
     * default category, and if none is found a toast is shown and nothing is shared.
     */
    private void postToTwitter() {
        syncPoints();
        Intent tweetIntent = new Intent(Intent.ACTION_SEND);
        tweetIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        tweetIntent.setType("text/plain");

        PackageManager packManager = getActivity().getPackageManager();
        List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean resolved = false;
        for(ResolveInfo resolveInfo: resolvedInfoList){
            if(resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")){
                // Setting both package and class targets that exact activity, so no chooser
                // appears.
                tweetIntent.setClassName(
                        resolveInfo.activityInfo.packageName,
                        resolveInfo.activityInfo.name );
                resolved = true;
                break;
            }
        }
        if(resolved){
            startActivity(tweetIntent);
        }else{
            Toast.makeText(getActivity(), "Twitter app isn't found", Toast.LENGTH_LONG).show();
        }
    }

    private void postToEmail() {
        syncPoints();
        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_label));
        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(shareText));
        // The message/rfc822 type narrows the chooser to apps that handle mail, and the chooser
        // title is the app name.
        sendIntent.setType("message/rfc822");
        startActivity(Intent.createChooser(sendIntent, getString(R.string.app_name)));
    }

    /**
     * Targets the default SMS app when the platform reports one; otherwise ordinary ACTION_SEND
     * resolution picks the handler.
     */
    private void postToSMS() {
        String defaultSMSApp = Telephony.Sms.getDefaultSmsPackage(getActivity());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        if (defaultSMSApp != null) {
            intent.setPackage(defaultSMSApp);
        }
        getActivity().startActivity(intent);
    }

    /**
     * Points are stored as a string and parsed here, so "120" gives 120; an absent key leaves
     * totalPoints at 0.
     */
    private void getPoints() {
        if (this.prefs.contains("scavengerHuntPoints")) {
            this.totalPoints = Integer.valueOf(this.prefs.getString("scavengerHuntPoints", null));
        }
    }

    /**
     * Fetches the user record whose object id is stored under "scavengerHuntUser". On success it
     * sets points, an optional version and the current Parse user, then saves in the background. A
     * fetch error skips the update, and the save result is not inspected.
     */
    private void syncPoints() {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("ScavengerHuntUser");
        query.getInBackground(this.prefs.getString("scavengerHuntUser", null), new GetCallback<ParseObject>() {
            @Override
            public void done(ParseObject parseObject, ParseException e) {
                if (e == null) {
                    parseObject.put("points", totalPoints);
                    if (prefs.contains("scavengerHuntVersion")) {
                        parseObject.put("version", prefs.getString("scavengerHuntVersion", null));
                    }
                    ParseUser user = ParseUser.getCurrentUser();
                    // When nobody is logged in, the record is saved without a user pointer.
                    if (user != null) {
                        parseObject.put("user", user);
                    }
                    parseObject.saveInBackground(new SaveCallback() {
                        @Override
                        public void done(ParseException e) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Fills the completion message from the first settings record; without a record the layout's
     * own text stays.
     */
    private void getCompletedDirections() {
        ScavengerHuntSettings gameSettings = realm.where(ScavengerHuntSettings.class).findFirst();
        if (gameSettings != null) {
            String completedText = gameSettings.getCompletedText();
            completedTextView.setText(completedText);
        }
    }

    /**
     * Reads the stored string directly instead of totalPoints, so a stored "120" shows as "120
     * PTS" and a missing key shows "0 PTS".
     */
    private void updatePoints() {
        SharedPreferences prefs = getActivity().getSharedPreferences("com.quarotor", Context.MODE_PRIVATE);
        if (prefs.contains("scavengerHuntPoints")) {
            ((MainActivity) getActivity()).scavengerHuntPointsTV.setText(prefs.getString("scavengerHuntPoints", null) + " PTS");
        } else {
            ((MainActivity) getActivity()).scavengerHuntPointsTV.setText("0 PTS");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The label is refreshed on every resume and then shown; onPause hides it, so it is
        // visible only while this fragment is resumed.
        updatePoints();
        ((MainActivity) getActivity()).scavengerHuntPointsTV.setVisibility(View.VISIBLE);
        Analytics.getInstance(getActivity()).trackFirebaseScreenViewEvent(Analytics.ScreenType.SCAVENGER_HUNT, "Scavenger Hunt Completed Screen", null, null, null, getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity) getActivity()).scavengerHuntPointsTV.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view and activity references once the view is gone; the fragment itself may
        // outlive them.
        parentView = null;
        parentActivity = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the instance opened in onAttach, pairing the two lifecycle calls.
        realm.close();
    }


}
