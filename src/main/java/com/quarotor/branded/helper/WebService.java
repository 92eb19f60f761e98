/*
 * Downloads app content from Parse and from a sponsorship JSON feed, and caches it in the default
 * Realm database. Each import deletes the old rows of its table and writes the new ones in one
 * Realm transaction. Every Parse import runs its query with findInBackground and then calls its
 * listener, whether or not the query failed, so callers learn when the cached tables can be read.
 * A single shared instance keeps the context from its first getInstance call. That context
 * supplies the sponsorship URL and the fallback texts for the hunt settings, so it has to be set
 * before those methods run. Impression tracking sends a GET request and ignores the response.
 */
package com.quarotor.branded.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolygonOptions;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.quarotor.branded.R;
import com.quarotor.branded.model.Landing;
import com.quarotor.branded.model.Landmark;
import com.quarotor.branded.model.OnLandingDownloadCompleteListener;
import com.quarotor.branded.model.OnLandmarksDownloadCompleteListener;
import com.quarotor.branded.model.OnScavengerHuntChallengesDownloadCompleteListener;
import com.quarotor.branded.model.OnScavengerHuntSettingsDownloadCompleteListener;
import com.quarotor.branded.model.OnSponsorshipDownloadCompleteListener;
import com.quarotor.branded.model.ScavengerHuntChallenge;
import com.quarotor.branded.model.ScavengerHuntCompleted;
import com.quarotor.branded.model.ScavengerHuntSettings;
import com.quarotor.branded.model.Sponsorship;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Singleton that holds no Realm or network state between calls. Each download method opens its own
 * Realm instance and closes it again.
 */
public class WebService {
    private AlertDialog dialog = null;

    /**
     * Static, and set only when the first instance is created. Later getInstance calls leave it
     * unchanged. The settings import and the sponsorship methods read string resources through it.
     */
    private static Context activityContext;
    /**
     * Created lazily on the first getInstance call and never replaced after that.
     */
    private static WebService mInstance = null;

    /**
     * Singleton class
     */
    private WebService () {}

    /**
     * Lazy singleton accessor. The context argument is stored only on the call that creates the
     * instance, so a different context passed later is ignored. Nothing here synchronizes
     * concurrent first calls.
     */
    public static WebService getInstance(Context context){
        if(mInstance == null)
        {
            mInstance = new WebService();
            // Kept in the same branch as the construction, so the stored context always belongs to
            // the first caller.
            activityContext = context;
        }

        return mInstance;
    }

