/*
 * Backs the ScavengerHuntSettings model with a Realm row. It is a proxy subclass whose
 * realmGet$/realmSet$ accessors read and write 24 required columns: nine strings, ten integers,
 * two dates, one boolean and two doubles. The accessors reach each column through a key held in
 * the nested ScavengerHuntSettingsColumnInfo. Static helpers describe the expected schema, create
 * managed objects from a JSONObject or a streaming JsonReader, copy unmanaged objects in through
 * OsObjectBuilder, bulk-write them with the native Table setters, and build detached unmanaged
 * copies. A proxy gets its Realm, row and column keys from the thread-local
 * BaseRealm.objectContext: newProxyInstance fills it before constructing,
 * realm$injectObjectContext reads it, and newProxyInstance clears it afterwards. Identity is the
 * Realm path, table name and object key, and equals also requires matching frozen state and
 * version.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the model so a managed instance can be used wherever the model type is expected. It also
 * implements the accessor interface that the static JSON, copy, insert and detach helpers cast to,
 * so those helpers read and write managed proxies and plain unmanaged instances through the same
 * calls.
 */
@SuppressWarnings("all")
public class com_quarotor_branded_model_ScavengerHuntSettingsRealmProxy extends com.quarotor.branded.model.ScavengerHuntSettings
    implements RealmObjectProxy, com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface {

    /**
     * Maps each persisted property to the long column key Realm resolves for the open file. Keys
     * are looked up by name rather than fixed, so every accessor and bulk writer reads them from
     * here instead of assuming column positions.
     */
    static final class ScavengerHuntSettingsColumnInfo extends ColumnInfo {
        /**
         * One key per property, declared in the same order as the schema builder and the copy
         * routines. A key is only meaningful for the schema it was resolved from.
         */
        long introTitleColKey;
        long introTextColKey;
        long introImageColKey;
        long versionColKey;
        long winnersBracketPointsLevelOneColKey;
        long winnersBracketPointsLevelTwoColKey;
        long winnersBracketPointsLevelThreeColKey;
        long termsColKey;
        long hideImHereButtonColKey;
        long completedTextColKey;
        long checkInDistanceInFeetColKey;
        long ageGateColKey;
        long ageRestrictionColKey;
        long arTokenDistanceInFeetColKey;
        long arTokenCapturableDistanceInFeetColKey;
        long startDateColKey;
        long endDateColKey;
        long teaserTextColKey;
        long closedTextColKey;
        long mapZoomLevelColKey;
        long bypassSecondAuthColKey;
        long mapCenterLatColKey;
        long mapCenterLonColKey;
        long navbarTitleColKey;

        /**
         * Looks up the ScavengerHuntSettings object schema, then registers each property under
         * identical Java and internal names. Each addColumnDetails call returns the key stored in
         * the matching field.
         */
        ScavengerHuntSettingsColumnInfo(OsSchemaInfo schemaInfo) {
            // 24 equals both the number of addColumnDetails calls below and the persisted-property
            // count given to the schema builder. Adding a property means updating all three places
            // together.
            super(24);
            // getObjectSchemaInfo is called with the same class name that getSimpleClassName and
            // ClassNameHelper return; a mismatch would look up a different table's schema.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ScavengerHuntSettings");
            this.introTitleColKey = addColumnDetails("introTitle", "introTitle", objectSchemaInfo);
            this.introTextColKey = addColumnDetails("introText", "introText", objectSchemaInfo);
            this.introImageColKey = addColumnDetails("introImage", "introImage", objectSchemaInfo);
            this.versionColKey = addColumnDetails("version", "version", objectSchemaInfo);
            this.winnersBracketPointsLevelOneColKey = addColumnDetails("winnersBracketPointsLevelOne", "winnersBracketPointsLevelOne", objectSchemaInfo);
            this.winnersBracketPointsLevelTwoColKey = addColumnDetails("winnersBracketPointsLevelTwo", "winnersBracketPointsLevelTwo", objectSchemaInfo);
            this.winnersBracketPointsLevelThreeColKey = addColumnDetails("winnersBracketPointsLevelThree", "winnersBracketPointsLevelThree", objectSchemaInfo);
            this.termsColKey = addColumnDetails("terms", "terms", objectSchemaInfo);
            this.hideImHereButtonColKey = addColumnDetails("hideImHereButton", "hideImHereButton", objectSchemaInfo);
            this.completedTextColKey = addColumnDetails("completedText", "completedText", objectSchemaInfo);
            this.checkInDistanceInFeetColKey = addColumnDetails("checkInDistanceInFeet", "checkInDistanceInFeet", objectSchemaInfo);
            this.ageGateColKey = addColumnDetails("ageGate", "ageGate", objectSchemaInfo);
            this.ageRestrictionColKey = addColumnDetails("ageRestriction", "ageRestriction", objectSchemaInfo);
            this.arTokenDistanceInFeetColKey = addColumnDetails("arTokenDistanceInFeet", "arTokenDistanceInFeet", objectSchemaInfo);
            this.arTokenCapturableDistanceInFeetColKey = addColumnDetails("arTokenCapturableDistanceInFeet", "arTokenCapturableDistanceInFeet", objectSchemaInfo);
            this.startDateColKey = addColumnDetails("startDate", "startDate", objectSchemaInfo);
            this.endDateColKey = addColumnDetails("endDate", "endDate", objectSchemaInfo);
            this.teaserTextColKey = addColumnDetails("teaserText", "teaserText", objectSchemaInfo);
            this.closedTextColKey = addColumnDetails("closedText", "closedText", objectSchemaInfo);
            this.mapZoomLevelColKey = addColumnDetails("mapZoomLevel", "mapZoomLevel", objectSchemaInfo);
            this.bypassSecondAuthColKey = addColumnDetails("bypassSecondAuth", "bypassSecondAuth", objectSchemaInfo);
            this.mapCenterLatColKey = addColumnDetails("mapCenterLat", "mapCenterLat", objectSchemaInfo);
            this.mapCenterLonColKey = addColumnDetails("mapCenterLon", "mapCenterLon", objectSchemaInfo);
            this.navbarTitleColKey = addColumnDetails("navbarTitle", "navbarTitle", objectSchemaInfo);
        }

        /**
         * Copy constructor behind copy(boolean). The base constructor copies what ColumnInfo
         * itself tracks, and copy(src, this) then fills the 24 key fields the base class has no
         * knowledge of.
         */
        ScavengerHuntSettingsColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // Runs after super so the subclass fields are copied onto an initialised base. Because
            // copy casts src, only another ScavengerHuntSettingsColumnInfo may be passed here
            // without a ClassCastException.
            copy(src, this);
        }

        /**
         * Returns a new instance with the requested mutability and leaves this one untouched, so
         * an immutable snapshot and a mutable copy can exist side by side.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ScavengerHuntSettingsColumnInfo(this, mutable);
        }

        /**
         * Overwrites every key in dst with the one in src. Both arguments are cast to this class,
         * so column info for another model throws ClassCastException. A key field added to the
         * class but left out here would keep a stale value in dst.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ScavengerHuntSettingsColumnInfo src = (ScavengerHuntSettingsColumnInfo) rawSrc;
            final ScavengerHuntSettingsColumnInfo dst = (ScavengerHuntSettingsColumnInfo) rawDst;
            dst.introTitleColKey = src.introTitleColKey;
            dst.introTextColKey = src.introTextColKey;
            dst.introImageColKey = src.introImageColKey;
            dst.versionColKey = src.versionColKey;
            dst.winnersBracketPointsLevelOneColKey = src.winnersBracketPointsLevelOneColKey;
            dst.winnersBracketPointsLevelTwoColKey = src.winnersBracketPointsLevelTwoColKey;
            dst.winnersBracketPointsLevelThreeColKey = src.winnersBracketPointsLevelThreeColKey;
            dst.termsColKey = src.termsColKey;
            dst.hideImHereButtonColKey = src.hideImHereButtonColKey;
            dst.completedTextColKey = src.completedTextColKey;
            dst.checkInDistanceInFeetColKey = src.checkInDistanceInFeetColKey;
            dst.ageGateColKey = src.ageGateColKey;
            dst.ageRestrictionColKey = src.ageRestrictionColKey;
            dst.arTokenDistanceInFeetColKey = src.arTokenDistanceInFeetColKey;
            dst.arTokenCapturableDistanceInFeetColKey = src.arTokenCapturableDistanceInFeetColKey;
            dst.startDateColKey = src.startDateColKey;
            dst.endDateColKey = src.endDateColKey;
            dst.teaserTextColKey = src.teaserTextColKey;
            dst.closedTextColKey = src.closedTextColKey;
            dst.mapZoomLevelColKey = src.mapZoomLevelColKey;
            dst.bypassSecondAuthColKey = src.bypassSecondAuthColKey;
            dst.mapCenterLatColKey = src.mapCenterLatColKey;
            dst.mapCenterLonColKey = src.mapCenterLonColKey;
            dst.navbarTitleColKey = src.navbarTitleColKey;
        }
    }

    /**
     * Passed as the first name argument to the class builder and to every addPersistedProperty
     * call, next to the internal name.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo. It
     * is declared after NO_ALIAS, so that constant is set before the builder runs under textual
     * static-initialisation order.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for this proxy's Realm, taken from the thread-local context. There is no
     * initializer, so a value assigned by realm$injectObjectContext before this class's
     * constructor body runs is kept rather than reset.
     */
    private ScavengerHuntSettingsColumnInfo columnInfo;
    /**
     * Holds the Realm, row, default-value flag and excluded fields for this proxy. It is null
     * until realm$injectObjectContext runs, and becoming non-null is what makes that method return
     * early on later calls.
     */
    private ProxyState<com.quarotor.branded.model.ScavengerHuntSettings> proxyState;

    /**
     * Package-private so that instances come from newProxyInstance, which prepares the
     * thread-local context that injection reads.
     */
    com_quarotor_branded_model_ScavengerHuntSettingsRealmProxy() {
        // Dereferences proxyState, so realm$injectObjectContext must already have assigned it by
        // the time this body runs, otherwise this line throws NullPointerException. After this
        // call the setters stop taking their under-construction branch and go through the row with
        // a validity check.
        proxyState.setConstructionFinished();
    }

    /**
     * Idempotent: the first call wires up the state and any later call returns at once, so
     * repeated invocation cannot swap the row under an existing proxy.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The context is a per-thread holder, so this only sees values set on the same thread,
        // such as those set by newProxyInstance immediately before construction.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context holds this model's column info. newProxyInstance looks the
        // info up by the ScavengerHuntSettings class, which keeps the cast valid.
        this.columnInfo = (ScavengerHuntSettingsColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.quarotor.branded.model.ScavengerHuntSettings>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The accept-default flag decides whether setters called during construction write
        // anything at all; newProxyInstance sets it to false when wrapping an existing row.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Every getter first calls checkIfValid on the owning Realm, so a read after the Realm is
     * closed, or from another thread, throws instead of touching the row. The String cast only
     * restates getString's return type.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$introTitle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.introTitleColKey);
    }

    /**
     * The string and Date setters share a two-branch pattern: a direct table write while the proxy
     * is still being constructed, and a validated row write afterwards. In both branches a null
     * value is refused, because the column is required.
     */
    @Override
    public void realmSet$introTitle(String value) {
        // While the proxy is under construction the row is addressed by object key through its
        // table, not through the row accessor used for ordinary updates below.
        if (proxyState.isUnderConstruction()) {
            // With defaults turned off, as newProxyInstance does, the write is dropped so
            // construction-time values never overwrite stored data. This check comes before the
            // null test, so in that mode a null is silently ignored rather than rejected.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'introTitle' to null.");
            }
            // The trailing true marks this as a default-value write, setting it apart from the
            // ordinary updates made after construction.
            row.getTable().setString(columnInfo.introTitleColKey, row.getObjectKey(), value, true);
            return;
        }

        // Validity is checked before the null test, so on a closed Realm the validity error is the
        // one raised even when value is null.
        proxyState.getRealm$realm().checkIfValid();
        // The schema declares the column required, so null is refused here, with the field named
        // in the message, before it can reach storage.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'introTitle' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.introTitleColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$introText() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.introTextColKey);
    }

    /**
     * When its JSON holds an explicit null for introText, createOrUpdateUsingJsonObject calls this
     * setter with null on a managed object, and that input ends in the IllegalArgumentException
     * below.
     */
    @Override
    public void realmSet$introText(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'introText' to null.");
            }
            row.getTable().setString(columnInfo.introTextColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'introText' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.introTextColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$introImage() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.introImageColKey);
    }

    /**
     * An empty string passes the null check and is stored as is; no check is made on what the text
     * contains.
     */
    @Override
    public void realmSet$introImage(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'introImage' to null.");
            }
            row.getTable().setString(columnInfo.introImageColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'introImage' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.introImageColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$version() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.versionColKey);
    }

    /**
     * version is a plain string column, so any text is accepted and later read back unchanged by
     * realmGet$version, toString and createDetachedCopy.
     */
    @Override
    public void realmSet$version(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'version' to null.");
            }
            row.getTable().setString(columnInfo.versionColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'version' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.versionColKey, value);
    }

    /**
     * Integer columns hold 64-bit longs, and each int getter narrows the stored long with a cast.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$winnersBracketPointsLevelOne() {
        proxyState.getRealm$realm().checkIfValid();
        // The int cast keeps only the low 32 bits: a stored 4294967301 (2^32 + 5) would read back
        // as 5. Values written through the matching setter always fit, so they round-trip exactly.
        return (int) proxyState.getRow$realm().getLong(columnInfo.winnersBracketPointsLevelOneColKey);
    }

    /**
     * The int widens to long without loss, so any int value, negative or zero included, is stored
     * exactly.
     */
    @Override
    public void realmSet$winnersBracketPointsLevelOne(int value) {
        // A primitive cannot be null, so neither branch of this setter has a null check, unlike
        // the string and date setters.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.winnersBracketPointsLevelOneColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.winnersBracketPointsLevelOneColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$winnersBracketPointsLevelTwo() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.winnersBracketPointsLevelTwoColKey);
    }

    /**
     * The three winnersBracketPoints levels are independent columns; nothing here checks that One,
     * Two and Three follow any order or range, so any int is stored.
     */
    @Override
    public void realmSet$winnersBracketPointsLevelTwo(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.winnersBracketPointsLevelTwoColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.winnersBracketPointsLevelTwoColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$winnersBracketPointsLevelThree() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.winnersBracketPointsLevelThreeColKey);
    }

    /**
     * Same handling as the other two levels: under construction the value goes to the table by
     * object key, otherwise it goes to the validated row.
     */
    @Override
    public void realmSet$winnersBracketPointsLevelThree(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.winnersBracketPointsLevelThreeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.winnersBracketPointsLevelThreeColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$terms() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.termsColKey);
    }

    /**
     * terms is one of the nine required string columns, so a null in either branch throws, while
     * an empty string is accepted.
     */
    @Override
    public void realmSet$terms(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'terms' to null.");
            }
            row.getTable().setString(columnInfo.termsColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'terms' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.termsColKey, value);
    }

    /**
     * This column is declared INTEGER rather than BOOLEAN, so JSON input must carry a number for
     * it. In the stream loader, JsonReader.nextInt rejects a true or false token.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$hideImHereButton() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.hideImHereButtonColKey);
    }

    /**
     * Any int is accepted, not just 0 and 1; the stored value is exactly what the caller passes.
     */
    @Override
    public void realmSet$hideImHereButton(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.hideImHereButtonColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.hideImHereButtonColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$completedText() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.completedTextColKey);
    }

    /**
     * Same required-string rule as the other text setters; insert skips a null completedText
     * instead of calling this, so a null reaches this check only on the managed paths.
     */
    @Override
    public void realmSet$completedText(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'completedText' to null.");
            }
            row.getTable().setString(columnInfo.completedTextColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'completedText' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.completedTextColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$checkInDistanceInFeet() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.checkInDistanceInFeetColKey);
    }

    /**
     * No sign or range check is applied: a negative distance such as -10 is stored as given.
     */
    @Override
    public void realmSet$checkInDistanceInFeet(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.checkInDistanceInFeetColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.checkInDistanceInFeetColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$ageGate() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.ageGateColKey);
    }

    /**
     * ageGate is an int column with no range limits here; what the number means is left entirely
     * to the callers.
     */
    @Override
    public void realmSet$ageGate(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.ageGateColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.ageGateColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$ageRestriction() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.ageRestrictionColKey);
    }

    /**
     * Like ageGate this is a free int; the two columns are stored independently and nothing
     * relates one to the other.
     */
    @Override
    public void realmSet$ageRestriction(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.ageRestrictionColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.ageRestrictionColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$arTokenDistanceInFeet() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.arTokenDistanceInFeetColKey);
    }

    /**
     * A plain int column; both branches write the value unchanged, with no unit conversion.
     */
    @Override
    public void realmSet$arTokenDistanceInFeet(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.arTokenDistanceInFeetColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.arTokenDistanceInFeetColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$arTokenCapturableDistanceInFeet() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.arTokenCapturableDistanceInFeetColKey);
    }

    /**
     * Stored independently of arTokenDistanceInFeet: neither setter compares the two distances.
     */
    @Override
    public void realmSet$arTokenCapturableDistanceInFeet(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.arTokenCapturableDistanceInFeetColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.arTokenCapturableDistanceInFeetColKey, value);
    }

    /**
     * The Date cast only restates getDate's return type; the validity check before it applies as
     * in the other getters.
     */
    @Override
    @SuppressWarnings("cast")
    public Date realmGet$startDate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.startDateColKey);
    }

    /**
     * Dates are required like the strings, so null throws in both branches. An explicit JSON null
     * for startDate in createOrUpdateUsingJsonObject ends here as that exception.
     */
    @Override
    public void realmSet$startDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'startDate' to null.");
            }
            row.getTable().setDate(columnInfo.startDateColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'startDate' to null.");
        }
        proxyState.getRow$realm().setDate(columnInfo.startDateColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public Date realmGet$endDate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.endDateColKey);
    }

    /**
     * Nothing compares endDate with startDate, so an end that falls before the start is stored
     * without complaint.
     */
    @Override
    public void realmSet$endDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'endDate' to null.");
            }
            row.getTable().setDate(columnInfo.endDateColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'endDate' to null.");
        }
        proxyState.getRow$realm().setDate(columnInfo.endDateColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$teaserText() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.teaserTextColKey);
    }

    /**
     * Same required-string handling: a null throws and any non-null text, including an empty one,
     * is written.
     */
    @Override
    public void realmSet$teaserText(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'teaserText' to null.");
            }
            row.getTable().setString(columnInfo.teaserTextColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'teaserText' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.teaserTextColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$closedText() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.closedTextColKey);
    }

    /**
     * closedText follows the pattern of the other required strings, with validity checked before
     * null outside construction.
     */
    @Override
    public void realmSet$closedText(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'closedText' to null.");
            }
            row.getTable().setString(columnInfo.closedTextColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'closedText' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.closedTextColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$mapZoomLevel() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.mapZoomLevelColKey);
    }

    /**
     * Stored as given, with no clamp to any zoom range, so 0, negative or very large values all
     * pass.
     */
    @Override
    public void realmSet$mapZoomLevel(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.mapZoomLevelColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mapZoomLevelColKey, value);
    }

    /**
     * The boolean cast only restates getBoolean's result; the validity check still runs first.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$bypassSecondAuth() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.bypassSecondAuthColKey);
    }

    /**
     * bypassSecondAuth is the only BOOLEAN column. The JSON loaders read it with getBoolean or
     * nextBoolean, so a JSON number for it fails there before reaching this setter.
     */
    @Override
    public void realmSet$bypassSecondAuth(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.bypassSecondAuthColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.bypassSecondAuthColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public double realmGet$mapCenterLat() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.mapCenterLatColKey);
    }

    /**
     * Stored as a double with no range check, so a latitude outside -90..90 is kept as given.
     */
    @Override
    public void realmSet$mapCenterLat(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.mapCenterLatColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.mapCenterLatColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public double realmGet$mapCenterLon() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.mapCenterLonColKey);
    }

    /**
     * Same as mapCenterLat: a longitude outside -180..180 is stored unchanged, and no check ties
     * the two coordinates together.
     */
    @Override
    public void realmSet$mapCenterLon(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.mapCenterLonColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.mapCenterLonColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$navbarTitle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.navbarTitleColKey);
    }

    /**
     * Last of the nine string columns. toString prints it last and closes the bracket right after
     * it.
     */
    @Override
    public void realmSet$navbarTitle(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'navbarTitle' to null.");
            }
            row.getTable().setString(columnInfo.navbarTitleColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'navbarTitle' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.navbarTitleColKey, value);
    }

    /**
     * Describes the class and all 24 properties in the same order as the column info fields and
     * the copy and insert routines.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Arguments after the class name: not embedded, 24 persisted properties and 0 computed
        // ones.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "ScavengerHuntSettings", false, 24, 0);
        // The three booleans for each property mean not a primary key, not indexed, and required.
        // Required is what the setters enforce by rejecting null strings and dates.
        builder.addPersistedProperty(NO_ALIAS, "introTitle", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "introText", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "introImage", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "version", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "winnersBracketPointsLevelOne", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "winnersBracketPointsLevelTwo", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "winnersBracketPointsLevelThree", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "terms", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "hideImHereButton", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "completedText", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "checkInDistanceInFeet", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "ageGate", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "ageRestriction", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "arTokenDistanceInFeet", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "arTokenCapturableDistanceInFeet", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "startDate", RealmFieldType.DATE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "endDate", RealmFieldType.DATE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "teaserText", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "closedText", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "mapZoomLevel", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "bypassSecondAuth", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "mapCenterLat", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "mapCenterLon", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "navbarTitle", RealmFieldType.STRING, false, false, true);
        return builder.build();
    }

    /**
     * Returns the single instance built at class load, so every caller shares one object.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves fresh column keys against the given schema. Call it once per schema, because keys
     * from one file need not match those of another.
     */
    public static ScavengerHuntSettingsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ScavengerHuntSettingsColumnInfo(schemaInfo);
    }

    /**
     * Must stay equal to ClassNameHelper.INTERNAL_CLASS_NAME and to the name used in the schema
     * builder and the column lookup.
     */
    public static String getSimpleClassName() {
        return "ScavengerHuntSettings";
    }

    /**
     * A constant form of the same class name, for callers that need a compile-time String.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "ScavengerHuntSettings";
    }

    /**
     * Creates a managed object first and then applies each key present in json through the managed
     * setters. Keys missing from the JSON leave the new row's initial column values in place.
     */
    @SuppressWarnings("cast")
    public static com.quarotor.branded.model.ScavengerHuntSettings createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No fields are excluded, so every property stays open to default values while the new
        // object is created.
        final java.util.List<String> excludeFields = Collections.<String> emptyList();
        // The true argument asks for default values to be accepted. The call adds a row, so it
        // needs an open write transaction.
        com.quarotor.branded.model.ScavengerHuntSettings obj = realm.createObjectInternal(com.quarotor.branded.model.ScavengerHuntSettings.class, true, excludeFields);

        // The cast lets each key below be applied through the proxy setters, which validate the
        // Realm and enforce required columns.
        final com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface objProxy = (com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) obj;
        // Each key is tested with has before isNull. A missing key is skipped; a present null is
        // forwarded as null for strings and dates, where the setter rejects it, and rejected right
        // here for numbers and the boolean.
        if (json.has("introTitle")) {
            if (json.isNull("introTitle")) {
                objProxy.realmSet$introTitle(null);
            } else {
                objProxy.realmSet$introTitle((String) json.getString("introTitle"));
            }
        }
        if (json.has("introText")) {
            if (json.isNull("introText")) {
                objProxy.realmSet$introText(null);
            } else {
                objProxy.realmSet$introText((String) json.getString("introText"));
            }
        }
        if (json.has("introImage")) {
            if (json.isNull("introImage")) {
                objProxy.realmSet$introImage(null);
            } else {
                objProxy.realmSet$introImage((String) json.getString("introImage"));
            }
        }
        if (json.has("version")) {
            if (json.isNull("version")) {
                objProxy.realmSet$version(null);
            } else {
                objProxy.realmSet$version((String) json.getString("version"));
            }
        }
        // For primitive fields the null case throws directly, because the setter takes an int and
        // could not receive null.
        if (json.has("winnersBracketPointsLevelOne")) {
            if (json.isNull("winnersBracketPointsLevelOne")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'winnersBracketPointsLevelOne' to null.");
            } else {
                // getInt coerces numeric values, so a JSON 7.9 becomes 7 and a numeric string such
                // as "7" becomes 7; a non-numeric value throws JSONException.
                objProxy.realmSet$winnersBracketPointsLevelOne((int) json.getInt("winnersBracketPointsLevelOne"));
            }
        }
        if (json.has("winnersBracketPointsLevelTwo")) {
            if (json.isNull("winnersBracketPointsLevelTwo")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'winnersBracketPointsLevelTwo' to null.");
            } else {
                objProxy.realmSet$winnersBracketPointsLevelTwo((int) json.getInt("winnersBracketPointsLevelTwo"));
            }
        }
        if (json.has("winnersBracketPointsLevelThree")) {
            if (json.isNull("winnersBracketPointsLevelThree")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'winnersBracketPointsLevelThree' to null.");
            } else {
                objProxy.realmSet$winnersBracketPointsLevelThree((int) json.getInt("winnersBracketPointsLevelThree"));
            }
        }
        if (json.has("terms")) {
            if (json.isNull("terms")) {
                objProxy.realmSet$terms(null);
            } else {
                objProxy.realmSet$terms((String) json.getString("terms"));
            }
        }
        if (json.has("hideImHereButton")) {
            if (json.isNull("hideImHereButton")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'hideImHereButton' to null.");
            } else {
                objProxy.realmSet$hideImHereButton((int) json.getInt("hideImHereButton"));
            }
        }
        if (json.has("completedText")) {
            if (json.isNull("completedText")) {
                objProxy.realmSet$completedText(null);
            } else {
                objProxy.realmSet$completedText((String) json.getString("completedText"));
            }
        }
        if (json.has("checkInDistanceInFeet")) {
            if (json.isNull("checkInDistanceInFeet")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'checkInDistanceInFeet' to null.");
            } else {
                objProxy.realmSet$checkInDistanceInFeet((int) json.getInt("checkInDistanceInFeet"));
            }
        }
        if (json.has("ageGate")) {
            if (json.isNull("ageGate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'ageGate' to null.");
            } else {
                objProxy.realmSet$ageGate((int) json.getInt("ageGate"));
            }
        }
        if (json.has("ageRestriction")) {
            if (json.isNull("ageRestriction")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'ageRestriction' to null.");
            } else {
                objProxy.realmSet$ageRestriction((int) json.getInt("ageRestriction"));
            }
        }
        if (json.has("arTokenDistanceInFeet")) {
            if (json.isNull("arTokenDistanceInFeet")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'arTokenDistanceInFeet' to null.");
            } else {
                objProxy.realmSet$arTokenDistanceInFeet((int) json.getInt("arTokenDistanceInFeet"));
            }
        }
        if (json.has("arTokenCapturableDistanceInFeet")) {
            if (json.isNull("arTokenCapturableDistanceInFeet")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'arTokenCapturableDistanceInFeet' to null.");
            } else {
                objProxy.realmSet$arTokenCapturableDistanceInFeet((int) json.getInt("arTokenCapturableDistanceInFeet"));
            }
        }
        // Dates accept two encodings: a string goes through JsonUtils.stringToDate, and any other
        // value is read with getLong as milliseconds since the epoch, so 1500 becomes a Date 1.5
        // seconds after it. Negative numbers are applied as well.
        if (json.has("startDate")) {
            if (json.isNull("startDate")) {
                objProxy.realmSet$startDate(null);
            } else {
                // The raw value is read once and its runtime type picks the branch, so a quoted
                // number takes the string path rather than getLong.
                Object timestamp = json.get("startDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$startDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$startDate(new Date(json.getLong("startDate")));
                }
            }
        }
        if (json.has("endDate")) {
            if (json.isNull("endDate")) {
                objProxy.realmSet$endDate(null);
            } else {
                Object timestamp = json.get("endDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$endDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$endDate(new Date(json.getLong("endDate")));
                }
            }
        }
        if (json.has("teaserText")) {
            if (json.isNull("teaserText")) {
                objProxy.realmSet$teaserText(null);
            } else {
                objProxy.realmSet$teaserText((String) json.getString("teaserText"));
            }
        }
        if (json.has("closedText")) {
            if (json.isNull("closedText")) {
                objProxy.realmSet$closedText(null);
            } else {
                objProxy.realmSet$closedText((String) json.getString("closedText"));
            }
        }
        if (json.has("mapZoomLevel")) {
            if (json.isNull("mapZoomLevel")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mapZoomLevel' to null.");
            } else {
                objProxy.realmSet$mapZoomLevel((int) json.getInt("mapZoomLevel"));
            }
        }
        // getBoolean accepts true/false and the strings "true" and "false"; a JSON number throws
        // JSONException.
        if (json.has("bypassSecondAuth")) {
            if (json.isNull("bypassSecondAuth")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'bypassSecondAuth' to null.");
            } else {
                objProxy.realmSet$bypassSecondAuth((boolean) json.getBoolean("bypassSecondAuth"));
            }
        }
        // getDouble also accepts integers, so a JSON 40 is stored as 40.0.
        if (json.has("mapCenterLat")) {
            if (json.isNull("mapCenterLat")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mapCenterLat' to null.");
            } else {
                objProxy.realmSet$mapCenterLat((double) json.getDouble("mapCenterLat"));
            }
        }
        if (json.has("mapCenterLon")) {
            if (json.isNull("mapCenterLon")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mapCenterLon' to null.");
            } else {
                objProxy.realmSet$mapCenterLon((double) json.getDouble("mapCenterLon"));
            }
        }
        if (json.has("navbarTitle")) {
            if (json.isNull("navbarTitle")) {
                objProxy.realmSet$navbarTitle(null);
            } else {
                objProxy.realmSet$navbarTitle((String) json.getString("navbarTitle"));
            }
        }
        // Returns the managed proxy. If anything above threw, the row created at the start has
        // already been added with the fields set before the failure.
        return obj;
    }

    /**
     * Fills a plain unmanaged instance while streaming, then copies it into the Realm once at the
     * end. A failure mid-stream therefore throws before any row is created.
     */
    @SuppressWarnings("cast")
    public static com.quarotor.branded.model.ScavengerHuntSettings createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A new model instance, not a proxy: values set on it stay in memory until copyToRealm
        // below.
        com.quarotor.branded.model.ScavengerHuntSettings obj = new com.quarotor.branded.model.ScavengerHuntSettings();
        final com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface objProxy = (com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) obj;
        // Expects the reader to be positioned at the start of an object; endObject below requires
        // that every name in it has been consumed.
        reader.beginObject();
        while (reader.hasNext()) {
            // Keys may arrive in any order and may repeat; a repeated key overwrites the earlier
            // value on the unmanaged object.
            String name = reader.nextName();
            if (name.equals("introTitle")) {
                // peek inspects the next token without consuming it, which lets the branch choose
                // between nextString and skipValue.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$introTitle((String) reader.nextString());
                } else {
                    // skipValue consumes the null token so the reader moves on to the next name
                    // before the null is passed to the setter.
                    reader.skipValue();
                    objProxy.realmSet$introTitle(null);
                }
            } else if (name.equals("introText")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$introText((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$introText(null);
                }
            } else if (name.equals("introImage")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$introImage((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$introImage(null);
                }
            } else if (name.equals("version")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$version((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$version(null);
                }
            } else if (name.equals("winnersBracketPointsLevelOne")) {
                // The null is consumed before the throw, so the reader is already past it when the
                // exception leaves this method.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'winnersBracketPointsLevelOne' to null.");
                } else {
                    // nextInt accepts a number that is exactly an int, such as 3 or 3.0, and also
                    // a quoted numeric string. A value like 3.5, or one beyond int range, throws
                    // NumberFormatException.
                    objProxy.realmSet$winnersBracketPointsLevelOne((int) reader.nextInt());
                }
            } else if (name.equals("winnersBracketPointsLevelTwo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'winnersBracketPointsLevelTwo' to null.");
                } else {
                    objProxy.realmSet$winnersBracketPointsLevelTwo((int) reader.nextInt());
                }
            } else if (name.equals("winnersBracketPointsLevelThree")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'winnersBracketPointsLevelThree' to null.");
                } else {
                    objProxy.realmSet$winnersBracketPointsLevelThree((int) reader.nextInt());
                }
            } else if (name.equals("terms")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$terms((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$terms(null);
                }
            } else if (name.equals("hideImHereButton")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'hideImHereButton' to null.");
                } else {
                    objProxy.realmSet$hideImHereButton((int) reader.nextInt());
                }
            } else if (name.equals("completedText")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$completedText((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$completedText(null);
                }
            } else if (name.equals("checkInDistanceInFeet")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'checkInDistanceInFeet' to null.");
                } else {
                    objProxy.realmSet$checkInDistanceInFeet((int) reader.nextInt());
                }
            } else if (name.equals("ageGate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'ageGate' to null.");
                } else {
                    objProxy.realmSet$ageGate((int) reader.nextInt());
                }
            } else if (name.equals("ageRestriction")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'ageRestriction' to null.");
                } else {
                    objProxy.realmSet$ageRestriction((int) reader.nextInt());
                }
            } else if (name.equals("arTokenDistanceInFeet")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'arTokenDistanceInFeet' to null.");
                } else {
                    objProxy.realmSet$arTokenDistanceInFeet((int) reader.nextInt());
                }
            } else if (name.equals("arTokenCapturableDistanceInFeet")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'arTokenCapturableDistanceInFeet' to null.");
                } else {
                    objProxy.realmSet$arTokenCapturableDistanceInFeet((int) reader.nextInt());
                }
            } else if (name.equals("startDate")) {
                // Three encodings are handled: null passes through as null, a NUMBER is
                // milliseconds since the epoch, and anything else is read as a string for
                // JsonUtils.stringToDate.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$startDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Only timestamps of 0 or more are applied: 1500 sets the field, while -1500
                    // is consumed and dropped, leaving startDate as it was before.
                    // createOrUpdateUsingJsonObject, by contrast, applies negative numbers.
                    if (timestamp > -1) {
                        objProxy.realmSet$startDate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$startDate((Date) JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("endDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$endDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // The same rule applies to endDate: a number below 0 is read and consumed but
                    // does not change the field.
                    if (timestamp > -1) {
                        objProxy.realmSet$endDate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$endDate((Date) JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("teaserText")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$teaserText((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$teaserText(null);
                }
            } else if (name.equals("closedText")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$closedText((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$closedText(null);
                }
            } else if (name.equals("mapZoomLevel")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mapZoomLevel' to null.");
                } else {
                    objProxy.realmSet$mapZoomLevel((int) reader.nextInt());
                }
            } else if (name.equals("bypassSecondAuth")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'bypassSecondAuth' to null.");
                } else {
                    // nextBoolean takes only a true or false token; a quoted "true" or a number
                    // throws IllegalStateException.
                    objProxy.realmSet$bypassSecondAuth((boolean) reader.nextBoolean());
                }
            } else if (name.equals("mapCenterLat")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mapCenterLat' to null.");
                } else {
                    // nextDouble takes numbers and numeric strings, so "51.5" and 51.5 both yield
                    // 51.5.
                    objProxy.realmSet$mapCenterLat((double) reader.nextDouble());
                }
            } else if (name.equals("mapCenterLon")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mapCenterLon' to null.");
                } else {
                    objProxy.realmSet$mapCenterLon((double) reader.nextDouble());
                }
            } else if (name.equals("navbarTitle")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$navbarTitle((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$navbarTitle(null);
                }
            } else {
                // Unknown names are skipped whole, nested objects or arrays included, so extra
                // keys in the input are tolerated.
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm writes the finished object as a new row and returns the managed copy; like
        // the object variant, this needs an open write transaction.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a new proxy by staging realm, row and column info in the
     * thread-local context that the constructor path reads.
     */
    static com_quarotor_branded_model_ScavengerHuntSettingsRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The staged column info is looked up by the ScavengerHuntSettings class, which is what
        // realm$injectObjectContext casts to ScavengerHuntSettingsColumnInfo.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.quarotor.branded.model.ScavengerHuntSettings.class), false, Collections.<String> emptyList());
        io.realm.com_quarotor_branded_model_ScavengerHuntSettingsRealmProxy obj = new io.realm.com_quarotor_branded_model_ScavengerHuntSettingsRealmProxy();
        // Cleared right after construction, so a later construction on this thread cannot pick up
        // this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Decides whether the object needs copying at all. It returns the same object when a live
     * Realm at this path already manages it, reuses a copy already made in this operation from the
     * cache, and otherwise calls copy.
     */
    public static com.quarotor.branded.model.ScavengerHuntSettings copyOrUpdate(Realm realm, ScavengerHuntSettingsColumnInfo columnInfo, com.quarotor.branded.model.ScavengerHuntSettings object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip these checks and go straight to the cache lookup and copy, even when
        // they come from another thread.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Checked before the path comparison, so a managed object from the same file but
                // another thread still throws.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file and same thread means the object already lives here, so no new row is
                // made. A managed object from a different file falls through and is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to proxies made earlier in the same operation, so an
        // object reached twice gets one row, not two.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.quarotor.branded.model.ScavengerHuntSettings) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Writes all 24 values of the source into one new row and returns the proxy for that row.
     */
    public static com.quarotor.branded.model.ScavengerHuntSettings copy(Realm realm, ScavengerHuntSettingsColumnInfo columnInfo, com.quarotor.branded.model.ScavengerHuntSettings newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The cache is checked again because this method is public and can be entered without
        // going through copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.quarotor.branded.model.ScavengerHuntSettings) cachedRealmObject;
        }

        // Works for unmanaged and managed sources alike, since both implement the accessor
        // interface; a managed source is read through its own validated getters.
        final com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface unmanagedSource = (com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) newObject;

        Table table = realm.getTable(com.quarotor.branded.model.ScavengerHuntSettings.class);
        // The builder collects values by column key and inserts them together; the import flags
        // are handed to it unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.introTitleColKey, unmanagedSource.realmGet$introTitle());
        builder.addString(columnInfo.introTextColKey, unmanagedSource.realmGet$introText());
        builder.addString(columnInfo.introImageColKey, unmanagedSource.realmGet$introImage());
        builder.addString(columnInfo.versionColKey, unmanagedSource.realmGet$version());
        builder.addInteger(columnInfo.winnersBracketPointsLevelOneColKey, unmanagedSource.realmGet$winnersBracketPointsLevelOne());
        builder.addInteger(columnInfo.winnersBracketPointsLevelTwoColKey, unmanagedSource.realmGet$winnersBracketPointsLevelTwo());
        builder.addInteger(columnInfo.winnersBracketPointsLevelThreeColKey, unmanagedSource.realmGet$winnersBracketPointsLevelThree());
        builder.addString(columnInfo.termsColKey, unmanagedSource.realmGet$terms());
        builder.addInteger(columnInfo.hideImHereButtonColKey, unmanagedSource.realmGet$hideImHereButton());
        builder.addString(columnInfo.completedTextColKey, unmanagedSource.realmGet$completedText());
        builder.addInteger(columnInfo.checkInDistanceInFeetColKey, unmanagedSource.realmGet$checkInDistanceInFeet());
        builder.addInteger(columnInfo.ageGateColKey, unmanagedSource.realmGet$ageGate());
        builder.addInteger(columnInfo.ageRestrictionColKey, unmanagedSource.realmGet$ageRestriction());
        builder.addInteger(columnInfo.arTokenDistanceInFeetColKey, unmanagedSource.realmGet$arTokenDistanceInFeet());
        builder.addInteger(columnInfo.arTokenCapturableDistanceInFeetColKey, unmanagedSource.realmGet$arTokenCapturableDistanceInFeet());
        builder.addDate(columnInfo.startDateColKey, unmanagedSource.realmGet$startDate());
        builder.addDate(columnInfo.endDateColKey, unmanagedSource.realmGet$endDate());
        builder.addString(columnInfo.teaserTextColKey, unmanagedSource.realmGet$teaserText());
        builder.addString(columnInfo.closedTextColKey, unmanagedSource.realmGet$closedText());
        builder.addInteger(columnInfo.mapZoomLevelColKey, unmanagedSource.realmGet$mapZoomLevel());
        builder.addBoolean(columnInfo.bypassSecondAuthColKey, unmanagedSource.realmGet$bypassSecondAuth());
        builder.addDouble(columnInfo.mapCenterLatColKey, unmanagedSource.realmGet$mapCenterLat());
        builder.addDouble(columnInfo.mapCenterLonColKey, unmanagedSource.realmGet$mapCenterLon());
        builder.addString(columnInfo.navbarTitleColKey, unmanagedSource.realmGet$navbarTitle());

        // createNewObject adds the row and returns it. newProxyInstance then wraps it with
        // defaults off, so no construction-time setter can overwrite the copied values.
        com_quarotor_branded_model_ScavengerHuntSettingsRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
        // Cached under the source object before returning, so later lookups in the same operation
        // find this proxy.
        cache.put(newObject, realmObject);
        return realmObject;
    }

    /**
     * Adds one object as a new row through the native table setters, bypassing the proxy
     * accessors, and returns its object key.
     */
    public static long insert(Realm realm, com.quarotor.branded.model.ScavengerHuntSettings object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            // A live object already managed by a Realm at the same path is not inserted again; its
            // existing key is returned instead. Unlike copyOrUpdate, this method makes no thread
            // check.
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.quarotor.branded.model.ScavengerHuntSettings.class);
        // The native table pointer is read once and reused for every setter call below.
        long tableNativePtr = table.getNativePtr();
        ScavengerHuntSettingsColumnInfo columnInfo = (ScavengerHuntSettingsColumnInfo) realm.getSchema().getColumnInfo(com.quarotor.branded.model.ScavengerHuntSettings.class);
        // The row is created before any field is written, so a field this method skips keeps the
        // value createRow gave it.
        long objKey = OsObject.createRow(table);
        // Recorded before the field writes, so the key is already in the cache even if a later
        // write throws.
        cache.put(object, objKey);
        String realmGet$introTitle = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$introTitle();
        // A null string is skipped rather than written, which leaves the column as createRow left
        // it. The trailing false on each native call marks the write as not a default.
        if (realmGet$introTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.introTitleColKey, objKey, realmGet$introTitle, false);
        }
        String realmGet$introText = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$introText();
        if (realmGet$introText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.introTextColKey, objKey, realmGet$introText, false);
        }
        String realmGet$introImage = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$introImage();
        if (realmGet$introImage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.introImageColKey, objKey, realmGet$introImage, false);
        }
        String realmGet$version = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$version();
        if (realmGet$version != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.versionColKey, objKey, realmGet$version, false);
        }
        // Primitive fields are always written, since they cannot be null; each int is widened to
        // long on the way in.
        Table.nativeSetLong(tableNativePtr, columnInfo.winnersBracketPointsLevelOneColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$winnersBracketPointsLevelOne(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.winnersBracketPointsLevelTwoColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$winnersBracketPointsLevelTwo(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.winnersBracketPointsLevelThreeColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$winnersBracketPointsLevelThree(), false);
        String realmGet$terms = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$terms();
        if (realmGet$terms != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.termsColKey, objKey, realmGet$terms, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.hideImHereButtonColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$hideImHereButton(), false);
        String realmGet$completedText = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$completedText();
        if (realmGet$completedText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.completedTextColKey, objKey, realmGet$completedText, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.checkInDistanceInFeetColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$checkInDistanceInFeet(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.ageGateColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$ageGate(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.ageRestrictionColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$ageRestriction(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.arTokenDistanceInFeetColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$arTokenDistanceInFeet(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.arTokenCapturableDistanceInFeetColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$arTokenCapturableDistanceInFeet(), false);
        java.util.Date realmGet$startDate = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$startDate();
        if (realmGet$startDate != null) {
            // Dates are stored by their getTime value, in milliseconds since the epoch; a null
            // Date is skipped like a null string.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.startDateColKey, objKey, realmGet$startDate.getTime(), false);
        }
        java.util.Date realmGet$endDate = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$endDate();
        if (realmGet$endDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.endDateColKey, objKey, realmGet$endDate.getTime(), false);
        }
        String realmGet$teaserText = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$teaserText();
        if (realmGet$teaserText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.teaserTextColKey, objKey, realmGet$teaserText, false);
        }
        String realmGet$closedText = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$closedText();
        if (realmGet$closedText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.closedTextColKey, objKey, realmGet$closedText, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.mapZoomLevelColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$mapZoomLevel(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.bypassSecondAuthColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$bypassSecondAuth(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.mapCenterLatColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$mapCenterLat(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.mapCenterLonColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$mapCenterLon(), false);
        String realmGet$navbarTitle = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$navbarTitle();
        if (realmGet$navbarTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.navbarTitleColKey, objKey, realmGet$navbarTitle, false);
        }
        return objKey;
    }

    /**
     * Bulk form of insert: the table, its pointer and the column info are fetched once and then
     * shared by every object in the iterator.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.quarotor.branded.model.ScavengerHuntSettings.class);
        long tableNativePtr = table.getNativePtr();
        ScavengerHuntSettingsColumnInfo columnInfo = (ScavengerHuntSettingsColumnInfo) realm.getSchema().getColumnInfo(com.quarotor.branded.model.ScavengerHuntSettings.class);
        com.quarotor.branded.model.ScavengerHuntSettings object = null;
        while (objects.hasNext()) {
            object = (com.quarotor.branded.model.ScavengerHuntSettings) objects.next();
            // An object already in the cache, whether from earlier in this iterator or from a
            // previous call sharing the cache, is skipped, so duplicates yield one row.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objProxy = (RealmObjectProxy) object;
                if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A live object managed at the same path is recorded with its existing key and
                    // not written again.
                    cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            // From here each object follows the same field-by-field path as the single-object
            // insert, skipping null strings and dates.
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            String realmGet$introTitle = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$introTitle();
            if (realmGet$introTitle != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.introTitleColKey, objKey, realmGet$introTitle, false);
            }
            String realmGet$introText = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$introText();
            if (realmGet$introText != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.introTextColKey, objKey, realmGet$introText, false);
            }
            String realmGet$introImage = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$introImage();
            if (realmGet$introImage != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.introImageColKey, objKey, realmGet$introImage, false);
            }
            String realmGet$version = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$version();
            if (realmGet$version != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.versionColKey, objKey, realmGet$version, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.winnersBracketPointsLevelOneColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$winnersBracketPointsLevelOne(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.winnersBracketPointsLevelTwoColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$winnersBracketPointsLevelTwo(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.winnersBracketPointsLevelThreeColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$winnersBracketPointsLevelThree(), false);
            String realmGet$terms = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$terms();
            if (realmGet$terms != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.termsColKey, objKey, realmGet$terms, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.hideImHereButtonColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$hideImHereButton(), false);
            String realmGet$completedText = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$completedText();
            if (realmGet$completedText != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.completedTextColKey, objKey, realmGet$completedText, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.checkInDistanceInFeetColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$checkInDistanceInFeet(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.ageGateColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$ageGate(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.ageRestrictionColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$ageRestriction(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.arTokenDistanceInFeetColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$arTokenDistanceInFeet(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.arTokenCapturableDistanceInFeetColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$arTokenCapturableDistanceInFeet(), false);
            java.util.Date realmGet$startDate = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$startDate();
            if (realmGet$startDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.startDateColKey, objKey, realmGet$startDate.getTime(), false);
            }
            java.util.Date realmGet$endDate = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$endDate();
            if (realmGet$endDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.endDateColKey, objKey, realmGet$endDate.getTime(), false);
            }
            String realmGet$teaserText = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$teaserText();
            if (realmGet$teaserText != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.teaserTextColKey, objKey, realmGet$teaserText, false);
            }
            String realmGet$closedText = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$closedText();
            if (realmGet$closedText != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.closedTextColKey, objKey, realmGet$closedText, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.mapZoomLevelColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$mapZoomLevel(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.bypassSecondAuthColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$bypassSecondAuth(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.mapCenterLatColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$mapCenterLat(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.mapCenterLonColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$mapCenterLon(), false);
            String realmGet$navbarTitle = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$navbarTitle();
            if (realmGet$navbarTitle != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.navbarTitleColKey, objKey, realmGet$navbarTitle, false);
            }
        }
    }

    /**
     * Same flow as insert, except that null strings and dates are written explicitly with
     * nativeSetNull instead of being skipped. With no primary key in the schema there is no
     * existing row to match, so every object not already managed here gets a new row.
     */
    public static long insertOrUpdate(Realm realm, com.quarotor.branded.model.ScavengerHuntSettings object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.quarotor.branded.model.ScavengerHuntSettings.class);
        long tableNativePtr = table.getNativePtr();
        ScavengerHuntSettingsColumnInfo columnInfo = (ScavengerHuntSettingsColumnInfo) realm.getSchema().getColumnInfo(com.quarotor.branded.model.ScavengerHuntSettings.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$introTitle = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$introTitle();
        if (realmGet$introTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.introTitleColKey, objKey, realmGet$introTitle, false);
        } else {
            // The explicit null write is the only step where this method differs from insert for
            // this field.
            Table.nativeSetNull(tableNativePtr, columnInfo.introTitleColKey, objKey, false);
        }
        String realmGet$introText = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$introText();
        if (realmGet$introText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.introTextColKey, objKey, realmGet$introText, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.introTextColKey, objKey, false);
        }
        String realmGet$introImage = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$introImage();
        if (realmGet$introImage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.introImageColKey, objKey, realmGet$introImage, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.introImageColKey, objKey, false);
        }
        String realmGet$version = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$version();
        if (realmGet$version != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.versionColKey, objKey, realmGet$version, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.versionColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.winnersBracketPointsLevelOneColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$winnersBracketPointsLevelOne(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.winnersBracketPointsLevelTwoColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$winnersBracketPointsLevelTwo(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.winnersBracketPointsLevelThreeColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$winnersBracketPointsLevelThree(), false);
        String realmGet$terms = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$terms();
        if (realmGet$terms != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.termsColKey, objKey, realmGet$terms, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.termsColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.hideImHereButtonColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$hideImHereButton(), false);
        String realmGet$completedText = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$completedText();
        if (realmGet$completedText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.completedTextColKey, objKey, realmGet$completedText, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.completedTextColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.checkInDistanceInFeetColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$checkInDistanceInFeet(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.ageGateColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$ageGate(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.ageRestrictionColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$ageRestriction(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.arTokenDistanceInFeetColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$arTokenDistanceInFeet(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.arTokenCapturableDistanceInFeetColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$arTokenCapturableDistanceInFeet(), false);
        java.util.Date realmGet$startDate = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$startDate();
        if (realmGet$startDate != null) {
            // Same millisecond encoding as insert; only the null branch below differs.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.startDateColKey, objKey, realmGet$startDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startDateColKey, objKey, false);
        }
        java.util.Date realmGet$endDate = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$endDate();
        if (realmGet$endDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.endDateColKey, objKey, realmGet$endDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.endDateColKey, objKey, false);
        }
        String realmGet$teaserText = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$teaserText();
        if (realmGet$teaserText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.teaserTextColKey, objKey, realmGet$teaserText, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.teaserTextColKey, objKey, false);
        }
        String realmGet$closedText = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$closedText();
        if (realmGet$closedText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.closedTextColKey, objKey, realmGet$closedText, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.closedTextColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.mapZoomLevelColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$mapZoomLevel(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.bypassSecondAuthColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$bypassSecondAuth(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.mapCenterLatColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$mapCenterLat(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.mapCenterLonColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$mapCenterLon(), false);
        String realmGet$navbarTitle = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$navbarTitle();
        if (realmGet$navbarTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.navbarTitleColKey, objKey, realmGet$navbarTitle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.navbarTitleColKey, objKey, false);
        }
        return objKey;
    }

    /**
     * Bulk form of insertOrUpdate, with the same cache and managed-object skips as the bulk
     * insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.quarotor.branded.model.ScavengerHuntSettings.class);
        long tableNativePtr = table.getNativePtr();
        ScavengerHuntSettingsColumnInfo columnInfo = (ScavengerHuntSettingsColumnInfo) realm.getSchema().getColumnInfo(com.quarotor.branded.model.ScavengerHuntSettings.class);
        com.quarotor.branded.model.ScavengerHuntSettings object = null;
        while (objects.hasNext()) {
            object = (com.quarotor.branded.model.ScavengerHuntSettings) objects.next();
            // Duplicates within one iterator are written once, because the first pass caches each
            // object's key.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objProxy = (RealmObjectProxy) object;
                if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            // One new row per object; each field is then written with nulls set explicitly, as in
            // the single-object insertOrUpdate.
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            String realmGet$introTitle = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$introTitle();
            if (realmGet$introTitle != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.introTitleColKey, objKey, realmGet$introTitle, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.introTitleColKey, objKey, false);
            }
            String realmGet$introText = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$introText();
            if (realmGet$introText != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.introTextColKey, objKey, realmGet$introText, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.introTextColKey, objKey, false);
            }
            String realmGet$introImage = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$introImage();
            if (realmGet$introImage != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.introImageColKey, objKey, realmGet$introImage, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.introImageColKey, objKey, false);
            }
            String realmGet$version = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$version();
            if (realmGet$version != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.versionColKey, objKey, realmGet$version, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.versionColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.winnersBracketPointsLevelOneColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$winnersBracketPointsLevelOne(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.winnersBracketPointsLevelTwoColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$winnersBracketPointsLevelTwo(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.winnersBracketPointsLevelThreeColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$winnersBracketPointsLevelThree(), false);
            String realmGet$terms = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$terms();
            if (realmGet$terms != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.termsColKey, objKey, realmGet$terms, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.termsColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.hideImHereButtonColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$hideImHereButton(), false);
            String realmGet$completedText = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$completedText();
            if (realmGet$completedText != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.completedTextColKey, objKey, realmGet$completedText, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.completedTextColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.checkInDistanceInFeetColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$checkInDistanceInFeet(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.ageGateColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$ageGate(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.ageRestrictionColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$ageRestriction(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.arTokenDistanceInFeetColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$arTokenDistanceInFeet(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.arTokenCapturableDistanceInFeetColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$arTokenCapturableDistanceInFeet(), false);
            java.util.Date realmGet$startDate = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$startDate();
            if (realmGet$startDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.startDateColKey, objKey, realmGet$startDate.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.startDateColKey, objKey, false);
            }
            java.util.Date realmGet$endDate = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$endDate();
            if (realmGet$endDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.endDateColKey, objKey, realmGet$endDate.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.endDateColKey, objKey, false);
            }
            String realmGet$teaserText = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$teaserText();
            if (realmGet$teaserText != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.teaserTextColKey, objKey, realmGet$teaserText, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.teaserTextColKey, objKey, false);
            }
            String realmGet$closedText = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$closedText();
            if (realmGet$closedText != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.closedTextColKey, objKey, realmGet$closedText, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.closedTextColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.mapZoomLevelColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$mapZoomLevel(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.bypassSecondAuthColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$bypassSecondAuth(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.mapCenterLatColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$mapCenterLat(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.mapCenterLonColKey, objKey, ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$mapCenterLon(), false);
            String realmGet$navbarTitle = ((com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) object).realmGet$navbarTitle();
            if (realmGet$navbarTitle != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.navbarTitleColKey, objKey, realmGet$navbarTitle, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.navbarTitleColKey, objKey, false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object. The cache maps each managed object to its copy
     * and to the smallest depth at which it was reached, so earlier copies are reused.
     */
    public static com.quarotor.branded.model.ScavengerHuntSettings createDetachedCopy(com.quarotor.branded.model.ScavengerHuntSettings realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Depth must not exceed maxDepth: with maxDepth 0, depth 0 is copied and depth 1 returns
        // null. A null source also returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.quarotor.branded.model.ScavengerHuntSettings unmanagedObject;
        // On the first visit the copy is created and cached at this depth before its fields are
        // filled, so any later path back to this object finds it.
        if (cachedObject == null) {
            unmanagedObject = new com.quarotor.branded.model.ScavengerHuntSettings();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // For example, an object cached at depth 2 and reached again at depth 3 returns
                // the cached copy as is, while one reached at depth 1 falls through to be filled
                // again.
                return (com.quarotor.branded.model.ScavengerHuntSettings)cachedObject.object;
            }
            unmanagedObject = (com.quarotor.branded.model.ScavengerHuntSettings)cachedObject.object;
            // Lowers the recorded depth so later visits compare against the shallowest one; the
            // same instance is then refilled below.
            cachedObject.minDepth = currentDepth;
        }
        com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface unmanagedCopy = (com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) unmanagedObject;
        com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface realmSource = (com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Each value is read through this proxy's validated getter and handed to the copy's own
        // setter, in schema order.
        unmanagedCopy.realmSet$introTitle(realmSource.realmGet$introTitle());
        unmanagedCopy.realmSet$introText(realmSource.realmGet$introText());
        unmanagedCopy.realmSet$introImage(realmSource.realmGet$introImage());
        unmanagedCopy.realmSet$version(realmSource.realmGet$version());
        unmanagedCopy.realmSet$winnersBracketPointsLevelOne(realmSource.realmGet$winnersBracketPointsLevelOne());
        unmanagedCopy.realmSet$winnersBracketPointsLevelTwo(realmSource.realmGet$winnersBracketPointsLevelTwo());
        unmanagedCopy.realmSet$winnersBracketPointsLevelThree(realmSource.realmGet$winnersBracketPointsLevelThree());
        unmanagedCopy.realmSet$terms(realmSource.realmGet$terms());
        unmanagedCopy.realmSet$hideImHereButton(realmSource.realmGet$hideImHereButton());
        unmanagedCopy.realmSet$completedText(realmSource.realmGet$completedText());
        unmanagedCopy.realmSet$checkInDistanceInFeet(realmSource.realmGet$checkInDistanceInFeet());
        unmanagedCopy.realmSet$ageGate(realmSource.realmGet$ageGate());
        unmanagedCopy.realmSet$ageRestriction(realmSource.realmGet$ageRestriction());
        unmanagedCopy.realmSet$arTokenDistanceInFeet(realmSource.realmGet$arTokenDistanceInFeet());
        unmanagedCopy.realmSet$arTokenCapturableDistanceInFeet(realmSource.realmGet$arTokenCapturableDistanceInFeet());
        unmanagedCopy.realmSet$startDate(realmSource.realmGet$startDate());
        unmanagedCopy.realmSet$endDate(realmSource.realmGet$endDate());
        unmanagedCopy.realmSet$teaserText(realmSource.realmGet$teaserText());
        unmanagedCopy.realmSet$closedText(realmSource.realmGet$closedText());
        unmanagedCopy.realmSet$mapZoomLevel(realmSource.realmGet$mapZoomLevel());
        unmanagedCopy.realmSet$bypassSecondAuth(realmSource.realmGet$bypassSecondAuth());
        unmanagedCopy.realmSet$mapCenterLat(realmSource.realmGet$mapCenterLat());
        unmanagedCopy.realmSet$mapCenterLon(realmSource.realmGet$mapCenterLon());
        unmanagedCopy.realmSet$navbarTitle(realmSource.realmGet$navbarTitle());

        return unmanagedObject;
    }

    /**
     * Returns "Invalid object" for a deleted row or a closed Realm, instead of letting the getters
     * below throw.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output looks like ScavengerHuntSettings =
        // proxy[{introTitle:Hi},{introText:...},...,{navbarTitle:Home}], with entries separated by
        // commas and no comma after the last.
        StringBuilder stringBuilder = new StringBuilder("ScavengerHuntSettings = proxy[");
        stringBuilder.append("{introTitle:");
        stringBuilder.append(realmGet$introTitle());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{introText:");
        stringBuilder.append(realmGet$introText());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{introImage:");
        stringBuilder.append(realmGet$introImage());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{version:");
        stringBuilder.append(realmGet$version());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{winnersBracketPointsLevelOne:");
        stringBuilder.append(realmGet$winnersBracketPointsLevelOne());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{winnersBracketPointsLevelTwo:");
        stringBuilder.append(realmGet$winnersBracketPointsLevelTwo());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{winnersBracketPointsLevelThree:");
        stringBuilder.append(realmGet$winnersBracketPointsLevelThree());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{terms:");
        stringBuilder.append(realmGet$terms());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hideImHereButton:");
        stringBuilder.append(realmGet$hideImHereButton());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{completedText:");
        stringBuilder.append(realmGet$completedText());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{checkInDistanceInFeet:");
        stringBuilder.append(realmGet$checkInDistanceInFeet());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ageGate:");
        stringBuilder.append(realmGet$ageGate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ageRestriction:");
        stringBuilder.append(realmGet$ageRestriction());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{arTokenDistanceInFeet:");
        stringBuilder.append(realmGet$arTokenDistanceInFeet());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{arTokenCapturableDistanceInFeet:");
        stringBuilder.append(realmGet$arTokenCapturableDistanceInFeet());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startDate:");
        // Dates are appended through Date.toString, and numbers and booleans as their plain text.
        stringBuilder.append(realmGet$startDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{endDate:");
        stringBuilder.append(realmGet$endDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{teaserText:");
        stringBuilder.append(realmGet$teaserText());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{closedText:");
        stringBuilder.append(realmGet$closedText());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mapZoomLevel:");
        stringBuilder.append(realmGet$mapZoomLevel());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bypassSecondAuth:");
        stringBuilder.append(realmGet$bypassSecondAuth());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mapCenterLat:");
        stringBuilder.append(realmGet$mapCenterLat());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mapCenterLon:");
        stringBuilder.append(realmGet$mapCenterLon());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{navbarTitle:");
        stringBuilder.append(realmGet$navbarTitle());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns the live state object itself, which the static helpers use to reach this proxy's
     * Realm and row.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the same identity that equals checks (Realm path, table name, object key) but leaves
     * out frozen state and version. Objects that are equal therefore always share a hash, while
     * unequal ones may also collide.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();

        // Standard 17/31 combination; a null path or a null table name contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by XOR-ing its halves: key 5 gives 5, and key
        // 4294967296 (2^32) gives 1.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they reference the same row in the same Realm file, seen with the
     * same frozen state and version; field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so this method returns false for an unmanaged
        // ScavengerHuntSettings even when its field values match.
        if (o == null || getClass() != o.getClass()) return false;
        com_quarotor_branded_model_ScavengerHuntSettingsRealmProxy aScavengerHuntSettings = (com_quarotor_branded_model_ScavengerHuntSettingsRealmProxy)o;

        BaseRealm otherRealm = aScavengerHuntSettings.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        // Null-safe comparison: two null paths count as equal, while one null and one set path do
        // not.
        if (path1 != null ? !path1.equals(path2) : path2 != null) return false;
        boolean isFrozen1 = thisRealm.isFrozen();
        boolean isFrozen2 = otherRealm.isFrozen();
        // A frozen object and a live one for the same row are never equal.
        if (isFrozen1 != isFrozen2) return false;
        // Versions must match as well, so two frozen snapshots of the same row taken at different
        // versions compare unequal.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName1 = proxyState.getRow$realm().getTable().getName();
        String tableName2 = aScavengerHuntSettings.proxyState.getRow$realm().getTable().getName();

        if (tableName1 != null ? !tableName1.equals(tableName2) : tableName2 != null) return false;

        // Same file, state, version and table but a different object key means a different row.
        if (proxyState.getRow$realm().getObjectKey() != aScavengerHuntSettings.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
