/*
 * Shows one article and keeps adding follow-on articles to a single WebView as the reader scrolls.
 * Article JSON is fetched with Volley and turned into an Article by a helper, then rendered as
 * HTML strings. loadBaseHTML writes the whole page, with its styles and scripts, for the first
 * article, and later articles are pushed into the live page through addArticleHTML. Scroll
 * callbacks use shared state (articleContentOffsets, currentArticleIndex, articleIndex and the
 * downloading flags) to track which article and page is in view and to decide when to append the
 * next one. Links and custom schemes from the page come back through the WebViewClient and a
 * JavaScript bridge named Android, leading to galleries, polls, panoramas, deep links and
 * user-info prompts, while Realm holds local Article and SavedArticle rows and Parse stores saved
 * articles and user fields.
 */
package com.quarotor.branded;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.LogInCallback;
import com.parse.ParseAnonymousUtils;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.taboola.android.Taboola;
import com.taboola.android.listeners.TBLWebListener;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.activity.PanoActivity;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.CarbonHelper;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.Article;
import com.quarotor.branded.model.BrandedJsonObjectRequest;
import com.quarotor.branded.model.DebugLog;
import com.quarotor.branded.model.GalleryPhoto;
import com.quarotor.branded.model.NextArticle;
import com.quarotor.branded.model.ObservableWebView;
import com.quarotor.branded.model.OnAir;
import com.quarotor.branded.model.OnSavedArticlesDownloadCompleteListener;
import com.quarotor.branded.model.SavedArticle;
import com.quarotor.branded.model.SiteInfo;
import com.quarotor.branded.model.VolleySingleton;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Relies on members inherited from BrandedMobileAdFragment, such as listenLiveView,
 * anchoredUnitView, onAirInfo, originName, originUrl, referrerName, referrerUrl, streamingApp,
 * onAir, setupListenLive and loadAnchoredUnit; this class uses them without declaring them. The
 * view, the WebView and all per-page state are built once per instance and survive view
 * re-creation, because onCreateView returns the cached parentView when it already exists.
 */
public class ArticleFragment extends BrandedMobileAdFragment {

    /**
     * Opened in onAttach and closed in onDestroy. Every query and transaction here uses this one
     * instance, including those run from network and bridge callbacks, so nothing may touch it
     * after onDestroy.
     */
    private Realm realm;
    private LayoutInflater inflater;
    private View parentView;
    /**
     * Holds every article in one document. Later articles are appended into the loaded page rather
     * than loaded as new pages, so scroll positions and content heights measured on it span all
     * rendered articles.
     */
    private ObservableWebView webView;
    private ImageButton shareButton;
    private ImageButton saveArticleButton;
    private ImageButton openInBrowserButton;
    private SwipeRefreshLayout mySwipeRefreshLayout;

    /**
     * These bundle URLs begin with //, so they take the scheme of the base URL handed to
     * loadDataWithBaseURL, which is the carbon prefix plus domain. Each is written into the page
     * with ?v= and gitHash appended, so a new server build yields a new URL.
     */
    private String gravityFormJSURL = "//townsquare.media/public/dist/gravity/prod.bundle.js";
    private String easyEntryJSURL = "//townsquare.media/public/dist/easyentry/prod.bundle.js";
    private String newsletterJSURL = "//townsquare.media/public/dist/newsletter/prod.bundle.js";
    private String theBeetReviewJSURL = "//townsquare.media/public/dist/thebeetreview/prod.bundle.js";
    private String podcastPlayerJSURL = "//townsquare.media/public/dist/podcastplayer/prod.bundle.js";
    private String sweepsJSURL = "//townsquare.media/public/dist/sweeps/prod.bundle.js";
    private String feedbackWidgetJSURL = "//townsquare.media/public/dist/feedbackwidgetmobile/prod.bundle.js";
    private String ticketsJSURL = "//townsquare.media/public/dist/ticketsmobile/prod.bundle.js";
    /**
     * React runtime script. loadBaseHTML writes it once into the page head, ahead of all article
     * markup, so it is already present when appended articles add their form bundles.
     */
    private String reactJSURL = "//townsquare.media/public/dist/external/ReactProd.dll.js";

    /**
     * Screen class sent with every article screen-view event logged here: the first load, a new
     * article scrolled into view, and a page change.
     */
    private static final String analyticsScreenClass = "Article Screen";
    /**
     * Vote endpoint path. voteMediaPoll joins it to the carbon prefix and to the host of the
     * poll's own article URL, not to domain.
     */
    private static final String mediaPollURL = "/rest/carbon/api/poll/votenow";
    private static final String panoIconURL = "https://tsm-branded-apps.s3.amazonaws.com/global/icons/panoIcon@3x.png";
    private static final String cssURL = "https://tsm-branded-apps.s3.amazonaws.com/global/css/style.css";
    private static final String loadingImageURL = "https://tsm-branded-apps.s3.amazonaws.com/global/icons/loading@3x.png";
    /**
     * Query added to the article URL opened in the external browser and to every sponsor link in
     * the footer. It starts with ?, so it is joined as the whole query of those URLs.
     */
    private static final String externalParam = "?external=yes";

    /**
     * Site-relative stylesheet paths for the widgets. loadBaseHTML puts the carbon prefix and
     * domain in front and appends &v= with gitHash, using & because each path already has a query
     * string.
     */
    private static final String newsletterCSSURL = "/styles/mobile/base.css?styleBase=external&styleFile=components/newsletter/base";
    private static final String podcastPlayerCSSURL = "/styles/mobile/base.css?styleBase=external&styleFile=components/podcastplayer/base";
    private static final String sweepsCSSURL = "/styles/mobile/base.css?styleBase=external&styleFile=components/singlepostsocialsweeps/base";
    private static final String formFadeCSSURL = "/styles/mobile/base.css?styleBase=external&styleFile=components/fade/base";
    private static final String gravityFormCSSURL = "/styles/mobile/base.css?styleBase=external&styleFile=components/singlepostgravityform/base";
    private static final String easyEntryCSSURL = "/styles/mobile/base.css?styleBase=external&styleFile=components/singleposteasyentry/base";
    private static final String theBeetReviewCSSURL = "/styles/mobile/base.css?styleBase=external&styleFile=components/singlepostthebeetreview/base";
    private static final String feedbackWidgetCSSURL = "/styles/mobile/base.css?styleBase=external&styleFile=components/singlepostfeedbackwidget/base";
    private static final String ticketsCSSURL = "/styles/mobile/base.css?styleBase=external&styleFile=components/singleposttickets/mobile";
    private static final String customCSSURL = "/styles/mobile/base.css?styleBase=external&styleFile=components/customcss/base&useCustomCss=yes";

    public static final String newsletterEndpoint = "/newsletter";
    public static final String trafficEndpoint = "/traffic/";
    public static final String weatherEndpoint = "/weather/";

    /**
     * Request code for the WebView file chooser. onActivityResult checks it before handing the
     * picked files to uploadMessage.
     */
    public static final int REQUEST_SELECT_FILE = 100;

    private static final String prodBundleID = "com.quarotor.branded";
    private static final String releaseBundleID = "com.quarotor.branded.release";
    private static final String theBeetBundleID = "com.thebeet";

    /**
     * Distance in CSS pixels from the end of the content at which the next article is appended.
     * loadMoreArticles scales it by the WebView zoom, so at scale 2.625 the trigger sits 1050
     * screen pixels before the bottom.
     */
    private static final int loadNextArticleHeightTrigger = 400;

    /**
     * CSS colour for links. onCreateView reads it from a colour resource, removes the opaque alpha
     * prefix and passes it to generateCSS.
     */
    private String linkColor = "";
    /**
     * Date stamp in yyyy-MM-dd form appended to the global stylesheet URL, so that URL changes at
     * most once a day.
     */
    private String cssCacheBusting = "";
    /**
     * Host of the initial article URL. Joined to the carbon prefix, it is the page's base URL and
     * the root of the site stylesheets. It stays empty if that URL has no host.
     */
    private String domain = "";

    /**
     * Set from the loadingSavedArticle argument just long enough to trigger loadSavedArticle, then
     * cleared again.
     */
    private boolean loadingSavedArticle = false;
    private boolean uppercaseFonts = false;
    /**
     * Result of the last online check in downloadArticle. generateHTMLForArticle uses it to choose
     * between the offline message and an empty string for a null article.
     */
    private boolean hasInternet = true;

    private int imageHeight = 0;
    private int imageWidth = 0;

    /**
     * Articles in download order. Index 0 is the initial article, and each later index matches the
     * same index in articleContentOffsets and the articleIndex value built into that article's
     * element ids.
     */
    private ArrayList<Article> articles = new ArrayList<>();
    /**
     * Follow-on articles, handed to the article parser with the main response and read right after
     * it. Entry k is downloaded as article k+1, except that the last entry is shown as a Next
     * Article card rather than inline.
     */
    private ArrayList<NextArticle> nextUrls = new ArrayList<>();
    /**
     * Scroll Y, in screen pixels, at which each rendered article begins. Entry 0 is 0 for the
     * first article, and saveArticleOffset adds one entry per appended article.
     * determineArticleInView and page tracking read it by index, so it must never be empty.
     */
    private ArrayList<Integer> articleContentOffsets = new ArrayList<>();

    /**
     * Index of the article most recently appended. loadMoreArticles raises it before markup is
     * generated, and the pod, header and footer builders read it to make element ids and
     * JavaScript names unique per article.
     */
    private int articleIndex = 0;
    /**
     * Index of the article now under the scroll position. It is -1 until the first scroll past the
     * top, and share, save and open-in-browser treat -1 as 0.
     */
    private int currentArticleIndex = -1;
    /**
     * Page number within the current article, counted from 1. It is set to -1 after a reset so the
     * next page computation always counts as a change and fires articlePageChanged.
     */
    private int currentArticlePage = -1;
    /**
     * Running count of galleries across the whole page, so each gallery's generated ids stay
     * unique even across articles.
     */
    private int galleryIndex = 0;
    /**
     * Position in nextUrls of the follow-on article most recently requested. 0 stands for the
     * request fired when the main article arrives.
     */
    private int nextUrlIndex = 0;
    /**
     * Running count of form widgets across the page. It is the numeric suffix of each form's
     * container id, such as gravity-3.
     */
    private int formIndex = 0;

    /**
     * True while an article request is outstanding or an append has just started. It starts true,
     * every download response and error clears it, and loadMoreArticles does nothing while it is
     * set.
     */
    private boolean downloading = true;
    /**
     * True while the page is loading and for one second after markup is added. loadMoreArticles
     * also waits on it.
     */
    private boolean webViewLoading = true;
    /**
     * Set once the Next Article card is appended. From then on addArticleHTML stops recording
     * offsets.
     */
    private boolean nextArticleLinkAdded = false;
    /**
     * Copied from the main article and then from each appended one. When true, loadMoreArticles
     * stops appending and addArticleFooter draws no divider.
     */
    private boolean disableInfiniteScroll = false;
    /**
     * Per-document flags so that each widget bundle or SDK script is written into the shared page
     * only once. refreshWebView clears them because it rebuilds the page from nothing.
     */
    private boolean loadedGravityForm = false;
    private boolean loadedEasyEntry = false;
    private boolean loadedFacebook = false;
    private boolean loadedTheBeetReview = false;
    private boolean loadedPodcastPlayer = false;
    private boolean loadedSweeps = false;
    private boolean loadedFeedbackWidget = false;
    private boolean loadedTickets = false;
    private boolean loadedYouTube = false;
    /**
     * Guards the close-and-open-web-screen step in the error listener so it runs at most once.
     */
    private boolean closing = false;

    /**
     * URL of the latest request made by downloadArticle. Before the first request it holds the URL
     * from the arguments, which onCreateView copies into initialArticleURL.
     */
    private String requestURLString = "";
    /**
     * URL of the first article, set once. The response for this exact string is treated as the
     * main article, and its host forms every follow-on, gallery and Next Article URL.
     */
    private String initialArticleURL = "";
    /**
     * Build identifier read from the main response's options and used as the v= parameter on site
     * styles and bundles. It is read before loadBaseHTML runs on the same response, and it stays
     * empty if the response carries none.
     */
    private String gitHash = "";

    private String loadingHTML = "<html><head><meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0' /></head><body><p style='text-align: center;'><img style='width: 100%;' src='loading.gif' /></p></body></html>";

    private Article currentArticle;

    /**
     * Full-screen video state for MyWebChromeClient. mCustomView is non-null only while a custom
     * view is shown inside mCustomViewContainer, which is added to mContentView; onStop hides it
     * through the client.
     */
    private MyWebChromeClient mWebChromeClient = null;
    private View mCustomView;
    private RelativeLayout mContentView;
    private FrameLayout mCustomViewContainer;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    /**
     * Registered once in onCreateView and unregistered in onDestroyView. It rebuilds the page when
     * the ad-free state changes.
     */
    private BroadcastReceiver adFreeStateReceiver;

    /**
     * Pending callback from onShowFileChooser. It is answered once, with the picked files or null,
     * and then cleared, because WebView waits for that answer.
     */
    public ValueCallback<Uri[]> uploadMessage;

