/*
 * Records app usage events in Firebase Analytics and, for screen views and saved locations, also
 * posts a JSON summary through a Volley queue to a path under Utility.buildBaseUrl. A singleton
 * keeps the latest Context from getInstance in a static field, and the backend post and the
 * advertising-ID lookups read it. The advertising ID is fetched on a background AsyncTask and kept
 * in the static deviceID, which later backend posts copy. Site, station, favorite and location
 * records are read from the default Realm, and each read opens and closes its own instance.
 * saveCurrentLocation stores the location that the backend post and locationTargetingForWebDFP
 * later read back.
 */
package com.quarotor.branded.helper;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.quarotor.branded.model.Article;
import com.quarotor.branded.model.BrandedJsonObjectRequest;
import com.quarotor.branded.model.DebugLog;
import com.quarotor.branded.model.FavoriteStation;
import com.quarotor.branded.model.GenericPodcast;
import com.quarotor.branded.model.ScavengerHuntSettings;
import com.quarotor.branded.model.SiteInfo;
import com.quarotor.branded.model.Station;
import com.quarotor.branded.model.UserLocation;
import com.quarotor.branded.service.PodcastService;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Every field is static, so the single instance mainly ensures that the constructor's
 * advertising-ID lookup starts once per process.
 */
public class Analytics {

    private static final String BIG_DATA_URL = "/rest/high/api/cogitoergosum";
    /**
     * Starts as an empty string and is overwritten when a lookup finishes, by getDeviceID or by
     * sendToDstillery, with the advertising ID or with null if the lookup failed.
     */
    public static String deviceID = "";
    /**
     * Replaced on every getInstance call, so it holds the most recent caller's context; it stays
     * null until the first call, and the code that uses it checks for null first.
     */
    private static Context activityContext;
    private static Analytics mInstance;
    /**
     * Created on the first backend post and reused for all later posts.
     */
    private static RequestQueue bigDataQueue;

    /**
     * Starts the asynchronous ID lookup; deviceID stays empty until that task's onPostExecute
     * runs.
     */
    private Analytics() {
        getDeviceID();
    }

