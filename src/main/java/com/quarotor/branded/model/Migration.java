/*
 * Upgrades a Realm database's stored schema one version at a time, from whatever version the file
 * was written with up to the current model classes. The single migrate method holds one guarded
 * block per source version. Each block edits the schema and then bumps the local oldVersion, so
 * control falls into the next block; a database at version 30 runs blocks 30, 31, 32 and onward in
 * one call. Blocks create classes, add or drop fields and tighten nullability, and one block
 * rewrites existing rows. The only state is that counter and the schema of the realm passed in, so
 * the blocks must stay in ascending order.
 */
package com.quarotor.branded.model;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Date;

/**
 * Realm calls migrate when the version stored in the file is lower than the version the app is
 * configured with. The dynamic schema API used here names every class and field by string, so each
 * name must match the model classes the realm is opened with.
 */
public class Migration implements RealmMigration {

    /**
     * The steps are separate if statements, not else-if, which is what lets one call run several
     * of them: a block's closing increment makes the next condition true. For example, a file at
     * version 12 gets objectId on AlertChannel and becomes 13, then gets the Landmark and
     * scavenger hunt classes and becomes 14, and so on to the end.
     */
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // One schema handle serves every step, so a class created by an earlier block in this call
        // is visible to schema.get in the later blocks.
        RealmSchema schema = realm.getSchema();