    /**
     * Request code and callback used by the older openFileChooser overloads, which only choose
     * images.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    private ValueCallback<Uri> mUploadMessage;

    /**
     * Keeps every navigation inside the app. Custom schemes from the generated markup go to
     * handlers in this class, system schemes and ad or video hosts go to other apps, and
     * everything else goes through deep linking.
     */
    private WebViewClient webClient = new WebViewClient() {

        // Returns true for every URL, so the WebView never navigates away from the generated page
        // on its own. The branches are checked in order, and each picks its handler by prefix or
        // host.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            System.out.println(url);
            // Gallery links come from gallery markup and from tapping an image that has no link.
            // url is required. portraitmode, solomode and index default to 0 when absent, so a
            // link with only url opens the fetched gallery at page 0.
            if (url.startsWith("gallery://")) {
                Uri playGalleryURI = Uri.parse(url);
                if (playGalleryURI.getQueryParameter("url") != null) {
                    String urlString = playGalleryURI.getQueryParameter("url");
                    int portraitMode = 0;
                    int soloMode = 0;
                    int pageNumber = 0;
                    if (playGalleryURI.getQueryParameter("portraitmode") != null) {
                        portraitMode = Integer.valueOf(playGalleryURI.getQueryParameter("portraitmode"));
                    }
                    if (playGalleryURI.getQueryParameter("solomode") != null) {
                        soloMode = Integer.valueOf(playGalleryURI.getQueryParameter("solomode"));
                    }
                    if (playGalleryURI.getQueryParameter("index") != null) {
                        pageNumber = Integer.valueOf(playGalleryURI.getQueryParameter("index"));
                    }
                    if (playGalleryURI.getQueryParameter("galleryindex") != null) {
                        // galleryindex is joined with & onto the query the url value already
                        // carries. It reaches the server inside the gallery request URL rather
                        // than reaching playGallery as an argument.
                        urlString += "&galleryindex=" + playGalleryURI.getQueryParameter("galleryindex");
                    }
                    playGallery(urlString, portraitMode, soloMode, pageNumber);
                }
            } else if (url.startsWith("mediapoll://")) {
                // Vote links written by the media-poll list markup. All five parameters must be
                // present, otherwise the tap does nothing.
                Uri voteMediaPollURI = Uri.parse(url);
                String answerID = "";
                String pollID = "";
                String postID = "";
                String density = "";
                String articleURL = "";
                if (voteMediaPollURI.getQueryParameter("answer_id") != null &&
                        voteMediaPollURI.getQueryParameter("poll_id") != null &&
                        voteMediaPollURI.getQueryParameter("post_id") != null &&
                        voteMediaPollURI.getQueryParameter("density") != null &&
                        voteMediaPollURI.getQueryParameter("article_url") != null) {
                    answerID = voteMediaPollURI.getQueryParameter("answer_id");
                    pollID = voteMediaPollURI.getQueryParameter("poll_id");
                    postID = voteMediaPollURI.getQueryParameter("post_id");
                    density = voteMediaPollURI.getQueryParameter("density");
                    articleURL = voteMediaPollURI.getQueryParameter("article_url");
                    voteMediaPoll(answerID, pollID, postID, density, articleURL);
                }
            } else if (url.startsWith("pano://")) {
                // Panorama links from panorama pods. The image URL goes to PanoActivity, and a
                // link without it is ignored.
                Uri playPanoURI = Uri.parse(url);
                String imageURL = "";
                if (playPanoURI.getQueryParameter("image") != null) {
                    imageURL = playPanoURI.getQueryParameter("image");
                    openPano(imageURL);
                }
            } else if (url.startsWith("tel:")) {
                // Dial, mail and text links are handed to the system. If nothing can handle the
                // intent, the exception is printed and the tap does nothing more.
                try {
                    Intent dialerIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(dialerIntent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (url.startsWith("mailto:")) {
                try {
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    startActivity(emailIntent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (url.startsWith("sms:")) {
                try {
                    Intent messageIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(messageIntent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (url.contains("doubleclick.net") || url.contains("googleadservices") || url.contains("youtube.com")) {
                // Ad-click and video-site URLs open outside the app through ACTION_VIEW. They are
                // matched by substring anywhere in the URL.
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                // All remaining links go through the app's deep-link handler, with originName and
                // originUrl kept current by blogroll clicks and articlePageChanged.
                Utility.deepLink(url, "", (MainActivity) getActivity(), realm, originName, originUrl);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap bitmap) {
            super.onPageStarted(view, url, bitmap);

            // Page-load callbacks gate infinite scroll through webViewLoading. They fire for
            // loadDataWithBaseURL but not for markup added through evaluateJavascript, which is
            // why appends clear the flag with a timer instead.
            webViewLoading = true;
            System.out.println("PAGE STARTED");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            webViewLoading = false;
            System.out.println("PAGE FINISHED");
        }

        @Override
        public void onLoadResource(WebView view, String url) {

        }
    };

    /**
     * The Realm instance opened here is closed in onDestroy, so it stays valid for the whole life
     * of the fragment, including callbacks that arrive after the view is gone.
     */
    @Override
    public void onAttach(Context mainActivity) {
        super.onAttach(mainActivity);
        realm = Realm.getDefaultInstance();
    }

    /**
     * Builds the view, WebView and receiver only when parentView is null, and otherwise returns
     * the cached view. So setup, the first download and receiver registration happen once per
     * fragment instance.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (parentView == null) {
            this.inflater = inflater;
            parentView = inflater.inflate(R.layout.fragment_article, container, false);

            Bundle extras = getArguments();
            if (extras != null) {
                // The URL is taken from the arguments only when none is set yet.
                if (extras.containsKey("requestURLString") && requestURLString.isEmpty()) {
                    requestURLString = extras.getString("requestURLString", null);
                }
                // A value of 1 means the screen was opened from saved articles. The SavedArticle
                // row for the URL is then copied into the Article table before any download
                // starts.
                if (extras.containsKey("loadingSavedArticle")) {
                    if (extras.getInt("loadingSavedArticle") == 1) {
                        loadingSavedArticle = true;
                    }
                    if (loadingSavedArticle) {
                        loadSavedArticle();
                        System.out.println("*** LOADED SAVED ARTICLE");
                        loadingSavedArticle = false;
                    }
                }
            }

            // The first URL becomes initialArticleURL only once, and at that moment every stored
            // Article row is deleted in a single transaction.
            if (initialArticleURL.isEmpty()) {
                initialArticleURL = requestURLString;

                //clear out old Article objects
                realm.beginTransaction();
                realm.where(Article.class).findAll().deleteAllFromRealm();
                realm.commitTransaction();
            }

            listenLiveView = parentView.findViewById(R.id.listenLiveView);
            setupListenLive();
            webView = parentView.findViewById(R.id.webView);

            shareButton = parentView.findViewById(R.id.shareButton);
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    share();
                }
            });

            saveArticleButton = parentView.findViewById(R.id.saveArticleButton);
            saveArticleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    saveArticle();
                }
            });

            openInBrowserButton = parentView.findViewById(R.id.openInBrowserButton);
            openInBrowserButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the first article until one has been scrolled to. With no articles
                    // loaded, get throws and the catch only prints it, so the button does nothing.
                    if (isAdded() && currentArticleIndex < articles.size()) {
                        if (currentArticleIndex == -1) {
                            currentArticleIndex = 0;
                        }
                        try {
                            Article article = articles.get(currentArticleIndex);
                            // Opens the article currently in view, which need not be the initial
                            // one, with externalParam added.
                            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(article.getUrl() + externalParam));
                            startActivity(myIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            // Formatted in the device's default time zone, so the stylesheet URL changes at local
            // midnight.
            cssCacheBusting = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

            // Colour resources read as strings come back as #AARRGGBB. Replacing #ff with # drops
            // an opaque alpha so CSS gets #RRGGBB, turning #ff1a2b3c into #1a2b3c. A colour with
            // any other alpha keeps all eight digits.
            linkColor = getResources().getString(R.color.article_link_color);
            linkColor = linkColor.replace("#ff", "#");

            // domain stays empty when the initial URL has no host, which leaves the page's base
            // URL as the carbon prefix alone.
            Uri url = Uri.parse(initialArticleURL);
            if (url.getHost() != null) {
                domain = url.getHost();
            }

            updateJavascriptPathsForRelease();

            // setupWebView must come before setupTaboola and loadContent, because both use the
            // configured webView. loadContent starts the first request, and that response drives
            // everything else.
            setupWebView();
            setupTaboola();

            loadContent();

            // Read after loadContent, but the flag is only used when an article header is
            // generated. That happens in the Volley response callback, later on the main thread.
            uppercaseFonts = getResources().getBoolean(R.bool.uppercase_fonts);

            // Guarantees offset 0 for the first article, and the check keeps it from being added
            // twice.
            if (articleContentOffsets.size() == 0) {
                articleContentOffsets.add(0);
            }

            mySwipeRefreshLayout = parentView.findViewById(R.id.swipe_refresh_layout);

            // Pull-to-refresh rebuilds the page from initialArticleURL through refreshWebView.
            mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                public void onRefresh() {

                    refreshWebView();
                }
            });

            // Shows the ad-free promotion for the article screen, but only while the fragment is
            // attached.
            if (isAdded()) {
                Utility.displayAdFreePromo(requireActivity(), "article");
            }

            // The current article is captured before refreshWebView clears articles, so
            // refreshAnchoredUnit still gets it afterwards. It then reloads the anchored ad with
            // that article's keywords, or hides the unit if ads are now hidden.
            adFreeStateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    System.out.println("AD-FREE BROADCAST RECEIVED - REFRESHING WEBVIEW");
                    // A -1 index is raised to 0 so the first article is used when none has been
                    // scrolled to.
                    if (currentArticleIndex < 0) {
                        currentArticleIndex = 0;
                    }
                    Article article = null;
                    if (currentArticleIndex < articles.size()) {
                        article = articles.get(currentArticleIndex);
                    }
                    refreshWebView();
                    refreshAnchoredUnit(article);
                }
            };
            Utility.registerReceiver(getActivity(), adFreeStateReceiver, new IntentFilter("com.quarotor.irock935.AD_FREE_STATE"));
        }
        return parentView;
    }

    /**
     * Resets all per-page state to what a fresh page needs and reloads from initialArticleURL. Any
     * new field that tracks the rendered page must be reset here too, or stale indexes would carry
     * into the rebuilt page. domain, gitHash and initialArticleURL are kept.
     */
    private void refreshWebView() {
        loadedGravityForm = false;
        loadedEasyEntry = false;
        loadedFacebook = false;
        loadedTheBeetReview = false;
        loadedPodcastPlayer = false;
        loadedSweeps = false;
        loadedFeedbackWidget = false;
        loadedTickets = false;
        loadedYouTube = false;
        articles.clear();
        nextUrls.clear();
        articleContentOffsets.clear();
        // Offset 0 is put back at once, because determineArticleInView and page tracking index
        // into the list.
        articleContentOffsets.add(0);
        articleIndex = 0;
        currentArticleIndex = -1;
        currentArticlePage = -1;
        galleryIndex = 0;
        nextUrlIndex = 0;
        formIndex = 0;
        nextArticleLinkAdded = false;
        downloading = true;
        webViewLoading = true;
        // The new request is asynchronous, so the refresh spinner stops right away rather than
        // when the page finishes.
        loadContent();
        mySwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Resumes the WebView paused in onPause, so its timers and media start again when the screen
     * returns.
     */
    @Override
    public void onResume() {
        super.onResume();

        ((MainActivity) getActivity()).changeTitle(null);
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * Configures the WebView once. It turns on JavaScript with the Android bridge, form data and
     * DOM storage; clears cache, history and form data so nothing from an earlier session is
     * reused; adds the scroll and touch listeners; and ends by showing the loading page.
     */
    private void setupWebView() {
        mWebChromeClient = new MyWebChromeClient();
        webView.setClipToPadding(false);
        webView.setClipChildren(false);
        webView.setWebViewClient(webClient);
        webView.setWebChromeClient(mWebChromeClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSaveFormData(true);
        // Compatibility mode lets the page load some insecure subresources under a secure base
        // URL, as a browser does.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.clearFormData();
        webView.clearHistory();
        webView.clearCache(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        // Exposes WebAppInterface to page scripts as window.Android. Only its @JavascriptInterface
        // methods can be called from JavaScript.
        webView.addJavascriptInterface(new WebAppInterface(getActivity()), "Android");
        webView.setHorizontalScrollBarEnabled(false);
        webView.setOnScrollChangeListener(new ObservableWebView.OnScrollChangeListener() {

            // Runs on every scroll step. The article in view is settled first because page
            // tracking reads currentArticleIndex. articleChanged resets the page to -1, so the
            // page computation that follows reports the new article's page.
            @Override
            public void onScrollChange(WebView v,  int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // getContentHeight is in CSS pixels. Multiplying by the scale gives screen pixels
                // comparable with scrollY, so 4000 CSS pixels at scale 2.625 become 10500.
                int contentHeight = (int) Math.floor(webView.getContentHeight() * webView.getScale());
                int webViewHeight = webView.getMeasuredHeight();
                determineArticleInView(scrollY);
                determinePageNumberOfArticleInView(scrollY);
                loadMoreArticles(scrollY, webViewHeight, contentHeight);
            }

        });
        // Blocks multi-touch and horizontal drag; see WebViewTouchListener.
        webView.setOnTouchListener(new WebViewTouchListener());
        MobileAds.registerWebView(webView);
        // Uses the asset base URL so the placeholder's relative image resolves inside the app's
        // assets.
        webView.loadDataWithBaseURL("file:///android_asset/", loadingHTML, "text/html", "utf-8", "");
    }

    /**
     * Attaches the Taboola web integration to this WebView with an empty listener. The page-side
     * loader and per-article widgets are written by loadBaseHTML and addArticleFooter.
     */
    private void setupTaboola() {
        Taboola.getWebPage().build(webView, new TBLWebListener(){
        });
    }

    /**
     * Walks the offsets from the last article backwards and stops at the first one strictly below
     * scrollY. With offsets [0, 5000, 12000] and scrollY 7000 it picks index 1. At scrollY 0 no
     * offset qualifies, so the index stays as it was. articleChanged fires only when the index
     * actually changes.
     */
    private void determineArticleInView(int scrollY) {
        for (int i = articleContentOffsets.size() - 1; i >= 0; i--) {
            int currentArticleToBeChecked = articleContentOffsets.get(i);
            if (scrollY > currentArticleToBeChecked) {
                if (currentArticleIndex != i) {
                    currentArticleIndex = i;
                    System.out.println("you are on article index " + currentArticleIndex);
                    articleChanged();
                }
                break;
            }
        }
    }

    /**
     * Splits the current article into pages, counted from 1, each one scaled 1000 CSS pixels tall,
     * or the viewport height if that is taller. At scale 2.625 a page is 2625 px; with the article
     * starting at 5000 and scrollY 10500, (10500 − 5000) / 2625 = 2.09, so it is page 3. Each new
     * page is logged, every third page may refresh the anchored ad, and the last page may log a
     * blogroll impression.
     */
    private void determinePageNumberOfArticleInView(int scrollY) {
        if (currentArticleIndex >= 0 && currentArticleIndex < articles.size()) {
            int currentArticleOffset = articleContentOffsets.get(currentArticleIndex);
            int currentScrollPositionOnArticlePage = scrollY - currentArticleOffset;
            double pageHeight = webView.getScale() * 1000.0;
            if (webView.getMeasuredHeight() > pageHeight) {
                pageHeight = webView.getMeasuredHeight();
            }
            int calculatedPageNumber = (int) (currentScrollPositionOnArticlePage / pageHeight) + 1;
            if (currentArticlePage != calculatedPageNumber) {
                currentArticlePage = calculatedPageNumber;
                articlePageChanged();

                //calculate current article height
                if (currentArticlePage % 3 == 0) {
                    // Every third page, estimates how much of the article is left: the whole
                    // content height less one page, minus the article's start. With content 60000,
                    // page 2625 and start 5000, the height is 52375. On page 3, 52375 − 7875 =
                    // 44500 remains, which is at least a page, so the anchored ad refreshes.
                    int startOfArticle = articleContentOffsets.get(currentArticleIndex);
                    double positionOfEndOfArticle = (int) Math.floor(webView.getContentHeight() * webView.getScale());
                    positionOfEndOfArticle -= pageHeight;
                    double currentArticleHeight = positionOfEndOfArticle - startOfArticle;
                    System.out.println("CURRENT ARTICLE HEIGHT: " + currentArticleHeight);

                    double currentArticleHeightRemaining = currentArticleHeight - (currentArticlePage * pageHeight);
                    System.out.println("CURRENT ARTICLE HEIGHT REMAINING: " + currentArticleHeightRemaining);

                    // No refresh happens when less than one page of content is left below.
                    if (currentArticleHeightRemaining >= pageHeight) {
                        Article article = articles.get(currentArticleIndex);
                        refreshAnchoredUnit(article);
                    }
                }

                // Counts whole pages in the full document, not just the current article, so in the
                // example 60000 / 2625 floors to 22. The impression is logged when the
                // article-relative page equals that count.
                int lastPage = (int) Math.floor(webView.getContentHeight() * webView.getScale());
                lastPage = (int) (lastPage / pageHeight);
                if (currentArticlePage == lastPage) {
                    Article article = articles.get(currentArticleIndex);
                    // Only articles flagged with a next-post blogroll log an impression.
                    if (article.isNextPostBlogroll()) {
                        Analytics.getInstance(getActivity()).trackFirebaseBlogrollEvent(Analytics.BlogrollAction.IMPRESSION, Analytics.getInstance(getActivity()).getArticleUrl(article), getActivity());
                    }
                }
            }
        }
    }

    /**
     * Called when the article under the scroll position changes. Bounds are checked again before
     * the list is read.
     */
    private void articleChanged() {
        if (currentArticleIndex >= 0 && currentArticleIndex < articles.size()) {

            Article article = articles.get(currentArticleIndex);

            // loadBaseHTML logs the first article's screen view once as a standard view, so only
            // later articles log a scroll-to-new-article view here.
            if (currentArticleIndex > 0) {
                Analytics.getInstance(getActivity()).trackFirebaseScreenViewEvent(Analytics.ScreenType.ARTICLE, analyticsScreenClass, Analytics.getInstance(getActivity()).getArticleUrl(article), Analytics.ArticleViewType.SCROLL_NEW, article, getActivity(), referrerName, referrerUrl);
            }

            // The saved icon follows the article in view, because isArticleSaved checks the
            // current article's URL.
            updateSaveArticleButton();

            // Resetting the page makes the page computation later in the same scroll step count
            // page 1 of the new article as a change.
            currentArticlePage = -1;

            // Every article change reloads the anchored ad with that article's targeting.
            refreshAnchoredUnit(article);
        }
    }

    /**
     * Reads adPageSettings.attrs from the article's ad-settings JSON. kw and genre entries go into
     * keywords in that order, kv entries go into key_values, and the anchored unit is loaded with
     * them. With ads hidden it only hides the unit. Null articles and invalid Realm articles are
     * skipped.
     */
    private void refreshAnchoredUnit(Article article) {
        if (!BrandedApplication.getContext().isAdsHidden()) {
            if (article != null && article.isValid()) {
                ArrayList<String> keywords = new ArrayList<String>();
                ArrayList<String> key_values = new ArrayList<String>();

                try {
                    JSONObject jsonObject = new JSONObject(article.getDfpAdSettings());
                    if (jsonObject.has("adPageSettings")) {
                        JSONObject adPageSettingsJSONObject = jsonObject.getJSONObject("adPageSettings");
                        if (adPageSettingsJSONObject.has("attrs")) {
                            JSONObject attrsJSONObject = adPageSettingsJSONObject.getJSONObject("attrs");
                            if (attrsJSONObject.has("kw")) {
                                JSONArray kwJSONArray = attrsJSONObject.getJSONArray("kw");
                                for (int i = 0; i < kwJSONArray.length(); ++i) {
                                    keywords.add(kwJSONArray.getString(i));
                                }
                            }
                            if (attrsJSONObject.has("genre")) {
                                JSONArray genreJSONArray = attrsJSONObject.getJSONArray("genre");
                                for (int i = 0; i < genreJSONArray.length(); ++i) {
                                    keywords.add(genreJSONArray.getString(i));
                                }
                            }
                            if (attrsJSONObject.has("kv")) {
                                JSONArray kvJSONArray = attrsJSONObject.getJSONArray("kv");
                                for (int i = 0; i < kvJSONArray.length(); ++i) {
                                    key_values.add(kvJSONArray.getString(i));
                                }
                            }
                        }
                    }
                    // Called even when none of the keys exist, with empty lists. A JSON error
                    // skips the load entirely.
                    loadAnchoredUnit(parentView, "articles", keywords, key_values);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (anchoredUnitView != null) {
                anchoredUnitView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Logs a scroll page view for the article in view and makes its URL the origin for links
     * tapped from now on.
     */
    private void articlePageChanged() {
        System.out.println("YOU ARE CURRENTLY ON PAGE " + currentArticlePage + " OF ARTICLE INDEX: " + currentArticleIndex);
        if (currentArticleIndex >= 0 && currentArticleIndex < articles.size()) {
            Article article = articles.get(currentArticleIndex);
            Analytics.getInstance(getActivity()).trackFirebaseScreenViewEvent(Analytics.ScreenType.ARTICLE, analyticsScreenClass, Analytics.getInstance(getActivity()).getArticleUrl(article), Analytics.ArticleViewType.SCROLL_ARTICLE, article, getActivity(), referrerName, referrerUrl);
            // shouldOverrideUrlLoading passes originUrl to the deep-link handler, so links report
            // the article being read rather than the first one.
            originUrl = article.getUrl();
        }
    }

    /**
     * Appends the next article once the bottom of the viewport is within the trigger distance of
     * the content end. With scrollY 8000, viewport 2000, content 10500 and scale 2.625, 10000 ≥
     * 10500 − 1050 = 9450, so it fires. Nothing happens while a download or load is running or
     * while infinite scroll is off.
     */
    private void loadMoreArticles(int scrollY, int webViewHeight, int contentHeight) {
        if (scrollY + webViewHeight >= (contentHeight - (webView.getScale() * loadNextArticleHeightTrigger))) {
            System.out.println("DOWNLOADING: " + downloading);
            System.out.println("WEB VIEW LOADING: " + webViewLoading);
            System.out.println("ARTICLE INDEX: " + articleIndex);
            System.out.println("ARTICLES SIZE: " + articles.size());
            System.out.println("NEXT URLS SIZE: " + nextUrls.size());
            // downloading is set at once so later scroll events in the same bottom zone cannot
            // append twice. Only the next download response or error clears it.
            if (!downloading && !webViewLoading && !disableInfiniteScroll) {
                downloading = true;
                System.out.println("bottom reached");
                articleIndex++;
                // Appends article articleIndex if it has arrived, except at the index equal to the
                // number of follow-on URLs, which gets the Next Article card instead. With three
                // follow-on URLs, articles 1 and 2 are appended inline, and at index 3 the card
                // links to the third URL.
                if (articleIndex < articles.size() && articleIndex != nextUrls.size()) {
                    Article article = articles.get(articleIndex);

                    // Keeps the page's articleIndex variable, held as a string, in step with the
                    // Java index before the new markup and its scripts run.
                    String jsVar = "articleIndex = '" + articleIndex + "';";
                    webView.evaluateJavascript(jsVar, null);
                    webViewLoading = true;

                    // Markup is generated after the increment, so ids and variable names use the
                    // new index.
                    addArticleHTML(generateHTMLForArticle(article));
                    // Appended markup fires no page-load callback, so this timer is what clears
                    // webViewLoading, one second after the append.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            webViewLoading = false;
                        }
                    }, 1000);
                    // The appended article decides whether scrolling continues. If it disables
                    // infinite scroll, no prefetch is made and later scrolling appends nothing.
                    disableInfiniteScroll = article.isDisableInfiniteScroll();
                    if (!disableInfiniteScroll) {
                        // Prefetches the next follow-on article, keeping one download ahead of
                        // what is shown. The response is added to the end of articles and clears
                        // downloading.
                        nextUrlIndex++;
                        if (!nextUrls.isEmpty() && nextUrlIndex < nextUrls.size()) {
                            NextArticle nextArticle = nextUrls.get(nextUrlIndex);
                            String nextURL = nextArticle.getUrl();
                            Uri url = Uri.parse(initialArticleURL);
                            if (url.getHost() != null) {
                                String carbonPrefix = getResources().getString(R.string.carbon_url_prefix);
                                // Follow-on paths are joined to the carbon prefix and the initial
                                // article's host, so /a-post/ becomes prefix + host + /a-post/.
                                String articleURL = carbonPrefix + url.getHost() + nextURL;
                                downloadArticle(articleURL);
                            }
                        }
                    }
                } else if (articleIndex == nextUrls.size()) {
                    // Adds the card that links to the last follow-on URL. It is reached only once
                    // articleIndex equals the number of follow-on URLs.
                    addNextArticleHTML();
                }
            }
        }
    }

    /**
     * Records where the next article will start. It is called just before new markup is appended,
     * when content height times scale minus viewport height is the largest scroll Y of the old
     * content: 10500 − 2000 = 8500.
     */
    private void saveArticleOffset() {
        int articleHeight = (int) Math.floor(webView.getContentHeight() * webView.getScale());
        articleHeight -= webView.getMeasuredHeight();
        articleContentOffsets.add(articleHeight);
        System.out.println("cumulative article content height is: " + articleHeight);
    }

    /**
     * Copies the first SavedArticle row matching requestURLString into a new Article row in one
     * transaction. With no match nothing is written.
     */
    private void loadSavedArticle() {
        RealmResults<SavedArticle> savedArticles = realm.where(SavedArticle.class).equalTo("url", requestURLString).findAll();
        if (savedArticles.size() > 0) {
            System.out.println("*** COPYING FROM SAVED ARTICLE TO REGULAR ARTICLE TABLE");
            SavedArticle sa = savedArticles.first();
            realm.beginTransaction();
            Article article = realm.createObject(Article.class);
            article.setTitle(sa.getTitle());
            article.setDate(sa.getDate());
            article.setDateGMT(sa.getDateGMT());
            article.setUrl(sa.getUrl());
            article.setId(sa.getId());
            article.setPodContent(sa.getPodContent());
            article.setPodHeader(sa.getPodHeader());
            article.setPodHeaderType(sa.getPodHeaderType());
            article.setThumbnail(sa.getThumbnail());
            article.setCaption(sa.getCaption());
            article.setDfpAdSettings(sa.getDfpAdSettings());
            article.setZergnetId(sa.getZergnetId());
            article.setCrossPostAttribution(sa.getCrossPostAttribution());
            article.setSponsors(sa.getSponsors());
            article.setPodFooter(sa.getPodFooter());
            article.setFacebookAppId(sa.getFacebookAppId());
            article.setAuthors(sa.getAuthors());
            article.setDisableInfiniteScroll(sa.isDisableInfiniteScroll());
            article.setDisableInArticleAdApp(sa.isDisableInArticleAdApp());
            realm.commitTransaction();
        }
    }

    /**
     * Reloads on-air data from Realm, refreshes the listen-live view and requests the initial
     * article. It runs on first setup and on every refresh.
     */
    private void loadContent() {
        onAirInfo = realm.where(OnAir.class).findAll();
        setupListenLive();
        downloadArticle(initialArticleURL);
    }

    /**
     * Requests one article's JSON. The main article, whose URL equals initialArticleURL, may send
     * the user to another screen; otherwise it sets up listen-live, the save icon and the base
     * page, and prefetches the first follow-on. Other responses are only added to articles for
     * loadMoreArticles to append. Offline, the offline message page is shown instead.
     */
    private void downloadArticle(String articleURL) {
        // Overwritten on every request, so it ends up holding the latest follow-on URL.
        requestURLString = articleURL;
        if (Utility.isOnline(getActivity())) {
            hasInternet = true;
            System.out.println("downloading " + articleURL);
            BrandedJsonObjectRequest JSONRequest = new BrandedJsonObjectRequest(getActivity(), Request.Method.GET, articleURL, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Cleared first so that a response for any article lets
                            // loadMoreArticles run again.
                            downloading = false;
                            // The response may arrive after the fragment has left, and nothing is
                            // parsed then.
                            if (realm != null && isAdded()) {
                                try {
                                    boolean continueProcessing = true;
                                    boolean isMainArticle = false;
                                    // Only the exact initial URL counts as the main article, and
                                    // that decides both routing and whether the base page is
                                    // built.
                                    if (articleURL.equals(initialArticleURL)) {
                                        isMainArticle = true;
                                        if (response.has("options")) {
                                            JSONObject options = response.getJSONObject("options");
                                            if (options.has("method")) {
                                                String method = options.getString("method");
                                                // The server's options.method decides the screen.
                                                // Single posts and pages stay here. External content
                                                // opens the web screen with true, and unknown
                                                // methods open it with false. Templates, categories
                                                // and tags open the category screen. If options
                                                // exists without a method the web screen opens; if
                                                // options is absent the article is rendered.
                                                if (method.equals("get_single") || method.equals("get_page")) {
                                                    continueProcessing = true;
                                                } else if (method.equals("get_external")) {
                                                    continueProcessing = false;
                                                    Utility.closeScreenAndOpenWebScreen(articleURL, (MainActivity)getActivity(), true);
                                                } else if (method.equals("get_single_ts_template") || CarbonHelper.isPageCategoryOrTag(method)) {
                                                    continueProcessing = false;
                                                    Utility.closeScreenAndOpenCategoryScreen(articleURL, (MainActivity)getActivity());
                                                } else {
                                                    continueProcessing = false;
                                                    Utility.closeScreenAndOpenWebScreen(articleURL, (MainActivity)getActivity(), false);
                                                }
                                            } else {
                                                continueProcessing = false;
                                                Utility.closeScreenAndOpenWebScreen(articleURL, (MainActivity)getActivity(), false);
                                            }
                                            // Read even when the screen is being closed. On the
                                            // render path it is set before loadBaseHTML writes the
                                            // versioned URLs.
                                            if (options.has("gitHash")) {
                                                gitHash = options.getString("gitHash");
                                            }
                                        }
                                    }
                                    // For follow-on articles continueProcessing stays true, so
                                    // every non-main response is parsed and queued.
                                    if (continueProcessing) {
                                        // The parser receives nextUrls and the main flag. After
                                        // this call, the main path reads nextUrls as the list of
                                        // follow-on articles.
                                        Article article = CarbonHelper.parseArticle(response, isMainArticle, nextUrls, getActivity());
                                        articles.add(article);
                                        if (isMainArticle) {
                                            // On-air info and the listen-live view come only from
                                            // the main response.
                                            onAirInfo = CarbonHelper.parseOnAirInfo(response, realm);
                                            currentArticle = article;
                                            setupListenLive();
                                            updateSaveArticleButton();
                                            disableInfiniteScroll = article.isDisableInfiniteScroll();
                                            // Writes the whole document. Appended articles are
                                            // added into it through JavaScript later.
                                            loadBaseHTML(article);
                                            // Clears webViewLoading a second later regardless of
                                            // the page-load callbacks, so scrolling can append
                                            // once the base page has had time to load.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    webViewLoading = false;
                                                }
                                            }, 1000);
                                            // Prefetches only the first follow-on. The rest are
                                            // requested one at a time as articles are appended.
                                            if (!nextUrls.isEmpty() && !article.isDisableInfiniteScroll()) {
                                                NextArticle nextArticle = nextUrls.get(0);
                                                String nextURL = nextArticle.getUrl();
                                                if (nextURL != null) {
                                                    Uri url = Uri.parse(initialArticleURL);
                                                    if (url.getHost() != null) {
                                                        String carbonPrefix = getResources().getString(R.string.carbon_url_prefix);
                                                        String articleURL = carbonPrefix + url.getHost() + nextURL;
                                                        // downloading was cleared at the top of this
                                                        // response, so it is set again to block appends
                                                        // until the prefetch returns.
                                                        downloading = true;
                                                        downloadArticle(articleURL);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (JSONException error) {
                                    error.printStackTrace();
                                    System.out.println("JSON is nil");
                                    // A malformed main response sends the user to the web screen.
                                    // A malformed follow-on response is only printed.
                                    if (articleURL.equals(initialArticleURL)) {
                                        Utility.closeScreenAndOpenWebScreen(articleURL, (MainActivity)getActivity(), false);
                                    }
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Errors also clear downloading, so a failed follow-on request does not block
                    // further scrolling for good.
                    downloading = false;
                    if (isAdded()) {
                        if (articleURL.equals(initialArticleURL)) {
                            int statusCode = 0;
                            if (error.networkResponse != null) {
                                statusCode = error.networkResponse.statusCode;
                            }
                            // A 301, 302 or 303 on the main article leaves the screen as it is.
                            // Any other failure opens the web screen once, including a failure
                            // with no network response, where statusCode stays 0.
                            if (HttpURLConnection.HTTP_MOVED_PERM == statusCode || HttpURLConnection.HTTP_MOVED_TEMP == statusCode || HttpURLConnection.HTTP_SEE_OTHER == statusCode) {
                            } else {
                                if (!closing) {
                                    closing = true;
                                    Utility.closeScreenAndOpenWebScreen(articleURL, (MainActivity)getActivity(), false);
                                }
                            }
                        }
                        VolleyLog.e("Error: ", error.getMessage());
                        System.out.println(error);
                    }
                }
            });
            VolleySingleton.getInstance(getActivity()).addToRequestQueue(JSONRequest);
        } else {
            // Offline, the page shows only the no-connection heading, rendered through
            // generateHTMLForArticle with a null article.
            hasInternet = false;
            System.out.println("no internet");
            String article = generateHTMLForArticle(null);
            webView.loadDataWithBaseURL(getString(R.string.carbon_url_prefix) + domain, article, "text/html", "utf-8", null);
        }
    }

    /**
     * Builds the complete HTML document for the main article and loads it with the carbon prefix
     * plus domain as base URL, so relative and scheme-relative URLs resolve against the site. The
     * head carries styles, React, ad and lazy-image scripts and recommendation setup; the body
     * carries the article markup.
     */
    private void loadBaseHTML(Article article) {
        if (isAdded()) {
            DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
            float density = getActivity().getResources().getDisplayMetrics().density;
            // Image height is two thirds of the screen width in density-independent pixels. For a
            // 1080-pixel screen at density 3: 1080 / 3 × 200 = 72000, then / 300 = 240, converted
            // to 720 px, then divided by the density back to 240.
            imageHeight = (int) (dm.widthPixels / density * 200);
            imageHeight = imageHeight / 300;
            imageHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imageHeight, getActivity().getResources().getDisplayMetrics());
            imageHeight = (int) (imageHeight / density);
            // Image width stays in physical pixels and is used for the resize parameters on image
            // URLs.
            imageWidth = dm.widthPixels;

            // Value passed to generateCSS: 53px only when the app streams and is on air, 15px
            // otherwise.
            String scale = "15px";
            if (streamingApp) {
                if (onAir) {
                    scale = "53px";
                }
            }

            // Passed to generateCSS as 50 on phones and 90 on tablets.
            boolean isTablet = getResources().getBoolean(R.bool.isTablet);
            int articleWidth = 50;
            if (isTablet) {
                articleWidth = 90;
            }

            // Page path for the ad scripts with the /brandedApp/ segment removed. dfpAdPath keeps
            // the full articles path for the reveal ad.
            String dfpPageURL = Utility.buildDFPPath("", getActivity());
            dfpPageURL = dfpPageURL.replace("/brandedApp/", "");

            String dfpAdPath = Utility.buildDFPPath("articles", getActivity());

            String html = "<!doctype html><html><head>";

            html += "<meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no' />";

            // Global stylesheet carrying the daily date parameter. The widget stylesheets that
            // follow use gitHash instead.
            html += "<link rel='stylesheet' id='ts3-css' href='" + cssURL + "?date=" + cssCacheBusting + "' type='text/css' media='all' />";

            html += "<link rel='stylesheet' href='https://fonts.googleapis.com/css?family=Roboto:400,500,700,300|Roboto+Condensed:300,400,700'>";

            //fade styles
            html += "<link rel='stylesheet' href='" + getString(R.string.carbon_url_prefix) + domain + formFadeCSSURL + "&v=" + gitHash + "'>";

            //gravity form styles
            html += "<link rel='stylesheet' href='" + getString(R.string.carbon_url_prefix) + domain + gravityFormCSSURL + "&v=" + gitHash + "'>";

            //easy entry styles
            html += "<link rel='stylesheet' href='" + getString(R.string.carbon_url_prefix) + domain + easyEntryCSSURL + "&v=" + gitHash + "'>";

            //newsletter styles
            html += "<link rel='stylesheet' href='" + getString(R.string.carbon_url_prefix) + domain + newsletterCSSURL + "&v=" + gitHash + "'>";

            //podcast player styles
            html += "<link rel='stylesheet' href='" + getString(R.string.carbon_url_prefix) + domain + podcastPlayerCSSURL + "&v=" + gitHash + "'>";

            //sweeps styles
            html += "<link rel='stylesheet' href='" + getString(R.string.carbon_url_prefix) + domain + sweepsCSSURL + "&v=" + gitHash + "'>";

            //feedback widget styles
            html += "<link rel='stylesheet' href='" + getString(R.string.carbon_url_prefix) + domain + feedbackWidgetCSSURL + "&v=" + gitHash + "'>";

            //tickets styles
            html += "<link rel='stylesheet' href='" + getString(R.string.carbon_url_prefix) + domain + ticketsCSSURL + "&v=" + gitHash + "'>";

            //custom user styles
            html += "<link rel='stylesheet' href='" + getString(R.string.carbon_url_prefix) + domain + customCSSURL + "&v=" + gitHash + "'>";

            // Inline CSS from the helper, built from the computed scale, image height, link colour
            // and width.
            html += "<style type='text/css'>";
            html += CarbonHelper.generateCSS(scale, imageHeight, linkColor, articleWidth, getActivity());
            html += "</style>";

            //load react JS
            html += "<script src='" + reactJSURL + "?v=" + gitHash + "'></script>";

            //load DFP javascript if ads are not removed
            if (!BrandedApplication.getContext().isAdsHidden()) {
                // Ad scripts are written only when ads are not hidden. refreshWebView rebuilds the
                // page when that changes.
                html += CarbonHelper.generateJavascriptForDFP(domain, dfpPageURL);
            }

            //lazy loading images javascript
            html += CarbonHelper.generateJavascriptForLazyLoadingImages();

            //Embedded YouTube functions
            html += "<script>";
            // Page-level YouTube state is declared in the head, before any article markup, so
            // embeds in the first or appended articles find it defined.
            html += "var youTubeIFrameAPIReady = false;";
            html += "var playerInfoList = [];";
            html += "</script>";

            if (!BrandedApplication.getContext().isAdsHidden()) {
                //load reveal ad javascript
                html += CarbonHelper.generateJavascriptForRevealAdLogic(dfpAdPath, getActivity());

                //load zergnet or taboola javascript
                if (article != null && article.getContentRecommendation() != null && article.getContentRecommendation().equals("zergnet")) {
                    // When the article's contentRecommendation names this other provider, only its
                    // config object is written. Otherwise the Taboola setup below runs.
                    html += "<script>\n";
                    html += "   var ZERG = ZERG || {};\n";
                    html += "   ZERG.domain = \"" + domain + "\";\n";
                    html += "   ZERG.user = 751;\n";
                    html += "</script>";
                } else {
                    html += "<script type=\"text/javascript\">\n";
                    html += "     window._taboola = window._taboola || [];\n";
                    // The Taboola queue is seeded with the initial article URL, even for articles
                    // appended later.
                    html += "     _taboola.push({article:'auto', url:'" + initialArticleURL + "'});\n";
                    // Inserts the loader script before the first script element, and only if no
                    // element with its id exists yet.
                    html += "     !function (e, f, u, i) {\n";
                    html += "          if (!document.getElementById(i)){\n";
                    html += "               e.async = 1;\n";
                    html += "               e.src = u;\n";
                    html += "               e.id = i;\n";
                    html += "               f.parentNode.insertBefore(e, f);\n";
                    html += "          }\n";
                    html += "     }(document.createElement('script'),document.getElementsByTagName('script')[0],\n";
                    html += "     'https://cdn.cyratra.com/libtrc/publisher_id/mobile-loader.js',\n";
                    html += "'tb_mobile_loader_script');\n";
                    html += "</script>";
                }
            }

            html += "</head>";

            html += "<body>";

            // The body holds only the first article's markup. Appended articles are added at its
            // end later.
            html += generateHTMLForArticle(article);

            html += "</body></html>";

            webView.loadDataWithBaseURL(getString(R.string.carbon_url_prefix) + domain, html, "text/html", "utf-8", null);

            // Logs the standard screen view for the first article, the one article that
            // articleChanged does not log.
            if (article != null) {
                Analytics.getInstance(getActivity()).trackFirebaseScreenViewEvent(Analytics.ScreenType.ARTICLE, analyticsScreenClass, Analytics.getInstance(getActivity()).getArticleUrl(article), Analytics.ArticleViewType.STANDARD, article, getActivity(), referrerName, referrerUrl);
            }
        }
    }

    /**
     * Returns the offline heading for a null article with no connection, and pod markup plus
     * footer for an article with content. Every other case gives an empty string, including a null
     * article while online.
     */
    private String generateHTMLForArticle(Article article) {
        String html = "";
        if (article == null && !hasInternet) {
            System.out.println("the article is nil!");
            html += "<h1 class='article'>No Internet Connection</h1>";
        } else if (article != null && article.getPodContent() != null) {
            // The header is added inside generateHTMLForPodContent when the first pod is
            // processed, so header, pods and footer end up in that order.
            html += generateHTMLForPodContent(article.getPodContent(), false, article);
            html = addArticleFooter(html, article);
        }
        return html;
    }

    /**
     * Turns a JSON array of pods, each with type and data, into HTML, with one case per pod type.
     * Unknown types and elements missing type or data add nothing, and input that is not an array
     * yields an empty string. isSubContent is true for nested content such as pod headers and list
     * footers, which must not get an article header of their own.
     */
    private String generateHTMLForPodContent(String podContent, boolean isSubContent, Article article) {
        String html = "";
        try {
            Object json = null;
            // nextValue is used only to learn whether the content is an array. Objects and other
            // values are skipped.
            json = new JSONTokener(podContent).nextValue();
            if (json instanceof JSONArray) {
                JSONArray jsonArray = new JSONArray(podContent);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject podObject = jsonArray.getJSONObject(i);
                    if (podObject.has("type") && podObject.has("data")) {
                        String podType = podObject.getString("type");
                        JSONObject data = podObject.getJSONObject("data");
                        // The header is written only when element 0 has both type and data, and
                        // only for top-level content.
                        if (i == 0 && !isSubContent) {
                            html = addArticleHeader(html, article);
                        }
                        switch (podType) {
                            // List pods render either a media poll with vote buttons or a numbered
                            // list, and can end with nested footer pods.
                            case "singlePostList":
                                if (data.has("items")) {
                                    // 1 shows the item numbers, 0 hides them
                                    int indexDisplay = 1;

                                    JSONArray list;
                                    list = data.getJSONArray("items");

                                    if (data.has("initialListPostContents")) {
                                        html += "<div id='initialListPostContents'>" + data.getString("initialListPostContents") + "</div>";
                                    }

                                    // index_display set to hide removes the numbers, and the
                                    // media-poll layout also turns them off.
                                    if (data.has("index_display")) {
                                        if (data.getString("index_display").equals("hide")) {
                                            indexDisplay = 0;
                                        }
                                    }

                                    boolean isMediaPoll = false;
                                    if (data.has("layout")) {
                                        if (data.getString("layout").equals("media-poll")) {
                                            isMediaPoll = true;
                                            html += "<ul class='media-poll'>";
                                            indexDisplay = 0;
                                        }
                                    }
                                    // Post, poll and density values default to empty and go into
                                    // every vote link of the list.
                                    String postID = "";
                                    if (data.has("post_id")) {
                                        postID = data.getString("post_id");
                                    }

                                    String pollID = "";
                                    if (data.has("poll_id")) {
                                        pollID = data.getString("poll_id");
                                    }

                                    String density = "";
                                    if (data.has("density")) {
                                        density = data.getString("density");
                                    }

                                    for (int j = 0; j < list.length(); j++) {
                                        JSONObject listItem = list.getJSONObject(j);

                                        if (isMediaPoll) {
                                            // Poll items missing any of the five fields are left
                                            // out.
                                            if (listItem.has("answer_id") && listItem.has("image_src") && listItem.has("title") && listItem.has("desc1") && listItem.has("desc2")) {
                                                String answerID = listItem.getString("answer_id");
                                                // Answer images are square at 40% of the screen
                                                // width in pixels, for example 432 × 432 on a
                                                // 1080-pixel screen.
                                                double imageDimensionDouble = imageWidth * 0.4;
                                                int imageDimension = (int) imageDimensionDouble;
                                                html += "<li>";
                                                html += "<figure>";
                                                html += "<image src='" + listItem.getString("image_src") + "?w=" + imageDimension + "&h=" + imageDimension + "&zc=1&s=0&a=t&q=89' />";
                                                html += "</figure>";
                                                html += "<section>";
                                                html += "<h3>";
                                                html += listItem.getString("title");
                                                html += "</h3>";
                                                html += "<div class='description'>";
                                                html += "<span class='desc1'>" + listItem.getString("desc1") + "</span>";
                                                html += "<span class='desc1'>" + listItem.getString("desc2") + "</span>";
                                                html += "</div>";
                                                html += "<p><button onclick='location.href=\"mediapoll://?answer_id=" + answerID + "&poll_id=" + pollID + "&post_id=" + postID + "&density=" + density + "&article_url=" + article.getUrl() + "\" 'class='article'>VOTE</button></p>";
                                                html += "</section>";
                                                html += "</li>";
                                            }
                                        } else {
                                            html += "<div class='listPostContainer'>";
                                            // List items get content only when they carry an
                                            // index. Title, description, links and media are all
                                            // nested under that check, and the index itself shows
                                            // only when numbers are enabled.
                                            if (listItem.has("index")) {
                                                String index = listItem.getString("index");
                                                if (indexDisplay != 0) {
                                                    html += "<div class='listPostNumber'>" + index + "</div>";
                                                }

                                                html += "<div class='listPostTitleContainer'>";
                                                if (listItem.has("title")) {
                                                    html += "<h2>" + listItem.getString("title") + "</h2>";
                                                    if (listItem.has("subtitle")) {
                                                        html += "<h3>" + listItem.getString("subtitle") + "</h3></div>";
                                                    }
                                                    html += "</div>";

                                                    if (listItem.has("desc")) {
                                                        String description = listItem.getString("desc");
                                                        if (!description.isEmpty()) {
                                                            html += "<p class='listPostDescription'>" + description + "</p>";
                                                        }
                                                    }

                                                    if (listItem.has("link_items")) {
                                                        JSONArray linkItems = listItem.getJSONArray("link_items");
                                                        for (int k = 0; k < linkItems.length(); k++) {
                                                            JSONObject linkItem = linkItems.getJSONObject(k);
                                                            if (linkItem.has("label") && linkItem.has("url")) {
                                                                String label = linkItem.getString("label");
                                                                String linkURL = linkItem.getString("url");
                                                                html += "<p class='listPostDescription'><a href='" + linkURL + "'>" + label + "</a></p>";
                                                            }
                                                        }
                                                    }

                                                    // Video items embed the provided markup. Image items
                                                    // use the lazy-load placeholder with the real URL in
                                                    // data-src.
                                                    if (listItem.has("media_type")) {
                                                        String mediaType = listItem.getString("media_type");
                                                        if (mediaType.equals("video")) {
                                                            if (listItem.has("media_video_embed")) {
                                                                String videoEmbed = listItem.getString("media_video_embed");
                                                                html += "<p>" + videoEmbed + "</p>";
                                                            }
                                                        } else if (mediaType.equals("image")) {
                                                            if (listItem.has("image")) {
                                                                JSONObject image = listItem.optJSONObject("image");
                                                                if (image != null) {
                                                                    if (image.has("datasrc")) {
                                                                        String imageURL = image.getString("datasrc");
                                                                        html += "<p class='full-width' style='text-align: center;'>";
                                                                        html += "<img class='lazy' src='" + loadingImageURL + "' data-src='" + imageURL + "' />";
                                                                        html += "</p>";
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    if (isMediaPoll) {
                                        html += "</ul>";
                                    }

                                    // Nested footer content is rendered recursively as
                                    // sub-content, so it gets no article header.
                                    if (data.has("footerPodContent")) {
                                        if (data.has("footer_title") && !data.getString("footer_title").isEmpty()) {
                                            html += "<h2>" + data.getString("footer_title") + "</h2>";
                                        }
                                        Object json2 = data.get("footerPodContent");
                                        html += generateHTMLForPodContent(json2.toString(), true, article);
                                    }
                                }
                                break;
                            case "singlePostImage":
                                if (data.has("url")) {
                                    String imageURL = data.getString("url");
                                    String imageURL2 = imageURL + "?w=" + imageWidth + "&a=t&q=80";
                                    if (imageURL.endsWith(".gif")) {
                                        imageURL2 = imageURL;
                                    }
                                    String captionText = "";
                                    boolean givenLink = false;
                                    String linkURL = "";

                                    if (data.has("href") && data.getString("href") != null && !data.getString("href").isEmpty()) {
                                        linkURL = data.getString("href");
                                        givenLink = true;
                                    }

                                    String clickWithYourFinger = "";
                                    if (!givenLink) {
                                        clickWithYourFinger = "onclick='location.href=\"gallery://?url=" + imageURL + "&solomode=1\"'";
                                    }
                                    html += "<p class='full-width' style='text-align: center;'>";

                                    if (givenLink) {
                                        html += "<a href=\"" + linkURL + "\">";
                                    }

                                    html += "<img class='lazy'" + clickWithYourFinger + " style='width: 100%;' src='" + loadingImageURL + "' data-src='" + imageURL2 + "' />";

                                    if (givenLink) {
                                        html += "</a>";
                                    }

                                    if (data.has("caption")) {
                                        captionText = data.getString("caption");
                                        html += "<br /><span style='font-size: 12px; color: #5b5b5b; line-height: 1.2em; display: inline-block; padding-top: 5px; padding-left: 15px; padding-right: 15px;'>" + captionText + "</span>";
                                    }
                                    html += "</p>";
                                }
                                break;
                            // Flash pods show their url as an image source.
                            case "singlePostFlash":
                                if (data.has("url")) {
                                    String swfFileURL = data.getString("url");
                                    html += "<p class='full-width'><img style='width: 100%;' src='" + swfFileURL + "' /></p>";
                                }
                                break;
                            case "singlePostText":
                            case "singlePostOembedProcessed":
                                if (data.has("text")) {
                                    String textContents = data.getString("text");
                                    // Text that starts with an empty non-breaking-space paragraph
                                    // is dropped entirely, not trimmed.
                                    if (!textContents.startsWith("<p>&#xA0;</p>")) {
                                        html += textContents;
                                    }
                                }
                                break;
                            case "singlePostInArticleAd":
                                // Mid-article ad slot keyed by articleIndex. It is skipped when
                                // the article disables in-article ads or ads are hidden, and it
                                // needs a non-null article.
                                if (!article.isDisableInArticleAdApp() && !BrandedApplication.getContext().isAdsHidden()) {
                                    html += CarbonHelper.generateHTMLForDFPAd("mid", articleIndex, getActivity());
                                }
                                break;
                            case "singlePostOembed":
                                // YouTube embeds come from the helper, which is told whether one
                                // was already written. The flag is then set for the rest of the
                                // page.
                                if (data.has("provider_name") && data.getString("provider_name").equals("YouTube")) {
                                    html += CarbonHelper.generateHTMLForYouTube(data, loadedYouTube);
                                    if (!loadedYouTube) {
                                        loadedYouTube = true;
                                    }
                                } else if (data.has("html")) {
                                    String textContents = data.getString("html");
                                    // Other embeds get an id made of articleIndex and the pod
                                    // position, such as oEmbed-2-5, so the script below can find
                                    // this one element.
                                    html += "<p id='oEmbed-" + articleIndex + "-" + i + "' class='full-width'>" + textContents + "</p>";
                                    if (data.has("provider_name") && data.getString("provider_name").equals("Facebook")) {

                                        // The Facebook SDK script goes into the page once, and
                                        // only for articles that supply an app id.
                                        if (article.getFacebookAppId() != null && !article.getFacebookAppId().isEmpty() && !loadedFacebook) {
                                            loadedFacebook = true;
                                            html += CarbonHelper.generateJavascriptForFacebook(article.getFacebookAppId());
                                        }

                                        // Parses this embed only if the SDK object already exists
                                        // on the page.
                                        html += "<script type='text/javascript'>";
                                        html += "if( window.FB ){";
                                        html += "     var elem = document.getElementById('oEmbed-" + articleIndex + "-" + i + "');";
                                        html += "     window.FB.XFBML.parse( elem );";
                                        html += "}";
                                        html += "</script>";
                                    }
                                }
                                break;
                            case "singlePostNdn": {
                                if (data.has("html")) {
                                    String textContents = data.getString("html");
                                    // Adds a 50-pixel spacer after the markup, pulled back with a
                                    // negative margin.
                                    html += "<p class='full-width'>" + textContents + "<div style='height: 50px; margin: 0 0 -50px 0;'></div></p>";
                                }
                            }
                            break;
                            case "singlePostPolldaddy":
                            case "singlePostGeneric": {
                                if (data.has("html")) {
                                    String textContents = data.getString("html");
                                    html += "<p class='full-width'>" + textContents + "</p>";
                                }
                            }
                            break;
                            case "singlePostTable": {
                                if (data.has("html")) {
                                    String textContents = data.getString("html");
                                    html += "<p class='full-width'>" + textContents + "</p>";
                                }
                            }
                            break;

                            // All widget pods share one path: each gets a container div with a
                            // unique id and a script that passes an encoded JSON configuration to
                            // the widget's init function on window. The pod type sets the id
                            // prefix, init function name, container attributes and bundle, and
                            // most bundles are written once per page through their loaded flags.
                            case "singlePostGravityform":
                            case "singlePostEasyentry":
                            case "singlePostNewsletter":
                            case "singlePostThebeetreview":
                            case "singlePostPodcastplayer":
                            case "singlePostSocialsweeps":
                            case "singlePostFeedbackwidget":
                            case "singlePostTickets": {
                                // A shared counter, so a second form anywhere on the page gets
                                // suffix 2 even if it is a different widget type.
                                formIndex++;
                                String theFormID = "gravity";
                                String theFormInitFunctionName = "loadGravityForm";
                                String theDivClassProperty = "";
                                if (podObject.getString("type").equals("singlePostGravityform")) {
                                    if (!loadedGravityForm) {
                                        loadedGravityForm = true;
                                        html += "<script src='" + gravityFormJSURL + "?v=" + gitHash + "'></script>";
                                    }
                                } else if (podObject.getString("type").equals("singlePostEasyentry")) {
                                    theFormID = "easyentry";
                                    theFormInitFunctionName = "loadEasyentry";
                                    if (!loadedEasyEntry) {
                                        loadedEasyEntry = true;
                                        html += "<script src='" + easyEntryJSURL + "?v=" + gitHash + "'></script>";
                                    }
                                } else if (podObject.getString("type").equals("singlePostNewsletter")) {
                                    theFormID = "newsletter";
                                    theFormInitFunctionName = "loadNewsletter";
                                    theDivClassProperty = " class='full-width' style='margin-top: 15px;'";
                                    html += "<script src='" + newsletterJSURL + "?v=" + gitHash + "'></script>";
                                } else if (podObject.getString("type").equals("singlePostThebeetreview")) {
                                    theFormID = "thebeetreview";
                                    theFormInitFunctionName = "loadThebeetreview";
                                    theDivClassProperty = " class='full-width' style='margin-top: 15px;'";
                                    if (!loadedTheBeetReview) {
                                        loadedTheBeetReview = true;
                                        html += "<script src='" + theBeetReviewJSURL + "?v=" + gitHash + "'></script>";
                                    }
                                } else if (podObject.getString("type").equals("singlePostPodcastplayer")) {
                                    theFormID = "podcastplayer";
                                    theFormInitFunctionName = "loadPodcastPlayer";
                                    theDivClassProperty = " class='podcast-player-container'";
                                    if (!loadedPodcastPlayer) {
                                        loadedPodcastPlayer = true;
                                        html += "<script src='" + podcastPlayerJSURL + "?v=" + gitHash + "'></script>";
                                    }
                                } else if (podObject.getString("type").equals("singlePostSocialsweeps")) {
                                    theFormID = "sweeps";
                                    theFormInitFunctionName = "loadSweeps";
                                    theDivClassProperty = " class='social-sweeps-container'";
                                    if (!loadedSweeps) {
                                        loadedSweeps = true;
                                        html += "<script src='" + sweepsJSURL + "?v=" + gitHash + "'></script>";
                                    }
                                } else if (podObject.getString("type").equals("singlePostFeedbackwidget")) {
                                    theFormID = "feedbackwidget";
                                    theFormInitFunctionName = "loadFeedbackwidget";
                                    theDivClassProperty = " class='full-width' style='margin-top: 15px;'";
                                    if (!loadedFeedbackWidget) {
                                        loadedFeedbackWidget = true;
                                        html += "<script src='" + feedbackWidgetJSURL + "?v=" + gitHash + "'></script>";
                                    }
                                } else if (podObject.getString("type").equals("singlePostTickets")) {
                                    theFormID = "tickets";
                                    theFormInitFunctionName = "loadTickets";
                                    if (!loadedTickets) {
                                        loadedTickets = true;
                                        html += "<script src='" + ticketsJSURL + "?v=" + gitHash + "'></script>";
                                    }
                                }
                                // The configuration has the shape
                                // {"json":{"response":{"options":{"env":"production"}}},"<id>":{"type":...,"data":...,"device":"app"}}.
                                // Ticket pods add blogOptions with the article's concert data and
                                // add postMeta. blogInfo with the active domain is added when a
                                // SiteInfo row has one.
                                String formJSON = "{\"json\": {\"response\": {\"options\": {\"env\": \"production\"";
                                if (podObject.getString("type").equals("singlePostTickets")) {
                                    formJSON += ", \"blogOptions\": {";
                                    if (article.getTsmConcerts() != null) {
                                        formJSON += "\"tsmConcerts\":";
                                        formJSON += article.getTsmConcerts();
                                    }
                                    formJSON += "}";
                                }
                                formJSON += "}}}," + "\"" + theFormID + "\": {\"type\": \"" + podObject.getString("type") + "\",";
                                // For sweeps pods with a current Parse user, the user's stored
                                // name, email, phone and zip are put into data as userInfo.
                                // Missing fields are left out.
                                ParseUser currentUser = ParseUser.getCurrentUser();
                                if (currentUser != null && podObject.getString("type").equals("singlePostSocialsweeps")) {
                                    JSONObject userInfo = new JSONObject();
                                    if (currentUser.getString("name") != null) {
                                        userInfo.put("name", currentUser.getString("name"));
                                    }
                                    if (currentUser.getString("emailAddress") != null) {
                                        userInfo.put("email", currentUser.getString("emailAddress"));
                                    }
                                    if (currentUser.getString("phone") != null) {
                                        userInfo.put("phone", currentUser.getString("phone"));
                                    }
                                    if (currentUser.getString("zip") != null) {
                                        userInfo.put("zipcode", currentUser.getString("zip"));
                                    }
                                    data.put("userInfo", userInfo);
                                } else if (podObject.getString("type").equals("singlePostTickets")) {
                                    if (article.getPostMeta() != null) {
                                        formJSON += "\"postMeta\":";
                                        formJSON += article.getPostMeta();
                                        formJSON += ",";
                                    }
                                }
                                formJSON += "\"data\":" + data.toString();
                                formJSON += ",\"device\": \"app\"";

                                SiteInfo siteInfo = realm.where(SiteInfo.class).findFirst();
                                if (siteInfo != null && !siteInfo.getActiveDomain().isEmpty()) {
                                    formJSON += ",\"blogInfo\": {";
                                    formJSON += "\"activeDomain\": \"" + siteInfo.getActiveDomain() + "\"";
                                    formJSON += "}";
                                }

                                formJSON += "}}";
                                System.out.println("CARBON JSON: " + formJSON);
                                // The JSON is URL-encoded, with + turned into %20 because
                                // decodeURIComponent does not read + as a space, and then
                                // Base64-encoded so it can sit inside a quoted script literal.
                                // atob and decodeURIComponent in the page reverse both steps and
                                // keep non-ASCII text intact.
                                String jsonEncoded = URLEncoder.encode(formJSON, "UTF-8");
                                jsonEncoded = jsonEncoded.replace("+", "%20");
                                jsonEncoded = Base64.encodeToString(jsonEncoded.getBytes(), Base64.NO_WRAP);
                                html += "<div id='" + theFormID + "-" + formIndex + "'" + theDivClassProperty + "></div>";
                                html += "<script type='text/javascript'>";
                                html += "var elemId = '" + theFormID + "-" + formIndex + "';";
                                html += "var json = JSON.parse(decodeURIComponent(atob('" + jsonEncoded + "')));";
                                // Calls the init function at once if its bundle has loaded, and
                                // otherwise checks every 100 ms until it appears.
                                html += "(function(w){";
                                html += "if( w." + theFormInitFunctionName + " ){";
                                html += "    w." + theFormInitFunctionName + "( elemId, json );";
                                html += "    }else{";
                                html += "   var t = setInterval(function(){";
                                html += "        if( w." + theFormInitFunctionName + " ){";
                                html += "            clearTimeout( t );";
                                html += "            w." + theFormInitFunctionName + "( elemId, json );";
                                html += "        }";
                                html += "    }, 100 );";
                                html += "}";
                                html += "})(window);";
                                html += "</script>";
                            }
                            break;

                            case "singlePostGallery": {
                                // Galleries use a page-wide counter and the article's preview-mode
                                // flag, which defaults to off for a null article.
                                galleryIndex++;
                                boolean previewMode = false;
                                if (article != null) {
                                    previewMode = article.isGalleryPreviewMode();
                                }
                                html += CarbonHelper.generateHTMLForGallery(data, imageWidth, imageHeight, articleIndex, galleryIndex, previewMode, getActivity());
                            }
                            break;

                            case "singlePostAudio":
                                String audioTitle = "";
                                if (data.has("title")) {
                                    audioTitle = data.getString("title");
                                }
                                String audioURL = "";
                                // src is preferred over mp3, and the chosen URL is passed through
                                // parseCarbonURL.
                                if (data.has("src")) {
                                    audioURL = data.getString("src");
                                } else if (data.has("mp3")) {
                                    audioURL = data.getString("mp3");
                                }
                                audioURL = CarbonHelper.parseCarbonURL(audioURL, getActivity());
                                if (!audioTitle.isEmpty()) {
                                    html += "<div class='sub-title'><h2>" + audioTitle + "</h2></div>";
                                }
                                html += "<p><audio controls style='width: 100%;'><source src='" + audioURL + "' type='audio/mpeg'></audio></p>";
                                break;

                            case "singlePostButton":
                                html += CarbonHelper.generateHTMLForButton(data, false, getActivity());
                                break;

                            case "singlePostPano":
                                if (data.has("image")) {
                                    String carbonPanoURL = data.getString("image");
                                    carbonPanoURL = CarbonHelper.parseCarbonURL(carbonPanoURL, getActivity());
                                    String imageURL = carbonPanoURL;
                                    imageURL += "?w=" + imageWidth + "&a=t&q=80";
                                    String panoText = "Panorama";
                                    if (data.has("caption") && !data.getString("caption").isEmpty()) {
                                        panoText = data.getString("caption");
                                    }
                                    html += "<p class='buttonContainer full-width'>";
                                    html += "<button onclick='location.href=\"pano://?image=" + carbonPanoURL + "\"' ";
                                    html += "style='background-image: url(\"";
                                    html += imageURL;
                                    html += "\"); width: 100%; min-height: ";
                                    html += imageHeight;
                                    html += "px; background-size: cover; background-repeat: no-repeat; border: none; text-shadow: 0px 1px 2px black;'>";
                                    html += "<img src='" + panoIconURL + "' style='width: 80px; height: 80px;' />";
                                    html += "<br />";
                                    html += "<br />";
                                    html += "<span style='color: white; font-family: \"Roboto Condensed\"; font-size: 15px'>";
                                    html += panoText;
                                    html += "</span></button></p>";
                                }
                                break;

                            case "singlePostPullquote":
                                if (data.has("contents")) {
                                    String contents = data.getString("contents");
                                    html += "<q class='pullquote'>" + contents + "</q>";
                                }
                                break;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A JSON or encoding error stops at the pod that raised it, and the markup built so far is
        // returned.
        return html;
    }

    /**
     * Appends markup to the live page through JavaScript. It first records the new article's start
     * offset, unless the Next Article card is already in place.
     */
    private void addArticleHTML(String html) {
        try {
            if (!nextArticleLinkAdded) {
                saveArticleOffset();
            }
            // Uses the same two-step encoding as the form configuration, so arbitrary markup fits
            // inside the script string and non-ASCII text survives.
            String encodedHTML = URLEncoder.encode(html, "UTF-8");
            encodedHTML = encodedHTML.replace("+", "%20");
            encodedHTML = Base64.encodeToString(encodedHTML.getBytes(), Base64.NO_WRAP);
            // Unlike innerHTML, createContextualFragment keeps script elements runnable, so
            // scripts in the appended article execute when the fragment is attached. The page's
            // init() runs afterwards.
            String jsVar = "var script = decodeURIComponent(atob(\"" + encodedHTML + "\")); var range = document.createRange(), fragment = range.createContextualFragment( script ); document.body.appendChild( fragment ); init();";
            webView.evaluateJavascript(jsVar, null);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the article element and the mainContent div, which addArticleFooter closes. In between
     * it writes the ad variables, the internal-ad placeholder, thumbnail, title, byline and pod
     * header. article must be non-null, because title, date and header type are read without
     * checks.
     */
    private String addArticleHeader(String html, Article article) {
        String podHeaderHTML;
        String articlePath = "";
        try {
            // data-location holds the path of the article URL, or an empty string when it cannot
            // be parsed.
            Uri url = Uri.parse(article.getUrl());
            if (url != null && url.getPath() != null) {
                articlePath = url.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        html += "<article data-location='" + articlePath + "'>";

        String dfpAdSettings = "";
        if (article != null && article.getDfpAdSettings() != null) {
            dfpAdSettings = article.getDfpAdSettings();
            // Newlines are removed and double quotes escaped so the JSON fits inside the
            // single-quoted string given to JSON.parse. The page undoes the escapes when it reads
            // the literal.
            dfpAdSettings = dfpAdSettings.replace("\n", "");
            dfpAdSettings = dfpAdSettings.replace("\"", "\\\"");
        }

        html += "<script type='text/javascript'>";
        // Per-article names like TSMAdSettings2 and kws2 keep appended articles from overwriting
        // each other's ad data. The keyword list starts with id and author, then adds kw, catid
        // and genre.
        html += "var TSMAdSettings" + articleIndex + " = JSON.parse('" + dfpAdSettings + "');";
        html += "var kws" + articleIndex + " = [ TSMAdSettings" + articleIndex + ".adPageSettings.attrs.id, TSMAdSettings" + articleIndex + ".adPageSettings.attrs.author ];";
        html += "kws" + articleIndex + " = kws" + articleIndex + ".concat( TSMAdSettings" + articleIndex + ".adPageSettings.attrs.kw, TSMAdSettings" + articleIndex + ".adPageSettings.attrs.catid, TSMAdSettings" + articleIndex + ".adPageSettings.attrs.genre );";
        html += "</script>";

        if (!BrandedApplication.getContext().isAdsHidden()) {
            html += CarbonHelper.generateJavascriptForInternalAds(article, articleIndex, getActivity());
        }

        // Upper-casing follows the uppercase_fonts resource.
        String title = article.getTitle();
        if (uppercaseFonts) {
            title = title.toUpperCase();
        }
        html += "<div class='internal-ads-header' id='internal-ads-header-" + articleIndex + "'></div>";

        // Only the first article shows an image-type header above the title. Later articles show
        // it below the byline.
        if (articleIndex == 0) {
            if (article.getPodHeaderType() != null) {
                if (article.getPodHeaderType().equals("singlePostImage") || article.getPodHeaderType().equals("articleThumbnail")) {
                    html += CarbonHelper.generateHTMLForArticleThumbnail(article, true, imageWidth, imageHeight, requireContext());
                }
            }
        }

        html += "<h1 class='article'>" + title + "</h1>";

        // isUpdatedDate adds an Updated: prefix to the displayed date.
        String date = article.getDate();
        if (article.isUpdatedDate()) {
            date = "Updated: " + date;
        }

        // The byline, with the date, is written only when authors is set. It may be a JSON array,
        // using plural wording for more than one author, or a single object.
        if (article.getAuthors() != null && !article.getAuthors().isEmpty()) {
            try {
                html += "<h2 class='article'>";
                Object json = null;
                json = new JSONTokener(article.getAuthors()).nextValue();
                if (json instanceof JSONArray) {
                    JSONArray authors = new JSONArray(article.getAuthors());
                    if (authors.length() > 0) {
                        boolean usePluralForm = false;
                        if (authors.length() > 1) {
                            usePluralForm = true;
                        }
                        for (int i = 0; i < authors.length(); ++i) {
                            JSONObject author = authors.getJSONObject(i);
                            html += CarbonHelper.generateHTMLForAuthor(author, usePluralForm, getActivity());
                        }
                    }
                } else if (json instanceof JSONObject) {
                    JSONObject author = new JSONObject(article.getAuthors());
                    html += CarbonHelper.generateHTMLForAuthor(author, false, getActivity());
                }
                html += "<span style='margin-left: 6px; margin-right: 6px;'>|</span><time>" + date + "</time>";
                html += "</h2>";
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Image-type headers of later articles go here. Any other header type with content is
        // rendered as nested pods.
        if (articleIndex != 0 && article.getPodHeaderType() != null
                && (article.getPodHeaderType().equals("singlePostImage") || article.getPodHeaderType().equals("articleThumbnail"))) {
            html += CarbonHelper.generateHTMLForArticleThumbnail(article, false, imageWidth, imageHeight, requireContext());
        } else if (article.getPodHeaderType() != null && article.getPodHeader() != null
                && !article.getPodHeaderType().equals("singlePostImage") && !article.getPodHeaderType().equals("articleThumbnail")) {
            podHeaderHTML = generateHTMLForPodContent(article.getPodHeader(), true, article);
            html += podHeaderHTML;
        }

        // Left open for the pods and closed by addArticleFooter.
        html += "<div class='mainContent'>";

        return html;
    }

    /**
     * Adds the footer button, sponsors, internal-ad placeholder and attribution, then closes what
     * addArticleHeader opened. After that come the ad and recommendation blocks, the divider and
     * the blogroll.
     */
    private String addArticleFooter(String html, Article article) {
        if (article.getPodFooter() != null && !article.getPodFooter().isEmpty()) {
            try {
                Object json = null;
                json = new JSONTokener(article.getPodFooter()).nextValue();
                // The pod footer is used only when it is a JSON object with data.
                if (json instanceof JSONObject) {
                    JSONObject podFooter = new JSONObject(article.getPodFooter());
                    if (podFooter.has("data")) {
                        JSONObject data = podFooter.getJSONObject("data");
                        html += CarbonHelper.generateHTMLForButton(data, true, getActivity());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (article.getSponsors() != null && !article.getSponsors().isEmpty()) {

            try {
                Object json = null;
                json = new JSONTokener(article.getSponsors()).nextValue();
                // Sponsors must be a JSON array. Entries lacking imageUrl or link are skipped, and
                // the heading is written when the array is non-empty even if every entry is
                // skipped.
                if (json instanceof JSONArray) {
                    JSONArray sponsorsArray = new JSONArray(article.getSponsors());
                    if (sponsorsArray.length() > 0) {
                        html += "<div class='after-post-sponsor'>";
                        html += " <div class='sub-title'><h2>Sponsors</h2></div>";
                        for (int i = 0; i < sponsorsArray.length(); ++i) {
                            JSONObject sponsor = sponsorsArray.getJSONObject(i);
                            if (sponsor.has("imageUrl") && sponsor.has("link")) {
                                String imageURL = sponsor.getString("imageUrl");
                                html += "<span class='post-sponsor'><a href='" + sponsor.getString("link") + externalParam + "'><img src='" + imageURL + "?w=300&q=75' /></a></span>";
                            }
                        }
                        html += "</div>";
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        html += "<div class='internal-ads-footer' id='internal-ads-footer-" + articleIndex + "'></div>";
        if (article.getCrossPostAttribution() != null && !article.getCrossPostAttribution().isEmpty()) {
            html += "<p>" + article.getCrossPostAttribution() + "</p>";
        }
        html += "</div>";

        if (!BrandedApplication.getContext().isAdsHidden()) {

            // With the other recommendation provider, its script is added only when zergnetId is
            // set and is not -1. Otherwise a Taboola block keyed by articleIndex and the article
            // URL is added.
            if (article.getContentRecommendation() != null && article.getContentRecommendation().equals("zergnet")) {
                if (article.getZergnetId() != null && !article.getZergnetId().equals("-1")) {
                    html += CarbonHelper.generateJavascriptForZergnet();
                }
            } else {
                html += CarbonHelper.generateJavascriptForTaboola(articleIndex, article.getUrl());
            }
            html += CarbonHelper.generateHTMLForDFPAd("bottom", articleIndex, getActivity());
            // Queues, through the page's pbjs and googletag command queues, a
            // refreshSpecificPrebid call for this article's mid and bottom ad slots.
            html += "<script type='text/javascript'>window.pbjs.que.push(function(){ googletag.cmd.push(function() { refreshSpecificPrebid( ['div-dfp-bannerAd-mid-" + articleIndex + "', 'div-dfp-bannerAd-bottom-" + articleIndex + "'] ); }); });</script>";
        }

        // The divider separates this article from the next. None is drawn when there are no
        // follow-on URLs or infinite scroll is off.
        if (nextUrls.size() > 0 && !disableInfiniteScroll) {
            html += "<hr id='articleDivider-" + articleIndex + "' class='articleDivider' />";
        }

        if (article.isNextPostBlogroll()) {
            if (nextUrls.size() > 0) {
                html += CarbonHelper.generateHTMLForNextPostBlogroll(article, initialArticleURL, nextUrls, requireContext());
            }
        }

        html += "</article>";

        return html;
    }

    /**
     * Builds a full-width card with the thumbnail and title of the last follow-on URL, linking to
     * it, and appends it. The link is later caught by shouldOverrideUrlLoading like any other.
     */
    private void addNextArticleHTML() {
        String html = "";
        Uri url = Uri.parse(initialArticleURL);
        if (url.getHost() != null) {
            // Set before addArticleHTML so that no offset is recorded for the card.
            nextArticleLinkAdded = true;
            String carbonPrefix = getResources().getString(R.string.carbon_url_prefix);
            html += "<div class='image-button full-screen'>";
            html += "    <a href='" + carbonPrefix + url.getHost() + nextUrls.get(nextUrls.size() - 1).getUrl() + "'>";
            html += "        <figure style=\"background-image: url('" + nextUrls.get(nextUrls.size() - 1).getThumbnail() + "?w=300&q=75')\"></figure>";
            html += "        <div class='arrow'><div></div></div>";
            html += "        <div class='text'>";
            html += "            <span class='label'>Next Article</span>";
            html += "            <h2>" + nextUrls.get(nextUrls.size() - 1).getTitle() + "</h2>";
            html += "        </div>";
            html += "    </a>";
            html += "</div>";
            addArticleHTML(html);
        }
    }

    /**
     * Solo mode shows the single image URL at once. Otherwise the gallery JSON is fetched from the
     * initial article's host plus urlString, turned into GalleryPhoto entries and shown at
     * pageNumber, full screen when portraitMode is 1.
     */
    private void playGallery(String urlString, final int portraitMode, final int soloMode, final int pageNumber) {
        if (isAdded()) {
            if (soloMode == 1) {
                ArrayList<GalleryPhoto> galleryPhotos = new ArrayList<>();
                String imageURL = CarbonHelper.parseCarbonURL(urlString, getActivity());
                galleryPhotos.add(new GalleryPhoto(imageURL, "", "", "", 0, false));
                GalleryWidgetFragment gallery = new GalleryWidgetFragment();
                Bundle params = new Bundle();
                params.putSerializable("galleryPhotos", galleryPhotos);
                params.putBoolean("fullScreenMode", true);
                params.putBoolean("soloMode", true);
                params.putInt("currentPage", 0);
                gallery.setArguments(params);
                ((MainActivity) getActivity()).changeFragment(gallery);
            } else {
                Uri url = Uri.parse(initialArticleURL);
                if (url.getHost() != null) {
                    String carbonPrefix = getResources().getString(R.string.carbon_url_prefix);
                    urlString = carbonPrefix + url.getHost() + urlString;
                    final Dialog spinner = Utility.LoadingSpinner(getActivity());
                    if (spinner != null) {
                        spinner.show();
                    }
                    BrandedJsonObjectRequest JSONRequest = new BrandedJsonObjectRequest(getActivity(), Request.Method.GET, urlString, null,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    if (isAdded()) {
                                        spinner.dismiss();
                                        try {
                                            System.out.println(response);
                                            if (response.has("gallery")) {
                                                // Only the first gallery in the response is used.
                                                JSONObject gallery = response.getJSONArray("gallery").getJSONObject(0);
                                                if (gallery.has("photo")) {
                                                    JSONArray photos = gallery.getJSONArray("photo");
                                                    ArrayList<GalleryPhoto> galleryPhotos = new ArrayList<>();
                                                    for (int i = 0; i < photos.length(); ++i) {
                                                        JSONObject photo = photos.getJSONObject(i);
                                                        if (photo.has("photo-url")) {
                                                            String imageURL = photo.getString("photo-url");
                                                            String caption = "";
                                                            if (photo.has("photo-excerpt")) {
                                                                caption = photo.getString("photo-excerpt");
                                                            }
                                                            String title = "";
                                                            if (photo.has("photo-title")) {
                                                                title = photo.getString("photo-title");
                                                            }
                                                            String description = "";
                                                            if (photo.has("photo-description")) {
                                                                description = photo.getString("photo-description");
                                                            }
                                                            // Photos count as landscape unless both dimensions
                                                            // are given and the width is smaller than the
                                                            // height. So 800 × 1200 is portrait, and a photo
                                                            // without a height is landscape.
                                                            boolean isLandscape = true;
                                                            GalleryPhoto newPhoto;
                                                            if (photo.has("photo-width")) {
                                                                int width = photo.getInt("photo-width");
                                                                if (photo.has("photo-height")) {
                                                                    int height = photo.getInt("photo-height");
                                                                    if (width < height) {
                                                                        isLandscape = false;
                                                                    }
                                                                }
                                                            }
                                                            imageURL = CarbonHelper.parseCarbonURL(imageURL, getActivity());
                                                            // Each photo keeps its position in the response, so
                                                            // skipped entries leave gaps in the numbering.
                                                            newPhoto = new GalleryPhoto(imageURL, caption, title, description, i, isLandscape);
                                                            galleryPhotos.add(newPhoto);
                                                        }
                                                    }
                                                    GalleryWidgetFragment gallery2 = new GalleryWidgetFragment();
                                                    Bundle params = new Bundle();
                                                    params.putSerializable("galleryPhotos", galleryPhotos);
                                                    if (portraitMode == 1) {
                                                        params.putBoolean("fullScreenMode", true);
                                                    }
                                                    params.putInt("currentPage", pageNumber);
                                                    gallery2.setArguments(params);
                                                    ((MainActivity) getActivity()).changeFragment(gallery2);
                                                }
                                            }
                                        } catch (JSONException error) {
                                            error.printStackTrace();
                                        }
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            VolleyLog.e("Error: ", error.getMessage());
                            if (isAdded() && spinner != null && spinner.isShowing()) {
                                spinner.dismiss();
                            }
                        }
                    });
                    VolleySingleton.getInstance(getActivity()).addToRequestQueue(JSONRequest);
                }
            }
        }
    }

    /**
     * Enforces the poll's vote interval locally, then POSTs the vote and reports the server's
     * message. density is a number of hours between votes; none skips the local check, and 0 means
     * no limit.
     */
    private void voteMediaPoll(final String answerID, final String pollID, final String postID, final String density, final String articleURL) {
        SharedPreferences sharedPrefs = getActivity().getSharedPreferences("com.quarotor.branded", Context.MODE_PRIVATE);

        // The last vote time for this post and poll is stored in milliseconds under the key
        // postID-pollID.
        if (sharedPrefs.contains(postID + "-" + pollID) && density != null && !density.equals("none")) {
            Date lastVoteDate = new Date(sharedPrefs.getLong(postID + "-" + pollID, 0));
            Date nowDate = new Date();
            long lastVoteTimeStamp = lastVoteDate.getTime() / 1000;
            long nowTimeStamp = nowDate.getTime() / 1000;
            long diff = nowTimeStamp - lastVoteTimeStamp;
            System.out.println("Last vote date: " + lastVoteDate);
            System.out.println("Density: " + density);
            System.out.println("Time since last voted: " + diff);
            if (Integer.parseInt(density) != 0) {
                // Example: density 24 and a vote 3600 seconds ago give 86400 allowed seconds. 3600
                // ≤ 86400, so the dialog reports (86400 − 3600) / 60 = 1380 minutes and no request
                // is sent.
                long densitySeconds = Integer.parseInt(density) * 60 * 60;
                if (diff <= densitySeconds) {
                    int densityMinutes = (int) ((densitySeconds - diff) / 60);
                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                    alertDialog.setTitle("Error");
                    String message = "You already voted. You may vote again in: " + densityMinutes + " minutes";
                    alertDialog.setMessage(message);
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                    return;
                }
            }
        }

        final Dialog spinner = Utility.LoadingSpinner(getActivity());
        if (spinner != null) {
            spinner.show();
        }
        HashMap<String, String> keyValuePairs = new HashMap<String, String>();
        keyValuePairs.put("action", "media_poll_vote");
        keyValuePairs.put("poll_id", pollID);
        keyValuePairs.put("post_id", postID);
        keyValuePairs.put("answer_id", answerID);
        // The vote uses a new request queue instead of the shared singleton queue.
        RequestQueue queue = Volley.newRequestQueue(getActivity());
        Uri url = Uri.parse(articleURL);
        if (url.getHost() != null) {
            String carbonPrefix = getResources().getString(R.string.carbon_url_prefix);
            // The endpoint uses the host of the poll's own article URL, so a poll in an appended
            // article votes against its own site.
            String articlePage = carbonPrefix + url.getHost() + mediaPollURL;
            JSONObject JSONObject = new JSONObject(keyValuePairs);
            BrandedJsonObjectRequest jsObjRequest = new BrandedJsonObjectRequest(getActivity(), Request.Method.POST, articlePage, JSONObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (isAdded()) {
                                if (spinner != null && spinner.isShowing()) {
                                    spinner.dismiss();
                                }
                                try {
                                    String message = "";
                                    if (response.has("message")) {
                                        message = response.getString("message");
                                    }
                                    String title = "Success";
                                    // A response containing failed is never recorded. With failed
                                    // 1 the title becomes Error; with any other value it stays
                                    // Success. In both cases no time is stored.
                                    if (response.has("failed")) {
                                        int failed = response.getInt("failed");
                                        if (failed == 1) {
                                            title = "Error";
                                        }
                                    } else {
                                        // Only responses without failed add the wait in hours to
                                        // the message and store the vote time that the next vote
                                        // is checked against.
                                        if (!density.equals("none")) {
                                            if (Integer.parseInt(density) != 0) {
                                                message += " You may vote again again in: " + Integer.parseInt(density) + " hour(s)";
                                            }
                                        }
                                        SharedPreferences.Editor editor = sharedPrefs.edit();
                                        editor.putLong(postID + "-" + pollID, new Date().getTime());
                                        editor.apply();
                                    }
                                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                    alertDialog.setTitle(title);
                                    alertDialog.setMessage(message);
                                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    alertDialog.show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("DataMap", "Error: " + error.getMessage());
                    if (isAdded()) {
                        if (spinner != null && spinner.isShowing()) {
                            spinner.dismiss();
                        }
                    }
                }
            }) {
                // Sends no-cache and a JSON content type with the POST.
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("Cache-Control", "no-cache");
                    params.put("Content-Type", "application/json; charset=utf-8");
                    return params;
                }
            };
            queue.add(jsObjRequest);
        }
    }

    /**
     * Hands the image URL to PanoActivity as the imageURL extra.
     */
    private void openPano(String imageURL) {
        Intent intent = new Intent(getActivity(), PanoActivity.class);
        intent.putExtra("imageURL", imageURL);
        getActivity().startActivity(intent);
    }

    /**
     * Shares the article in view, or the first one if none has been scrolled to, and logs a share
     * event. With no articles it does nothing.
     */
    private void share() {
        if (currentArticleIndex < articles.size() && articles.size() > 0) {

            if (currentArticleIndex == -1) {
                currentArticleIndex = 0;
            }

            Article article = articles.get(currentArticleIndex);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "article");
            // Truncated to 97 characters, which keeps it under Firebase's 100-character limit for
            // parameter values.
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Utility.truncate(article.getUrl(), 97));
            FirebaseAnalytics.getInstance(getActivity()).logEvent(FirebaseAnalytics.Event.SHARE, bundle);
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "Check out: " + article.getUrl();
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
        }
    }

    /**
     * Toggles the current article between saved and unsaved. Users who are not valid are sent to
     * account creation. Saving writes a UserSavedArticle object to Parse; once that succeeds,
     * saved articles are reloaded into Realm so isArticleSaved and the icon pick up the change.
     */
    private void saveArticle() {

        if (currentArticleIndex < articles.size() && articles.size() > 0) {

            if (currentArticleIndex == -1) {
                currentArticleIndex = 0;
            }

            final Article article = articles.get(currentArticleIndex);
            ParseUser currentUser = ParseUser.getCurrentUser();

            if (!Utility.isValidUser()) {

                AccountCreateFragment account = new AccountCreateFragment();
                ((MainActivity) getActivity()).changeFragment(account);

            } else {

                if (!isArticleSaved()) {

                    // The toast and icon change at once, before the save has completed. A failed
                    // save only prints its message.
                    Toast.makeText(getActivity(), getString(R.string.article_saved), Toast.LENGTH_SHORT).show();

                    saveArticleButton.setImageResource(R.drawable.fave_icon_saved);

                    ParseObject userSavedArticle = new ParseObject("UserSavedArticle");
                    if (article.getDate() != null) {
                        userSavedArticle.put("date", article.getDate());
                    }
                    userSavedArticle.put("dateGMT", new Date(article.getDateGMT()));
                    if (article.getTitle() != null) {
                        userSavedArticle.put("title", article.getTitle());
                    }
                    if (article.getUrl() != null) {
                        userSavedArticle.put("url", article.getUrl());
                    }
                    userSavedArticle.put("articleId", article.getId());
                    if (article.getPodContent() != null) {
                        userSavedArticle.put("podContent", article.getPodContent());
                    }
                    if (article.getPodHeader() != null) {
                        userSavedArticle.put("podHeader", article.getPodHeader());
                    }
                    if (article.getPodHeaderType() != null) {
                        userSavedArticle.put("podHeaderType", article.getPodHeaderType());
                    }
                    if (article.getThumbnail() != null) {
                        userSavedArticle.put("thumbnail", article.getThumbnail());
                    }
                    if (article.getCaption() != null) {
                        userSavedArticle.put("caption", article.getCaption());
                    }
                    // The row is linked to the user object and, when available, to the email
                    // address; deleteArticle's queries match on both.
                    userSavedArticle.put("user", currentUser);
                    if (currentUser.getString("emailAddress") != null) {
                        userSavedArticle.put("emailAddress", currentUser.getString("emailAddress"));
                    }
                    if (article.getDfpAdSettings() != null) {
                        userSavedArticle.put("dfpAdSettings", article.getDfpAdSettings());
                    }
                    if (article.getZergnetId() != null) {
                        userSavedArticle.put("zergnetId", article.getZergnetId());
                    }
                    if (article.getCrossPostAttribution() != null) {
                        userSavedArticle.put("crossPostAttribution", article.getCrossPostAttribution());
                    }
                    if (article.getSponsors() != null) {
                        userSavedArticle.put("sponsors", article.getSponsors());
                    }
                    if (article.getPodFooter() != null) {
                        userSavedArticle.put("podFooter", article.getPodFooter());
                    }
                    if (article.getFacebookAppId() != null) {
                        userSavedArticle.put("facebookAppId", article.getFacebookAppId());
                    }
                    if (article.getAuthors() != null) {
                        userSavedArticle.put("authors", article.getAuthors());
                    }
                    userSavedArticle.put("disableInfiniteScroll", article.isDisableInfiniteScroll());
                    userSavedArticle.put("disableInArticleAdApp", article.isDisableInArticleAdApp());
                    userSavedArticle.put("galleryPreviewMode", article.isGalleryPreviewMode());

                    userSavedArticle.saveInBackground(new SaveCallback() {
                        @Override
                        public void done(com.parse.ParseException e) {
                            if (e == null) {
                                if (isAdded()) {
                                    // Runs only while the fragment is attached, and checks again
                                    // when the reload finishes before touching the button or
                                    // logging.
                                    SavedArticle.downloadAndImportSavedArticles(new OnSavedArticlesDownloadCompleteListener() {
                                        @Override
                                        public void onSavedArticlesDownloadComplete() {
                                            if (isAdded()) {
                                                updateSaveArticleButton();
                                                Bundle bundle = new Bundle();
                                                bundle.putString("label", Utility.truncate(article.getUrl(), 97));
                                                FirebaseAnalytics.getInstance(getActivity()).logEvent("article_saved", bundle);
                                            }
                                        }
                                    });
                                }
                            } else {
                                System.out.println(e.getMessage());
                            }
                        }
                    });
                } else {
                    // An article that is already saved is removed instead.
                    deleteArticle(article);
                }
            }
        }
    }

    /**
     * Removes every UserSavedArticle row with this URL that the current user owns or that is
     * stored under their email, then reloads saved articles into Realm after each delete. The icon
     * and toast change first, and the queries run only when the user has an email address.
     */
    private void deleteArticle(Article article) {
        Toast.makeText(getActivity(), getString(R.string.article_unsaved), Toast.LENGTH_SHORT).show();
        saveArticleButton.setImageResource(R.drawable.fave_icon);
        ParseUser currentUser = ParseUser.getCurrentUser();
        if (currentUser != null) {
            if (currentUser.getString("emailAddress") != null) {
                ParseQuery<ParseObject> articleQuery1 = ParseQuery.getQuery("UserSavedArticle");
                articleQuery1.whereEqualTo("user", currentUser);
                articleQuery1.whereEqualTo("url", article.getUrl());
                ParseQuery<ParseObject> articleQuery2 = ParseQuery.getQuery("UserSavedArticle");
                articleQuery2.whereEqualTo("emailAddress", currentUser.getString("emailAddress"));
                articleQuery2.whereEqualTo("url", article.getUrl());
                List<ParseQuery<ParseObject>> queries = new ArrayList<ParseQuery<ParseObject>>();
                queries.add(articleQuery1);
                queries.add(articleQuery2);
                // One or-query covers both rows linked by user and rows matched by email.
                ParseQuery.or(queries).findInBackground((objects, e) -> {
                    if (e == null) {
                        //Deletes the fetched saved articles from the database
                        for (ParseObject nextMessage : objects) {
                            nextMessage.deleteInBackground(e1 -> SavedArticle.downloadAndImportSavedArticles(() -> {
                            }));
                        }
                    }
                });
            }
        }
    }

    /**
     * Checks the local Realm copy of saved articles against the URL of the article in view, or the
     * initial URL before any article is current. It does not ask Parse.
     */
    private boolean isArticleSaved() {
        String url = initialArticleURL;
        if (currentArticleIndex >= 0 && currentArticleIndex < articles.size()) {
            Article article = articles.get(currentArticleIndex);
            url = article.getUrl();
        }
        RealmResults<SavedArticle> savedArticles = realm.where(SavedArticle.class).equalTo("url", url).findAll();
        return savedArticles.size() > 0;
    }

    /**
     * Shows the filled icon when isArticleSaved finds a matching row.
     */
    private void updateSaveArticleButton() {
        if (isArticleSaved()) {
            saveArticleButton.setImageResource(R.drawable.fave_icon_saved);
        } else {
            saveArticleButton.setImageResource(R.drawable.fave_icon);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Leaves full-screen video when the screen stops, so the custom view does not stay attached.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mCustomView != null && mWebChromeClient != null) {
            mWebChromeClient.onHideCustomView();
        }
    }

    /**
     * Pauses the WebView and unregisters the ad-free receiver. An unregister failure is printed
     * and ignored.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (webView != null) {
            webView.onPause();
        }
        try {
            if (adFreeStateReceiver != null) {
                getActivity().unregisterReceiver(adFreeStateReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
    }

    /**
     * Drops the cached view so a later creation would build a new one, and closes the Realm opened
     * in onAttach. No Realm work may run after this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        parentView = null;
        realm.close();
    }

    /**
     * Only results for REQUEST_SELECT_FILE are handled. The parsed result, which is null when the
     * user cancels, goes back to the page and the callback is cleared.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_SELECT_FILE) {
            if (uploadMessage == null) {
                return;
            }
            uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            uploadMessage = null;
        }
    }

    /**
     * Adds file upload and full-screen video support to the WebView.
     */
    private class MyWebChromeClient extends WebChromeClient {
        FrameLayout.LayoutParams LayoutParameters = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        @SuppressWarnings("unused")
        protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"),
                    FILECHOOSER_RESULTCODE);
        }

        /**
         * Any callback still waiting is answered with null first, since a new chooser replaces it.
         * If no activity can handle the chooser intent, the callback is dropped and false is
         * returned so WebView cancels the request.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg,
                                         FileChooserParams fileChooserParams) {

            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }

            uploadMessage = uploadMsg;


            Intent intent = fileChooserParams.createIntent();
            try {
                startActivityForResult(intent, REQUEST_SELECT_FILE);
            } catch (ActivityNotFoundException e) {
                uploadMessage = null;
                Toast.makeText(getActivity().getApplicationContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                return false;
            }
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
        }

        protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        }

        /**
         * Shows a full-screen view, such as video, in a black container over the content. A second
         * request while one is showing is refused by calling its callback straight away.
         */
        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }

            mContentView = (RelativeLayout) parentView.findViewById(R.id.contentView);
            mCustomViewContainer = new FrameLayout(getActivity());
            mCustomViewContainer.setLayoutParams(LayoutParameters);
            mCustomViewContainer.setBackgroundResource(android.R.color.black);
            view.setLayoutParams(LayoutParameters);
            mCustomViewContainer.addView(view);
            mCustomView = view;
            mCustomViewCallback = callback;
            mCustomViewContainer.setVisibility(View.VISIBLE);
            mContentView.addView(mCustomViewContainer);
        }

        /**
         * Reverses onShowCustomView and tells WebView the view is gone. It does nothing when no
         * view is shown, so onStop can call it at any time.
         */
        @Override
        public void onHideCustomView() {

            if (mCustomView == null) {
                return;
            }

            // Hide the custom view.
            mCustomView.setVisibility(View.GONE);
            // Remove the custom view from its container.
            mCustomViewContainer.removeView(mCustomView);
            mCustomView = null;
            mCustomViewContainer.setVisibility(View.GONE);
            mCustomViewCallback.onCustomViewHidden();
            // Show the content view.
            mContentView.removeView(mCustomViewContainer);
        }
    }

    // An instance of this class will be registered as a JavaScript interface
    public class WebAppInterface {
        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        WebAppInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void launchPodcastPlayer(final String json) {
            if (isAdded() && getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("ROBIN JSON: " + json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.has("playlistId") && jsonObject.has("itemId")) {
                                String deepLink = "app://podcasts/?playlistId=" + jsonObject.getString("playlistId") + "&itemId=" + jsonObject.getString("itemId");
                                Utility.deepLink(deepLink, "", (MainActivity) getActivity(), realm);
                            }
                        } catch (Throwable tx) {
                            tx.printStackTrace();
                        }
                    }
                });
            }
        }

        /**
         * Passes user details from the sweeps widget to saveSweepsUserInfo, which asks before
         * storing them.
         */
        @JavascriptInterface
        public void updateUserInfo(final String json) {
            if (isAdded() && getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("ROBIN JSON: " + json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            saveSweepsUserInfo(jsonObject);
                        } catch (Throwable tx) {
                            tx.printStackTrace();
                        }
                    }
                });
            }
        }


        /**
         * Hides the anchored ad while an embedded video reports that it is playing, and shows it
         * again otherwise.
         */
        @JavascriptInterface
        public void youtubePlayerStatusChanged(final String json) {
            if (isAdded() && getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("ROBIN JSON: " + json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.has("playing")) {
                                if (jsonObject.getBoolean("playing")) {
                                    anchoredUnitView.setVisibility(View.GONE);
                                } else {
                                    anchoredUnitView.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Throwable tx) {
                            tx.printStackTrace();
                        }
                    }
                });
            }
        }

        /**
         * Writes the message field of the page's JSON to DebugLog.
         */
        @JavascriptInterface
        public void debugLog(final String json) {
            if (isAdded() && getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("ROBIN JSON: " + json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.has("message")) {
                                String message = jsonObject.getString("message");
                                System.out.println("DEBUG LOG: " + message);
                                DebugLog.log(getActivity(), message);
                            }
                        } catch (Throwable tx) {
                            tx.printStackTrace();
                        }
                    }
                });
            }
        }

        /**
         * Reports a blogroll click from the page for analytics.
         */
        @JavascriptInterface
        public void trackAfterPostBlogroll(final String json) {
            if (isAdded() && getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("ROBIN JSON: " + json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            trackAfterPostBlogrollClick(jsonObject);
                        } catch (Throwable tx) {
                            tx.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns true when any field the widget sent differs, ignoring case, from the user's stored
     * value, or is missing on the user; it always returns true for users who are not valid. A
     * stored Ann against a sent ann is unchanged, while a sent phone with none stored is a change.
     * A stored null value never counts as changed.
     */
    private boolean sweepsUserInfoChanged(JSONObject userInfoJSONObject) {
        boolean changed = false;

        if (Utility.isValidUser()) {
            ParseUser currentUser = ParseUser.getCurrentUser();
            if (currentUser != null) {
                try {
                    if (userInfoJSONObject.has("name")) {
                        if (currentUser.has("name")) {
                            String currentUserName = currentUser.getString("name");
                            if (currentUserName != null && !currentUserName.toLowerCase().equals(userInfoJSONObject.getString("name").toLowerCase())) {
                                changed = true;
                            }
                        } else {
                            changed = true;
                        }
                    }
                    if (userInfoJSONObject.has("email")) {
                        if (currentUser.has("emailAddress")) {
                            String currentUserEmail = currentUser.getString("emailAddress");
                            if (currentUserEmail != null && !currentUserEmail.toLowerCase().equals(userInfoJSONObject.getString("email").toLowerCase())) {
                                changed = true;
                            }
                        } else {
                            changed = true;
                        }
                    }
                    if (userInfoJSONObject.has("phone")) {
                        if (currentUser.has("phone")) {
                            String currentUserPhone = currentUser.getString("phone");
                            if (currentUserPhone != null && !currentUserPhone.toLowerCase().equals(userInfoJSONObject.getString("phone").toLowerCase())) {
                                changed = true;
                            }
                        } else {
                            changed = true;
                        }
                    }
                    if (userInfoJSONObject.has("zipcode")) {
                        if (currentUser.has("zip")) {
                            String currentUserZip = currentUser.getString("zip");
                            if (currentUserZip != null && !currentUserZip.toLowerCase().equals(userInfoJSONObject.getString("zipcode").toLowerCase())) {
                                changed = true;
                            }
                        } else {
                            changed = true;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            changed = true;
        }
        return changed;
    }

    /**
     * Asks before copying sweeps details to the Parse user, and does nothing when no field
     * changed. Yes writes them to the current valid user, or logs in anonymously and writes to
     * that user; the user is then saved in the background and the data copied to the installation.
     */
    private void saveSweepsUserInfo(final JSONObject userInfoJSONObject) {
        if (isAdded() && userInfoJSONObject != null && sweepsUserInfoChanged(userInfoJSONObject)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.sweeps_user_info))
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();

                            if (Utility.isValidUser()) {
                                ParseUser currentUser = ParseUser.getCurrentUser();
                                if (currentUser != null) {
                                    try {
                                        if (userInfoJSONObject.has("name")) {
                                            currentUser.put("name", userInfoJSONObject.getString("name"));
                                        }
                                        if (userInfoJSONObject.has("email")) {
                                            currentUser.put("emailAddress", userInfoJSONObject.getString("email"));
                                        }
                                        if (userInfoJSONObject.has("phone")) {
                                            currentUser.put("phone", userInfoJSONObject.getString("phone"));
                                        }
                                        if (userInfoJSONObject.has("zipcode")) {
                                            currentUser.put("zip", userInfoJSONObject.getString("zipcode"));
                                        }
                                        currentUser.saveInBackground();
                                        BrandedApplication brandedApplication = BrandedApplication.getContext();
                                        brandedApplication.saveUserDataToInstallation();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                ParseAnonymousUtils.logIn(new LogInCallback() {
                                    @Override
                                    public void done(ParseUser user, com.parse.ParseException e) {
                                        if (user != null) {
                                            try {
                                                if (userInfoJSONObject.has("name")) {
                                                    user.put("name", userInfoJSONObject.getString("name"));
                                                }
                                                if (userInfoJSONObject.has("email")) {
                                                    user.put("emailAddress", userInfoJSONObject.getString("email"));
                                                }
                                                if (userInfoJSONObject.has("phone")) {
                                                    user.put("phone", userInfoJSONObject.getString("phone"));
                                                }
                                                if (userInfoJSONObject.has("zipcode")) {
                                                    user.put("zip", userInfoJSONObject.getString("zipcode"));
                                                }
                                                user.saveInBackground();
                                                BrandedApplication brandedApplication = BrandedApplication.getContext();
                                                brandedApplication.saveUserDataToInstallation();
                                            } catch (JSONException e2) {
                                                e2.printStackTrace();
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            builder.create().show();
        }
    }

    /**
     * Needs itemTitle, itemUrl and itemPosition. Logs a blogroll click for the article in view and
     * sets originName, so the next deep link is attributed to the blogroll.
     */
    private void trackAfterPostBlogrollClick(JSONObject jsonObject) {
        String itemTitle = "";
        String itemURL = "";
        String itemPosition = "";

        if (jsonObject.has("itemTitle") && jsonObject.has("itemUrl") && jsonObject.has("itemPosition")) {
            try {
                itemTitle = jsonObject.getString("itemTitle");
                itemURL = jsonObject.getString("itemUrl");
                itemPosition = jsonObject.getString("itemPosition");

                Article article = articles.get(currentArticleIndex);
                Analytics.getInstance(getActivity()).trackFirebaseBlogrollEvent(Analytics.BlogrollAction.CLICK, Analytics.getInstance(getActivity()).getArticleUrl(article), getActivity(), itemTitle, itemURL, itemPosition);
                originName = "blogroll";
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void updateJavascriptPathsForRelease() {
    }

    /**
     * Restricts touch gestures to vertical scrolling.
     */
    public class WebViewTouchListener implements View.OnTouchListener {
        private float downX;
        @Override
        public boolean onTouch(View webView, MotionEvent ev) {
            int pointers = ev.getPointerCount();

            // Events with two or more pointers are consumed here, so the WebView never sees pinch
            // gestures.
            if(pointers > 1){
                return true;
            }

            switch(ev.getAction()){
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_MOVE:
                    // Move, up and cancel events are given the x where the finger went down, which
                    // removes horizontal motion while keeping vertical motion.
                    ev.setLocation(downX, ev.getY());
                    break;
            }

            // Returns false so the WebView still handles the adjusted single-pointer events.
            return false;
        }
    }
}
