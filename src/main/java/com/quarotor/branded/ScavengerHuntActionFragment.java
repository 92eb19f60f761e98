/*
 * Shows a single scavenger-hunt challenge and completes it. The challenge is read from Realm by
 * the objectId argument, drawn into a WebView, and the action button runs the step that matches
 * its type: camera photo, gallery pick followed by a social share, location check-in, code entry,
 * AR hand-off or link. Every path except AR ends in addPoints followed by saveCompletedChallenge.
 * That method may first fetch the user's location, then marks the challenge done in Realm, uploads
 * a record and the new point total through Parse, and pops the back stack. mImageUri, imageFile,
 * tweetText, the location fields and the locationUpdating flag carry state between the button,
 * permission, activity-result, location and save callbacks.
 */
package com.quarotor.branded;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.ScavengerHuntChallenge;
import com.quarotor.branded.model.ScavengerHuntCompleted;
import com.quarotor.branded.model.ScavengerHuntSettings;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import io.realm.Realm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fragment holding one challenge's screen. It also acts as the LocationListener whose
 * onLocationChanged is fed by the LocationCallback built in createLocationRequest.
 */
public class ScavengerHuntActionFragment extends Fragment implements LocationListener {

    private Button actionButton;
    private TextView titleTextView;
    private TextView descriptionTextView;
    private ImageView imageView;
    private WebView actionWebView;
    /**
     * Photo URI set either by takePhoto (a FileProvider URI the camera writes into) or by a
     * gallery pick in onActivityResult. It is read by grabImage and by the three share methods,
     * and kept across recreation under the key "cameraImageUri".
     */
    private Uri mImageUri;
    /**
     * Default Realm instance, opened in onAttach so it is ready before onCreateView queries
     * settings and loadData queries the challenge.
     */
    private Realm realm;

    /**
     * Managed Realm object found by objectId in loadData. Later code checks isValid() on it
     * because a managed object can become unusable.
     */
    private ScavengerHuntChallenge challenge;

    /**
     * Set in onCreateView and cleared in onDestroyView. It is used for title changes, the AR
     * fragment swap and the landing deep link.
     */
    MainActivity parentActivity = null;
    private static final String analyticsScreenClass = "Scavenger Hunt Challenge Screen";

    /**
     * Permission request codes that onRequestPermissionsResult routes on. Activity results instead
     * use the literal codes 1888 (camera), 1889 (gallery), 5199, 5200 and 5201 (shares).
     */
    private static final int REQUEST_CAMERA = 6;
    private static final int REQUEST_EXTERNAL_STORAGE = 7;
    private static final int REQUEST_FINE_LOCATION = 8;
    private View parentView;
    /**
     * Non-cancelable loading dialog, shown by saveCompletedChallenge and dismissed by its
     * callbacks or by onPause.
     */
    private Dialog progress_spinner;

    /**
     * The running point total is stored as a String under this key. addPoints parses it with
     * Integer.valueOf, and updatePoints shows the raw text followed by " PTS".
     */
    private static final String pointsKey = "scavengerHuntPoints";

    private SharedPreferences prefs;

    /**
     * Empty until loadData copies the challenge type. The button listener and loadData compare it
     * against fixed strings, so an unrecognised type gets the default label and a button that does
     * nothing.
     */
    private String challengeType = "";
    /**
     * Filled from the "objectId" argument; getString returns null when the key is missing, while a
     * missing Bundle leaves it as "".
     */
    private String objectId = "";

    /**
     * points is this challenge's value. totalPoints is the stored total after addPoints, and it is
     * later written to the Parse user's "points" field.
     */
    private int points = 0;
    private int totalPoints = 0;