        // Version 0 needs no schema change; the block only advances the counter so a version 0
        // file falls through to the version 1 step.
        if (oldVersion == 0) {
            oldVersion++;
        }
        // AlertChannel is not created in any step here, so it must already be in the file. An int
        // added with addField is a non-null primitive column, so existing channels read an order
        // of 0.
        if (oldVersion == 1) {
            schema.get("AlertChannel")
                .addField("order", int.class);
            oldVersion++;
        }
        // Creates eight classes at once. Later steps reach several of them through schema.get, for
        // example SiteInfo at version 4, WeatherForecast at 5, OnAirSchedule at 21 and Contact at
        // 71, so this step must run before those.
        if (oldVersion == 2) {
            schema.create("CategoryTopic")
                .addField("name", String.class)
                .addField("slug", String.class)
                .addField("count", int.class);
            schema.create("OnAirSchedule")
                .addField("name", String.class)
                .addField("time", String.class)
                .addField("day", String.class)
                .addField("thumbnail", String.class)
                .addField("url", String.class);
            schema.create("WeatherLocation")
                .addField("id", String.class)
                .addField("name", String.class)
                .addField("lat", double.class)
                .addField("lon", double.class);
            // WeatherForecast stores every value, temperatures included, as a String, with one
            // flat set of columns per forecast day rather than a list; the version 5 step appends
            // hourly columns in the same flat pattern.
            schema.create("WeatherForecast")
                .addField("currentTemp", String.class)
                .addField("currentConditions", String.class)
                .addField("currentIconCode", String.class)
                .addField("todayHighTemp", String.class)
                .addField("todayLowTemp", String.class)
                .addField("todayConditions", String.class)
                .addField("dayOne", String.class)
                .addField("dayOneIconCode", String.class)
                .addField("dayOneHighTemp", String.class)
                .addField("dayOneLowTemp", String.class)
                .addField("dayTwo", String.class)
                .addField("dayTwoIconCode", String.class)
                .addField("dayTwoHighTemp", String.class)
                .addField("dayTwoLowTemp", String.class)
                .addField("dayThree", String.class)
                .addField("dayThreeIconCode", String.class)
                .addField("dayThreeHighTemp", String.class)
                .addField("dayThreeLowTemp", String.class)
                .addField("dayFour", String.class)
                .addField("dayFourIconCode", String.class)
                .addField("dayFourHighTemp", String.class)
                .addField("dayFourLowTemp", String.class)
                .addField("dayFive", String.class)
                .addField("dayFiveIconCode", String.class)
                .addField("dayFiveHighTemp", String.class)
                .addField("dayFiveLowTemp", String.class);
            // Strings added through addField without setRequired are nullable columns, unlike the
            // int, double and boolean fields, which are non-null primitives.
            schema.create("Contact")
                .addField("address", String.class)
                .addField("phone", String.class)
                .addField("email", String.class)
                .addField("feedbackEmail", String.class)
                .addField("mediaSubmissionEmail", String.class);
            schema.create("SiteInfo")
                .addField("siteType", String.class)
                .addField("market", String.class)
                .addField("callSign", String.class)
                .addField("legalName", String.class);
            schema.create("Social")
                .addField("twitterHandle", String.class)
                .addField("youtubeHandle", String.class)
                .addField("youtubeChannelId", String.class)
                .addField("instagramHandle", String.class)
                .addField("facebook", String.class);
            // HomeButton's field names use underscores, unlike the other classes here, and any
            // later step that refers to them must spell them the same way.
            schema.create("HomeButton")
                .addField("link_url", String.class)
                .addField("link_text", String.class);
            oldVersion++;
        }
        // MenuItem, Article and SavedArticle are not created in any step here, so they must
        // already exist in a file upgraded from version 3. Article and SavedArticle receive the
        // same two columns, a pairing that many later steps repeat.
        if (oldVersion == 3) {
            schema.get("MenuItem")
                .addField("subNav", String.class);
            schema.get("Article")
                .addField("dfpAdSettings", String.class)
                .addField("recommendedContent", String.class);
            schema.get("SavedArticle")
                .addField("dfpAdSettings", String.class)
                .addField("recommendedContent", String.class);
            oldVersion++;
        }
        // SiteInfo is the class created in the version 2 step; all three new columns are nullable
        // strings.
        if (oldVersion == 4) {
            schema.get("SiteInfo")
                .addField("genre", String.class)
                .addField("OracleCoreTag_state", String.class)
                .addField("OracleCoreTag_sitetype", String.class);
            oldVersion++;
        }
        if (oldVersion == 5) {
            // Adds forty nullable String columns, four per hour for ten hours: time, icon code,
            // temperature and precipitation.
            schema.get("WeatherForecast")
                .addField("hourOneTime", String.class)
                .addField("hourOneIconCode", String.class)
                .addField("hourOneTemp", String.class)
                .addField("hourOnePrecip", String.class)
                .addField("hourTwoTime", String.class)
                .addField("hourTwoIconCode", String.class)
                .addField("hourTwoTemp", String.class)
                .addField("hourTwoPrecip", String.class)
                .addField("hourThreeTime", String.class)
                .addField("hourThreeIconCode", String.class)
                .addField("hourThreeTemp", String.class)
                .addField("hourThreePrecip", String.class)
                .addField("hourFourTime", String.class)
                .addField("hourFourIconCode", String.class)
                .addField("hourFourTemp", String.class)
                .addField("hourFourPrecip", String.class)
                .addField("hourFiveTime", String.class)
                .addField("hourFiveIconCode", String.class)
                .addField("hourFiveTemp", String.class)
                .addField("hourFivePrecip", String.class)
                .addField("hourSixTime", String.class)
                .addField("hourSixIconCode", String.class)
                .addField("hourSixTemp", String.class)
                .addField("hourSixPrecip", String.class)
                .addField("hourSevenTime", String.class)
                .addField("hourSevenIconCode", String.class)
                .addField("hourSevenTemp", String.class)
                .addField("hourSevenPrecip", String.class)
                .addField("hourEightTime", String.class)
                .addField("hourEightIconCode", String.class)
                .addField("hourEightTemp", String.class)
                .addField("hourEightPrecip", String.class)
                .addField("hourNineTime", String.class)
                .addField("hourNineIconCode", String.class)
                .addField("hourNineTemp", String.class)
                .addField("hourNinePrecip", String.class)
                .addField("hourTenTime", String.class)
                .addField("hourTenIconCode", String.class)
                .addField("hourTenTemp", String.class)
                .addField("hourTenPrecip", String.class);
            // PreRoll's two columns start out nullable, and the very next step makes them
            // non-nullable.
            schema.create("PreRoll")
                .addField("video", String.class)
                .addField("confirmationURL", String.class);
            oldVersion++;
        }
        // setNullable(false) turns nullable String columns into required ones. The fields touched
        // are those added in the version 3 step plus PreRoll's two from version 5, so both of
        // those steps must have run first, which the ascending order ensures.
        if (oldVersion == 6) {
            schema.get("Article")
                .setNullable("dfpAdSettings", false)
                .setNullable("recommendedContent", false);
            schema.get("MenuItem")
                .setNullable("subNav", false);
            schema.get("PreRoll")
                .setNullable("video", false)
                .setNullable("confirmationURL", false);
            schema.get("SavedArticle")
                .setNullable("dfpAdSettings", false)
                .setNullable("recommendedContent", false);
            oldVersion++;
        }
        // DeepLinkButton is new here. It gains imageId in the next step and imageUrl at version
        // 47.
        if (oldVersion == 7) {
            schema.create("DeepLinkButton")
                .addField("title", String.class)
                .addField("url", String.class)
                .addField("order", int.class)
                .addField("isHomeButton", boolean.class);
            oldVersion++;
        }
        if (oldVersion == 8) {
            schema.get("DeepLinkButton")
                .addField("imageId", String.class);
            oldVersion++;
        }
        // StreamingPlayer's single url column is replaced by plsUrl and hlsUrl at version 29.
        if (oldVersion == 9) {
            schema.create("StreamingPlayer")
                .addField("url", String.class);
            oldVersion++;
        }
        // ArticleSummary must already exist in the file; sortOrder starts at 0 for every existing
        // summary.
        if (oldVersion == 10) {
            schema.get("ArticleSummary")
                .addField("sortOrder", int.class);
            oldVersion++;
        }
        // UserLocation holds one coordinate pair plus an accuracy value, all as double primitives.
        if (oldVersion == 11) {
            schema.create("UserLocation")
                .addField("lat", double.class)
                .addField("lon", double.class)
                .addField("accuracy", double.class);
            oldVersion++;
        }
        // Adds a nullable String objectId to AlertChannel, which received its order column in the
        // version 1 step.
        if (oldVersion == 12) {
            schema.get("AlertChannel")
                    .addField("objectId", String.class);
            oldVersion++;
        }
        // Creates four classes in one step. ScavengerHuntChallenge gains more columns at versions
        // 14, 17, 20, 22 and 34.
        if (oldVersion == 13) {
            schema.create("Landmark")
                    .addField("name", String.class)
                    .addField("path", String.class)
                    .addField("color", String.class);
            // Coordinates are separate double columns. The date field is a Date column left
            // nullable, because setRequired is not called for it.
            schema.create("ScavengerHuntChallenge")
                    .addField("objectId", String.class)
                    .addField("challengeTitle", String.class)
                    .addField("challengeDescription", String.class)
                    .addField("type", String.class)
                    .addField("photo", String.class)
                    .addField("points", int.class)
                    .addField("tweetMessage", String.class)
                    .addField("locationLat", double.class)
                    .addField("locationLon", double.class)
                    .addField("beaconMajor", int.class)
                    .addField("tweetWithPhoto", boolean.class)
                    .addField("usesBeacons", boolean.class)
                    .addField("active", boolean.class)
                    .addField("completed", boolean.class)
                    .addField("visible", boolean.class)
                    .addField("date", Date.class)
                    .addField("facebookWithPhoto", boolean.class)
                    .addField("tokenImageURL", String.class);
            schema.create("ScavengerHuntCompleted")
                    .addField("objectId", String.class);
            schema.create("Sponsorship")
                    .addField("name", String.class)
                    .addField("location", String.class)
                    .addField("image", String.class)
                    .addField("clickThru", String.class)
                    .addField("impression", String.class)
                    .addField("latitude", String.class)
                    .addField("longitude", String.class);
            oldVersion++;
        }
        // From this step on, most String and Date fields are marked required right after they are
        // added. setRequired returns the same object schema, which is what lets the chain continue
        // with the next addField.
        if (oldVersion == 14) {
            // Each String and Date field is made required, while the int, double and boolean
            // fields need no call because primitive columns are already non-null.
            schema.create("ScavengerHuntSettings")
                    .addField("introTitle", String.class).setRequired("introTitle", true)
                    .addField("introText", String.class).setRequired("introText", true)
                    .addField("introImage", String.class).setRequired("introImage", true)
                    .addField("version", String.class).setRequired("version", true)
                    .addField("winnersBracketPointsLevelOne", int.class)
                    .addField("winnersBracketPointsLevelTwo", int.class)
                    .addField("winnersBracketPointsLevelThree", int.class)
                    .addField("terms", String.class).setRequired("terms", true)
                    .addField("hideImHereButton", int.class)
                    .addField("completedText", String.class).setRequired("completedText", true)
                    .addField("checkInDistanceInFeet", int.class)
                    .addField("ageGate", int.class)
                    .addField("ageRestriction", int.class)
                    .addField("arTokenDistanceInFeet", int.class)
                    .addField("arTokenCapturableDistanceInFeet", int.class)
                    .addField("startDate", Date.class).setRequired("startDate", true)
                    .addField("endDate", Date.class).setRequired("endDate", true)
                    .addField("teaserText", String.class).setRequired("teaserText", true)
                    .addField("closedText", String.class).setRequired("closedText", true)
                    .addField("mapZoomLevel", int.class)
                    .addField("bypassSecondAuth", boolean.class)
                    .addField("mapCenterLat", double.class)
                    .addField("mapCenterLon", double.class);
            // Every String and Date in Landing is required; the coupon settings use primitive
            // columns, and couponsUnlimited joins them at version 16.
            schema.create("Landing")
                    .addField("objectId", String.class).setRequired("objectId", true)
                    .addField("landingTitle", String.class).setRequired("landingTitle", true)
                    .addField("landingDescription", String.class).setRequired("landingDescription", true)
                    .addField("landingImage", String.class).setRequired("landingImage", true)
                    .addField("landingURL", String.class).setRequired("landingURL", true)
                    .addField("landingButtonText", String.class).setRequired("landingButtonText", true)
                    .addField("couponInstructions", String.class).setRequired("couponInstructions", true)
                    .addField("couponButtonText", String.class).setRequired("couponButtonText", true)
                    .addField("couponStartDate", Date.class).setRequired("couponStartDate", true)
                    .addField("couponEndDate", Date.class).setRequired("couponEndDate", true)
                    .addField("couponLocationLat", double.class)
                    .addField("couponLocationLon", double.class)
                    .addField("couponCountDownTimeInSeconds", int.class)
                    .addField("couponBypassLocationVerification", boolean.class)
                    .addField("couponBypassCountDown", boolean.class)
                    .addField("couponsRemaining", int.class)
                    .addField("couponCheckInDistanceInFeet", int.class);
            // expirationDate is an int column here, not a Date.
            schema.create("LandingCouponClaimed")
                    .addField("objectId", String.class).setRequired("objectId", true)
                    .addField("expirationDate", int.class);
            // ScavengerHuntChallenge was created one step earlier. landingId is a plain String
            // column, not a Realm link to the Landing class created above.
            schema.get("ScavengerHuntChallenge")
                    .addField("code", String.class).setRequired("code", true)
                    .addField("landingId", String.class).setRequired("landingId", true);
            oldVersion++;
        }
        // PreRoll dates from version 5; impression joins video and confirmationURL, which were
        // made non-nullable at version 6.
        if (oldVersion == 15) {
            schema.get("PreRoll")
                    .addField("impression", String.class).setRequired("impression", true);
            oldVersion++;
        }
        // No link column joins Alarm and AlarmDate; AlarmDate carries a plain int alarmId beside
        // its own time and repeating flag.
        if (oldVersion == 16) {
            schema.create("Alarm")
                    .addField("id", int.class)
                    .addField("time", Date.class).setRequired("time", true)
                    .addField("repeatDays", String.class).setRequired("repeatDays", true)
                    .addField("snooze", int.class)
                    .addField("sound", String.class).setRequired("sound", true)
                    .addField("volume", int.class)
                    .addField("enabled", boolean.class);
            schema.create("AlarmDate")
                    .addField("alarmId", int.class)
                    .addField("time", Date.class).setRequired("time", true)
                    .addField("repeating", boolean.class);
            // Landing comes from the version 14 step; couponsUnlimited reads false for existing
            // landings.
            schema.get("Landing")
                    .addField("couponsUnlimited", boolean.class);
            oldVersion++;
        }
        if (oldVersion == 17) {
            schema.get("ScavengerHuntChallenge")
                    .addField("excludeFromMap", boolean.class);
            oldVersion++;
        }
        // AlarmSound stores a required name and url and an int order; nothing in this step ties it
        // to Alarm's sound string.
        if (oldVersion == 18) {
            schema.create("AlarmSound")
                    .addField("name", String.class).setRequired("name", true)
                    .addField("url", String.class).setRequired("url", true)
                    .addField("order", int.class);
            oldVersion++;
        }
        // Every String in MessageHistory and its date are required; fromMe is the only primitive.
        if (oldVersion == 19) {
            schema.create("MessageHistory")
                    .addField("message", String.class).setRequired("message", true)
                    .addField("fromMe", boolean.class)
                    .addField("date", Date.class).setRequired("date", true)
                    .addField("mediaURL", String.class).setRequired("mediaURL", true)
                    .addField("mediaThumbnailURL", String.class).setRequired("mediaThumbnailURL", true)
                    .addField("showName", String.class).setRequired("showName", true);
            oldVersion++;
        }
        if (oldVersion == 20) {
            schema.get("ScavengerHuntChallenge")
                    .addField("saveLocation", boolean.class);
            oldVersion++;
        }
        // OnAir is never created in these steps, so it must already exist in the file. The same
        // flag goes on OnAirSchedule from version 2, and both classes gain disableAppChatAutoreply
        // at version 27.
        if (oldVersion == 21) {
            schema.get("OnAir")
                    .addField("enableAppChat", boolean.class);
            schema.get("OnAirSchedule")
                    .addField("enableAppChat", boolean.class);
            oldVersion++;
        }
        if (oldVersion == 22) {
            schema.get("ScavengerHuntChallenge")
                    .addField("buttonText", String.class).setRequired("buttonText", true)
                    .addField("link", String.class).setRequired("link", true);
            oldVersion++;
        }
        // Article and SavedArticle exchange recommendedContent, which was added at version 3 and
        // made non-nullable at 6, for a new zergnetId. removeField drops the column with its data,
        // and nothing copies values across.
        if (oldVersion == 23) {
            schema.get("Article")
                    .addField("zergnetId", String.class).setRequired("zergnetId", true)
                    .removeField("recommendedContent");
            schema.get("SavedArticle")
                    .addField("zergnetId", String.class).setRequired("zergnetId", true)
                    .removeField("recommendedContent");
            oldVersion++;
        }
        // authorThumbnail and authorURL are dropped again at version 31, together with author,
        // which no step here adds.
        if (oldVersion == 24) {
            schema.get("Article")
                    .addField("authorThumbnail", String.class).setRequired("authorThumbnail", true)
                    .addField("authorURL", String.class).setRequired("authorURL", true)
                    .addField("caption", String.class).setRequired("caption", true);
            schema.get("SavedArticle")
                    .addField("authorThumbnail", String.class).setRequired("authorThumbnail", true)
                    .addField("authorURL", String.class).setRequired("authorURL", true)
                    .addField("caption", String.class).setRequired("caption", true);
            oldVersion++;
        }
        if (oldVersion == 25) {
            schema.get("Article")
                    .addField("podHeader", String.class).setRequired("podHeader", true)
                    .addField("podHeaderType", String.class).setRequired("podHeaderType", true);
            schema.get("SavedArticle")
                    .addField("podHeader", String.class).setRequired("podHeader", true)
                    .addField("podHeaderType", String.class).setRequired("podHeaderType", true);
            oldVersion++;
        }
        // internalAdHeader and internalAdFooter are removed again at version 33.
        if (oldVersion == 26) {
            schema.get("Article")
                    .addField("crossPostAttribution", String.class).setRequired("crossPostAttribution", true)
                    .addField("sponsors", String.class).setRequired("sponsors", true)
                    .addField("internalAdHeader", String.class).setRequired("internalAdHeader", true)
                    .addField("internalAdFooter", String.class).setRequired("internalAdFooter", true);
            schema.get("SavedArticle")
                    .addField("crossPostAttribution", String.class).setRequired("crossPostAttribution", true)
                    .addField("sponsors", String.class).setRequired("sponsors", true)
                    .addField("internalAdHeader", String.class).setRequired("internalAdHeader", true)
                    .addField("internalAdFooter", String.class).setRequired("internalAdFooter", true);
            oldVersion++;
        }
        // The article classes get podFooter while OnAir and OnAirSchedule get a second boolean,
        // the same two-class pairing as the version 21 step.
        if (oldVersion == 27) {
            schema.get("Article")
                    .addField("podFooter", String.class).setRequired("podFooter", true);
            schema.get("SavedArticle")
                    .addField("podFooter", String.class).setRequired("podFooter", true);
            schema.get("OnAir")
                    .addField("disableAppChatAutoreply", boolean.class);
            schema.get("OnAirSchedule")
                    .addField("disableAppChatAutoreply", boolean.class);
            oldVersion++;
        }
        // The same required String is added to both article classes.
        if (oldVersion == 28) {
            schema.get("Article")
                    .addField("facebookAppId", String.class).setRequired("facebookAppId", true);
            schema.get("SavedArticle")
                    .addField("facebookAppId", String.class).setRequired("facebookAppId", true);
            oldVersion++;
        }
        // The two new stream URLs replace url from version 9. The old value is discarded, not
        // copied into either new column.
        if (oldVersion == 29) {
            schema.get("StreamingPlayer")
                    .addField("plsUrl", String.class).setRequired("plsUrl", true)
                    .addField("hlsUrl", String.class).setRequired("hlsUrl", true)
                    .removeField("url");
            oldVersion++;
        }
        // ScavengerHuntSettings dates from version 14.
        if (oldVersion == 30) {
            schema.get("ScavengerHuntSettings")
                    .addField("navbarTitle", String.class).setRequired("navbarTitle", true);
            oldVersion++;
        }
        // Collapses three author columns into one required authors string on both article classes;
        // the removed values are not carried over.
        if (oldVersion == 31) {
            schema.get("Article")
                    .addField("authors", String.class).setRequired("authors", true)
                    .removeField("author")
                    .removeField("authorURL")
                    .removeField("authorThumbnail");
            schema.get("SavedArticle")
                    .addField("authors", String.class).setRequired("authors", true)
                    .removeField("author")
                    .removeField("authorURL")
                    .removeField("authorThumbnail");
            oldVersion++;
        }
        // A boolean on both article classes, reading false for existing rows.
        if (oldVersion == 32) {
            schema.get("Article")
                    .addField("disableInfiniteScroll", boolean.class);
            schema.get("SavedArticle")
                    .addField("disableInfiniteScroll", boolean.class);
            oldVersion++;
        }
        // Undoes the two ad columns added at version 26. Both classes must still have them, or the
        // removal cannot succeed.
        if (oldVersion == 33) {
            schema.get("Article")
                    .removeField("internalAdHeader")
                    .removeField("internalAdFooter");
            schema.get("SavedArticle")
                    .removeField("internalAdHeader")
                    .removeField("internalAdFooter");
            oldVersion++;
        }
        // ScavengerHuntChallenge gets an int order starting at 0, like AlertChannel at version 1
        // and MenuItem at version 54.
        if (oldVersion == 34) {
            schema.get("ScavengerHuntChallenge")
                    .addField("order", int.class);
            oldVersion++;
        }
        // SiteInfo gains required String columns in this step and the next.
        if (oldVersion == 35) {
            schema.get("SiteInfo")
                    .addField("zip", String.class).setRequired("zip", true);
            oldVersion++;
        }
        if (oldVersion == 36) {
            schema.get("SiteInfo")
                    .addField("gaId", String.class).setRequired("gaId", true);
            oldVersion++;
        }
        // ArticleSummary gained sortOrder at version 10; here it gains two required strings.
        if (oldVersion == 37) {
            schema.get("ArticleSummary")
                    .addField("categoryTitle", String.class).setRequired("categoryTitle", true)
                    .addField("categoryURL", String.class).setRequired("categoryURL", true);
            oldVersion++;
        }
        // Every RecentlyPlayedSong field is required, the timestamp included.
        if (oldVersion == 38) {
            schema.create("RecentlyPlayedSong")
                    .addField("song", String.class).setRequired("song", true)
                    .addField("artist", String.class).setRequired("artist", true)
                    .addField("artURL", String.class).setRequired("artURL", true)
                    .addField("purchaseURL", String.class).setRequired("purchaseURL", true)
                    .addField("timestamp", Date.class).setRequired("timestamp", true);
            oldVersion++;
        }
        // CategoryTopic from version 2 gets an int topicType, which reads 0 for existing topics.
        if (oldVersion == 39) {
            schema.get("CategoryTopic")
                    .addField("topicType", int.class);
            oldVersion++;
        }
        // Both columns are dropped again at version 67.
        if (oldVersion == 40) {
            schema.get("SiteInfo")
                    .addField("parselyEnabled", String.class).setRequired("parselyEnabled", true)
                    .addField("parselySiteIdOverride", String.class).setRequired("parselySiteIdOverride", true);
            oldVersion++;
        }
        // Podcast and UserPodcast share only podcastURL at first. Version 50 gives UserPodcast the
        // rest of Podcast's columns and adds podcastId to both.
        if (oldVersion == 41) {
            schema.create("Podcast")
                    .addField("title", String.class).setRequired("title", true)
                    .addField("summary", String.class).setRequired("summary", true)
                    .addField("date", Date.class).setRequired("date", true)
                    .addField("duration", int.class)
                    .addField("segment", String.class).setRequired("segment", true)
                    .addField("show", String.class).setRequired("show", true)
                    .addField("podcastURL", String.class).setRequired("podcastURL", true)
                    .addField("imageURL", String.class).setRequired("imageURL", true);
            // progressTime is a double primitive, so it is non-null without a setRequired call.
            schema.create("UserPodcast")
                    .addField("podcastURL", String.class).setRequired("podcastURL", true)
                    .addField("downloadPath", String.class).setRequired("downloadPath", true)
                    .addField("progressTime", double.class);
            oldVersion++;
        }
        // hasPodcasts is removed again at version 46.
        if (oldVersion == 42) {
            schema.get("SiteInfo")
                    .addField("hasPodcasts", boolean.class);
            oldVersion++;
        }
        // AlertPromo has only two required strings.
        if (oldVersion == 43) {
            schema.create("AlertPromo")
                    .addField("title", String.class).setRequired("title", true)
                    .addField("url", String.class).setRequired("url", true);
            oldVersion++;
        }
        if (oldVersion == 44) {
            schema.get("Article")
                    .addField("disableInArticleAdApp", boolean.class);
            schema.get("SavedArticle")
                    .addField("disableInArticleAdApp", boolean.class);
            oldVersion++;
        }
        // Alert is not created in any step here, so it must already exist in the file; it gains
        // mediaUrl at version 51.
        if (oldVersion == 45) {
            schema.get("Alert")
                    .addField("pushStatusId", String.class).setRequired("pushStatusId", true);
            oldVersion++;
        }
        if (oldVersion == 46) {
            schema.get("SiteInfo")
                    .removeField("hasPodcasts");
            oldVersion++;
        }
        // DeepLinkButton now has imageId from version 8 and imageUrl from this step. Only the new
        // one is required.
        if (oldVersion == 47) {
            schema.get("DeepLinkButton")
                    .addField("imageUrl", String.class).setRequired("imageUrl", true);
            oldVersion++;
        }
        // updatedDate is a boolean column. Unlike most Article additions, SavedArticle is not
        // touched here; ArticleSummary gets the same column in the next step.
        if (oldVersion == 48) {
            schema.get("Article")
                    .addField("updatedDate", boolean.class);
            oldVersion++;
        }
        if (oldVersion == 49) {
            schema.get("ArticleSummary")
                    .addField("updatedDate", boolean.class);
            oldVersion++;
        }
        // After this step UserPodcast has every column Podcast has, plus downloadPath and
        // progressTime.
        if (oldVersion == 50) {
            // add Podcast fields
            schema.get("Podcast")
                .addField("podcastId", String.class).setRequired("podcastId", true);

            // add UserPodcast fields and create UserPodcastFilter
            schema.get("UserPodcast")
                .addField("podcastId", String.class).setRequired("podcastId", true)
                .addField("title", String.class).setRequired("title", true)
                .addField("summary", String.class).setRequired("summary", true)
                .addField("date", Date.class).setRequired("date", true)
                .addField("duration", int.class)
                .addField("segment", String.class).setRequired("segment", true)
                .addField("show", String.class).setRequired("show", true)
                .addField("imageURL", String.class).setRequired("imageURL", true);
            // UserPodcastFilter holds a playlistId string; PodcastPlaylist, with the same field,
            // arrives at version 52.
            schema.create("UserPodcastFilter")
                .addField("playlistId", String.class).setRequired("playlistId", true)
                .addField("title", String.class).setRequired("title", true)
                .addField("enabled", boolean.class);
            oldVersion++;
        }
        if (oldVersion == 51) {
            schema.get("Alert")
                .addField("mediaUrl", String.class).setRequired("mediaUrl", true);
            oldVersion++;
        }
        // Afterwards PodcastPlaylist and Podcast both carry a playlistId string; no link column
        // connects them.
        if (oldVersion == 52) {
            // create PodcastPlaylist
            schema.create("PodcastPlaylist")
                .addField("playlistId", String.class).setRequired("playlistId", true)
                .addField("title", String.class).setRequired("title", true)
                .addField("description", String.class).setRequired("description", true)
                .addField("thumbnail", String.class).setRequired("thumbnail", true)
                .addField("updated", Date.class).setRequired("updated", true);

            // add Podcast field
            schema.get("Podcast")
                .addField("playlistId", String.class).setRequired("playlistId", true);
            oldVersion++;
        }
        // SiteInfo now has both callSign from version 2 and this required callLetters column.
        if (oldVersion == 53) {
            // add site info callLetters field
            schema.get("SiteInfo")
                .addField("callLetters", String.class).setRequired("callLetters", true);
            oldVersion++;
        }
        // MenuItem order reads 0 for existing menu items.
        if (oldVersion == 54) {
            // add menu item order field
            schema.get("MenuItem")
                    .addField("order", int.class);
            oldVersion++;
        }
        // This is the only step that rewrites data. addField gives every existing alarm an hour of
        // 0, and the transform below then overwrites it; it must follow addField, because setInt
        // needs the column to exist.
        if (oldVersion == 55) {
            // add alarm hour field
            schema.get("Alarm")
                    .addField("hour", int.class);

            // set hour to -1 for existing alarms
            schema.get("Alarm").transform(new RealmObjectSchema.Function() {
                @Override
                public void apply(DynamicRealmObject obj) {
                    // Each Alarm present during migration gets -1, which keeps pre-existing alarms
                    // apart from any alarm whose hour is really 0, the value the plain default
                    // would have given them.
                    obj.setInt("hour", -1);
                }
            });

            // The counter is bumped only after the transform has run over every alarm.
            oldVersion++;
        }
        // Order matters within this step. ArticleSummary's fields come first, Widget is created
        // with a list of ArticleSummary, and Vertical comes last because its widgets list needs
        // the Widget schema to exist already.
        if (oldVersion == 56) {
            schema.get("ArticleSummary")
                    .addField("youtubeId", String.class).setRequired("youtubeId", true)
                    .addField("count", int.class)
                    .addField("pinnedLabel", String.class).setRequired("pinnedLabel", true)
                    .addField("galleryBadge", boolean.class);

            // addRealmListField makes data a list that links to ArticleSummary objects, the first
            // link field in these steps.
            schema.create("Widget")
                    .addField("type", int.class)
                    .addField("id", String.class).setRequired("id", true)
                    .addField("title", String.class).setRequired("title", true)
                    .addField("content", String.class).setRequired("content", true)
                    .addField("link", String.class).setRequired("link", true)
                    .addField("loadMoreUrl", String.class).setRequired("loadMoreUrl", true)
                    .addField("bioThumbnail", String.class).setRequired("bioThumbnail", true)
                    .addField("bioTitle", String.class).setRequired("bioTitle", true)
                    .addField("bioDescription", String.class).setRequired("bioDescription", true)
                    .addField("bioEnhancedContent", String.class).setRequired("bioEnhancedContent", true)
                    .addField("subTitlesType", int.class)
                    .addField("subTitlesVisible", boolean.class)
                    .addField("titleVisible", boolean.class)
                    .addField("bioVisible", boolean.class)
                    .addField("sortOrder", int.class)
                    .addRealmListField("data", schema.get("ArticleSummary"));

            // Vertical has a required title, url, ad URL and cacheDate, plus the widgets list.
            schema.create("Vertical")
                    .addField("title", String.class).setRequired("title", true)
                    .addField("url", String.class).setRequired("url", true)
                    .addField("internalAdsHeaderUrl", String.class).setRequired("internalAdsHeaderUrl", true)
                    .addField("cacheDate", Date.class).setRequired("cacheDate", true)
                    .addRealmListField("widgets", schema.get("Widget"));
            oldVersion++;
        }
        // This column is added to Article only.
        if (oldVersion == 57) {
            schema.get("Article")
                    .addField("analyticsUrlOverride", String.class).setRequired("analyticsUrlOverride", true);
            oldVersion++;
        }
        // Two unrelated classes change in one step: SiteInfo gains activeDomain and OnAir gains a
        // boolean.
        if (oldVersion == 58) {
            schema.get("SiteInfo")
                    .addField("activeDomain", String.class).setRequired("activeDomain", true);
            schema.get("OnAir")
                    .addField("goToOnDemand", boolean.class);
            oldVersion++;
        }
        // Widget dates from version 56.
        if (oldVersion == 59) {
            schema.get("Widget")
                .addField("linkLabel", String.class).setRequired("linkLabel", true);
            oldVersion++;
        }
        // Only Article changes here; nextPostBlogrollCount reads 0 for existing articles.
        if (oldVersion == 60) {
            schema.get("Article")
                .addField("nextPostBlogroll", boolean.class)
                .addField("nextPostBlogrollCount", int.class);
            oldVersion++;
        }
        if (oldVersion == 61) {
            schema.get("SiteInfo")
                .addField("childPublisherId", String.class).setRequired("childPublisherId", true);
            oldVersion++;
        }
        // Four more required strings go on Widget, after linkLabel at version 59.
        if (oldVersion == 62) {
            schema.get("Widget")
                .addField("subtitle", String.class).setRequired("subtitle", true)
                .addField("excerpt", String.class).setRequired("excerpt", true)
                .addField("backgroundImage", String.class).setRequired("backgroundImage", true)
                .addField("thumbnail", String.class).setRequired("thumbnail", true);
            oldVersion++;
        }
        if (oldVersion == 63) {
            schema.get("OnAirSchedule")
                .addField("showDescription", String.class).setRequired("showDescription", true);
            oldVersion++;
        }
        if (oldVersion == 64) {
            schema.get("Article")
                .addField("contentRecommendation", String.class).setRequired("contentRecommendation", true);
            oldVersion++;
        }
        // primisId is removed again at version 70.
        if (oldVersion == 65) {
            schema.get("SiteInfo")
                    .addField("primisId", String.class).setRequired("primisId", true);
            oldVersion++;
        }
        if (oldVersion == 66) {
            schema.get("Article")
                .addField("tsmConcerts", String.class).setRequired("tsmConcerts", true)
                .addField("postMeta", String.class).setRequired("postMeta", true);
            oldVersion++;
        }
        // Drops the pair added at version 40; their values are lost.
        if (oldVersion == 67) {
            schema.get("SiteInfo")
                .removeField("parselyEnabled")
                .removeField("parselySiteIdOverride");
            oldVersion++;
        }
        // galleryPreviewMode goes on both article classes and reads false for existing rows.
        if (oldVersion == 68) {
            schema.get("Article")
                .addField("galleryPreviewMode", boolean.class);
            schema.get("SavedArticle")
                .addField("galleryPreviewMode", boolean.class);
            oldVersion++;
        }
        // Station and FavoriteStation both carry a mountId string. FavoriteStation holds nothing
        // else and has no link column.
        if (oldVersion == 69) {
            schema.create("Station")
                .addField("market", String.class).setRequired("market", true)
                .addField("mountId", String.class).setRequired("mountId", true)
                .addField("stationName", String.class).setRequired("stationName", true)
                .addField("stationTagline", String.class).setRequired("stationTagline", true)
                .addField("stationUrl", String.class).setRequired("stationUrl", true)
                .addField("stationLogo", String.class).setRequired("stationLogo", true)
                .addField("zip", String.class).setRequired("zip", true)
                .addField("city", String.class).setRequired("city", true)
                .addField("genre", String.class).setRequired("genre", true)
                .addField("stationId", String.class).setRequired("stationId", true)
                .addField("lat", double.class)
                .addField("lon", double.class);
            schema.create("FavoriteStation")
                .addField("mountId", String.class).setRequired("mountId", true);
            oldVersion++;
        }
        // Removes the field added at version 65.
        if (oldVersion == 70) {
            schema.get("SiteInfo")
                .removeField("primisId");
            oldVersion++;
        }
        // Adds a required studioline string to Contact, which was created back in the version 2
        // step.
        if (oldVersion == 71) {
            schema.get("Contact")
                .addField("studioline", String.class).setRequired("studioline", true);
        }
    }
}
