package com.quarotor.branded.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.parse.ParseUser;
import com.quarotor.branded.BrandedApplication;
import com.quarotor.branded.R;
import com.quarotor.branded.activity.GDPRActivity;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.model.Article;
import com.quarotor.branded.model.ArticleSummary;
import com.quarotor.branded.model.BrandedJsonObjectRequest;
import com.quarotor.branded.model.CompletionHandler;
import com.quarotor.branded.model.Contact;
import com.quarotor.branded.model.MenuItem;
import com.quarotor.branded.model.NextArticle;
import com.quarotor.branded.model.OnAir;
import com.quarotor.branded.model.PreRoll;
import com.quarotor.branded.model.SiteInfo;
import com.quarotor.branded.model.Social;
import com.quarotor.branded.model.StreamingPlayer;
import com.quarotor.branded.model.Vertical;
import com.quarotor.branded.model.VolleySingleton;
import com.quarotor.branded.model.Widget;
import com.quarotor.branded.view.InternalAdsHeaderView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarbonHelper {

    // Cache Minutes
    private static final int cacheMinutes = 5;

    // DEFAULT SAILTHRU SIGN UP URL
    private static final String sailthruURL = "/rest/carbon/api/sailthru/subscribe";

    /**
     * Path placed after carbon_url_prefix plus a page host. parseVertical appends ?kw=…&url=… to
     * build a vertical's internal ads header URL, and generateJavascriptForInternalAds builds the
     * same base for an in-page request.
     */
    public static final String internalAdsURL = "/rest/app/uri/internal-ads/";

    /**
     * Key in the com.quarotor.branded preference file. The success handler in
     * subscribeUserToSailthru writes true under it; it is public so other classes can read the
     * flag.
     */
    public static final String sailthruUserPreferenceKey = "subscribedToSailthru";

    /**
     * Host and path without a scheme. generateJavascriptForDFP prepends // so the page's own
     * scheme is used, and appends its facebookAppID argument directly after domain=.
     */
    private static final String prebidURL = "cdn.production.carbonblogs.example/wp-content/uploads/static/prebid/ba/pb.js?domain=";

    /**
     * Returns the first cached Vertical whose url field equals the argument, or null when no row
     * matches. The result is a managed Realm object from the calling thread's default Realm, so it
     * can only be read on that thread and while that Realm stays open.
     */
    public static Vertical getVertical(String url)
    {
        Realm realm = Realm.getDefaultInstance();

        RealmResults<Vertical> queryResult = realm.where(Vertical.class).equalTo("url", url).findAll();

        Vertical vertical = null;

        // A url stored more than once would yield several rows; only the first one in query order
        // is returned.
        if (queryResult.size() > 0)
        {
            vertical = queryResult.first();
        }

        return vertical;
    }

    /**
     * Returns true when the vertical's cacheDate lies strictly before now minus cacheMinutes. With
     * the 5-minute window, a cacheDate 6 minutes back gives true and one 4 minutes back gives
     * false. cacheDate must be set; parseVertical stamps it when it creates the vertical.
     */
    public static boolean isVerticalExpired(Vertical vertical)
    {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MINUTE, -cacheMinutes);
        Date cacheTime = cal.getTime();

        // before() is strict, so a cacheDate exactly equal to the cutoff still counts as fresh.
        if (vertical.getCacheDate().before(cacheTime))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Deletes every Vertical cached before now minus cacheMinutes, together with its widgets and
     * their data summaries, in one write transaction on the default Realm. Realm does not cascade
     * deletes, so each level is removed explicitly; deleting only the vertical would leave its
     * Widget and ArticleSummary rows stored with nothing pointing to them.
     */
    public static void deleteExpiredVerticals()
    {
        Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();

        // Same cutoff rule as isVerticalExpired; the query below keeps rows whose cacheDate is
        // less than this instant.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MINUTE, -cacheMinutes);
        Date cacheTime = cal.getTime();

        RealmResults<Vertical> expiredVerticals = realm.where(Vertical.class).lessThan("cacheDate", cacheTime).findAll();

        for (int i = 0; i < expiredVerticals.size(); i ++)
        {
            Vertical vertical = expiredVerticals.get(i);

            if (vertical != null)
            {
                // Each widget's data list is emptied first, because after the widget list is
                // deleted the summaries could no longer be reached through it.
                for (int j = 0; j < vertical.getWidgets().size(); j++)
                {
                    Widget widget = vertical.getWidgets().get(j);

                    if (widget != null)
                    {
                        widget.getData().deleteAllFromRealm();
                    }
                }

                // Once the data is gone, the Widget rows themselves are removed through the
                // vertical's list, and only then the vertical row.
                vertical.getWidgets().deleteAllFromRealm();

                vertical.deleteFromRealm();
            }
        }

        // A single commit covers all verticals, so either every expired vertical is removed or, if
        // the commit does not happen, none is.
        realm.commitTransaction();
    }

    /**
     * Deletes every Vertical row stored under this url in one transaction. Unlike
     * deleteExpiredVerticals and the replacement step inside parseVertical, it deletes only the
     * Vertical rows and does not touch their widgets or summaries.
     */
    public static void deleteVertical(String url)
    {
        Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();

        RealmResults<Vertical> verticals = realm.where(Vertical.class).equalTo("url", url).findAll();

        verticals.deleteAllFromRealm();

        realm.commitTransaction();
    }

    /**
     * Parses one page payload into a newly stored Vertical for url and returns it. It returns null
     * when mainContext is null, when structure.dataDetails.main, the matching sidebar or its
     * widget list is missing, or when a JSONException stops the parse. With isAdditional true it
     * first handles consent headers and rewrites site-wide records and the menu, and at the end it
     * adds the stations widget and may promote a carousel to dynamic lead. On-air data is parsed
     * on every call. Any existing Vertical for url is deleted with its widgets before the new one
     * is created, so repeated calls leave one copy.
     */
    public static Vertical parseVertical (JSONObject verticalData, String url, boolean isAdditional, Context mainContext)
    {
        // Must pass a main context item in order to save!
        if (mainContext != null)
        {
            final Realm realm = Realm.getDefaultInstance();

            // layout types of the widgets added so far, in order
            final List<String> widgetNativeTypes = new ArrayList<>();

            // widgetNativeTypes, declared just above, gains an entry only when a widget is
            // actually attached to the vertical; its last entry decides whether a standard-197
            // widget merges into the one before it.
            try
            {
                // Consent checks, site options and the menu are only handled on the additional load
                if (isAdditional)
                {
                    // At most one of these two flags becomes true, because the US region header is
                    // only examined when the gdpr-source key is absent.
                    boolean hasAmericanHeader = false;
                    boolean hasGDPRHeader = false;

                    // Same preference file name that subscribeUserToSailthru opens, so consent
                    // flags, the privacy string and the subscription flag live in one file.
                    String sp = "com.quarotor.branded";

                    SharedPreferences prefs = mainContext.getSharedPreferences(sp, Context.MODE_PRIVATE);

                    // Check for GDPR Header
                    if (verticalData.has("headers"))
                    {
                        JSONObject headers = verticalData.getJSONObject("headers");

                        // Only the presence of the gdpr-source key matters; its value is never
                        // read.
                        if (headers.has("gdpr-source"))
                        {
                            hasGDPRHeader = true;
                        }
                        else if (headers.has("x-us-region-source"))
                        {
                            // The region value counts only when it appears in
                            // GDPRHelper.americanHeaderValues; any other value leaves
                            // hasAmericanHeader false.
                            String regionSource = headers.getString("x-us-region-source");

                            // US region header applies to CCPA, not GDPR
                            if (Arrays.asList(GDPRHelper.americanHeaderValues).contains(regionSource))
                            {
                                hasAmericanHeader = true;
                            }
                        }
                    }

                    // Show the consent screen when a region header is present and its preference is off
                    if ((hasGDPRHeader && !prefs.getBoolean("GDPR", true)) ||
                            (hasAmericanHeader && !prefs.getBoolean("CCPA", true)))
                    {
                        // Both preference lookups default to true, so the consent screen opens
                        // only when the flag for the matching region has been stored as false.
                        // Example: a gdpr-source header with GDPR stored false opens GDPRActivity,
                        // while the same header with no GDPR entry at all does not.
                        System.out.println("SHOW GDPR CONSENT!");
                        // startActivity returns at once, so parsing continues and the vertical is
                        // still built while the consent screen is shown.
                        Intent intent = new Intent(mainContext, GDPRActivity.class);
                        // Passes fromHomeScreen=true as an intent extra to GDPRActivity.
                        intent.putExtra("fromHomeScreen", true);
                        mainContext.startActivity(intent);
                    }

                    // Parse Options
                    if (verticalData.has("options"))
                    {
                        // Everything in this options block is skipped when the payload has no
                        // options object; the records from earlier loads then stay as they were.
                        JSONObject options = verticalData.getJSONObject("options");

                        // appData binder object
                        if (options.has("appData")) {
                            JSONObject appData = options.getJSONObject("appData");

                            if (appData.has("site_info")) {
                                // The site_info branch below also reads options.ga,
                                // options.activeDomain and options.blogOptions, so those values
                                // are stored only when site_info is present.
                                JSONObject siteInfo = appData.getJSONObject("site_info");

                                if (siteInfo.has("searchByDefault")) {
                                    siteInfo.getString("searchByDefault").equals("relevancy");
                                }

                                // Old SiteInfo rows are deleted and committed in their own
                                // transaction before the new row is created. If a JSONException
                                // happens while the new row is filled, the catch cancels only the
                                // second transaction, so the table ends up empty rather than
                                // keeping the previous values.
                                realm.beginTransaction();
                                realm.where(SiteInfo.class).findAll().deleteAllFromRealm();
                                realm.commitTransaction();

                                realm.beginTransaction();

                                // One fresh SiteInfo row; each field is set only when its key
                                // exists, so a missing key leaves the model's default for that
                                // field.
                                SiteInfo siteInfo1 = realm.createObject(SiteInfo.class);

                                if (siteInfo.has("sitetype"))
                                {
                                    siteInfo1.setSiteType(siteInfo.getString("sitetype"));
                                }

                                if (siteInfo.has("market"))
                                {
                                    siteInfo1.setMarket(siteInfo.getString("market"));
                                }

                                if (siteInfo.has("callsign"))
                                {
                                    siteInfo1.setCallSign(siteInfo.getString("callsign"));
                                }

                                if (siteInfo.has("callletters"))
                                {
                                    siteInfo1.setCallLetters(siteInfo.getString("callletters"));
                                }

                                if (siteInfo.has("legalname"))
                                {
                                    siteInfo1.setLegalName(siteInfo.getString("legalname"));
                                }

                                if (siteInfo.has("genre"))
                                {
                                    JSONObject genreObject = siteInfo.getJSONObject("genre");

                                    List<String> genreStrings = new ArrayList<String>();

                                    // genre arrives as an object keyed by index strings; keys "0"
                                    // up to length-1 are read in that order. Example:
                                    // {"0":"Rock","1":"Pop"} yields Rock and Pop, while a two-key
                                    // object using keys "0" and "5" yields only the value under
                                    // "0".
                                    for (int i = 0; i < genreObject.length(); i++)
                                    {
                                        if (genreObject.has(String.valueOf(i)))
                                        {
                                            genreStrings.add(genreObject.getString(String.valueOf(i)));
                                        }
                                    }

                                    // Stored as one comma-joined string, for example Rock,Pop; an
                                    // empty genre object stores an empty string.
                                    siteInfo1.setGenre(TextUtils.join(",",genreStrings));
                                }

                                if (siteInfo.has("OracleCoreTag_state"))
                                {
                                    siteInfo1.setOracleCoreTag_state(siteInfo.getString("OracleCoreTag_state"));
                                }

                                if (siteInfo.has("OracleCoreTag_sitetype"))
                                {
                                    siteInfo1.setOracleCoreTag_sitetype(siteInfo.getString("OracleCoreTag_sitetype"));
                                }

                                if (siteInfo.has("zip"))
                                {
                                    siteInfo1.setZip(siteInfo.getString("zip"));
                                }

                                // Get GA Obj
                                if (options.has("ga"))
                                {
                                    // ga sits on options rather than on site_info, but it is read
                                    // here, so the analytics id is updated only in loads that also
                                    // carry site_info.
                                    JSONObject gaObj = options.getJSONObject("ga");

                                    if (gaObj.has("ids"))
                                    {
                                        JSONObject gaIds = gaObj.getJSONObject("ids");

                                        if (gaIds.has("primary"))
                                        {
                                            // Only the primary analytics id is stored; other ids
                                            // in the ids object are ignored.
                                            siteInfo1.setGaId(gaIds.getString("primary"));
                                        }
                                    }
                                }

                                if (options.has("adVars"))
                                {
                                    JSONObject adVars = options.getJSONObject("adVars");

                                    if (adVars.has("adRefreshFrequencyListenLive"))
                                    {
                                        Object refreshLiveListenFrequency = adVars.get("adRefreshFrequencyListenLive");

                                        if (refreshLiveListenFrequency instanceof Integer)
                                        {

                                        }
                                    }
                                }

                                if (options.has("activeDomain"))
                                {
                                    // activeDomain follows the same rule as ga: stored only when
                                    // site_info is also present.
                                    siteInfo1.setActiveDomain(options.getString("activeDomain"));
                                }

                                if (options.has("blogOptions"))
                                {
                                    JSONObject blogOptions = options.getJSONObject("blogOptions");

                                    if (blogOptions.has("childPublisherId"))
                                    {
                                        // Only blogOptions.childPublisherId is kept from this
                                        // object here; parseArticle reads other blogOptions keys
                                        // into the Article.
                                        siteInfo1.setChildPublisherId(blogOptions.getString("childPublisherId"));
                                    }
                                }

                                // One commit stores the whole new SiteInfo row, including the ga,
                                // activeDomain and childPublisherId fields read from options.
                                realm.commitTransaction();
                            }

                            //handle JSON of contact_us and approprite details
                            if (appData.has("contact_us")) {
                                JSONObject contactUs = appData.getJSONObject("contact_us");

                                // Same delete-then-create pattern as SiteInfo: the old Contact
                                // rows go in a committed transaction, then one new row is filled
                                // from contact_us.
                                realm.beginTransaction();
                                realm.where(Contact.class).findAll().deleteAllFromRealm();
                                realm.commitTransaction();

                                realm.beginTransaction();

                                // Each contact field is copied only when its key is present;
                                // unspecified fields keep the model defaults.
                                Contact contact = realm.createObject(Contact.class);

                                if (contactUs.has("address")) {
                                    contact.setAddress(contactUs.getString("address"));
                                }

                                if (contactUs.has("phone")) {
                                    contact.setPhone(contactUs.getString("phone"));
                                }

                                if (contactUs.has("studioline"))
                                {
                                    contact.setStudioline(contactUs.getString("studioline"));
                                }

                                if (contactUs.has("email")) {
                                    contact.setEmail(contactUs.getString("email"));
                                }

                                if (contactUs.has("mobile-app-feedback-email")) {
                                    contact.setFeedbackEmail(contactUs.getString("mobile-app-feedback-email"));
                                }

                                if (contactUs.has("mobile-app-media-submission-email")) {
                                    contact.setMediaSubmissionEmail(contactUs.getString("mobile-app-media-submission-email"));
                                }

                                realm.commitTransaction();
                            }

                            if (appData.has("social_accounts")) {
                                JSONObject socialAccounts = appData.getJSONObject("social_accounts");

                                // Social follows the same pattern: previous rows are deleted and
                                // committed, then a single row is created from social_accounts.
                                realm.beginTransaction();
                                realm.where(Social.class).findAll().deleteAllFromRealm();
                                realm.commitTransaction();

                                realm.beginTransaction();

                                Social social = realm.createObject(Social.class);

                                if (socialAccounts.has("twitter_handle"))
                                {
                                    social.setTwitterHandle(socialAccounts.getString("twitter_handle"));
                                }

                                if (socialAccounts.has("youtube_handle"))
                                {
                                    social.setYoutubeHandle(socialAccounts.getString("youtube_handle"));
                                }

                                if (socialAccounts.has("youtube_channel_id"))
                                {
                                    social.setYoutubeChannelId(socialAccounts.getString("youtube_channel_id"));
                                }

                                if (socialAccounts.has("instagram_handle"))
                                {
                                    social.setInstagramHandle(socialAccounts.getString("instagram_handle"));
                                }

                                if (socialAccounts.has("facebook"))
                                {
                                    social.setFacebook(socialAccounts.getString("facebook"));
                                }

                                realm.commitTransaction();
                            }

                            // Stored pre-roll rows are cleared whenever appData is present, even
                            // when no streamingPlayer or pre-roll follows, so a payload that drops
                            // its pre-roll also removes the stored one.
                            realm.beginTransaction();
                            realm.where(PreRoll.class).findAll().deleteAllFromRealm();
                            realm.commitTransaction();

                            // Outside the Radiopup build the stored players are cleared before the
                            // new one is parsed. When Utility.isRadiopup() is true they are kept,
                            // and the block below adds another row whenever the payload carries
                            // streamingPlayer.
                            if (!Utility.isRadiopup()) {
                                realm.beginTransaction();
                                realm.where(StreamingPlayer.class).findAll().deleteAllFromRealm();
                                realm.commitTransaction();
                            }

                            if (appData.has("streamingPlayer")) {
                                // The transaction opens before the JSON read, so if getJSONObject
                                // throws, the catch cancels it and no half-created player row is
                                // stored.
                                realm.beginTransaction();

                                JSONObject streamingPlayer = appData.getJSONObject("streamingPlayer");

                                StreamingPlayer streamingPlayerObj = realm.createObject(StreamingPlayer.class);

                                // The URLs are set only when both plsUrl and hlsUrl exist; with
                                // either missing the new row is committed with neither URL set.
                                if (streamingPlayer.has("plsUrl") && streamingPlayer.has("hlsUrl")) {
                                    String plsUrl = streamingPlayer.getString("plsUrl");
                                    String hlsUrl = streamingPlayer.getString("hlsUrl");

                                    streamingPlayerObj.setPlsUrl(plsUrl);
                                    streamingPlayerObj.setHlsUrl(hlsUrl);

                                    // When the application holds extra query parameters, the HLS
                                    // URL gets a us_privacy value and those parameters appended.
                                    // Example: hlsUrl live.m3u8, parameters a=b and no stored
                                    // privacy string give live.m3u8?us_privacy=1---&a=b; if hlsUrl
                                    // already has a ? the privacy value is joined with & instead.
                                    if (!BrandedApplication.getContext().getWoQueryParams().isEmpty()) {
                                        String str = "1---";

                                        // The default value 1--- is replaced only when the key
                                        // exists; a stored empty string is used as it is, giving
                                        // us_privacy= with no value.
                                        if (prefs.contains("IABUSPrivacy_String")) {
                                            str = prefs.getString("IABUSPrivacy_String", "");
                                        }

                                        String newStreamStr;
                                        if (hlsUrl.contains("?")) {
                                            newStreamStr = hlsUrl + "&us_privacy=" + str;
                                        } else {
                                            newStreamStr = hlsUrl + "?us_privacy=" + str;
                                        }
                                        // The extra parameters are always joined with &, which is
                                        // correct here because a us_privacy parameter precedes
                                        // them on both branches.
                                        newStreamStr = newStreamStr + "&" + BrandedApplication.getContext().getWoQueryParams();

                                        streamingPlayerObj.setHlsUrl(newStreamStr);
                                    }
                                }

                                realm.commitTransaction();

                                // Pre-roll is parsed in its own transaction after the player
                                // commits, and it depends only on the streamingPlayer object, not
                                // on whether the URLs were present.
                                if (streamingPlayer.has("pre-roll")) {
                                    realm.beginTransaction();

                                    JSONObject preRollObj = streamingPlayer.getJSONObject("pre-roll");

                                    // A single PreRoll row is created; video, confirmationURL and
                                    // impression are copied only when present.
                                    PreRoll preRoll = realm.createObject(PreRoll.class);

                                    if (preRollObj.has("video")) {
                                        preRoll.setVideo(preRollObj.getString("video"));
                                    }

                                    if (preRollObj.has("confirmationURL")) {
                                        preRoll.setConfirmationURL(preRollObj.getString("confirmationURL"));
                                    }

                                    if (preRollObj.has("impression")) {
                                        preRoll.setImpression(preRollObj.getString("impression"));
                                    }

                                    realm.commitTransaction();
                                }
                            }
                        }
                    }

                    // Parse menu widget options
                    if (verticalData.has("widgets")) {
                        // The menu comes from the widgets object under the fixed key
                        // appwidget/nav/app_menu; without that widget or its data array the stored
                        // menu is left untouched.
                        JSONObject widgets = verticalData.getJSONObject("widgets");

                        if (widgets.has("appwidget/nav/app_menu"))
                        {
                            JSONObject appMenu = widgets.getJSONObject("appwidget/nav/app_menu");

                            if (appMenu.has("data")) {
                                // data lists menu item ids in display order, and each id is looked
                                // up in dataDetails for its attributes.
                                JSONArray appMenuData = appMenu.getJSONArray("data");

                                // Old menu items are deleted and committed before the rebuild, so
                                // a JSONException during the rebuild leaves the menu empty.
                                realm.beginTransaction();
                                realm.where(MenuItem.class).findAll().deleteAllFromRealm();
                                realm.commitTransaction();

                                realm.beginTransaction();

                                for (int i = 0; i < appMenuData.length(); i++) {
                                    String objectID = appMenuData.getString(i);

                                    // An id without a dataDetails entry, or an entry without
                                    // attrs, creates no MenuItem.
                                    if (appMenu.has("dataDetails"))
                                    {
                                        JSONObject fullDetails = appMenu.getJSONObject("dataDetails");

                                        if (fullDetails.has(objectID))
                                        {
                                            JSONObject menuObj = fullDetails.getJSONObject(objectID);

                                            if (menuObj.has("attrs"))
                                            {
                                                JSONObject attrs = menuObj.getJSONObject("attrs");

                                                MenuItem menuItem = realm.createObject(MenuItem.class);

                                                if (attrs.has("title"))
                                                {
                                                    menuItem.setTitle(attrs.getString("title"));
                                                }

                                                if (attrs.has("href"))
                                                {
                                                    menuItem.setHref(attrs.getString("href"));
                                                }

                                                if (attrs.has("icon"))
                                                {
                                                    menuItem.setIcon(attrs.getString("icon"));
                                                }

                                                // order is the 1-based position in the data array,
                                                // not a count of created items, so skipped ids leave
                                                // gaps. Example: ids a, b, c where b has no attrs
                                                // give orders 1 and 3.
                                                menuItem.setOrder(i + 1);

                                                if (attrs.has("nav"))
                                                {
                                                    // The nested nav array is stored as its JSON text,
                                                    // to be parsed again where sub-navigation is shown.
                                                    menuItem.setSubNav(attrs.getJSONArray("nav").toString());
                                                }
                                            }
                                        }
                                    }
                                }

                                // All menu items of this load are committed together.
                                realm.commitTransaction();
                            }
                        }
                    }

                    // Download menu item assets
                    MenuItem.downloadAndImportMenuItems(new CompletionHandler() {
                        // The menu asset download runs on every additional load, even when no menu
                        // was parsed above; both callbacks are empty, so neither outcome affects
                        // this parse.
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                }

                // Parse Onair Data
                parseOnAirInfo(verticalData, realm);

                // parseOnAirInfo has already run just above for every load, additional or not, so
                // on-air data is stored even when the structure below is missing and null is
                // returned. From here the path is structure.dataDetails.main, then the first main
                // id, then the sidebar of that id; a missing key anywhere ends the method with
                // null.
                if (verticalData.has("structure"))
                {
                    JSONObject structure = verticalData.getJSONObject("structure");

                    if (structure.has("dataDetails"))
                    {
                        JSONObject structureDetails = structure.getJSONObject("dataDetails");

                        if (structureDetails.has("main"))
                        {
                            JSONArray mainData = structureDetails.getJSONArray("main");

                            if (mainData.length() > 0)
                            {
                                // Only the first id in main is used; later entries are ignored.
                                String activeID = mainData.getString(0);

                                // Parse main sidebar
                                if (verticalData.has("sidebars"))
                                {
                                    JSONObject sidebars = verticalData.getJSONObject("sidebars");

                                    if (sidebars.has("dataDetails"))
                                    {
                                        JSONObject dataDetails = sidebars.getJSONObject("dataDetails");

                                        // The sidebar id must match the first main id exactly;
                                        // otherwise no vertical is built.
                                        if (dataDetails.has(activeID))
                                        {
                                            JSONObject sidebar = dataDetails.getJSONObject(activeID);

                                            if (sidebar.has("widgets"))
                                            {
                                                JSONArray widgetList = sidebar.getJSONArray("widgets");

                                                // Before the new vertical is created, the stored one
                                                // for this url is removed with its widgets and their
                                                // data, in the same order as deleteExpiredVerticals.
                                                realm.beginTransaction();

                                                RealmResults<Vertical> existingVerticals = realm.where(Vertical.class).equalTo("url", url).findAll();

                                                if (existingVerticals.size() > 0)
                                                {
                                                    Vertical verticalToRemove = existingVerticals.first();

                                                    if (verticalToRemove != null)
                                                    {
                                                        for (int j = 0; j < verticalToRemove.getWidgets().size(); j++)
                                                        {
                                                            Widget widget = verticalToRemove.getWidgets().get(j);

                                                            if (widget != null)
                                                            {
                                                                widget.getData().deleteAllFromRealm();
                                                            }
                                                        }

                                                        verticalToRemove.getWidgets().deleteAllFromRealm();

                                                        verticalToRemove.deleteFromRealm();
                                                    }
                                                }

                                                // This delete is committed on its own, so if a
                                                // JSONException later cancels the build, the url is
                                                // left with no cached vertical at all.
                                                realm.commitTransaction();

                                                realm.beginTransaction();

                                                // New vertical created inside the second
                                                // transaction; everything added to it until the
                                                // commit below is stored together.
                                                Vertical verticalObj = realm.createObject(Vertical.class);

                                                verticalObj.setUrl(url);
                                                // cacheDate is now, so isVerticalExpired returns
                                                // false for it during the next cacheMinutes minutes.
                                                verticalObj.setCacheDate(new Date());

                                                // pageLevel holds options.method and stays empty
                                                // when that key is missing; isPageCategoryOrTag uses
                                                // it later to hide widget titles on category and tag
                                                // pages.
                                                String pageLevel = "";

                                                if (verticalData.has("options")) {
                                                    JSONObject options = verticalData.getJSONObject("options");

                                                    if (options.has("method")) {
                                                        pageLevel = options.getString("method");
                                                    }

                                                    if (options.has("scriptVars")) {
                                                        JSONObject scriptVars = options.getJSONObject("scriptVars");

                                                        if (scriptVars.has("dfp")) {
                                                            JSONObject ads = scriptVars.getJSONObject("dfp");

                                                            if (ads.has("adPageSettings")) {
                                                                JSONObject adPageSettings = ads.getJSONObject("adPageSettings");

                                                                if (adPageSettings.has("attrs")) {
                                                                    JSONObject attrs = adPageSettings.getJSONObject("attrs");

                                                                    // The internal ads header URL is built only when the
                                                                    // ad settings carry both genre and kw.
                                                                    if (attrs.has("genre") && attrs.has("kw")) {
                                                                        String genre = "";

                                                                        // genre contributes only when it is an array;
                                                                        // otherwise it stays empty and the joined tags begin
                                                                        // with a comma.
                                                                        if (attrs.get("genre") instanceof JSONArray) {
                                                                            JSONArray genreArray = attrs.getJSONArray("genre");
                                                                            genre = genreArray.join(",");
                                                                        }

                                                                        JSONArray kwArray = attrs.getJSONArray("kw");
                                                                        String kw = kwArray.join(",");

                                                                        // JSONArray.join quotes string elements, so genre
                                                                        // ["rock"] and kw ["a","b"] join to "rock","a","b"
                                                                        // before the quotes are stripped.
                                                                        String allTags = genre + "," + kw;
                                                                        // Removing the quotes leaves plain comma-separated
                                                                        // tags, rock,a,b in the example above.
                                                                        allTags = allTags.replace("\"", "");

                                                                        String encodedUrl = url;

                                                                        // Both values are URL-encoded so that the commas and
                                                                        // the page URL's own slashes and ? stay inside
                                                                        // single query values; if UTF-8 were refused, the
                                                                        // unencoded values would be used.
                                                                        try {
                                                                            allTags = URLEncoder.encode(allTags, "utf-8");
                                                                            encodedUrl = URLEncoder.encode(url, "utf-8");
                                                                        } catch (UnsupportedEncodingException e) {
                                                                            e.printStackTrace();
                                                                        }

                                                                        // The host comes from the unencoded url; a url
                                                                        // without a host, such as a bare path, gets no
                                                                        // internal ads header URL.
                                                                        Uri uri = Uri.parse(url);

                                                                        if (uri.getHost() != null) {
                                                                            String internalAdsHeaderURL = mainContext.getResources().getString(R.string.carbon_url_prefix) +
                                                                                    uri.getHost() + internalAdsURL;

                                                                            // The result is carbon_url_prefix, then the host,
                                                                            // then internalAdsURL, then ?kw= with the encoded
                                                                            // tags and &url= with the encoded page URL.
                                                                            internalAdsHeaderURL = internalAdsHeaderURL + "?kw=" + allTags + "&url=" + encodedUrl;

                                                                            verticalObj.setInternalAdsHeaderUrl(internalAdsHeaderURL);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }

                                                // Each widget id in sidebar order yields at most one
                                                // attached widget, and its sortOrder is its 1-based
                                                // position in this list, so dropped widgets leave
                                                // gaps in the numbering.
                                                for (int i = 0; i < widgetList.length(); i++)
                                                {
                                                    String widgetID = widgetList.getString(i);

                                                    System.out.println("\n");

                                                    JSONObject data;

                                                    // groupType from widgetInfo and type from
                                                    // widgetParams together choose the layout in the
                                                    // switch below; both stay empty when missing, and an
                                                    // empty groupType matches no case.
                                                    String groupType = "";
                                                    String type = "";

                                                    // Widget Info & Params
                                                    if (sidebar.has("widgetDetails"))
                                                    {
                                                        JSONObject details = sidebar.getJSONObject("widgetDetails");

                                                        if (details.has(widgetID))
                                                        {
                                                            JSONObject widget = details.getJSONObject(widgetID);

                                                            if (widget.has("widgetInfo"))
                                                            {
                                                                data = widget.getJSONObject("widgetInfo");

                                                                if (data.has("groupType"))
                                                                {
                                                                    groupType = data.getString("groupType");
                                                                }
                                                            }

                                                            if (widget.has("widgetParams"))
                                                            {
                                                                data = widget.getJSONObject("widgetParams");

                                                                if (data.has("type"))
                                                                {
                                                                    type = data.getString("type");
                                                                }
                                                            }
                                                        }
                                                    }

                                                    // Every widget starts at type -1, meaning no layout
                                                    // chosen yet; only widgets whose type leaves -1 are
                                                    // filled with content and considered for the
                                                    // vertical.
                                                    Widget widgetObj = realm.createObject(Widget.class);

                                                    widgetObj.setType(-1);

                                                    // sortOrder is 1-based: the first widget in the
                                                    // sidebar gets 1.
                                                    int widgetPos = i + 1;

                                                    widgetObj.setSortOrder(widgetPos);

                                                    // Widgets
                                                    if (verticalData.has("widgets"))
                                                    {
                                                        JSONObject widgetsData = verticalData.getJSONObject("widgets");

                                                        // A widget listed in the sidebar but absent from the
                                                        // widgets object gets no title, content or layout.
                                                        if (widgetsData.has(widgetID))
                                                        {
                                                            JSONObject dataObj = widgetsData.getJSONObject(widgetID);

                                                            // These locals carry widget-level values into later
                                                            // steps: title and link label standard-197
                                                            // summaries, columns picks row or grid, and showCats
                                                            // enables category subtitles.
                                                            String title = "";
                                                            String link = "";
                                                            String columns = "";

                                                            boolean showCats = false;

                                                            if (dataObj.has("info"))
                                                            {
                                                                JSONObject info = dataObj.getJSONObject("info");

                                                                if (info.has("id"))
                                                                {
                                                                    // The widget id comes from info.id; isDLWidgetFirst
                                                                    // later compares widgets by this value.
                                                                    widgetObj.setId(info.getString("id"));
                                                                }
                                                            }

                                                            if (dataObj.has("params"))
                                                            {
                                                                JSONObject params = dataObj.getJSONObject("params");

                                                                // Any widget's h1Title becomes the vertical's title;
                                                                // when several widgets carry one, the last one read
                                                                // wins.
                                                                if (params.has("h1Title"))
                                                                {
                                                                    verticalObj.setTitle(params.getString("h1Title"));
                                                                }

                                                                // title takes precedence over showTitle. A widget
                                                                // with only showTitle gets ON AIR NOW: followed by
                                                                // the show name, which is also what the local title
                                                                // holds afterwards.
                                                                if (params.has("title")) {
                                                                    widgetObj.setTitle(params.getString("title"));

                                                                    title = params.getString("title");
                                                                } else if (params.has("showTitle")) {
                                                                    title = "ON AIR NOW: " + params.getString("showTitle");

                                                                    widgetObj.setTitle(title);
                                                                }

                                                                // link is kept both on the widget and in the local
                                                                // used to label standard-197 summaries.
                                                                if (params.has("link"))
                                                                {
                                                                    widgetObj.setLink(params.getString("link"));

                                                                    link = params.getString("link");
                                                                }

                                                                // columns matters only for the row-standard type:
                                                                // empty or 1x gives a standard row, any other value
                                                                // gives a grid.
                                                                if (params.has("columns"))
                                                                {
                                                                    columns = params.getString("columns");
                                                                }

                                                                // loadMoreUrl is stored only when the paging object
                                                                // carries it; parseLoadMore later overwrites it with
                                                                // each further page's value.
                                                                if (params.has("paging"))
                                                                {
                                                                    JSONObject paging = params.getJSONObject("paging");

                                                                    if (paging.has("loadMoreUrl"))
                                                                    {
                                                                        widgetObj.setLoadMoreUrl(paging.getString("loadMoreUrl"));
                                                                    }
                                                                }

                                                                // showcats must be the string 1 to enable category
                                                                // subtitles; any other value leaves them off.
                                                                if (params.has("showcats"))
                                                                {
                                                                    String showCatsStr = params.getString("showcats");

                                                                    if (showCatsStr.equals("1"))
                                                                    {
                                                                        showCats = true;
                                                                    }
                                                                }

                                                                if (params.has("author"))
                                                                {
                                                                    // author is read only when it is a JSON object; an
                                                                    // author given as a string or array is ignored here.
                                                                    if (params.get("author") instanceof JSONObject) {
                                                                        JSONObject author = params.getJSONObject("author");

                                                                        if (author.has("thumbnail")) {
                                                                            String bioThumb = author.getString("thumbnail");
                                                                            // The bio thumbnail goes through parseCarbonURL so
                                                                            // protocol-relative and root-relative paths become
                                                                            // absolute.
                                                                            widgetObj.setBioThumbnail(parseCarbonURL(bioThumb, mainContext));
                                                                        }

                                                                        if (author.has("title")) {
                                                                            widgetObj.setBioTitle(author.getString("title"));
                                                                        }

                                                                        if (author.has("description")) {
                                                                            widgetObj.setBioDescription(author.getString("description"));
                                                                        }
                                                                    }
                                                                }

                                                                if (params.has("details")) {
                                                                    JSONObject details = params.getJSONObject("details");

                                                                    if (details.has("subtype")) {
                                                                        // Only details whose subtype is exactly enhanced and
                                                                        // that also hold enhancedData fill the bio fields,
                                                                        // overwriting any values taken from author above.
                                                                        if (details.getString("subtype").equals("enhanced")) {
                                                                            if (details.has("enhancedData")) {
                                                                                JSONObject enhancedData = details.getJSONObject("enhancedData");

                                                                                if (details.has("title")) {
                                                                                    widgetObj.setBioTitle(details.getString("title"));
                                                                                }

                                                                                if (details.has("description")) {
                                                                                    widgetObj.setBioDescription(details.getString("description"));
                                                                                }

                                                                                if (enhancedData.has("thumbnail")) {
                                                                                    widgetObj.setBioThumbnail(parseCarbonURL(enhancedData.getString("thumbnail"), mainContext));
                                                                                }

                                                                                if (enhancedData.has("content")) {
                                                                                    widgetObj.setBioEnhancedContent(enhancedData.getString("content"));
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }

                                                                // show details for live show widget.
                                                                if (params.has("showDetails")) {
                                                                    // showDetails belongs to the live show widget; its
                                                                    // title replaces the title chosen from params above.
                                                                    JSONObject showDetails = params.getJSONObject("showDetails");

                                                                    if (showDetails.has("title")) {
                                                                        widgetObj.setTitle(showDetails.getString("title"));
                                                                    }

                                                                    List<String> authorsNames = new ArrayList<>();
                                                                    List<String> schedules = new ArrayList<>();

                                                                    // Author names are collected in array order; authors
                                                                    // without a name are skipped.
                                                                    if (showDetails.has("authors")) {
                                                                        JSONArray authors = showDetails.getJSONArray("authors");

                                                                        for (int j = 0; j < authors.length(); j++) {
                                                                            JSONObject author = authors.getJSONObject(j);

                                                                            if (author.has("name")) {
                                                                                authorsNames.add(author.getString("name"));
                                                                            }
                                                                        }
                                                                    }

                                                                    if (showDetails.has("displaySchedule")) {
                                                                        JSONArray displaySchedule = showDetails.getJSONArray("displaySchedule");

                                                                        for (int j = 0; j < displaySchedule.length(); j++) {
                                                                            JSONObject schedule = displaySchedule.getJSONObject(j);

                                                                            // A schedule entry is used only when it has
                                                                            // startday, starttime and endtime; partial entries
                                                                            // are skipped.
                                                                            if (schedule.has("startday") && schedule.has("starttime") && schedule.has("endtime")) {
                                                                                String str = schedule.getString("startday") + " " + schedule.getString("starttime") + " - " + schedule.getString("endtime");

                                                                                schedules.add(str);
                                                                            }
                                                                        }
                                                                    }

                                                                    // The subtitle is HTML: names and schedule entries
                                                                    // are each joined by a padded pipe, and the two
                                                                    // groups are separated by a line break. Example:
                                                                    // authors A and B and one slot Mon 6:00 - 10:00 give
                                                                    // A&nbsp;&nbsp;|&nbsp;&nbsp;B<br>Mon 6:00 - 10:00;
                                                                    // with neither it is just <br>.
                                                                    String subtitle = TextUtils.join("&nbsp;&nbsp;|&nbsp;&nbsp;", authorsNames) + "<br>" +
                                                                            TextUtils.join("&nbsp;&nbsp;|&nbsp;&nbsp;", schedules);

                                                                    widgetObj.setSubtitle(subtitle);

                                                                    if (showDetails.has("excerpt")) {
                                                                        widgetObj.setExcerpt(showDetails.getString("excerpt"));
                                                                    }

                                                                    if (showDetails.has("description")) {
                                                                        widgetObj.setContent(showDetails.getString("description"));
                                                                    }

                                                                    // showImageUrl becomes the background image and
                                                                    // featuredImage the thumbnail, both resolved through
                                                                    // parseCarbonURL.
                                                                    if (showDetails.has("showImageUrl")) {
                                                                        widgetObj.setBackgroundImage(parseCarbonURL(showDetails.getString("showImageUrl"), mainContext));
                                                                    }

                                                                    if (showDetails.has("featuredImage")) {
                                                                        widgetObj.setThumbnail(parseCarbonURL(showDetails.getString("featuredImage"), mainContext));
                                                                    }
                                                                }
                                                            }

                                                            // groupType picks the layout family and type refines
                                                            // it; a combination not listed keeps type -1 and the
                                                            // widget is dropped. Example: groupType ts_blogroll,
                                                            // type row-standard and columns 2x give GRID with
                                                            // date subtitles, or category subtitles when
                                                            // showcats is 1.
                                                            switch (groupType)
                                                            {
                                                                case "dynamic_lead":
                                                                    // These three types all render as a dynamic lead;
                                                                    // any other type under dynamic_lead except
                                                                    // national_2by2_grid keeps -1.
                                                                    if (type.equals("image-text-overlay") || type.equals("image-text-under") || type.equals("gridslider"))
                                                                    {
                                                                        widgetObj.setType(Widget.WidgetType.DYNAMIC_LEAD.ordinal());
                                                                    }
                                                                    else if (type.equals("national_2by2_grid"))
                                                                    {
                                                                        // The 2-by-2 grid shows no subtitles.
                                                                        widgetObj.setType(Widget.WidgetType.GRID.ordinal());
                                                                        widgetObj.setSubTitlesVisible(false);
                                                                    }
                                                                    break;

                                                                // All these group types share one set of rules,
                                                                // driven only by type and columns.
                                                                case "ts_blogroll":
                                                                case "appwidget/youtubeVideosWidget":
                                                                case "carbonwidget/author":
                                                                case "carbonwidget/taxonomy":
                                                                case "carbonwidget/latest":
                                                                case "carbonwidget/widget404":
                                                                case "carbonwidget/vipArchiveListWidget":

                                                                    if (type.equals("row-standard")) {
                                                                        if (columns.isEmpty() ||columns.equals("1x"))
                                                                        {
                                                                            // A single-column row-standard widget becomes a
                                                                            // standard row.
                                                                            widgetObj.setType(Widget.WidgetType.STANDARD_ROW.ordinal());

                                                                            // add bio display support to author widget, tag page and category page
                                                                            if (groupType.equals("carbonwidget/author") || groupType.equals("carbonwidget/taxonomy"))
                                                                            {
                                                                                // Bio display is enabled only for the author and
                                                                                // taxonomy groups, and only in the standard-row
                                                                                // layout.
                                                                                widgetObj.setBioVisible(true);
                                                                            }

                                                                            // In the standard row, subtitles are turned on only
                                                                            // when showcats asked for categories.
                                                                            if (showCats)
                                                                            {
                                                                                widgetObj.setSubTitlesVisible(true);
                                                                                widgetObj.setSubTitlesType(Widget.SubTitleType.CATEGORY.ordinal());
                                                                            }
                                                                        }
                                                                        else
                                                                        {
                                                                            // Multi-column row-standard widgets become grids and
                                                                            // always show subtitles: categories when showcats is
                                                                            // 1, dates otherwise.
                                                                            widgetObj.setType(Widget.WidgetType.GRID.ordinal());
                                                                            widgetObj.setSubTitlesVisible(true);

                                                                            if (showCats)
                                                                            {
                                                                                widgetObj.setSubTitlesType(Widget.SubTitleType.CATEGORY.ordinal());
                                                                            }
                                                                            else
                                                                            {
                                                                                widgetObj.setSubTitlesType(Widget.SubTitleType.DATE.ordinal());
                                                                            }
                                                                        }

                                                                        // Row-standard widgets show their title in both the
                                                                        // row and grid layouts.
                                                                        widgetObj.setTitleVisible(true);
                                                                    } else if (type.equals("horizontal-4-carousel") || type.equals("carousel"))
                                                                    {
                                                                        // Both carousel type names map to the same layout.
                                                                        widgetObj.setType(Widget.WidgetType.CAROUSEL.ordinal());

                                                                        widgetObj.setTitleVisible(true);
                                                                    } else if (type.equals("grid-notext"))
                                                                    {
                                                                        widgetObj.setType(Widget.WidgetType.GRID_NO_TEXT.ordinal());
                                                                        widgetObj.setTitleVisible(true);
                                                                    } else if (type.equals("two-column-news"))
                                                                    {
                                                                        // two-column-news is a grid without subtitles, like
                                                                        // national_2by2_grid, and does not turn its title
                                                                        // on.
                                                                        widgetObj.setType(Widget.WidgetType.GRID.ordinal());
                                                                        widgetObj.setSubTitlesVisible(false);
                                                                    }

                                                                    break;
                                                                case "carbonwidget/singleShowInfoWidget":
                                                                    widgetObj.setType(Widget.WidgetType.SHOW_INFO.ordinal());
                                                                    break;
                                                                // A liveshow widget is always shown as a titled
                                                                // carousel, regardless of type.
                                                                case "liveshow":
                                                                    widgetObj.setType(Widget.WidgetType.CAROUSEL.ordinal());
                                                                    widgetObj.setTitleVisible(true);
                                                                    break;
                                                                case "single_thumb_post":
                                                                    // Consecutive standard-197 widgets merge into one
                                                                    // grid. When the last attached widget is
                                                                    // standard-197, widgetObj switches to that widget so
                                                                    // the summaries below are appended to it; otherwise
                                                                    // this widget starts a new grid with empty title and
                                                                    // link and category subtitles. Any other type under
                                                                    // single_thumb_post keeps -1.
                                                                    if (type.equals("standard-197")) {
                                                                        if (widgetNativeTypes.size() > 0 && widgetNativeTypes.get(widgetNativeTypes.size() - 1) != null
                                                                                && widgetNativeTypes.get(widgetNativeTypes.size() - 1).equals("standard-197")) {
                                                                            // keep filling the previous standard-197 widget
                                                                            widgetObj = verticalObj.getWidgets().last();
                                                                        } else {
                                                                            widgetObj.setTitle("");
                                                                            widgetObj.setLink("");
                                                                            widgetObj.setType(Widget.WidgetType.GRID.ordinal());
                                                                            widgetObj.setSubTitlesVisible(true);
                                                                            widgetObj.setSubTitlesType(Widget.SubTitleType.CATEGORY.ordinal());
                                                                        }
                                                                    }
                                                                    break;
                                                                case "promotion":
                                                                    // alert_message becomes an alert, which later passes
                                                                    // the data checks without needing content; every
                                                                    // other promotion type becomes a titled promotion
                                                                    // that needs non-empty content.
                                                                    if (type.equals("alert_message")) {
                                                                        widgetObj.setType(Widget.WidgetType.ALERT.ordinal());
                                                                    } else {
                                                                        widgetObj.setType(Widget.WidgetType.PROMOTION.ordinal());
                                                                        widgetObj.setTitleVisible(true);
                                                                    }
                                                                    break;
                                                                case "main_content_button":
                                                                    widgetObj.setType(Widget.WidgetType.MAIN_CONTENT_BUTTON.ordinal());
                                                                    break;
                                                                case "topics_list":
                                                                    widgetObj.setType(Widget.WidgetType.TOPICS_LIST.ordinal());
                                                                    widgetObj.setTitleVisible(true);
                                                                    break;
                                                            }

                                                            // Only widgets with a chosen layout get content and
                                                            // may be attached; -1 widgets skip the rest of this
                                                            // step.
                                                            if (widgetObj.getType() != -1)
                                                            {
                                                                // On category and tag pages every attached widget
                                                                // has its title hidden, overriding the visibility
                                                                // set in the switch.
                                                                if (isPageCategoryOrTag(pageLevel))
                                                                {
                                                                    widgetObj.setTitleVisible(false);
                                                                }

                                                                System.out.println("GROUP TYPE: " + groupType);
                                                                System.out.println("TYPE: " + type);

                                                                // Content
                                                                JSONObject contents;

                                                                // Each id in data is looked up in dataDetails.
                                                                // Entries without a nested data object are topic or
                                                                // promotion content, while entries with
                                                                // data.mainData are article summaries.
                                                                if (dataObj.has("data"))
                                                                {
                                                                    JSONArray dataItems = dataObj.getJSONArray("data");
                                                                    // sortOrder counts only the summaries actually
                                                                    // created, so the first created summary gets 1 even
                                                                    // when earlier ids were skipped.
                                                                    int sortOrder = 0;

                                                                    for (int j = 0; j < dataItems.length(); j++)
                                                                    {
                                                                        String contentID = dataItems.getString(j);

                                                                        if (dataObj.has("dataDetails"))
                                                                        {
                                                                            JSONObject dataDetailsObj = dataObj.getJSONObject("dataDetails");

                                                                            if (dataDetailsObj.has(contentID))
                                                                            {
                                                                                contents = dataDetailsObj.getJSONObject(contentID);

                                                                                if (!contents.has("data"))
                                                                                {
                                                                                    // For topics_list each entry is a term: its name
                                                                                    // becomes the title, its slug a resolved URL and its
                                                                                    // count a number.
                                                                                    if (groupType.equals("topics_list"))
                                                                                    {
                                                                                        sortOrder++;

                                                                                        ArticleSummary articleSummary = realm.createObject(ArticleSummary.class);

                                                                                        if (contents.has("name"))
                                                                                        {
                                                                                            articleSummary.setTitle(contents.getString("name"));
                                                                                        }

                                                                                        if (contents.has("slug"))
                                                                                        {
                                                                                            articleSummary.setUrl(parseCarbonURL(contents.getString("slug"), mainContext));
                                                                                        }

                                                                                        if (contents.has("count"))
                                                                                        {
                                                                                            String countStr = contents.getString("count");

                                                                                            // count is set only when the string parses as an
                                                                                            // int, so a value such as 12k leaves the model
                                                                                            // default.
                                                                                            if (Utility.isStringInt(countStr))
                                                                                            {
                                                                                                int count = Integer.parseInt(countStr);

                                                                                                articleSummary.setCount(count);
                                                                                            }
                                                                                        }

                                                                                        articleSummary.setSortOrder(sortOrder);

                                                                                        widgetObj.getData().add(articleSummary);
                                                                                    }
                                                                                    else
                                                                                    {
                                                                                        // For other layouts a detail without data supplies
                                                                                        // the widget's own description, link and link label;
                                                                                        // with several such entries the last one read wins.
                                                                                        if (contents.has("description"))
                                                                                        {
                                                                                            widgetObj.setContent(contents.getString("description"));
                                                                                        }

                                                                                        if (contents.has("link_url"))
                                                                                        {
                                                                                            widgetObj.setLink(parseCarbonURL(contents.getString("link_url"), mainContext));
                                                                                        }

                                                                                        if (contents.has("link_label"))
                                                                                        {
                                                                                            widgetObj.setLinkLabel(contents.getString("link_label"));
                                                                                        }
                                                                                    }
                                                                                }
                                                                                else
                                                                                {
                                                                                    JSONObject contentData = contents.getJSONObject("data");

                                                                                    // Entries with data but no mainData create nothing
                                                                                    // and do not advance sortOrder.
                                                                                    if (contentData.has("mainData"))
                                                                                    {
                                                                                        JSONObject mainDataObj = contentData.getJSONObject("mainData");

                                                                                        sortOrder++;

                                                                                        ArticleSummary articleSummary = realm.createObject(ArticleSummary.class);

                                                                                        if (mainDataObj.has("id"))
                                                                                        {
                                                                                            // id is read with getInt and stored as text; a value
                                                                                            // that cannot be read as a number throws
                                                                                            // JSONException and ends the whole parse.
                                                                                            articleSummary.setId(String.valueOf(mainDataObj.getInt("id")));
                                                                                        }

                                                                                        if (mainDataObj.has("title"))
                                                                                        {
                                                                                            articleSummary.setTitle(mainDataObj.getString("title"));
                                                                                        }

                                                                                        if (mainDataObj.has("thumbnail"))
                                                                                        {
                                                                                            articleSummary.setThumbnail(parseCarbonURL(mainDataObj.getString("thumbnail"), mainContext));
                                                                                        }

                                                                                        if (mainDataObj.has("authors"))
                                                                                        {
                                                                                            // authors may be an array, of which only the first
                                                                                            // element's name is used, or a single object; any
                                                                                            // other type leaves the author unset.
                                                                                            if (mainDataObj.get("authors") instanceof JSONArray)
                                                                                            {
                                                                                                JSONArray authors = mainDataObj.getJSONArray("authors");

                                                                                                if (authors.length() > 0)
                                                                                                {
                                                                                                    JSONObject authorData = authors.getJSONObject(0);

                                                                                                    if (authorData.has("name"))
                                                                                                    {
                                                                                                        articleSummary.setAuthor(authorData.getString("name"));
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                            else if (mainDataObj.get("authors") instanceof JSONObject)
                                                                                            {
                                                                                                JSONObject author = mainDataObj.getJSONObject("authors");

                                                                                                if (author.has("name"))
                                                                                                {
                                                                                                    articleSummary.setAuthor(author.getString("name"));
                                                                                                }
                                                                                            }
                                                                                        }

                                                                                        // appUrl is preferred over url when both exist; both
                                                                                        // are resolved through parseCarbonURL.
                                                                                        if (mainDataObj.has("appUrl"))
                                                                                        {
                                                                                            articleSummary.setUrl(parseCarbonURL(mainDataObj.getString("appUrl"), mainContext));
                                                                                        }
                                                                                        else if (mainDataObj.has("url"))
                                                                                        {
                                                                                            articleSummary.setUrl(parseCarbonURL(mainDataObj.getString("url"), mainContext));
                                                                                        }

                                                                                        if (mainDataObj.has("postDateGmt"))
                                                                                        {
                                                                                            articleSummary.setDate(mainDataObj.getString("postDateGmt"));
                                                                                        }

                                                                                        // Only the presence of updatedDate matters; its
                                                                                        // value is not read.
                                                                                        if (mainDataObj.has("updatedDate"))
                                                                                        {
                                                                                            articleSummary.setUpdatedDate(true);
                                                                                        }
                                                                                        else
                                                                                        {
                                                                                            articleSummary.setUpdatedDate(false);
                                                                                        }


                                                                                        if (mainDataObj.has("youtubeId"))
                                                                                        {
                                                                                            articleSummary.setYoutubeId(mainDataObj.getString("youtubeId"));
                                                                                        }

                                                                                        // pinnedLabel is read from the outer detail object,
                                                                                        // not from mainData.
                                                                                        if (contents.has("pinnedLabel"))
                                                                                        {
                                                                                            articleSummary.setPinnedLabel(contents.getString("pinnedLabel"));
                                                                                        }

                                                                                        if (mainDataObj.has("carbonMeta"))
                                                                                        {
                                                                                            JSONObject metaData = mainDataObj.getJSONObject("carbonMeta");

                                                                                            if (metaData.has("galleryBadge"))
                                                                                            {
                                                                                                // getBoolean accepts a JSON boolean or the strings
                                                                                                // true and false; any other value throws
                                                                                                // JSONException and ends the parse.
                                                                                                articleSummary.setGalleryBadge(metaData.getBoolean("galleryBadge"));
                                                                                            }
                                                                                        }

                                                                                        // Only the first sorted category supplies the
                                                                                        // category title and link.
                                                                                        if (mainDataObj.has("sortedCategories"))
                                                                                        {
                                                                                            JSONArray sortedCategories = mainDataObj.getJSONArray("sortedCategories");

                                                                                            if (sortedCategories.length() > 0)
                                                                                            {
                                                                                                JSONObject sortedCategory = sortedCategories.getJSONObject(0);

                                                                                                if (sortedCategory.has("title"))
                                                                                                {
                                                                                                    articleSummary.setCategoryTitle(sortedCategory.getString("title"));
                                                                                                }

                                                                                                if (sortedCategory.has("link_url"))
                                                                                                {
                                                                                                    articleSummary.setCategoryURL(parseCarbonURL(sortedCategory.getString("link_url"), mainContext));
                                                                                                }
                                                                                            }
                                                                                        }

                                                                                        // For standard-197 the category label and link are
                                                                                        // replaced with the widget's own title and link, so
                                                                                        // each tile of a merged grid shows the heading of
                                                                                        // the widget it came from.
                                                                                        if (type.equals("standard-197"))
                                                                                        {
                                                                                            articleSummary.setCategoryTitle(title);
                                                                                            articleSummary.setCategoryURL(link);
                                                                                        }

                                                                                        articleSummary.setSortOrder(sortOrder);

                                                                                        // The summary joins the widget's data list in
                                                                                        // creation order, matching its sortOrder.
                                                                                        widgetObj.getData().add(articleSummary);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }

                                                                // only add the widget if it has data
                                                                if (((widgetObj.getType() != Widget.WidgetType.DYNAMIC_LEAD.ordinal() &&
                                                                        widgetObj.getType() != Widget.WidgetType.CAROUSEL.ordinal() &&
                                                                        widgetObj.getType() != Widget.WidgetType.GRID_NO_TEXT.ordinal() &&
                                                                        widgetObj.getType() != Widget.WidgetType.GRID.ordinal() &&
                                                                        widgetObj.getType() != Widget.WidgetType.STANDARD_ROW.ordinal() &&
                                                                        widgetObj.getType() != Widget.WidgetType.TOPICS_LIST.ordinal()) ||
                                                                        (!widgetObj.getData().isEmpty())) &&
                                                                        (widgetObj.getType() != Widget.WidgetType.MAIN_CONTENT_BUTTON.ordinal() || !widgetObj.getTitle().isEmpty()) &&
                                                                        (widgetObj.getType() != Widget.WidgetType.PROMOTION.ordinal() || !widgetObj.getContent().isEmpty()))
                                                                {
                                                                    // The widget reached here by passing three checks:
                                                                    // list-like layouts (dynamic lead, carousel, the
                                                                    // grids, standard row, topics list) need at least
                                                                    // one summary, a main content button needs a
                                                                    // non-empty title, and a promotion needs non-empty
                                                                    // content. Other layouts, such as ALERT or
                                                                    // SHOW_INFO, pass without data. A standard-197
                                                                    // widget that follows another one takes over the
                                                                    // last slot instead of being added, so the merged
                                                                    // grid occupies one position.
                                                                    if (widgetNativeTypes.size() > 0 && widgetNativeTypes.get(widgetNativeTypes.size() - 1) != null
                                                                            && widgetNativeTypes.get(widgetNativeTypes.size() - 1).equals("standard-197") && type.equals("standard-197")) {
                                                                        // replace the last widget instead of adding a new one
                                                                        verticalObj.getWidgets().set(verticalObj.getWidgets().size() - 1, widgetObj);
                                                                    } else {
                                                                        // Any widget not continuing a standard-197 run is
                                                                        // appended after the widgets already attached.
                                                                        verticalObj.getWidgets().add(widgetObj);
                                                                    }

                                                                    // Only attached widgets are recorded, so a widget
                                                                    // dropped in between does not end a run of
                                                                    // standard-197 widgets.
                                                                    widgetNativeTypes.add(type);
                                                                }
                                                                else
                                                                {
                                                                    // Deleted inside the open transaction, so the
                                                                    // rejected widget is not stored when the transaction
                                                                    // commits.
                                                                    widgetObj.deleteFromRealm();
                                                                }
                                                            }
                                                        }
                                                    }
                                                }

                                                // Add popular stations widget
                                                if (isAdditional)
                                                {
                                                    // In the Radiopup build a Popular Stations widget is
                                                    // inserted second, right after the first widget, or
                                                    // first when the vertical has none.
                                                    if (Utility.isRadiopup())
                                                    {
                                                        Widget stationsWidgetObj = realm.createObject(Widget.class);

                                                        stationsWidgetObj.setType(Widget.WidgetType.STATION.ordinal());
                                                        stationsWidgetObj.setTitleVisible(true);
                                                        stationsWidgetObj.setTitle("Popular Stations");

                                                        int position = 0;
                                                        if (verticalObj.getWidgets().size() > 0) {
                                                            position = 1;
                                                        }

                                                        // Inserting at index 1 shifts every later widget
                                                        // down one place in the list.
                                                        verticalObj.getWidgets().add(position, stationsWidgetObj);
                                                    }
                                                }

                                                // One commit stores the new vertical, its widgets
                                                // and all summaries together.
                                                realm.commitTransaction();

                                                System.out.println(realm.where(Widget.class).findAll().size());

                                                // convertCarouselWidgetIntoDLWidgetIfNeeded opens
                                                // its own transaction, so it must run after the
                                                // commit; Realm throws when a write transaction is
                                                // begun while one is already open.
                                                if (isAdditional)
                                                {
                                                    convertCarouselWidgetIntoDLWidgetIfNeeded(verticalObj);
                                                }

                                                // The vertical is a managed object, and this path
                                                // returns before the realm.close() call below, so
                                                // the returned object is still readable.
                                                return verticalObj;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            catch (JSONException e)
            {
                // A JSONException, including one caused by a key holding an unexpected type, ends
                // the parse. Cancelling the open transaction discards the half-built rows, while
                // steps committed earlier, such as deleting the old vertical or rewriting
                // SiteInfo, stay in effect.
                e.printStackTrace();
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            }

            // Close realm to prevent leaks
            realm.close();
        }

        // Reached when mainContext is null, after a JSONException, or when the payload lacks the
        // structure and sidebar path.
        return null;
    }

    /**
     * Appends summaries from a load-more page to an existing widget. It follows the same
     * structure, main id and sidebar path as parseVertical, but uses only widgets whose
     * params.type is row-standard; for each one it overwrites the target widget's loadMoreUrl and
     * adds articles the widget does not already hold. Every matching widget in the page feeds the
     * same target widget. widget must be managed by the calling thread's default Realm, since it
     * is changed inside that Realm's transactions.
     */
    public static void parseLoadMore (JSONObject verticalData, Widget widget, Context context)
    {
        final Realm realm = Realm.getDefaultInstance();

        try
        {
            if (verticalData.has("structure"))
            {
                JSONObject structure = verticalData.getJSONObject("structure");

                if (structure.has("dataDetails"))
                {
                    JSONObject structureDetails = structure.getJSONObject("dataDetails");

                    if (structureDetails.has("main"))
                    {
                        JSONArray mainData = structureDetails.getJSONArray("main");

                        if (mainData.length() > 0)
                        {
                            // Only the first main id is followed, as in parseVertical.
                            String activeID = mainData.getString(0);

                            // Parse main sidebar
                            if (verticalData.has("sidebars"))
                            {
                                JSONObject sidebars = verticalData.getJSONObject("sidebars");

                                if (sidebars.has("dataDetails"))
                                {
                                    JSONObject dataDetails = sidebars.getJSONObject("dataDetails");

                                    if (dataDetails.has(activeID))
                                    {
                                        JSONObject sidebar = dataDetails.getJSONObject(activeID);

                                        if (sidebar.has("widgets"))
                                        {
                                            JSONArray widgetList = sidebar.getJSONArray("widgets");

                                            for (int i = 0; i < widgetList.length(); i++)
                                            {
                                                String widgetID = widgetList.getString(i);

                                                // Widgets
                                                if (verticalData.has("widgets"))
                                                {
                                                    JSONObject widgetsData = verticalData.getJSONObject("widgets");

                                                    if (widgetsData.has(widgetID))
                                                    {
                                                        JSONObject dataObj = widgetsData.getJSONObject(widgetID);

                                                        if (dataObj.has("params"))
                                                        {
                                                            JSONObject params = dataObj.getJSONObject("params");

                                                            // type here comes from params, while parseVertical
                                                            // reads it from widgetDetails.widgetParams.
                                                            String type = "";
                                                            // If the page has no paging.loadMoreUrl, the
                                                            // widget's URL is overwritten with this empty
                                                            // string.
                                                            String loadMore = "";

                                                            if (params.has("type"))
                                                            {
                                                                type = params.getString("type");
                                                            }

                                                            // Widgets of any other type are skipped entirely;
                                                            // their content is not read.
                                                            if (type.equals("row-standard"))
                                                            {
                                                                if (params.has("paging"))
                                                                {
                                                                    JSONObject paging = params.getJSONObject("paging");

                                                                    if (paging.has("loadMoreUrl"))
                                                                    {
                                                                        loadMore = paging.getString("loadMoreUrl");
                                                                    }
                                                                }

                                                                // The URL update commits on its own, before any
                                                                // summary is added, so it stays even if a later item
                                                                // fails.
                                                                realm.beginTransaction();
                                                                widget.setLoadMoreUrl(loadMore);
                                                                realm.commitTransaction();

                                                                // Content
                                                                JSONObject contents;

                                                                if (dataObj.has("data"))
                                                                {
                                                                    JSONArray dataItems = dataObj.getJSONArray("data");
                                                                    // sortOrder restarts at 1 for every page, so the new
                                                                    // summaries repeat sort numbers already used by the
                                                                    // widget's earlier entries.
                                                                    int sortOrder = 0;

                                                                    for (int j = 0; j < dataItems.length(); j++)
                                                                    {
                                                                        String contentID = dataItems.getString(j);

                                                                        if (dataObj.has("dataDetails"))
                                                                        {
                                                                            JSONObject dataDetailsObj = dataObj.getJSONObject("dataDetails");

                                                                            if (dataDetailsObj.has(contentID))
                                                                            {
                                                                                contents = dataDetailsObj.getJSONObject(contentID);

                                                                                if (contents.has("data"))
                                                                                {
                                                                                    JSONObject contentData = contents.getJSONObject("data");

                                                                                    if (contentData.has("mainData"))
                                                                                    {
                                                                                        // Each summary gets its own transaction, so items
                                                                                        // committed before a JSONException remain attached
                                                                                        // while the failing one is cancelled.
                                                                                        realm.beginTransaction();

                                                                                        JSONObject mainDataObj = contentData.getJSONObject("mainData");

                                                                                        sortOrder++;

                                                                                        ArticleSummary articleSummary = realm.createObject(ArticleSummary.class);

                                                                                        if (mainDataObj.has("id"))
                                                                                        {
                                                                                            // As in parseVertical, a value that cannot be read
                                                                                            // as an int ends the parse.
                                                                                            articleSummary.setId(String.valueOf(mainDataObj.getInt("id")));
                                                                                        }

                                                                                        if (mainDataObj.has("title"))
                                                                                        {
                                                                                            articleSummary.setTitle(mainDataObj.getString("title"));
                                                                                        }

                                                                                        if (mainDataObj.has("thumbnail"))
                                                                                        {
                                                                                            articleSummary.setThumbnail(parseCarbonURL(mainDataObj.getString("thumbnail"), context));
                                                                                        }

                                                                                        if (mainDataObj.has("authors"))
                                                                                        {
                                                                                            if (mainDataObj.get("authors") instanceof JSONArray)
                                                                                            {
                                                                                                JSONArray authors = mainDataObj.getJSONArray("authors");

                                                                                                if (authors.length() > 0)
                                                                                                {
                                                                                                    JSONObject authorData = authors.getJSONObject(0);

                                                                                                    if (authorData.has("name"))
                                                                                                    {
                                                                                                        articleSummary.setAuthor(authorData.getString("name"));
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                            else if (mainDataObj.get("authors") instanceof JSONObject)
                                                                                            {
                                                                                                JSONObject author = mainDataObj.getJSONObject("authors");

                                                                                                if (author.has("name"))
                                                                                                {
                                                                                                    articleSummary.setAuthor(author.getString("name"));
                                                                                                }
                                                                                            }
                                                                                        }

                                                                                        // Only appUrl is read here; a mainData that has only
                                                                                        // url leaves the summary without a URL.
                                                                                        if (mainDataObj.has("appUrl"))
                                                                                        {
                                                                                            articleSummary.setUrl(parseCarbonURL(mainDataObj.getString("appUrl"), context));
                                                                                        }

                                                                                        if (mainDataObj.has("postDateGmt"))
                                                                                        {
                                                                                            articleSummary.setDate(mainDataObj.getString("postDateGmt"));
                                                                                        }

                                                                                        if (mainDataObj.has("updatedDate"))
                                                                                        {
                                                                                            articleSummary.setUpdatedDate(true);
                                                                                        }
                                                                                        else
                                                                                        {
                                                                                            articleSummary.setUpdatedDate(false);
                                                                                        }


                                                                                        if (mainDataObj.has("youtubeId"))
                                                                                        {
                                                                                            articleSummary.setYoutubeId(mainDataObj.getString("youtubeId"));
                                                                                        }

                                                                                        if (contents.has("pinnedLabel"))
                                                                                        {
                                                                                            articleSummary.setPinnedLabel(contents.getString("pinnedLabel"));
                                                                                        }

                                                                                        if (mainDataObj.has("carbonMeta"))
                                                                                        {
                                                                                            JSONObject metaData = mainDataObj.getJSONObject("carbonMeta");

                                                                                            if (metaData.has("galleryBadge"))
                                                                                            {
                                                                                                articleSummary.setGalleryBadge(metaData.getBoolean("galleryBadge"));
                                                                                            }
                                                                                        }

                                                                                        if (mainDataObj.has("sortedCategories"))
                                                                                        {
                                                                                            JSONArray sortedCategories = mainDataObj.getJSONArray("sortedCategories");

                                                                                            if (sortedCategories.length() > 0)
                                                                                            {
                                                                                                JSONObject sortedCategory = sortedCategories.getJSONObject(0);

                                                                                                if (sortedCategory.has("title"))
                                                                                                {
                                                                                                    articleSummary.setCategoryTitle(sortedCategory.getString("title"));
                                                                                                }

                                                                                                if (sortedCategory.has("link_url"))
                                                                                                {
                                                                                                    articleSummary.setCategoryURL(parseCarbonURL(sortedCategory.getString("link_url"), context));
                                                                                                }
                                                                                            }
                                                                                        }

                                                                                        articleSummary.setSortOrder(sortOrder);

                                                                                        // The new summary is created first and checked
                                                                                        // against the widget's data by id. A duplicate is
                                                                                        // deleted again inside the same transaction, so
                                                                                        // repeated pages do not add the same article twice.
                                                                                        if (!widgetContainsArticle(widget, articleSummary.getId()))
                                                                                        {
                                                                                            widget.getData().add(articleSummary);
                                                                                        }
                                                                                        else
                                                                                        {
                                                                                            articleSummary.deleteFromRealm();
                                                                                        }

                                                                                        realm.commitTransaction();
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (JSONException e)
        {
            // The JSONException is printed and any open per-item transaction is cancelled;
            // summaries committed earlier stay on the widget.
            e.printStackTrace();
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        }
    }

    /**
     * Queries the widget's data list for summaries with this id and returns true only when the
     * count is exactly one.
     */
    public static boolean widgetContainsArticle (Widget widget, String articleID)
    {
        RealmResults<ArticleSummary> queryResult = widget.getData().where().equalTo("id", articleID).findAll();

        if (queryResult.size() == 1)
        {
            return true;
        }

        return false;
    }

    /**
     * Walks the vertical's widgets in list order, counting DYNAMIC_LEAD widgets, and on reaching
     * the one whose id equals widget's id returns whether it was the first of them. Returns false
     * when no dynamic-lead widget has that id. Example: widgets [GRID, DL x, DL y] give true for x
     * and false for y.
     */
    public static boolean isDLWidgetFirst (Vertical vertical, Widget widget)
    {
        int dlWidgetCount = 0;

        for (int i = 0; i < vertical.getWidgets().size(); i++)
        {
            Widget vertWidget = vertical.getWidgets().get(i);

            if (vertWidget != null)
            {
                if (vertWidget.getType() == Widget.WidgetType.DYNAMIC_LEAD.ordinal())
                {
                    dlWidgetCount++;

                    // The ids are compared with equals, so the widget in the list must have a
                    // non-null id.
                    if (vertWidget.getId().equals(widget.getId()))
                    {
                        return dlWidgetCount == 1;
                    }
                }
            }
        }

        // Also reached for an empty widget list.
        return false;
    }

    /**
     * Makes sure a vertical with a carousel has a lead widget: when no widget is DYNAMIC_LEAD, the
     * first CAROUSEL that the list query returns is retyped as DYNAMIC_LEAD. It opens its own
     * write transaction, so it must not be called inside one.
     */
    public static void convertCarouselWidgetIntoDLWidgetIfNeeded (Vertical vertical)
    {
        Realm realm = Realm.getDefaultInstance();

        RealmResults<Widget> dlWidgets = vertical.getWidgets().where().equalTo("type", Widget.WidgetType.DYNAMIC_LEAD.ordinal()).findAll();

        // A vertical that already has a dynamic lead is left unchanged, however many carousels it
        // holds.
        if (dlWidgets.size() == 0)
        {
            // findFirst returns null when there is no carousel, and then nothing changes.
            Widget existingWidget = vertical.getWidgets().where().equalTo("type", Widget.WidgetType.CAROUSEL.ordinal()).findFirst();

            if (existingWidget != null)
            {
                realm.beginTransaction();
                existingWidget.setType(Widget.WidgetType.DYNAMIC_LEAD.ordinal());
                realm.commitTransaction();
            }
        }
    }

    /**
     * Returns the cached ad view for index when the map already holds one; otherwise it builds an
     * AdManagerAdView sized for tablet or phone, starts its ad request and stores it under index.
     * Each list position therefore gets one view for as long as the caller keeps the map. The view
     * is shown when an ad loads and hidden when loading fails.
     */
    public static AdManagerAdView getBannerView(int index,
                                               HashMap<Integer, AdManagerAdView> adViewHashMap,
                                                int addLocation,
                                                String currentAdLocation,
                                                Context mainContext,
                                                Boolean isHomePage) {
        // A cached view is returned without a new request, so scrolling back to a position does
        // not reload its ad.
        if (adViewHashMap.get(index) != null) {
            return adViewHashMap.get(index);
        }

        // The ad type word feeds both the ad unit path and the key passed to
        // Utility.loadDFPRequest.
        String adTypeStr;
        if (isHomePage) {
            adTypeStr = "homepage";
        } else {
            adTypeStr = "category";
        }

        // isTablet comes from a bool resource, so the choice follows resource qualifiers rather
        // than the screen measured at run time.
        boolean isTablet = mainContext.getResources().getBoolean(R.bool.isTablet);

        final AdManagerAdView adManagerAdView = new AdManagerAdView(mainContext);

        // Tablets request leaderboard banners and phones medium rectangles; both pos values below
        // use the same split.
        if (isTablet) {
            adManagerAdView.setAdSizes(AdSize.LEADERBOARD);
        } else {
            adManagerAdView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
        }

        adManagerAdView.setAdUnitId(Utility.buildDFPPath(adTypeStr, mainContext));

        adManagerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                if (adManagerAdView != null) {
                    adManagerAdView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);

                if (adManagerAdView != null) {
                    adManagerAdView.setVisibility(View.GONE);
                }
            }
        });

        // pos marks which slot in the list this is, with slots every addLocation rows: index
        // addLocation-1 gives suffix a, index 2*addLocation-1 gives b, and any other index gives
        // c. Example: addLocation 5 on a phone gives 320a at index 4, 320b at index 9 and 320c at
        // index 14.
        String pos;

        if (isTablet) {
            if (index == addLocation - 1) {
                pos = "728a";
            } else if (index == ((addLocation * 2) - 1)) {
                pos = "728b";
            } else {
                pos = "728c";
            }
        } else {
            if (index == addLocation - 1) {
                pos = "320a";
            } else if (index == ((addLocation * 2) - 1)) {
                pos = "320b";
            } else {
                pos = "320c";
            }
        }

        AdManagerAdRequest.Builder adRequest = new AdManagerAdRequest.Builder();

        // pos targeting carries two values: the slot code above and the caller's current ad
        // location.
        List<String> positionsList = new ArrayList<>();
        positionsList.add(pos);
        positionsList.add(currentAdLocation);

        adRequest.addCustomTargeting("pos", positionsList);
        adRequest.addCustomTargeting("genre", Utility.dfpGenreCustomTargeting());

        // The key combines the ad type and the index, for example homepage4.
        Utility.loadDFPRequest(mainContext, adRequest, adManagerAdView, adTypeStr + index);

        // Cached before the ad arrives, so a second call for the same index while loading returns
        // this same view.
        adViewHashMap.put(index, adManagerAdView);

        return adManagerAdView;
    }

    /**
     * Fetches the internal ads JSON at apiURL and, when it contains adsHeader.image, downloads
     * that image and adds it as a header view on listView. On tap the header deep-links to
     * clickthru through MainActivity, and an impression URL, if present, is requested once. Errors
     * from the request, the JSON or the image load are printed or ignored, and no header is added
     * in those cases.
     */
    public static void getInternalAdsHeader (String apiURL, final ListView listView, final Context context, final Fragment fragment)
    {
        System.out.println("INTERNAL ADS HEADER URL: " + apiURL);

        // Queued on VolleySingleton below, so the callbacks arrive on the main thread after this
        // method has returned.
        BrandedJsonObjectRequest headerData = new BrandedJsonObjectRequest(context, Request.Method.GET, apiURL, null,
                new Response.Listener<JSONObject>() {   /**********************************   SUCCESS  *****************************************/
                    @Override
                    public void onResponse(JSONObject response) {
                        // fragment.isAdded() is checked when the JSON arrives, so no header is
                        // started for a fragment that is no longer attached; the later image
                        // callback does not check it again.
                        if (fragment.isAdded()) {
                            if (response.has("adsHeader")) {
                                try {
                                    final JSONObject adsHeader = response.getJSONObject("adsHeader");

                                    if (adsHeader.has("image")) {
                                        String url = adsHeader.getString("image");

                                        // Glide's request timeout is read from the
                                        // default_image_cache string resource as an integer.
                                        Glide.with((context)).setDefaultRequestOptions(new RequestOptions()
                                                .timeout(Integer.parseInt(context.getString(R.string.default_image_cache))))
                                                .asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                InternalAdsHeaderView internalAdsHeaderView = new InternalAdsHeaderView(context);

                                                internalAdsHeaderView.imageView.setImageBitmap(resource);

                                                // The header view is added only after the bitmap is
                                                // ready, so a failed image load adds nothing to the
                                                // list.
                                                listView.addHeaderView(internalAdsHeaderView);

                                                try {
                                                    // The click listener and impression request are set
                                                    // up inside the image callback, after the header
                                                    // exists.
                                                    if (adsHeader.has("clickthru")) {
                                                        final String internalAdsHeaderClickThru = adsHeader.getString("clickthru");

                                                        internalAdsHeaderView.imageView.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                System.out.println("INTERNAL AD TAPPED: " + internalAdsHeaderClickThru);

                                                                // The cast requires context to be a MainActivity.
                                                                Utility.deepLink(internalAdsHeaderClickThru, "", (MainActivity) context, null);
                                                            }
                                                        });
                                                    }

                                                    if (adsHeader.has("impression")) {
                                                        String impressionURL = adsHeader.getString("impression");

                                                        // The impression is requested only after the header
                                                        // is shown, so an image that never loads records no
                                                        // impression; the request uses a new Volley queue
                                                        // rather than the singleton.
                                                        RequestQueue queue = Volley.newRequestQueue(context);

                                                        // Both response listeners are empty: the impression
                                                        // call is fire-and-forget.
                                                        StringRequest stringRequest = new StringRequest(Request.Method.GET, impressionURL,
                                                                new Response.Listener<String>() {
                                                                    @Override
                                                                    public void onResponse(String response) {
                                                                        // Don't need an action here
                                                                    }
                                                                }, new Response.ErrorListener() {
                                                            @Override
                                                            public void onErrorResponse(VolleyError error) {
                                                                // Don't need an action here
                                                            }
                                                        });

                                                        queue.add(stringRequest);
                                                    }
                                                } catch (JSONException ex) {
                                                    ex.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onLoadCleared(Drawable placeholder) {

                                            }
                                        });
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {    /**********************************   ERROR   *****************************************/
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // Only the header JSON request goes through the shared queue.
        VolleySingleton.getInstance(context).addToRequestQueue(headerData);
    }

    /**
     * Builds an unmanaged Article from an article page payload; nothing is written to Realm.
     * options supply ad settings, the analytics override, the app id and the blogroll and gallery
     * flags; every non-title widget of the main sidebar that has data and matching details
     * overwrites the post fields, so the last such widget wins. When loadNextBlock is true and the
     * article allows it, list is cleared and refilled with NextArticle entries. Any exception is
     * printed and the partly filled Article is still returned.
     */
    public static Article parseArticle (JSONObject articleData, boolean loadNextBlock, ArrayList<NextArticle> list, Context context)
    {
        Article article = new Article();

        try
        {
            if (articleData.has("options"))
            {
                JSONObject options = articleData.getJSONObject("options");

                if (options.has("scriptVars"))
                {
                    JSONObject scriptVars = options.getJSONObject("scriptVars");

                    if (scriptVars.has("dfp"))
                    {
                        JSONObject dfp = scriptVars.getJSONObject("dfp");
                        // The whole dfp object is kept as JSON text for later use in the page.
                        article.setDfpAdSettings(dfp.toString());
                    }
                }

                if (options.has("ga"))
                {
                    JSONObject ga = options.getJSONObject("ga");

                    if (ga.has("overrides"))
                    {
                        JSONObject overrides = ga.getJSONObject("overrides");

                        if (overrides.has("location"))
                        {
                            // location replaces the page location reported to analytics for this
                            // article.
                            article.setAnalyticsUrlOverride(overrides.getString("location"));
                        }
                    }
                }

                if (options.has("appData")) {
                    JSONObject appDataObj = options.getJSONObject("appData");

                    if (appDataObj.has("social_accounts")) {
                        JSONObject socialAccounts = appDataObj.getJSONObject("social_accounts");

                        if (socialAccounts.has("facebook_app_id")) {
                            article.setFacebookAppId(socialAccounts.getString("facebook_app_id"));
                        }
                    }
                }

                if (options.has("blogOptions"))
                {
                    JSONObject blogOptions = options.getJSONObject("blogOptions");

                    if (blogOptions.has("carbon"))
                    {
                        JSONObject carbon = blogOptions.getJSONObject("carbon");

                        if (carbon.has("settings"))
                        {
                            JSONObject carbonSettings = carbon.getJSONObject("settings");

                            if (carbonSettings.has("after-post-logic"))
                            {
                                JSONObject afterPostLogic = carbonSettings.getJSONObject("after-post-logic");

                                if (afterPostLogic.has("value"))
                                {
                                    // Only the exact value blogroll enables the next-post
                                    // blogroll; it is never set back to false here.
                                    if (afterPostLogic.getString("value").equals("blogroll"))
                                    {
                                        article.setNextPostBlogroll(true);
                                    }
                                }
                            }

                            // after-post-blogroll-count-mobile limits how many entries
                            // generateHTMLForNextPostBlogroll shows.
                            if (carbonSettings.has("after-post-blogroll-count-mobile"))
                            {
                                JSONObject afterPostBlogrollCount = carbonSettings.getJSONObject("after-post-blogroll-count-mobile");

                                if (afterPostBlogrollCount.has("value"))
                                {
                                    String countValue = afterPostBlogrollCount.getString("value");

                                    try {
                                        article.setNextPostBlogrollCount(Integer.parseInt(countValue));
                                    } catch (Exception e) {
                                        // A non-numeric count is printed and the count keeps its
                                        // previous value.
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }

                    if (blogOptions.has("galleryPreviewModeEnabled"))
                    {
                        // get().toString() accepts both the number 1 and the string 1, so either
                        // form enables preview mode.
                        String galleryPreviewModeEnabled = blogOptions.get("galleryPreviewModeEnabled").toString();

                        if (galleryPreviewModeEnabled.equals("1"))
                        {
                            article.setGalleryPreviewMode(true);
                        }
                    }

                    if (blogOptions.has("google_ads_dfp6_template_ads"))
                    {
                        JSONObject googleAdsDFPTemplateAds = blogOptions.getJSONObject("google_ads_dfp6_template_ads");

                        if (googleAdsDFPTemplateAds.has("below-article-tpa"))
                        {
                            // The below-article-tpa value is stored as the content recommendation
                            // setting.
                            article.setContentRecommendation(googleAdsDFPTemplateAds.getString("below-article-tpa"));
                        }
                    }

                    if (blogOptions.has("tsmConcerts"))
                    {
                        // tsmConcerts is kept as JSON text; getJSONObject means a non-object value
                        // throws and ends parsing of the rest.
                        article.setTsmConcerts(blogOptions.getJSONObject("tsmConcerts").toString());
                    }
                }
            }

            if (articleData.has("structure"))
            {
                JSONObject structure = articleData.getJSONObject("structure");

                if (structure.has("dataDetails"))
                {
                    JSONObject structureDetails = structure.getJSONObject("dataDetails");

                    if (structureDetails.has("main"))
                    {
                        JSONArray mainData = structureDetails.getJSONArray("main");

                        if (mainData.length() > 0)
                        {
                            // Only the first main id is followed, as in the vertical parsers.
                            String activeID = mainData.getString(0);

                            // Parse main sidebar
                            if (articleData.has("sidebars"))
                            {
                                JSONObject sidebars = articleData.getJSONObject("sidebars");

                                if (sidebars.has("dataDetails"))
                                {
                                    JSONObject dataDetails = sidebars.getJSONObject("dataDetails");

                                    if (dataDetails.has(activeID))
                                    {
                                        JSONObject sidebar = dataDetails.getJSONObject(activeID);

                                        if (sidebar.has("widgets"))
                                        {
                                            JSONArray widgetList = sidebar.getJSONArray("widgets");

                                            for (int i = 0; i < widgetList.length(); i++)
                                            {
                                                String widgetID = widgetList.getString(i);

                                                boolean isTitleWidget = false;

                                                // Any widget id containing titleWidget is skipped;
                                                // the post fields come from the other widgets.
                                                if (widgetID.contains("titleWidget"))
                                                {
                                                    isTitleWidget = true;
                                                }

                                                // title widgets are skipped
                                                if (!isTitleWidget)
                                                {
                                                    // Widgets
                                                    if (articleData.has("widgets"))
                                                    {
                                                        JSONObject widgets = articleData.getJSONObject("widgets");

                                                        if (widgets.has(widgetID))
                                                        {
                                                            JSONObject widgetData = widgets.getJSONObject(widgetID);

                                                            // Article Data
                                                            if (widgetData.has("data"))
                                                            {
                                                                JSONArray widgetDataList = widgetData.getJSONArray("data");

                                                                if (widgetDataList.length() > 0)
                                                                {
                                                                    // Only the first id in data is used, read as an int
                                                                    // and looked up in dataDetails as a string key.
                                                                    // Example: data [812] reads dataDetails["812"].
                                                                    int articleDataID = widgetDataList.getInt(0);

                                                                    if (widgetData.has("dataDetails"))
                                                                    {
                                                                        JSONObject articleDataDataDetails = widgetData.getJSONObject("dataDetails");

                                                                        if (articleDataDataDetails.has(String.valueOf(articleDataID)))
                                                                        {
                                                                            JSONObject details = articleDataDataDetails.getJSONObject(String.valueOf(articleDataID));

                                                                            if (details.has("carbonMeta"))
                                                                            {
                                                                                JSONObject carbonMeta = details.getJSONObject("carbonMeta");

                                                                                if (carbonMeta.has("disableInfiniteLoad"))
                                                                                {
                                                                                    // getBoolean accepts a JSON boolean or the strings
                                                                                    // true and false.
                                                                                    article.setDisableInfiniteScroll(carbonMeta.getBoolean("disableInfiniteLoad"));
                                                                                }

                                                                                // with the next post blogroll, infinite scroll is always disabled
                                                                                if (article.isNextPostBlogroll())
                                                                                {
                                                                                    article.setDisableInfiniteScroll(true);
                                                                                }

                                                                                // The in-article ad flag is true only for the exact
                                                                                // string on; any other value or a missing key sets
                                                                                // false. When carbonMeta is missing, neither this
                                                                                // flag nor the infinite scroll flag is touched.
                                                                                if (carbonMeta.has("disableInArticleAdApp"))
                                                                                {
                                                                                    if (carbonMeta.getString("disableInArticleAdApp").equals("on"))
                                                                                    {
                                                                                        article.setDisableInArticleAdApp(true);
                                                                                    }
                                                                                    else
                                                                                    {
                                                                                        article.setDisableInArticleAdApp(false);
                                                                                    }
                                                                                }
                                                                                else
                                                                                {
                                                                                    article.setDisableInArticleAdApp(false);
                                                                                }
                                                                            }

                                                                            if (details.has("postMeta"))
                                                                            {
                                                                                JSONObject postMeta = details.getJSONObject("postMeta");

                                                                                // Only the presence of updatedDate matters; the
                                                                                // whole postMeta object is also stored as JSON text.
                                                                                if (postMeta.has("updatedDate"))
                                                                                {
                                                                                    article.setUpdatedDate(true);
                                                                                }
                                                                                else
                                                                                {
                                                                                    article.setUpdatedDate(false);
                                                                                }

                                                                                article.setPostMeta(postMeta.toString());
                                                                            }

                                                                            // optString returns an empty string for a missing
                                                                            // key, so title and date are always set, possibly to
                                                                            // empty.
                                                                            article.setTitle(details.optString("title"));
                                                                            article.setDate(details.optString("date"));

                                                                            if (details.has("postDateGmt"))
                                                                            {
                                                                                // The pattern expects text such as year-month-day
                                                                                // hour:minute:second followed by a numeric zone
                                                                                // offset like +0000; a value that does not match is
                                                                                // printed and dateGMT keeps its previous value.
                                                                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");

                                                                                try {
                                                                                    Date date = sdf.parse(details.getString("postDateGmt"));

                                                                                    // dateGMT holds epoch milliseconds.
                                                                                    article.setDateGMT(date.getTime());
                                                                                } catch (ParseException e) {
                                                                                    e.printStackTrace();
                                                                                }
                                                                            }

                                                                            // A missing thumbnail gives an empty string, which
                                                                            // parseCarbonURL returns unchanged.
                                                                            article.setThumbnail(parseCarbonURL(details.optString("thumbnail"), context));

                                                                            article.setCaption(details.optString("caption"));

                                                                            if (details.has("authors"))
                                                                            {
                                                                                article.setAuthors(details.get("authors").toString());
                                                                            }

                                                                            // url is stored as given, without parseCarbonURL.
                                                                            article.setUrl(details.optString("url"));

                                                                            if (details.has("podContent"))
                                                                            {
                                                                                article.setPodContent(details.get("podContent").toString());
                                                                            }

                                                                            // When podHeader exists, the first item's data.url
                                                                            // replaces the thumbnail set above, without URL
                                                                            // resolution. An empty podHeader array makes
                                                                            // getJSONObject(0) throw, and the outer catch then
                                                                            // returns the article with the fields read so far.
                                                                            if (details.has("podHeader"))
                                                                            {
                                                                                article.setPodHeader(details.get("podHeader").toString());

                                                                                JSONArray podHeader = details.getJSONArray("podHeader");

                                                                                // Only the first header item sets the header type
                                                                                // and thumbnail.
                                                                                JSONObject firstItem = podHeader.getJSONObject(0);

                                                                                if (firstItem.has("type"))
                                                                                {
                                                                                    article.setPodHeaderType(firstItem.getString("type"));
                                                                                }

                                                                                if (firstItem.has("data"))
                                                                                {
                                                                                    JSONObject dataObj = firstItem.getJSONObject("data");

                                                                                    if (dataObj.has("url"))
                                                                                    {
                                                                                        article.setThumbnail(dataObj.getString("url"));
                                                                                    }
                                                                                }
                                                                            }

                                                                            // optString gives an empty string when the
                                                                            // attribution key is missing.
                                                                            article.setCrossPostAttribution(details.optString("crossPostAttributionBottomApp"));

                                                                            if (details.has("sponsors"))
                                                                            {
                                                                                article.setSponsors(details.get("sponsors").toString());
                                                                            }

                                                                            if (details.has("podFooter"))
                                                                            {
                                                                                article.setPodFooter(details.get("podFooter").toString());
                                                                            }

                                                                            if (loadNextBlock)
                                                                            {
                                                                                // the next articles are only loaded when infinite scroll is on or the blogroll is used
                                                                                if (!article.isDisableInfiniteScroll() || article.isNextPostBlogroll())
                                                                                {
                                                                                    // newList is the caller's list itself, not a copy,
                                                                                    // so clear() empties the caller's list and the
                                                                                    // entries added below are what the caller sees. When
                                                                                    // the condition above is false, the list is left
                                                                                    // untouched.
                                                                                    ArrayList<NextArticle> newList = list;

                                                                                    newList.clear();

                                                                                    if (details.has("next")) {
                                                                                        JSONObject next = details.getJSONObject("next");

                                                                                        // brandedApp must be an array; any other type leaves
                                                                                        // the cleared list empty.
                                                                                        if (next.has("brandedApp") && next.get("brandedApp") instanceof JSONArray)
                                                                                        {
                                                                                            JSONArray brandedAppObj = next.getJSONArray("brandedApp");

                                                                                            for (int j = 0; j < brandedAppObj.length(); j++) {
                                                                                                JSONObject obj = brandedAppObj.getJSONObject(j);

                                                                                                // Entries without documentUrl are skipped; a missing
                                                                                                // title or thumbnail becomes an empty string.
                                                                                                if (obj.has("documentUrl")) {
                                                                                                    String documentURL = obj.getString("documentUrl");
                                                                                                    String title = "";
                                                                                                    String thumbnail = "";

                                                                                                    if (obj.has("title")) {
                                                                                                        title = obj.getString("title");
                                                                                                    }

                                                                                                    if (obj.has("thumbnail")) {
                                                                                                        thumbnail = obj.getString("thumbnail");
                                                                                                        // The thumbnail is resolved with parseCarbonURL,
                                                                                                        // while documentUrl is kept as given.
                                                                                                        thumbnail = parseCarbonURL(thumbnail, context);
                                                                                                    }

                                                                                                    newList.add(new NextArticle(documentURL, title, thumbnail));
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // options is read a second time for zergnetId, after the structure walk, so an
            // exception earlier in the method leaves it unset.
            if (articleData.has("options"))
            {
                JSONObject options = articleData.getJSONObject("options");

                if (options.has("adVars"))
                {
                    JSONObject adVars = options.getJSONObject("adVars");

                    if (adVars.has("zergnetId"))
                    {
                        article.setZergnetId(adVars.getString("zergnetId"));
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Catches every Exception, not only JSON errors, so a malformed payload never reaches
            // the caller as an exception.
            e.printStackTrace();
        }

        return article;
    }

    /**
     * Finds the first header-sidebar widget whose widgetInfo.groupType is widget_onair and, when
     * its first data id has details, replaces all stored OnAir rows with one new row built from
     * them. The stored OnAir results are returned in every case, so when nothing is parsed the
     * earlier rows come back unchanged. realm must not be inside a write transaction, because this
     * method begins its own.
     */
    public static RealmResults<OnAir> parseOnAirInfo (JSONObject responseJSON, Realm realm)
    {
        try
        {
            if (responseJSON.has("sidebars"))
            {
                JSONObject sidebars = responseJSON.getJSONObject("sidebars");

                if (sidebars.has("dataDetails"))
                {
                    JSONObject details = sidebars.getJSONObject("dataDetails");

                    if (details.has("header-sidebar"))
                    {
                        JSONObject headerSidebar = details.getJSONObject("header-sidebar");

                        if (headerSidebar.has("widgets"))
                        {
                            JSONArray widgets = headerSidebar.getJSONArray("widgets");

                            for (int i = 0; i < widgets.length(); i++)
                            {
                                // Widget ids are matched against widgetDetails for their type and
                                // against the top-level widgets object for their data.
                                String widget = widgets.getString(i);

                                if (headerSidebar.has("widgetDetails"))
                                {
                                    JSONObject widgetDetails = headerSidebar.getJSONObject("widgetDetails");

                                    if (widgetDetails.has(widget))
                                    {
                                        JSONObject widgetAttributes = widgetDetails.getJSONObject(widget);

                                        if (widgetAttributes.has("widgetInfo"))
                                        {
                                            JSONObject widgetInfo = widgetAttributes.getJSONObject("widgetInfo");

                                            // The loop breaks at the first on-air widget whether
                                            // or not its data produced a row, so later on-air
                                            // widgets are never tried.
                                            if (widgetInfo.has("groupType") && widgetInfo.getString("groupType").equals("widget_onair"))
                                            {
                                                if (responseJSON.has("widgets"))
                                                {
                                                    JSONObject widgets1 = responseJSON.getJSONObject("widgets");

                                                    if (widgets1.has(widget))
                                                    {
                                                        JSONObject widgetData = widgets1.getJSONObject(widget);

                                                        if (widgetData.has("data"))
                                                        {
                                                            JSONArray widgetDataList = widgetData.getJSONArray("data");

                                                            if (widgetDataList.length() > 0)
                                                            {
                                                                // Only the first data id is used, read as an int and
                                                                // looked up as a string key.
                                                                int onAirData = widgetDataList.getInt(0);

                                                                if (widgetData.has("dataDetails"))
                                                                {
                                                                    JSONObject details1 = widgetData.getJSONObject("dataDetails");

                                                                    if (details1.has(String.valueOf(onAirData)))
                                                                    {
                                                                        JSONObject onAirDataObj = details1.getJSONObject(String.valueOf(onAirData));

                                                                        // Old rows are deleted and committed first; a
                                                                        // JSONException while the new row is filled then
                                                                        // leaves no OnAir row at all.
                                                                        realm.beginTransaction();

                                                                        realm.where(OnAir.class).findAll().deleteAllFromRealm();

                                                                        realm.commitTransaction();

                                                                        realm.beginTransaction();

                                                                        OnAir onAir = realm.createObject(OnAir.class);

                                                                        if (onAirDataObj.has("title"))
                                                                        {
                                                                            // Html.fromHtml decodes entities and drops tags, so
                                                                            // a title Rock &amp; Roll is stored as Rock & Roll.
                                                                            String title = Html.fromHtml(onAirDataObj.getString("title")).toString();

                                                                            onAir.setName(title);
                                                                        }

                                                                        // Both chat flags are set true only by the string 1;
                                                                        // any other value leaves the model default.
                                                                        if (onAirDataObj.has("enableAppChat")) {
                                                                            if (onAirDataObj.getString("enableAppChat").equals("1")) {
                                                                                onAir.setEnableAppChat(true);
                                                                            }
                                                                        }

                                                                        if (onAirDataObj.has("disableAppChatAutoreply")) {
                                                                            if (onAirDataObj.getString("disableAppChatAutoreply").equals("1")) {
                                                                                onAir.setDisableAppChatAutoreply(true);
                                                                            }
                                                                        }

                                                                        if (onAirDataObj.has("phone")) {
                                                                            onAir.setPhone(onAirDataObj.getString("phone"));
                                                                        }


                                                                        if (onAirDataObj.has("goToOnDemand")) {
                                                                            // goToOnDemand must be a JSON boolean or the string
                                                                            // true or false; any other value throws and cancels
                                                                            // the row.
                                                                            onAir.setGoToOnDemand(onAirDataObj.getBoolean("goToOnDemand"));
                                                                        }

                                                                        realm.commitTransaction();

                                                                        // Returned as live Realm results of the stored rows,
                                                                        // not as the single new object.
                                                                        RealmResults<OnAir> onAirRealmResults = realm.where(OnAir.class).findAll();

                                                                        return onAirRealmResults;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }

                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        }

        // Fallback for every path that did not return above, including after a JSONException.
        return realm.where(OnAir.class).findAll();
    }

    /**
     * Returns the head script block that loads the ad libraries and defines the helpers the ad
     * fragments depend on. It sets up the pbjs and googletag command queues, the apstag stub and
     * the slotIdMap registry, and disables GPT's initial load, so slots defined later render only
     * when refreshSpecificPrebid is called for them. facebookAppID is appended as the domain value
     * of the bidding script URL, and dfpAccount becomes the first segment of the slot names sent
     * to the second bidder.
     */
    public static String generateJavascriptForDFP (String facebookAppID, String dfpAccount)
    {
        // refreshSpecificPrebid collects bids for the given element ids from pbjs and, when
        // window.apstag exists, from the second bidder, waits for both with Promise.all and then
        // refreshes the GPT slots found in slotIdMap. The bid timeout is 1350 ms, falling back to
        // 1250 when PREBID_TIMEOUT is unset. A slotRenderEnded listener sends a JSON message
        // describing each rendered slot to Android.debugLog, so the WebView must expose an Android
        // interface with that method.
        return "<script type='text/javascript' src='//scripts.cdn.example/script.js'></script>" +
                "<script src='//" + prebidURL + facebookAppID + "'></script>" +
                "<script>!function(a9,a,p,s,t,A,g){if(a[a9])return;function q(c,r){a[a9]._Q.push([c,r])}a[a9]={init:function(){q('i',arguments)},fetchBids:function(){q('f',arguments)},setDisplayBids:function(){},targetingKeys:function(){return[]},_Q:[]};A=p.createElement(s);A.async=!0;A.src=t;g=p.getElementsByTagName(s)[0];g.parentNode.insertBefore(A,g)}('apstag',window,document,'script','//c.amazon-adsystem.com/aax2/apstag.js');apstag.init({pubID:'YOUR_APS_PUB_ID',adServer:'googletag'});</script>" +
                "<script type='text/javascript'>var googletag = googletag || {};googletag.cmd = googletag.cmd || [];(function() {var gads = document.createElement('script');gads.async = true;gads.type = 'text/javascript';var useSSL = 'https:' == document.location.protocol;gads.src = (useSSL ? 'https:' : 'http:') + '//www.googletagservices.com/tag/js/gpt.js';var node =document.getElementsByTagName('script')[0];node.parentNode.insertBefore(gads, node);})(); </script>" +
                "<script>" +
                "window.PREBID_TIMEOUT=1350;window.pbjs=window.pbjs||{};window.pbjs.que=window.pbjs.que||[];var amazonSlots={};var slotIdMap = {};" +
                "function getSlotsFromIds(arrayOfIds){if(!slotIdMap){var allSlots=googletag.pubads().getSlots();slotIdMap={};allSlots.forEach(function(slot){slotIdMap[slot.getSlotElementId()]=slot})} slotIdMap=slotIdMap||{};return arrayOfIds.map(function(id){return slotIdMap[id]})} " +
                "function refreshSpecificPrebid(arrayOfIds){let allBidders=[requestPbjsBids(arrayOfIds)];if(window.apstag){allBidders.push(refreshAmazon(arrayOfIds))} Promise.all(allBidders).then(function(results){window.googletag.pubads().refresh(getSlotsFromIds(arrayOfIds))})} " +
                "function requestPbjsBids(arrayOfIds){return new Promise(function(resolve,reject){window.pbjs.que.push(function(){try{window.pbjs.requestBids({adUnitCodes:arrayOfIds,timeout:window.PREBID_TIMEOUT||1250,bidsBackHandler:function(bids){window.googletag.cmd.push(function(){window.pbjs.setTargetingForGPTAsync();resolve(bids)})}})}catch(e){console.error('Tsm Prebid Error',e);resolve(e)}})})} " +
                "function refreshAmazon(arrayOfIds){if(window.pbjs&&window.pbjs.adUnits&&window.apstag){return new Promise((resolve,reject)=>{try{let amazonConfig=getAmazonConfig(arrayOfIds);if(!amazonConfig.slots||!amazonConfig.slots.length){throw 'no slots'} window.apstag.fetchBids(amazonConfig,(bids)=>{window.googletag.cmd.push(()=>{window.apstag.setDisplayBids();resolve(bids)})})}catch(e){resolve([])}})}else{return Promise.resolve([])}} " +
                "function getAmazonConfig(arrayOfIds){let notDoneYet=[],returnConfig={timeout:window.PREBID_TIMEOUT||1250,slots:[]};arrayOfIds.forEach((id)=>{if(!amazonSlots[id]){notDoneYet.push(id)}});if(notDoneYet.length){let pbAdUnits=window.pbjs.adUnits.filter((adUnit)=>{let hasAmazon=adUnit.bids.some((bid)=>{return bid.bidder==='tsm-amazon'});return hasAmazon&&notDoneYet.indexOf(adUnit.code)>-1});if(pbAdUnits.length){pbAdUnits.forEach((adUnit)=>{amazonSlots[adUnit.code]={slotID:adUnit.code,slotName:['"+dfpAccount+"',adUnit.code].join('/'),sizes:adUnit.sizes}})}} arrayOfIds.forEach((id)=>{if(amazonSlots[id]&&document.getElementById(id)){returnConfig.slots.push(amazonSlots[id])}});return returnConfig} googletag.cmd.push(function(){googletag.pubads().disableInitialLoad()});" +
                "</script>" +
                "<script type='text/javascript'> window.pbjs.que.push(function() { " +
                "    googletag.cmd.push(function() { " +
                "        googletag.pubads().enableLazyLoad(); " +
                "        googletag.pubads().addEventListener(\'slotRenderEnded\', function(event) { " +
                "        var slot = event.slot; " +
                "        var debugMessage = \'Slot: \' + slot.getSlotElementId() + \', \'; " +
                "        debugMessage += \'Advertiser ID: \' + event.advertiserId + \', \'; " +
                "        debugMessage += \'Campaign ID: \' + event.campaignId + \', \'; " +
                "        debugMessage += \'Creative ID: \' + event.creativeId + \', \'; " +
                "        debugMessage += \'Is empty?: \' + event.isEmpty + \', \'; " +
                "        debugMessage += \'Line Item ID: \' + event.lineItemId + \', \'; " +
                "        debugMessage += \'Size: \' + event.size; " +
                "        var obj = \'{ \"message\": \"\' + debugMessage + \'\"}\'; " +
                "        Android.debugLog(obj); " +
                "        }); " +
                "   });});" +
                "</script>";
    }

    /**
     * Returns a script that injects the Facebook JS SDK once, skipping the injection when an
     * element with id facebook-jssdk already exists, and initialises it with facebookAppID either
     * at once, when window.FB is ready, or from fbAsyncInit.
     */
    public static String generateJavascriptForFacebook(String facebookAppID) {
        return "<script type='text/javascript'>(function(d, s, id) {var js, fjs = d.getElementsByTagName(s)[0];if (d.getElementById(id)) return;js = d.createElement(s); js.id = id;js.src = '//connect.facebook.net/en_US/sdk.js';fjs.parentNode.insertBefore(js, fjs);}(document, 'script', 'facebook-jssdk'));if( window.FB && window.FB.init ){    initFb();}window.fbAsyncInit = () => {    initFb();};function initFb(){    window.FB.init({        appId      : '" + facebookAppID + "',        status     : true,        xfbml      : true,        version    : 'v2.8'    });}</script>";
    }

    /**
     * Returns the closing ad script: it asks GPT to collapse empty slots and enable services, sets
     * the global articleIndex to 0 and refreshes the slot named by the page variable bottomAdId
     * through refreshSpecificPrebid. bottomAdId must be defined on the page before the queued
     * callback runs.
     */
    public static String generateJavascriptForRevealAdLogic (String dfpAccount, Context context) {
        // articleIndex is the global that the internal ads script reads to find its header and
        // footer elements, so with this script they resolve to internal-ads-header-0 and
        // internal-ads-footer-0.
        return "<script type='text/javascript'>googletag.cmd.push(function() { googletag.pubads().collapseEmptyDivs(); googletag.enableServices(); }); </script>" +
        "<script type='text/javascript'>var articleIndex = '" + 0 + "';" +
                "window.pbjs.que.push(function() {" +
                "    googletag.cmd.push(function() {" +
                "                    window.pbjs.que.push(function(){ googletag.cmd.push(function() { refreshSpecificPrebid( [bottomAdId] ); }); });" +
                "    });" +
                "});" +
                "</script>";
    }

    /**
     * Returns a script that requests internal ad content for the article and injects it: each
     * string in scripts is appended to the body, adsHeader fills and shows
     * internal-ads-header-{articleIndex}, and adsFooter fills and shows
     * internal-ads-footer-{articleIndex}. The request goes to carbon_url_prefix plus the article
     * host plus internalAdsURL, with kw from the page array kws{index} after dropping falsy
     * entries and url set to the encoded article URL. Returns an empty string when context is null
     * or the article URL has no host.
     */
    public static String generateJavascriptForInternalAds(Article article, int index, Context context)
    {
        Uri uri = Uri.parse(article.getUrl());
        String path = "";

        // The path, without host or query, is exposed to the page as window.iaaPathname.
        if (uri.getPath() != null)
        {
            path = uri.getPath();
        }

        String url = article.getUrl();

        try {
            // Encoded so the article URL survives as a single query value in the request built
            // below.
            url = URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (uri.getHost() != null && context != null)
        {
            String internalAdsURL = context.getResources().getString(R.string.carbon_url_prefix) +
                    uri.getHost() + CarbonHelper.internalAdsURL;

            // createContextualFragment is used because script elements created from it run when
            // appended, which assigning innerHTML would not do. The header and footer links get
            // ?external=yes added to their clickthru URLs, and the impression URLs load as
            // zero-size images. The request is sent asynchronously and does nothing unless the
            // response status is 200.
            return "<script type='text/javascript'>" +
                    "window.iaaPathname = \"" + path + "\";" +
                        "var xmlhttp = new XMLHttpRequest();" +
                        "xmlhttp.onreadystatechange = function() {" +
                            "    if (this.readyState == 4 && this.status == 200) {" +
                            "       var internalAds = JSON.parse(this.responseText);" +
                            "" +
                            "       function processScriptFancily( script ){" +
                            "           let range = document.createRange(), fragment = range.createContextualFragment( script );" +
                            "           document.body.appendChild( fragment );" +
                            "       }" +
                            "" +
                            "       if (internalAds.hasOwnProperty('scripts')) {" +
                            "           var adsScripts = internalAds.scripts;" +
                            "           var i;" +
                            "           for (i = 0; i < adsScripts.length; i++) {" +
                            "               processScriptFancily( adsScripts[i] );" +
                            "           }" +
                            "       }" +
                            "" +
                            "       if (internalAds.hasOwnProperty('adsHeader')) {" +
                            "           var adsHeader = internalAds.adsHeader;" +
                            "           var headerElem = \"internal-ads-header-\" + articleIndex;" +
                            "           document.getElementById(headerElem).style.display = 'block';" +
                            "           var headerHTML = \"<a href='\" + adsHeader.clickthru + \"?external=yes'><img style='width: 100%; height: auto;' src='\" + adsHeader.image + \"' /></a><img src='\" + adsHeader.impression + \"' width='0' height='0' />\";" +
                            "           document.getElementById(headerElem).innerHTML = headerHTML;" +
                            "       }" +
                            "" +
                            "       if (internalAds.hasOwnProperty('adsFooter')) {" +
                            "            var adsFooter = internalAds.adsFooter;" +
                            "            var elemFooter = \"internal-ads-footer-\" + articleIndex;" +
                            "            document.getElementById(elemFooter).style.display = 'block';" +
                            "            var footerHTML = \"<h3>\" + adsFooter.title + \"</h3><p class='internal-ads-footer-container'><a href='\" + adsFooter.clickthru + \"?external=yes'><img style='width: 100%;' src='\" + adsFooter.image + \"?w=300&q=75' /></a><img src='\" + adsFooter.impression + \"' width='0' height='0' /></p>\" + adsFooter.content;" +
                            "            document.getElementById(elemFooter).innerHTML = footerHTML;" +
                            "         }" +
                            "    }" +
                        "};" +
                        "xmlhttp.open(\"GET\", \"" + internalAdsURL + "?kw=\" + kws" + index + ".filter(x=>x).join(\",\") + \"&url=" + url + "\", true);" +
                        "xmlhttp.send();" +
                    "</script>";
        }
        else
        {
            // Also returned when the URL cannot be parsed into a host, so callers can append the
            // result unconditionally.
            return "";
        }
    }

    /**
     * Returns a placeholder div and a script that builds a widget script URL from the current page
     * location, the ZERG.domain and ZERG.user globals, a fixed fallback value, the qualifier Under
     * and the infinite mode, and appends that script to the document head. The ZERG object must
     * already exist on the page when this runs.
     */
    public static String generateJavascriptForZergnet() {
        return "<div class=\"zergnet-widget-Under\"></div><script>\n" +
                "   (function(){\n" +
                "      var qualifier = \"Under\";\n" +
                "      var fallback = 84854;\n" +
                "      var mode = \"infinite\";\n" +
                "      let zergnet = document.createElement(\"SCRIPT\");\n" +
                "      zergnet.type = 'text/javascript'; zergnet.async = true;\n" +
                "      zergnet.src = \"https://www.zergnet.com/zerg-lk.js?ref=\"+encodeURIComponent(document.location.href)+\"&domain=\"+encodeURIComponent(ZERG.domain)+\"&fb=\"+encodeURIComponent(fallback)+\"&u=\"+encodeURIComponent(ZERG.user);\n" +
                "      if ( typeof( qualifier ) !== \"undefined\" && qualifier ) { zergnet.src += \"&q=\"+encodeURIComponent( qualifier ); }\n" +
                "      if ( typeof( mode ) !== \"undefined\" && mode ) { zergnet.src += \"&m=\"+encodeURIComponent( mode ); }\n" +
                "      document.getElementsByTagName(\"HEAD\")[0].appendChild( zergnet );\n" +
                "   })();</script>";
    }

    /**
     * Returns a container div taboola-container-{index} and a script that queues a
     * thumbnails-below placement for articleUrl in that container, registers the mobile publisher
     * entry and flushes the queue. index keeps container ids and placement names distinct when
     * several articles share one page.
     */
    public static String generateJavascriptForTaboola (int index, String articleUrl)
    {
        return "<div id=\"taboola-container-"+index+"\"></div>\n" +
                "        <script type=\"text/javascript\">\n" +
                "             window._taboola = window._taboola || [];\n" +
                "             _taboola.push({mode: 'thumbnails-below',\n" +
                "                container: 'taboola-container-"+index+"',\n" +
                "                placement: 'Below Article Thumbnails"+index+"',\n" +
                "                article: 'auto',\n" +
                "                url: '"+articleUrl+"',\n" +
                "                target_type: 'mix'});\n" +
                "\n" +
                "         // Notice - this part is unique to mobile SDK JS integrations!\n" +
                "        _taboola[\"mobile\"] = window._taboola[\"mobile\"] || [];\n" +
                "        _taboola[\"mobile\"].push({\n" +
                "           publisher:'YOUR_TABOOLA_PUBLISHER_ID'\n" +
                "        });\n" +
                "        _taboola.push({\n" +
                "           flush: true\n" +
                "        });\n" +
                "        </script>";
    }

    /**
     * Returns a script that, once the DOM has loaded, copies data-src into src for img elements of
     * class lazy as they come into view, and removes the class from any element. It uses
     * IntersectionObserver when available; otherwise it rechecks on scroll, resize and orientation
     * change, running one pass 20 ms after the last event. For non-img elements, removing the
     * class lifts the .lazy rule from generateCSS that suppresses their background image, so
     * gallery tiles show their inline background at that moment.
     */
    public static String generateJavascriptForLazyLoadingImages () {
        return "<script type=\"text/javascript\">\n" +
                "        document.addEventListener(\"DOMContentLoaded\", function() {\n" +
                "          var lazyloadImages;\n" +
                "\n" +
                "          if (\"IntersectionObserver\" in window) {\n" +
                "            lazyloadImages = document.querySelectorAll(\".lazy\");\n" +
                "            var imageObserver = new IntersectionObserver(function(entries, observer) {\n" +
                "              entries.forEach(function(entry) {\n" +
                "                if (entry.isIntersecting) {\n" +
                "                  var image = entry.target;\n" +
                "                  if (image instanceof HTMLImageElement) {\n" +
                "                    image.src = image.dataset.src;\n" +
                "                  }\n" +
                "                  image.classList.remove(\"lazy\");\n" +
                "                  imageObserver.unobserve(image);\n" +
                "                }\n" +
                "              });\n" +
                "            });\n" +
                "\n" +
                "            lazyloadImages.forEach(function(image) {\n" +
                "              imageObserver.observe(image);\n" +
                "            });\n" +
                "          } else {\n" +
                "            var lazyloadThrottleTimeout;\n" +
                "            lazyloadImages = document.querySelectorAll(\".lazy\");\n" +
                "            \n" +
                "            function lazyload () {\n" +
                "              if(lazyloadThrottleTimeout) {\n" +
                "                clearTimeout(lazyloadThrottleTimeout);\n" +
                "              }\n" +
                "\n" +
                "              lazyloadThrottleTimeout = setTimeout(function() {\n" +
                "                var scrollTop = window.pageYOffset;\n" +
                "                lazyloadImages.forEach(function(img) {\n" +
                "                    if(img.offsetTop < (window.innerHeight + scrollTop)) {\n" +
                "                      if (img instanceof HTMLImageElement) {\n" +
                "                        img.src = img.dataset.src;\n" +
                "                      }\n" +
                "                      img.classList.remove('lazy');\n" +
                "                    }\n" +
                "                });\n" +
                "                if(lazyloadImages.length == 0) {\n" +
                "                  document.removeEventListener(\"scroll\", lazyload);\n" +
                "                  window.removeEventListener(\"resize\", lazyload);\n" +
                "                  window.removeEventListener(\"orientationChange\", lazyload);\n" +
                "                }\n" +
                "              }, 20);\n" +
                "            }\n" +
                "\n" +
                "            document.addEventListener(\"scroll\", lazyload);\n" +
                "            window.addEventListener(\"resize\", lazyload);\n" +
                "            window.addEventListener(\"orientationChange\", lazyload);\n" +
                "          }\n" +
                "        })\n" +
                "        </script>";
    }

    /**
     * Concatenates the article page stylesheet. paddingTop is a CSS length applied to the first
     * article, photogalleryHeight sets the video iframe height in pixels, and tintColor colours
     * buttons, links, list numbers and band headers. context supplies the optional custom font,
     * its weight, mixed-case headings and three highlight colours; with a null context the font
     * parts keep their defaults and the highlight rules get empty colour values.
     */
    public static String generateCSS (String paddingTop, int photogalleryHeight, String tintColor, int podcastHeight, Context context)
    {
        String result = "";

        String highlightColor1 = "";
        String highlightColor2 = "";
        String highlightColor3 = "";

        String customFontCSSName = "";
        String customFontCSS = "";
        // Defaults used when the resources leave a value empty: weight 300 and uppercase headings.
        String customFontCSSWeight = "300";
        String textTransform = "uppercase";

        if (context != null)
        {
            // gets custom font stuff for title articlTemplate
            if (!context.getString(R.string.custom_font_css).isEmpty())
            {
                customFontCSS = context.getString(R.string.custom_font_css);
            }

            if (!context.getString(R.string.custom_font_css_name).isEmpty())
            {
                // The font name is quoted and followed by a comma so it can be placed in front of
                // the font-family lists below; empty means no prefix. Example: MyFont becomes
                // 'MyFont', giving font-family: 'MyFont','Roboto Condensed',….
                customFontCSSName = "'" + context.getString(R.string.custom_font_css_name) + "',";
            }

            if (!context.getString(R.string.custom_font_css_weight).isEmpty())
            {
                customFontCSSWeight = context.getString(R.string.custom_font_css_weight);
            }

            // gets if applicable if its allowed to define font as mixed case format
            if (context.getResources().getBoolean(R.bool.dl_font_mixed_case)) {
                // When dl_font_mixed_case is true, headings and author links keep their case
                // instead of being uppercased.
                textTransform = "none";
            }

            // get the proper color for the highlight colors from the resources
            highlightColor1 = context.getString(R.color.highlight_color1).replace("#ff", "#");
            // Stripping #ff turns an opaque #AARRGGBB string into the #RRGGBB form CSS reads, for
            // example #ff1a2b3c becomes #1a2b3c; left as is, CSS would take the last two digits as
            // alpha.
            highlightColor2 = context.getString(R.color.highlight_color2).replace("#ff", "#");
            highlightColor3 = context.getString(R.color.highlight_color3).replace("#ff", "#");
        }

        // The custom font CSS from resources is emitted first, verbatim.
        result += customFontCSS;

        result += "#facebook-jssdk { width:80% !important; }";

        // Articles use -15px side margins to cancel the body's 15px side padding, giving
        // edge-to-edge white blocks; many rules below use the same -15px pair for full-width
        // elements.
        result += "article { background-color: white; padding: 15px 15px 1px 15px; position: relative; z-index: 999; margin-left: -15px; margin-right: -15px; }";
        // Reset Padding to offset page padding
        result += "article:first-of-type { padding-top: " + paddingTop + "; }";
        // Iframes in the main content stretch to the column width.
        result += ".mainContent iframe { width: 100%; }";
        result += "#initialListPostContents img, #initialListPostContents iframe { width: 109%; margin-left: -15px; margin-right: -15px; }";
        result += "figure { margin: 0; }";
        result += "figcaption { text-align: center; }";
        // Video iframes take the caller's photogalleryHeight in pixels and the full column width.
        result += "p.video iframe { height: " + photogalleryHeight + "px; width: 100%; }";
        //Base Typography
        result += "html, button, input, select, textarea { font-family: 'Roboto','Helvetica Neue',Helvetica,Arial,Geneva,sans-serif; color: #45444a; }";
        // 62.5% makes 1rem equal 10px at the default 16px font size, so 1.5rem below is 15px and
        // 3rem is 30px.
        result += "html { font-size: 62.5%; -webkit-text-size-adjust: 100%; -ms-text-size-adjust: 100%; }";
        result += "* { -webkit-font-smoothing: antialiased; -moz-osx-font-smoothing: grayscale; box-sizing: border-box; }";
        // The 15px side padding set here is what the -15px margins throughout this stylesheet
        // cancel.
        result += "body { background-color: #eeeeee; font-size: 1.5rem; line-height: 1.5; margin: 0; padding: 0px 15px 0px 15px; }";
        result += "p, ol, li { margin-top: 20px; margin-bottom: 20px; font-size: 1.5rem; line-height: 2.8rem; word-wrap: break-word; overflow-wrap: break-word; }";
        result += "li { margin: 0; }";
        result += "h1.article, h2.article { font-family: " + customFontCSSName + "'Roboto Condensed','HelveticaNeue-CondensedBold','Helvetica Neue',Helvetica,Arial,Geneva,sans-serif; line-height: 1.2; color: #000; }";
        // Headline case and weight come from the values chosen above: text-transform none in
        // mixed-case builds, and the weight from custom_font_css_weight when set.
        result += "h1.article { font-size: 3rem; color: #000; text-transform: " + textTransform + "; margin-top: 0px !important; margin-bottom: 0px; font-weight: " + customFontCSSWeight + "; }";
        result += "h2.article { font-size: 1.3rem; font-weight: 300; }";
        result += "h2.article .author-image { display: inline-block; position: relative; border: 2px solid #fff; border-radius: 18px; width: 36px; height: 36px; margin: 0 8px 0 0; overflow: hidden; vertical-align: middle; z-index: 0; }";
        result += "h2.article .author-image a { transition: opacity 300ms cubic-bezier(0.215, 0.61, 0.355, 1) 0ms; background-position: center; background-size: cover; background-repeat: no-repeat; display: block; width: 100%; height: 100%; position: absolute; top: 0; left: 0; }";
        result += "h2.article a, h2.article span, h2.article time { display: inline-block; vertical-align: middle; }";
        if (!customFontCSSName.isEmpty())
        {
            // Main content h2 headings use the custom font only when one is configured.
            result += ".mainContent h2 { font-family: " + customFontCSSName + "'Roboto Condensed','HelveticaNeue-CondensedBold','Helvetica Neue',Helvetica,Arial,Geneva,sans-serif; font-weight: 400; }";
        }
        //Article Thumbnail Styling
        result += "figure.article-thumbnail { order: 1; flex: 1 0 auto; display: block; position: relative; margin-left: -15px; margin-right: -15px; margin-bottom: 15px; }";
        // Percentage padding is measured against width, so padding-top 66.66% makes the thumbnail
        // frame a 3:2 box; the inner div fills it absolutely and clips the image.
        result += "figure.article-thumbnail:before { content: ''; display: block; padding-top: 66.66%; }";
        result += "figure.article-thumbnail div { overflow: hidden; position: absolute; top: 0; left: 0; width: 100%; height: 100%; }";
        result += "figure.article-thumbnail img { width: 100%; height: auto; background-color: #f0f0f0; }";
        // The caption overlays the bottom of the thumbnail on a transparent-to-black gradient,
        // with vendor-prefixed variants for older engines.
        result += "figure.article-thumbnail figcaption { background-image: -moz-linear-gradient(to bottom, rgba(0,0,0,0) 0%, #000 100%); background-image: -webkit-gradient(linear, 0 0, 0% 100%, from(rgba(0,0,0,0)), to(#000)); background-image: -webkit-linear-gradient(top, rgba(0,0,0,0), #000); background-image: -o-linear-gradient(top, rgba(0,0,0,0), #000); background-image: linear-gradient(to bottom, rgba(0,0,0,0) 0%, #000 100%); background-repeat: repeat-x; position: absolute; width: 100%; bottom: 0; color: #fff; text-align: right; padding: 20px 20px 5px 10px; font-size: 1.3rem; font-family: 'Roboto Condensed','HelveticaNeue-CondensedBold','Helvetica Neue',Helvetica,Arial,Geneva,sans-serif; font-weight: 300; display: block; }";
        result += "a.author { text-transform: " +textTransform+"; }";
        result += "img.header { width:100%; }";
        //Button Styling
        result += "button.article { border: none; background-color: " + tintColor + "; color: white; text-align: center; font-family: \"Roboto Condensed\"; font-size: 12px; padding: 7.5px 20px; height: auto; line-height: 15px; }";
        //List Styling
        result += "div.listPostContainer { margin-top: 20px; clear: both; }";
        // Numbered list badges use the tint colour and float left of the list title.
        result += "div.listPostNumber { float: left; background-color: " + tintColor + "; color: white; font-size: 24pt; font-weight: bold; padding: 15px; padding-top: 10px; padding-bottom: 10px; margin-right: 15px; }";
        result += "div.listPostTitleContainer { float: left; clear: right; width: 70%; }";
        result += "div.listPostTitleContainer h2 { font-size: 16pt; margin-top: 0px; margin-bottom: 5px; }";
        result += "div.listPostTitleContainer h3 { font-size: 13pt; margin-top: 5px; color: DarkGray; }";
        result += "p.listPostDescription { font-size: 12pt; clear: both; }";
        //Poll Styling
        result += "ul.media-poll { list-style: none; padding: 0; border-top: 1px solid #cacaca; }";
        // Poll rows are laid out as tables with the image in the left 40% and the text section
        // offset by 42%.
        result += "ul.media-poll li { border-top: 1px solid #fff; border-bottom: 1px solid #cacaca; padding: 6px; margin: 0; display: table; }";
        result += "ul.media-poll figure { position: relative; width: 40%; float: left; }";
        result += "ul.media-poll img, ul.media-poll span.desc1 { display: block; }";
        result += "ul.media-poll section { margin-left: 42%; }";
        result += "ul.media-poll h3 { margin: 8px; margin-top: 0px; text-align: center; font-family: inherit; font-weight: bold; }";
        result += "ul.media-poll div.description { text-align: center; font-size: 18px; margin: 8px 0; line-height: 1.1; }";
        result += "ul.media-poll p { width: 70%; margin: 0 auto; }";
        //Link Colors
        result += "a { text-decoration: none; color: " + tintColor + "; }";
        //Zergnet Styling (its styled differently thats not under the control of the app need to override it)
        result += ".zergnet-widget { margin-left: -15px; margin-right: -15px; margin-top: 15px; margin-bottom: 0px !important; }";
        // The header bar of that widget is recoloured with the tint colour; !important is needed
        // to override the widget's own styles.
        result += ".zergnet-widget .zergheader, .zergnet-widget .zerghead { background: " + tintColor + " !important; font-size: 1.4rem !important; font-family: 'Roboto Condensed','HelveticaNeue-CondensedBold','Helvetica Neue',Helvetica,Arial,Geneva,sans-serif !important; line-height: 39px !important; font-weight: bold !important; }";
        //Display Ad Styling
        result += ".dfp-bannerAd { padding-top: 0px; padding-bottom: 0px; margin-left: -15px; margin-right: -15px; text-align: center; }";
        // The bottom banner gets a grey band with vertical padding; the mid-article banner uses
        // only the base class.
        result += ".dfp-bannerAd-bottom { background-color: #d0d0d2; padding-top: 20px; padding-bottom: 20px; }";
        //Anchored DFP
        result += "#dfp-anchored-container { text-align: center; margin-left: -15px; margin-right: -15px; }";
        // The anchored ad iframe is fixed to the bottom of the viewport, centred with
        // translateX(-50%), and stacked above page content with z-index 9999.
        result += "#dfp-anchored div[id^=\"google_ads_iframe\"] { z-index: 9999; position: fixed; bottom: 0px; left: 50%; transform: translateX(-50%); width: 100% !important; background: #cecece; }";
        // Empty pseudo-elements add 5px grey strips above and below the anchored ad.
        result += "#dfp-anchored div[id^=\"google_ads_iframe\"]:before, #dfp-anchored div[id^=\"google_ads_iframe\"]:after { content: ' '; display: block; height: 5px; }";
        result += "#dfp-anchored-container div[id^=\"google_ads_iframe_\"] { margin: 0px auto; }";
        //NDN Embed Styling
        result += ".ndn_embed { margin-left: -15px; margin-right: -15px; width: 100%/*calc(100% + 30px)*/ !important; }";
        //HR
        result += "hr.articleDivider { border-style: solid; border-width: 2.5px; border-color: #000; margin: 0px -15px 0px -15px; padding: 0; }";
        //CTO Button Styling
        result += ".image-button { padding: 0; z-index: 999; margin-bottom: 1em; }";
        result += ".image-button a { height: 100px; display: block; width: 100%; background-color: #000; margin: 0; text-decoration: none; }";
        result += ".image-button a figure { width: 100px; float: left; height: 100%; position: relative; display: block; margin: 0; background-position: center; background-size: cover; background-repeat: no-repeat; }";
        // The arrow column of image buttons uses the tint colour and is as tall as the 100px
        // button.
        result += ".image-button a div.arrow { line-height: 100px; width: 26px; font-size: 24px; background-color: "+tintColor+"; height: 100%; float: right; color: #fff; text-align: center; }";
        // A square with two borders rotated -45 degrees draws the chevron.
        result += ".image-button a div.arrow div { border-right: 2px solid; border-bottom: 2px solid; height: 10px; width: 10px; transform: rotate(-45deg); margin-top: 45px; margin-left: 3px; }";
        result += ".image-button a div.text { flex-flow: column nowrap; display: flex; justify-content: center; height: 100%; padding: 0 5px 0 10px; vertical-align: middle; }";
        result += ".image-button a div.text span.label { text-transform: uppercase; flex: 0 0 auto; font-size: 16px; font-weight: bold; margin-bottom: 5px; }";
        result += ".image-button a div.text h2 { max-height: 56px; flex: 0 0 auto; color: #fff; font-weight: 400; text-transform: capitalize; line-height: 28px; margin: 0; overflow: hidden; font-size: 20px; }";
        //Sponsor Styling
        result += ".after-post-sponsor { margin-bottom: 1em; margin-left: -15px; margin-right: -15px; }";
        result += ".after-post-sponsor .sub-title { padding: 0 20px; }";
        result += ".sub-title h2, .sub-title h3 { font-family: " + customFontCSSName + "'Roboto Condensed','HelveticaNeue-CondensedBold','Helvetica Neue',Helvetica,Arial,Geneva,sans-serif; font-size: 2.4rem; line-height: 1.2; margin: 0; font-weight: normal; color: #000; margin-bottom: 0.8em; }";
        // Sponsor tiles sit two per row, each half the width minus padding.
        result += ".after-post-sponsor .post-sponsor { width: calc(50% - 4.5px); position: relative; display: inline-block; vertical-align: top; padding: 0 1.5px 3px 3px; }";
        result += ".after-post-sponsor .post-sponsor:nth-of-type(2n) { padding: 0 3px 3px 1.5px; }";
        result += ".after-post-sponsor img { display: block; }";
        //Carbon Network Header Styling
        result += ".internal-ads-header { margin-left: -15px; margin-right: -15px; margin-top: -15px; margin-bottom: 15px; display: none; }";
        result += ".internal-ads-header img, .internal-ads-header a { display: block; }";
        //Carbon Network Footer Styling
        result += ".internal-ads-footer { display: none; }";
        result += ".internal-ads-footer-container { text-align: center; margin-left: -15px; margin-right: -15px; }";
        result += ".internal-ads-footer h3 { font-family: 'Roboto Condensed', HelveticaNeue-CondensedBold, 'Helvetica Neue', Helvetica, Arial, Geneva, sans-serif; font-size: 2.4rem; line-height: 1.2; font-weight: 300; margin: 0px; padding: 0; }";
        //Table Styling
        result += "table.wp-table-reloaded tr:nth-child(2n+1) { background-color: #f0f0f6; }";
        // Table rows alternate between light grey and white backgrounds.
        result += "table.wp-table-reloaded tr:nth-child(2n) { background-color: #fff; }";
        result += "table.wp-table-reloaded th { background-color: #d6d6d6; padding: 4px 4px 4px 10px; padding-left: 10px; color: #080808; }";
        result += "table.wp-table-reloaded td { padding: 4px 4px 4px 10px; vertical-align: top; }";
        //CTO Button
        result += ".easyentry-wrapper .widget-content .cto-container .cto { display: inline-block; padding: 0 30px; }";
        // The call-to-action container centres its uppercase buttons, which take the tint colour.
        result += ".cto-container { clear: both; padding: 0 20px; font-size: 14px; text-transform: uppercase; text-align: center; }";
        result += ".cto, .cto:hover, .cto:visited { height: 30px; line-height: 30px; background-color: " + tintColor + "; color: #fff; display: block; overflow: hidden; text-transform: uppercase; font-size: 12px; border: 0; text-align: center; padding: 0; }";
        //Carbon Overlay
        result += ".carbon-overlay { position: fixed; top: 0; left: 0; width: 100%; height: 100%; z-index: 1000; }";
        // The overlay backdrop covers the whole viewport with a 65% black layer.
        result += ".carbon-overlay:before { content: \"\"; display: block; position: fixed; top: 0; left: 0; width: 100%; height: 100%; background-color: rgba(0,0,0,0.65); cursor: pointer; }";
        result += ".easyentry-wrapper .easyentry-terms-overlay .carbon-overlay-content { background: #fff; padding: 20px; position: absolute; top: 50%; transform: translateY(-50%); max-height: 80vh; overflow: auto; }";
        result += ".carbon-overlay .carbon-overlay-content { display: flex; flex-flow: column nowrap; }";
        result += ".carbon-overlay .carbon-overlay-content { backface-visibility: hidden; }";
        result += ".carbon-overlay .carbon-overlay-content>* { flex: 0 0 auto; }";
        result += ".carbon-overlay .icon-close { position: absolute; right: 0; top: 0; cursor: pointer; color: #fff; width: 30px; height: 30px; text-align: center; background-color: rgba(0,0,0,0.65); font-weight: bold; }";
        result += ".carbon-overlay .icon-close:before { line-height: 30px; }";
        result += ".mainContent .incontent-newsletter { margin: auto 15px !important; }";
        result += ".mainContent .incontent-newsletter .newsletter-frame { padding-bottom: 15px !important; color: #45444a !important; font-weight: bold !important; }";
        result += ".newsletter-frame h2 { color: white; }";
        //Photo Gallery
        result += ".full-width { margin-left: -15px; margin-right: -15px; }";
        // Gallery wrapper base: relative positioning anchors the fade overlay used in preview
        // mode.
        result += ".photogallery-wrapper { margin-bottom: 1.5em; position: relative; outline: none; line-height: 2.8rem; }";
        result += ".photogallery-credit { text-align: right; font-style: italic; }";
        result += ".photogallery-container { margin-left: -15px; margin-right: -15px; height: 100%; top: 0; left: 0; position: relative; overflow: hidden; }";
        result += ".photogallery-wrapper.list-photogallery .photogallery-item { margin-bottom: 2em; }";
        // Grid galleries show two tiles per row.
        result += ".photogallery-wrapper.grid-photogallery .photogallery-item { float: left; width: 50%; cursor: pointer; position: relative; padding: 0 1.5px 3px 3px; }";
        result += ".photogallery-title { text-transform: uppercase; border-top: 3px solid rgba(69,68,74,0.25); padding-top: 20px; }";
        // some dead areas inbetween photos with spacing and line wrapping
        result += ".photogallery-wrapper div>br { content: \"\"; height: 1em; display: block; }";
        // Adds space after the last description block before the photos.
        result += ".photogallery-wrapper .photogallery-description div:last-of-type { margin-bottom: 1em; }";
        result += ".frameme { display: block; margin: 0; position: relative; }";
        // The same 3:2 padding trick as the article thumbnail gives every gallery frame a fixed
        // aspect, and .theframe fills it as a background image.
        result += ".frameme:before { padding-top: 66.67%; width: 100%; display: block; content: ''; }";
        result += ".frameme .theframe { transition: opacity 300ms cubic-bezier(0.215, 0.61, 0.355, 1) 0ms; background-position: center; background-size: cover; background-repeat: no-repeat; width: 100%; height: 100%; position: absolute; top: 0; left: 0; }";
        result += ".photogallery-container .sub-title h2 { font-size: 1.8rem; font-weight: normal; margin-top: 1em; padding: 0 20px; }";
        result += ".photogallery-container .item-description { line-height: 1.5; padding: 0 20px; }";
        result += ".photogallery-container .photogallery-item div { padding: 0 20px; }";
        result += ".photogallery-container .caption { font-size: 1.3rem; margin: 0; text-align: right; font-family: 'Roboto Condensed','HelveticaNeue-CondensedBold','Helvetica Neue',Helvetica,Arial,Geneva,sans-serif; font-weight: 300; word-break: break-word; line-height: 1.5rem; padding: 0 20px; }";
        result += ".photogallery-wrapper .read-more-container { text-align: center; margin-top: 0; display: none; }";
        result += ".photogallery-wrapper .read-more-container span { font-size: 25px; vertical-align: center; }";
        result += ".photogallery-wrapper .read-more-container button { font-size: 18px; padding: 10px 34px; }";
        // In preview mode only the first gallery item shows, along with the read-more button; its
        // onclick in generateHTMLForGallery removes preview-mode-gallery to reveal the rest.
        result += ".photogallery-wrapper.preview-mode-gallery .photogallery-item { display: none; margin-bottom: 1em; }";
        result += ".photogallery-wrapper.preview-mode-gallery .photogallery-item:first-child { display: block; }";
        result += ".photogallery-wrapper.preview-mode-gallery .read-more-container { display: block; }";
        // The fade over the bottom 40% of the container hints that more photos follow.
        result += ".photogallery-wrapper.preview-mode-gallery .photogallery-container:after { position: absolute; content: ''; display: block; width: 100%; height: 40%; bottom: 0; left: 0; background-image: linear-gradient(to bottom, transparent, #ffffff 90%); }";
        // Highlight colour classes come from resources; with a null context their values are
        // empty.
        result += ".highlight-color-1-bg { background-color: "+highlightColor1+"; }";
        result += ".highlight-color-1-text { color: "+highlightColor1+"; }";
        result += ".highlight-color-2-bg { background-color: "+highlightColor2+"; }";
        result += ".highlight-color-2-text { color: "+highlightColor2+"; }";
        result += ".highlight-color-3-bg { background-color: "+highlightColor3+"; }";
        result += ".highlight-color-3-text { color: "+highlightColor3+"; }";
        //Page Styling for Podcast Player
        result += ".podcast-player-container { margin-top: 15px; margin-bottom: 15px; }";
        // Pull quotes use the tint colour for text and for their top and bottom rules.
        result += ".pullquote { display: block; color: "+tintColor+"; font-style: italic; margin-bottom: 1em; text-align: center; margin: 20px auto; padding: 20px 0; border-top: 1px solid "+tintColor+"; border-bottom: 1px solid "+tintColor+"; }";
        result += "q { quotes: none; }";
        result += "header.header-band { position: relative; font-family: "+customFontCSSName+"'Roboto Condensed','Helvetica Neue',Helvetica,Arial,Geneva,sans-serif; margin-left: -15px; margin-right: -15px; }";
        result += "header.header-band h2 { background: " + tintColor + "; background-size: cover; color: #fff; font-size: 1.4rem; text-align: center; line-height: 39px; height: 39px; margin: 0; text-transform: uppercase; font-weight: bold; }";
        // The after-post blogroll lays its articles out in a two-column grid.
        result += ".articles { display: grid; grid-template-columns: repeat(2, 1fr); row-gap: 10px; column-gap: 40px; width: calc( 100% - 20px); margin-left: auto; margin-right: auto; margin-top: 10px; }";
        result += ".articles article { display: flex; flex-flow: column; padding: 0; height: auto; box-sizing: content-box; position: relative; overflow: hidden;; line-height: 2rem; margin-top: 0px; }";
        result += ".articles article figure { width: 100%; float: none; height: auto; }";
        result += ".articles article .content { height: auto; padding: 10px 5px; font-weight: 500; width: 100%; display: flex; flex-flow: row wrap; vertical-align: middle; position: relative; align-items: center; }";
        // Blogroll titles are clamped to three lines and 60px.
        result += ".articles article .content .title { font-family: "+customFontCSSName+"Roboto; color: #000; font-size: 1.4rem; line-height: 1.3; overflow: hidden; -webkit-line-clamp: 3; -webkit-box-orient: vertical; display: -webkit-box; margin: 0 10px 0 0; max-height: 60px; }";
        //Lazyloading media
        result += ".lazy { background-image: none !important; background-color: #F1F1FA; }";

        // Everything is returned as one unminified string with no line breaks between rules.
        return result;
    }

    /**
     * Turns protocol-relative and root-relative links from the payload into absolute URLs. A value
     * starting with // has // replaced with the carbon_url_prefix string, and one starting with a
     * single / is appended to Utility.buildBaseUrl(context). Any other value, and every value when
     * context is null, is returned unchanged. Example: //host/img.jpg becomes the prefix followed
     * by host/img.jpg, while /img.jpg becomes the base URL followed by /img.jpg.
     */
    public static String parseCarbonURL (String url, Context context)
    {
        // resolve protocol-relative and site-relative urls
        if (context != null)
        {
            // The // check must come first, because a protocol-relative URL also starts with /.
            if (url.startsWith("//"))
            {
                url = url.replace("//", context.getString(R.string.carbon_url_prefix));
            }
            else if (url.startsWith("/"))
            {
                url = Utility.buildBaseUrl(context) + url;
            }
        }

        return url;
    }

    public static void subscribeUserToSailthru(final Context context) {
        if (context != null) {
            // The body has the shape {email, vars: {source, nickname, postal_city, postal_code,
            // phone}}, where source is always mobile_app_account and each other key appears only
            // when the user field is non-null.
            JSONObject postData = new JSONObject();
            JSONObject varsData = new JSONObject();

            // Nothing is sent without a logged-in user whose emailUpdates field is present and
            // true.
            ParseUser user = ParseUser.getCurrentUser();

            // only send the user data if they are valid and are requesting email updates
            if (user != null && user.has("emailUpdates") && user.getBoolean("emailUpdates")) {
                try {
                    if (user.get("emailAddress") != null) {
                        postData.put("email", user.getString("emailAddress"));
                    }

                    varsData.put("source", "mobile_app_account");

                    if (user.get("nickname") != null) {
                        varsData.put("nickname", user.getString("nickname"));
                    }

                    if (user.get("city") != null) {
                        varsData.put("postal_city", user.getString("city"));
                    }

                    if (user.get("zip") != null) {
                        varsData.put("postal_code", user.getString("zip"));
                    }

                    if (user.get("phone") != null) {
                        varsData.put("phone", user.getString("phone"));
                    }

                    // vars is attached even when only source was set.
                    postData.put("vars", varsData);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Prints the full body, including the email address, to standard output.
                System.out.println("SAILTHRU DATA: " + postData);

                // A new request queue is created for each call rather than using VolleySingleton.
                RequestQueue requestQueue = Volley.newRequestQueue(context);
                String subscribeToSailthruURL = Utility.buildBaseUrl(context) + sailthruURL;

                BrandedJsonObjectRequest sailthru = new BrandedJsonObjectRequest
                        (context, Request.Method.POST, subscribeToSailthruURL, postData, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {

                                System.out.println("SAILTHRU RESPONSE: " + response.toString());

                                // once we complete, record the state as "subscribed"
                                SharedPreferences prefs = context.getSharedPreferences("com.quarotor.branded", Context.MODE_PRIVATE);
                                // On success the flag is saved with apply, which writes
                                // asynchronously; the method does not read the flag itself, so
                                // each qualifying call posts again.
                                SharedPreferences.Editor editor = prefs.edit();

                                editor.putBoolean(CarbonHelper.sailthruUserPreferenceKey, true);
                                editor.apply();
                            }
                        }, new Response.ErrorListener() {
                            // Failures are ignored, leaving the subscription flag unset.
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        }) {
                    // The header override sets a JSON content type with UTF-8 for the POST body.
                    @Override
                    public Map<String, String> getHeaders() {
                        HashMap<String, String> headers = new HashMap<>();
                        headers.put("Content-Type", "application/json; charset=utf-8");
                        return headers;
                    }
                };

                requestQueue.add(sailthru);
            }
        }
    }

    /**
     * True only for exact matches of the two method names; an empty pageLevel returns false, and
     * pageLevel must not be null.
     */
    public static boolean isPageCategoryOrTag (String pageLevel) {
        return pageLevel.equals("get_category_posts") || pageLevel.equals("get_tag_posts");
    }

    /**
     * A substring test, so any identifier containing branded-app-videos, anywhere, counts as a
     * videos page.
     */
    public static boolean isPageVideos (String identifier) {
        return identifier.contains("branded-app-videos");
    }

    /**
     * Returns a player div and script for one YouTube video, or an empty string when no video id
     * is found. When youTubeIFrameAPIReady is false, the script also loads the iframe API and
     * defines onYouTubeIframeAPIReady, onPlayerStateChange and createPlayer; passing true assumes
     * those were already emitted earlier on the page. The page must already declare the globals
     * youTubeIFrameAPIReady and playerInfoList. Each video either creates its player at once or
     * waits in playerInfoList until the API is ready.
     */
    public static String generateHTMLForYouTube(JSONObject media, boolean youTubeIFrameAPIReady) {
        String result = "";

        try {
            int height = 0;
            int width = 0;
            String videoID = "";

            // Width and height are read only when both exist; otherwise both stay 0.
            if (media.has("height") && media.has("width")) {
                height = media.getInt("height");
                width = media.getInt("width");
            }

            // A string videoId wins; otherwise the id is cut out of the embed HTML.
            if (media.has("videoId") && media.get("videoId") instanceof String) {
                videoID = media.getString("videoId");
            } else if (media.has("html")) {
                String embedCode = media.getString("html");

                // The lazy group stops at the first ? after embed/, so an embed path
                // embed/abc123?rel=0 gives abc123; an embed URL with no ? after the id does not
                // match at all.
                Pattern pattern = Pattern.compile("embed/(.*?)\\?", Pattern.DOTALL);
                Matcher matcher = pattern.matcher(embedCode);
                // With several matches in the HTML, the loop keeps the last one.
                while (matcher.find()) {
                    videoID = matcher.group(1);
                }
            }

            if (videoID != null && !videoID.isEmpty()) {

                // The div id player-{id} is the element that createPlayer replaces with the
                // iframe.
                result += "<div id=\"player-" + videoID + "\" class='full-width' style='margin-bottom: 1em; width: 100vw'></div>\n";

                result += "<script>";

                if (!youTubeIFrameAPIReady) {
                    result += "var tag = document.createElement('script');\n" +
                            "\n" +
                            "      tag.src = \"https://www.youtube.com/iframe_api\";\n" +
                            "      var firstScriptTag = document.getElementsByTagName('script')[0];\n" +
                            "      firstScriptTag.parentNode.insertBefore(tag, firstScriptTag);";

                    // When the API finishes loading, every queued video gets its player and the
                    // ready flag is set, so later fragments create theirs directly.
                    result += "function onYouTubeIframeAPIReady() {           youTubeIFrameAPIReady = true;           for (var i = 0; i < playerInfoList.length;i++) {\n               var playerInfo = playerInfoList[i];               createPlayer(playerInfo.id, playerInfo.width, playerInfo.height);\n           }       }";

                    // State changes are reported to Android.youtubePlayerStatusChanged as JSON,
                    // with playing true only for the PLAYING state.
                    result += "function onPlayerStateChange(event) {\n           if (event.data == YT.PlayerState.PLAYING) {\n               var obj = '{ \"playing\": true}';\n               Android.youtubePlayerStatusChanged(obj);\n           } else {\n               var obj = '{ \"playing\": false}';\n               Android.youtubePlayerStatusChanged(obj);\n           }\n      }";

                    // The player height is 0.562 times the screen width, close to 16:9; a
                    // 360-pixel-wide screen gives about 202.
                    result += "function createPlayer(videoId, width, height) {         var player;         var screenW = screen.width;         var videoHeight = 0.562 * screenW;         player = new YT.Player('player-' + videoId, {\n          height: videoHeight,\n          width: width,\n          videoId: videoId,\n          events: {\n           'onStateChange': onPlayerStateChange\n          }\n         });      }";
                }

                // The branch runs in the page when the fragment executes, not here in Java, so one
                // fragment handles both an API that is already loaded and one still loading.
                result += "if (youTubeIFrameAPIReady) {";
                result += "     createPlayer('" + videoID + "','" + width + "','" + height +"');";
                result += "} else {";
                result += "     playerInfoList.push({id:'" + videoID + "', width:'" + width + "', height:'" + height + "'});";
                result += "}";

                result += "</script>";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns a div holding a GPT slot for an in-article ad at position mid or bottom for article
     * index. For mid the fragment first emits a closing div and ends by reopening a mainContent
     * div, so it must be inserted inside an open mainContent div, and the ad sits between content
     * blocks. The slot is registered in slotIdMap and displayed, but with the initial load
     * disabled by generateJavascriptForDFP it renders only when refreshSpecificPrebid is called
     * for its id.
     */
    public static String generateHTMLForDFPAd(String position, int index, Context context) {
        String result = "";

        String adPath = Utility.buildDFPPath("articles", context);
        // The size text comes from resources and is inserted verbatim as the defineSlot size
        // argument.
        String adSize = generateDFPSizes(context);

        boolean isTablet = false;

        if (context.getResources().getBoolean (R.bool.isTablet)) {
            isTablet = true;
        }

        String tabIphone = "320";

        if (isTablet) {
            tabIphone = "728";
        }

        // pos pairs a size code with a placement: mid gives 320a or 728a with inarticleapp320,
        // bottom gives 320b or 728b with midapp320, and any other position gives bare 320 or 728
        // with midapp320.
        if (position.equals("mid")) {
            tabIphone = tabIphone.concat("a");
        } else if (position.equals("bottom")) {
            tabIphone = tabIphone.concat("b");
        }

        String positionSub = "midapp320";
        String bannerClass = "dfp-bannerAd dfp-bannerAd-bottom";

        if (position.equals("mid")) {
            positionSub = "inarticleapp320";
            bannerClass = "dfp-bannerAd";
            result += "</div>";
        }

        // The element id div-dfp-bannerAd-{position}-{index} must be unique on the page, since it
        // keys both slotIdMap and googletag.display.
        result += "<div id='div-dfp-bannerAd-" + position + "-" + index + "' class='" + bannerClass + "'>";

        result += "    <script type='text/javascript'>";
        // Both queues are used so the slot is defined only after the bidding library and GPT have
        // loaded.
        result += "        window.pbjs.que.push(function() {";
        result += "            googletag.cmd.push(function() {";
        result += "                var slot = googletag.defineSlot('" + adPath + "', " + adSize + ",'div-dfp-bannerAd-" + position + "-" + index + "').setTargeting('pos', ['" + tabIphone + "','" + positionSub + "']).addService(googletag.pubads());";
        // page_url targeting is the site base URL, not the article URL.
        result += "                googletag.pubads().set(\"page_url\", \"" + Utility.buildBaseUrl(context) + "\");";
        result += "                slotIdMap[ 'div-dfp-bannerAd-" + position + "-" + index + "' ] = slot;";
        // kv targeting is added only when TSMAdSettings{index}.adPageSettings.attrs.kv exists and
        // is non-empty; the TSMAdSettings{index} object itself must exist or the script stops
        // here.
        result += "                if (TSMAdSettings" + index + ".adPageSettings.attrs.kv && TSMAdSettings" + index + ".adPageSettings.attrs.kv.length) {";
        result += "                    slot.setTargeting('kv', TSMAdSettings" + index + ".adPageSettings.attrs.kv);";
        result += "                }";
        // Location targeting lines come from Analytics and are inserted verbatim into the same
        // callback.
        result += Analytics.getInstance(context).locationTargetingForWebDFP();
        // kw targeting uses the page array kws{index}, the same array the internal ads request
        // reads.
        result += "slot.setTargeting('kw', kws" + index + ");";
        result += "slot.setTargeting('genre', [" + Utility.dfpWebGenreCustomTargeting() + "]);";
        result += "googletag.display(\'" + "div-dfp-bannerAd-" + position + "-" + index + "\');";
        result += "            });";
        result += "        });";
        result += "    </script>";

        result += "</div>";

        // Reopens the content container closed at the start of the mid fragment.
        if (position.equals("mid")) {
            result += "<div class='mainContent'>";
        }

        return result;
    }

    /**
     * Returns the sticky bottom ad: a slot with the fixed element id dfp-anchored, sized 728x90 on
     * tablets or 320x50 on phones with pos 728h or 320h, registered in slotIdMap. Because the id
     * is fixed, only one anchored ad can exist per page; refreshAnchoredDFPAd later refreshes it
     * by that id.
     */
    public static String generateHTMLForAnchoredDFPAd(int index, Context context)
    {
        String result = "";

        String adPath = Utility.buildDFPPath("articles", context);
        String adSize;
        String adTabIphone;

        boolean isTablet = context.getResources().getBoolean (R.bool.isTablet);

        if (isTablet)
        {
            adSize = "[728, 90]";
            adTabIphone = "728h";
        }
        else
        {
            adSize = "[320, 50]";
            adTabIphone = "320h";
        }

        result += "<div id='dfp-anchored-container'>";
        result += " <div id='dfp-anchored'>";

        result += "    <script type='text/javascript'>";
        result += "        window.pbjs.que.push(function() {";
        result += "            googletag.cmd.push(function() {";
        // Unlike the in-article slots, the size here is fixed rather than read from resources.
        result += "                var slot = googletag.defineSlot('" + adPath + "', " + adSize + ",'dfp-anchored').setTargeting('pos', ['" + adTabIphone + "']).addService(googletag.pubads());";
        result += "                googletag.pubads().set(\"page_url\", \"" + Utility.buildBaseUrl(context) + "\");";
        result += "                slotIdMap[ 'dfp-anchored' ] = slot;";
        result += "                if (TSMAdSettings" + index + ".adPageSettings.attrs.kv && TSMAdSettings" + index + ".adPageSettings.attrs.kv.length) {";
        result += "                    slot.setTargeting('kv', TSMAdSettings" + index + ".adPageSettings.attrs.kv);";
        result += "                }";
        result += Analytics.getInstance(context).locationTargetingForWebDFP();
        result += "slot.setTargeting('kw', kws" + index + ");";
        result += "slot.setTargeting('genre', [" + Utility.dfpWebGenreCustomTargeting() + "]);";
        // display only registers the slot; with the initial load disabled it renders on the first
        // refreshSpecificPrebid call for dfp-anchored.
        result += "googletag.display(\'" + "dfp-anchored" + "\');";
        result += "            });";
        result += "        });";
        result += "    </script>";
        result += " </div>";

        result += "</div>";

        return result;
    }

    /**
     * Asks the page to refresh the anchored slot through the bidding and GPT queues; the page must
     * already contain the script from generateJavascriptForDFP. Like any WebView call, it must run
     * on the UI thread.
     */
    public static void refreshAnchoredDFPAd (WebView webView)
    {
        System.out.println("REFRESHING 320H AD");
        // The null callback means the JavaScript result is discarded.
        webView.evaluateJavascript("window.pbjs.que.push(function(){ googletag.cmd.push(function() { refreshSpecificPrebid( ['dfp-anchored'] ); }); });", null);
    }

    /**
     * Returns the author's round image link and, unless suppressAuthorLabel is true, a name link,
     * or an empty string when the name is missing or empty. The thumbnail and URL go through
     * parseCarbonURL; the image is requested at width 300 and quality 75 as a CSS background.
     */
    public static String generateHTMLForAuthor(JSONObject author, boolean suppressAuthorLabel, Context context) {
        String result = "";

        try {
            String authorTitle = "";
            String authorThumbnailStr = "";
            String authorURLStr = "";

            if (author.has("name")) {
                authorTitle = author.getString("name");
            }

            if (author.has("thumbnail")) {
                authorThumbnailStr = parseCarbonURL(author.getString("thumbnail"), context);
            }

            if (author.has("url")) {
                authorURLStr = parseCarbonURL(author.getString("url"), context);
            }

            // Without a name nothing is emitted, even when a thumbnail and URL exist.
            if (!authorTitle.isEmpty()) {
                // data-image keeps the unresized thumbnail URL, while the background uses the
                // resized one.
                result += "<div class='author-image'><a data-image='" + authorThumbnailStr + "' href='" + authorURLStr + "' style='background-image: url(\"" + authorThumbnailStr + "?w=300&q=75\")'></a></div>";

                if (!suppressAuthorLabel) {
                    result += "<a class='author' href='" + authorURLStr + "'>" + authorTitle + "</a>";
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns the slot size list for tablets or phones, taken verbatim from the dfp_article_tablet
     * or dfp_article_phone string resource; it is pasted into defineSlot calls, so the resource
     * must hold a valid JavaScript size array.
     */
    public static String generateDFPSizes(Context context)
    {
        String sizeStr = "";

        boolean isTablet = false;

        if (context.getResources().getBoolean (R.bool.isTablet))
        {
            isTablet = true;
        }

        if (isTablet)
        {
            sizeStr = context.getResources().getString(R.string.dfp_article_tablet);
        }
        else
        {
            sizeStr = context.getResources().getString(R.string.dfp_article_phone);
        }

        return sizeStr;
    }

    /**
     * Returns a More From section titled with the app name that lists NextArticle entries, each
     * linking to carbon_url_prefix plus the host of articleURL plus the entry's URL. A click calls
     * afterPostBlogrollItemClicked, which reports the title, URL and zero-based position to
     * Android.trackAfterPostBlogroll and navigates 200 ms later. When articleURL has no host the
     * section is emitted with no entries.
     */
    public static String generateHTMLForNextPostBlogroll (Article article, String articleURL, ArrayList<NextArticle> infiniteArticleList, Context context) {
        String result = "";

        result += "<script>" +
                "   function afterPostBlogrollItemClicked(title, url, position) {" +
                "       var obj = new Object();" +
                "       obj.itemTitle = title;" +
                "       obj.itemUrl  = url;" +
                "       obj.itemPosition = position;" +
                "       var jsonString = JSON.stringify(obj);" +
                "       Android.trackAfterPostBlogroll(jsonString);" +
                "       var tID = setTimeout(function () {" +
                "           window.location.href = url;" +
                "           window.clearTimeout(tID);" +
                "       }, 200);" +
                "   }" +
                "</script>" +
                "<section id=\"ts_blogroll-afterpost\">" +
                "   <header class=\"header-band\">" +
                "       <h2>More From "+context.getString(R.string.app_name)+"</h2>" +
                "   </header>" +
                "   <div class=\"articles\">";

        Uri nextPostURL = Uri.parse(articleURL);

        if (nextPostURL.getHost() != null) {
            // selfIdx is 1-based; the position reported to the page is selfIdx - 1.
            int selfIdx = 1;

            for (NextArticle nextArticle : infiniteArticleList) {
                String articleThumbnailStr = nextArticle.getThumbnail();

                // Titles are escaped for the single-quoted JavaScript strings in onclick,
                // backslashes first so the backslashes added for quotes are not doubled. Example:
                // It's becomes It\'s. The visible link text uses the unescaped title.
                result += "<article class=\"\">" +
                        "   <figure class=\"frameme frame-loaded\">" +
                        "       <a class=\"theframe\" data-image=\"" + articleThumbnailStr + "\" onclick=\"afterPostBlogrollItemClicked('" + nextArticle.getTitle().replace("\\", "\\\\").replace("'", "\\'") + "', '" + context.getResources().getString(R.string.carbon_url_prefix) + nextPostURL.getHost() + nextArticle.getUrl() + "', '" + (selfIdx - 1) + "')\" + style=\"background-image: url(&quot;" + nextArticle.getThumbnail() + "?w=300&amp;q=75&quot;);\"></a>" +
                        "   </figure>" +
                        "   <div class=\"content\">" +
                        "       <a onclick=\"afterPostBlogrollItemClicked('" + nextArticle.getTitle().replace("\\", "\\\\").replace("'", "\\'") + "', '" + context.getResources().getString(R.string.carbon_url_prefix) + nextPostURL.getHost() + nextArticle.getUrl() + "', '" + (selfIdx - 1) + "')\" + class=\"title\">" + nextArticle.getTitle() + "</a>" +
                        "   </div>" +
                        "</article>";

                // Stops after count entries. A count of 0 or less never matches, so the whole list
                // is shown; example: count 3 with five entries shows three, count 0 shows all
                // five.
                if (selfIdx == article.getNextPostBlogrollCount()) {
                    break;
                }

                ++selfIdx;
            }
        }

        result += "   </div>" +
                "</section>";

        return result;
    }

    /**
     * Returns the thumbnail figure for an article. imageHeight is converted from dp to pixels with
     * the display density, while imageWidth is used as given; both go into the img size attributes
     * and the resize query. Example: height 200 at density 2.0 gives 400.
     */
    public static String generateHTMLForArticleThumbnail (Article article, boolean suppressMarginTop, int imageWidth, int imageHeight, Context context)
    {
        String result = "";

        imageHeight = (int) (imageHeight * context.getResources().getDisplayMetrics().density);

        // suppressMarginTop pulls the figure up 15px, cancelling the article's top padding.
        if (suppressMarginTop)
        {
            result += "<figure class='article-thumbnail' style='margin-top: -15px;'>";
        }
        else
        {
            result += "<figure class='article-thumbnail'>";
        }

        result += " <div>";
        // The query asks for the thumbnail at the given width and height with crop mode t and
        // quality 75.
        result += "     <img width='" + imageWidth + "' height='" + imageHeight + "' src='" + article.getThumbnail() + "?w=" + imageWidth + "&h=" + imageHeight + "&a=t&q=75' alt='thumbnail' />";
        result += "</div>";

        // The caption is added only when non-empty; getCaption must not return null.
        if (!article.getCaption().isEmpty())
        {
            result += "<figcaption>" + article.getCaption() + "</figcaption>";
        }

        result += "</figure>";

        return result;
    }

    public static String generateHTMLForGallery(JSONObject content, int photogalleryWidth, int photogalleryHeight, int adXPosition, int widgetIdx, boolean galleryPreviewMode, Context context) {
        String result = "";

        try {
            if (content.has("url")) {
                String url = content.getString("url");

                if (content.has("title")) {
                    String photogalleryTitle = content.getString("title");

                    if (!photogalleryTitle.isEmpty()) {
                        result += "<section class='sub-title'><h2 class='photogallery-title'>" + photogalleryTitle + "</h2></section>";
                    }
                }

                if (content.has("layout")) {
                    String layoutType = content.getString("layout");

                    if (layoutType.equals("fullscreen")) {
                        // Used when content has no thumbnail.
                        String thumbnail = "https://branded-apps-assets.example/global/icons/slideshow@3x.png";

                        if (content.has("thumbnail")) {
                            thumbnail = content.getString("thumbnail");
                            thumbnail += "?w=" + photogalleryWidth + "&a=t&q=80";
                        }

                        result += "<p class='buttonContainer full-width'><button onclick='location.href=\"gallery://?url=" + url + "&portraitmode=" + (content.has("portraitmode") ? content.getInt("portraitmode") : 0) +"&index=0\"' style='background-image: url(\"";
                        result += thumbnail + "\"); width: 100%; min-height: " + photogalleryHeight + "px; background-size: cover; background-repeat: no-repeat; border: none; text-shadow: 0px 1px 2px black;'><img src='https://branded-apps-assets.example/global/icons/slideshowIcon@3x.png' style='width: 80px; height: 80px;' /><br /><br /><span style='color: white; font-family: \"Roboto Condensed\"; font-size: 15px'>Slideshow</span></button></p>";
                    } else if (layoutType.isEmpty() || layoutType.equals("list") || layoutType.equals ("grid")) {
                        // Photos are read only when galleryImages contains a gallery array;
                        // otherwise only the title is emitted.
                        if (content.has("galleryImages")) {
                            JSONObject galleryImages = content.getJSONObject("galleryImages");

                            if (galleryImages.has("gallery")) {
                                JSONArray galleryArray = galleryImages.getJSONArray("gallery");

                                for (int i = 0; i < galleryArray.length(); i++) {
                                    // galleryImages is reused as the loop variable, first for each
                                    // gallery entry and below for each photo.
                                    galleryImages = galleryArray.getJSONObject(i);

                                    if (galleryImages.has("photo")) {
                                        String galleryType = " list-photogallery";

                                        if (layoutType.equals("grid")) {
                                            galleryType = " grid-photogallery";
                                        }

                                        String previewMode = "";

                                        if (galleryPreviewMode) {
                                            previewMode = " preview-mode-gallery";
                                        }

                                        // container DIV must start before description to prevent an empty gap at start of gallery
                                        result += "<div id='photogallery-" + widgetIdx + "' class='photogallery-wrapper" + galleryType + previewMode + "'>";

                                        // The description and credit sit inside the wrapper,
                                        // before the photo container.
                                        if (galleryImages.has("description")) {
                                            String galleryDescription = galleryImages.getString("description");
                                            result += "<div class='photogallery-description'>" + galleryDescription + "</div>";
                                        }

                                        if (galleryImages.has("credit")) {
                                            String galleryCredit = galleryImages.getString("credit");

                                            if (galleryImages.has("creditUrl")) {
                                                // With creditUrl the credit text becomes a link.
                                                galleryCredit = "<a href='" + galleryImages.getString("creditUrl") + "'>" + galleryCredit + "</a>";
                                            }

                                            result += "<p class='photogallery-credit'>Gallery Credit: " + galleryCredit + "</p>";
                                        }

                                        result += "<div class='photogallery-container'>";

                                        JSONArray photoArray = galleryImages.getJSONArray("photo");

                                        int m = 0;
                                        // iterate through photos
                                        for (int k = 0; k < photoArray.length(); k++) {
                                            galleryImages = photoArray.getJSONObject(k);

                                            if (galleryImages.has("photo-url")) {
                                                String photoURL = galleryImages.getString("photo-url");

                                                // Photo URLs are resolved with parseCarbonURL before
                                                // the width parameter is appended.
                                                photoURL = CarbonHelper.parseCarbonURL(photoURL, context);

                                                int photoWidth = 0;
                                                int photoHeight = 0;

                                                // Photo dimensions are read only when both exist;
                                                // otherwise both stay 0.
                                                if (galleryImages.has("photo-width") && galleryImages.has("photo-height")) {
                                                    photoWidth = galleryImages.getInt("photo-width");
                                                    photoHeight = galleryImages.getInt("photo-height");
                                                }

                                                String backgroundSize = "background-size: contain; ";

                                                // grid layout fills the frame unless the photo is taller than it is wide
                                                if (!(layoutType.isEmpty() || layoutType.equals("list")) && photoHeight <= photoWidth) {
                                                    // List layouts always keep contain. Grid layouts
                                                    // drop it and so fall back to the cover rule of
                                                    // .frameme .theframe unless the photo is taller than
                                                    // wide. Example: in a grid, 600x800 keeps contain
                                                    // while 800x600 drops it; missing dimensions count
                                                    // as 0x0 and also drop it.
                                                    backgroundSize = "";
                                                }

                                                String portraitModeStr = "0";

                                                // portraitmode is 1 for list and empty layouts and 0
                                                // for grid.
                                                if (!layoutType.equals("grid")) {
                                                    portraitModeStr = "1";
                                                }

                                                String onTapAdaHandler = "onclick='location.href=\"gallery://?url=" + url + "&portraitmode=" + portraitModeStr + "&index=" + m + "\"'";
                                                // Without a non-empty link the anchor does nothing,
                                                // and only the tile's onclick opens the gallery.
                                                String photoURLAction = "javascript:void(0);";

                                                if (galleryImages.has("link") && !galleryImages.getString("link").isEmpty()) {
                                                    photoURLAction = galleryImages.getString("link");
                                                }

                                                result += "<div class='photogallery-item'>";
                                                result += "<figure class='frame-loaded frameme'>";
                                                // The tile carries class lazy, so its background
                                                // stays hidden by the .lazy rule until the lazy
                                                // loading script removes the class as it comes into
                                                // view.
                                                result += "<a href='" + photoURLAction + "'><div class='theframe lazy'" + onTapAdaHandler + " style='" + backgroundSize + "background-image: url(" + photoURL + "?w=" + photogalleryWidth + "&q=75);'></div></a>";
                                                result += "</figure>";

                                                // Captions, titles, descriptions and in-gallery ads
                                                // appear only in list and empty layouts; grid tiles
                                                // show the image alone.
                                                if (layoutType.isEmpty() || layoutType.equals("list")) {
                                                    if (galleryImages.has("photo-excerpt")) {
                                                        String photoExcerpt = galleryImages.getString("photo-excerpt");
                                                        result += "<p class='caption'>" + photoExcerpt + "</p>";
                                                    }

                                                    if (galleryImages.has("photo-title")) {
                                                        String photoTitle = galleryImages.getString("photo-title");

                                                        // The title becomes a link only when the photo has
                                                        // its own link.
                                                        if (!photoURLAction.equals("javascript:void(0);")) {
                                                            result += "<section class='sub-title'><h2 class='title'><a href='" + photoURLAction + "'>" + photoTitle + "</a></h2></section>";
                                                        } else {
                                                            result += "<section class='sub-title'><h2 class='title'>" + photoTitle + "</h2></section>";
                                                        }
                                                    }

                                                    if (galleryImages.has("photo-description")) {
                                                        String photoDescription = galleryImages.getString("photo-description");
                                                        result += "<p class='item-description'>" + photoDescription + "</p>";
                                                    }

                                                    // A gallery ad follows the 3rd, 6th, 9th photo and
                                                    // so on: m = 2, 5, 8 satisfy (m + 1) % 3 == 0. No
                                                    // ads are added when the application hides ads.
                                                    if (!BrandedApplication.getContext().isAdsHidden()) {
                                                        if (m > 0 && ((m + 1) % 3) == 0) {
                                                            // adXPosition is passed as the ad's widgetIdx, so it
                                                            // selects which kws and TSMAdSettings globals the
                                                            // slot reads.
                                                            result += CarbonHelper.generateHTMLForGalleryAd(m, adXPosition, context);
                                                        }
                                                    }
                                                }

                                                result += "</div>";
                                            }

                                            ++m;
                                        }

                                        result += "</div>";
                                        // The read-more button removes preview-mode-gallery from
                                        // this wrapper, which the CSS uses to show every item.
                                        result += "<p class='read-more-container'><a onclick='javascript:document.getElementById(\"photogallery-" + widgetIdx + "\").classList.remove(\"preview-mode-gallery\");'><button class='article'>READ MORE <span>&raquo;</span></button></a></p>";
                                        result += "</div>";
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns a div with an ad slot inside a gallery, with id
     * div-dfp-bannerAd-gallery-{widgetIdx}-{index}, pos 320b or 728b plus galleryapp320, and
     * targeting from TSMAdSettings{widgetIdx} and kws{widgetIdx}. Unlike the other ad fragments,
     * it calls refreshSpecificPrebid for itself right after display, so it loads as soon as the
     * queues run.
     */
    public static String generateHTMLForGalleryAd (int index, int widgetIdx, Context mainContext)
    {
        String result = "";

        String adPath = Utility.buildDFPPath("articles", mainContext);
        String adSize = generateDFPSizes(mainContext);

        boolean isTablet = false;

        if (mainContext.getResources().getBoolean (R.bool.isTablet))
        {
            isTablet = true;
        }

        String pos = "320b";
        if (isTablet) {
            pos = "728b";
        }

        // widgetIdx and index together keep the id unique when a page has several galleries with
        // ads at the same photo position.
        result += "<div id='div-dfp-bannerAd-gallery-" + widgetIdx + "-" + index + "' style='margin-left: auto; margin-right: auto;'>";

        result += "    <script type='text/javascript'>";
        result += "        window.pbjs.que.push(function() {";
        result += "            googletag.cmd.push(function() {";
        result += "                var slot = googletag.defineSlot('" + adPath + "', " + adSize + ",'div-dfp-bannerAd-gallery-" + widgetIdx + "-" + index + "').setTargeting('pos', ['" + pos + "','galleryapp320']).addService(googletag.pubads());";
        result += "                googletag.pubads().set(\"page_url\", \"" + Utility.buildBaseUrl(mainContext) + "\");";
        result += "                slotIdMap[ 'div-dfp-bannerAd-gallery-" + widgetIdx + "-" + index + "' ] = slot;";
        result += "                if (TSMAdSettings" + widgetIdx + ".adPageSettings.attrs.kv && TSMAdSettings" + widgetIdx + ".adPageSettings.attrs.kv.length) {";
        result += "                    slot.setTargeting('kv', TSMAdSettings" + widgetIdx + ".adPageSettings.attrs.kv);";
        result += "                }";
        result += Analytics.getInstance(mainContext).locationTargetingForWebDFP();
        result += "slot.setTargeting('kw', kws" + widgetIdx + ");";
        result += "slot.setTargeting('genre', [" + Utility.dfpWebGenreCustomTargeting() + "]);";
        result += "googletag.display(\'" + "div-dfp-bannerAd-gallery-" + widgetIdx + "-" + index + "\');";
        // The immediate refresh is what makes this slot render, since the initial load is disabled
        // page-wide.
        result += "refreshSpecificPrebid( [\'" + "div-dfp-bannerAd-gallery-" + widgetIdx + "-" + index + "\'] );";
        result += "            });";
        result += "        });";
        result += "    </script>";

        result += "</div>";

        return result;
    }

    /**
     * Returns a link button, or an empty string unless content has both href and title. A
     * non-empty imageUrl produces the image-button layout with the image as background and the
     * title beside a tint-coloured arrow; otherwise a plain button with the uppercased title is
     * aligned by content.align, centred by default.
     */
    public static String generateHTMLForButton (JSONObject content, boolean suppressMarginTop, Context context)
    {
        String result = "";

        try {
            if (content.has("href") && content.has("title")) {
                String buttonActionStr = content.getString("href");

                // href goes through parseCarbonURL, so relative links point at the site.
                buttonActionStr = CarbonHelper.parseCarbonURL(buttonActionStr, context);

                String buttonTitle = content.getString("title");

                if (content.has("imageUrl") && !content.getString("imageUrl").isEmpty()) {
                    // suppressMarginTop adds full-width, which stretches the image button edge to
                    // edge using the -15px margins.
                    result += "<div class='image-button " + (suppressMarginTop ? "full-width" : "") + "'>";
                    result += "    <a href='" + buttonActionStr + "'>";

                    String cto = CarbonHelper.parseCarbonURL(content.getString("imageUrl"), context);

                    // The image is requested at width 300 and quality 75 as a CSS background.
                    result += "        <figure style=\"background-image: url('" + cto + "?w=300&q=75')\"></figure>";
                    result += "        <div class='arrow'><div></div></div>";
                    result += "        <div class='text'>";
                    result += "            <h2>" + buttonTitle + "</h2>";
                    result += "        </div>";
                    result += "    </a>";
                    result += "</div>";
                } else {
                    String buttonAlign = "text-align: center;";
                    if (content.has("align")) {
                        // align is inserted as the text-align value, for example left or right.
                        buttonAlign = "text-align: " + content.getString("align") + ";";
                    }

                    result += "<p style='" + buttonAlign + "'><a href='" + buttonActionStr + "'><button class='article'>" + buttonTitle.toUpperCase() + "</button></a></p>";
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return result;
    }
}
