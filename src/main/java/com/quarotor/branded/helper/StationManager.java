/*
 * Keeps a local Realm copy of the station catalog and answers app and Android Auto queries from
 * it. downloadData uses a SharedPreferences timestamp, connectivity and whether stations exist to
 * decide whether to fetch the remote XML feed. On success the response is converted to JSON and
 * parseStationData replaces every Station row in one transaction. Favorites, the current stream
 * (one StreamingPlayer row) and ad site info live in separate Realm tables; getStationUrl and
 * getRecentStation recover the station by pulling the mount id that saveStreamUrl embedded in the
 * stream URL. Most methods open and close their own default Realm, but
 * generateAndroidAutoStationItems queries the realm its caller passes in.
 */
package com.quarotor.branded.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;

import androidx.media.MediaBrowserServiceCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.quarotor.branded.BrandedApplication;
import com.quarotor.branded.R;
import com.quarotor.branded.model.CompletionHandler;
import com.quarotor.branded.model.FavoriteStation;
import com.quarotor.branded.model.SiteInfo;
import com.quarotor.branded.model.Station;
import com.quarotor.branded.model.StreamingPlayer;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StationManager {

    /**
     * Preference key under which the time of the last download attempt is stored, as epoch
     * milliseconds.
     */
    public static final String stationDataString = "stationData";
    /**
     * 21600 seconds is six hours; inside that window downloadData skips the fetch as long as
     * stations are already stored.
     */
    public static final int contentCacheTimeInSeconds = 21600;
    public static final String stationDataUrl = "https://mobile.stations.example/api2/?device=ios";
    public static final double maxStationDistance = 40234.0; // 25 Miles


    public enum DisplayMode {
        market,
        genre,
        detail,
        favorite,
        near,
    }

    /**
     * True when at least one FavoriteStation row has exactly this mount id. The finally block
     * closes the realm on both return paths, and refresh makes the query see writes committed
     * elsewhere.
     */
    public static boolean isFavorite(String mountId) {
        Realm realm = Realm.getDefaultInstance();
        realm.refresh();
        try {
            RealmResults<FavoriteStation> favorites = realm.where(FavoriteStation.class).equalTo("mountId", mountId).findAll();
            if (favorites.size() > 0) {
                return true;
            }
        } finally {
            realm.close();
        }
        return false;
    }

    public static void favoriteStation(Station station, String pageName) {
        Realm realm = Realm.getDefaultInstance();
        realm.refresh();
        try {
            // The local is true when the station is not yet a favorite, so it holds the state
            // after the toggle, and that new state is what analytics receives. isFavorite opens
            // and closes its own instance, finishing its read before the write transaction here
            // begins.
            boolean isFavorite = !isFavorite(station.getMountId());
            if (!isFavorite) {
                realm.beginTransaction();
                // Removing every row with this mount id also clears any duplicates in one step.
                RealmResults<FavoriteStation> favorites = realm.where(FavoriteStation.class).equalTo("mountId", station.getMountId()).findAll();
                favorites.deleteAllFromRealm();
                realm.commitTransaction();
            } else {
                realm.beginTransaction();
                // A favorite row holds only the mount id; stations are joined to it by that id, so
                // it survives catalog reloads.
                FavoriteStation favoriteStation = realm.createObject(FavoriteStation.class);
                favoriteStation.setMountId(station.getMountId());
                realm.commitTransaction();
            }
            // Analytics is reported only after the commit succeeded.
            Analytics analytics = Analytics.getInstance(BrandedApplication.getContext());
            analytics.trackFirebaseRadiopupFavoriteEvent(isFavorite, station, pageName, BrandedApplication.getContext());
        } finally {
            realm.close();
        }
    }

    /**
     * With a null activity nothing happens and neither callback fires. Without force, a fetch runs
     * only when online and either no timestamp is stored, more than six hours have passed, or the
     * Station table is empty; otherwise onFailure is called synchronously. With force the request
     * is sent even when offline.
     */
    public static void downloadData(Activity activity, boolean force, final CompletionHandler completionHandler) {
        if (activity != null) {
            Realm realm = Realm.getDefaultInstance();
            realm.refresh();
            boolean downloadData = true;
            SharedPreferences prefs = activity.getSharedPreferences("com.quarotor.branded", Context.MODE_PRIVATE);
            if (Utility.isOnline(activity)) {
                if (prefs.contains(stationDataString)) {
                    // 1. User has no connectivity on first launch, havent wrote db in realm
                    Date savedDate = new Date(prefs.getLong(stationDataString, 0));
                    Date currentDate = new Date();
                    // abs makes a saved time in the future count as elapsed as well. For example,
                    // saved 1,000,000 ms and now 22,601,000 ms give 21,601 seconds, just over the
                    // limit, so the download goes ahead.
                    long diff = Math.abs(savedDate.getTime() - currentDate.getTime());
                    long seconds = (diff / 1000);
                    // Nothing to do here: downloadData stays true and the fetch proceeds.
                    if (seconds > contentCacheTimeInSeconds) {
                        // Over contentCacheTimeInSeconds seconds have passed
                    } else {
                        // Less than contentCacheTimeInSeconds seconds have passed
                        if (realm.where(Station.class).findAll().size() != 0) {   // checking possibility of 1.
                            downloadData = false;
                        }
                    }
                }
            } else {
                // Offline means no fetch unless force is set.
                downloadData = false;
            }
            // The realm is closed before the request because the response arrives later and
            // parseStationData opens its own instance.
            realm.close();
            if (!downloadData && !force) {
                // onFailure covers both an up-to-date cache and being offline; the callback
                // carries no reason.
                completionHandler.onFailure();
                return;
            }

            // Save timestamp to system preferences
            SharedPreferences.Editor editor = prefs.edit();
            // The timestamp is written before the request, so even a failed request starts a new
            // six-hour window; a later non-forced call inside it fetches only if the Station table
            // is empty.
            editor.putLong(stationDataString, new Date().getTime());
            editor.apply();
            // Make the request
            StringRequest stringRequest = new StringRequest(Request.Method.GET, StationManager.stationDataUrl,
                    response -> {
                        // Volley delivers this listener on the main thread, so the XML conversion
                        // and the Realm write run there.
                        XmlToJson xmlToJson = new XmlToJson.Builder(response).build();
                        JSONObject stationData = xmlToJson.toJson();
                        StationManager.parseStationData(stationData);
                        completionHandler.onSuccess();
                    }, error -> {
                        VolleyLog.e("Error: ", error.getMessage());
                        completionHandler.onFailure();
                    });
            // A new request queue is built on the application context for every call.
            RequestQueue queue = Volley.newRequestQueue(BrandedApplication.getContext());
            queue.add(stringRequest);
        }
    }

    /**
     * Expects the XML-derived shape StationList, then Station. A null object or a missing
     * StationList or Station key leaves the stored rows untouched. Otherwise all stations are
     * replaced in one transaction, and a JSONException cancels it so the previous rows remain.
     */
    public static void parseStationData(JSONObject jsonObject) {
        Realm realm = Realm.getDefaultInstance();
        realm.refresh();
        try {
            if (jsonObject != null && jsonObject.has("StationList")) {
                JSONObject stationList = jsonObject.getJSONObject("StationList");
                if (stationList.has("Station")) {
                    // XmlToJson yields an object rather than an array when the XML holds a single
                    // Station element, so that case is wrapped in a one-element array.
                    JSONArray stationArray = stationList.optJSONArray("Station");
                    if (stationArray == null) {
                        stationArray = new JSONArray();
                        stationArray.put(stationList.getJSONObject("Station"));
                    }
                    realm.beginTransaction();
                    RealmResults<Station> stations = realm.where(Station.class).findAll();
                    // Deleting inside the same transaction as the inserts means readers see either
                    // the old catalog or the new one, never an empty table in between.
                    stations.deleteAllFromRealm();
                    for (int x = 0; x < stationArray.length(); x++) {
                        // The row is created before its fields are read; if a later lookup throws,
                        // cancelling the transaction drops it along with the rest.
                        Station realmStation = realm.createObject(Station.class);
                        JSONObject stationObject = stationArray.getJSONObject(x);
                        String market = "";
                        if (stationObject.has("market")) {
                            market = stationObject.getString("market");
                            market = market.trim();
                            // Only the first character is upper-cased after trimming, e.g. "
                            // austin " becomes "Austin"; an empty market stays empty.
                            StringBuilder sb = new StringBuilder(market);
                            if (sb.length() > 0) {
                                sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
                            }
                            realmStation.setMarket(sb.toString());
                        }
                        if (stationObject.has("mountID")) {
                            realmStation.setMountId(stationObject.getString("mountID").trim());
                        }
                        if (stationObject.has("stationID")) {
                            realmStation.setStationId(stationObject.getString("stationID").trim());
                        }
                        if (stationObject.has("stationName")) {
                            realmStation.setStationName(stationObject.getString("stationName").trim());
                        }
                        if (stationObject.has("stationTagline")) {
                            realmStation.setStationTagline(stationObject.getString("stationTagline").trim());
                        }
                        if (stationObject.has("stationURL")) {
                            realmStation.setStationUrl(stationObject.getString("stationURL").trim());
                        }
                        if (stationObject.has("stationImgMedium")) {
                            // The feed gives a relative image path, which is stored as a full URL
                            // by prefixing a fixed media host.
                            realmStation.setStationLogo("https://media.stations.example/iPhone/" + stationObject.getString("stationImgMedium").trim());
                        }
                        if (stationObject.has("stationSearchData")) {
                            JSONObject subObject = stationObject.getJSONObject("stationSearchData");
                            if (subObject.has("location")) {
                                realmStation.setZip(subObject.getString("location").trim());
                            }
                            if (subObject.has("city")) {
                                realmStation.setCity(subObject.getString("city").trim());
                            }
                            if (subObject.has("latitude")) {
                                // Coordinates arrive as text and are parsed to doubles.
                                realmStation.setLat(Double.parseDouble(subObject.getString("latitude").trim()));
                            }
                            if (subObject.has("longitude")) {
                                realmStation.setLon(Double.parseDouble(subObject.getString("longitude").trim()));
                            }
                            if (subObject.has("genres")) {
                                JSONObject genresObject = subObject.getJSONObject("genres");
                                if (genresObject.has("genre")) {
                                    // The genre element comes back as an array when repeated, as a
                                    // plain string, or as an object whose text sits under content;
                                    // each shape is handled below.
                                    Object object = genresObject.get("genre");
                                    if (object instanceof JSONArray) {
                                        // multiple genres
                                        ArrayList<String> genres = new ArrayList<>();
                                        for (int i = 0; i < ((JSONArray) object).length(); i++) {
                                            JSONObject genreObject = ((JSONArray) object).getJSONObject(i);
                                            if (genreObject.has("content")) {
                                                genres.add(genreObject.getString("content").trim());
                                            }
                                        }
                                        // Joined with commas and no spaces, e.g. Rock and Popular
                                        // Stations become "Rock,Popular Stations"; getGenres and
                                        // the Android Auto genre query rely on this format.
                                        realmStation.setGenre(String.join(",", genres));
                                    } else if (object instanceof String) {
                                        realmStation.setGenre(object.toString().trim());
                                    } else if (object instanceof JSONObject) {
                                        if (((JSONObject) object).has("content")) {
                                            realmStation.setGenre(((JSONObject) object).getString("content").trim());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    realm.commitTransaction();
                }
            }

        } catch (JSONException e) {
            // The exception may be thrown before beginTransaction (for example when StationList is
            // not an object), so cancel only when a transaction is open.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            VolleyLog.e("Error: ", e.getMessage());
        }
        realm.close();
    }

    /**
     * Stations whose genre contains "Popular Stations" in any letter case, ordered by tagline.
     * They are copied out so the list stays usable after the realm closes.
     */
    public static List<Station> getWidgetStationData() {
        Realm realm = Realm.getDefaultInstance();
        realm.refresh();

        try {
            RealmResults<Station> massataged = realm.where(Station.class).sort("stationTagline", Sort.ASCENDING).contains("genre", "Popular Stations", Case.INSENSITIVE).findAll();
            return realm.copyFromRealm(massataged);
        } finally {
            realm.close();
        }
    }

    public static String getStationUrl() {
        Realm realm = Realm.getDefaultInstance();
        realm.refresh();

        String result = "";
        try {
            StreamingPlayer streamingPlayer = realm.where(StreamingPlayer.class).findFirst();
            if (streamingPlayer != null) {
                String radioStreamURL = streamingPlayer.getHlsUrl();
                // The lazy group stops at the first "aac" after the prefix. saveStreamUrl writes
                // the lower-cased mount id followed by "aac-hlsc3", so id WXYZ yields the group
                // "wxyz", which the case-insensitive query below matches back.
                Pattern pattern = Pattern.compile("townsquare-(.*?)aac");
                Matcher matcher = pattern.matcher(radioStreamURL);

                while (matcher.find()) {
                    String matchedWord = matcher.group(1);
                    if (matchedWord != null) {
                        // contains matches any mount id that includes the extracted text, and
                        // findFirst takes the first such row; the loop tries each match until one
                        // resolves.
                        Station station = realm.where(Station.class).contains("mountId", matchedWord, Case.INSENSITIVE).findFirst();
                        if (station != null) {
                            result = station.getStationUrl();
                            // startsWith("http") also accepts https URLs, leaving them unchanged.
                            if (!result.startsWith("http")) {
                                result = "https://" + result;
                            }
                            break;
                        }
                    }
                }
            }
        } finally {
            realm.close();
        }
        return result;
    }

    /**
     * Same stream-to-station lookup as getStationUrl, but returns a detached copy of the station,
     * or null when nothing matches.
     */
    public static Station getRecentStation() {
        Realm realm = Realm.getDefaultInstance();
        realm.refresh();

        try {
            StreamingPlayer streamingPlayer = realm.where(StreamingPlayer.class).findFirst();
            if (streamingPlayer != null) {
                String radioStreamURL = streamingPlayer.getHlsUrl();
                Pattern pattern = Pattern.compile("townsquare-(.*?)aac");
                Matcher matcher = pattern.matcher(radioStreamURL);
                while (matcher.find()) {
                    String matchedWord = matcher.group(1);
                    if (matchedWord != null) {
                        Station station = realm.where(Station.class).contains("mountId", matchedWord, Case.INSENSITIVE).findFirst();
                        if (station != null) {
                           return realm.copyFromRealm(station);
                        }
                    }
                }
            }
        } finally {
            realm.close();
        }
        return null;
    }

    /**
     * Matching is a case-insensitive substring test on mountId, not equality; the result is a
     * detached copy or null.
     */
    public static Station getStation(String mountId) {
        Realm realm = Realm.getDefaultInstance();
        realm.refresh();
        try {
            Station station = realm.where(Station.class).contains("mountId", mountId, Case.INSENSITIVE).findFirst();
            if (station != null) {
                return realm.copyFromRealm(station);
            }
        } finally {
            realm.close();
        }
        return null;
    }

    /**
     * Builds the HLS manifest from the lower-cased argument plus a source query picked by a
     * Utility flag. Deleting every old row and creating one in the same transaction keeps at most
     * one StreamingPlayer, which the findFirst lookups rely on.
     */
    public static void saveStreamUrl(String stationUrl) {
        Realm realm = Realm.getDefaultInstance();
        String id = "?source=TS-brandedApp";
        if (Utility.isRadiopup()) {
            id = "?source=TS-radioPup";
        }
        String manifest = "https://live.amperwave.net/manifest/townsquare-" + stationUrl.toLowerCase() + "aac-hlsc3.m3u8" + id;
        realm.beginTransaction();
        // Delete old stream
        RealmResults<StreamingPlayer> streams = realm.where(StreamingPlayer.class).findAll();
        streams.deleteAllFromRealm();
        // Save new Stream Value
        StreamingPlayer streamingPlayer = realm.createObject(StreamingPlayer.class);
        streamingPlayer.setHlsUrl(manifest);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Does nothing when no SiteInfo row exists. Site type is "National" when the market equals
     * "national" in any case, otherwise "Local".
     */
    public static void saveDfpPath(Station station) {
        Realm realm = Realm.getDefaultInstance();
        SiteInfo siteInfo = realm.where(SiteInfo.class).findFirst();
        if (siteInfo != null) {
            realm.beginTransaction();
            if (station.getMarket().equalsIgnoreCase("national")) {
                siteInfo.setSiteType("National");
            } else {
                siteInfo.setSiteType("Local");
            }
            // Keeps the part before the first slash, drops dots and turns spaces into underscores,
            // e.g. "St. Louis/Metro" becomes "St_Louis".
            siteInfo.setMarket(station.getMarket().split("/")[0].replace(".", "").replace(" ", "_"));
            siteInfo.setCallLetters(station.getStationId());
            realm.commitTransaction();
        }
        realm.close();
    }

    /**
     * One entry per distinct market; Collections.sort then orders the names in case-sensitive
     * natural order, so the Realm sort does not decide the final order.
     */
    public static ArrayList<String> getMarkets() {
        Realm realm = Realm.getDefaultInstance();
        ArrayList<String> finalArray = new ArrayList<>();
        List<Station> station = realm.copyFromRealm(realm.where(Station.class).distinct("market").sort("stationName", Sort.ASCENDING).findAll());
        for (int i = 0; i < station.size(); i++) {
            String item = station.get(i).getMarket();
            finalArray.add(item);
        }
        Collections.sort(finalArray);
        realm.close();
        return finalArray;
    }

    /**
     * Splits each station's comma-joined genre list and adds each piece not already present; the
     * comparison is exact, so "Rock" and "rock" would both appear. The list is then sorted.
     */
    public static ArrayList<String> getGenres() {
        Realm realm = Realm.getDefaultInstance();
        ArrayList<String> finalArray = new ArrayList<>();
        List<Station> station = realm.copyFromRealm(realm.where(Station.class).findAll());
        for (int i = 0; i < station.size(); i++) {
            String[] components = station.get(i).getGenre().split(",");
            for (int x = 0; x < components.length; x++) {
                String item = components[x];
                if (!finalArray.contains(item)) {
                    finalArray.add(item);
                }
            }
        }
        Collections.sort(finalArray);
        realm.close();
        return finalArray;
    }

    /**
     * One browsable item per market, using the market name as both media id and title; the items
     * are appended to the caller's list, and that whole list is sent.
     */
    public static void generateAndroidAutoMarketItems(MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result, List<MediaBrowserCompat.MediaItem> mediaItems) {
        ArrayList<String> markets = StationManager.getMarkets();
        for (int i = 0; i < markets.size(); i++) {
            MediaDescriptionCompat.Builder bundle = new MediaDescriptionCompat.Builder();
            bundle.setMediaId(markets.get(i));
            bundle.setTitle(markets.get(i));
            MediaBrowserCompat.MediaItem item = new MediaBrowserCompat.MediaItem(bundle.build(), MediaBrowserCompat.MediaItem.FLAG_BROWSABLE);
            mediaItems.add(item);
        }
        result.sendResult(mediaItems);
    }

    /**
     * Same as the market items, built from getGenres, so each genre name becomes a browsable media
     * id.
     */
    public static void generateAndroidAutoGenreItems(MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result, List<MediaBrowserCompat.MediaItem> mediaItems) {
        ArrayList<String> genres = StationManager.getGenres();
        for (int i = 0; i < genres.size(); i++) {
            MediaDescriptionCompat.Builder bundle = new MediaDescriptionCompat.Builder();
            bundle.setMediaId(genres.get(i));
            bundle.setTitle(genres.get(i));
            MediaBrowserCompat.MediaItem item = new MediaBrowserCompat.MediaItem(bundle.build(), MediaBrowserCompat.MediaItem.FLAG_BROWSABLE);
            mediaItems.add(item);
        }
        result.sendResult(mediaItems);
    }

    public static void generateAndroidAutoStationItems(MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result, Realm realm, String mediaId, List<MediaBrowserCompat.MediaItem> mediaItems, Context context) {
        RealmResults<Station> stations;
        // This fixed media id selects the favorites list instead of a market or genre.
        if (mediaId.equals("favoritesMediaId")) {
            RealmResults<FavoriteStation> favorites = realm.where(FavoriteStation.class).findAll();
            ArrayList<String> favoritesString = new ArrayList<>();
            for (int i = 0; i < favorites.size(); i++) {
                FavoriteStation favoriteStation = favorites.get(i);
                if (favoriteStation != null) {
                    favoritesString.add(favoriteStation.getMountId());
                }
            }
            String[] addresses_ = new String[favoritesString.size()];
            favoritesString.toArray(addresses_);
            // Stations whose mount id appears among the favorites, sorted by tagline.
            stations = realm.where(Station.class).in("mountId", addresses_).sort("stationTagline", Sort.ASCENDING).findAll();
        } else {
            // Other ids match a market exactly or a genre by case-insensitive substring, so the
            // ids produced by both browse builders above resolve here.
            stations = realm.where(Station.class).equalTo("market", mediaId).or().contains("genre", mediaId, Case.INSENSITIVE).sort("stationTagline", Sort.ASCENDING).findAll();
        }

        for (Station station : stations) {
            MediaDescriptionCompat.Builder bundle = new MediaDescriptionCompat.Builder();
            bundle.setMediaId(station.getMountId());
            // An empty logo falls back to a bundled drawable, decoded again for each such station.
            if (!station.getStationLogo().isEmpty()) {
                bundle.setIconUri(Uri.parse(station.getStationLogo()));
            } else {
                Resources resources = context.getResources();
                Bitmap artworkBitmap = BitmapFactory.decodeResource(resources, R.drawable.station_image);
                bundle.setIconBitmap(artworkBitmap);
            }
            bundle.setTitle(station.getStationTagline());
            bundle.setSubtitle(station.getStationName());

            // Stations are playable leaves whose media id is the mount id, the key getStation
            // looks up.
            MediaBrowserCompat.MediaItem item = new MediaBrowserCompat.MediaItem(bundle.build(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
            mediaItems.add(item);
        }
        result.sendResult(mediaItems);
    }
}