    /*
     *  download landmarks from Parse
     */
    public void downloadAndImportMapLandmarks(final OnLandmarksDownloadCompleteListener callbackFn) {
        // initialize the query
        ParseQuery<ParseObject> mainQuery = ParseQuery.getQuery("Landmark");

        // start an asynchronous call for Map Landmarks
        mainQuery.findInBackground(new FindCallback<ParseObject>() {
            // Parse calls this once with either the result list or an exception. The listener call
            // at the end sits outside the success branch, so it fires on failure too; in that case
            // the Landmark table is left as it was.
            public void done(List<ParseObject> landmarkList, ParseException e) {
                if (e == null) {

                    Realm mRealm = Realm.getDefaultInstance();
                    // Deleting the old rows, creating the new ones and the single commit below all
                    // share this transaction, so readers see either the old set or the full new
                    // set of landmarks.
                    mRealm.beginTransaction();

                    // delete all data in the local cache
                    RealmResults<Landmark> results = mRealm.where(Landmark.class).findAll();
                    // Clears every cached landmark before any KML is parsed. Rows whose KML fails
                    // part-way therefore leave behind only the placemarks created before the
                    // failure.
                    results.deleteAllFromRealm();

                    // Each Parse row can carry a whole KML document, and that document can yield
                    // several Landmark objects, one for each placemark that has both a name and
                    // coordinates.
                    for (ParseObject landmark : landmarkList) {
                        // get  KML path data from Parse
                        String kmlPath = landmark.getString("KML");
                        // Rows without a KML string add nothing to the cache.
                        if (kmlPath == null) {
                            continue;
                        }

                        try
                        {
                            // parse KML
                            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                            // Namespace awareness makes getName return the local tag name without
                            // a prefix, which is what the plain string comparisons below depend
                            // on.
                            factory.setNamespaceAware(true);
                            XmlPullParser xpp = factory.newPullParser();

                            // set the string for parsing
                            xpp.setInput( new StringReader (kmlPath) );
                            // The parser starts at START_DOCUMENT. The loop advances it with
                            // next() until END_DOCUMENT.
                            int eventType = xpp.getEventType();

                            PolygonOptions polygonOptions = new PolygonOptions();
                            // Holds one single-entry map per PolyStyle color seen, keyed by the id
                            // of the enclosing Style. Entries collected from earlier placemarks
                            // stay available to later ones in the same document.
                            List<Map<String, String>> styleData = new ArrayList<Map<String, String>>();

                            // KML parameters
                            String currentTag = "";
                            // Set from the name element's text. Together with placemarkPath it
                            // decides when a Landmark is created.
                            String placemarkName = "";
                            String placemarkPath = "";
                            String styleId = "";
                            String styleUrl = "";
                            // These two flags track whether the parser is inside a Placemark or a
                            // PolyStyle element. Tags are only recognised for capture while the
                            // matching flag is set.
                            boolean withinPlacemark = false;
                            boolean withinPolyStyle = false;

                            // A streaming state machine: START_TAG events choose which text to
                            // capture, TEXT events store it, and END_TAG events close the
                            // Placemark or PolyStyle scope.
                            while (eventType != XmlPullParser.END_DOCUMENT) {
                                if(eventType == XmlPullParser.START_DOCUMENT) {

                                } else if(eventType == XmlPullParser.END_DOCUMENT) {

                                } else if(eventType == XmlPullParser.START_TAG) {

                                    // Inside a placemark, every start tag overwrites currentTag,
                                    // so the next TEXT event is read as the content of that
                                    // element. Tags that are not tracked clear it. A name element
                                    // outside any Placemark is never captured.
                                    if (withinPlacemark == true) {
                                        if (xpp.getName().equals("name")) {
                                            currentTag = "name"; // got name
                                        }
                                        else if (xpp.getName().equals("coordinates")) {
                                            currentTag = "coordinates"; // got tag "coordinates"
                                        }
                                        else if (xpp.getName().equals("styleUrl")) {
                                            currentTag = "styleUrl";
                                        }
                                        else {
                                            currentTag = "";
                                        }
                                    }

                                    // Checked after the placemark branch, so a color tag inside a
                                    // PolyStyle wins over the clearing done above.
                                    if (withinPolyStyle == true) {
                                        if (xpp.getName().equals("color")) {
                                            currentTag = "color"; // got tag "color"
                                        }
                                    }

                                    // Checked after the branch above, so the Placemark start tag
                                    // itself only switches the flag on and does not change
                                    // currentTag.
                                    if (xpp.getName().equals("Placemark")) {
                                        withinPlacemark = true; // inside placemark
                                    }

                                    if (xpp.getName().equals("Style")) {
                                        // The style id is read from the Style element's first
                                        // attribute by position, not by attribute name. It stays
                                        // in effect until the next Style element.
                                        styleId = xpp.getAttributeValue(0);
                                    }

                                    if (xpp.getName().equals("PolyStyle")) {
                                        withinPolyStyle = true; // inside polyStyle color
                                    }
                                } else if(eventType == XmlPullParser.END_TAG) {

                                    // Leaving a placemark drops any half-read name or path, so
                                    // values never carry over from one placemark to the next.
                                    if (xpp.getName().equals("Placemark")) {
                                        placemarkName = "";
                                        placemarkPath = "";
                                        withinPlacemark = false; // outside placemark
                                    }

                                    if (xpp.getName().equals("PolyStyle")) {
                                        withinPolyStyle = false; // outside polyStyle
                                    }

                                } else if(eventType == XmlPullParser.TEXT) {
                                    // Placemark name
                                    if (currentTag.equals("name")) {
                                        // Only the first TEXT event after a recognised start tag
                                        // is used. The branch at the end of this block resets
                                        // currentTag afterwards, so whitespace text between tags
                                        // is not mistaken for a value.
                                        placemarkName = xpp.getText();
                                    }
                                    // Placemark color
                                    else if (currentTag.equals("color")) {
                                        // Stored as a list of maps instead of one map, so a
                                        // repeated style id keeps every color. When a placemark is
                                        // matched, the last matching entry in the list decides its
                                        // color.
                                        Map<String, String> stylePair = new HashMap<String, String>();
                                        stylePair.put(styleId, xpp.getText());
                                        styleData.add(stylePair);
                                    }
                                    // Placemark path
                                    else if (currentTag.equals("coordinates")) {
                                        // get segments from the path
                                        placemarkPath = xpp.getText();
                                        // The coordinate text is split into lines, one point per
                                        // line. The raw, unsplit text is what is stored as the
                                        // landmark's path.
                                        String[] segments = placemarkPath.split("\\r?\\n");

                                        PolygonOptions polygon = new PolygonOptions();
                                        for (String segment : segments) {
                                            // A line is added only if it has exactly two
                                            // comma-separated parts. The first part is read as
                                            // longitude and the second as latitude, so
                                            // "-122.4,37.8" gives LatLng(37.8, -122.4). Lines with
                                            // any other number of parts are left out.
                                            String[] latLonString = segment.split(",");

                                            // parse Double value and add to "polygon" object
                                            if (latLonString.length == 2) {
                                                // Double.parseDouble throws NumberFormatException on
                                                // text that is not a number. That exception is not
                                                // caught by the XML catch below.
                                                double latitude = Double.parseDouble(latLonString[1]);
                                                double longitude = Double.parseDouble(latLonString[0]);
                                                polygon.add(new LatLng(latitude, longitude));
                                            }
                                        }
                                    }
                                    else if (currentTag.equals("styleUrl")) {
                                        // Drops the first character of the style reference, so
                                        // "#red" becomes "red", which can then match a Style id
                                        // stored in styleData.
                                        styleUrl = xpp.getText().substring(1); // without #
                                    }

                                    // create and store a Placemark once name and path are known
                                    if (!placemarkName.equals("") && !placemarkPath.equals("")) {
                                        // The check runs after every TEXT event, so a landmark is
                                        // created as soon as both name and coordinates have been
                                        // read. Its color is found only if the styleUrl text came
                                        // before that moment and the matching Style was parsed
                                        // earlier in the document.
                                        Landmark placemark = mRealm.createObject(Landmark.class);
                                        placemark.setName(placemarkName);
                                        placemark.setPath(placemarkPath);
                                        // Looks through every collected style entry and copies the
                                        // color whose key equals the stripped styleUrl. If nothing
                                        // matches, the color is not set.
                                        for (Map<String, String> style : styleData) {
                                            for(String key : style.keySet()) {
                                                if (styleUrl.equals(key)) {
                                                    placemark.setColor(style.get(key));
                                                }
                                            }
                                        }

                                        // Clearing all four values after the object is created
                                        // means the same placemark cannot produce a second
                                        // Landmark unless it supplies a new name and new
                                        // coordinates.
                                        currentTag = "";
                                        placemarkName = "";
                                        placemarkPath = "";
                                        styleUrl = "";
                                    } else {
                                        // Consumes the recognised tag, so later text events are
                                        // ignored until another tracked start tag appears.
                                        currentTag = "";
                                    }
                                } else {

                                }

                                // next() can throw XmlPullParserException or IOException. The
                                // catch below then ends this landmark's KML and the loop moves on
                                // to the next Parse row.
                                eventType = xpp.next();
                            }
                        }
                        catch (XmlPullParserException | IOException err) {

                        }
                    }

                    // commit transaction
                    mRealm.commitTransaction();

                    // mRealm was already used for the commit above, so it is not null at this
                    // point. The close releases the instance obtained by getDefaultInstance.
                    if (mRealm != null) {
                        mRealm.close();
                    }
                }
                // return call back
                callbackFn.onLandmarksDownloadComplete();
            }
        });
    }