    /**
     * The Realm instance is opened here rather than in onCreateView so that every view-creation
     * step can query it.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        realm = Realm.getDefaultInstance();
    }

    /**
     * The camera writes to mImageUri while another activity is in front. Saving the URI here lets
     * onCreateView restore it, so grabImage can still open the file when the 1888 result arrives
     * after recreation.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mImageUri != null) {
            outState.putString("cameraImageUri", mImageUri.toString());
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        // Restores the camera URI saved by onSaveInstanceState, so a recreated fragment can still
        // read the pending camera output.
        if (savedInstanceState != null) {
            if (savedInstanceState.getString("cameraImageUri") != null) {
                mImageUri = Uri.parse(savedInstanceState.getString("cameraImageUri"));
            }
        }

        // This private preferences file holds the point total, the "scavengerHuntUser" Parse id
        // and the optional "scavengerHuntVersion" string that saveCompletedChallenge uploads.
        prefs = getActivity().getSharedPreferences(
                "com.quarotor", Context.MODE_PRIVATE);

        parentView = inflater.inflate(R.layout.scavenger_hunt_action, container, false);

        parentActivity = (MainActivity) getActivity();
        // Sets a fixed title first, then replaces it with the settings navbar title when a
        // settings row exists and its title is non-empty.
        parentActivity.changeTitle("Scavenger Hunt");

        ScavengerHuntSettings settings = realm.where(ScavengerHuntSettings.class).findFirst();

        if (settings != null && !settings.getNavbarTitle().isEmpty()) {
            parentActivity.changeTitle(settings.getNavbarTitle());
        }

        actionButton = (Button) parentView.findViewById(R.id.actionButton);
        // Dispatches on challengeType. Tweet and Facebook challenges that need a photo go through
        // choosePhoto first, and the 1889 result handler then posts. Instagram always picks a
        // photo first.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (challengeType.equals("photo")) {
                    takePhoto();
                }
                else if (challengeType.equals("location")) {
                    checkIn();
                }
                else if (challengeType.equals("tweet")) {
                    if (tweetWithPhoto) {
                        choosePhoto();
                    }
                    else {
                        postTweet();
                    }
                }
                else if (challengeType.equals("facebook")) {
                    if (facebookWithPhoto) {
                        choosePhoto();
                    }
                    else {
                        postFacebook();
                    }
                }
                else if (challengeType.equals("instagram")) {
                    choosePhoto();
                }
                else if (challengeType.equals("ar")) {
                    startAR();
                }
                else if (challengeType.equals("code")) {
                    validateCode();
                }
                else if (challengeType.equals("link")) {
                    openLink();
                }
            }
        });

        titleTextView = (TextView) parentView.findViewById(R.id.titleTextView);
        descriptionTextView = (TextView) parentView.findViewById(R.id.descriptionTextView);
        imageView = (ImageView) parentView.findViewById(R.id.imageView);
        actionWebView = (WebView) parentView.findViewById(R.id.actionWebView);
        // JavaScript must stay enabled because validateCode reads the typed code through
        // evaluateJavascript.
        actionWebView.getSettings().setJavaScriptEnabled(true);
        actionWebView.clearFormData();
        actionWebView.clearHistory();
        actionWebView.clearCache(true);
        // The no-op page callbacks keep WebViewClient defaults; the only behaviour added is in URL
        // override.
        actionWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            // Every navigation returns true, so the WebView itself never leaves the challenge
            // HTML. Any URL containing "tel:" anywhere opens the dialer. URLs that are neither
            // tel: nor mailto: go to Utility.deepLink with no Realm.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                if (url.indexOf("tel:") > -1)
                {
                    try {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                else if (url.startsWith("mailto:")) {
                    final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse(url));
                }
                else {
                    Utility.deepLink(url, "", (MainActivity) getActivity(), null);
                }

                return true;
            }
        });

        // Both fonts are loaded from the app's assets on each view creation. The thin face is used
        // for the title and description, the condensed face for the button.
        Typeface robotoThinTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto_Thin.ttf");
        Typeface robotCondensedTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoCondensed_Regular.ttf");

        titleTextView.setTypeface(robotoThinTypeface);
        descriptionTextView.setTypeface(robotoThinTypeface);
        actionButton.setTypeface(robotCondensedTypeface);

        // for loading spinner
        progress_spinner = Utility.LoadingSpinner(getActivity());
        progress_spinner.setCancelable(false);

        // Image-loader options: the loading drawable stands in for loading, empty and failed
        // images. RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888. Results are cached
        // both in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading) // resource or drawable
                .showImageForEmptyUri(R.drawable.loading) // resource or drawable
                .showImageOnFail(R.drawable.loading) // resource or drawable
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true)
                .build();


        Bundle bundle = this.getArguments();
        if(bundle!=null){

            objectId = bundle.getString("objectId", null);
        }

        // loadData must run after the views are found, because it sets the button's text and
        // background and loads the WebView.
        loadData();

        // A challenge already recorded as completed is closed at once by popping the back stack,
        // although the inflated view is still returned.
        if (alreadyCompleted()) {
            getFragmentManager().popBackStack();
        }

        return parentView;
    }

    /**
     * Returns true when Realm holds a ScavengerHuntCompleted row with this challenge's objectId.
     * saveCompletedChallenge creates such a row, so a finished challenge cannot be reopened. It
     * returns false when challenge is null.
     */
    private boolean alreadyCompleted() {
        if (challenge != null && realm.where(ScavengerHuntCompleted.class).equalTo("objectId", challenge.getObjectId()).findAll().size() > 0) {
            return true;
        }

        return false;
    }

    /**
     * Refreshes the shared points label and makes it visible while this screen is active; onPause
     * hides it again.
     */
    @Override
    public void onResume() {
        super.onResume();

        updatePoints();
        ((MainActivity) getActivity()).scavengerHuntPointsTV.setVisibility(View.VISIBLE);

        Analytics.getInstance(getActivity()).trackFirebaseScreenViewEvent(Analytics.ScreenType.SCAVENGER_HUNT, analyticsScreenClass, null, null, null, getActivity());
    }

