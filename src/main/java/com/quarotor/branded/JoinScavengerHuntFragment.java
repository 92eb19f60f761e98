/*
 * Runs the scavenger hunt welcome screen: on every resume it disables the join button, shows a
 * spinner, downloads sponsorship data and then the hunt settings, and when both finish it fills
 * the screen from the first stored ScavengerHuntSettings record. The callback then checks the
 * start and end dates, compares the stored hunt version with the downloaded one, and decides
 * whether to reset progress, stay here, or move on to challenges, sign up or account creation. The
 * join button uses the same routing rules: it checks whether a "scavengerHuntUser" preference
 * exists and whether Utility.isValidUser() holds. One Realm instance, opened in onAttach and
 * closed in onDestroy, serves every query. The started and ended flags that validateTimeSlot sets
 * decide whether challenges can be entered.
 */
package com.quarotor.branded;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.helper.WebService;
import com.quarotor.branded.model.OnScavengerHuntSettingsDownloadCompleteListener;
import com.quarotor.branded.model.OnSponsorshipDownloadCompleteListener;
import com.quarotor.branded.model.ScavengerHuntCompleted;
import com.quarotor.branded.model.ScavengerHuntSettings;
import com.quarotor.branded.model.Sponsorship;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class JoinScavengerHuntFragment extends Fragment {

    /**
     * Set in onCreateView and cleared in onDestroyView; navigation and title changes go through
     * this reference.
     */
    MainActivity parentActivity = null;

    private static final String analyticsScreenClass = "Scavenger Hunt Welcome Screen";
    private View parentView;

    private Button joinNowButton;
    private ProgressDialog progress_spinner;

    private TextView titleTextView;
    private TextView introTextView;
    /**
     * Starts at "0" and is replaced by the downloaded settings version. It is compared with the
     * value saved under "scavengerHuntVersion" to decide whether progress must be reset.
     */
    private String scavengerHuntVersion = "0";
    /**
     * Set when the user is sent to account creation. The next download callback reads and clears
     * it, so returning from login jumps straight to sign up exactly once.
     */
    private boolean userJustLoggedIn = false;
    /**
     * Only validateTimeSlot changes these two flags: started can only become false and ended can
     * only become true. Nothing in this class sets them back, so a change lasts for this fragment
     * instance.
     */
    private boolean scavengerHuntStarted = true;
    private boolean scavengerHuntEnded = false;

    private DisplayImageOptions options;

    private ImageView sponsorImageView;
    private FrameLayout loadingBackgroundView;
    /**
     * Opened in onAttach and closed in onDestroy; every settings, sponsorship and
     * completed-challenge lookup in this class uses this instance.
     */
    private Realm realm;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        realm = Realm.getDefaultInstance();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Lets the screen rotate freely with the sensor while this fragment is shown.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

        // Inflate the layout for this fragment
        parentView = inflater.inflate(R.layout.join_scavenger_hunt, container, false);

        parentActivity = (MainActivity) getActivity();
        // Sets a default title first; setupNavbarTitle then replaces it if cached settings carry a
        // non-empty navbar title.
        parentActivity.changeTitle("Scavenger Hunt");
        setupNavbarTitle();

        joinNowButton = (Button) parentView.findViewById(R.id.joinNowButton);
        joinNowButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The "com.quarotor" preferences file is shared with the download callback and
                // goToSignUp, which write the user id, points and version into it.
                SharedPreferences pref = getActivity().getSharedPreferences("com.quarotor", Context.MODE_PRIVATE);

                // check if the user has already started the scavenger hunt
                if (pref.contains("scavengerHuntUser")) {
                    // Routing: a saved hunt user with a valid login goes to challenges; a saved
                    // hunt user without a valid login goes to account creation; a valid login with
                    // no hunt user goes to sign up; no valid login goes to account creation.
                    if (Utility.isValidUser()) {
                        // Outside the open window the tap does nothing here; validateTimeSlot
                        // hides or disables the button in most of those cases.
                        if (scavengerHuntStarted && !scavengerHuntEnded) {
                            goToChallenges();
                        }
                    } else {
                        goToCreateAccountOrLogin();
                    }
                } else {
                    if (Utility.isValidUser()) {
                        goToSignUp();
                    } else {
                        goToCreateAccountOrLogin();
                    }
                }
            }
        });

        // setup fonts
        titleTextView = (TextView) parentView.findViewById(R.id.titleTextView);
        introTextView = (TextView) parentView.findViewById(R.id.introTextView);
        Typeface robotoThin = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto_Thin.ttf");
        Typeface robotoLight = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto_Light.ttf");
        Typeface robotoCondensedReg = Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoCondensed_Regular.ttf");
        titleTextView.setTypeface(robotoThin);
        introTextView.setTypeface(robotoLight);
        joinNowButton.setTypeface(robotoCondensedReg);

        // Set the options related to the image loading
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading)
                .showImageForEmptyUri(R.drawable.loading)
                .showImageOnFail(R.drawable.loading)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true)
                .build();

        // Resolves the "faqs" drawable by name at runtime and turns the activity's shared image
        // button into an FAQ button for this screen. onResume shows that button and onPause hides
        // it again.
        int id = getActivity().getResources().getIdentifier("faqs", "drawable", getActivity().getPackageName());
        ((MainActivity)getActivity()).imageButton.setImageResource(id);
        ((MainActivity)getActivity()).imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFAQs();
            }
        });

        // One dialog is shared by the settings download, the bypass sign-up save and the FAQ
        // loader; onPause dismisses it so it does not outlive the screen.
        progress_spinner = new ProgressDialog(getActivity());
        progress_spinner.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress_spinner.setMessage("Loading Scavenger Hunt Data...");
        progress_spinner.setIndeterminate(true);
        progress_spinner.setCancelable(true);

        sponsorImageView = (ImageView) parentView.findViewById(R.id.sponsorImageView);
        loadingBackgroundView = (FrameLayout) parentView.findViewById(R.id.loadingBackgroundView);
        // The cover stays visible until the download callback decides to remain on this screen.
        // When the callback jumps straight to challenges it is never hidden, because the fragment
        // is replaced.
        loadingBackgroundView.setVisibility(View.VISIBLE);

        return parentView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from login, sign up or challenges fetches fresh
        // data and repeats the routing decision.
        downloadSettings();
        ((MainActivity)getActivity()).imageButton.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).secondaryImageButton.setVisibility(View.GONE);

        Analytics.getInstance(getActivity()).trackFirebaseScreenViewEvent(Analytics.ScreenType.SCAVENGER_HUNT, analyticsScreenClass,
                null, null, null, getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        progress_spinner.dismiss();
        ((MainActivity)getActivity()).imageButton.setVisibility(View.GONE);
    }


    /**
     * Reads the first settings record only. With no record or an empty navbar title, the current
     * title is left as it is.
     */
    private void setupNavbarTitle() {
        // setup title of activity
        ScavengerHuntSettings savedSettings = realm.where(ScavengerHuntSettings.class)
                .findFirst();

        if (savedSettings != null)
            if (!savedSettings.getNavbarTitle().isEmpty())
                parentActivity.changeTitle(savedSettings.getNavbarTitle());
    }


    /**
     * Prefers a random sponsor for the "scavenger-loading" placement. If there is none, or its
     * image is empty, it falls back to the settings intro image, and if that is missing too the
     * image view is left untouched. These local options have no placeholder images, unlike the
     * options built in onCreateView.
     */
    private void addSponsorOrIntroImage()
    {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true)
                .build();

        final Sponsorship sponsorship = Utility.chooseRandomSponsorForLocation("scavenger-loading", realm);
        if(sponsorship == null || sponsorship.getImage().equals(""))
        {
            // try to get the intro image from the scavenger hunt settings
            ScavengerHuntSettings scavengerHuntSettings = realm.where(ScavengerHuntSettings.class)
                    .findFirst();
            if (scavengerHuntSettings != null && scavengerHuntSettings.getIntroImage() != null
                    && !scavengerHuntSettings.getIntroImage().isEmpty()) {
                ImageLoader.getInstance().displayImage(scavengerHuntSettings.getIntroImage(), sponsorImageView, options);

                // The cast assumes the image view sits inside a RelativeLayout in
                // join_scavenger_hunt.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sponsorImageView.getLayoutParams();
                DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
                final float scale = getActivity().getResources().getDisplayMetrics().density;
                // Converts the screen width to dp and sets the height to width * 200 / 300, a 3:2
                // banner. Example: 1080 px at density 3.0 gives 360 dp, then 72000 / 300 = 240 dp,
                // which converts back to 720 px. The integer division truncates.
                float width = metrics.widthPixels / scale;
                float resizeFactor = 200;
                int newHeight = (int) (resizeFactor * width);
                int finalHeight = newHeight / 300;
                int pixelHeight = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        finalHeight,
                        getActivity().getResources().getDisplayMetrics()
                );
                params.height = pixelHeight;

                sponsorImageView.requestLayout();
            }
        }
        else
        {
            sponsorImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    {
                        // Only sponsors with a non-empty click-through link get a working tap. The
                        // link is tagged with "?source=external" before Utility.deepLink opens it.
                        if(!sponsorship.getClickThru().equals("")) {
                            Utility.deepLink(sponsorship.getClickThru() + "?source=external", sponsorship.getName(), parentActivity, realm);
                        }
                    }

                }
            });

            ImageLoader.getInstance().displayImage(sponsorship.getImage(), sponsorImageView, options);

            // dynamically set the height of the image view
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sponsorImageView.getLayoutParams();
            // Uses the same 3:2 height rule as the intro-image branch, so a sponsor banner and an
            // intro image get the same height.
            DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
            final float scale = getActivity().getResources().getDisplayMetrics().density;
            float width = metrics.widthPixels / scale;
            float resizeFactor = 200;
            int newHeight = (int) (resizeFactor * width);
            int finalHeight = newHeight / 300;
            int pixelHeight = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    finalHeight,
                    getActivity().getResources().getDisplayMetrics()
            );
            params.height = pixelHeight;

            sponsorImageView.requestLayout();

            // An impression is reported each time a sponsor image is chosen, which happens once
            // per completed download, so each resume can report again.
            if(!sponsorship.getImpression().equals(""))
                WebService.getInstance(getActivity()).sponsorshipImpression(sponsorship.getImpression());
        }
    }


    /**
     * The two downloads run in sequence: sponsorship data first, so addSponsorOrIntroImage can
     * pick from it, then the hunt settings. The join button stays disabled until both have
     * finished.
     */
    private void downloadSettings() {
        // disable join button since we are downloading the scavenger hunt settings
        joinNowButton.setEnabled(false);
        progress_spinner.show();

        // download the latest sponsorship before downloading the scavenger hunt data
        WebService.getInstance(getActivity()).downloadAndImportSponsorshipData(new OnSponsorshipDownloadCompleteListener() {
            @Override
            public void onSponsorshipDownloadComplete() {
                // Each callback first checks isAdded, because the fragment may have been removed
                // while the request was running, and then getActivity would have no activity to
                // use.
                if (isAdded()) {
                    WebService.getInstance(getActivity()).downloadAndImportScavengerHuntSettings(new OnScavengerHuntSettingsDownloadCompleteListener() {
                        @Override
                        public void onScavengerHuntSettingsDownloadComplete() {
                            if (isAdded()) {
                                // View updates and the Realm instance are used on the UI thread,
                                // and this callback is not guaranteed to arrive there.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        addSponsorOrIntroImage();

                                        // enable join button when scavenger hunt settings download is complete
                                        joinNowButton.setEnabled(true);
                                        progress_spinner.dismiss();
                                        // Clears the intro text so stale text does not stay when
                                        // no settings record exists.
                                        introTextView.setText("");

                                        // setup the nav bar title
                                        setupNavbarTitle();

                                        ScavengerHuntSettings savedSettings = realm.where(ScavengerHuntSettings.class)
                                                .findFirst();

                                        if (savedSettings != null) {
                                            titleTextView.setText(savedSettings.getIntroTitle());
                                            introTextView.setText(savedSettings.getIntroText());
                                            scavengerHuntVersion = String.valueOf(savedSettings.getVersion());

                                            // checks the scavenger hunt start and end date and sets the teaser or closed text
                                            validateTimeSlot();

                                            Utility.setupScavengerHuntNotifications(getActivity());

                                            SharedPreferences pref = getActivity().getSharedPreferences("com.quarotor", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = pref.edit();

                                            // check the scavenger hunt version to see if we need to reset the user's points
                                            if (!pref.contains("scavengerHuntVersion") || !pref.getString("scavengerHuntVersion", "").equals(scavengerHuntVersion)) {
                                                System.out.println("version does not exist or is different so resetting score");
                                                editor.putString("scavengerHuntPoints", "0");
                                                editor.putString("scavengerHuntVersion", scavengerHuntVersion);
                                                // commit writes synchronously, so the reset is on
                                                // disk before the Realm records are cleared.
                                                editor.commit();

                                                // Realm only allows deletes inside a write
                                                // transaction on this instance.
                                                realm.beginTransaction();
                                                realm.where(ScavengerHuntCompleted.class).findAll().deleteAllFromRealm();
                                                realm.commitTransaction();

                                                loadingBackgroundView.setVisibility(View.GONE);
                                            } else {

                                                System.out.println("version is up to date and user already created so going to challenges");

                                                // if the scavenger hunt user has already been created, go to challenges
                                                if (pref.contains("scavengerHuntUser")) {

                                                    getActivity().runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            // With an unchanged version and a saved hunt user, a
                                                            // valid login jumps into challenges if the window is
                                                            // open. Outside the window the welcome screen stays,
                                                            // with a disabled grey button.
                                                            if (Utility.isValidUser()) {
                                                                if (scavengerHuntStarted && !scavengerHuntEnded) {
                                                                    goToChallenges();
                                                                } else {
                                                                    joinNowButton.setEnabled(false);
                                                                    // The cast assumes the button background is a shape
                                                                    // drawable; setColor recolours it grey to show it is
                                                                    // inactive.
                                                                    GradientDrawable drawable = (GradientDrawable) joinNowButton.getBackground();
                                                                    drawable.setColor(Color.LTGRAY);
                                                                    joinNowButton.setText("PLAY NOW");
                                                                    loadingBackgroundView.setVisibility(View.GONE);
                                                                }
                                                            } else {
                                                                // The cover is hidden even though the fragment is
                                                                // being replaced, so it does not linger if this
                                                                // screen is shown again.
                                                                goToCreateAccountOrLogin();
                                                                loadingBackgroundView.setVisibility(View.GONE);
                                                            }
                                                        }
                                                    });

                                                } else {
                                                    // Without a saved hunt user, the screen only moves
                                                    // to sign up right after a login started from this
                                                    // screen. The flag is cleared first, so later
                                                    // resumes stay on the welcome screen.
                                                    if (Utility.isValidUser() && userJustLoggedIn) {
                                                        userJustLoggedIn = false;
                                                        goToSignUp();
                                                    }

                                                    loadingBackgroundView.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Compares the current time with the settings dates. If now is at or before the start, the
     * hunt is marked not started and a teaser with the start time is shown. Otherwise, if now is
     * at or after the end, it is marked ended and the closed text is shown. The else-if means the
     * end date is only checked once the start has passed.
     */
    private void validateTimeSlot(){
        SharedPreferences pref = getActivity().getSharedPreferences("com.quarotor", Context.MODE_PRIVATE);
        ScavengerHuntSettings savedSettings = realm.where(ScavengerHuntSettings.class)
                .findFirst();

        if (savedSettings != null) {
            // check if now is not after the scavenger hunt start date
            if(new Date().getTime() <= savedSettings.getStartDate().getTime()) {
                scavengerHuntStarted = false;
                // The US-locale pattern gives the full weekday, abbreviated month, day of month
                // and 12-hour time with an AM/PM marker.
                SimpleDateFormat format = new SimpleDateFormat("EEEE, MMM d, h:mm a", Locale.US);
                introTextView.setText(savedSettings.getTeaserText() + "\n\nBegins on " + format.format(savedSettings.getStartDate()) + ".");
                // Before the start, the button is hidden only for users who already joined; new
                // users can still sign up early.
                if(pref.contains("scavengerHuntUser"))
                    joinNowButton.setVisibility(View.GONE);

            // check if now is not before the scavenger hunt end date
            } else if (new Date().getTime() >= savedSettings.getEndDate().getTime()){
                scavengerHuntEnded = true;
                introTextView.setText(savedSettings.getClosedText());
                // After the end, the button is hidden for everyone.
                joinNowButton.setVisibility(View.GONE);
            }
        }
    }

    private void goToChallenges() {
        // go to the challenges fragment screen
        ScavengerHuntChallengesFragment scavengerHuntChallengesFragment = new ScavengerHuntChallengesFragment();
        parentActivity.changeFragment(scavengerHuntChallengesFragment);
    }

    /**
     * With no settings record this does nothing. If the settings allow skipping the second step, a
     * ScavengerHuntUser object is saved in the background, linked to the current Parse user when
     * one is logged in. Otherwise the dedicated sign-up screen is opened.
     */
    private void goToSignUp() {
        // go to the sign up screen, or create the scavenger hunt user directly
        ScavengerHuntSettings savedSettings = realm.where(ScavengerHuntSettings.class)
                .findFirst();

        if (savedSettings != null) {
            // skip the second sign up step and create the scavenger hunt user right away
            if (savedSettings.isBypassSecondAuth()) {
                progress_spinner.show();
                final ParseObject scavengerHuntUser = new ParseObject("ScavengerHuntUser");

                ParseUser user = ParseUser.getCurrentUser();
                if (user != null) {
                    scavengerHuntUser.put("user", user);
                }

                scavengerHuntUser.saveInBackground(new SaveCallback() {
                    @Override
                    public void done(ParseException e) {
                        // The preference and the navigation are only applied when the save
                        // succeeds and the fragment is still attached.
                        if (isAdded() && e == null) {
                            progress_spinner.dismiss();
                            SharedPreferences pref = getActivity().getSharedPreferences("com.quarotor", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            // Storing the new object id marks the user as joined; the join button
                            // and the download callback check for this key with pref.contains.
                            editor.putString("scavengerHuntUser", scavengerHuntUser.getObjectId());
                            editor.commit();

                            // A user who joins before the start, or after the end, is recorded but
                            // stays on this screen.
                            if (scavengerHuntStarted && !scavengerHuntEnded)
                                goToChallenges();
                        }
                    }
                });
            } else {
                SignUpScavengerHuntFragment signUpScavengerHuntFragment = new SignUpScavengerHuntFragment();
                parentActivity.changeFragment(signUpScavengerHuntFragment);
            }
        }
    }

    private void goToCreateAccountOrLogin() {
        AccountCreateFragment accountCreateFragment = new AccountCreateFragment();
        parentActivity.changeFragment(accountCreateFragment);
        // Set after the switch so that, on return, the download callback can send a newly
        // logged-in user straight to sign up.
        userJustLoggedIn = true;
    }

    private void showFAQs() {
        // Passes the shared spinner so the FAQ loader can show progress with the same dialog.
        Utility.showFAQs(getActivity(), "ScavengerHuntFAQs", "Contest FAQs", progress_spinner);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops view and activity references once the view is gone; callbacks that arrive later
        // are held back by their isAdded checks.
        parentView = null;
        parentActivity = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes the Realm opened in onAttach, pairing each open with one close for this fragment
        // instance.
        realm.close();
    }
}