    /*
     *  download scavenger hunt challenges from Parse
     */
    public void downloadAndImportScavengerHuntChallenges(final OnScavengerHuntChallengesDownloadCompleteListener callbackFn) {
        // initialize the query
        ParseQuery<ParseObject> mainQuery = ParseQuery.getQuery("ScavengerHuntChallenges");

        // Sorting on "active" in descending order puts active challenges before inactive ones in
        // the list handed to this callback.
        mainQuery.orderByDescending("active");

        // start an asynchronous call for Scavenger Hunt Challenges
        mainQuery.findInBackground(new FindCallback<ParseObject>() {
            // As with landmarks, the listener fires even when the query fails, and in that case
            // the cached challenges are left untouched.
            public void done(List<ParseObject> scavengerHuntChallengeList, ParseException e) {
                if (e == null) {

                    // start realm transaction
                    Realm mRealm = Realm.getDefaultInstance();
                    mRealm.beginTransaction();

                    // delete all cached data in Scavenger Hunt Challenge
                    RealmResults<ScavengerHuntChallenge> results = mRealm.where(ScavengerHuntChallenge.class).findAll();
                    results.deleteAllFromRealm();

                    // Taken once before the loop, so every challenge without a date gets the same
                    // timestamp: the moment this callback ran.
                    Calendar calendar = Calendar.getInstance();
                    Date defaultDate = calendar.getTime();
                    for (ParseObject scavengerHuntChallenge : scavengerHuntChallengeList) {

                        // create object to save to Realm
                        ScavengerHuntChallenge tmpScavengerHuntChallenge = mRealm.createObject(ScavengerHuntChallenge.class);
                        // The Parse objectId is copied so that completion records, which are
                        // stored under the same id, can be matched to this challenge below.
                        tmpScavengerHuntChallenge.setObjectId(scavengerHuntChallenge.getObjectId());

                        if (scavengerHuntChallenge.get("title") != null) {
                            tmpScavengerHuntChallenge.setChallengeTitle(scavengerHuntChallenge.getString("title")); // get Challenge name from Parse
                        }

                        if (scavengerHuntChallenge.get("description") != null) {
                            tmpScavengerHuntChallenge.setChallengeDescription(scavengerHuntChallenge.getString("description")); // get Challenge description from Parse
                        }

                        if (scavengerHuntChallenge.get("type") != null) {
                            tmpScavengerHuntChallenge.setType(scavengerHuntChallenge.getString("type"));
                        }

                        if (scavengerHuntChallenge.get("photo") != null) {
                            // The photo column holds a Parse file. Only its URL is cached, not the
                            // file contents.
                            ParseFile parseFile = (ParseFile)scavengerHuntChallenge.get("photo");
                            tmpScavengerHuntChallenge.setPhoto(parseFile.getUrl());
                        }

                        if (scavengerHuntChallenge.get("points") != null) {
                            tmpScavengerHuntChallenge.setPoints(scavengerHuntChallenge.getInt("points"));
                        }

                        if (scavengerHuntChallenge.get("tweetMessage") != null) {
                            tmpScavengerHuntChallenge.setTweetMessage(scavengerHuntChallenge.getString("tweetMessage"));
                        }

                        if (scavengerHuntChallenge.get("locationLat") != null) {
                            tmpScavengerHuntChallenge.setLocationLat(scavengerHuntChallenge.getDouble("locationLat"));
                        }

                        if (scavengerHuntChallenge.get("locationLon") != null) {
                            tmpScavengerHuntChallenge.setLocationLon(scavengerHuntChallenge.getDouble("locationLon"));
                        }

                        if (scavengerHuntChallenge.get("beaconMajor") != null) {
                            tmpScavengerHuntChallenge.setBeaconMajor(scavengerHuntChallenge.getInt("beaconMajor"));
                        }

                        if (scavengerHuntChallenge.get("tweetWithPhoto") != null) {
                            tmpScavengerHuntChallenge.setTweetWithPhoto(scavengerHuntChallenge.getBoolean("tweetWithPhoto"));
                        }

                        if (scavengerHuntChallenge.get("usesBeacons") != null) {
                            tmpScavengerHuntChallenge.setUsesBeacons(scavengerHuntChallenge.getBoolean("usesBeacons"));
                        }

                        // active and visible are the only boolean fields that are given an
                        // explicit false when missing. Every other missing field keeps the model's
                        // default value.
                        if (scavengerHuntChallenge.get("active") != null) {
                            tmpScavengerHuntChallenge.setActive(scavengerHuntChallenge.getBoolean("active"));
                        } else {
                            tmpScavengerHuntChallenge.setActive(false);
                        }

                        if (scavengerHuntChallenge.get("visible") != null) {
                            tmpScavengerHuntChallenge.setVisible(scavengerHuntChallenge.getBoolean("visible"));
                        } else {
                            tmpScavengerHuntChallenge.setVisible(false);
                        }

                        // A missing date falls back to the shared defaultDate described above.
                        if (scavengerHuntChallenge.get("date") != null) {
                            Date challengeDate = scavengerHuntChallenge.getDate("date");
                            tmpScavengerHuntChallenge.setDate(challengeDate);
                        } else {
                            tmpScavengerHuntChallenge.setDate(defaultDate);
                        }

                        if (scavengerHuntChallenge.get("facebookWithPhoto") != null) {
                            tmpScavengerHuntChallenge.setFacebookWithPhoto(scavengerHuntChallenge.getBoolean("facebookWithPhoto"));
                        }

                        if (scavengerHuntChallenge.get("tokenImageURL") != null) {
                            tmpScavengerHuntChallenge.setTokenImageURL(scavengerHuntChallenge.getString("tokenImageURL"));
                        }

                        if (scavengerHuntChallenge.get("code") != null) {
                            tmpScavengerHuntChallenge.setCode(scavengerHuntChallenge.getString("code"));
                        }

                        if (scavengerHuntChallenge.get("landingId") != null) {
                            tmpScavengerHuntChallenge.setLandingId(scavengerHuntChallenge.getString("landingId"));
                        }

                        if (scavengerHuntChallenge.get("excludeFromMap") != null) {
                            tmpScavengerHuntChallenge.setExcludeFromMap(scavengerHuntChallenge.getBoolean("excludeFromMap"));
                        }

                        if (scavengerHuntChallenge.get("saveLocation") != null) {
                            tmpScavengerHuntChallenge.setSaveLocation(scavengerHuntChallenge.getBoolean("saveLocation"));
                        }

                        if (scavengerHuntChallenge.get("buttonText") != null) {
                            tmpScavengerHuntChallenge.setButtonText(scavengerHuntChallenge.getString("buttonText"));
                        }

                        if (scavengerHuntChallenge.get("link") != null) {
                            tmpScavengerHuntChallenge.setLink(scavengerHuntChallenge.getString("link"));
                        }
                        if (scavengerHuntChallenge.get("order") != null) {
                            tmpScavengerHuntChallenge.setOrder(scavengerHuntChallenge.getInt("order"));
                        }
                    }

                    // commit Realm operation
                    mRealm.commitTransaction();

                    // A second transaction, run after the import is committed, marks which
                    // challenges are done. ScavengerHuntCompleted rows are not deleted by this
                    // import, so completion survives every refresh of the challenge list.
                    mRealm.beginTransaction();

                    // get all challenges
                    results = mRealm.where(ScavengerHuntChallenge.class).findAll();

                    // mark completed challenges
                    for (int i = 0; i < results.size(); i++) {
                        ScavengerHuntChallenge challenge = results.get(i);
                        String challengeId = challenge.getObjectId();

                        // A challenge counts as completed if at least one completion row has the
                        // same objectId. Challenges with no match keep the model's default for the
                        // completed flag.
                        RealmResults<ScavengerHuntCompleted> completed = mRealm.where(ScavengerHuntCompleted.class)
                                .equalTo("objectId", challengeId)
                                .findAll();

                        if(completed.size() > 0) {
                            challenge.setCompleted(true);
                        }
                    }

                    mRealm.commitTransaction();

                    // debug
                    RealmResults<ScavengerHuntChallenge> tmpResult = mRealm.where(ScavengerHuntChallenge.class).findAll();
                    // Prints the whole challenge table to standard output after both transactions
                    // have committed.
                    System.out.println(tmpResult);

                    if (mRealm != null) {
                        mRealm.close();
                    }

                }
                // return call back
                callbackFn.onScavengerHuntChallengesDownloadComplete();
            }
        });
    }