    /**
     * The instance is created only on the first call, but the stored context is refreshed on every
     * call, including calls that reuse the instance.
     */
    public static Analytics getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new Analytics();
        }
        activityContext = context;
        return mInstance;
    }

    /**
     * The advertising-ID call blocks, so it runs in doInBackground, and the result is published on
     * the main thread in onPostExecute.
     */
    private static void getDeviceID() {
        (new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                AdvertisingIdClient.Info idInfo = null;
                try {
                    // Without a stored context no lookup is attempted and idInfo stays null.
                    if (activityContext != null) {
                        idInfo = AdvertisingIdClient.getAdvertisingIdInfo(activityContext.getApplicationContext());
                    }
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // If the lookup was skipped or threw, idInfo is null, the caught
                // NullPointerException leaves advertId null, and null is what reaches
                // onPostExecute.
                String advertId = null;
                try {
                    advertId = idInfo.getId();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                return advertId;
            }

            @Override
            protected void onPostExecute(String deviceID) {
                // Writes the static field, so every later backend post carries this value,
                // including null when the lookup failed.
                Analytics.deviceID = deviceID;
            }

        }).execute();
    }

    //send anything to our big data platform
    private void sendToTSMBigData(String baseName, String details) {

        // With no stored context nothing is built or queued, and the call is silently dropped.
        if (activityContext != null) {
            String combined = baseName;
            if (details != null) {
                combined += ": " + details;
            }

            Map<String, String> params = new HashMap<String, String>();
            params.put("screenname", combined);
            params.put("devicetype", "mobileapp");
            params.put("os", "android");
            // If the background lookup has not finished, this sends the initial empty string.
            params.put("deviceID", deviceID);

            Realm realm = Realm.getDefaultInstance();
            RealmResults<SiteInfo> siteInfos = realm.where(SiteInfo.class).findAll();
            // Only the first SiteInfo row is used, and the site fields are left out entirely when
            // the table is empty.
            if (siteInfos.size() > 0) {
                SiteInfo siteInfo = siteInfos.first();
                params.put("callsign", siteInfo.getCallSign());
                params.put("genre", siteInfo.getGenre());

                params.put("market", siteInfo.getMarket());
                params.put("state", siteInfo.getOracleCoreTag_state());
                params.put("sitetype", siteInfo.getOracleCoreTag_sitetype());
            }

            RealmResults<UserLocation> userLocations = realm.where(UserLocation.class).findAll();
            // Location fields are included only after saveCurrentLocation has stored a row; the
            // doubles are sent as text, so 40.5 becomes "40.5".
            if (userLocations.size() > 0) {
                UserLocation userLocation = userLocations.first();
                params.put("lat", String.valueOf(userLocation.getLat()));
                params.put("lon", String.valueOf(userLocation.getLon()));
                params.put("accuracy", String.valueOf(userLocation.getAccuracy()));
            }

            // Closed only after every needed value has been copied into the map as a String,
            // because the managed Realm objects cannot be read once the instance is closed.
            realm.close();

            if (bigDataQueue == null) {
                // Built from the application context so the shared queue does not hold on to the
                // activity passed to getInstance.
                bigDataQueue = Volley.newRequestQueue(activityContext.getApplicationContext());
            }
            // Request a json response from the provided URL
            BrandedJsonObjectRequest jsObjRequest = new BrandedJsonObjectRequest(
                    activityContext,
                    Request.Method.POST,
                    Utility.buildBaseUrl(activityContext) + BIG_DATA_URL,
                    new JSONObject(params),
                    new Response.Listener<JSONObject>() {
                        // A successful response is ignored; the post is fire-and-forget.
                        @Override
                        public void onResponse(JSONObject response) {
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Failures are only written to the Volley debug log; nothing is
                            // retried.
                            VolleyLog.d("DataMap", "Error: " + error.getMessage());
                        }
                    }
            ) {

                /**
                 * Passing some request headers * */
                @Override
                public Map<String, String> getHeaders() {
                    // Replaces the request headers with just a JSON content type.
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    return headers;
                }

            };

            bigDataQueue.add(jsObjRequest);
        }
    }

    /**
     * Request template whose CALL_SIGN and DEVICE_ID tokens are replaced by plain string
     * substitution in sendToDstillery.
     */
    private static String DSTILLERY_URL = "https://action.media6degrees.com/orbserv/nspix?adv=ADVERTISER_ID_PLACEHOLDER&ns=3141&nc=CALL_SIGN&ncv=24&g_idfa=DEVICE_ID";

    /**
     * Logs a "radio" event with the player action, whether the device is in car UI mode, and an
     * optional source.
     */
    public void trackFirebaseStreamingPlayerEvent(String label, String source, Context context) {

        Bundle bundle = new Bundle();
        bundle.putString("action", Utility.truncate(label, 97));
        // Car mode is stored as the string "true" or "false", not as a boolean.
        bundle.putString("is_auto", Utility.isCarUiMode(context) ? "true" : "false");

        // The source key is left out when it is null or empty, rather than sent as an empty value.
        if (source != null && !source.isEmpty()) {
            bundle.putString("source", Utility.truncate(source, 97));
        }

        DebugLog.log(context, "STREAMING PLAYER ANALYTICS EVENT: " + bundle);
        FirebaseAnalytics.getInstance(context).logEvent("radio", bundle);
    }

    /**
     * Logs a "user_click" event for a podcast list action, with the fixed source "aod_playlist".
     */
    public void trackFirebasePodcastEvent(String label, GenericPodcast podcast, String id, Context context) {

        Bundle bundle = new Bundle();
        bundle.putString("source", "aod_playlist");
        bundle.putString("action", label);
        // Publish date, duration and formatted title are added only when a podcast is given; the
        // date uses month/day/four-digit year with the US locale.
        if (podcast != null) {
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            bundle.putString("publish_date", formatter.format(podcast.getDate()));
            bundle.putInt("duration", podcast.getDuration());
            bundle.putString("title", Utility.truncate(PodcastService.getPodcastFormattedTitle(podcast.getShow(), podcast.getTitle()), 97));
        }

        // The id key is added only when it is non-null.
        if (id != null) {
            bundle.putString("id", id);
        }

        DebugLog.log(context, "PODCAST ANALYTICS EVENT: " + bundle);
        FirebaseAnalytics.getInstance(context).logEvent("user_click", bundle);
    }

    /**
     * Logs a player event named after the enum constant, with the fixed source "aod" and the
     * caller's action stored under "origin".
     */
    public void trackFirebasePodcastPlayerEvent(PodcastPlayerEvent eventName, String action, GenericPodcast podcast, Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("source", "aod");
        bundle.putString("origin", action);
        if (podcast != null) {
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            bundle.putString("publish_date", formatter.format(podcast.getDate()));
            bundle.putInt("duration", podcast.getDuration());
            bundle.putString("title", Utility.truncate(PodcastService.getPodcastFormattedTitle(podcast.getShow(), podcast.getTitle()), 97));
        }

        DebugLog.log(context, "PODCAST PLAYER ANALYTICS EVENT: " + bundle);
        // The event name is the constant in lower case, so AUDIO_PAUSE becomes "audio_pause".
        FirebaseAnalytics.getInstance(context).logEvent(eventName.toString().toLowerCase(), bundle);
    }

    /**
     * Logs a "background_use" event that records where the app came back to the foreground from
     * and whether car mode is active.
     */
    public void trackFirebaseBackgroundEvent(String origin, Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("foreground_origin", origin);
        bundle.putString("is_auto", Utility.isCarUiMode(context) ? "true" : "false");
        // Stored as a long with the value 1, not as a boolean or a string.
        bundle.putLong("extend_session", 1);
        DebugLog.log(context, "BACKGROUND ANALYTICS EVENT: " + bundle);
        FirebaseAnalytics.getInstance(context).logEvent("background_use", bundle);
    }

    /**
     * Logs "like" when favorite is true and "unlike" otherwise, then refreshes the user property
     * that lists every favorite station.
     */
    public void trackFirebaseRadiopupFavoriteEvent(boolean favorite, Station station, String source, Context context) {

        String event = "unlike";
        if (favorite) {
            event = "like";
        }

        Bundle bundle = new Bundle();
        bundle.putString("item_type", "station");
        bundle.putString("item_location", source);
        // The station is dereferenced without a check, so it must be non-null.
        bundle.putString("item_brand", station.getStationTagline());
        bundle.putString("item_name", station.getStationName());
        bundle.putString("item_market", station.getMarket());

        DebugLog.log(context, "RADIOPUP FAVORITE EVENT: " + favorite + " " + bundle);
        FirebaseAnalytics.getInstance(context).logEvent(event, bundle);

        Realm realm = Realm.getDefaultInstance();

        List<String> favoriteStationIdList = new ArrayList<>();
        // Reads all FavoriteStation rows as they are at this moment, so the property reflects
        // whatever the caller has already saved.
        RealmResults<FavoriteStation> favoriteStationResults = realm.where(FavoriteStation.class).findAll();
        for (FavoriteStation station2 : favoriteStationResults) {
            favoriteStationIdList.add(station2.getMountId());
        }

        // Mount ids are joined with commas, so rows "a" and "b" give "a,b", and no favorites give
        // an empty string.
        FirebaseAnalytics.getInstance(context).setUserProperty("liked_stations", TextUtils.join(",", favoriteStationIdList));

        realm.close();
    }

    /**
     * Logs an "audio_playback" event with the station's tagline, name and market; the station must
     * be non-null.
     */
    public void trackFirebaseRadiopupAudioPlaybackEvent(Station station, Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("item_brand", station.getStationTagline());
        bundle.putString("item_name", station.getStationName());
        bundle.putString("item_market", station.getMarket());

        DebugLog.log(context, "RADIOPUP AUDIO PLAYBACK EVENT: " + " " + bundle);
        FirebaseAnalytics.getInstance(context).logEvent("audio_playback", bundle);
    }

    /**
     * The constants become Firebase event names in lower case through
     * trackFirebasePodcastPlayerEvent.
     */
    public enum PodcastPlayerEvent {
        AUDIO_PLAYBACK, AUDIO_PAUSE
    }

    /**
     * IMPRESSION and CLICK choose which extra keys trackFirebaseBlogrollEvent adds.
     */
    public enum BlogrollAction {
        IMPRESSION, CLICK
    }

    /**
     * Returns an empty string for a null article or URL, never null.
     */
    public String getArticleUrl(Article article) {

        if (article != null && article.getUrl() != null) {
            String url = article.getUrl().replaceAll("/ixp/(.*?)/p", "");
            return url;
        }
        return "";
    }

    /**
     * Logs a "blogroll" event whose action is the enum in lower case, with the page path passed
     * through Utility.truncate with a limit of 97.
     */
    public void trackFirebaseBlogrollEvent(BlogrollAction action, String pagePath, Context context,
                                           String itemTitle, String itemUrl, String itemPosition) {

        Bundle bundle = new Bundle();
        bundle.putString("action", action.toString().toLowerCase());
        bundle.putString("page_path", Utility.truncate(pagePath, 97));
        // Impressions get a fixed type value, and clicks get whichever item title, URL and
        // position are non-null; the item arguments are ignored for impressions.
        if (action == BlogrollAction.IMPRESSION) {
            bundle.putString("type", "ts-blogroll_afterpost");
        } else if (action == BlogrollAction.CLICK) {

            if (itemTitle != null) {
                bundle.putString("item_title", Utility.truncate(itemTitle, 97));
            }
            if (itemUrl != null) {
                bundle.putString("item_url", Utility.truncate(itemUrl, 97));
            }
            if (itemPosition != null) {
                bundle.putString("item_position", itemPosition);
            }
        }

        // Each event is printed to standard output as well as passed to DebugLog.
        System.out.println("BLOGROLL ANALYTICS EVENT: " + bundle);
        DebugLog.log(context, "BLOGROLL ANALYTICS EVENT: " + bundle);
        FirebaseAnalytics.getInstance(context).logEvent("blogroll", bundle);
    }

    /**
     * Convenience form for impressions, with no item details.
     */
    public void trackFirebaseBlogrollEvent(BlogrollAction action, String pagePath, Context context) {
        trackFirebaseBlogrollEvent(action, pagePath, context, null, null, null);
    }

    /**
     * Sent in lower case as the screen_type value, so SCAVENGER_HUNT becomes "scavenger_hunt";
     * ARTICLE also changes how a screen with an unmatched document is handled.
     */
    public enum ScreenType {
        ARCHIVE, ARTICLE, AUTH, COMMERCE, COMMUNICATION, HOME, LISTEN, RADIOPUP, SCAVENGER_HUNT, SETTINGS, USER, UTILITIES, VIDEO, WEB_SCREEN
    }

    /**
     * Sent in lower case as view_type, and only when a document on the site host was matched.
     */
    public enum ArticleViewType {
        STANDARD, SCROLL_ARTICLE, SCROLL_NEW
    }

    /**
     * Sends a backend post and then logs a "screen_view" event built from the document's host and
     * path, article metadata, the site id and optional referrers. A JSONException anywhere in the
     * article parsing skips the Firebase event, but by then the backend post has already been
     * queued.
     */
    public void trackFirebaseScreenViewEvent(ScreenType type, String url, String document, ArticleViewType articleViewType, Article article, Context context, String itemReferrer, String referrerSource) {

        try {
            // Runs first and without conditions, so every call queues a backend post, even ones
            // that later return early or fail on JSON.
            sendToTSMBigData(url, document);

            Bundle bundle = new Bundle();
            bundle.putString("screen_class", url);
            // screen_name starts as the url and is replaced by the article title further down when
            // one is available.
            bundle.putString("screen_name", url);
            bundle.putString("screen_type", type.toString().toLowerCase());

            boolean trackedEvent = false;
            if (document != null) {
                Uri uri = Uri.parse(document);
                if (uri.getHost() != null) {
                    String host = uri.getHost();
                    // The match is a substring test against the base URL, so a document on
                    // "example.com" matches when the base URL contains that host; documents on
                    // other hosts fall through to the fallback below.
                    if (Utility.buildBaseUrl(context).contains(host)) {
                        bundle.putString("hostname", host);

                        if (uri.getPath() != null) {
                            String path = uri.getPath();
                            // A trailing slash is added, so the path "/news/story" is recorded as
                            // "/news/story/".
                            if (!path.endsWith("/")) {
                                path = path + "/";
                            }
                            bundle.putString("page_location", Utility.truncate(path, 97));
                        }
                        // Set once the host matches, whatever the article data holds; this flag
                        // alone keeps the fallback branch from running.
                        trackedEvent = true;

                        if (article != null) {

                            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                            // The GMT date is turned into a Date from a millisecond count and then
                            // formatted as month/day/year.
                            bundle.putString("publish_date", formatter.format(new Date(article.getDateGMT())));

                            if (article.getAuthors() != null && !article.getAuthors().isEmpty()) {

                                List<String> authorSlugs = new ArrayList<>();

                                // The authors text may hold a JSON array or a single object, so
                                // the first value is inspected before it is parsed as either type.
                                Object json = new JSONTokener(article.getAuthors()).nextValue();
                                if (json instanceof JSONArray) {
                                    JSONArray authors = new JSONArray(article.getAuthors());
                                    if (authors.length() > 0) {
                                        for (int index = 0; index < authors.length(); index++) {
                                            JSONObject author = authors.getJSONObject(index);
                                            if (author.has("slug")) {
                                                // Only entries that have a slug contribute, so
                                                // '[{"slug":"a"},{"id":1},{"slug":"b"}]' yields
                                                // "a,b".
                                                authorSlugs.add(author.getString("slug"));
                                            }
                                        }
                                    }
                                } else if (json instanceof JSONObject) {
                                    JSONObject authors = new JSONObject(article.getAuthors());
                                    if (authors.has("slug")) {
                                        authorSlugs.add(authors.getString("slug"));
                                    }
                                }
                                bundle.putString("author", Utility.truncate(TextUtils.join(",", authorSlugs), 97));
                            }
                            // Ad settings must be valid JSON even when they hold no page settings,
                            // because a parse failure throws and skips the whole event.
                            JSONObject adsettings = new JSONObject(article.getDfpAdSettings());
                            if (adsettings.has("adPageSettings")) {
                                JSONObject adPageSettings = adsettings.getJSONObject("adPageSettings");
                                if (adPageSettings.has("attrs")) {
                                    JSONObject attrs = adPageSettings.getJSONObject("attrs");

                                    if (attrs.has("catid")) {
                                        // Categories and tags are used only when they are JSON
                                        // arrays; any other type is ignored and the key is left
                                        // out.
                                        if (attrs.get("catid") instanceof JSONArray) {
                                            JSONArray catids = attrs.getJSONArray("catid");
                                            if (catids != null) {
                                                List<String> catidStrArr = new ArrayList<>();
                                                for (int index = 0; index < catids.length(); index++) {
                                                    catidStrArr.add(catids.getString(index));
                                                }
                                                bundle.putString("categories", Utility.truncate(TextUtils.join(",", catidStrArr), 97));
                                            }
                                        }
                                    }
                                    if (attrs.has("tags")) {
                                        if (attrs.get("tags") instanceof JSONArray) {
                                            JSONArray tags = attrs.getJSONArray("tags");
                                            if (tags != null) {
                                                List<String> tagsStrArr = new ArrayList<>();
                                                for (int index = 0; index < tags.length(); index++) {
                                                    tagsStrArr.add(tags.getString(index));
                                                }
                                                bundle.putString("tags", Utility.truncate(TextUtils.join(",", tagsStrArr), 97));
                                            }
                                        }
                                    }
                                }
                            }
                            // The title is decoded from HTML before it becomes screen_name, so
                            // entities such as "&amp;" appear as "&".
                            if (!article.getTitle().isEmpty()) {
                                bundle.putString("screen_name", Utility.truncate(String.valueOf(Html.fromHtml(article.getTitle())), 97));
                            }
                        }

                        if (articleViewType != null) {
                            bundle.putString("view_type", articleViewType.toString().toLowerCase());
                        }

                        // The site id is read only for documents on the site host and is left out
                        // when the stored value is null or empty.
                        Realm realm = Realm.getDefaultInstance();

                        RealmResults<SiteInfo> siteInfos = realm.where(SiteInfo.class).findAll();
                        if (siteInfos != null && siteInfos.isValid() && siteInfos.size() > 0) {
                            SiteInfo siteInfo = siteInfos.get(0);
                            if (siteInfo != null) {
                                if (siteInfo.getGaId() != null && !siteInfo.getGaId().isEmpty()) {
                                    bundle.putString("site_id", siteInfo.getGaId());
                                }
                            }
                        }

                        realm.close();
                    }
                }
            }

            // Runs when there is no document or its host did not match the site.
            if (document == null || trackedEvent==false) {
                if (type == ScreenType.ARTICLE) {
                    // Article screens without a matching document log no Firebase event at all,
                    // although the backend post above was still sent.
                    return;
                } else {
                    Uri rootUri = Uri.parse(Utility.buildBaseUrl(context));
                    if (rootUri.getHost() != null) {
                        bundle.putString("hostname", rootUri.getHost());
                    }
                    if (document != null) {
                        // Embedded-video pseudo URLs keep their path as page_location, with no
                        // trailing slash added; other unmatched documents get only the site
                        // hostname.
                        if (document.contains("app://youtube")) {
                            Uri page_location = Uri.parse(document);
                            if (page_location.getPath() != null) {
                                String path = page_location.getPath();
                                bundle.putString("page_location", Utility.truncate(path, 97));
                            }
                        }
                    }
                }
            }

            // Scavenger hunt screens also carry the stored settings version under parse_id when a
            // settings row exists.
            if (type == ScreenType.SCAVENGER_HUNT) {
                Realm realm = Realm.getDefaultInstance();
                ScavengerHuntSettings scavengerHuntSettings = realm.where(ScavengerHuntSettings.class).findFirst();
                if (scavengerHuntSettings != null) {
                    bundle.putString("parse_id", scavengerHuntSettings.getVersion());
                }
                realm.close();
            }
            // Referrer values are added for every screen type that reaches this point, and only
            // when non-null.
            if (itemReferrer != null) {
                bundle.putString("item_referrer", Utility.truncate(itemReferrer, 97));
            }
            if (referrerSource != null) {
                bundle.putString("referrer_source", Utility.truncate(referrerSource, 97));
            }
            System.out.println("SCREEN VIEWED ANALYTICS EVENT: " + bundle);
            DebugLog.log(context, "SCREEN VIEWED ANALYTICS EVENT: " + bundle);
            FirebaseAnalytics.getInstance(context).logEvent("screen_view", bundle);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as the full form, without referrer data.
     */
    public void trackFirebaseScreenViewEvent(ScreenType type, String url, String document, ArticleViewType articleViewType, Article article, Context context) {
        trackFirebaseScreenViewEvent(type, url, document, articleViewType, article, context, null, null);
    }

    /**
     * Logs a "campaign_details" event from the UTM query parameters of a deep link; a null link
     * does nothing.
     */
    public void trackFirebaseCampaignEvent(String deepLinkUrl, Context context) {

        if (deepLinkUrl != null) {
            try {

                Uri linkUri = Uri.parse(deepLinkUrl);

                // The event is logged only if a campaign, source or medium parameter is present;
                // the other four are added only as extras, so a link with just utm_term logs
                // nothing.
                if (linkUri.getQueryParameter("utm_campaign") != null ||
                        linkUri.getQueryParameter("utm_source") != null ||
                        linkUri.getQueryParameter("utm_medium") != null) {

                    Bundle bundle = new Bundle();

                    // Each parameter is copied under a shorter key only when it is present, so
                    // "?utm_source=mail&utm_id=7" gives source "mail" and campaign_id "7".
                    if (linkUri.getQueryParameter("utm_campaign") != null) {
                        bundle.putString("campaign", linkUri.getQueryParameter("utm_campaign"));
                    }
                    if (linkUri.getQueryParameter("utm_source") != null) {
                        bundle.putString("source", linkUri.getQueryParameter("utm_source"));
                    }
                    if (linkUri.getQueryParameter("utm_medium") != null) {
                        bundle.putString("medium", linkUri.getQueryParameter("utm_medium"));
                    }
                    if (linkUri.getQueryParameter("utm_content") != null) {
                        bundle.putString("content", linkUri.getQueryParameter("utm_content"));
                    }
                    if (linkUri.getQueryParameter("utm_id") != null) {
                        bundle.putString("campaign_id", linkUri.getQueryParameter("utm_id"));
                    }
                    if (linkUri.getQueryParameter("utm_term") != null) {
                        bundle.putString("term", linkUri.getQueryParameter("utm_term"));
                    }
                    if (linkUri.getQueryParameter("utm_source_platform") != null) {
                        bundle.putString("source_platform", linkUri.getQueryParameter("utm_source_platform"));
                    }

                    System.out.println("CAMPAIGN ANALYTICS EVENT: " + bundle);
                    DebugLog.log(context, "CAMPAIGN ANALYTICS EVENT: " + bundle);
                    FirebaseAnalytics.getInstance(context).logEvent("campaign_details", bundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the advertising ID in the background like getDeviceID, then sends it with the site
     * call sign in a GET request built from the template.
     */
    public void sendToDstillery() {
        (new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                AdvertisingIdClient.Info idInfo = null;
                try {
                    if (activityContext != null) {
                        idInfo = AdvertisingIdClient.getAdvertisingIdInfo(activityContext.getApplicationContext());
                    }
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                String advertId = null;
                try {
                    advertId = idInfo.getId();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                return advertId;
            }

            @Override
            protected void onPostExecute(String idfv) {
                // Also updates the shared deviceID, so later backend posts use this result.
                deviceID = idfv;
                //send only id for dstillery
                if (deviceID != null) {

                    Realm realm = Realm.getDefaultInstance();
                    RealmResults<SiteInfo> siteInfos = realm.where(SiteInfo.class).findAll();
                    // Nothing is sent when no SiteInfo row exists or the ID lookup failed.
                    if (siteInfos.size() > 0) {
                        SiteInfo siteInfo = siteInfos.first();
                        if (siteInfo != null) {
                            String callsign = siteInfo.getCallSign();
                            // Both tokens are replaced as plain text, so the call sign and ID go
                            // into the URL without any encoding.
                            String deltaUrl = DSTILLERY_URL.replace("CALL_SIGN", callsign).replace("DEVICE_ID", deviceID);

                            System.out.println("DSTILLERY URL: " + deltaUrl);

                            // A new request queue is created for each call rather than reusing
                            // bigDataQueue.
                            RequestQueue requestQueue = Volley.newRequestQueue(activityContext);

                            StringRequest stringRequest = new StringRequest(Request.Method.GET, deltaUrl,
                                    new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            System.out.println("successfully sent device id to dstillery");
                                        }
                                    }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {

                                }
                            });
                            // Add the request to the RequestQueue.
                            requestQueue.add(stringRequest);
                        }
                    }
                    // The Realm is closed only on the path where the ID is non-null, which is the
                    // only path that opens one.
                    realm.close();
                }
            }

        }

        ).execute();
    }

    /**
     * Replaces any stored location with this one, so at most one UserLocation row remains for
     * later reads.
     */
    public void saveCurrentLocation(double latitude, double longitude, double accuracy) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmResults<UserLocation> userLocations = realm.where(UserLocation.class).findAll();
        // The old rows are deleted and committed in their own transaction before the new row is
        // created in a second one, so the table is briefly empty between the two commits.
        userLocations.deleteAllFromRealm();
        realm.commitTransaction();
        realm.beginTransaction();
        UserLocation userLocation = realm.createObject(UserLocation.class);
        userLocation.setLat(latitude);
        userLocation.setLon(longitude);
        userLocation.setAccuracy(accuracy);
        realm.commitTransaction();
        realm.close();

        // The backend post comes after both commits and reads the table itself, so it carries the
        // location that was just saved.
        sendToTSMBigData("Received user location", null);
    }

    /**
     * Builds a JavaScript statement that passes the stored location to the Google Publisher Tag,
     * or returns an empty string when no location is stored.
     */
    public String locationTargetingForWebDFP() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<UserLocation> userLocations = realm.where(UserLocation.class).findAll();
        if (userLocations.size() > 0) {
            UserLocation userLocation = userLocations.first();
            // Doubles are concatenated with their default text form, so lat 40.5, lon -74.0 and
            // accuracy 12.0 give "googletag.pubads().setLocation(40.5, -74.0, 12.0);".
            String script = "googletag.pubads().setLocation(" + userLocation.getLat() + ", " + userLocation.getLon() + ", " + userLocation.getAccuracy() + ");";
            // The script is built before the Realm is closed, because the managed UserLocation
            // cannot be read afterwards.
            realm.close();
            return script;
        } else {
            realm.close();
        }
        return "";
    }

}
