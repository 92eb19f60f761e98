package com.quarotor.branded.helper;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.UiModeManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.quarotor.branded.AlertsFragment;
import com.quarotor.branded.ArticleFragment;
import com.quarotor.branded.BrandedApplication;
import com.quarotor.branded.BuildConfig;
import com.quarotor.branded.CategoryFragment;
import com.quarotor.branded.CategoryTopicsFragment;
import com.quarotor.branded.ChatLoginFragment;
import com.quarotor.branded.ContactUsFragment;
import com.quarotor.branded.DebuggerFragment;
import com.quarotor.branded.JoinScavengerHuntFragment;
import com.quarotor.branded.LandingCouponsFragment;
import com.quarotor.branded.LandingFragment;
import com.quarotor.branded.ListenLiveFragment;
import com.quarotor.branded.MapFragment;
import com.quarotor.branded.OnAirScheduleFragment;
import com.quarotor.branded.PodcastPlaylistFragment;
import com.quarotor.branded.R;
import com.quarotor.branded.RadiopupFragment;
import com.quarotor.branded.RecentlyPlayedFragment;
import com.quarotor.branded.SavedArticlesFragment;
import com.quarotor.branded.SearchFragment;
import com.quarotor.branded.SendEmailFragment;
import com.quarotor.branded.SettingsFragment;
import com.quarotor.branded.SleepTimerFragment;
import com.quarotor.branded.SubmitMediaFragment;
import com.quarotor.branded.WeatherFragment;
import com.quarotor.branded.WebViewFragment;
import com.quarotor.branded.activity.AdFreeActivity;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.activity.YouTubeActivity;
import com.quarotor.branded.adapter.FriendFinderFAQAdapter;
import com.quarotor.branded.model.CompletionHandler;
import com.quarotor.branded.model.Contact;
import com.quarotor.branded.model.DebugLog;
import com.quarotor.branded.model.Landmark;
import com.quarotor.branded.model.OnAir;
import com.quarotor.branded.model.ScavengerHuntSettings;
import com.quarotor.branded.model.SiteInfo;
import com.quarotor.branded.model.Sponsorship;
import com.quarotor.branded.receiver.ScavengerHuntAlarmReceiver;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class Utility {

    // Station site root (no trailing slash); every site page and /rest/ API lives under it.
    private static final String baseUrl = "https://www.station.example";

    // Google Ad Manager network of the ad unit paths.
    private static final String dfpNetworkCode = "6499";
    /**
     * A fixed segment that buildDFPPath adds after the site components of every ad unit path.
     */
    private static final String dfpAppSegment = "brandedApp";

    /**
     * The one SharedPreferences file for the promo and rating counters. "sessionCount" is only
     * read in this class.
     */
    private static final String preferencesName = "com.quarotor.branded";

    // Ad-free promo
    private static final int NUM_DAYS_BEFORE_SHOWING_AD_FREE_PROMO = 30;
    /**
     * Counted in sessions since the promo was last shown in full, not in days.
     */
    private static final int NUM_SESSIONS_BEFORE_SHOWING_AD_FREE_PROMO_REMINDER = 3;

    // App store rating prompt (once per app version, counted from the version's install date)
    private static final int NUM_DAYS_BEFORE_SHOWING_APP_STORE_RATING_PROMPT = 7;
    /**
     * Sessions in total, checked together with the day count below.
     */
    private static final int NUM_SESSIONS_BEFORE_SHOWING_APP_STORE_RATING_PROMPT = 5;

    /**
     * Every call builds the PendingIntent with this same code and the same receiver, so each call
     * replaces or cancels the alarm from the call before.
     */
    private static final int scavengerHuntAlarmRequestCode = 7331;

    /*-------------------
    Receivers
    -------------------*/

    // A receiver of the app's own broadcasts: not exported from Android 13 on, where the flag exists.
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED exists only from API 33 on; older versions take the two-argument
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /*-------------------
    Routing
    -------------------*/

    public static void deepLink(String url, String title, MainActivity mainActivity, Realm realm) {
        // Without an origin, no referrer arguments are added.
        deepLink(url, title, mainActivity, realm, null, null);
    }

    /*
     * Opens the screen, activity or system app that a url stands for. originName/originUrl tell the opened
     * screen where the user came from (they become its "referrerName"/"referrerUrl" arguments).
     */
    public static void deepLink(String url, String title, MainActivity mainActivity, Realm realm, String originName, String originUrl) {
        // A null activity or a null or blank url is ignored.
        if (mainActivity == null || url == null || url.trim().isEmpty()) {
            return;
        }

        url = url.trim();
        System.out.println("DEEP LINK: " + url);
        DebugLog.log(mainActivity, "DEEP LINK: " + url);

        // resolve protocol-relative and site-relative urls
        url = CarbonHelper.parseCarbonURL(url, mainActivity);

        // The lower-case copy is used only for matching, so the original case of the path and
        // query still reaches the opened screen.
        String lowerUrl = url.toLowerCase(Locale.US);

        if (lowerUrl.startsWith("app://")) {
            openAppRoute(url, title, mainActivity, realm, originName, originUrl);
        } else if (lowerUrl.startsWith("tel:")) {
            startSystemActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)), mainActivity);
        } else if (lowerUrl.startsWith("mailto:")) {
            startSystemActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)), mainActivity);
        } else if (lowerUrl.startsWith("sms:")) {
            startSystemActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), mainActivity);
        } else if (lowerUrl.startsWith("http://") || lowerUrl.startsWith("https://")) {
            // Web urls are checked in order: an external flag opens the system browser;
            // target=vertical opens a category list on any host; the station host is routed by
            // path; any other host opens the in-app web screen. contains() matches these flags
            // anywhere in the url, path included.
            if (lowerUrl.contains("external=yes") || lowerUrl.contains("source=external")) {
                startSystemActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), mainActivity);
            } else if (lowerUrl.contains("target=vertical")) {
                Bundle args = new Bundle();
                args.putString("requestURLString", url);
                if (title != null && !title.isEmpty()) {
                    args.putString("title", title);
                }
                openScreen(new CategoryFragment(), args, mainActivity, originName, originUrl);
            } else if (isStationHost(Uri.parse(url).getHost(), mainActivity)) {
                String path = Uri.parse(url).getPath();
                // A missing path becomes "/" and a trailing slash is added, so "/weather" and
                // "/weather/" compare the same against the endpoint constants.
                if (path == null || path.isEmpty()) {
                    path = "/";
                }
                if (!path.endsWith("/")) {
                    path = path + "/";
                }

                if (path.equalsIgnoreCase(OnAirScheduleFragment.onAirScheduleEndpoint)) {
                    openScreen(new OnAirScheduleFragment(), new Bundle(), mainActivity, originName, originUrl);
                } else if (path.equalsIgnoreCase(ArticleFragment.weatherEndpoint)) {
                    openScreen(new WeatherFragment(), new Bundle(), mainActivity, originName, originUrl);
                } else if (path.equalsIgnoreCase(CategoryFragment.musicEndpoint)
                        || path.equalsIgnoreCase(CategoryFragment.newsEndpoint)
                        || path.equalsIgnoreCase(CategoryFragment.videosEndpoint)) {
                    Bundle args = new Bundle();
                    args.putString("requestURLString", url);
                    if (title != null && !title.isEmpty()) {
                        args.putString("title", title);
                    }
                    openScreen(new CategoryFragment(), args, mainActivity, originName, originUrl);
                } else {
                    // Every other station page opens as an article; the title is not passed.
                    Bundle args = new Bundle();
                    args.putString("requestURLString", url);
                    openScreen(new ArticleFragment(), args, mainActivity, originName, originUrl);
                }
            } else {
                // Pages on other hosts open in the in-app WebViewFragment with the url and any
                // title.
                Bundle args = new Bundle();
                args.putString("url", url);
                if (title != null && !title.isEmpty()) {
                    args.putString("title", title);
                }
                openScreen(new WebViewFragment(), args, mainActivity, originName, originUrl);
            }
        } else {
            // any other scheme (market:, geo:, ...) goes to the system
            startSystemActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), mainActivity);
        }
    }

    private static void openAppRoute(String url, String title, MainActivity mainActivity, Realm realm, String originName, String originUrl) {
        Uri uri = Uri.parse(url);
        String route = uri.getHost() != null ? uri.getHost().toLowerCase(Locale.US) : "";
        List<String> segments = uri.getPathSegments();
        String pathValue = (segments != null && segments.size() > 0) ? segments.get(0) : "";

        if (route.equals("listenlive")) {
            openScreen(new ListenLiveFragment(), new Bundle(), mainActivity, originName, originUrl);
        } else if (route.equals("podcasts")) {
            Bundle args = new Bundle();
            // Empty query values are left out, so the playlist screen gets only the keys that were
            // given.
            String playlistId = uri.getQueryParameter("playlistId");
            String itemId = uri.getQueryParameter("itemId");
            if (playlistId != null && !playlistId.isEmpty()) {
                args.putString("playlistId", playlistId);
            }
            if (itemId != null && !itemId.isEmpty()) {
                args.putString("deeplinkPodcastId", itemId);
            }
            openScreen(new PodcastPlaylistFragment(), args, mainActivity, originName, originUrl);
        } else if (route.equals("chat")) {
            Bundle args = new Bundle();
            if (!pathValue.isEmpty()) {
                args.putString("deepLinkShowName", pathValue);
            }
            openScreen(new ChatLoginFragment(), args, mainActivity, originName, originUrl);
        } else if (route.equals("landing")) {
            Bundle args = new Bundle();
            // "objectId" is always set, and is the empty string when the link has no path segment.
            args.putString("objectId", pathValue);
            openScreen(new LandingFragment(), args, mainActivity, originName, originUrl);
        } else if (route.equals("scavengerhunt")) {
            openScreen(new JoinScavengerHuntFragment(), new Bundle(), mainActivity, originName, originUrl);
        } else if (route.equals("youtube")) {
            // Without a video id nothing opens. The video is an activity, so its screen view is
            // tracked here with the origin.
            if (!pathValue.isEmpty()) {
                Intent intent = new Intent(mainActivity, YouTubeActivity.class);
                intent.putExtra("videoId", pathValue);
                mainActivity.startActivity(intent);
                Analytics.getInstance(mainActivity).trackFirebaseScreenViewEvent(Analytics.ScreenType.VIDEO, "YouTube Video Screen", url, null, null, mainActivity, originName, originUrl);
            }
        } else if (route.equals("recentlyplayed")) {
            openScreen(new RecentlyPlayedFragment(), new Bundle(), mainActivity, originName, originUrl);
        } else if (route.equals("feedback")) {
            String to = "";
            // The caller's Realm is used when one is given. Otherwise a default instance is opened
            // here and closed once the contact has been read.
            Realm contactRealm = realm != null ? realm : Realm.getDefaultInstance();
            Contact contact = contactRealm.where(Contact.class).findFirst();
            if (contact != null) {
                // The feedback address is preferred, then the general address; when there is no
                // contact, the "to" field is left empty.
                if (contact.getFeedbackEmail() != null && !contact.getFeedbackEmail().isEmpty()) {
                    to = contact.getFeedbackEmail();
                } else if (contact.getEmail() != null) {
                    to = contact.getEmail();
                }
            }
            if (realm == null) {
                contactRealm.close();
            }

            Bundle args = new Bundle();
            args.putString("to", to);
            args.putString("subject", mainActivity.getString(R.string.app_name) + ": Android App Feedback");
            args.putString("title", (title != null && !title.isEmpty()) ? title : "Send App Feedback");
            openScreen(new SendEmailFragment(), args, mainActivity, originName, originUrl);
        } else if (route.equals("call")) {
            String phone = "";
            Realm contactRealm = realm != null ? realm : Realm.getDefaultInstance();
            Contact contact = contactRealm.where(Contact.class).findFirst();
            if (contact != null) {
                // The station counts as on air when any OnAir row exists; the studio line is used
                // then, and the main phone number otherwise.
                boolean onAir = contactRealm.where(OnAir.class).findAll().size() > 0;
                if (onAir && contact.getStudioline() != null && !contact.getStudioline().isEmpty()) {
                    phone = contact.getStudioline();
                } else if (contact.getPhone() != null) {
                    phone = contact.getPhone();
                }
            }
            if (realm == null) {
                contactRealm.close();
            }

            if (!phone.isEmpty()) {
                // Every character except digits and "+" is removed, so "(555) 010-2000" dials
                // 5550102000. An empty phone number opens nothing.
                startSystemActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.replaceAll("[^0-9+]", ""))), mainActivity);
            }
        } else if (route.equals("sleeptimer")) {
            openScreen(new SleepTimerFragment(), new Bundle(), mainActivity, originName, originUrl);
        } else if (route.equals("settings")) {
            openScreen(new SettingsFragment(), new Bundle(), mainActivity, originName, originUrl);
        } else if (route.equals("alerts")) {
            openScreen(new AlertsFragment(), new Bundle(), mainActivity, originName, originUrl);
        } else if (route.equals("savedarticles")) {
            openScreen(new SavedArticlesFragment(), new Bundle(), mainActivity, originName, originUrl);
        } else if (route.equals("search")) {
            openScreen(new SearchFragment(), new Bundle(), mainActivity, originName, originUrl);
        } else if (route.equals("contact")) {
            openScreen(new ContactUsFragment(), new Bundle(), mainActivity, originName, originUrl);
        } else if (route.equals("topics")) {
            openScreen(new CategoryTopicsFragment(), new Bundle(), mainActivity, originName, originUrl);
        } else if (route.equals("coupons")) {
            openScreen(new LandingCouponsFragment(), new Bundle(), mainActivity, originName, originUrl);
        } else if (route.equals("map")) {
            Bundle args = new Bundle();
            String latitude = uri.getQueryParameter("latitude");
            String longitude = uri.getQueryParameter("longitude");
            // Both values must be present, and each must parse as a number, since
            // Double.parseDouble throws on anything else.
            if (latitude != null && longitude != null) {
                args.putDouble("latitude", Double.parseDouble(latitude));
                args.putDouble("longitude", Double.parseDouble(longitude));
            }
            openScreen(new MapFragment(), args, mainActivity, originName, originUrl);
        } else if (route.equals("radiopup")) {
            openScreen(new RadiopupFragment(), new Bundle(), mainActivity, originName, originUrl);
        } else if (route.equals("submitmedia")) {
            Bundle args = new Bundle();
            String mediaType = uri.getQueryParameter("mediaType");
            if (mediaType != null) {
                // valueOf needs the exact name of a constant, and throws IllegalArgumentException
                // for any other text.
                args.putSerializable("mediaType", SubmitMediaFragment.Type.valueOf(mediaType));
            }
            String subject = uri.getQueryParameter("subject");
            if (subject != null) {
                args.putString("subject", subject);
            }
            String directions = uri.getQueryParameter("directions");
            if (directions != null) {
                args.putString("directions", directions);
            }
            String audioTimeLimit = uri.getQueryParameter("audioTimeLimit");
            if (audioTimeLimit != null) {
                args.putDouble("audioTimeLimit", Double.parseDouble(audioTimeLimit));
            }
            String displayShows = uri.getQueryParameter("displayShows");
            if (displayShows != null) {
                // parseBoolean gives true only for "true" in any case; every other value gives
                // false.
                args.putBoolean("displayShows", Boolean.parseBoolean(displayShows));
            }
            String showName = uri.getQueryParameter("showName");
            if (showName != null) {
                args.putString("showName", showName);
            }
            openScreen(new SubmitMediaFragment(), args, mainActivity, originName, originUrl);
        } else if (route.equals("debugger")) {
            openScreen(new DebuggerFragment(), new Bundle(), mainActivity, originName, originUrl);
        } else {
            System.out.println("DEEP LINK: no screen for " + url);
        }
    }

    /**
     * The referrer keys are added only when known. Arguments are attached only when the bundle is
     * non-empty, so a plain route with no origin leaves getArguments() null.
     */
    private static void openScreen(Fragment fragment, Bundle args, MainActivity mainActivity, String originName, String originUrl) {
        if (originName != null) {
            args.putString("referrerName", originName);
        }
        if (originUrl != null) {
            args.putString("referrerUrl", originUrl);
        }
        if (!args.isEmpty()) {
            fragment.setArguments(args);
        }
        mainActivity.changeFragment(fragment);
    }

    /**
     * When no app handles the intent, the error is only logged and the app keeps running.
     */
    private static void startSystemActivity(Intent intent, Activity activity) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static boolean isStationHost(String host, Context context) {
        String stationHost = Uri.parse(buildBaseUrl(context)).getHost();
        if (host == null || stationHost == null) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        stationHost = stationHost.toLowerCase(Locale.US);
        if (host.startsWith("www.")) {
            host = host.substring(4);
        }
        if (stationHost.startsWith("www.")) {
            stationHost = stationHost.substring(4);
        }
        return host.equals(stationHost);
    }

    public static void closeScreenAndOpenWebScreen(String url, MainActivity mainActivity, boolean external) {
        // After onSaveInstanceState the fragment manager refuses back-stack changes, so the call
        // does nothing.
        if (mainActivity == null || mainActivity.getSupportFragmentManager().isStateSaved()) {
            return;
        }
        // The current screen is popped first, so the web or browser page takes its place instead
        // of stacking above it.
        mainActivity.getSupportFragmentManager().popBackStack();
        if (external) {
            startSystemActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), mainActivity);
        } else {
            WebViewFragment fragment = new WebViewFragment();
            Bundle args = new Bundle();
            args.putString("url", url);
            fragment.setArguments(args);
            mainActivity.changeFragment(fragment);
        }
    }

    public static void closeScreenAndOpenCategoryScreen(String url, MainActivity mainActivity) {
        if (mainActivity == null || mainActivity.getSupportFragmentManager().isStateSaved()) {
            return;
        }
        mainActivity.getSupportFragmentManager().popBackStack();
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putString("requestURLString", url);
        fragment.setArguments(args);
        mainActivity.changeFragment(fragment);
    }

    /*-------------------
    URLs
    -------------------*/

    public static String buildBaseUrl(Context context) {
        // The context is not used; the method returns the constant site root.
        return baseUrl;
    }

    /*
     * Resolves a widget's paging url against the page (vertical) it was loaded from.
     */
    public static String buildLoadMoreUrl(Context context, String loadMoreUrl, String verticalUrl) {
        // Precondition: loadMoreUrl is non-null. Absolute urls are returned as they are.
        if (loadMoreUrl.startsWith("http://") || loadMoreUrl.startsWith("https://")) {
            return loadMoreUrl;
        }

        // With no page url, or one without a host, the root stays the site root and the scheme
        // stays https.
        Uri verticalUri = verticalUrl != null ? Uri.parse(verticalUrl) : null;
        String scheme = "https";
        String root = buildBaseUrl(context);
        if (verticalUri != null && verticalUri.getHost() != null) {
            if (verticalUri.getScheme() != null) {
                scheme = verticalUri.getScheme();
            }
            // getEncodedAuthority keeps any port, so a page on "a.example:8080" pages against that
            // same port.
            root = scheme + "://" + verticalUri.getEncodedAuthority();
        }

        if (loadMoreUrl.startsWith("//")) {
            return scheme + ":" + loadMoreUrl;
        } else if (loadMoreUrl.startsWith("/")) {
            return root + loadMoreUrl;
        } else if (loadMoreUrl.startsWith("?")) {
            String page = root + "/";
            if (verticalUri != null && verticalUri.getHost() != null && verticalUri.getEncodedPath() != null) {
                page = root + verticalUri.getEncodedPath();
            }
            return page + loadMoreUrl;
        }
        return root + "/" + loadMoreUrl;
    }

    /*-------------------
    Ads
    -------------------*/

    /*
     * Ad Manager ad unit path: /<network>/<siteType>/<market>/<callLetters>/brandedApp/<suffix>
     * (the site part comes from SiteInfo, which StationManager.saveDfpPath updates for radioPup stations).
     */
    public static String buildDFPPath(String suffix, Context context) {
        // For site type "radio", market "New York" and call letters "ABCD" with suffix "home", the
        // path is "/" + network + "/radio/New_York/ABCD/brandedApp/home". Blank parts are skipped,
        // so no empty "//" segment appears.
        StringBuilder path = new StringBuilder("/" + dfpNetworkCode + "/");

        // The fields are read into the path before close(), because Realm objects cannot be read
        // after their instance is closed.
        Realm realm = Realm.getDefaultInstance();
        SiteInfo siteInfo = realm.where(SiteInfo.class).findFirst();
        if (siteInfo != null) {
            String[] components = new String[]{siteInfo.getSiteType(), siteInfo.getMarket(), siteInfo.getCallLetters()};
            for (String component : components) {
                if (component != null && !component.trim().isEmpty()) {
                    path.append(component.trim().replace(" ", "_")).append("/");
                }
            }
        }
        realm.close();

        path.append(dfpAppSegment).append("/");
        // A null suffix leaves the path ending in "brandedApp/".
        if (suffix != null) {
            path.append(suffix);
        }
        return path.toString();
    }

    public static List<String> dfpGenreCustomTargeting() {
        List<String> genres = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        SiteInfo siteInfo = realm.where(SiteInfo.class).findFirst();
        if (siteInfo != null && siteInfo.getGenre() != null) {
            // " rock, ,classic rock" gives [rock, classic rock]. Without SiteInfo or a genre, the
            // list is empty.
            String[] components = siteInfo.getGenre().split(",");
            for (String genre : components) {
                if (!genre.trim().isEmpty()) {
                    genres.add(genre.trim());
                }
            }
        }
        realm.close();
        return genres;
    }

    /*
     * The genres as the items of a javascript array: 'rock','classic rock'
     */
    public static String dfpWebGenreCustomTargeting() {
        List<String> genres = dfpGenreCustomTargeting();
        List<String> quoted = new ArrayList<>();
        for (String genre : genres) {
            // Backslashes are doubled before quotes are escaped, so the backslash added for a
            // quote is not doubled again: rock 'n' roll becomes 'rock \'n\' roll'.
            quoted.add("'" + genre.replace("\\", "\\\\").replace("'", "\\'") + "'");
        }
        return TextUtils.join(",", quoted);
    }

    public static void loadDFPRequest(Context context, AdManagerAdRequest.Builder adRequestBuilder, AdManagerAdView adView, String requestName) {
        AdManagerAdRequest adRequest = adRequestBuilder.build();
        // The targeting is logged before loadAd so that the debug log shows what each request
        // asked for.
        DebugLog.log(context, "DFP AD REQUEST " + requestName + ": " + adRequest.getCustomTargeting());
        adView.loadAd(adRequest);
    }

    /*-------------------
    Modes and environment
    -------------------*/

    public static boolean isRadiopup() {
        // The build flavor name is matched case-insensitively against its prefix.
        return BuildConfig.FLAVOR.toLowerCase(Locale.US).startsWith("radiopup");
    }

    public static boolean isCarUiMode(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_CAR;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Connected means the active network is up; no check is made that the internet can
        // actually be reached.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isWifiAvailable(FragmentActivity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when the active connected network is Wi-Fi.
        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isLocationServicesAvailable(FragmentActivity activity) {
        android.location.LocationManager locationManager = (android.location.LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        // Either the GPS provider or the network provider is enough.
        return locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
    }

    public static String getApplicationVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (packageInfo.versionName != null) {
                return packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Failure and a null versionName both give the empty string, so callers can call equals on
        // the result without a null check.
        return "";
    }

    /*-------------------
    Account checks
    -------------------*/

    /*
     * A user counts once he is logged in and has given an e-mail address (see AccountCreateFragment).
     */
    public static boolean isValidUser() {
        ParseUser currentUser = ParseUser.getCurrentUser();
        if (currentUser == null) {
            return false;
        }
        String emailAddress = currentUser.getString("emailAddress");
        // Being logged in is not enough: the user also needs a non-empty "emailAddress".
        return emailAddress != null && !emailAddress.isEmpty();
    }

    /*
     * onSuccess: the user or this installation is flagged as a spammer ("spammer" = true on the Parse User,
     * read fresh from the server, or on the Installation); onFailure: not a spammer.
     */
    public static void isSpammer(final CompletionHandler completionHandler) {
        final ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        // The installation flag is read locally, before any network call, and is combined with the
        // user flag below.
        final boolean installationSpammer = installation != null && installation.getBoolean("spammer");

        ParseUser currentUser = ParseUser.getCurrentUser();
        // When no user is logged in, or the user has not been saved yet, the answer comes from the
        // installation alone, synchronously.
        if (currentUser == null || currentUser.getObjectId() == null) {
            if (installationSpammer) {
                completionHandler.onSuccess();
            } else {
                completionHandler.onFailure();
            }
            return;
        }

        // The user is fetched from the server so that a flag set there is seen. On an error the
        // user flag counts as false, and an invalid session logs out.
        currentUser.fetchInBackground(new GetCallback<ParseUser>() {
            @Override
            public void done(ParseUser user, ParseException e) {
                boolean userSpammer = false;
                if (e == null) {
                    userSpammer = user != null && user.getBoolean("spammer");
                } else {
                    handleInvalidParseSession(e);
                }

                if (userSpammer || installationSpammer) {
                    completionHandler.onSuccess();
                } else {
                    completionHandler.onFailure();
                }
            }
        });
    }

    public static void handleInvalidParseSession(ParseException e) {
        // Only an invalid session token leads to a logout; every other Parse error is ignored
        // here.
        if (e != null && e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
            System.out.println("INVALID PARSE SESSION - LOGGING OUT");
            ParseUser.logOutInBackground();
        }
    }

    /*-------------------
    Monetisation and prompts
    -------------------*/

    /*
     * Opens the ad-free offer on its own: the first time, again every NUM_DAYS_BEFORE_SHOWING_AD_FREE_PROMO days,
     * and once as a reminder NUM_SESSIONS_BEFORE_SHOWING_AD_FREE_PROMO_REMINDER sessions after it was shown.
     */
    public static void displayAdFreePromo(FragmentActivity activity, String locationId) {
        // Nothing happens when the revenuecat_api_key string is empty or ads are already hidden.
        if (activity.getString(R.string.revenuecat_api_key).isEmpty() || BrandedApplication.getContext().isAdsHidden()) {
            return;
        }

        SharedPreferences prefs = activity.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        int sessionCount = prefs.getInt("sessionCount", 0);
        long now = new Date().getTime();

        boolean showPromo = false;
        boolean reminder = false;
        // Example: the promo is first shown at session 10 on day 0. At session 13 on day 5 the
        // reminder shows once; nothing more shows until day 30, when a full showing resets the
        // baseline.
        if (!prefs.contains("adFreePromoShownDate")) {
            showPromo = true;
        } else {
            long shownDate = prefs.getLong("adFreePromoShownDate", now);
            long days = TimeUnit.MILLISECONDS.toDays(now - shownDate);
            // With no stored baseline, the current count is used, which makes the difference 0.
            int promoSessionCount = prefs.getInt("adFreePromoSessionCount", sessionCount);
            if (days >= NUM_DAYS_BEFORE_SHOWING_AD_FREE_PROMO) {
                showPromo = true;
            } else if (!prefs.getBoolean("adFreePromoReminderShown", false) && sessionCount - promoSessionCount >= NUM_SESSIONS_BEFORE_SHOWING_AD_FREE_PROMO_REMINDER) {
                showPromo = true;
                reminder = true;
            }
        }

        if (!showPromo) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();
        // A reminder only sets its flag. A full showing restarts the date and the session baseline
        // and allows a new reminder.
        if (reminder) {
            editor.putBoolean("adFreePromoReminderShown", true);
        } else {
            editor.putLong("adFreePromoShownDate", now);
            editor.putInt("adFreePromoSessionCount", sessionCount);
            editor.putBoolean("adFreePromoReminderShown", false);
        }
        // apply() updates the in-memory preferences at once, so a second call right away sees the
        // new state and does not show the promo again.
        editor.apply();

        Intent intent = new Intent(activity, AdFreeActivity.class);
        Bundle bundle = new Bundle();
        // Tells AdFreeActivity that the app opened it, not the user.
        bundle.putBoolean("userInitiated", false);
        bundle.putString("locationId", locationId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /*
     * Once per app version, after the version has been installed NUM_DAYS_BEFORE_SHOWING_APP_STORE_RATING_PROMPT days
     * (BrandedApplication keeps its install time under the version name) and the app has had enough sessions.
     */
    public static boolean shouldDisplayAppStoreRatingPrompt() {
        Context context = BrandedApplication.getContext();
        SharedPreferences prefs = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        String versionName = getApplicationVersionName(context);
        // The prompt shows once per version name; a failed lookup gives "" as the version.
        if (versionName.equals(prefs.getString("appStoreRatingPromptVersion", null))) {
            return false;
        }
        if (prefs.getInt("sessionCount", 0) < NUM_SESSIONS_BEFORE_SHOWING_APP_STORE_RATING_PROMPT) {
            return false;
        }
        long now = new Date().getTime();
        // The install time is stored under the version name itself. When it is missing, now is
        // used, which gives 0 days and false. Five sessions and 8 days since install give true.
        long installed = prefs.getLong(versionName, now);
        return TimeUnit.MILLISECONDS.toDays(now - installed) >= NUM_DAYS_BEFORE_SHOWING_APP_STORE_RATING_PROMPT;
    }

    public static void displayAppStoreRatingPrompt(final MainActivity mainActivity) {
        if (mainActivity == null || mainActivity.isFinishing()) {
            return;
        }

        // The version is recorded before the dialog appears, so dismissing the dialog also counts
        // as prompted for this version.
        SharedPreferences.Editor editor = mainActivity.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
        editor.putString("appStoreRatingPromptVersion", getApplicationVersionName(mainActivity));
        editor.apply();

        new AlertDialog.Builder(mainActivity)
                .setTitle("Enjoying " + mainActivity.getString(R.string.app_name) + "?")
                .setMessage("If you enjoy using the app, would you mind taking a moment to rate it? Thanks for your support!")
                .setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String appPackageName = mainActivity.getPackageName();
                        try {
                            // market: opens the Play Store app. When no app handles it, the same
                            // page opens on the web.
                            mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException e) {
                            startSystemActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)), mainActivity);
                        }
                    }
                })
                .setNegativeButton("No, Thanks", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    /*-------------------
    Scavenger hunt and map
    -------------------*/

    /*
     * Schedules the "scavenger hunt has started" notification (ScavengerHuntAlarmReceiver) at the hunt's start date.
     */
    public static void setupScavengerHuntNotifications(Context context) {
        if (context == null) {
            return;
        }

        Date startDate = null;
        Realm realm = Realm.getDefaultInstance();
        ScavengerHuntSettings scavengerHuntSettings = realm.where(ScavengerHuntSettings.class).findFirst();
        if (scavengerHuntSettings != null && scavengerHuntSettings.getStartDate() != null) {
            // The date is copied out because the Realm object cannot be read after realm.close()
            // below.
            startDate = new Date(scavengerHuntSettings.getStartDate().getTime());
        }
        realm.close();

        Intent intent = new Intent(context, ScavengerHuntAlarmReceiver.class);
        if (startDate != null) {
            intent.putExtra("startDate", startDate.getTime());
        }

        // FLAG_UPDATE_CURRENT puts the new startDate extra into any matching PendingIntent.
        // FLAG_IMMUTABLE meets the mutability flag that API 31 and later require.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, scavengerHuntAlarmRequestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }

        // A start in the future sets the alarm and replaces any earlier one. A start in the past
        // or missing cancels the alarm.
        if (startDate != null && startDate.getTime() > new Date().getTime()) {
            System.out.println("*** SCAVENGER HUNT NOTIFICATION SCHEDULED FOR " + startDate);
            alarmManager.set(AlarmManager.RTC_WAKEUP, startDate.getTime(), pendingIntent);
        } else {
            alarmManager.cancel(pendingIntent);
        }
    }

    /*
     * Loads the FAQ rows (question, answer, order) of a Parse class and shows them in the FAQ dialog.
     */
    public static void showFAQs(final FragmentActivity activity, String parseClassName, final String title, final Dialog progressDialog) {
        // The dialog is dismissed in the callback on both the error path and the success path.
        progressDialog.show();

        ParseQuery<ParseObject> query = ParseQuery.getQuery(parseClassName);
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> faqs, ParseException e) {
                progressDialog.dismiss();
                if (e != null) {
                    handleInvalidParseSession(e);
                    Toast.makeText(activity, "Unable to load the FAQs. Please try again later.", Toast.LENGTH_LONG).show();
                    return;
                }

                // The rows are copied before sorting and then sorted by "order" in ascending
                // order; getInt gives 0 for a missing order, which sorts first.
                List<ParseObject> sortedFaqs = new ArrayList<>(faqs);
                Collections.sort(sortedFaqs, new Comparator<ParseObject>() {
                    public int compare(ParseObject lhs, ParseObject rhs) {
                        return Integer.compare(lhs.getInt("order"), rhs.getInt("order"));
                    }
                });

                List<Map<String, String>> data = new ArrayList<>();
                for (ParseObject faq : sortedFaqs) {
                    Map<String, String> item = new HashMap<>();
                    // Each row becomes a one-entry map from the question text to the answer text,
                    // the form passed to FriendFinderFAQAdapter.setData.
                    item.put(faq.getString("question"), faq.getString("answer"));
                    data.add(item);
                }

                final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.dialog_friend_finder_faqs, null, false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(view);

                TextView titleTextView = (TextView) dialog.findViewById(R.id.textView);
                titleTextView.setText(title);

                ListView faqListView = (ListView) dialog.findViewById(R.id.faqListView);
                FriendFinderFAQAdapter friendFinderFAQAdapter = new FriendFinderFAQAdapter(activity);
                faqListView.setAdapter(friendFinderFAQAdapter);
                friendFinderFAQAdapter.setData(data);
                friendFinderFAQAdapter.notifyDataSetChanged();

                ImageButton dismissButton = (ImageButton) dialog.findViewById(R.id.closeButton);
                dismissButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });
    }

    public static Sponsorship chooseRandomSponsorForLocation(String location, Realm realm) {
        // Runs on the caller's Realm and returns null when no sponsorship has this location.
        RealmResults<Sponsorship> sponsorships = realm.where(Sponsorship.class).equalTo("location", location).findAll();
        if (sponsorships.size() == 0) {
            return null;
        }
        return sponsorships.get(new Random().nextInt(sponsorships.size()));
    }

    /*
     * The map centre from the scavenger hunt settings (mapCenterLat/mapCenterLon).
     */
    public static LatLng determineMapCenter(Realm realm) {
        // Without settings, the centre is (0, 0).
        double latitude = 0;
        double longitude = 0;
        ScavengerHuntSettings settings = realm.where(ScavengerHuntSettings.class).findFirst();
        if (settings != null) {
            latitude = settings.getMapCenterLat();
            longitude = settings.getMapCenterLon();
        }
        return new LatLng(latitude, longitude);
    }

    /*
     * Draws every Landmark (KML polygon) on the map. landmarkPolygons keeps what is drawn (name -> polygon), so a
     * reload replaces the polygons instead of stacking new ones.
     */
    public static void displayLandMarksOnMap(List<Map<String, Polygon>> landmarkPolygons, Realm realm, GoogleMap map, View parentView, FragmentActivity activity) {
        // The polygons already drawn are removed from the map and the list is cleared before the
        // redraw, so a second call does not leave duplicates.
        for (Map<String, Polygon> drawn : landmarkPolygons) {
            for (Polygon polygon : drawn.values()) {
                polygon.remove();
            }
        }
        landmarkPolygons.clear();

        RealmResults<Landmark> landmarks = realm.where(Landmark.class).findAll();
        for (Landmark landmark : landmarks) {
            PolygonOptions polygonOptions = new PolygonOptions();
            // The path is a set of whitespace-separated "lon,lat[,alt]" tuples with longitude
            // first, so the indices are swapped. "-73.98,40.75,0" becomes LatLng(40.75, -73.98),
            // and any altitude is ignored.
            String[] coordinates = landmark.getPath().trim().split("\\s+");
            for (String coordinate : coordinates) {
                String[] lonLat = coordinate.split(",");
                polygonOptions.add(new LatLng(Double.parseDouble(lonLat[1]), Double.parseDouble(lonLat[0])));
            }

            int color = colorFromKML(landmark.getColor());
            // The fill alpha is capped at 128 so the map stays visible under the shape, while the
            // stroke is fully opaque. A colour whose alpha is ff fills at 128.
            polygonOptions.fillColor(Color.argb(Math.min(Color.alpha(color), 128), Color.red(color), Color.green(color), Color.blue(color)));
            polygonOptions.strokeColor(Color.rgb(Color.red(color), Color.green(color), Color.blue(color)));
            // A 2dp stroke is converted to pixels for the screen's density.
            polygonOptions.strokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, activity.getResources().getDisplayMetrics()));

            Polygon polygon = map.addPolygon(polygonOptions);
            Map<String, Polygon> item = new HashMap<>();
            item.put(landmark.getName(), polygon);
            landmarkPolygons.add(item);
        }
    }

    /*
     * KML colors are aabbggrr hex strings.
     */
    private static int colorFromKML(String kmlColor) {
        // Precondition: at least 8 hex digits. For example "7f0000ff" gives alpha 7f, blue 00,
        // green 00 and red ff, a half-transparent red.
        String hex = kmlColor.trim();
        int alpha = Integer.parseInt(hex.substring(0, 2), 16);
        int blue = Integer.parseInt(hex.substring(2, 4), 16);
        int green = Integer.parseInt(hex.substring(4, 6), 16);
        int red = Integer.parseInt(hex.substring(6, 8), 16);
        return Color.argb(alpha, red, green, blue);
    }

    /*
     * Adds a marker per sponsorship (title = sponsor name, which the map screens look up on a marker tap) with the
     * sponsor's image as its icon.
     */
    public static void displaySponsorsOnMap(RealmResults<Sponsorship> sponsorships, final GoogleMap map, DisplayImageOptions options, final FragmentActivity activity) {
        // MapFragment's map can be ready before its sponsorships are loaded
        if (sponsorships == null) {
            return;
        }

        for (Sponsorship sponsorship : sponsorships) {
            // The coordinates are stored as strings; each must parse as a number.
            final LatLng position = new LatLng(Double.parseDouble(sponsorship.getLatitude()), Double.parseDouble(sponsorship.getLongitude()));
            final String name = sponsorship.getName();
            String image = sponsorship.getImage();

            // Without an image the marker is added at once. With one, the marker is added only
            // after the image loads, so these markers appear later; a failed load still adds a
            // plain marker.
            if (image == null || image.isEmpty()) {
                map.addMarker(new MarkerOptions().position(position).title(name));
                continue;
            }

            ImageLoader.getInstance().loadImage(image, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    MarkerOptions markerOptions = new MarkerOptions().position(position).title(name);
                    if (loadedImage != null) {
                        int height = pixelsFromDP(activity, 40);
                        // The icon is scaled to 40dp high and keeps its aspect ratio. At a density
                        // of 3, a 200x100 image becomes 120px high and 240px wide.
                        int width = loadedImage.getWidth() * height / loadedImage.getHeight();
                        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(loadedImage, width, height, true)));
                    }
                    map.addMarker(markerOptions);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    map.addMarker(new MarkerOptions().position(position).title(name));
                }
            });
        }
    }

    /*-------------------
    UI helpers
    -------------------*/

    public static Dialog LoadingSpinner(Context context) {
        // Returns the dialog without showing it; a transparent window background leaves only the
        // spinner layout visible.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.aux_progress_spinner);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static int pixelsFromDP(Context context, float dp) {
        // The result is rounded: 40dp at a density of 2.0 gives 80px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /*
     * Releases the drawables and child views of a screen's view tree when the screen is destroyed.
     */
    public static void unbindDrawables(View view) {
        if (view == null) {
            return;
        }
        if (view.getBackground() != null) {
            // Clearing the callback means the background drawable no longer holds a reference to
            // its view.
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            // AdapterView throws UnsupportedOperationException from removeAllViews, so its
            // children are unbound but not removed.
            if (!(view instanceof AdapterView)) {
                ((ViewGroup) view).removeAllViews();
            }
        }
    }

    public static void hideKeyboard(FragmentActivity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // When nothing has focus, the decor view still supplies the window token that
            // hideSoftInputFromWindow needs.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /*
     * A bitmap of what the view shows, or null while it has no size yet.
     */
    public static Bitmap getViewBitmap(View view) {
        // Before layout the width or height is 0, and createBitmap would fail on that, so null is
        // returned.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /*
     * Decodes a picked or captured image, sampled down to about the requested size.
     */
    public static Bitmap getBitmapFromReturnedImage(Uri selectedImage, int reqWidth, int reqHeight, FragmentActivity activity) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the bounds. The stream is opened a second time because the
        // first read used it up.
        options.inJustDecodeBounds = true;
        InputStream inputStream = activity.getContentResolver().openInputStream(selectedImage);
        BitmapFactory.decodeStream(inputStream, null, options);
        if (inputStream != null) {
            inputStream.close();
        }

        int inSampleSize = 1;
        // The sample size is the largest power of two that keeps both halves at or above the
        // requested size. A 4000x3000 image with a 1000x1000 request gives 2, and so a 2000x1500
        // bitmap.
        if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
            int halfHeight = options.outHeight / 2;
            int halfWidth = options.outWidth / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        inputStream = activity.getContentResolver().openInputStream(selectedImage);
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        if (inputStream != null) {
            inputStream.close();
        }
        return bitmap;
    }

    /*
     * Home-screen button icon for a button's image id or title: drawable "deep_link_button_<name>" (name lower-case,
     * other characters as "_"), else the generic menu icon.
     */
    public static Drawable deepLinkButtonDrawableHomeForTitle(String title, Context context) {
        int resourceId = 0;
        if (title != null) {
            // " Contest & Prizes! " becomes "contest_prizes": runs of other characters become "_",
            // and leading and trailing ones are removed. A name with no matching drawable gives
            // resource id 0, and the generic icon is used.
            String name = title.trim().toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "_").replaceAll("^_+|_+$", "");
            if (!name.isEmpty()) {
                resourceId = context.getResources().getIdentifier("deep_link_button_" + name, "drawable", context.getPackageName());
            }
        }
        if (resourceId == 0) {
            resourceId = R.drawable.menu_generic;
        }
        return ContextCompat.getDrawable(context, resourceId);
    }

    /*-------------------
    Text and format helpers
    -------------------*/

    public static String truncate(String value, int length) {
        // A null value is returned as null; length counts chars.
        if (value != null && value.length() > length) {
            return value.substring(0, length);
        }
        return value;
    }

    public static Spanned fromHtml(String html) {
        // A null input gives an empty Spanned instead of failing.
        return HtmlCompat.fromHtml(html != null ? html : "", HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    /*
     * Upper-cases the text and keeps its spans (links, styles).
     */
    public static Spanned csToUpperCase(Spanned spanned) {
        String upperCase = spanned.toString().toUpperCase(Locale.getDefault());
        // Upper-casing can change the length ("straße" has 6 characters and "STRASSE" 7), which
        // would put the spans in the wrong places, so the spans are dropped then.
        if (upperCase.length() != spanned.length()) {
            return new SpannedString(upperCase);
        }
        SpannableString result = new SpannableString(upperCase);
        TextUtils.copySpansFrom(spanned, 0, spanned.length(), null, result, 0);
        return result;
    }

    /*
     * Milliseconds as m:ss, or h:mm:ss from an hour on.
     */
    public static String formatTime(double milliseconds) {
        // Negative input is clamped to 0 and fractions of a second are dropped. 3,725,000 ms gives
        // "1:02:05", and 65,000 ms gives "1:05".
        long totalSeconds = (long) (Math.max(0, milliseconds) / 1000);
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    public static boolean isStringInt(String value) {
        if (value == null) {
            return false;
        }
        try {
            // The input is trimmed, so " 42 " counts as an int; values outside the int range give
            // false.
            Integer.parseInt(value.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isValidEmail(String email) {
        // The address is trimmed before matching; null or empty gives false.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /*
     * Compares dotted version strings part by part as numbers: -1, 0 or 1 ("1.6.4" < "1.10.0").
     */
    public static int versionCompare(String version1, String version2) {
        // Missing parts count as 0, so "1.2" equals "1.2.0"; a null version behaves like an empty
        // one.
        String[] parts1 = version1 != null ? version1.trim().split("\\.") : new String[0];
        String[] parts2 = version2 != null ? version2.trim().split("\\.") : new String[0];
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            long part1 = i < parts1.length ? leadingNumber(parts1[i]) : 0;
            long part2 = i < parts2.length ? leadingNumber(parts2[i]) : 0;
            if (part1 != part2) {
                return part1 < part2 ? -1 : 1;
            }
        }
        return 0;
    }

    private static long leadingNumber(String part) {
        // Only the leading digits count: "2rc1" gives 2 and "beta" gives 0. A digit run too long
        // for a long also gives 0.
        String digits = part.trim().replaceAll("^(\\d*).*$", "$1");
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /*-------------------
    Files
    -------------------*/

    /*
     * An empty file in the app's external files folder (shared with the camera through GenericFileProvider).
     */
    public static File createTemporaryFile(FragmentActivity activity, String prefix, String extension) throws IOException {
        // getExternalFilesDir returns null when storage is unavailable, and that becomes an
        // IOException here.
        File directory = activity.getExternalFilesDir(null);
        if (directory == null) {
            throw new IOException("External storage is not available");
        }
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("Unable to create " + directory);
        }
        // createTempFile adds a unique part to the name between the prefix and the extension.
        return File.createTempFile(prefix, extension, directory);
    }

    public static byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;
        // The stream is read to its end, and closing it is left to the caller.
        while ((length = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, length);
        }
        return byteBuffer.toByteArray();
    }
}