    /*
     *  download scavenger hunt settings from Parse
     */
    public void downloadAndImportScavengerHuntSettings(final OnScavengerHuntSettingsDownloadCompleteListener callbackFn) {
        // initialize the query
        ParseQuery<ParseObject> mainQuery = ParseQuery.getQuery("ScavengerHunts");

        // start an asynchronous call for Scavenger Hunt settings
        mainQuery.findInBackground(new FindCallback<ParseObject>() {
            // Writes one settings object for each Parse row in ScavengerHunts. Readers of this
            // table decide which row to use.
            public void done(List<ParseObject> scavengerHuntsList, ParseException e) {
                if (e == null) {

                    Realm mRealm = Realm.getDefaultInstance();
                    mRealm.beginTransaction();

                    // delete all cached data in Scavenger Hunt Settings
                    RealmResults<ScavengerHuntSettings> results = mRealm.where(ScavengerHuntSettings.class).findAll();
                    results.deleteAllFromRealm();

                    // Each iteration copies the fields that are present and fills defaults for
                    // dates and texts, so those fields are never left unset.
                    for (ParseObject scavengerHunt : scavengerHuntsList) {
                        // create object to save to Realm
                        ScavengerHuntSettings tmpScavengerHuntSettings = mRealm.createObject(ScavengerHuntSettings.class);
                        // set data
                        if (scavengerHunt.get("scavengerHuntIntroTitle") != null) {
                            tmpScavengerHuntSettings.setIntroTitle(scavengerHunt.getString("scavengerHuntIntroTitle")); // get introTitle from Parse
                        }
                        if (scavengerHunt.get("scavengerHuntIntroText") != null) {
                            tmpScavengerHuntSettings.setIntroText(scavengerHunt.getString("scavengerHuntIntroText")); // get introText from Parse
                        }
                        if (scavengerHunt.get("scavengerHuntIntroImage") != null) {
                            tmpScavengerHuntSettings.setIntroImage(scavengerHunt.getString("scavengerHuntIntroImage")); // get introImage from Parse
                        }
                        // The Parse objectId is stored as the settings version, so it changes
                        // whenever the server row is replaced.
                        if (scavengerHunt.getObjectId() != null) {
                            tmpScavengerHuntSettings.setVersion(scavengerHunt.getObjectId());
                        }
                        if (scavengerHunt.get("scavengerHuntWinnersBracketPointsLevelOne") != null) {
                            tmpScavengerHuntSettings.setWinnersBracketPointsLevelOne(scavengerHunt.getInt("scavengerHuntWinnersBracketPointsLevelOne"));
                        }
                        if (scavengerHunt.get("scavengerHuntWinnersBracketPointsLevelTwo") != null) {
                            tmpScavengerHuntSettings.setWinnersBracketPointsLevelTwo(scavengerHunt.getInt("scavengerHuntWinnersBracketPointsLevelTwo"));
                        }
                        if (scavengerHunt.get("scavengerHuntWinnersBracketPointsLevelThree") != null) {
                            tmpScavengerHuntSettings.setWinnersBracketPointsLevelThree(scavengerHunt.getInt("scavengerHuntWinnersBracketPointsLevelThree"));
                        }
                        if (scavengerHunt.get("scavengerHuntTerms") != null) {
                            tmpScavengerHuntSettings.setTerms(scavengerHunt.getString("scavengerHuntTerms"));
                        }
                        if (scavengerHunt.get("scavengerHuntHideImHereButton") != null) {
                            tmpScavengerHuntSettings.setHideImHereButton(scavengerHunt.getInt("scavengerHuntHideImHereButton"));
                        }
                        if (scavengerHunt.get("scavengerHuntCompletedText") != null) {
                            tmpScavengerHuntSettings.setCompletedText(scavengerHunt.getString("scavengerHuntCompletedText"));
                        }
                        if (scavengerHunt.get("scavengerHuntCheckInDistanceInFeet") != null) {
                            tmpScavengerHuntSettings.setCheckInDistanceInFeet(scavengerHunt.getInt("scavengerHuntCheckInDistanceInFeet"));
                        }
                        if (scavengerHunt.get("scavengerHuntAgeGate") != null) {
                            tmpScavengerHuntSettings.setAgeGate(scavengerHunt.getInt("scavengerHuntAgeGate"));
                        }
                        if (scavengerHunt.get("scavengerHuntAgeRestriction") != null) {
                            tmpScavengerHuntSettings.setAgeRestriction(scavengerHunt.getInt("scavengerHuntAgeRestriction"));
                        }
                        if (scavengerHunt.get("scavengerHuntARTokenDistanceInFeet") != null) {
                            tmpScavengerHuntSettings.setArTokenDistanceInFeet(scavengerHunt.getInt("scavengerHuntARTokenDistanceInFeet"));
                        }
                        if (scavengerHunt.get("scavengerHuntARTokenCapturableDistanceInFeet") != null) {
                            tmpScavengerHuntSettings.setArTokenCapturableDistanceInFeet(scavengerHunt.getInt("scavengerHuntARTokenCapturableDistanceInFeet"));
                        }
                        // A missing start date falls back to the time of the import, so the hunt
                        // is treated as having already started.
                        if (scavengerHunt.get("scavengerHuntStartDate") != null) {
                            Date scavengerHuntStartDate = scavengerHunt.getDate("scavengerHuntStartDate");
                            tmpScavengerHuntSettings.setStartDate(scavengerHuntStartDate);
                        } else {
                            tmpScavengerHuntSettings.setStartDate(new Date());
                        }
                        if (scavengerHunt.get("scavengerHuntEndDate") != null) {
                            Date scavengerHuntEndDate = scavengerHunt.getDate("scavengerHuntEndDate");
                            tmpScavengerHuntSettings.setEndDate(scavengerHuntEndDate);
                        } else {
                            // A missing end date falls back to seven days after the import. For
                            // example, an import run on day 100 of the year gives an end date on
                            // day 107.
                            Calendar calendar = Calendar.getInstance();
                            calendar.add(Calendar.DAY_OF_YEAR, 7);
                            tmpScavengerHuntSettings.setEndDate(calendar.getTime());
                        }
                        if (scavengerHunt.get("scavengerHuntTeaserText") != null) {
                            tmpScavengerHuntSettings.setTeaserText(scavengerHunt.getString("scavengerHuntTeaserText"));
                        } else {
                            // Falls back to a bundled string resource read through the stored
                            // activityContext. That is why getInstance must first have been called
                            // with a context.
                            tmpScavengerHuntSettings.setTeaserText(activityContext.getString(R.string.scavenger_hunt_teaser_text));
                        }
                        if (scavengerHunt.get("scavengerHuntClosedText") != null) {
                            tmpScavengerHuntSettings.setClosedText(scavengerHunt.getString("scavengerHuntClosedText"));
                        } else {
                            tmpScavengerHuntSettings.setClosedText(activityContext.getString(R.string.scavenger_hunt_closed_text));
                        }
                        if (scavengerHunt.get("scavengerHuntMapZoomLevel") != null) {
                            tmpScavengerHuntSettings.setMapZoomLevel(scavengerHunt.getInt("scavengerHuntMapZoomLevel"));
                        }
                        if (scavengerHunt.get("scavengerHuntBypassSecondAuth") != null) {
                            tmpScavengerHuntSettings.setBypassSecondAuth(scavengerHunt.getBoolean("scavengerHuntBypassSecondAuth"));
                        }
                        if (scavengerHunt.get("scavengerHuntMapCenterLat") != null) {
                            tmpScavengerHuntSettings.setMapCenterLat(scavengerHunt.getDouble("scavengerHuntMapCenterLat"));
                        }
                        if (scavengerHunt.get("scavengerHuntMapCenterLon") != null) {
                            tmpScavengerHuntSettings.setMapCenterLon(scavengerHunt.getDouble("scavengerHuntMapCenterLon"));
                        }
                        if (scavengerHunt.get("scavengerHuntNavbarTitle") != null) {
                            tmpScavengerHuntSettings.setNavbarTitle(scavengerHunt.getString("scavengerHuntNavbarTitle"));
                        }
                    }

                    mRealm.commitTransaction();

                    if (mRealm != null) {
                        mRealm.close();
                    }
                }
                // return call back
                callbackFn.onScavengerHuntSettingsDownloadComplete();
            }
        });
    }