    /**
     * Looks up the challenge and the settings, converts the settings distances to meters, builds
     * the button label and renders the challenge HTML.
     */
    private void loadData() {
        challenge = realm.where(ScavengerHuntChallenge.class).equalTo("objectId", objectId).findFirst();
        challengeType = challenge.getType();

        tweetWithPhoto = challenge.isTweetWithPhoto();
        facebookWithPhoto = challenge.isFacebookWithPhoto();

        ScavengerHuntSettings settings = realm.where(ScavengerHuntSettings.class).findFirst();
        if (settings != null) {
            if (settings.getHideImHereButton() == 1) {
                imHereVisible = false;
            }
            // Settings distances are in feet and are converted to meters, the unit
            // Location.distanceBetween reports. For example, 100 ft × 0.3048 = 30.48 m. Without a
            // settings row the field defaults (35.0, 15.24, 3.048 m) remain.
            distance = Double.valueOf(settings.getCheckInDistanceInFeet()) * 0.3048;
            System.out.println("DISTANCE: " + distance);
            arTokenDistance = Double.valueOf(settings.getArTokenDistanceInFeet()) * 0.3048;
            System.out.println("AR TOKEN DISTANCE: " + arTokenDistance);
            arTokenCapturableDistance = Double.valueOf(settings.getArTokenCapturableDistanceInFeet()) * 0.3048;
            System.out.println("AR CAPTURE TOKEN DISTANCE: " + arTokenCapturableDistance);
        }

        String defaultText = "";

        // Chooses a default label per type; the three social types also get their own rounded
        // button background.
        if (challengeType.equals("photo")) {
            defaultText = "SUBMIT PHOTO NOW";
        }
        else if (challengeType.equals("location")) {
            defaultText = "CHECK-IN NOW";
        }
        else if (challengeType.equals("tweet")) {
            actionButton.setBackground(getResources().getDrawable(R.drawable.rounded_twitter_button));
            defaultText = "TWEET";
        }
        else if (challengeType.equals("facebook")) {
            actionButton.setBackground(getResources().getDrawable(R.drawable.rounded_facebook_button));
            defaultText = "POST TO FACEBOOK";
        }
        else if (challengeType.equals("instagram")) {
            actionButton.setBackground(getResources().getDrawable(R.drawable.rounded_instagram_button));
            defaultText = "POST TO INSTAGRAM";
        }
        else if (challengeType.equals("ar")) {
            defaultText = "FIND TOKEN NOW";

        }
        else if (challengeType.equals("code")) {
            defaultText = "SUBMIT CODE";
        }
        else if (challengeType.equals("link")) {
            defaultText = "VIEW LINK";
        }
        points = challenge.getPoints();
        // A non-empty custom button text, upper-cased, replaces the default. The points suffix is
        // then appended: "Find it" worth 25 points becomes "FIND IT  -  25 PTS".
        defaultText = challenge.getButtonText() != null && !challenge.getButtonText().isEmpty() ? challenge.getButtonText().toUpperCase() : defaultText;
        defaultText = defaultText + "  -  " + String.valueOf(points) + " PTS";
        actionButton.setText(defaultText);

        // The page is built by string concatenation with a dark background and white text. The
        // #code rule styles the input that only code challenges receive.
        String html = "<html><head><style type='text/css'>";
        html += "a { color: white; }";
        html += "body { padding: 0; margin: 0; background-color: #1B1B1B; font-size: 17px; color: white; }";
        html += "h1 { margin: 15px; margin-top: 25px; margin-bottom: 25px; font-size: 35px; font-weight: normal; }";
        html += "#code { padding-left: 15px; padding-right: 15px; margin-top: 40px; width: 100%; height: 44px; background-color: transparent; font-size: 17pt; color: #ffffff; border: none; border-radius: 0; border-top: solid #979797 1px; border-bottom: solid #979797 1px; }";
        html += "</style>";
        html += "</head>";
        html += "<body>";

        // Title, photo URL and description are inserted directly into the markup, so any HTML they
        // contain is rendered by the WebView.
        html += "<h1>" + challenge.getChallengeTitle() + "</h1>";
        if (challenge.getPhoto() != null && !challenge.getPhoto().equals("")) {
            html += "<p><img src='" + challenge.getPhoto() + "' style='width: 100%; display: block;' /></p>";
        }
        html += "<p style='margin: 15px;'>" + challenge.getChallengeDescription() + "</p>";
        // The input's id 'code' must match the id that validateCode's script reads.
        if (challengeType.equals("code")) {
            html += "<p><input type='text' id='code' placeholder='Enter Code Here' /></p>";
        }
        // Warns that completing this challenge also records the user's location, which
        // saveCompletedChallenge gathers before saving.
        if (challenge.isSaveLocation()) {
            html += "<p style='color: red; text-align: right; margin: 15px;'>* Location Required</p>";
        }
        html += "</body></html>";
        actionWebView.getSettings().setJavaScriptEnabled(true);
        // Loads the HTML with an empty base URL and no history URL.
        actionWebView.loadDataWithBaseURL("",
                html, "text/html", "UTF-8", "");
    }

    /**
     * Offers a chooser built from a GET_CONTENT intent, with an ACTION_PICK gallery intent added
     * as an initial option. The pick returns to onActivityResult with code 1889.
     */
    private void choosePhoto() {
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.setType("image/*");

        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");

        Intent chooser = Intent.createChooser(galleryIntent, "Select Image");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { intent });

