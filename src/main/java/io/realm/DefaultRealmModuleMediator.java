/*
 * Routes Realm's per-model work for 41 model classes to static methods on each class's proxy type.
 * The framework can then handle any listed model without knowing its concrete proxy. Schema setup
 * reads the fixed class set and the expected-schema map, and asks for column info one class at a
 * time. Object work goes through newInstance, copyOrUpdate, the insert and insertOrUpdate
 * families, the two JSON entry points and createDetachedCopy. Each method first resolves the model
 * class, stepping from a proxy instance to its superclass where it needs to, and then walks an
 * if/else chain in one fixed Widget-to-Alarm order. The only shared state is the immutable class
 * set, plus a context object that newInstance fills and clears within one call.
 */
package io.realm;

import android.util.JsonReader;

import com.quarotor.branded.model.Alarm;
import com.quarotor.branded.model.AlarmDate;
import com.quarotor.branded.model.AlarmSound;
import com.quarotor.branded.model.Alert;
import com.quarotor.branded.model.AlertChannel;
import com.quarotor.branded.model.AlertPromo;
import com.quarotor.branded.model.Article;
import com.quarotor.branded.model.ArticleSummary;
import com.quarotor.branded.model.CategoryTopic;
import com.quarotor.branded.model.Contact;
import com.quarotor.branded.model.DeepLinkButton;
import com.quarotor.branded.model.FavoriteStation;
import com.quarotor.branded.model.HomeButton;
import com.quarotor.branded.model.Landing;
import com.quarotor.branded.model.LandingCouponClaimed;
import com.quarotor.branded.model.Landmark;
import com.quarotor.branded.model.MenuItem;
import com.quarotor.branded.model.MessageHistory;
import com.quarotor.branded.model.OnAir;
import com.quarotor.branded.model.OnAirSchedule;
import com.quarotor.branded.model.Podcast;
import com.quarotor.branded.model.PodcastPlaylist;
import com.quarotor.branded.model.PreRoll;
import com.quarotor.branded.model.RecentlyPlayedSong;
import com.quarotor.branded.model.SavedArticle;
import com.quarotor.branded.model.ScavengerHuntChallenge;
import com.quarotor.branded.model.ScavengerHuntCompleted;
import com.quarotor.branded.model.ScavengerHuntSettings;
import com.quarotor.branded.model.Setting;
import com.quarotor.branded.model.SiteInfo;
import com.quarotor.branded.model.Social;
import com.quarotor.branded.model.Sponsorship;
import com.quarotor.branded.model.Station;
import com.quarotor.branded.model.StreamingPlayer;
import com.quarotor.branded.model.UserLocation;
import com.quarotor.branded.model.UserPodcast;
import com.quarotor.branded.model.UserPodcastFilter;
import com.quarotor.branded.model.Vertical;
import com.quarotor.branded.model.WeatherForecast;
import com.quarotor.branded.model.WeatherLocation;
import com.quarotor.branded.model.Widget;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method in this class overrides RealmProxyMediator, and the class holds no instance fields,
 * so one instance can serve any number of calls. Each model appears in several places: the
 * imports, the static set, the schema map and each if/else chain. Adding or removing a model means
 * editing all of them together. A class that is in the set but missing from one chain reaches that
 * chain's final branch and throws there instead of being handled.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Immutable set of the 41 model classes this mediator serves. It is built once when the class
     * is initialised and returned as-is by getModelClasses, so every caller gets the same set
     * instance.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // An initial capacity of 41 gives the backing HashMap 64 buckets and a resize threshold of
        // 48 (64 × 0.75). All 41 adds below therefore fit without a rehash.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(41);
        // HashSet keeps no insertion order, so the Widget-to-Alarm sequence here does not carry
        // over when callers iterate getModelClasses. It only keeps this listing aligned with the
        // dispatch chains below, which use the same sequence.
        modelClasses.add(Widget.class);
        modelClasses.add(WeatherLocation.class);
        modelClasses.add(WeatherForecast.class);
        modelClasses.add(Vertical.class);
        modelClasses.add(UserPodcastFilter.class);
        modelClasses.add(UserPodcast.class);
        modelClasses.add(UserLocation.class);
        modelClasses.add(StreamingPlayer.class);
        modelClasses.add(Station.class);
        modelClasses.add(Sponsorship.class);
        modelClasses.add(Social.class);
        modelClasses.add(SiteInfo.class);
        modelClasses.add(Setting.class);
        modelClasses.add(ScavengerHuntSettings.class);
        modelClasses.add(ScavengerHuntCompleted.class);
        modelClasses.add(ScavengerHuntChallenge.class);
        modelClasses.add(SavedArticle.class);
        modelClasses.add(RecentlyPlayedSong.class);
        modelClasses.add(PreRoll.class);
        modelClasses.add(PodcastPlaylist.class);
        // Podcast and PodcastPlaylist are separate Class objects, so both adds grow the set.
        // Adding a class that is already present returns false and leaves the size unchanged, with
        // no error raised.
        modelClasses.add(Podcast.class);
        modelClasses.add(OnAirSchedule.class);
        modelClasses.add(OnAir.class);
        modelClasses.add(MessageHistory.class);
        modelClasses.add(MenuItem.class);
        modelClasses.add(Landmark.class);
        modelClasses.add(LandingCouponClaimed.class);
        modelClasses.add(Landing.class);
        modelClasses.add(HomeButton.class);
        modelClasses.add(FavoriteStation.class);
        modelClasses.add(DeepLinkButton.class);
        modelClasses.add(Contact.class);
        modelClasses.add(CategoryTopic.class);
        modelClasses.add(ArticleSummary.class);
        modelClasses.add(Article.class);
        modelClasses.add(AlertPromo.class);
        modelClasses.add(AlertChannel.class);
        modelClasses.add(Alert.class);
        modelClasses.add(AlarmSound.class);
        modelClasses.add(AlarmDate.class);
        // Alarm is the 41st and final add, which matches the capacity of 41 given to the HashSet
        // above.
        modelClasses.add(Alarm.class);
        // Only the unmodifiable view escapes the static block; the local modelClasses reference
        // goes out of scope here. Any add, remove or clear through the published set throws
        // UnsupportedOperationException, so the class list is fixed once initialisation ends.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds the schema this code expects for each model, keyed by model class, by asking each
     * proxy for its own expected description. A new HashMap is made on every call, so a caller
     * that edits the result does not affect later calls. The values themselves are whatever the
     * proxies return.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Capacity 41 again rounds up to 64 buckets with a threshold of 48, so the 41 puts below
        // run without a resize.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(41);
        // Each put pairs a model class with the static description from that model's proxy. The
        // keys are 41 distinct Class objects, so no put overwrites an earlier one and the map ends
        // with 41 entries.
        map.put(Widget.class, com_quarotor_branded_model_WidgetRealmProxy.getExpectedObjectSchemaInfo());
        map.put(WeatherLocation.class, com_quarotor_branded_model_WeatherLocationRealmProxy.getExpectedObjectSchemaInfo());
        map.put(WeatherForecast.class, com_quarotor_branded_model_WeatherForecastRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Vertical.class, com_quarotor_branded_model_VerticalRealmProxy.getExpectedObjectSchemaInfo());
        map.put(UserPodcastFilter.class, com_quarotor_branded_model_UserPodcastFilterRealmProxy.getExpectedObjectSchemaInfo());
        map.put(UserPodcast.class, com_quarotor_branded_model_UserPodcastRealmProxy.getExpectedObjectSchemaInfo());
        map.put(UserLocation.class, com_quarotor_branded_model_UserLocationRealmProxy.getExpectedObjectSchemaInfo());
        map.put(StreamingPlayer.class, com_quarotor_branded_model_StreamingPlayerRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Station.class, com_quarotor_branded_model_StationRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Sponsorship.class, com_quarotor_branded_model_SponsorshipRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Social.class, com_quarotor_branded_model_SocialRealmProxy.getExpectedObjectSchemaInfo());
        map.put(SiteInfo.class, com_quarotor_branded_model_SiteInfoRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Setting.class, com_quarotor_branded_model_SettingRealmProxy.getExpectedObjectSchemaInfo());
        map.put(ScavengerHuntSettings.class, com_quarotor_branded_model_ScavengerHuntSettingsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(ScavengerHuntCompleted.class, com_quarotor_branded_model_ScavengerHuntCompletedRealmProxy.getExpectedObjectSchemaInfo());
        map.put(ScavengerHuntChallenge.class, com_quarotor_branded_model_ScavengerHuntChallengeRealmProxy.getExpectedObjectSchemaInfo());
        map.put(SavedArticle.class, com_quarotor_branded_model_SavedArticleRealmProxy.getExpectedObjectSchemaInfo());
        map.put(RecentlyPlayedSong.class, com_quarotor_branded_model_RecentlyPlayedSongRealmProxy.getExpectedObjectSchemaInfo());
        map.put(PreRoll.class, com_quarotor_branded_model_PreRollRealmProxy.getExpectedObjectSchemaInfo());
        map.put(PodcastPlaylist.class, com_quarotor_branded_model_PodcastPlaylistRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Podcast.class, com_quarotor_branded_model_PodcastRealmProxy.getExpectedObjectSchemaInfo());
        // OnAirSchedule and OnAir, like every pair of models whose names overlap, get separate
        // keys and separate descriptions from their own proxies. The shared name prefix has no
        // effect on either entry.
        map.put(OnAirSchedule.class, com_quarotor_branded_model_OnAirScheduleRealmProxy.getExpectedObjectSchemaInfo());
        map.put(OnAir.class, com_quarotor_branded_model_OnAirRealmProxy.getExpectedObjectSchemaInfo());
        map.put(MessageHistory.class, com_quarotor_branded_model_MessageHistoryRealmProxy.getExpectedObjectSchemaInfo());
        map.put(MenuItem.class, com_quarotor_branded_model_MenuItemRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Landmark.class, com_quarotor_branded_model_LandmarkRealmProxy.getExpectedObjectSchemaInfo());
        map.put(LandingCouponClaimed.class, com_quarotor_branded_model_LandingCouponClaimedRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Landing.class, com_quarotor_branded_model_LandingRealmProxy.getExpectedObjectSchemaInfo());
        map.put(HomeButton.class, com_quarotor_branded_model_HomeButtonRealmProxy.getExpectedObjectSchemaInfo());
        map.put(FavoriteStation.class, com_quarotor_branded_model_FavoriteStationRealmProxy.getExpectedObjectSchemaInfo());
        map.put(DeepLinkButton.class, com_quarotor_branded_model_DeepLinkButtonRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Contact.class, com_quarotor_branded_model_ContactRealmProxy.getExpectedObjectSchemaInfo());
        map.put(CategoryTopic.class, com_quarotor_branded_model_CategoryTopicRealmProxy.getExpectedObjectSchemaInfo());
        map.put(ArticleSummary.class, com_quarotor_branded_model_ArticleSummaryRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Article.class, com_quarotor_branded_model_ArticleRealmProxy.getExpectedObjectSchemaInfo());
        map.put(AlertPromo.class, com_quarotor_branded_model_AlertPromoRealmProxy.getExpectedObjectSchemaInfo());
        map.put(AlertChannel.class, com_quarotor_branded_model_AlertChannelRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Alert.class, com_quarotor_branded_model_AlertRealmProxy.getExpectedObjectSchemaInfo());
        map.put(AlarmSound.class, com_quarotor_branded_model_AlarmSoundRealmProxy.getExpectedObjectSchemaInfo());
        map.put(AlarmDate.class, com_quarotor_branded_model_AlarmDateRealmProxy.getExpectedObjectSchemaInfo());
        // Alarm's put completes the map. Its keys are exactly the classes in MODEL_CLASSES, so
        // code that walks the class set finds a schema entry for each class.
        map.put(Alarm.class, com_quarotor_branded_model_AlarmRealmProxy.getExpectedObjectSchemaInfo());
        return map;
    }

    /**
     * Produces the column metadata for one model class by delegating to that class's proxy.
     * schemaInfo is passed through unchanged, and the mediator adds nothing of its own. For
     * Station, the call becomes the Station proxy's createColumnInfo(schemaInfo), and its result
     * is returned unchanged.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass runs before the first comparison, so anything it rejects never reaches a
        // proxy. A class it accepts but that matches none of the 41 tests still ends in the
        // exception at the bottom of the chain.
        checkClass(clazz);

        // Matching uses Class.equals, which for Class objects is identity. A subclass of Widget
        // therefore does not match this branch and falls through the remaining 40 tests like any
        // other unknown class.
        if (clazz.equals(Widget.class)) {
            return com_quarotor_branded_model_WidgetRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(WeatherLocation.class)) {
            return com_quarotor_branded_model_WeatherLocationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(WeatherForecast.class)) {
            return com_quarotor_branded_model_WeatherForecastRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Vertical.class)) {
            return com_quarotor_branded_model_VerticalRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(UserPodcastFilter.class)) {
            return com_quarotor_branded_model_UserPodcastFilterRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(UserPodcast.class)) {
            return com_quarotor_branded_model_UserPodcastRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(UserLocation.class)) {
            return com_quarotor_branded_model_UserLocationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(StreamingPlayer.class)) {
            return com_quarotor_branded_model_StreamingPlayerRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Station.class)) {
            return com_quarotor_branded_model_StationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Sponsorship.class)) {
            return com_quarotor_branded_model_SponsorshipRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Social.class)) {
            return com_quarotor_branded_model_SocialRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SiteInfo.class)) {
            return com_quarotor_branded_model_SiteInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Setting.class)) {
            return com_quarotor_branded_model_SettingRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ScavengerHuntSettings.class)) {
            return com_quarotor_branded_model_ScavengerHuntSettingsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ScavengerHuntCompleted.class)) {
            return com_quarotor_branded_model_ScavengerHuntCompletedRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ScavengerHuntChallenge.class)) {
            return com_quarotor_branded_model_ScavengerHuntChallengeRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SavedArticle.class)) {
            return com_quarotor_branded_model_SavedArticleRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RecentlyPlayedSong.class)) {
            return com_quarotor_branded_model_RecentlyPlayedSongRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PreRoll.class)) {
            return com_quarotor_branded_model_PreRollRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PodcastPlaylist.class)) {
            return com_quarotor_branded_model_PodcastPlaylistRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Podcast.class)) {
            return com_quarotor_branded_model_PodcastRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(OnAirSchedule.class)) {
            // OnAirSchedule is tested before OnAir, but the two are unrelated Class objects. That
            // order has no effect on which branch an OnAir request takes.
            return com_quarotor_branded_model_OnAirScheduleRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(OnAir.class)) {
            return com_quarotor_branded_model_OnAirRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MessageHistory.class)) {
            return com_quarotor_branded_model_MessageHistoryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MenuItem.class)) {
            return com_quarotor_branded_model_MenuItemRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Landmark.class)) {
            return com_quarotor_branded_model_LandmarkRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(LandingCouponClaimed.class)) {
            return com_quarotor_branded_model_LandingCouponClaimedRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Landing.class)) {
            return com_quarotor_branded_model_LandingRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(HomeButton.class)) {
            return com_quarotor_branded_model_HomeButtonRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(FavoriteStation.class)) {
            return com_quarotor_branded_model_FavoriteStationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(DeepLinkButton.class)) {
            return com_quarotor_branded_model_DeepLinkButtonRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Contact.class)) {
            return com_quarotor_branded_model_ContactRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(CategoryTopic.class)) {
            return com_quarotor_branded_model_CategoryTopicRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ArticleSummary.class)) {
            // ArticleSummary and Article are likewise distinct keys. A request for Article passes
            // the ArticleSummary test without matching and reaches its own branch next.
            return com_quarotor_branded_model_ArticleSummaryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Article.class)) {
            return com_quarotor_branded_model_ArticleRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AlertPromo.class)) {
            return com_quarotor_branded_model_AlertPromoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AlertChannel.class)) {
            return com_quarotor_branded_model_AlertChannelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Alert.class)) {
            // Alert, AlertPromo and AlertChannel each have their own branch and proxy. Column info
            // for Alert is never shared with, or derived from, the other two.
            return com_quarotor_branded_model_AlertRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AlarmSound.class)) {
            return com_quarotor_branded_model_AlarmSoundRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AlarmDate.class)) {
            return com_quarotor_branded_model_AlarmDateRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Alarm.class)) {
            // Alarm is the last of 41 tests, so a request for Alarm's column info makes 41
            // comparisons before it delegates, while Widget needs one. The cost grows with a
            // class's position in the chain.
            return com_quarotor_branded_model_AlarmRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // A class that passed checkClass but matches none of the 41 branches gets the
            // base-class exception built from its Class object. Nothing is returned on this path.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps a model class to the bare name string that getClazzImpl maps back to the class. The two
     * methods are mirror images: getClazzImpl(getSimpleClassNameImpl(Station.class)) yields
     * Station.class. Any change to one literal must be matched in the other.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // Each returned string is a literal that equals the model's Class.getSimpleName(). It is
        // written out, not computed, so renaming a model class needs an edit here and in
        // getClazzImpl, or the old name keeps being returned.
        if (clazz.equals(Widget.class)) {
            return "Widget";
        } else if (clazz.equals(WeatherLocation.class)) {
            return "WeatherLocation";
        } else if (clazz.equals(WeatherForecast.class)) {
            return "WeatherForecast";
        } else if (clazz.equals(Vertical.class)) {
            return "Vertical";
        } else if (clazz.equals(UserPodcastFilter.class)) {
            return "UserPodcastFilter";
        } else if (clazz.equals(UserPodcast.class)) {
            return "UserPodcast";
        } else if (clazz.equals(UserLocation.class)) {
            return "UserLocation";
        } else if (clazz.equals(StreamingPlayer.class)) {
            return "StreamingPlayer";
        } else if (clazz.equals(Station.class)) {
            return "Station";
        } else if (clazz.equals(Sponsorship.class)) {
            return "Sponsorship";
        } else if (clazz.equals(Social.class)) {
            return "Social";
        } else if (clazz.equals(SiteInfo.class)) {
            return "SiteInfo";
        } else if (clazz.equals(Setting.class)) {
            return "Setting";
        } else if (clazz.equals(ScavengerHuntSettings.class)) {
            return "ScavengerHuntSettings";
        } else if (clazz.equals(ScavengerHuntCompleted.class)) {
            return "ScavengerHuntCompleted";
        } else if (clazz.equals(ScavengerHuntChallenge.class)) {
            return "ScavengerHuntChallenge";
        } else if (clazz.equals(SavedArticle.class)) {
            return "SavedArticle";
        } else if (clazz.equals(RecentlyPlayedSong.class)) {
            return "RecentlyPlayedSong";
        } else if (clazz.equals(PreRoll.class)) {
            return "PreRoll";
        } else if (clazz.equals(PodcastPlaylist.class)) {
            return "PodcastPlaylist";
        } else if (clazz.equals(Podcast.class)) {
            return "Podcast";
        } else if (clazz.equals(OnAirSchedule.class)) {
            return "OnAirSchedule";
        } else if (clazz.equals(OnAir.class)) {
            // "OnAir" and "OnAirSchedule" are separate literals. getClazzImpl matches each one
            // exactly, so the name returned for OnAir never resolves to OnAirSchedule, and the
            // reverse holds too.
            return "OnAir";
        } else if (clazz.equals(MessageHistory.class)) {
            return "MessageHistory";
        } else if (clazz.equals(MenuItem.class)) {
            return "MenuItem";
        } else if (clazz.equals(Landmark.class)) {
            return "Landmark";
        } else if (clazz.equals(LandingCouponClaimed.class)) {
            return "LandingCouponClaimed";
        } else if (clazz.equals(Landing.class)) {
            return "Landing";
        } else if (clazz.equals(HomeButton.class)) {
            return "HomeButton";
        } else if (clazz.equals(FavoriteStation.class)) {
            return "FavoriteStation";
        } else if (clazz.equals(DeepLinkButton.class)) {
            return "DeepLinkButton";
        } else if (clazz.equals(Contact.class)) {
            return "Contact";
        } else if (clazz.equals(CategoryTopic.class)) {
            return "CategoryTopic";
        } else if (clazz.equals(ArticleSummary.class)) {
            return "ArticleSummary";
        } else if (clazz.equals(Article.class)) {
            return "Article";
        } else if (clazz.equals(AlertPromo.class)) {
            return "AlertPromo";
        } else if (clazz.equals(AlertChannel.class)) {
            return "AlertChannel";
        } else if (clazz.equals(Alert.class)) {
            return "Alert";
        } else if (clazz.equals(AlarmSound.class)) {
            return "AlarmSound";
        } else if (clazz.equals(AlarmDate.class)) {
            return "AlarmDate";
        } else if (clazz.equals(Alarm.class)) {
            // Alarm maps to "Alarm" and closes the chain. A literal here that differed by even one
            // character from the one in getClazzImpl would break the round trip for that model.
            return "Alarm";
        } else {
            // Unknown classes end here, with the missing-proxy exception built from the Class
            // object rather than from a name.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inverse of getSimpleClassNameImpl: turns a stored bare name back into its model class. Names
     * are compared with String.equals, so matching is exact and case-sensitive. "station", or
     * "Station" with a trailing space, matches no branch and reaches the final exception.
     */
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        // checkClassName is the name-based counterpart of checkClass. It runs before the first
        // className.equals, so any name it rejects never reaches the comparisons.
        checkClassName(className);

        // Calling equals on className, not on the literal, means className must be non-null by the
        // time this test runs; a null here would throw NullPointerException.
        if (className.equals("Widget")) {
            return Widget.class;
        } else if (className.equals("WeatherLocation")) {
            return WeatherLocation.class;
        } else if (className.equals("WeatherForecast")) {
            return WeatherForecast.class;
        } else if (className.equals("Vertical")) {
            return Vertical.class;
        } else if (className.equals("UserPodcastFilter")) {
            // Exact equality keeps "UserPodcastFilter" from being taken as "UserPodcast", even
            // though one name begins with the other. The order of these two tests therefore does
            // not matter.
            return UserPodcastFilter.class;
        } else if (className.equals("UserPodcast")) {
            return UserPodcast.class;
        } else if (className.equals("UserLocation")) {
            return UserLocation.class;
        } else if (className.equals("StreamingPlayer")) {
            return StreamingPlayer.class;
        } else if (className.equals("Station")) {
            return Station.class;
        } else if (className.equals("Sponsorship")) {
            return Sponsorship.class;
        } else if (className.equals("Social")) {
            return Social.class;
        } else if (className.equals("SiteInfo")) {
            return SiteInfo.class;
        } else if (className.equals("Setting")) {
            return Setting.class;
        } else if (className.equals("ScavengerHuntSettings")) {
            return ScavengerHuntSettings.class;
        } else if (className.equals("ScavengerHuntCompleted")) {
            return ScavengerHuntCompleted.class;
        } else if (className.equals("ScavengerHuntChallenge")) {
            return ScavengerHuntChallenge.class;
        } else if (className.equals("SavedArticle")) {
            return SavedArticle.class;
        } else if (className.equals("RecentlyPlayedSong")) {
            return RecentlyPlayedSong.class;
        } else if (className.equals("PreRoll")) {
            return PreRoll.class;
        } else if (className.equals("PodcastPlaylist")) {
            return PodcastPlaylist.class;
        } else if (className.equals("Podcast")) {
            return Podcast.class;
        } else if (className.equals("OnAirSchedule")) {
            return OnAirSchedule.class;
        } else if (className.equals("OnAir")) {
            return OnAir.class;
        } else if (className.equals("MessageHistory")) {
            return MessageHistory.class;
        } else if (className.equals("MenuItem")) {
            return MenuItem.class;
        } else if (className.equals("Landmark")) {
            return Landmark.class;
        } else if (className.equals("LandingCouponClaimed")) {
            // The same applies to "LandingCouponClaimed" and "Landing" two tests later. A prefix
            // comparison would send the longer name to Landing, but equals matches only the full
            // string.
            return LandingCouponClaimed.class;
        } else if (className.equals("Landing")) {
            return Landing.class;
        } else if (className.equals("HomeButton")) {
            return HomeButton.class;
        } else if (className.equals("FavoriteStation")) {
            return FavoriteStation.class;
        } else if (className.equals("DeepLinkButton")) {
            return DeepLinkButton.class;
        } else if (className.equals("Contact")) {
            return Contact.class;
        } else if (className.equals("CategoryTopic")) {
            return CategoryTopic.class;
        } else if (className.equals("ArticleSummary")) {
            return ArticleSummary.class;
        } else if (className.equals("Article")) {
            return Article.class;
        } else if (className.equals("AlertPromo")) {
            return AlertPromo.class;
        } else if (className.equals("AlertChannel")) {
            return AlertChannel.class;
        } else if (className.equals("Alert")) {
            // "Alert" is tested after "AlertPromo" and "AlertChannel". Exact matching means the
            // shorter name is found only when it is the whole input.
            return Alert.class;
        } else if (className.equals("AlarmSound")) {
            return AlarmSound.class;
        } else if (className.equals("AlarmDate")) {
            return AlarmDate.class;
        } else if (className.equals("Alarm")) {
            return Alarm.class;
        } else {
            // Unlike the other fallbacks, this one passes the name string to
            // getMissingProxyClassException, because an unknown name has no Class object to
            // report.
            throw getMissingProxyClassException(className);
        }
    }

    /**
     * Creates the proxy object for clazz bound to an existing row and returns it typed as E. The
     * proxy constructors called here take no arguments. The realm, row, column info, default-value
     * flag and excluded-field list therefore reach the new object only through the context filled
     * just before construction.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context object is fetched once and the same reference is used for both set and
        // clear, so the finally block clears exactly what this call filled in.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm arrives as Object and is cast to BaseRealm here. If the cast fails, the
            // ClassCastException comes before set runs, and the finally block still calls clear.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass sits inside the try and after the context is filled. A rejected class
            // still leaves the context cleared by the finally block, so it does not keep this
            // call's row and realm.
            checkClass(clazz);

            if (clazz.equals(Widget.class)) {
                // clazz.cast checks at run time that the new proxy is an instance of E and returns
                // it typed as E. For Widget, the fresh Widget proxy comes back as a Widget.
                return clazz.cast(new com_quarotor_branded_model_WidgetRealmProxy());
            } else if (clazz.equals(WeatherLocation.class)) {
                return clazz.cast(new com_quarotor_branded_model_WeatherLocationRealmProxy());
            } else if (clazz.equals(WeatherForecast.class)) {
                return clazz.cast(new com_quarotor_branded_model_WeatherForecastRealmProxy());
            } else if (clazz.equals(Vertical.class)) {
                return clazz.cast(new com_quarotor_branded_model_VerticalRealmProxy());
            } else if (clazz.equals(UserPodcastFilter.class)) {
                return clazz.cast(new com_quarotor_branded_model_UserPodcastFilterRealmProxy());
            } else if (clazz.equals(UserPodcast.class)) {
                return clazz.cast(new com_quarotor_branded_model_UserPodcastRealmProxy());
            } else if (clazz.equals(UserLocation.class)) {
                return clazz.cast(new com_quarotor_branded_model_UserLocationRealmProxy());
            } else if (clazz.equals(StreamingPlayer.class)) {
                return clazz.cast(new com_quarotor_branded_model_StreamingPlayerRealmProxy());
            } else if (clazz.equals(Station.class)) {
                return clazz.cast(new com_quarotor_branded_model_StationRealmProxy());
            } else if (clazz.equals(Sponsorship.class)) {
                return clazz.cast(new com_quarotor_branded_model_SponsorshipRealmProxy());
            } else if (clazz.equals(Social.class)) {
                return clazz.cast(new com_quarotor_branded_model_SocialRealmProxy());
            } else if (clazz.equals(SiteInfo.class)) {
                return clazz.cast(new com_quarotor_branded_model_SiteInfoRealmProxy());
            } else if (clazz.equals(Setting.class)) {
                return clazz.cast(new com_quarotor_branded_model_SettingRealmProxy());
            } else if (clazz.equals(ScavengerHuntSettings.class)) {
                return clazz.cast(new com_quarotor_branded_model_ScavengerHuntSettingsRealmProxy());
            } else if (clazz.equals(ScavengerHuntCompleted.class)) {
                return clazz.cast(new com_quarotor_branded_model_ScavengerHuntCompletedRealmProxy());
            } else if (clazz.equals(ScavengerHuntChallenge.class)) {
                return clazz.cast(new com_quarotor_branded_model_ScavengerHuntChallengeRealmProxy());
            } else if (clazz.equals(SavedArticle.class)) {
                return clazz.cast(new com_quarotor_branded_model_SavedArticleRealmProxy());
            } else if (clazz.equals(RecentlyPlayedSong.class)) {
                return clazz.cast(new com_quarotor_branded_model_RecentlyPlayedSongRealmProxy());
            } else if (clazz.equals(PreRoll.class)) {
                return clazz.cast(new com_quarotor_branded_model_PreRollRealmProxy());
            } else if (clazz.equals(PodcastPlaylist.class)) {
                return clazz.cast(new com_quarotor_branded_model_PodcastPlaylistRealmProxy());
            } else if (clazz.equals(Podcast.class)) {
                return clazz.cast(new com_quarotor_branded_model_PodcastRealmProxy());
            } else if (clazz.equals(OnAirSchedule.class)) {
                return clazz.cast(new com_quarotor_branded_model_OnAirScheduleRealmProxy());
            } else if (clazz.equals(OnAir.class)) {
                return clazz.cast(new com_quarotor_branded_model_OnAirRealmProxy());
            } else if (clazz.equals(MessageHistory.class)) {
                return clazz.cast(new com_quarotor_branded_model_MessageHistoryRealmProxy());
            } else if (clazz.equals(MenuItem.class)) {
                return clazz.cast(new com_quarotor_branded_model_MenuItemRealmProxy());
            } else if (clazz.equals(Landmark.class)) {
                return clazz.cast(new com_quarotor_branded_model_LandmarkRealmProxy());
            } else if (clazz.equals(LandingCouponClaimed.class)) {
                return clazz.cast(new com_quarotor_branded_model_LandingCouponClaimedRealmProxy());
            } else if (clazz.equals(Landing.class)) {
                return clazz.cast(new com_quarotor_branded_model_LandingRealmProxy());
            } else if (clazz.equals(HomeButton.class)) {
                return clazz.cast(new com_quarotor_branded_model_HomeButtonRealmProxy());
            } else if (clazz.equals(FavoriteStation.class)) {
                return clazz.cast(new com_quarotor_branded_model_FavoriteStationRealmProxy());
            } else if (clazz.equals(DeepLinkButton.class)) {
                return clazz.cast(new com_quarotor_branded_model_DeepLinkButtonRealmProxy());
            } else if (clazz.equals(Contact.class)) {
                return clazz.cast(new com_quarotor_branded_model_ContactRealmProxy());
            } else if (clazz.equals(CategoryTopic.class)) {
                return clazz.cast(new com_quarotor_branded_model_CategoryTopicRealmProxy());
            } else if (clazz.equals(ArticleSummary.class)) {
                return clazz.cast(new com_quarotor_branded_model_ArticleSummaryRealmProxy());
            } else if (clazz.equals(Article.class)) {
                return clazz.cast(new com_quarotor_branded_model_ArticleRealmProxy());
            } else if (clazz.equals(AlertPromo.class)) {
                return clazz.cast(new com_quarotor_branded_model_AlertPromoRealmProxy());
            } else if (clazz.equals(AlertChannel.class)) {
                return clazz.cast(new com_quarotor_branded_model_AlertChannelRealmProxy());
            } else if (clazz.equals(Alert.class)) {
                return clazz.cast(new com_quarotor_branded_model_AlertRealmProxy());
            } else if (clazz.equals(AlarmSound.class)) {
                return clazz.cast(new com_quarotor_branded_model_AlarmSoundRealmProxy());
            } else if (clazz.equals(AlarmDate.class)) {
                return clazz.cast(new com_quarotor_branded_model_AlarmDateRealmProxy());
            } else if (clazz.equals(Alarm.class)) {
                // Alarm is the 41st test here as elsewhere, so creating an Alarm proxy makes 41
                // comparisons while the context stays filled.
                return clazz.cast(new com_quarotor_branded_model_AlarmRealmProxy());
            } else {
                // An unmatched class throws inside the try, so the context is cleared before the
                // exception leaves the method.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally runs on every exit: a return from any of the 41 branches, or any
            // exception. Values set for this call are gone before the next newInstance fills the
            // context again.
            objectContext.clear();
        }
    }

    /**
     * Returns the static unmodifiable set itself. No copy is made, so repeated calls return the
     * same object and cost nothing beyond the field read.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Hands obj to its model's proxy, with update passed along, together with that model's column
     * info taken from realm's schema. Unlike the factory methods above, it calls no checkClass. An
     * unknown class is detected only by falling through all 41 tests. cache and flags are passed
     * by reference, so whatever the proxy records in cache stays visible to the caller afterwards.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // A managed Widget's runtime class is its proxy type, so clazz came from its superclass
        // and equals Widget.class. An unmanaged Widget matches directly through getClass. Both
        // forms reach this branch.
        if (clazz.equals(Widget.class)) {
            // The column info is looked up from realm's schema on every call and cast to the
            // Widget proxy's WidgetColumnInfo subtype. obj is cast to Widget, which holds for both
            // the managed and unmanaged forms that reach this branch.
            return clazz.cast(com_quarotor_branded_model_WidgetRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_WidgetRealmProxy.WidgetColumnInfo) realm.getSchema().getColumnInfo(Widget.class), (Widget) obj, update, cache, flags));
        } else if (clazz.equals(WeatherLocation.class)) {
            return clazz.cast(com_quarotor_branded_model_WeatherLocationRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_WeatherLocationRealmProxy.WeatherLocationColumnInfo) realm.getSchema().getColumnInfo(WeatherLocation.class), (WeatherLocation) obj, update, cache, flags));
        } else if (clazz.equals(WeatherForecast.class)) {
            return clazz.cast(com_quarotor_branded_model_WeatherForecastRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_WeatherForecastRealmProxy.WeatherForecastColumnInfo) realm.getSchema().getColumnInfo(WeatherForecast.class), (WeatherForecast) obj, update, cache, flags));
        } else if (clazz.equals(Vertical.class)) {
            return clazz.cast(com_quarotor_branded_model_VerticalRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_VerticalRealmProxy.VerticalColumnInfo) realm.getSchema().getColumnInfo(Vertical.class), (Vertical) obj, update, cache, flags));
        } else if (clazz.equals(UserPodcastFilter.class)) {
            return clazz.cast(com_quarotor_branded_model_UserPodcastFilterRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_UserPodcastFilterRealmProxy.UserPodcastFilterColumnInfo) realm.getSchema().getColumnInfo(UserPodcastFilter.class), (UserPodcastFilter) obj, update, cache, flags));
        } else if (clazz.equals(UserPodcast.class)) {
            return clazz.cast(com_quarotor_branded_model_UserPodcastRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_UserPodcastRealmProxy.UserPodcastColumnInfo) realm.getSchema().getColumnInfo(UserPodcast.class), (UserPodcast) obj, update, cache, flags));
        } else if (clazz.equals(UserLocation.class)) {
            return clazz.cast(com_quarotor_branded_model_UserLocationRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_UserLocationRealmProxy.UserLocationColumnInfo) realm.getSchema().getColumnInfo(UserLocation.class), (UserLocation) obj, update, cache, flags));
        } else if (clazz.equals(StreamingPlayer.class)) {
            return clazz.cast(com_quarotor_branded_model_StreamingPlayerRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_StreamingPlayerRealmProxy.StreamingPlayerColumnInfo) realm.getSchema().getColumnInfo(StreamingPlayer.class), (StreamingPlayer) obj, update, cache, flags));
        } else if (clazz.equals(Station.class)) {
            return clazz.cast(com_quarotor_branded_model_StationRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_StationRealmProxy.StationColumnInfo) realm.getSchema().getColumnInfo(Station.class), (Station) obj, update, cache, flags));
        } else if (clazz.equals(Sponsorship.class)) {
            return clazz.cast(com_quarotor_branded_model_SponsorshipRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_SponsorshipRealmProxy.SponsorshipColumnInfo) realm.getSchema().getColumnInfo(Sponsorship.class), (Sponsorship) obj, update, cache, flags));
        } else if (clazz.equals(Social.class)) {
            return clazz.cast(com_quarotor_branded_model_SocialRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_SocialRealmProxy.SocialColumnInfo) realm.getSchema().getColumnInfo(Social.class), (Social) obj, update, cache, flags));
        } else if (clazz.equals(SiteInfo.class)) {
            return clazz.cast(com_quarotor_branded_model_SiteInfoRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_SiteInfoRealmProxy.SiteInfoColumnInfo) realm.getSchema().getColumnInfo(SiteInfo.class), (SiteInfo) obj, update, cache, flags));
        } else if (clazz.equals(Setting.class)) {
            return clazz.cast(com_quarotor_branded_model_SettingRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_SettingRealmProxy.SettingColumnInfo) realm.getSchema().getColumnInfo(Setting.class), (Setting) obj, update, cache, flags));
        } else if (clazz.equals(ScavengerHuntSettings.class)) {
            return clazz.cast(com_quarotor_branded_model_ScavengerHuntSettingsRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_ScavengerHuntSettingsRealmProxy.ScavengerHuntSettingsColumnInfo) realm.getSchema().getColumnInfo(ScavengerHuntSettings.class), (ScavengerHuntSettings) obj, update, cache, flags));
        } else if (clazz.equals(ScavengerHuntCompleted.class)) {
            return clazz.cast(com_quarotor_branded_model_ScavengerHuntCompletedRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_ScavengerHuntCompletedRealmProxy.ScavengerHuntCompletedColumnInfo) realm.getSchema().getColumnInfo(ScavengerHuntCompleted.class), (ScavengerHuntCompleted) obj, update, cache, flags));
        } else if (clazz.equals(ScavengerHuntChallenge.class)) {
            return clazz.cast(com_quarotor_branded_model_ScavengerHuntChallengeRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_ScavengerHuntChallengeRealmProxy.ScavengerHuntChallengeColumnInfo) realm.getSchema().getColumnInfo(ScavengerHuntChallenge.class), (ScavengerHuntChallenge) obj, update, cache, flags));
        } else if (clazz.equals(SavedArticle.class)) {
            return clazz.cast(com_quarotor_branded_model_SavedArticleRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_SavedArticleRealmProxy.SavedArticleColumnInfo) realm.getSchema().getColumnInfo(SavedArticle.class), (SavedArticle) obj, update, cache, flags));
        } else if (clazz.equals(RecentlyPlayedSong.class)) {
            return clazz.cast(com_quarotor_branded_model_RecentlyPlayedSongRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_RecentlyPlayedSongRealmProxy.RecentlyPlayedSongColumnInfo) realm.getSchema().getColumnInfo(RecentlyPlayedSong.class), (RecentlyPlayedSong) obj, update, cache, flags));
        } else if (clazz.equals(PreRoll.class)) {
            return clazz.cast(com_quarotor_branded_model_PreRollRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_PreRollRealmProxy.PreRollColumnInfo) realm.getSchema().getColumnInfo(PreRoll.class), (PreRoll) obj, update, cache, flags));
        } else if (clazz.equals(PodcastPlaylist.class)) {
            return clazz.cast(com_quarotor_branded_model_PodcastPlaylistRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_PodcastPlaylistRealmProxy.PodcastPlaylistColumnInfo) realm.getSchema().getColumnInfo(PodcastPlaylist.class), (PodcastPlaylist) obj, update, cache, flags));
        } else if (clazz.equals(Podcast.class)) {
            // Podcast's branch follows PodcastPlaylist's. Each gets its own ColumnInfo subtype
            // from the schema, so the two are never passed each other's column layout.
            return clazz.cast(com_quarotor_branded_model_PodcastRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_PodcastRealmProxy.PodcastColumnInfo) realm.getSchema().getColumnInfo(Podcast.class), (Podcast) obj, update, cache, flags));
        } else if (clazz.equals(OnAirSchedule.class)) {
            return clazz.cast(com_quarotor_branded_model_OnAirScheduleRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_OnAirScheduleRealmProxy.OnAirScheduleColumnInfo) realm.getSchema().getColumnInfo(OnAirSchedule.class), (OnAirSchedule) obj, update, cache, flags));
        } else if (clazz.equals(OnAir.class)) {
            return clazz.cast(com_quarotor_branded_model_OnAirRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_OnAirRealmProxy.OnAirColumnInfo) realm.getSchema().getColumnInfo(OnAir.class), (OnAir) obj, update, cache, flags));
        } else if (clazz.equals(MessageHistory.class)) {
            return clazz.cast(com_quarotor_branded_model_MessageHistoryRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_MessageHistoryRealmProxy.MessageHistoryColumnInfo) realm.getSchema().getColumnInfo(MessageHistory.class), (MessageHistory) obj, update, cache, flags));
        } else if (clazz.equals(MenuItem.class)) {
            return clazz.cast(com_quarotor_branded_model_MenuItemRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_MenuItemRealmProxy.MenuItemColumnInfo) realm.getSchema().getColumnInfo(MenuItem.class), (MenuItem) obj, update, cache, flags));
        } else if (clazz.equals(Landmark.class)) {
            return clazz.cast(com_quarotor_branded_model_LandmarkRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_LandmarkRealmProxy.LandmarkColumnInfo) realm.getSchema().getColumnInfo(Landmark.class), (Landmark) obj, update, cache, flags));
        } else if (clazz.equals(LandingCouponClaimed.class)) {
            return clazz.cast(com_quarotor_branded_model_LandingCouponClaimedRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_LandingCouponClaimedRealmProxy.LandingCouponClaimedColumnInfo) realm.getSchema().getColumnInfo(LandingCouponClaimed.class), (LandingCouponClaimed) obj, update, cache, flags));
        } else if (clazz.equals(Landing.class)) {
            return clazz.cast(com_quarotor_branded_model_LandingRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_LandingRealmProxy.LandingColumnInfo) realm.getSchema().getColumnInfo(Landing.class), (Landing) obj, update, cache, flags));
        } else if (clazz.equals(HomeButton.class)) {
            return clazz.cast(com_quarotor_branded_model_HomeButtonRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_HomeButtonRealmProxy.HomeButtonColumnInfo) realm.getSchema().getColumnInfo(HomeButton.class), (HomeButton) obj, update, cache, flags));
        } else if (clazz.equals(FavoriteStation.class)) {
            return clazz.cast(com_quarotor_branded_model_FavoriteStationRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_FavoriteStationRealmProxy.FavoriteStationColumnInfo) realm.getSchema().getColumnInfo(FavoriteStation.class), (FavoriteStation) obj, update, cache, flags));
        } else if (clazz.equals(DeepLinkButton.class)) {
            return clazz.cast(com_quarotor_branded_model_DeepLinkButtonRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_DeepLinkButtonRealmProxy.DeepLinkButtonColumnInfo) realm.getSchema().getColumnInfo(DeepLinkButton.class), (DeepLinkButton) obj, update, cache, flags));
        } else if (clazz.equals(Contact.class)) {
            return clazz.cast(com_quarotor_branded_model_ContactRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_ContactRealmProxy.ContactColumnInfo) realm.getSchema().getColumnInfo(Contact.class), (Contact) obj, update, cache, flags));
        } else if (clazz.equals(CategoryTopic.class)) {
            return clazz.cast(com_quarotor_branded_model_CategoryTopicRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_CategoryTopicRealmProxy.CategoryTopicColumnInfo) realm.getSchema().getColumnInfo(CategoryTopic.class), (CategoryTopic) obj, update, cache, flags));
        } else if (clazz.equals(ArticleSummary.class)) {
            return clazz.cast(com_quarotor_branded_model_ArticleSummaryRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_ArticleSummaryRealmProxy.ArticleSummaryColumnInfo) realm.getSchema().getColumnInfo(ArticleSummary.class), (ArticleSummary) obj, update, cache, flags));
        } else if (clazz.equals(Article.class)) {
            return clazz.cast(com_quarotor_branded_model_ArticleRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_ArticleRealmProxy.ArticleColumnInfo) realm.getSchema().getColumnInfo(Article.class), (Article) obj, update, cache, flags));
        } else if (clazz.equals(AlertPromo.class)) {
            return clazz.cast(com_quarotor_branded_model_AlertPromoRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_AlertPromoRealmProxy.AlertPromoColumnInfo) realm.getSchema().getColumnInfo(AlertPromo.class), (AlertPromo) obj, update, cache, flags));
        } else if (clazz.equals(AlertChannel.class)) {
            return clazz.cast(com_quarotor_branded_model_AlertChannelRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_AlertChannelRealmProxy.AlertChannelColumnInfo) realm.getSchema().getColumnInfo(AlertChannel.class), (AlertChannel) obj, update, cache, flags));
        } else if (clazz.equals(Alert.class)) {
            return clazz.cast(com_quarotor_branded_model_AlertRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_AlertRealmProxy.AlertColumnInfo) realm.getSchema().getColumnInfo(Alert.class), (Alert) obj, update, cache, flags));
        } else if (clazz.equals(AlarmSound.class)) {
            return clazz.cast(com_quarotor_branded_model_AlarmSoundRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_AlarmSoundRealmProxy.AlarmSoundColumnInfo) realm.getSchema().getColumnInfo(AlarmSound.class), (AlarmSound) obj, update, cache, flags));
        } else if (clazz.equals(AlarmDate.class)) {
            return clazz.cast(com_quarotor_branded_model_AlarmDateRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_AlarmDateRealmProxy.AlarmDateColumnInfo) realm.getSchema().getColumnInfo(AlarmDate.class), (AlarmDate) obj, update, cache, flags));
        } else if (clazz.equals(Alarm.class)) {
            return clazz.cast(com_quarotor_branded_model_AlarmRealmProxy.copyOrUpdate(realm, (com_quarotor_branded_model_AlarmRealmProxy.AlarmColumnInfo) realm.getSchema().getColumnInfo(Alarm.class), (Alarm) obj, update, cache, flags));
        } else {
            // With no checkClass above, an object whose resolved class is not one of the 41 lands
            // here directly. So does a proxy instance whose superclass is not a listed model.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts one object through its model's proxy and returns the long the proxy produces,
     * unchanged. The caller's Map<RealmModel, Long> cache is passed straight through, so the same
     * map can be shared across several insert calls made by the caller.
     */
    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // clazz is typed Class<?> here because no generic result depends on it, unlike
        // copyOrUpdate, which needs Class<E> for its final cast.
        Class<?> clazz = ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(Widget.class)) {
            // The cast to Widget comes only after the class test. A plain Widget and a proxy whose
            // superclass is Widget are both Widgets, so this cast succeeds for every object that
            // reaches it.
            return com_quarotor_branded_model_WidgetRealmProxy.insert(realm, (Widget) object, cache);
        } else if (clazz.equals(WeatherLocation.class)) {
            return com_quarotor_branded_model_WeatherLocationRealmProxy.insert(realm, (WeatherLocation) object, cache);
        } else if (clazz.equals(WeatherForecast.class)) {
            return com_quarotor_branded_model_WeatherForecastRealmProxy.insert(realm, (WeatherForecast) object, cache);
        } else if (clazz.equals(Vertical.class)) {
            return com_quarotor_branded_model_VerticalRealmProxy.insert(realm, (Vertical) object, cache);
        } else if (clazz.equals(UserPodcastFilter.class)) {
            return com_quarotor_branded_model_UserPodcastFilterRealmProxy.insert(realm, (UserPodcastFilter) object, cache);
        } else if (clazz.equals(UserPodcast.class)) {
            return com_quarotor_branded_model_UserPodcastRealmProxy.insert(realm, (UserPodcast) object, cache);
        } else if (clazz.equals(UserLocation.class)) {
            return com_quarotor_branded_model_UserLocationRealmProxy.insert(realm, (UserLocation) object, cache);
        } else if (clazz.equals(StreamingPlayer.class)) {
            return com_quarotor_branded_model_StreamingPlayerRealmProxy.insert(realm, (StreamingPlayer) object, cache);
        } else if (clazz.equals(Station.class)) {
            return com_quarotor_branded_model_StationRealmProxy.insert(realm, (Station) object, cache);
        } else if (clazz.equals(Sponsorship.class)) {
            return com_quarotor_branded_model_SponsorshipRealmProxy.insert(realm, (Sponsorship) object, cache);
        } else if (clazz.equals(Social.class)) {
            return com_quarotor_branded_model_SocialRealmProxy.insert(realm, (Social) object, cache);
        } else if (clazz.equals(SiteInfo.class)) {
            return com_quarotor_branded_model_SiteInfoRealmProxy.insert(realm, (SiteInfo) object, cache);
        } else if (clazz.equals(Setting.class)) {
            return com_quarotor_branded_model_SettingRealmProxy.insert(realm, (Setting) object, cache);
        } else if (clazz.equals(ScavengerHuntSettings.class)) {
            return com_quarotor_branded_model_ScavengerHuntSettingsRealmProxy.insert(realm, (ScavengerHuntSettings) object, cache);
        } else if (clazz.equals(ScavengerHuntCompleted.class)) {
            return com_quarotor_branded_model_ScavengerHuntCompletedRealmProxy.insert(realm, (ScavengerHuntCompleted) object, cache);
        } else if (clazz.equals(ScavengerHuntChallenge.class)) {
            return com_quarotor_branded_model_ScavengerHuntChallengeRealmProxy.insert(realm, (ScavengerHuntChallenge) object, cache);
        } else if (clazz.equals(SavedArticle.class)) {
            return com_quarotor_branded_model_SavedArticleRealmProxy.insert(realm, (SavedArticle) object, cache);
        } else if (clazz.equals(RecentlyPlayedSong.class)) {
            return com_quarotor_branded_model_RecentlyPlayedSongRealmProxy.insert(realm, (RecentlyPlayedSong) object, cache);
        } else if (clazz.equals(PreRoll.class)) {
            return com_quarotor_branded_model_PreRollRealmProxy.insert(realm, (PreRoll) object, cache);
        } else if (clazz.equals(PodcastPlaylist.class)) {
            return com_quarotor_branded_model_PodcastPlaylistRealmProxy.insert(realm, (PodcastPlaylist) object, cache);
        } else if (clazz.equals(Podcast.class)) {
            return com_quarotor_branded_model_PodcastRealmProxy.insert(realm, (Podcast) object, cache);
        } else if (clazz.equals(OnAirSchedule.class)) {
            return com_quarotor_branded_model_OnAirScheduleRealmProxy.insert(realm, (OnAirSchedule) object, cache);
        } else if (clazz.equals(OnAir.class)) {
            return com_quarotor_branded_model_OnAirRealmProxy.insert(realm, (OnAir) object, cache);
        } else if (clazz.equals(MessageHistory.class)) {
            return com_quarotor_branded_model_MessageHistoryRealmProxy.insert(realm, (MessageHistory) object, cache);
        } else if (clazz.equals(MenuItem.class)) {
            return com_quarotor_branded_model_MenuItemRealmProxy.insert(realm, (MenuItem) object, cache);
        } else if (clazz.equals(Landmark.class)) {
            return com_quarotor_branded_model_LandmarkRealmProxy.insert(realm, (Landmark) object, cache);
        } else if (clazz.equals(LandingCouponClaimed.class)) {
            return com_quarotor_branded_model_LandingCouponClaimedRealmProxy.insert(realm, (LandingCouponClaimed) object, cache);
        } else if (clazz.equals(Landing.class)) {
            return com_quarotor_branded_model_LandingRealmProxy.insert(realm, (Landing) object, cache);
        } else if (clazz.equals(HomeButton.class)) {
            return com_quarotor_branded_model_HomeButtonRealmProxy.insert(realm, (HomeButton) object, cache);
        } else if (clazz.equals(FavoriteStation.class)) {
            return com_quarotor_branded_model_FavoriteStationRealmProxy.insert(realm, (FavoriteStation) object, cache);
        } else if (clazz.equals(DeepLinkButton.class)) {
            return com_quarotor_branded_model_DeepLinkButtonRealmProxy.insert(realm, (DeepLinkButton) object, cache);
        } else if (clazz.equals(Contact.class)) {
            return com_quarotor_branded_model_ContactRealmProxy.insert(realm, (Contact) object, cache);
        } else if (clazz.equals(CategoryTopic.class)) {
            return com_quarotor_branded_model_CategoryTopicRealmProxy.insert(realm, (CategoryTopic) object, cache);
        } else if (clazz.equals(ArticleSummary.class)) {
            return com_quarotor_branded_model_ArticleSummaryRealmProxy.insert(realm, (ArticleSummary) object, cache);
        } else if (clazz.equals(Article.class)) {
            return com_quarotor_branded_model_ArticleRealmProxy.insert(realm, (Article) object, cache);
        } else if (clazz.equals(AlertPromo.class)) {
            return com_quarotor_branded_model_AlertPromoRealmProxy.insert(realm, (AlertPromo) object, cache);
        } else if (clazz.equals(AlertChannel.class)) {
            return com_quarotor_branded_model_AlertChannelRealmProxy.insert(realm, (AlertChannel) object, cache);
        } else if (clazz.equals(Alert.class)) {
            return com_quarotor_branded_model_AlertRealmProxy.insert(realm, (Alert) object, cache);
        } else if (clazz.equals(AlarmSound.class)) {
            return com_quarotor_branded_model_AlarmSoundRealmProxy.insert(realm, (AlarmSound) object, cache);
        } else if (clazz.equals(AlarmDate.class)) {
            return com_quarotor_branded_model_AlarmDateRealmProxy.insert(realm, (AlarmDate) object, cache);
        } else if (clazz.equals(Alarm.class)) {
            return com_quarotor_branded_model_AlarmRealmProxy.insert(realm, (Alarm) object, cache);
        } else {
            // An object of an unknown class throws before any proxy is called, so nothing is
            // written for it.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts every element of a collection using one shared cache. The first element is sent
     * alone through the single-object proxy method, which fixes its class. That class then picks
     * the proxy that receives the iterator holding all remaining elements. The collection is
     * therefore expected to hold objects of one model class.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> collection) {
        // object starts as null and is assigned only when the collection has a first element. For
        // an empty collection it is never read.
        RealmModel object = null;
        // One iterator serves both stages. The first next() consumes element one, and the same
        // iterator, already advanced past it, is later passed to the proxy for the rest.
        Iterator<? extends RealmModel> iterator = collection.iterator();
        // The cache's initial capacity is the collection size, and the map is shared by the
        // single-object call and the iterator call. Any entry one stage adds is visible to the
        // other.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(collection.size());
        Class<?> clazz;

        // An empty collection skips everything: nothing is inserted, no exception is thrown, and
        // the newly made cache is discarded when the method returns.
        if (iterator.hasNext()) {
            //  Enforce the first object to be an instance of RealmModel.
            object = iterator.next();
            // The class is taken from the first element only. With three Station objects this
            // yields Station.class, and the other two are not inspected here.
            clazz = ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // This first chain writes exactly one object through the same single-object proxy call
            // that the one-object insert uses, but the long it returns is dropped.
            if (clazz.equals(Widget.class)) {
                com_quarotor_branded_model_WidgetRealmProxy.insert(realm, (Widget) object, cache);
            } else if (clazz.equals(WeatherLocation.class)) {
                com_quarotor_branded_model_WeatherLocationRealmProxy.insert(realm, (WeatherLocation) object, cache);
            } else if (clazz.equals(WeatherForecast.class)) {
                com_quarotor_branded_model_WeatherForecastRealmProxy.insert(realm, (WeatherForecast) object, cache);
            } else if (clazz.equals(Vertical.class)) {
                com_quarotor_branded_model_VerticalRealmProxy.insert(realm, (Vertical) object, cache);
            } else if (clazz.equals(UserPodcastFilter.class)) {
                com_quarotor_branded_model_UserPodcastFilterRealmProxy.insert(realm, (UserPodcastFilter) object, cache);
            } else if (clazz.equals(UserPodcast.class)) {
                com_quarotor_branded_model_UserPodcastRealmProxy.insert(realm, (UserPodcast) object, cache);
            } else if (clazz.equals(UserLocation.class)) {
                com_quarotor_branded_model_UserLocationRealmProxy.insert(realm, (UserLocation) object, cache);
            } else if (clazz.equals(StreamingPlayer.class)) {
                com_quarotor_branded_model_StreamingPlayerRealmProxy.insert(realm, (StreamingPlayer) object, cache);
            } else if (clazz.equals(Station.class)) {
                com_quarotor_branded_model_StationRealmProxy.insert(realm, (Station) object, cache);
            } else if (clazz.equals(Sponsorship.class)) {
                com_quarotor_branded_model_SponsorshipRealmProxy.insert(realm, (Sponsorship) object, cache);
            } else if (clazz.equals(Social.class)) {
                com_quarotor_branded_model_SocialRealmProxy.insert(realm, (Social) object, cache);
            } else if (clazz.equals(SiteInfo.class)) {
                com_quarotor_branded_model_SiteInfoRealmProxy.insert(realm, (SiteInfo) object, cache);
            } else if (clazz.equals(Setting.class)) {
                com_quarotor_branded_model_SettingRealmProxy.insert(realm, (Setting) object, cache);
            } else if (clazz.equals(ScavengerHuntSettings.class)) {
                com_quarotor_branded_model_ScavengerHuntSettingsRealmProxy.insert(realm, (ScavengerHuntSettings) object, cache);
            } else if (clazz.equals(ScavengerHuntCompleted.class)) {
                com_quarotor_branded_model_ScavengerHuntCompletedRealmProxy.insert(realm, (ScavengerHuntCompleted) object, cache);
            } else if (clazz.equals(ScavengerHuntChallenge.class)) {
                com_quarotor_branded_model_ScavengerHuntChallengeRealmProxy.insert(realm, (ScavengerHuntChallenge) object, cache);
            } else if (clazz.equals(SavedArticle.class)) {
                com_quarotor_branded_model_SavedArticleRealmProxy.insert(realm, (SavedArticle) object, cache);
            } else if (clazz.equals(RecentlyPlayedSong.class)) {
                com_quarotor_branded_model_RecentlyPlayedSongRealmProxy.insert(realm, (RecentlyPlayedSong) object, cache);
            } else if (clazz.equals(PreRoll.class)) {
                com_quarotor_branded_model_PreRollRealmProxy.insert(realm, (PreRoll) object, cache);
            } else if (clazz.equals(PodcastPlaylist.class)) {
                com_quarotor_branded_model_PodcastPlaylistRealmProxy.insert(realm, (PodcastPlaylist) object, cache);
            } else if (clazz.equals(Podcast.class)) {
                com_quarotor_branded_model_PodcastRealmProxy.insert(realm, (Podcast) object, cache);
            } else if (clazz.equals(OnAirSchedule.class)) {
                com_quarotor_branded_model_OnAirScheduleRealmProxy.insert(realm, (OnAirSchedule) object, cache);
            } else if (clazz.equals(OnAir.class)) {
                com_quarotor_branded_model_OnAirRealmProxy.insert(realm, (OnAir) object, cache);
            } else if (clazz.equals(MessageHistory.class)) {
                com_quarotor_branded_model_MessageHistoryRealmProxy.insert(realm, (MessageHistory) object, cache);
            } else if (clazz.equals(MenuItem.class)) {
                com_quarotor_branded_model_MenuItemRealmProxy.insert(realm, (MenuItem) object, cache);
            } else if (clazz.equals(Landmark.class)) {
                com_quarotor_branded_model_LandmarkRealmProxy.insert(realm, (Landmark) object, cache);
            } else if (clazz.equals(LandingCouponClaimed.class)) {
                com_quarotor_branded_model_LandingCouponClaimedRealmProxy.insert(realm, (LandingCouponClaimed) object, cache);
            } else if (clazz.equals(Landing.class)) {
                com_quarotor_branded_model_LandingRealmProxy.insert(realm, (Landing) object, cache);
            } else if (clazz.equals(HomeButton.class)) {
                com_quarotor_branded_model_HomeButtonRealmProxy.insert(realm, (HomeButton) object, cache);
            } else if (clazz.equals(FavoriteStation.class)) {
                com_quarotor_branded_model_FavoriteStationRealmProxy.insert(realm, (FavoriteStation) object, cache);
            } else if (clazz.equals(DeepLinkButton.class)) {
                com_quarotor_branded_model_DeepLinkButtonRealmProxy.insert(realm, (DeepLinkButton) object, cache);
            } else if (clazz.equals(Contact.class)) {
                com_quarotor_branded_model_ContactRealmProxy.insert(realm, (Contact) object, cache);
            } else if (clazz.equals(CategoryTopic.class)) {
                com_quarotor_branded_model_CategoryTopicRealmProxy.insert(realm, (CategoryTopic) object, cache);
            } else if (clazz.equals(ArticleSummary.class)) {
                com_quarotor_branded_model_ArticleSummaryRealmProxy.insert(realm, (ArticleSummary) object, cache);
            } else if (clazz.equals(Article.class)) {
                com_quarotor_branded_model_ArticleRealmProxy.insert(realm, (Article) object, cache);
            } else if (clazz.equals(AlertPromo.class)) {
                com_quarotor_branded_model_AlertPromoRealmProxy.insert(realm, (AlertPromo) object, cache);
            } else if (clazz.equals(AlertChannel.class)) {
                com_quarotor_branded_model_AlertChannelRealmProxy.insert(realm, (AlertChannel) object, cache);
            } else if (clazz.equals(Alert.class)) {
                com_quarotor_branded_model_AlertRealmProxy.insert(realm, (Alert) object, cache);
            } else if (clazz.equals(AlarmSound.class)) {
                com_quarotor_branded_model_AlarmSoundRealmProxy.insert(realm, (AlarmSound) object, cache);
            } else if (clazz.equals(AlarmDate.class)) {
                com_quarotor_branded_model_AlarmDateRealmProxy.insert(realm, (AlarmDate) object, cache);
            } else if (clazz.equals(Alarm.class)) {
                com_quarotor_branded_model_AlarmRealmProxy.insert(realm, (Alarm) object, cache);
            } else {
                // A first element of an unknown class throws here, before anything is inserted and
                // before any later element is looked at.
                throw getMissingProxyClassException(clazz);
            }
            // In a one-element collection the iterator is now exhausted and the second chain is
            // skipped. With three Stations, two elements remain.
            if (iterator.hasNext()) {
                // The second chain tests the same clazz from the first element and does not
                // inspect the remaining objects. Everything after the first element is routed by
                // the first element's class.
                if (clazz.equals(Widget.class)) {
                    // The iterator overload receives the partly consumed iterator. For three
                    // Stations this call gets the second and third, since the first was written by
                    // the single-object call above.
                    com_quarotor_branded_model_WidgetRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(WeatherLocation.class)) {
                    com_quarotor_branded_model_WeatherLocationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(WeatherForecast.class)) {
                    com_quarotor_branded_model_WeatherForecastRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Vertical.class)) {
                    com_quarotor_branded_model_VerticalRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UserPodcastFilter.class)) {
                    com_quarotor_branded_model_UserPodcastFilterRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UserPodcast.class)) {
                    com_quarotor_branded_model_UserPodcastRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UserLocation.class)) {
                    com_quarotor_branded_model_UserLocationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StreamingPlayer.class)) {
                    com_quarotor_branded_model_StreamingPlayerRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Station.class)) {
                    com_quarotor_branded_model_StationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Sponsorship.class)) {
                    com_quarotor_branded_model_SponsorshipRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Social.class)) {
                    com_quarotor_branded_model_SocialRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SiteInfo.class)) {
                    com_quarotor_branded_model_SiteInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Setting.class)) {
                    com_quarotor_branded_model_SettingRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ScavengerHuntSettings.class)) {
                    com_quarotor_branded_model_ScavengerHuntSettingsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ScavengerHuntCompleted.class)) {
                    com_quarotor_branded_model_ScavengerHuntCompletedRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ScavengerHuntChallenge.class)) {
                    com_quarotor_branded_model_ScavengerHuntChallengeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SavedArticle.class)) {
                    com_quarotor_branded_model_SavedArticleRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RecentlyPlayedSong.class)) {
                    com_quarotor_branded_model_RecentlyPlayedSongRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PreRoll.class)) {
                    com_quarotor_branded_model_PreRollRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PodcastPlaylist.class)) {
                    com_quarotor_branded_model_PodcastPlaylistRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Podcast.class)) {
                    com_quarotor_branded_model_PodcastRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OnAirSchedule.class)) {
                    com_quarotor_branded_model_OnAirScheduleRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(OnAir.class)) {
                    com_quarotor_branded_model_OnAirRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MessageHistory.class)) {
                    com_quarotor_branded_model_MessageHistoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(MenuItem.class)) {
                    com_quarotor_branded_model_MenuItemRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Landmark.class)) {
                    com_quarotor_branded_model_LandmarkRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LandingCouponClaimed.class)) {
                    com_quarotor_branded_model_LandingCouponClaimedRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Landing.class)) {
                    com_quarotor_branded_model_LandingRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(HomeButton.class)) {
                    com_quarotor_branded_model_HomeButtonRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FavoriteStation.class)) {
                    com_quarotor_branded_model_FavoriteStationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(DeepLinkButton.class)) {
                    com_quarotor_branded_model_DeepLinkButtonRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Contact.class)) {
                    com_quarotor_branded_model_ContactRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CategoryTopic.class)) {
                    com_quarotor_branded_model_CategoryTopicRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ArticleSummary.class)) {
                    com_quarotor_branded_model_ArticleSummaryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Article.class)) {
                    com_quarotor_branded_model_ArticleRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AlertPromo.class)) {
                    com_quarotor_branded_model_AlertPromoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AlertChannel.class)) {
                    com_quarotor_branded_model_AlertChannelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Alert.class)) {
                    com_quarotor_branded_model_AlertRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AlarmSound.class)) {
                    com_quarotor_branded_model_AlarmSoundRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(AlarmDate.class)) {
                    com_quarotor_branded_model_AlarmDateRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Alarm.class)) {
                    com_quarotor_branded_model_AlarmRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Same routing as the one-object insert, but it calls each proxy's insertOrUpdate. Whether a
     * row is added or an existing one changed is decided in the proxy, not here. The long the
     * proxy returns is passed back unchanged.
     */
    @Override
    public long insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // Resolving through the superclass for proxy instances means a managed Station routes to
        // the Station proxy just as an unmanaged Station built in memory does.
        Class<?> clazz = ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(Widget.class)) {
            return com_quarotor_branded_model_WidgetRealmProxy.insertOrUpdate(realm, (Widget) obj, cache);
        } else if (clazz.equals(WeatherLocation.class)) {
            return com_quarotor_branded_model_WeatherLocationRealmProxy.insertOrUpdate(realm, (WeatherLocation) obj, cache);
        } else if (clazz.equals(WeatherForecast.class)) {
            return com_quarotor_branded_model_WeatherForecastRealmProxy.insertOrUpdate(realm, (WeatherForecast) obj, cache);
        } else if (clazz.equals(Vertical.class)) {
            return com_quarotor_branded_model_VerticalRealmProxy.insertOrUpdate(realm, (Vertical) obj, cache);
        } else if (clazz.equals(UserPodcastFilter.class)) {
            return com_quarotor_branded_model_UserPodcastFilterRealmProxy.insertOrUpdate(realm, (UserPodcastFilter) obj, cache);
        } else if (clazz.equals(UserPodcast.class)) {
            return com_quarotor_branded_model_UserPodcastRealmProxy.insertOrUpdate(realm, (UserPodcast) obj, cache);
        } else if (clazz.equals(UserLocation.class)) {
            return com_quarotor_branded_model_UserLocationRealmProxy.insertOrUpdate(realm, (UserLocation) obj, cache);
        } else if (clazz.equals(StreamingPlayer.class)) {
            return com_quarotor_branded_model_StreamingPlayerRealmProxy.insertOrUpdate(realm, (StreamingPlayer) obj, cache);
        } else if (clazz.equals(Station.class)) {
            return com_quarotor_branded_model_StationRealmProxy.insertOrUpdate(realm, (Station) obj, cache);
        } else if (clazz.equals(Sponsorship.class)) {
            return com_quarotor_branded_model_SponsorshipRealmProxy.insertOrUpdate(realm, (Sponsorship) obj, cache);
        } else if (clazz.equals(Social.class)) {
            return com_quarotor_branded_model_SocialRealmProxy.insertOrUpdate(realm, (Social) obj, cache);
        } else if (clazz.equals(SiteInfo.class)) {
            return com_quarotor_branded_model_SiteInfoRealmProxy.insertOrUpdate(realm, (SiteInfo) obj, cache);
        } else if (clazz.equals(Setting.class)) {
            return com_quarotor_branded_model_SettingRealmProxy.insertOrUpdate(realm, (Setting) obj, cache);
        } else if (clazz.equals(ScavengerHuntSettings.class)) {
            return com_quarotor_branded_model_ScavengerHuntSettingsRealmProxy.insertOrUpdate(realm, (ScavengerHuntSettings) obj, cache);
        } else if (clazz.equals(ScavengerHuntCompleted.class)) {
            return com_quarotor_branded_model_ScavengerHuntCompletedRealmProxy.insertOrUpdate(realm, (ScavengerHuntCompleted) obj, cache);
        } else if (clazz.equals(ScavengerHuntChallenge.class)) {
            return com_quarotor_branded_model_ScavengerHuntChallengeRealmProxy.insertOrUpdate(realm, (ScavengerHuntChallenge) obj, cache);
        } else if (clazz.equals(SavedArticle.class)) {
            return com_quarotor_branded_model_SavedArticleRealmProxy.insertOrUpdate(realm, (SavedArticle) obj, cache);
        } else if (clazz.equals(RecentlyPlayedSong.class)) {
            return com_quarotor_branded_model_RecentlyPlayedSongRealmProxy.insertOrUpdate(realm, (RecentlyPlayedSong) obj, cache);
        } else if (clazz.equals(PreRoll.class)) {
            return com_quarotor_branded_model_PreRollRealmProxy.insertOrUpdate(realm, (PreRoll) obj, cache);
        } else if (clazz.equals(PodcastPlaylist.class)) {
            return com_quarotor_branded_model_PodcastPlaylistRealmProxy.insertOrUpdate(realm, (PodcastPlaylist) obj, cache);
        } else if (clazz.equals(Podcast.class)) {
            return com_quarotor_branded_model_PodcastRealmProxy.insertOrUpdate(realm, (Podcast) obj, cache);
        } else if (clazz.equals(OnAirSchedule.class)) {
            return com_quarotor_branded_model_OnAirScheduleRealmProxy.insertOrUpdate(realm, (OnAirSchedule) obj, cache);
        } else if (clazz.equals(OnAir.class)) {
            return com_quarotor_branded_model_OnAirRealmProxy.insertOrUpdate(realm, (OnAir) obj, cache);
        } else if (clazz.equals(MessageHistory.class)) {
            return com_quarotor_branded_model_MessageHistoryRealmProxy.insertOrUpdate(realm, (MessageHistory) obj, cache);
        } else if (clazz.equals(MenuItem.class)) {
            return com_quarotor_branded_model_MenuItemRealmProxy.insertOrUpdate(realm, (MenuItem) obj, cache);
        } else if (clazz.equals(Landmark.class)) {
            return com_quarotor_branded_model_LandmarkRealmProxy.insertOrUpdate(realm, (Landmark) obj, cache);
        } else if (clazz.equals(LandingCouponClaimed.class)) {
            return com_quarotor_branded_model_LandingCouponClaimedRealmProxy.insertOrUpdate(realm, (LandingCouponClaimed) obj, cache);
        } else if (clazz.equals(Landing.class)) {
            return com_quarotor_branded_model_LandingRealmProxy.insertOrUpdate(realm, (Landing) obj, cache);
        } else if (clazz.equals(HomeButton.class)) {
            return com_quarotor_branded_model_HomeButtonRealmProxy.insertOrUpdate(realm, (HomeButton) obj, cache);
        } else if (clazz.equals(FavoriteStation.class)) {
            return com_quarotor_branded_model_FavoriteStationRealmProxy.insertOrUpdate(realm, (FavoriteStation) obj, cache);
        } else if (clazz.equals(DeepLinkButton.class)) {
            return com_quarotor_branded_model_DeepLinkButtonRealmProxy.insertOrUpdate(realm, (DeepLinkButton) obj, cache);
        } else if (clazz.equals(Contact.class)) {
            return com_quarotor_branded_model_ContactRealmProxy.insertOrUpdate(realm, (Contact) obj, cache);
        } else if (clazz.equals(CategoryTopic.class)) {
            return com_quarotor_branded_model_CategoryTopicRealmProxy.insertOrUpdate(realm, (CategoryTopic) obj, cache);
        } else if (clazz.equals(ArticleSummary.class)) {
            return com_quarotor_branded_model_ArticleSummaryRealmProxy.insertOrUpdate(realm, (ArticleSummary) obj, cache);
        } else if (clazz.equals(Article.class)) {
            return com_quarotor_branded_model_ArticleRealmProxy.insertOrUpdate(realm, (Article) obj, cache);
        } else if (clazz.equals(AlertPromo.class)) {
            return com_quarotor_branded_model_AlertPromoRealmProxy.insertOrUpdate(realm, (AlertPromo) obj, cache);
        } else if (clazz.equals(AlertChannel.class)) {
            return com_quarotor_branded_model_AlertChannelRealmProxy.insertOrUpdate(realm, (AlertChannel) obj, cache);
        } else if (clazz.equals(Alert.class)) {
            return com_quarotor_branded_model_AlertRealmProxy.insertOrUpdate(realm, (Alert) obj, cache);
        } else if (clazz.equals(AlarmSound.class)) {
            return com_quarotor_branded_model_AlarmSoundRealmProxy.insertOrUpdate(realm, (AlarmSound) obj, cache);
        } else if (clazz.equals(AlarmDate.class)) {
            return com_quarotor_branded_model_AlarmDateRealmProxy.insertOrUpdate(realm, (AlarmDate) obj, cache);
        } else if (clazz.equals(Alarm.class)) {
            return com_quarotor_branded_model_AlarmRealmProxy.insertOrUpdate(realm, (Alarm) obj, cache);
        } else {
            // As in insert, an unknown class throws without calling any proxy, since no checkClass
            // runs first.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Collection form of insertOrUpdate, with the same two-stage shape as the collection insert.
     * The first element is written on its own, then the remaining iterator goes to the same
     * proxy's iterator-based insertOrUpdate. The two bulk methods mirror each other, so a change
     * to how one resolves classes or shares the cache applies equally to the other.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> collection) {
        RealmModel object = null;
        Iterator<? extends RealmModel> iterator = collection.iterator();
        // A new cache is made on each call, so entries from an earlier insertOrUpdate call are not
        // in it. It lives only as long as this method.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(collection.size());
        Class<?> clazz;

        // As with the bulk insert, an empty collection does nothing and the method returns
        // normally.
        if (iterator.hasNext()) {
            //  Enforce the first object to be an instance of RealmModel.
            object = iterator.next();
            // Only the first element's class is computed, and it governs both chains below.
            clazz = ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(Widget.class)) {
                com_quarotor_branded_model_WidgetRealmProxy.insertOrUpdate(realm, (Widget) object, cache);
            } else if (clazz.equals(WeatherLocation.class)) {
                com_quarotor_branded_model_WeatherLocationRealmProxy.insertOrUpdate(realm, (WeatherLocation) object, cache);
            } else if (clazz.equals(WeatherForecast.class)) {
                com_quarotor_branded_model_WeatherForecastRealmProxy.insertOrUpdate(realm, (WeatherForecast) object, cache);
            } else if (clazz.equals(Vertical.class)) {
                com_quarotor_branded_model_VerticalRealmProxy.insertOrUpdate(realm, (Vertical) object, cache);
            } else if (clazz.equals(UserPodcastFilter.class)) {
                com_quarotor_branded_model_UserPodcastFilterRealmProxy.insertOrUpdate(realm, (UserPodcastFilter) object, cache);
            } else if (clazz.equals(UserPodcast.class)) {
                com_quarotor_branded_model_UserPodcastRealmProxy.insertOrUpdate(realm, (UserPodcast) object, cache);
            } else if (clazz.equals(UserLocation.class)) {
                com_quarotor_branded_model_UserLocationRealmProxy.insertOrUpdate(realm, (UserLocation) object, cache);
            } else if (clazz.equals(StreamingPlayer.class)) {
                com_quarotor_branded_model_StreamingPlayerRealmProxy.insertOrUpdate(realm, (StreamingPlayer) object, cache);
            } else if (clazz.equals(Station.class)) {
                com_quarotor_branded_model_StationRealmProxy.insertOrUpdate(realm, (Station) object, cache);
            } else if (clazz.equals(Sponsorship.class)) {
                com_quarotor_branded_model_SponsorshipRealmProxy.insertOrUpdate(realm, (Sponsorship) object, cache);
            } else if (clazz.equals(Social.class)) {
                com_quarotor_branded_model_SocialRealmProxy.insertOrUpdate(realm, (Social) object, cache);
            } else if (clazz.equals(SiteInfo.class)) {
                com_quarotor_branded_model_SiteInfoRealmProxy.insertOrUpdate(realm, (SiteInfo) object, cache);
            } else if (clazz.equals(Setting.class)) {
                com_quarotor_branded_model_SettingRealmProxy.insertOrUpdate(realm, (Setting) object, cache);
            } else if (clazz.equals(ScavengerHuntSettings.class)) {
                com_quarotor_branded_model_ScavengerHuntSettingsRealmProxy.insertOrUpdate(realm, (ScavengerHuntSettings) object, cache);
            } else if (clazz.equals(ScavengerHuntCompleted.class)) {
                com_quarotor_branded_model_ScavengerHuntCompletedRealmProxy.insertOrUpdate(realm, (ScavengerHuntCompleted) object, cache);
            } else if (clazz.equals(ScavengerHuntChallenge.class)) {
                com_quarotor_branded_model_ScavengerHuntChallengeRealmProxy.insertOrUpdate(realm, (ScavengerHuntChallenge) object, cache);
            } else if (clazz.equals(SavedArticle.class)) {
                com_quarotor_branded_model_SavedArticleRealmProxy.insertOrUpdate(realm, (SavedArticle) object, cache);
            } else if (clazz.equals(RecentlyPlayedSong.class)) {
                com_quarotor_branded_model_RecentlyPlayedSongRealmProxy.insertOrUpdate(realm, (RecentlyPlayedSong) object, cache);
            } else if (clazz.equals(PreRoll.class)) {
                com_quarotor_branded_model_PreRollRealmProxy.insertOrUpdate(realm, (PreRoll) object, cache);
            } else if (clazz.equals(PodcastPlaylist.class)) {
                com_quarotor_branded_model_PodcastPlaylistRealmProxy.insertOrUpdate(realm, (PodcastPlaylist) object, cache);
            } else if (clazz.equals(Podcast.class)) {
                com_quarotor_branded_model_PodcastRealmProxy.insertOrUpdate(realm, (Podcast) object, cache);
            } else if (clazz.equals(OnAirSchedule.class)) {
                com_quarotor_branded_model_OnAirScheduleRealmProxy.insertOrUpdate(realm, (OnAirSchedule) object, cache);
            } else if (clazz.equals(OnAir.class)) {
                com_quarotor_branded_model_OnAirRealmProxy.insertOrUpdate(realm, (OnAir) object, cache);
            } else if (clazz.equals(MessageHistory.class)) {
                com_quarotor_branded_model_MessageHistoryRealmProxy.insertOrUpdate(realm, (MessageHistory) object, cache);
            } else if (clazz.equals(MenuItem.class)) {
                com_quarotor_branded_model_MenuItemRealmProxy.insertOrUpdate(realm, (MenuItem) object, cache);
            } else if (clazz.equals(Landmark.class)) {
                com_quarotor_branded_model_LandmarkRealmProxy.insertOrUpdate(realm, (Landmark) object, cache);
            } else if (clazz.equals(LandingCouponClaimed.class)) {
                com_quarotor_branded_model_LandingCouponClaimedRealmProxy.insertOrUpdate(realm, (LandingCouponClaimed) object, cache);
            } else if (clazz.equals(Landing.class)) {
                com_quarotor_branded_model_LandingRealmProxy.insertOrUpdate(realm, (Landing) object, cache);
            } else if (clazz.equals(HomeButton.class)) {
                com_quarotor_branded_model_HomeButtonRealmProxy.insertOrUpdate(realm, (HomeButton) object, cache);
            } else if (clazz.equals(FavoriteStation.class)) {
                com_quarotor_branded_model_FavoriteStationRealmProxy.insertOrUpdate(realm, (FavoriteStation) object, cache);
            } else if (clazz.equals(DeepLinkButton.class)) {
                com_quarotor_branded_model_DeepLinkButtonRealmProxy.insertOrUpdate(realm, (DeepLinkButton) object, cache);
            } else if (clazz.equals(Contact.class)) {
                com_quarotor_branded_model_ContactRealmProxy.insertOrUpdate(realm, (Contact) object, cache);
            } else if (clazz.equals(CategoryTopic.class)) {
                com_quarotor_branded_model_CategoryTopicRealmProxy.insertOrUpdate(realm, (CategoryTopic) object, cache);
            } else if (clazz.equals(ArticleSummary.class)) {
                com_quarotor_branded_model_ArticleSummaryRealmProxy.insertOrUpdate(realm, (ArticleSummary) object, cache);
            } else if (clazz.equals(Article.class)) {
                com_quarotor_branded_model_ArticleRealmProxy.insertOrUpdate(realm, (Article) object, cache);
            } else if (clazz.equals(AlertPromo.class)) {
                com_quarotor_branded_model_AlertPromoRealmProxy.insertOrUpdate(realm, (AlertPromo) object, cache);
            } else if (clazz.equals(AlertChannel.class)) {
                com_quarotor_branded_model_AlertChannelRealmProxy.insertOrUpdate(realm, (AlertChannel) object, cache);
            } else if (clazz.equals(Alert.class)) {
                com_quarotor_branded_model_AlertRealmProxy.insertOrUpdate(realm, (Alert) object, cache);
            } else if (clazz.equals(AlarmSound.class)) {
                com_quarotor_branded_model_AlarmSoundRealmProxy.insertOrUpdate(realm, (AlarmSound) object, cache);
            } else if (clazz.equals(AlarmDate.class)) {
                com_quarotor_branded_model_AlarmDateRealmProxy.insertOrUpdate(realm, (AlarmDate) object, cache);
            } else if (clazz.equals(Alarm.class)) {
                com_quarotor_branded_model_AlarmRealmProxy.insertOrUpdate(realm, (Alarm) object, cache);
            } else {
                // A first element of unknown class throws before the remaining iterator is
                // touched. With ten objects whose first is unknown, none of the ten is written.
                throw getMissingProxyClassException(clazz);
            }
            // For a one-element collection this test is false and the method ends after the single
            // write. For ten elements, nine remain for the iterator call.
            if (iterator.hasNext()) {
                if (clazz.equals(Widget.class)) {
                    // The iterator call handles every element still left and reuses the cache that
                    // the single-object write may already have filled.
                    com_quarotor_branded_model_WidgetRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(WeatherLocation.class)) {
                    com_quarotor_branded_model_WeatherLocationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(WeatherForecast.class)) {
                    com_quarotor_branded_model_WeatherForecastRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Vertical.class)) {
                    com_quarotor_branded_model_VerticalRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(UserPodcastFilter.class)) {
                    com_quarotor_branded_model_UserPodcastFilterRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(UserPodcast.class)) {
                    com_quarotor_branded_model_UserPodcastRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(UserLocation.class)) {
                    com_quarotor_branded_model_UserLocationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StreamingPlayer.class)) {
                    com_quarotor_branded_model_StreamingPlayerRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Station.class)) {
                    com_quarotor_branded_model_StationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Sponsorship.class)) {
                    com_quarotor_branded_model_SponsorshipRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Social.class)) {
                    com_quarotor_branded_model_SocialRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SiteInfo.class)) {
                    com_quarotor_branded_model_SiteInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Setting.class)) {
                    com_quarotor_branded_model_SettingRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ScavengerHuntSettings.class)) {
                    com_quarotor_branded_model_ScavengerHuntSettingsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ScavengerHuntCompleted.class)) {
                    com_quarotor_branded_model_ScavengerHuntCompletedRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ScavengerHuntChallenge.class)) {
                    com_quarotor_branded_model_ScavengerHuntChallengeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SavedArticle.class)) {
                    com_quarotor_branded_model_SavedArticleRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RecentlyPlayedSong.class)) {
                    com_quarotor_branded_model_RecentlyPlayedSongRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PreRoll.class)) {
                    com_quarotor_branded_model_PreRollRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PodcastPlaylist.class)) {
                    com_quarotor_branded_model_PodcastPlaylistRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Podcast.class)) {
                    com_quarotor_branded_model_PodcastRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(OnAirSchedule.class)) {
                    com_quarotor_branded_model_OnAirScheduleRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(OnAir.class)) {
                    com_quarotor_branded_model_OnAirRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MessageHistory.class)) {
                    com_quarotor_branded_model_MessageHistoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MenuItem.class)) {
                    com_quarotor_branded_model_MenuItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Landmark.class)) {
                    com_quarotor_branded_model_LandmarkRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LandingCouponClaimed.class)) {
                    com_quarotor_branded_model_LandingCouponClaimedRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Landing.class)) {
                    com_quarotor_branded_model_LandingRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(HomeButton.class)) {
                    com_quarotor_branded_model_HomeButtonRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FavoriteStation.class)) {
                    com_quarotor_branded_model_FavoriteStationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(DeepLinkButton.class)) {
                    com_quarotor_branded_model_DeepLinkButtonRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Contact.class)) {
                    com_quarotor_branded_model_ContactRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CategoryTopic.class)) {
                    com_quarotor_branded_model_CategoryTopicRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ArticleSummary.class)) {
                    com_quarotor_branded_model_ArticleSummaryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Article.class)) {
                    com_quarotor_branded_model_ArticleRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AlertPromo.class)) {
                    com_quarotor_branded_model_AlertPromoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AlertChannel.class)) {
                    com_quarotor_branded_model_AlertChannelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Alert.class)) {
                    com_quarotor_branded_model_AlertRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AlarmSound.class)) {
                    com_quarotor_branded_model_AlarmSoundRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AlarmDate.class)) {
                    com_quarotor_branded_model_AlarmDateRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Alarm.class)) {
                    com_quarotor_branded_model_AlarmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates or updates an object of clazz from an org.json JSONObject through that class's
     * proxy, passing update unchanged. The method catches nothing, so a JSONException raised by
     * the proxy reaches the caller as declared.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // Here clazz is a parameter supplied by the caller, not something derived from an object,
        // and it is checked before any proxy sees json.
        checkClass(clazz);

        if (clazz.equals(Widget.class)) {
            // clazz.cast returns the proxy's result typed as E. A null result passes through
            // unchanged, because Class.cast accepts null.
            return clazz.cast(com_quarotor_branded_model_WidgetRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(WeatherLocation.class)) {
            return clazz.cast(com_quarotor_branded_model_WeatherLocationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(WeatherForecast.class)) {
            return clazz.cast(com_quarotor_branded_model_WeatherForecastRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Vertical.class)) {
            return clazz.cast(com_quarotor_branded_model_VerticalRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(UserPodcastFilter.class)) {
            return clazz.cast(com_quarotor_branded_model_UserPodcastFilterRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(UserPodcast.class)) {
            return clazz.cast(com_quarotor_branded_model_UserPodcastRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(UserLocation.class)) {
            return clazz.cast(com_quarotor_branded_model_UserLocationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StreamingPlayer.class)) {
            return clazz.cast(com_quarotor_branded_model_StreamingPlayerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Station.class)) {
            return clazz.cast(com_quarotor_branded_model_StationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Sponsorship.class)) {
            return clazz.cast(com_quarotor_branded_model_SponsorshipRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Social.class)) {
            return clazz.cast(com_quarotor_branded_model_SocialRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SiteInfo.class)) {
            return clazz.cast(com_quarotor_branded_model_SiteInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Setting.class)) {
            return clazz.cast(com_quarotor_branded_model_SettingRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ScavengerHuntSettings.class)) {
            return clazz.cast(com_quarotor_branded_model_ScavengerHuntSettingsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ScavengerHuntCompleted.class)) {
            return clazz.cast(com_quarotor_branded_model_ScavengerHuntCompletedRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ScavengerHuntChallenge.class)) {
            return clazz.cast(com_quarotor_branded_model_ScavengerHuntChallengeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SavedArticle.class)) {
            return clazz.cast(com_quarotor_branded_model_SavedArticleRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecentlyPlayedSong.class)) {
            return clazz.cast(com_quarotor_branded_model_RecentlyPlayedSongRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PreRoll.class)) {
            return clazz.cast(com_quarotor_branded_model_PreRollRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PodcastPlaylist.class)) {
            return clazz.cast(com_quarotor_branded_model_PodcastPlaylistRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Podcast.class)) {
            return clazz.cast(com_quarotor_branded_model_PodcastRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(OnAirSchedule.class)) {
            return clazz.cast(com_quarotor_branded_model_OnAirScheduleRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(OnAir.class)) {
            return clazz.cast(com_quarotor_branded_model_OnAirRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MessageHistory.class)) {
            return clazz.cast(com_quarotor_branded_model_MessageHistoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MenuItem.class)) {
            return clazz.cast(com_quarotor_branded_model_MenuItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Landmark.class)) {
            return clazz.cast(com_quarotor_branded_model_LandmarkRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(LandingCouponClaimed.class)) {
            return clazz.cast(com_quarotor_branded_model_LandingCouponClaimedRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Landing.class)) {
            return clazz.cast(com_quarotor_branded_model_LandingRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(HomeButton.class)) {
            return clazz.cast(com_quarotor_branded_model_HomeButtonRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FavoriteStation.class)) {
            return clazz.cast(com_quarotor_branded_model_FavoriteStationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(DeepLinkButton.class)) {
            return clazz.cast(com_quarotor_branded_model_DeepLinkButtonRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Contact.class)) {
            return clazz.cast(com_quarotor_branded_model_ContactRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CategoryTopic.class)) {
            return clazz.cast(com_quarotor_branded_model_CategoryTopicRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ArticleSummary.class)) {
            return clazz.cast(com_quarotor_branded_model_ArticleSummaryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Article.class)) {
            return clazz.cast(com_quarotor_branded_model_ArticleRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AlertPromo.class)) {
            return clazz.cast(com_quarotor_branded_model_AlertPromoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AlertChannel.class)) {
            return clazz.cast(com_quarotor_branded_model_AlertChannelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Alert.class)) {
            return clazz.cast(com_quarotor_branded_model_AlertRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AlarmSound.class)) {
            return clazz.cast(com_quarotor_branded_model_AlarmSoundRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AlarmDate.class)) {
            return clazz.cast(com_quarotor_branded_model_AlarmDateRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Alarm.class)) {
            return clazz.cast(com_quarotor_branded_model_AlarmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object of clazz from an android.util.JsonReader through the proxy's stream method.
     * This path takes no update flag. An IOException from reading propagates unchanged, since
     * nothing here catches it.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader) throws IOException {
        // Validation happens before the reader is handed to any proxy, so a class that checkClass
        // rejects leaves the stream untouched by this method.
        checkClass(clazz);

        if (clazz.equals(Widget.class)) {
            // The reader is passed by reference, and this method neither opens nor closes it, so
            // the caller keeps ownership of the stream and its position afterwards.
            return clazz.cast(com_quarotor_branded_model_WidgetRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(WeatherLocation.class)) {
            return clazz.cast(com_quarotor_branded_model_WeatherLocationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(WeatherForecast.class)) {
            return clazz.cast(com_quarotor_branded_model_WeatherForecastRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Vertical.class)) {
            return clazz.cast(com_quarotor_branded_model_VerticalRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(UserPodcastFilter.class)) {
            return clazz.cast(com_quarotor_branded_model_UserPodcastFilterRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(UserPodcast.class)) {
            return clazz.cast(com_quarotor_branded_model_UserPodcastRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(UserLocation.class)) {
            return clazz.cast(com_quarotor_branded_model_UserLocationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(StreamingPlayer.class)) {
            return clazz.cast(com_quarotor_branded_model_StreamingPlayerRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Station.class)) {
            return clazz.cast(com_quarotor_branded_model_StationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Sponsorship.class)) {
            return clazz.cast(com_quarotor_branded_model_SponsorshipRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Social.class)) {
            return clazz.cast(com_quarotor_branded_model_SocialRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SiteInfo.class)) {
            return clazz.cast(com_quarotor_branded_model_SiteInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Setting.class)) {
            return clazz.cast(com_quarotor_branded_model_SettingRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ScavengerHuntSettings.class)) {
            return clazz.cast(com_quarotor_branded_model_ScavengerHuntSettingsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ScavengerHuntCompleted.class)) {
            return clazz.cast(com_quarotor_branded_model_ScavengerHuntCompletedRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ScavengerHuntChallenge.class)) {
            return clazz.cast(com_quarotor_branded_model_ScavengerHuntChallengeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SavedArticle.class)) {
            return clazz.cast(com_quarotor_branded_model_SavedArticleRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecentlyPlayedSong.class)) {
            return clazz.cast(com_quarotor_branded_model_RecentlyPlayedSongRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PreRoll.class)) {
            return clazz.cast(com_quarotor_branded_model_PreRollRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PodcastPlaylist.class)) {
            return clazz.cast(com_quarotor_branded_model_PodcastPlaylistRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Podcast.class)) {
            return clazz.cast(com_quarotor_branded_model_PodcastRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(OnAirSchedule.class)) {
            return clazz.cast(com_quarotor_branded_model_OnAirScheduleRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(OnAir.class)) {
            return clazz.cast(com_quarotor_branded_model_OnAirRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MessageHistory.class)) {
            return clazz.cast(com_quarotor_branded_model_MessageHistoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MenuItem.class)) {
            return clazz.cast(com_quarotor_branded_model_MenuItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Landmark.class)) {
            return clazz.cast(com_quarotor_branded_model_LandmarkRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LandingCouponClaimed.class)) {
            return clazz.cast(com_quarotor_branded_model_LandingCouponClaimedRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Landing.class)) {
            return clazz.cast(com_quarotor_branded_model_LandingRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(HomeButton.class)) {
            return clazz.cast(com_quarotor_branded_model_HomeButtonRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FavoriteStation.class)) {
            return clazz.cast(com_quarotor_branded_model_FavoriteStationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(DeepLinkButton.class)) {
            return clazz.cast(com_quarotor_branded_model_DeepLinkButtonRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Contact.class)) {
            return clazz.cast(com_quarotor_branded_model_ContactRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CategoryTopic.class)) {
            return clazz.cast(com_quarotor_branded_model_CategoryTopicRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ArticleSummary.class)) {
            return clazz.cast(com_quarotor_branded_model_ArticleSummaryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Article.class)) {
            return clazz.cast(com_quarotor_branded_model_ArticleRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AlertPromo.class)) {
            return clazz.cast(com_quarotor_branded_model_AlertPromoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AlertChannel.class)) {
            return clazz.cast(com_quarotor_branded_model_AlertChannelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Alert.class)) {
            return clazz.cast(com_quarotor_branded_model_AlertRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AlarmSound.class)) {
            return clazz.cast(com_quarotor_branded_model_AlarmSoundRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(AlarmDate.class)) {
            return clazz.cast(com_quarotor_branded_model_AlarmDateRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Alarm.class)) {
            return clazz.cast(com_quarotor_branded_model_AlarmRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Asks the proxy for a detached copy of realmObject, with the depth count starting at 0 and
     * maxDepth and the caller's cache passed through. The class comes from getSuperclass with no
     * instanceof test, so realmObject is expected to be a proxy instance. An unmanaged Station
     * would resolve to Station's own superclass and match no branch unless that superclass were
     * itself a listed model.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The unchecked cast to Class<E> lets clazz.cast below return E. Generic casts are erased,
        // so it has no run-time effect.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(Widget.class)) {
            // The literal 0 is the starting depth handed to the proxy. For maxDepth 2, the proxy
            // starts at 0 with a limit of 2, and the mediator takes no part in counting deeper
            // levels.
            return clazz.cast(com_quarotor_branded_model_WidgetRealmProxy.createDetachedCopy((Widget) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(WeatherLocation.class)) {
            return clazz.cast(com_quarotor_branded_model_WeatherLocationRealmProxy.createDetachedCopy((WeatherLocation) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(WeatherForecast.class)) {
            return clazz.cast(com_quarotor_branded_model_WeatherForecastRealmProxy.createDetachedCopy((WeatherForecast) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Vertical.class)) {
            return clazz.cast(com_quarotor_branded_model_VerticalRealmProxy.createDetachedCopy((Vertical) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserPodcastFilter.class)) {
            return clazz.cast(com_quarotor_branded_model_UserPodcastFilterRealmProxy.createDetachedCopy((UserPodcastFilter) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserPodcast.class)) {
            return clazz.cast(com_quarotor_branded_model_UserPodcastRealmProxy.createDetachedCopy((UserPodcast) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserLocation.class)) {
            return clazz.cast(com_quarotor_branded_model_UserLocationRealmProxy.createDetachedCopy((UserLocation) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(StreamingPlayer.class)) {
            return clazz.cast(com_quarotor_branded_model_StreamingPlayerRealmProxy.createDetachedCopy((StreamingPlayer) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Station.class)) {
            return clazz.cast(com_quarotor_branded_model_StationRealmProxy.createDetachedCopy((Station) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Sponsorship.class)) {
            return clazz.cast(com_quarotor_branded_model_SponsorshipRealmProxy.createDetachedCopy((Sponsorship) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Social.class)) {
            return clazz.cast(com_quarotor_branded_model_SocialRealmProxy.createDetachedCopy((Social) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SiteInfo.class)) {
            return clazz.cast(com_quarotor_branded_model_SiteInfoRealmProxy.createDetachedCopy((SiteInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Setting.class)) {
            return clazz.cast(com_quarotor_branded_model_SettingRealmProxy.createDetachedCopy((Setting) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ScavengerHuntSettings.class)) {
            return clazz.cast(com_quarotor_branded_model_ScavengerHuntSettingsRealmProxy.createDetachedCopy((ScavengerHuntSettings) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ScavengerHuntCompleted.class)) {
            return clazz.cast(com_quarotor_branded_model_ScavengerHuntCompletedRealmProxy.createDetachedCopy((ScavengerHuntCompleted) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ScavengerHuntChallenge.class)) {
            return clazz.cast(com_quarotor_branded_model_ScavengerHuntChallengeRealmProxy.createDetachedCopy((ScavengerHuntChallenge) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SavedArticle.class)) {
            return clazz.cast(com_quarotor_branded_model_SavedArticleRealmProxy.createDetachedCopy((SavedArticle) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecentlyPlayedSong.class)) {
            return clazz.cast(com_quarotor_branded_model_RecentlyPlayedSongRealmProxy.createDetachedCopy((RecentlyPlayedSong) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PreRoll.class)) {
            return clazz.cast(com_quarotor_branded_model_PreRollRealmProxy.createDetachedCopy((PreRoll) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PodcastPlaylist.class)) {
            return clazz.cast(com_quarotor_branded_model_PodcastPlaylistRealmProxy.createDetachedCopy((PodcastPlaylist) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Podcast.class)) {
            return clazz.cast(com_quarotor_branded_model_PodcastRealmProxy.createDetachedCopy((Podcast) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(OnAirSchedule.class)) {
            return clazz.cast(com_quarotor_branded_model_OnAirScheduleRealmProxy.createDetachedCopy((OnAirSchedule) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(OnAir.class)) {
            return clazz.cast(com_quarotor_branded_model_OnAirRealmProxy.createDetachedCopy((OnAir) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MessageHistory.class)) {
            return clazz.cast(com_quarotor_branded_model_MessageHistoryRealmProxy.createDetachedCopy((MessageHistory) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MenuItem.class)) {
            return clazz.cast(com_quarotor_branded_model_MenuItemRealmProxy.createDetachedCopy((MenuItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Landmark.class)) {
            return clazz.cast(com_quarotor_branded_model_LandmarkRealmProxy.createDetachedCopy((Landmark) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LandingCouponClaimed.class)) {
            return clazz.cast(com_quarotor_branded_model_LandingCouponClaimedRealmProxy.createDetachedCopy((LandingCouponClaimed) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Landing.class)) {
            return clazz.cast(com_quarotor_branded_model_LandingRealmProxy.createDetachedCopy((Landing) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(HomeButton.class)) {
            return clazz.cast(com_quarotor_branded_model_HomeButtonRealmProxy.createDetachedCopy((HomeButton) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FavoriteStation.class)) {
            return clazz.cast(com_quarotor_branded_model_FavoriteStationRealmProxy.createDetachedCopy((FavoriteStation) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(DeepLinkButton.class)) {
            return clazz.cast(com_quarotor_branded_model_DeepLinkButtonRealmProxy.createDetachedCopy((DeepLinkButton) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Contact.class)) {
            return clazz.cast(com_quarotor_branded_model_ContactRealmProxy.createDetachedCopy((Contact) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CategoryTopic.class)) {
            return clazz.cast(com_quarotor_branded_model_CategoryTopicRealmProxy.createDetachedCopy((CategoryTopic) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ArticleSummary.class)) {
            return clazz.cast(com_quarotor_branded_model_ArticleSummaryRealmProxy.createDetachedCopy((ArticleSummary) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Article.class)) {
            return clazz.cast(com_quarotor_branded_model_ArticleRealmProxy.createDetachedCopy((Article) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AlertPromo.class)) {
            return clazz.cast(com_quarotor_branded_model_AlertPromoRealmProxy.createDetachedCopy((AlertPromo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AlertChannel.class)) {
            return clazz.cast(com_quarotor_branded_model_AlertChannelRealmProxy.createDetachedCopy((AlertChannel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Alert.class)) {
            return clazz.cast(com_quarotor_branded_model_AlertRealmProxy.createDetachedCopy((Alert) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AlarmSound.class)) {
            return clazz.cast(com_quarotor_branded_model_AlarmSoundRealmProxy.createDetachedCopy((AlarmSound) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(AlarmDate.class)) {
            return clazz.cast(com_quarotor_branded_model_AlarmDateRealmProxy.createDetachedCopy((AlarmDate) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Alarm.class)) {
            return clazz.cast(com_quarotor_branded_model_AlarmRealmProxy.createDetachedCopy((Alarm) realmObject, 0, maxDepth, cache));
        } else {
            // Reached by any object whose superclass is not one of the 41 models, since no earlier
            // check screens the argument.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns false for any class, including classes outside the list, without calling checkClass.
     * No model served here is reported as having a primary key through this method.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        return false;
    }

    /**
     * Reports whether a model is embedded. All 41 known classes answer false, while an unknown
     * class throws instead of answering. A caller can therefore tell a model that is not embedded
     * from a class this mediator does not handle.
     */
    @Override
    public <T extends RealmModel> boolean isEmbedded(Class<T> clazz) {
        // No checkClass runs before this chain, so the final else is the only guard against an
        // unknown class here.
        if (clazz.equals(Widget.class)) {
            return false;
        } else if (clazz.equals(WeatherLocation.class)) {
            return false;
        } else if (clazz.equals(WeatherForecast.class)) {
            return false;
        } else if (clazz.equals(Vertical.class)) {
            return false;
        } else if (clazz.equals(UserPodcastFilter.class)) {
            return false;
        } else if (clazz.equals(UserPodcast.class)) {
            return false;
        } else if (clazz.equals(UserLocation.class)) {
            return false;
        } else if (clazz.equals(StreamingPlayer.class)) {
            return false;
        } else if (clazz.equals(Station.class)) {
            return false;
        } else if (clazz.equals(Sponsorship.class)) {
            return false;
        } else if (clazz.equals(Social.class)) {
            return false;
        } else if (clazz.equals(SiteInfo.class)) {
            return false;
        } else if (clazz.equals(Setting.class)) {
            return false;
        } else if (clazz.equals(ScavengerHuntSettings.class)) {
            return false;
        } else if (clazz.equals(ScavengerHuntCompleted.class)) {
            return false;
        } else if (clazz.equals(ScavengerHuntChallenge.class)) {
            return false;
        } else if (clazz.equals(SavedArticle.class)) {
            return false;
        } else if (clazz.equals(RecentlyPlayedSong.class)) {
            return false;
        } else if (clazz.equals(PreRoll.class)) {
            return false;
        } else if (clazz.equals(PodcastPlaylist.class)) {
            return false;
        } else if (clazz.equals(Podcast.class)) {
            return false;
        } else if (clazz.equals(OnAirSchedule.class)) {
            return false;
        } else if (clazz.equals(OnAir.class)) {
            return false;
        } else if (clazz.equals(MessageHistory.class)) {
            return false;
        } else if (clazz.equals(MenuItem.class)) {
            return false;
        } else if (clazz.equals(Landmark.class)) {
            return false;
        } else if (clazz.equals(LandingCouponClaimed.class)) {
            return false;
        } else if (clazz.equals(Landing.class)) {
            return false;
        } else if (clazz.equals(HomeButton.class)) {
            return false;
        } else if (clazz.equals(FavoriteStation.class)) {
            return false;
        } else if (clazz.equals(DeepLinkButton.class)) {
            return false;
        } else if (clazz.equals(Contact.class)) {
            return false;
        } else if (clazz.equals(CategoryTopic.class)) {
            return false;
        } else if (clazz.equals(ArticleSummary.class)) {
            return false;
        } else if (clazz.equals(Article.class)) {
            return false;
        } else if (clazz.equals(AlertPromo.class)) {
            return false;
        } else if (clazz.equals(AlertChannel.class)) {
            return false;
        } else if (clazz.equals(Alert.class)) {
            return false;
        } else if (clazz.equals(AlarmSound.class)) {
            return false;
        } else if (clazz.equals(AlarmDate.class)) {
            return false;
        } else if (clazz.equals(Alarm.class)) {
            return false;
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Every path through this method throws. Each of the 41 models, all reported as not embedded
     * by isEmbedded, gets the not-embedded exception, and any other class gets the missing-proxy
     * exception. The method never returns normally.
     */
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unManagedObject, E managedObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // As in createDetachedCopy, the class is taken from managedObject's superclass without an
        // instanceof test, so managedObject is expected to be a proxy instance.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) managedObject.getClass().getSuperclass();

        if (clazz.equals(Widget.class)) {
            // The message uses the package-qualified class name, not the bare "Widget" that
            // getSimpleClassNameImpl returns, so the two kinds of name are not interchangeable.
            throw getNotEmbeddedClassException("com.quarotor.branded.model.Widget");
        } else if (clazz.equals(WeatherLocation.class)) {
            throw getNotEmbeddedClassException("com.quarotor.branded.model.WeatherLocation");
        } else if (clazz.equals(WeatherForecast.class)) {
            throw getNotEmbeddedClassException("com.quarotor.branded.model.WeatherForecast");
        } else if (clazz.equals(Vertical.class)) {
            throw getNotEmbeddedClassException("com.quarotor.branded.model.Vertical");
        } else if (clazz.equals(UserPodcastFilter.class)) {
            throw getNotEmbeddedClassException("com.quarotor.branded.model.UserPodcastFilter");
        } else if (clazz.equals(UserPodcast.class)) {
            throw getNotEmbeddedClassException("com.quarotor.branded.model.UserPodcast");
        } else if (clazz.equals(UserLocation.class)) {
            throw getNotEmbeddedClassException("com.quarotor.branded.model.UserLocation");
        } else if (clazz.equals(StreamingPlayer.class)) {
            throw getNotEmbeddedClassException("com.quarotor.branded.model.StreamingPlayer");
        } else if (clazz.equals(Station.class)) {
            throw getNotEmbeddedClassException("com.quarotor.branded.model.Station");
        } else if (clazz.equals(Sponsorship.class)) {
            throw getNotEmbeddedClassException("com.quarotor.branded.model.Sponsorship");
        } else if (clazz.equals(Social.class)) {
            throw getNotEmbeddedClassException("com.quarotor.branded.model.Social");
        } else if (clazz.equals(SiteInfo.class)) {
            throw getNotEmbeddedClassException("com.quarotor.branded.model.SiteInfo");
        } else if (clazz.equals(Setting.class)) {
            throw getNotEmbeddedClassException("com.quarotor.branded.model.Setting");
        } else if (clazz.equals(ScavengerHuntSettings.class)) {
            throw getNotEmbeddedClassException("com.quarotor.branded.model.ScavengerHuntSettings");
        } else if (clazz.equals(ScavengerHuntCompleted.class)) {
            throw getNotEmbeddedClassException("com.quarotor.branded.model.ScavengerHuntCompleted");
        } else if (clazz.equals(ScavengerHuntChallenge.class)) {
            throw getNotEmbeddedClassException("com.quarotor.branded.model.ScavengerHuntChallenge");
        } else if (clazz.equals(SavedArticle.class)) {
            throw getNotEmbeddedClassException("com.quarotor.branded.model.SavedArticle");
        } else if (clazz.equals(RecentlyPlayedSong.class)) {
            throw getNotEmbeddedClassException("com.quarotor.branded.model.RecentlyPlayedSong");
        } else if (clazz.equals(PreRoll.class)) {
            throw getNotEmbeddedClassException("com.quarotor.branded.model.PreRoll");
        } else if (clazz.equals(PodcastPlaylist.class)) {
            throw getNotEmbeddedClassException("com.quarotor.branded.model.PodcastPlaylist");
        } else if (clazz.equals(Podcast.class)) {
            throw getNotEmbeddedClassException("com.quarotor.branded.model.Podcast");
        } else if (clazz.equals(OnAirSchedule.class)) {
            throw getNotEmbeddedClassException("com.quarotor.branded.model.OnAirSchedule");
        } else if (clazz.equals(OnAir.class)) {
            throw getNotEmbeddedClassException("com.quarotor.branded.model.OnAir");
        } else if (clazz.equals(MessageHistory.class)) {
            throw getNotEmbeddedClassException("com.quarotor.branded.model.MessageHistory");
        } else if (clazz.equals(MenuItem.class)) {
            throw getNotEmbeddedClassException("com.quarotor.branded.model.MenuItem");
        } else if (clazz.equals(Landmark.class)) {
            throw getNotEmbeddedClassException("com.quarotor.branded.model.Landmark");
        } else if (clazz.equals(LandingCouponClaimed.class)) {
            throw getNotEmbeddedClassException("com.quarotor.branded.model.LandingCouponClaimed");
        } else if (clazz.equals(Landing.class)) {
            throw getNotEmbeddedClassException("com.quarotor.branded.model.Landing");
        } else if (clazz.equals(HomeButton.class)) {
            throw getNotEmbeddedClassException("com.quarotor.branded.model.HomeButton");
        } else if (clazz.equals(FavoriteStation.class)) {
            throw getNotEmbeddedClassException("com.quarotor.branded.model.FavoriteStation");
        } else if (clazz.equals(DeepLinkButton.class)) {
            throw getNotEmbeddedClassException("com.quarotor.branded.model.DeepLinkButton");
        } else if (clazz.equals(Contact.class)) {
            throw getNotEmbeddedClassException("com.quarotor.branded.model.Contact");
        } else if (clazz.equals(CategoryTopic.class)) {
            throw getNotEmbeddedClassException("com.quarotor.branded.model.CategoryTopic");
        } else if (clazz.equals(ArticleSummary.class)) {
            throw getNotEmbeddedClassException("com.quarotor.branded.model.ArticleSummary");
        } else if (clazz.equals(Article.class)) {
            throw getNotEmbeddedClassException("com.quarotor.branded.model.Article");
        } else if (clazz.equals(AlertPromo.class)) {
            throw getNotEmbeddedClassException("com.quarotor.branded.model.AlertPromo");
        } else if (clazz.equals(AlertChannel.class)) {
            throw getNotEmbeddedClassException("com.quarotor.branded.model.AlertChannel");
        } else if (clazz.equals(Alert.class)) {
            throw getNotEmbeddedClassException("com.quarotor.branded.model.Alert");
        } else if (clazz.equals(AlarmSound.class)) {
            throw getNotEmbeddedClassException("com.quarotor.branded.model.AlarmSound");
        } else if (clazz.equals(AlarmDate.class)) {
            throw getNotEmbeddedClassException("com.quarotor.branded.model.AlarmDate");
        } else if (clazz.equals(Alarm.class)) {
            throw getNotEmbeddedClassException("com.quarotor.branded.model.Alarm");
        }
        // This throw sits after the chain instead of in an else, because every branch above
        // already ends in a throw. Only a class that matches none of the 41 tests gets here, and
        // it receives the missing-proxy exception instead of the not-embedded one.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Returns a constant true to the base class on every call. The result depends on no model
     * class and no state.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