    /*
     *  download landing data from Parse
     */
    public void downloadAndImportLanding(final OnLandingDownloadCompleteListener callbackFn) {
        // initialize the query
        ParseQuery<ParseObject> mainQuery = ParseQuery.getQuery("Landing");

        // start an asynchronous call for landing data
        mainQuery.findInBackground(new FindCallback<ParseObject>() {
            // Replaces the Landing table with the rows from Parse, one Landing for each row. The
            // listener fires whether or not the query succeeded.
            public void done(List<ParseObject> landings, ParseException e) {
                if (e == null) {
                    Realm mRealm = Realm.getDefaultInstance();
                    mRealm.beginTransaction();

                    // delete all cached data in landing table
                    RealmResults<Landing> results = mRealm.where(Landing.class).findAll();
                    results.deleteAllFromRealm();

                    for (ParseObject landingParse : landings) {
                        // create object to save to Realm
                        Landing landingRealm = mRealm.createObject(Landing.class);
                        // set data
                        if (landingParse.getObjectId() != null) {
                            landingRealm.setObjectId(landingParse.getObjectId());
                        }
                        if (landingParse.get("landingTitle") != null) {
                            landingRealm.setLandingTitle(landingParse.getString("landingTitle")); // get landingTitle from Parse
                        }
                        if (landingParse.get("landingDescription") != null) {
                            landingRealm.setLandingDescription(landingParse.getString("landingDescription")); // get landingDescription from Parse
                        }
                        if (landingParse.get("landingImage") != null) {
                            landingRealm.setLandingImage(landingParse.getString("landingImage")); // get landingImage from Parse
                        }
                        if (landingParse.get("landingURL") != null) {
                            landingRealm.setLandingURL(landingParse.getString("landingURL")); // get landingURL from Parse
                        }
                        if (landingParse.get("landingButtonText") != null) {
                            landingRealm.setLandingButtonText(landingParse.getString("landingButtonText")); // get landingButtonText from Parse
                        }
                        if (landingParse.get("couponInstructions") != null) {
                            landingRealm.setCouponInstructions(landingParse.getString("couponInstructions")); // get couponInstructions from Parse
                        }
                        if (landingParse.get("couponButtonText") != null) {
                            landingRealm.setCouponButtonText(landingParse.getString("couponButtonText")); // get couponButtonText from Parse
                        }
                        if (landingParse.get("couponStartDate") != null) {
                            landingRealm.setCouponStartDate(landingParse.getDate("couponStartDate")); // get couponStartDate from Parse
                        }
                        if (landingParse.get("couponEndDate") != null) {
                            landingRealm.setCouponEndDate(landingParse.getDate("couponEndDate")); // get couponEndDate from Parse
                        }
                        if (landingParse.get("couponLocationLat") != null) {
                            landingRealm.setCouponLocationLat(landingParse.getDouble("couponLocationLat")); // get couponLocationLat from Parse
                        }
                        if (landingParse.get("couponLocationLon") != null) {
                            landingRealm.setCouponLocationLon(landingParse.getDouble("couponLocationLon")); // get couponLocationLon from Parse
                        }
                        if (landingParse.get("couponCountDownTimeInSeconds") != null) {
                            landingRealm.setCouponCountDownTimeInSeconds(landingParse.getInt("couponCountDownTimeInSeconds")); // get couponCountDownTimeInSeconds from Parse
                        }
                        if (landingParse.get("couponBypassLocationVerification") != null) {
                            landingRealm.setCouponBypassLocationVerification(landingParse.getBoolean("couponBypassLocationVerification")); // get couponBypassLocationVerification from Parse
                        }
                        if (landingParse.get("couponBypassCountDown") != null) {
                            landingRealm.setCouponBypassCountDown(landingParse.getBoolean("couponBypassCountDown")); // get couponBypassCountDown from Parse
                        }
                        if (landingParse.get("couponsRemaining") != null) {
                            landingRealm.setCouponsRemaining(landingParse.getInt("couponsRemaining")); // get couponsRemaining from Parse
                        }
                        if (landingParse.get("couponCheckInDistanceInFeet") != null) {
                            landingRealm.setCouponCheckInDistanceInFeet(landingParse.getInt("couponCheckInDistanceInFeet")); // get couponCheckInDistanceInFeet from Parse
                        }
                        // couponsUnlimited is the only landing field given an explicit default,
                        // false, so a missing value never counts as unlimited.
                        if (landingParse.get("couponsUnlimited") != null) {
                            landingRealm.setCouponsUnlimited(landingParse.getBoolean("couponsUnlimited")); // get couponsUnlimited from Parse
                        } else {
                            landingRealm.setCouponsUnlimited(false); // default to false if not set
                        }
                    }
                    mRealm.commitTransaction();

                    // debug
                    RealmResults<Landing> tmpResult = mRealm.where(Landing.class).findAll();
                    // Prints the imported landings to standard output after the commit.
                    System.out.println(tmpResult);

                    if (mRealm != null) {
                        mRealm.close();
                    }
                }
                // return call back
                callbackFn.onLandingDownloadComplete();
            }
        });
    }