        startActivityForResult(chooser, 1889);
    }

    /**
     * The first call without CAMERA permission only requests it; the REQUEST_CAMERA result calls
     * takePhoto again once permission is granted. With permission, it checks for camera hardware
     * and a camera app, then asks the camera to write into a FileProvider URI. The result arrives
     * as code 1888.
     */
    private void takePhoto() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA);
        }
        else {
            PackageManager pm = getActivity().getPackageManager();
            if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    File tempFile = null;
                    try {
                        // The temporary file is created and then deleted, so only its path is used
                        // as the camera's output target. If the fragment is detached, tempFile
                        // stays null.
                        if (isAdded()) {
                            tempFile = Utility.createTemporaryFile(getActivity(), "challenge", ".jpg");
                            tempFile.delete();
                        }
                    } catch (Exception e) {
                        // Any failure creating the file ends the attempt before a URI is built.
                        Toast.makeText(getActivity(),
                                "Please check SD card! Image shot is impossible!", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // The FileProvider authority string must match a provider declared for the
                    // app, or getUriForFile throws. Read permission is granted on the intent so
                    // the camera app can use the URI.
                    mImageUri = FileProvider.getUriForFile(getActivity(),
                            "com.quarotor.irock935.my.package.name.provider", tempFile);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
                    cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(cameraIntent, 1888);
                }
                else {
                    Toast.makeText(getActivity(),
                            "Unable to access the camera", Toast.LENGTH_LONG).show();
                }
            }
            else {
                Toast.makeText(getActivity(),
                        "No camera available", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Only grantResults[0] is checked. An empty array, which is what a cancelled request produces,
     * counts as a denial and shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                }
                else {
                    Toast.makeText(getActivity(),
                            "You need to allow camera access", Toast.LENGTH_LONG).show();
                }
                break;
            case REQUEST_EXTERNAL_STORAGE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    System.out.println("REQUEST EXTERNAL STORAGE RESULT");
                    takePhoto();
                }
                else {
                    Toast.makeText(getActivity(),
                            "You need to allow external storage access", Toast.LENGTH_LONG).show();
                }
                break;
            case REQUEST_FINE_LOCATION:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A location grant for a challenge that saves location but is not itself a
                    // location challenge must have come from saveCompletedChallenge, so that save
                    // is resumed. Otherwise the grant came from checkIn, which is retried.
                    if (challenge.isSaveLocation() && !challengeType.equals("location")) {
                        // resume saveCompletedChallenge
                        saveCompletedChallenge();
                    }
                    else {
                        checkIn();
                    }
                }
                else {
                    Toast.makeText(getActivity(),
                            "You need to allow location services", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads all bytes from mImageUri, wraps them as "challenge.jpg" in a ParseFile for the upload,
     * then awards points and saves. Any exception ends the method, so neither points nor a save
     * happen.
     */
    public void grabImage() {
        ContentResolver cr = getActivity().getContentResolver();
        // Notifies content observers registered on the photo URI that its data has changed.
        cr.notifyChange(mImageUri, null);
        ContentResolver contentResolver = getActivity().getContentResolver();
        try
        {
            InputStream input = getActivity().getContentResolver().openInputStream(mImageUri);

            if (input != null) {
                byte[] bytes = Utility.getBytes(input);

                imageFile = new ParseFile("challenge.jpg", bytes);
                addPoints();
                saveCompletedChallenge();
            }
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Handles results in three groups. 1888 is camera output. 1889 is a picked image that feeds a
     * share. 5199, 5200 and 5201 return from the Twitter, Facebook and Instagram share intents and
     * award points whatever result code the share app returns.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 1888)
        {
            if (resultCode == Activity.RESULT_OK) {
                grabImage();
            }
        }
        else if (requestCode == 1889) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    InputStream imageStream = null;
                    try {
                        imageStream = getActivity().getContentResolver().openInputStream(
                                data.getData());

                        // The picked URI replaces mImageUri, so the share methods attach the
                        // original content URI rather than the recompressed bytes.
                        mImageUri = data.getData();

                        // The image is decoded and then re-encoded as JPEG at quality 60, and
                        // those bytes become the uploaded photo. A null Bitmap means the stream
                        // could not be decoded, so a toast is shown and nothing is saved.
                        final Bitmap imageBitmap = BitmapFactory.decodeStream(imageStream);
                        if (imageBitmap == null) {
                            Toast.makeText(getActivity(),
                                    "Unable to read the selected image", Toast.LENGTH_LONG).show();
                            return;
                        }
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
                        byte[] byteArray = stream.toByteArray();

                        imageFile = new ParseFile("challenge.jpg", byteArray);

                        // tweetWithPhoto is checked before facebookWithPhoto, and the type string
                        // is used only for Instagram, where no flag exists.
                        if (tweetWithPhoto) {
                            postTweet();
                        }
                        else if (facebookWithPhoto) {
                            postFacebook();
                        }
                        else if (challengeType.equals("instagram")) {
                            postInstagram();
                        }

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        else if (requestCode == 5199) {
            addPoints();
            saveCompletedChallenge();
        }
        else if (requestCode == 5200) {
            addPoints();
            saveCompletedChallenge();
        }
        else if (requestCode == 5201) {
            addPoints();
            saveCompletedChallenge();
        }
    }

    /**
     * The latest fix from onLocationChanged, stored together with its time in mLastUpdateTime.
     */
    private Location mCurrentLocation;

    /**
     * Number of one-second timer ticks before a check-in gives up.
     */
    private static final int checkInTimeTotal = 15;
    private Timer checkInTimer;
    private TimerTask checkInTimerTask;
    private int checkInTimeElapsed = 0;
    /**
     * Set by postTweet and uploaded as the record's "tweet" field when non-null.
     */
    private String tweetText;
    /**
     * Photo bytes from grabImage or from the gallery path, uploaded as "photo" when present.
     */
    private ParseFile imageFile;
    private int beaconMajor;
    /**
     * Challenge coordinates, copied in onLocationChanged. They are uploaded unless zero, and a
     * location-saving challenge overwrites the same keys with the user's own coordinates.
     */
    private double locationLat;
    private double locationLon;
    /**
     * User coordinates taken from location updates or from the one-shot last-location lookup.
     * While both are 0.0, saveCompletedChallenge treats the location as not yet known.
     */
    private double userLocationLat;
    private double userLocationLon;

    /**
     * Check-in radius in meters that onLocationChanged compares against.
     */
    private double distance = 35.0;

    /**
     * AR radii in meters, passed to the AR fragment as "distance" and "captureDistance".
     */
    private double arTokenDistance = 15.24;
    private double arTokenCapturableDistance = 3.048;

    private Calendar mLastUpdateTime;
    /**
     * While true, onLocationChanged tests proximity and saveCompletedChallenge defers its Realm
     * and Parse writes.
     */
    private boolean locationUpdating = false;
    /**
     * Set after the last-location lookup finishes, so the re-entered saveCompletedChallenge skips
     * the lookup even when no location was found.
     */
    private boolean userLocationSaved = false;
    /**
     * The first tap without the target app shows a toast and relabels the button; the next tap
     * awards points and saves without posting.
     */
    private boolean checkedForTwitterApp = false;
    private boolean tweetWithPhoto = false;
    private boolean facebookWithPhoto = false;
    private boolean checkedForFacebookApp = false;
    private boolean checkedForInstagramApp = false;

    /**
     * Shared by the checking alert and the expired alert, so that imHere and the expired alert can
     * dismiss whichever one is showing.
     */
    private AlertDialog alertDialog;

    /**
     * Without either location permission it requests both and returns; the REQUEST_FINE_LOCATION
     * result calls checkIn again. Only non-beacon challenges with non-zero coordinates start a
     * check-in. Such a check-in shows the alert, starts location updates and runs a countdown.
     */
    private void checkIn() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_FINE_LOCATION);
        }

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        if (!challenge.isUsesBeacons()) {
            if (challenge.getLocationLat() != 0 && challenge.getLocationLon() != 0) {
                showCheckingInAlert();
                turnOnLocationManager();
                locationUpdating = true;

                checkInTimeElapsed = 0;
                checkInTimer = new Timer();
                // The TimerTask runs on the Timer's background thread, so each tick is posted to
                // the UI thread before it touches dialogs or location state.
                checkInTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                checkInCountDown();
                            }
                        });
                    }
                };

                // A delay of 0 and a period of 1000 ms fire the first tick at once. The 15th tick
                // therefore lands about 14 seconds after the start, when checkInCountDown shows
                // the expired alert.
                checkInTimer.schedule(checkInTimerTask, 0, 1000);
            }
        }
    }

    /**
     * Counts ticks and, exactly at checkInTimeTotal, cancels the timer, stops location updates and
     * offers a retry. checkIn resets the counter to 0 for each attempt.
     */
    private void checkInCountDown() {
        checkInTimeElapsed++;

        if (checkInTimeElapsed == checkInTimeTotal) {
            if (checkInTimer != null) {
                checkInTimer.cancel();
            }
            if (isLocationManagerOn) {
                turnOffLocationManager();
            }

            showCheckingInExpiredAlert();
        }
    }

    private void imHere() {
        locationUpdating = false;

        if (isLocationManagerOn) {
            turnOffLocationManager();
        }
        if (checkInTimer != null) {
            checkInTimer.cancel();
        }

        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        addPoints();
        saveCompletedChallenge();
    }

    /**
     * Builds a composer intent, with the photo when mImageUri is set, and launches it directly in
     * the first resolved activity whose package starts with "com.twitter.android". Its result
     * returns as 5199.
     */
    private void postTweet() {
        tweetText = challenge.getTweetMessage();

        Intent tweet;

        if (mImageUri != null) {
            tweet = new TweetComposer.Builder(getActivity()).text(tweetText).image(mImageUri).createIntent();
        }
        else {
            tweet = new TweetComposer.Builder(getActivity()).text(tweetText).createIntent();
        }

        final PackageManager pm = getActivity().getPackageManager();
        final List<ResolveInfo> matches = pm.queryIntentActivities(tweet, PackageManager.MATCH_DEFAULT_ONLY);
        for (final ResolveInfo info : matches) {
            if (info.activityInfo.packageName.startsWith("com.twitter.android")) {
                tweet.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                startActivityForResult(tweet, 5199);
                return;
            }
        }

        // Without the app, the first tap warns and relabels the button; a repeat tap completes the
        // challenge anyway.
        if (!checkedForTwitterApp) {
            checkedForTwitterApp = true;

            Toast.makeText(getActivity(),
                    "Twitter app isn't found", Toast.LENGTH_LONG).show();
            String defaultText = "I TWEETED!  -  " + String.valueOf(points) + " PTS";
            actionButton.setText(defaultText);
        }
        else {
            addPoints();
            saveCompletedChallenge();
        }
    }

    /**
     * Sends the photo as an image/jpeg stream only for photo challenges with a URI; otherwise it
     * sends text/plain with no text extra. The first package whose lower-cased name starts with
     * "com.facebook" receives the intent, and its result returns as 5200.
     */
    private void postFacebook() {
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        if (facebookWithPhoto && mImageUri != null) {
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setType("image/jpeg");
            shareIntent.putExtra(Intent.EXTRA_STREAM, mImageUri);
        }
        else {
            shareIntent.setType("text/plain");
        }

        final PackageManager packageManager = getActivity().getPackageManager();
        final List<ResolveInfo> activityList = packageManager.queryIntentActivities(shareIntent, 0);
        for (final ResolveInfo app : activityList) {
            if ((app.activityInfo.packageName).toLowerCase().startsWith("com.facebook")) {
                shareIntent.setPackage(app.activityInfo.packageName);
                startActivityForResult(shareIntent, 5200);
                return;
            }
        }

        if (!checkedForFacebookApp) {
            checkedForFacebookApp = true;

            Toast.makeText(getActivity(),
                    "Facebook app isn't found", Toast.LENGTH_LONG).show();
            String defaultText = "I POSTED!  -  " + String.valueOf(points) + " PTS";
            actionButton.setText(defaultText);
        }
        else {
            addPoints();
            saveCompletedChallenge();
        }
    }

    /**
     * Attaches the picked photo as a stream when a URI exists, then targets the first package
     * starting with "com.instagram", whose result returns as 5201. When no app matches, it falls
     * back in the same way as the other shares.
     */
    private void postInstagram() {
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        if (mImageUri != null) {
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setType("image/jpeg");
            shareIntent.putExtra(Intent.EXTRA_STREAM, mImageUri);
        }

        final PackageManager packageManager = getActivity().getPackageManager();
        final List<ResolveInfo> activityList = packageManager.queryIntentActivities(shareIntent, 0);
        for (final ResolveInfo app : activityList) {
            if ((app.activityInfo.packageName).toLowerCase().startsWith("com.instagram")) {
                shareIntent.setPackage(app.activityInfo.packageName);
                startActivityForResult(shareIntent, 5201);
                return;
            }
        }

        if (!checkedForInstagramApp) {
            checkedForInstagramApp = true;

            Toast.makeText(getActivity(),
                    "Instagram app isn't found", Toast.LENGTH_LONG).show();
            String defaultText = "I POSTED!  -  " + String.valueOf(points) + " PTS";
            actionButton.setText(defaultText);
        }
        else {
            addPoints();
            saveCompletedChallenge();
        }
    }

    /**
     * Hands the token's coordinates, image URL and the meter radii from settings to the AR
     * fragment. This path calls neither addPoints nor saveCompletedChallenge.
     */
    private void startAR() {
        if (challenge.isValid()) {
            ScavengerHuntARFragment scavengerHuntARFragment = new ScavengerHuntARFragment();

            Bundle bundle = new Bundle();
            bundle.putString("objectId", challenge.getObjectId());
            bundle.putDouble("tokenLatitude", challenge.getLocationLat());
            bundle.putDouble("tokenLongitude", challenge.getLocationLon());
            bundle.putString("tokenImageURL", challenge.getTokenImageURL());
            bundle.putDouble("distance", arTokenDistance);
            bundle.putDouble("captureDistance", arTokenCapturableDistance);
            bundle.putBoolean("excludeFromMap", challenge.isExcludeFromMap());
            scavengerHuntARFragment.setArguments(bundle);
            parentActivity.changeFragment(scavengerHuntARFragment);
        }
    }

    /**
     * evaluateJavascript returns the input's value JSON-encoded, so the quotes are stripped before
     * a case-insensitive compare. For example, typing Abc yields "\"Abc\"", which becomes "abc"
     * and matches a code of "ABC". A wrong code shows a dismissible alert and awards nothing.
     */
    private void validateCode() {
        actionWebView.evaluateJavascript("(function() { return (document.getElementById('code').value); })();",
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        if (value != null) {
                            // validate code
                            if (challenge.isValid()) {
                                if (value.replace("\"", "").toLowerCase().equals(challenge.getCode().toLowerCase())) {
                                    addPoints();
                                    saveCompletedChallenge();
                                }
                                else {
                                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                    alertDialog.setTitle("Invalid Code");
                                    alertDialog.setMessage("Please try again");
                                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    alertDialog.show();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Awards points and saves at once; the link itself opens after the upload succeeds, in
     * saveCompletedChallenge's final step.
     */
    private void openLink() {
        addPoints();
        saveCompletedChallenge();
    }

    /**
     * Runs in up to two passes. If the challenge saves location and no user location is known yet,
     * it starts updates, reads the last location after 3 seconds and calls itself again. Once
     * locationUpdating is false, it writes the completion to Realm. If a Parse user id is stored,
     * it then uploads a ScavengerHuntUserChallenges record and updates the user's points. Each
     * failure dismisses the spinner and goes back.
     */
    private void saveCompletedChallenge() {
        if (challenge.isValid()) {
            progress_spinner.show();
            // A non-zero user location left by earlier updates, or a finished lookup, skips the
            // lookup and allows the save to proceed at once.
            if (challenge.isSaveLocation() && !userLocationSaved && userLocationLat == 0.0 && userLocationLon == 0.0) {
                // As in checkIn, it requests permission and returns; onRequestPermissionsResult
                // resumes this method once permission is granted.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                            REQUEST_FINE_LOCATION);
                }
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // Setting locationUpdating holds back the write below during this pass. It also
                // makes incoming fixes record the user's coordinates in onLocationChanged.
                locationUpdating = true;
                turnOnLocationManager();
                Handler handler = new Handler();
                // The 3-second delay gives the location updates time to produce a fix before the
                // last known location is read.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        System.out.println("user location saved");
                        FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(BrandedApplication.getContext());
                        mFusedLocationClient.getLastLocation()
                                .addOnSuccessListener(new OnSuccessListener<Location>() {
                                    @Override
                                    public void onSuccess(Location location) {
                                        // Got last known location. In some rare situations this can be null.
                                        if (location != null) {
                                            userLocationLat = location.getLatitude();
                                            userLocationLon = location.getLongitude();
                                        }

                                        // Success with a null location and failure both end the
                                        // lookup the same way: updates stop, userLocationSaved is
                                        // set, and the re-entered save uploads whatever
                                        // coordinates exist.
                                        locationUpdating = false;

                                        turnOffLocationManager();
                                        userLocationSaved = true;
                                        saveCompletedChallenge();
                                    }
                                })
                                .addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        locationUpdating = false;

                                        turnOffLocationManager();
                                        userLocationSaved = true;
                                        saveCompletedChallenge();
                                    }
                                });
                    }
                }, 3000);
            }
            // Skipped during the first pass of a location lookup; the re-entered call performs the
            // write.
            if (!locationUpdating) {
                realm.beginTransaction();
                // The ScavengerHuntCompleted row is what alreadyCompleted looks for, and it is
                // committed locally before any network step.
                realm.createObject(ScavengerHuntCompleted.class).setObjectId(challenge.getObjectId());
                challenge.setCompleted(true);
                realm.commitTransaction();
                // Without a stored Parse user id, only the local completion is kept and the screen
                // closes.
                if (prefs.contains("scavengerHuntUser")) {
                    final String userId = prefs.getString("scavengerHuntUser", null);
                    // Disabled so the action cannot be repeated while the chained background calls
                    // run; each completion branch re-enables it.
                    actionButton.setEnabled(false);
                    ParseQuery<ParseObject> query = ParseQuery.getQuery("ScavengerHuntUser");
                    query.getInBackground(userId, new GetCallback<ParseObject>() {
                        public void done(final ParseObject user, ParseException e) {
                            if (e == null) {
                                final ParseObject userChallenge = new ParseObject("ScavengerHuntUserChallenges");

                                if (imageFile != null) {
                                    userChallenge.put("photo", imageFile);
                                }

                                if (tweetText != null) {
                                    userChallenge.put("tweet", tweetText);
                                }

                                if (beaconMajor != 0) {
                                    userChallenge.put("beaconMajor", beaconMajor);
                                }

                                // Challenge coordinates are written first; for location-saving
                                // challenges the user's coordinates replace them under the same
                                // keys.
                                if (locationLat != 0.0) {
                                    userChallenge.put("locationLat", locationLat);
                                }

                                if (locationLon != 0.0) {
                                    userChallenge.put("locationLon", locationLon);
                                }

                                if (challenge.isSaveLocation()) {
                                    if (userLocationLat != 0.0) {
                                        userChallenge.put("locationLat", userLocationLat);
                                    }

                                    if (userLocationLon != 0.0) {
                                        userChallenge.put("locationLon", userLocationLon);
                                    }
                                }

                                if (prefs.contains("scavengerHuntVersion")) {
                                    userChallenge.put("version", prefs.getString("scavengerHuntVersion", null));
                                }

                                if (user != null) {
                                    userChallenge.put("user", user);
                                }

                                // The challenge's Parse object is fetched so the record can point
                                // to it under "challenge".
                                final ParseQuery<ParseObject> innerQuery = ParseQuery.getQuery("ScavengerHuntChallenges");
                                innerQuery.getInBackground(challenge.getObjectId(), new GetCallback<ParseObject>() {
                                    public void done(ParseObject challengeObject, ParseException e) {
                                        // A result that arrives after the fragment has detached is
                                        // dropped, because the code below needs the fragment's
                                        // views and activity.
                                        if (!isAdded()) {
                                            return;
                                        }

                                        if (e == null) {
                                            userChallenge.put("challenge", challengeObject);

                                            userChallenge.saveInBackground(new SaveCallback() {
                                                @Override
                                                public void done(ParseException e) {
                                                    if (e == null) {
                                                        // totalPoints holds the value addPoints computed, so
                                                        // the server copy matches the local preference.
                                                        user.put("points", totalPoints);

                                                        if (prefs.contains("scavengerHuntVersion")) {
                                                            user.put("version", prefs.getString("scavengerHuntVersion", null));
                                                        }

                                                        ParseUser currentUser = ParseUser.getCurrentUser();
                                                        if (currentUser != null) {
                                                            user.put("user", currentUser);
                                                        }

                                                        user.saveInBackground(new SaveCallback() {
                                                            @Override
                                                            public void done(ParseException e) {
                                                                if (!isAdded()) {
                                                                    return;
                                                                }

                                                                if (progress_spinner.isShowing()) {
                                                                    progress_spinner.dismiss();
                                                                }
                                                                actionButton.setEnabled(true);
                                                                Handler handler = new Handler();
                                                                handler.post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        if (getFragmentManager() != null) {
                                                                            getFragmentManager().popBackStack();
                                                                        }
                                                                        if (challenge.isValid()) {
                                                                            if (challenge.getType().equals("link")) {
                                                                                if (challenge.getLink() != null && !challenge.getLink().isEmpty()) {
                                                                                    Utility.deepLink(challenge.getLink(), challenge.getChallengeTitle(),(MainActivity) getActivity(), realm);
                                                                                }
                                                                            }
                                                                            else if (challenge.getLandingId() != null && !challenge.getLandingId().isEmpty()) {
                                                                                Utility.deepLink("app://landing/" + challenge.getLandingId(), "",(MainActivity) parentActivity, realm);
                                                                            }
                                                                        }

                                                                    }
                                                                });

                                                            }
                                                        });
                                                    }
                                                    else {
                                                        if (progress_spinner.isShowing()) {
                                                            progress_spinner.dismiss();
                                                        }
                                                        actionButton.setEnabled(true);
                                                        goBack();
                                                    }
                                                }
                                            });
                                        }
                                        else {
                                            if (progress_spinner.isShowing()) {
                                                progress_spinner.dismiss();
                                            }
                                            actionButton.setEnabled(true);
                                            goBack();
                                        }
                                    }
                                });
                            }
                            else {
                                if (progress_spinner.isShowing()) {
                                    progress_spinner.dismiss();
                                }
                                actionButton.setEnabled(true);
                                goBack();
                            }
                        }

                    });
                }
                else {
                    if (progress_spinner.isShowing()) {
                        progress_spinner.dismiss();
                    }
                    goBack();
                }
            }
        }
    }

    /**
     * Posts the pop and skips it once state is saved, because FragmentManager rejects a back-stack
     * pop after onSaveInstanceState.
     */
    private void goBack() {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getFragmentManager() != null && !getFragmentManager().isStateSaved()) {
                    getFragmentManager().popBackStack();
                }
            }
        });
    }

    /**
     * Adds this challenge's points to the stored total. For example, a stored "40" plus 25 points
     * gives totalPoints 65, saved as "65". commit() writes synchronously.
     */
    private void addPoints() {
        int currentPoints = 0;

        if (prefs.contains(pointsKey)) {
            currentPoints = Integer.valueOf(prefs.getString(pointsKey, null));
        }
        totalPoints = currentPoints + points;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(pointsKey, String.valueOf(totalPoints));
        editor.commit();
    }

    /**
     * Shows the stored total in the activity's shared label, or "0 PTS" when no total exists.
     */
    private void updatePoints() {
        if (prefs.contains(pointsKey)) {
            ((MainActivity) getActivity()).scavengerHuntPointsTV.setText(prefs.getString(pointsKey, null) + " PTS");
        }
        else {
            ((MainActivity) getActivity()).scavengerHuntPointsTV.setText("0 PTS");
        }
    }

    /**
     * Hides the shared points label and closes the spinner, because pending callbacks may not
     * return before the user leaves.
     */
    public void onPause() {
        ((MainActivity) getActivity()).scavengerHuntPointsTV.setVisibility(View.GONE);
        super.onPause();
        if (progress_spinner.isShowing()) {
            progress_spinner.dismiss();
        }
    }

    /**
     * Drops references to the view and the activity once the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        parentView = null;
        parentActivity = null;
    }

    /**
     * Stops location updates and the check-in timer so that neither keeps running after the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (isLocationManagerOn) {
            turnOffLocationManager();
        }

        if (checkInTimer != null) {
            checkInTimer.cancel();
        }
    }

    //--------------------------------
    // LOCATION
    //--------------------------------



    /**
     * Location Listener
     */

    private static final long INTERVAL = 1000 * 2;
    /**
     * Updates are requested every 2000 ms, and the minimum update interval is also 2000 ms.
     */
    private static final long FASTEST_INTERVAL = 1000 * 2;

    /**
     * Guards turnOnLocationManager so a second call does not register another location request
     * while one is active.
     */
    public boolean isLocationManagerOn = false;
    private LocationRequest mLocationRequest;
    private boolean isSendingLocation = false;
    private LocationCallback mLocationCallback;
    private boolean imHereVisible = true;

    // initialize location related instance variables
    private void initLocationManager() {
        // create the Location Request
        createLocationRequest();
    }

    /**
     * Builds and registers the location request only when none is active.
     */
    public void turnOnLocationManager() {
        if (!isLocationManagerOn) {
            initLocationManager();
            isLocationManagerOn = true;
        }
    }
    /**
     * Removes the current callback and clears the flag; it is safe to reach this even when no
     * request was created.
     */
    public void turnOffLocationManager() {
        stopLocationUpdates();
        isLocationManagerOn = false;
    }

    /**
     * Builds a location request.
     */
    protected void createLocationRequest() {
        // Requests high-accuracy fixes without waiting for an accurate first location. A settings
        // check is sent, but the task it returns gets no listeners. A fresh callback forwards each
        // result's last location to onLocationChanged.
        mLocationRequest = new LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, INTERVAL)
                .setWaitForAccurateLocation(false)
                .setMinUpdateIntervalMillis(FASTEST_INTERVAL)
                .build();
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();

        SettingsClient settingsClient = LocationServices.getSettingsClient(BrandedApplication.getContext());
        settingsClient.checkLocationSettings(locationSettingsRequest);

        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                onLocationChanged(locationResult.getLastLocation());
            }
        };

        FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(BrandedApplication.getContext());
        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, null);
    }

    /**
     * Removes location updates from the FusedLocationApi.
     */
    protected void stopLocationUpdates() {
        // Does nothing when no request has ever been made.
        if (mLocationCallback != null) {
            FusedLocationProviderClient mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(BrandedApplication.getContext());
            mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
        }
    }


    /**
     * called when the location has changed
     * provides the new information on the location
     * @param location
     */
    public void onLocationChanged(Location location) {

        // Stores every fix, but acts only while locationUpdating is true. It copies the user's
        // coordinates if they must be saved and the challenge's coordinates if they are non-zero.
        // It then measures the distance in meters. With a radius of 100 ft (30.48 m), a fix 25 m
        // away calls imHere.
        mCurrentLocation = location;
        mLastUpdateTime = Calendar.getInstance();
        System.out.println("Getting location " + location);

        if (locationUpdating) {
            float[] results = new float[1];
            if (challenge.isSaveLocation()) {
                userLocationLat = location.getLatitude();
                userLocationLon = location.getLongitude();
            }
            if (challenge.getLocationLat() != 0 && challenge.getLocationLon() != 0) {
                locationLat = challenge.getLocationLat();
                locationLon = challenge.getLocationLon();
            }
            Location.distanceBetween(location.getLatitude(), location.getLongitude(), challenge.getLocationLat(), challenge.getLocationLon(), results);
            if (results[0] <= distance) {
                imHere();
            }
        }
    }

    /******************************************************
     * LOCATION updates
     **/

    private void showCheckingInAlert() {
        // A cancelable-by-button alert shown during the countdown. Cancel stops updates and the
        // timer without awarding anything.
        alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle("Checking location...");
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        locationUpdating = false;

                        if (isLocationManagerOn) {
                            turnOffLocationManager();
                        }
                        if (checkInTimer != null) {
                            checkInTimer.cancel();
                        }
                    }
                });
        alertDialog.show();
    }

    private void showCheckingInExpiredAlert() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle("Location");
        alertDialog.setMessage(getResources().getString(R.string.scavenger_hunt_check_in_proximity_message));
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Try Again",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        checkIn();
                    }
                });
        if (imHereVisible) {
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "I'm here!",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            imHere();
                        }
                    });
        }
        alertDialog.show();
    }

    //--------------------------------
    // IMAGES
    //--------------------------------

    private DisplayImageOptions options;
}