    /*
     *  download sponsorship data from the sponsorship URL
     */
    public void downloadAndImportSponsorshipData(final OnSponsorshipDownloadCompleteListener callbackFn) {
        // The feed URL comes from a string resource. When that resource is empty, no task starts
        // and the listener is called at once on the calling thread, so callers get the same
        // completion signal either way.
        if (!activityContext.getString(R.string.sponsorship_url).isEmpty()) {
            new AsyncSponsorshipData(callbackFn).execute(activityContext.getString(R.string.sponsorship_url));
        } else {
            callbackFn.onSponsorshipDownloadComplete();
        }
    }
    /*
     *  track sponsorship impressions
     */
    public void sponsorshipImpression(String impressionUrl) {
        // The current time in milliseconds is added as a query parameter, so each impression
        // request has a different URL: "/imp" becomes "/imp?timestamp=" followed by the
        // millisecond count.
        Calendar calendar = Calendar.getInstance();
        new AsyncSponsorshipImpression().execute(impressionUrl + "?timestamp=" + calendar.getTimeInMillis());
    }

    /**
     * Background task that fetches the sponsorship JSON and rebuilds the Sponsorship table. It
     * returns an empty list on success and null on any failure.
     */
    private class AsyncSponsorshipData extends AsyncTask<String, Void, List<String>> {
        OnSponsorshipDownloadCompleteListener listener;

        public AsyncSponsorshipData(OnSponsorshipDownloadCompleteListener listener) {
            this.listener = listener;
        }

        /**
         * Runs after doInBackground on the thread that AsyncTask uses for results. It notifies the
         * listener whether the result is the empty list or null.
         */
        @Override
        protected void onPostExecute(List<String> result) {
            super.onPostExecute(result);
            listener.onSponsorshipDownloadComplete();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Expects the feed URL as params[0]. All Realm work happens on this background thread with
         * its own instance, which the finally block closes.
         */
        @Override
        protected List<String> doInBackground(String... params) {
            Realm mRealm = null;
            List<String> result = new ArrayList<String>();

            try {
                mRealm = Realm.getDefaultInstance();

                String myUrl = params[0];
                URL url = new URL(myUrl);
                // openConnection only builds the connection object. The request is sent later,
                // when getInputStream is called.
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // setting a User-Agent header
                conn.setRequestProperty("User-Agent", "MountainJam/1.0");
                // Connect and read timeouts are both 15000 ms, that is 15 seconds each. A timeout
                // throws, and the catch block below handles it like any other failure.
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);

                // The transaction starts before the response is read, so the deletion below stays
                // pending until the commit. If the network read or the JSON parsing fails,
                // cancelTransaction restores the old sponsorship rows.
                mRealm.beginTransaction();
                // delete all cached data in Sponsorship
                RealmResults<Sponsorship> results = mRealm.where(Sponsorship.class).findAll();
                results.deleteAllFromRealm();

                // This is the call that actually sends the GET request. An HTTP error status makes
                // it throw, and the catch below then handles it.
                InputStream in = new BufferedInputStream(conn.getInputStream());

                // The whole body must be one JSON object. Only its "sponsorshipDetail" array is
                // read, and each element of that array needs a "location" string and may hold an
                // "ads" array.
                JSONObject jsonObject = new JSONObject(getResponseText(in));

                /*
                 * determine if the root jsonObject has sponsorship Details
                 */
                if( jsonObject.has("sponsorshipDetail") ) {
                    // declare the sponsorship Detail array
                    JSONArray jsonArray = jsonObject.getJSONArray("sponsorshipDetail");
                    // iterate the sponsorship Detail array and process the objects
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // get the nth element of the array aka "location"
                        JSONObject rec = jsonArray.getJSONObject(i);
                        // declare a tmp variable for the location found on the object
                        String tmpLocation = rec.getString("location");
                        // determine if the location object has ads
                        if( rec.has("ads") ) {
                            // declare the ads array
                            JSONArray ads = rec.getJSONArray("ads");
                            // iterate the ads array and assign the data
                            for (int j = 0; j < ads.length(); j++) {
                                // Each ad becomes one Sponsorship row tagged with its parent's
                                // location. For example, a location with three ads yields three
                                // rows sharing that location string.
                                JSONObject adObj = ads.getJSONObject(j);
                                // Ad fields are copied only when present. latitude and longitude
                                // are stored as strings through getString, whatever JSON type they
                                // have in the feed.
                                Sponsorship sponsorship = mRealm.createObject(Sponsorship.class);
                                sponsorship.setLocation(tmpLocation);
                                if (adObj.has("sponsorName")) {
                                    sponsorship.setName(adObj.getString("sponsorName"));
                                }
                                if (adObj.has("image")) {
                                    sponsorship.setImage(adObj.getString("image"));
                                }
                                if (adObj.has("clickThru")) {
                                    sponsorship.setClickThru(adObj.getString("clickThru"));
                                }
                                if (adObj.has("impression")) {
                                    sponsorship.setImpression(adObj.getString("impression"));
                                }
                                if (adObj.has("latitude")) {
                                    sponsorship.setLatitude(adObj.getString("latitude"));
                                }
                                if (adObj.has("longitude")) {
                                    sponsorship.setLongitude(adObj.getString("longitude"));
                                }
                            }
                        }
                    }
                }
                // commit Realm operation
                mRealm.commitTransaction();

            } catch (Throwable e) {
                // Catching Throwable covers network, JSON and Realm errors alike. The transaction
                // is cancelled only if it was started, because failures at the URL or connection
                // stage happen before beginTransaction.
                if (mRealm != null && mRealm.isInTransaction()) {
                    mRealm.cancelTransaction();
                }
                e.printStackTrace();
                // Returning null marks the failure for onPostExecute. The finally block still runs
                // and closes the Realm.
                return null;
            } finally {
                if (mRealm != null)
                    mRealm.close();
            }

            // The list is never filled, so a successful run always returns an empty list.
            return result;
        }
        /**
         * The delimiter \A matches only at the start of input, so next() returns the entire stream
         * as one token. An empty body makes next() throw NoSuchElementException, which the
         * caller's catch turns into a failed import.
         */
        private String getResponseText(InputStream inStream) {
            // read the whole stream as a single token
            return new Scanner(inStream).useDelimiter("\\A").next();
        }
    }

    /**
     * Fires one GET request to an impression URL and discards the response. Nothing is written to
     * Realm and no listener is called.
     */
    private class AsyncSponsorshipImpression extends AsyncTask<String, Void, List<String>> {

        @Override
        protected void onPostExecute(List<String> result) {
            super.onPostExecute(result);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Expects the full impression URL, timestamp included, as params[0]. Returns an empty list
         * on success and null when the request throws.
         */
        @Override
        protected List<String> doInBackground(String... params) {

            List<String> result = new ArrayList<String>();

            try {

                String myUrl = params[0];

                URL url = new URL(myUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // setting a User-Agent header
                conn.setRequestProperty("User-Agent", "MountainJam/1.0");
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);

                // Calling getInputStream is what sends the request and waits for the response
                // headers. The stream itself is never read.
                InputStream in = new BufferedInputStream(conn.getInputStream());

            } catch (Throwable e) {
                e.printStackTrace();
                // Failures are only printed. The caller is not told, because onPostExecute ignores
                // the result.
                return null;
            }

            return result;
        }
        /**
         * Reads the whole stream as one token, the same way as the helper in the sponsorship
         * download task.
         */
        private String getResponseText(InputStream inStream) {
            // read the whole stream as a single token
            return new Scanner(inStream).useDelimiter("\\A").next();
        }
    }

}
