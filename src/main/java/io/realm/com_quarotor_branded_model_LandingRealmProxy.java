/*
 * Maps the Landing model onto a Realm table of eighteen required columns and gives it
 * managed-object behaviour. LandingColumnInfo resolves every column key from the schema once. Each
 * proxy holds those keys plus a ProxyState naming its realm and row, and each realmGet$/realmSet$
 * pair reads or writes that row after checking that the realm is still valid. Static helpers build
 * rows from a JSONObject or a JsonReader stream, copy unmanaged objects in through an
 * OsObjectBuilder, bulk-insert through native table setters, and detach managed objects back into
 * plain Landing instances. newProxyInstance creates proxies by filling a thread-local context,
 * which realm$injectObjectContext reads to set up the proxy's state.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.quarotor.branded.model.Landing;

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
 * Subclasses Landing so a managed object can stand in wherever a Landing is expected. Each
 * accessor of the proxy interface is overridden to go through the table row instead of Java
 * fields. Identity is row-based: equals and hashCode look at realm path, table and object key,
 * never at field values.
 */
@SuppressWarnings("all")
public class com_quarotor_branded_model_LandingRealmProxy extends Landing
    implements RealmObjectProxy, com_quarotor_branded_model_LandingRealmProxyInterface{

    /**
     * Holds the table column key for each of the eighteen Landing fields, resolved by name once so
     * accessors never look a column up per call. The count passed to super matches the eighteen
     * addColumnDetails calls. A new field needs a key here, a line in the copy method and a
     * property in createExpectedObjectSchemaInfo, or those places fall out of step.
     */
    static final class LandingColumnInfo extends ColumnInfo {
        /**
         * Each key is whatever addColumnDetails returned for that column in the schema given to
         * the constructor. Accessors pass it unchanged to Row and Table calls, so a key from a
         * different schema would address the wrong column.
         */
        long objectIdColKey;
        long landingTitleColKey;
        long landingDescriptionColKey;
        long landingImageColKey;
        long landingURLColKey;
        long landingButtonTextColKey;
        long couponInstructionsColKey;
        long couponButtonTextColKey;
        long couponStartDateColKey;
        long couponEndDateColKey;
        long couponLocationLatColKey;
        long couponLocationLonColKey;
        long couponCountDownTimeInSecondsColKey;
        long couponBypassLocationVerificationColKey;
        long couponBypassCountDownColKey;
        long couponsRemainingColKey;
        long couponCheckInDistanceInFeetColKey;
        long couponsUnlimitedColKey;

        /**
         * Looks up the Landing object schema once and then asks for each column by its public and
         * internal name, which are the same string for every field here.
         */
        LandingColumnInfo(OsSchemaInfo schemaInfo) {
            super(18);
            // The class name must match the one in createExpectedObjectSchemaInfo and
            // getSimpleClassName, so the keys come from the table this proxy reads and writes.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Landing");
            this.objectIdColKey = addColumnDetails("objectId", "objectId", objectSchemaInfo);
            this.landingTitleColKey = addColumnDetails("landingTitle", "landingTitle", objectSchemaInfo);
            this.landingDescriptionColKey = addColumnDetails("landingDescription", "landingDescription", objectSchemaInfo);
            this.landingImageColKey = addColumnDetails("landingImage", "landingImage", objectSchemaInfo);
            this.landingURLColKey = addColumnDetails("landingURL", "landingURL", objectSchemaInfo);
            this.landingButtonTextColKey = addColumnDetails("landingButtonText", "landingButtonText", objectSchemaInfo);
            this.couponInstructionsColKey = addColumnDetails("couponInstructions", "couponInstructions", objectSchemaInfo);
            this.couponButtonTextColKey = addColumnDetails("couponButtonText", "couponButtonText", objectSchemaInfo);
            this.couponStartDateColKey = addColumnDetails("couponStartDate", "couponStartDate", objectSchemaInfo);
            this.couponEndDateColKey = addColumnDetails("couponEndDate", "couponEndDate", objectSchemaInfo);
            this.couponLocationLatColKey = addColumnDetails("couponLocationLat", "couponLocationLat", objectSchemaInfo);
            this.couponLocationLonColKey = addColumnDetails("couponLocationLon", "couponLocationLon", objectSchemaInfo);
            this.couponCountDownTimeInSecondsColKey = addColumnDetails("couponCountDownTimeInSeconds", "couponCountDownTimeInSeconds", objectSchemaInfo);
            this.couponBypassLocationVerificationColKey = addColumnDetails("couponBypassLocationVerification", "couponBypassLocationVerification", objectSchemaInfo);
            this.couponBypassCountDownColKey = addColumnDetails("couponBypassCountDown", "couponBypassCountDown", objectSchemaInfo);
            this.couponsRemainingColKey = addColumnDetails("couponsRemaining", "couponsRemaining", objectSchemaInfo);
            this.couponCheckInDistanceInFeetColKey = addColumnDetails("couponCheckInDistanceInFeet", "couponCheckInDistanceInFeet", objectSchemaInfo);
            this.couponsUnlimitedColKey = addColumnDetails("couponsUnlimited", "couponsUnlimited", objectSchemaInfo);
        }

        /**
         * The base constructor records the mutability flag from src, and copy(src, this) then
         * copies every key, so the new instance starts with exactly the same column keys.
         */
        LandingColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Produces a new LandingColumnInfo through the copy constructor with the requested
         * mutability. The original keeps its own fields, so later changes to the copy do not reach
         * proxies that hold the original.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new LandingColumnInfo(this, mutable);
        }

        /**
         * Overwrites every key in dst with the one from src. Both casts throw ClassCastException
         * if either argument is another ColumnInfo subclass. A field missing from this list would
         * keep its old key in dst while the rest were updated.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final LandingColumnInfo src = (LandingColumnInfo) rawSrc;
            final LandingColumnInfo dst = (LandingColumnInfo) rawDst;
            dst.objectIdColKey = src.objectIdColKey;
            dst.landingTitleColKey = src.landingTitleColKey;
            dst.landingDescriptionColKey = src.landingDescriptionColKey;
            dst.landingImageColKey = src.landingImageColKey;
            dst.landingURLColKey = src.landingURLColKey;
            dst.landingButtonTextColKey = src.landingButtonTextColKey;
            dst.couponInstructionsColKey = src.couponInstructionsColKey;
            dst.couponButtonTextColKey = src.couponButtonTextColKey;
            dst.couponStartDateColKey = src.couponStartDateColKey;
            dst.couponEndDateColKey = src.couponEndDateColKey;
            dst.couponLocationLatColKey = src.couponLocationLatColKey;
            dst.couponLocationLonColKey = src.couponLocationLonColKey;
            dst.couponCountDownTimeInSecondsColKey = src.couponCountDownTimeInSecondsColKey;
            dst.couponBypassLocationVerificationColKey = src.couponBypassLocationVerificationColKey;
            dst.couponBypassCountDownColKey = src.couponBypassCountDownColKey;
            dst.couponsRemainingColKey = src.couponsRemainingColKey;
            dst.couponCheckInDistanceInFeetColKey = src.couponCheckInDistanceInFeetColKey;
            dst.couponsUnlimitedColKey = src.couponsUnlimitedColKey;
        }
    }

    /**
     * Built once when the class is initialised and shared by all callers. It describes the table
     * layout this proxy expects the realm file to have.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for the realm this proxy belongs to, taken from the thread-local context during
     * injection. Null until realm$injectObjectContext runs.
     */
    private LandingColumnInfo columnInfo;
    /**
     * Links the proxy to its realm and row. It is null until realm$injectObjectContext runs, and
     * every accessor dereferences it, so an accessor call before injection fails with a
     * NullPointerException.
     */
    private ProxyState<Landing> proxyState;

    /**
     * When this body runs, proxyState must already be set, or this line throws
     * NullPointerException. Marking construction finished moves the setters off their
     * under-construction branch, so later writes validate the realm and go through the row.
     */
    com_quarotor_branded_model_LandingRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Fills columnInfo and proxyState from the per-thread context that newProxyInstance sets up
     * before construction. A second call returns at once, so the state from the first call is
     * kept.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The context is thread-local, so the realm, row and column info read here are the ones
        // placed on this thread just before construction started.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (LandingColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Landing>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Copies whether setters may write during construction. newProxyInstance passes false, so
        // field assignments made while a proxy is built over an existing row are dropped rather
        // than overwriting the stored values.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Calls checkIfValid before touching the native row, so a read from a closed realm or from the
     * wrong thread throws instead of returning data. The cast is redundant but harmless.
     */
    @SuppressWarnings("cast")
    public String realmGet$objectId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.objectIdColKey);
    }

    /**
     * Writes objectId to this proxy's row, with one branch for a proxy still being built and one
     * for a finished proxy. Null is rejected in both branches because the column is required, so a
     * caller cannot clear the field through this setter.
     */
    public void realmSet$objectId(String value) {
        // While under construction the realm validity check is skipped, and the write goes through
        // the table using the row's object key.
        if (proxyState.isUnderConstruction()) {
            // With default values refused the value is dropped silently. newProxyInstance refuses
            // them, so an assignment made while a proxy is built over an existing row leaves that
            // row unchanged.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();

            // The null check comes after the default-value check. A null assigned during
            // construction with defaults refused is therefore ignored, not rejected.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'objectId' to null.");
            }

            // Writes through Table with the object key and passes true as the final flag, unlike
            // the plain row write in the finished branch below.
            row.getTable().setString(columnInfo.objectIdColKey, row.getObjectKey(), value, true);
            return;
        }

        // For a finished proxy the realm is validated before the null check. On a closed realm a
        // null value therefore raises the validity error rather than IllegalArgumentException.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'objectId' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.objectIdColKey, value);
    }

    /**
     * Reads landingTitle straight from the row on every call, with no cached copy on the proxy, so
     * the value returned reflects the current state of the realm.
     */
    @SuppressWarnings("cast")
    public String realmGet$landingTitle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.landingTitleColKey);
    }

    /**
     * Same construction rules, ordering and null rejection as realmSet$objectId, applied to the
     * landingTitle column.
     */
    public void realmSet$landingTitle(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();

            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'landingTitle' to null.");
            }

            row.getTable().setString(columnInfo.landingTitleColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'landingTitle' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.landingTitleColKey, value);
    }

    /**
     * Reads landingDescription from the row after the same validity check as the other getters.
     */
    @SuppressWarnings("cast")
    public String realmGet$landingDescription() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.landingDescriptionColKey);
    }

    /**
     * landingDescription follows the string-setter pattern: dropped during construction if
     * defaults are refused, rejected when null, otherwise written to its column.
     */
    public void realmSet$landingDescription(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();

            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'landingDescription' to null.");
            }

            row.getTable().setString(columnInfo.landingDescriptionColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'landingDescription' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.landingDescriptionColKey, value);
    }

    /**
     * Returns the stored landingImage text as is. Nothing here parses or checks its form.
     */
    @SuppressWarnings("cast")
    public String realmGet$landingImage() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.landingImageColKey);
    }

    /**
     * Any non-null text is accepted for landingImage without checks on its content. Only nullity
     * and the construction state decide whether it is written.
     */
    public void realmSet$landingImage(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();

            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'landingImage' to null.");
            }

            row.getTable().setString(columnInfo.landingImageColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'landingImage' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.landingImageColKey, value);
    }

    /**
     * Returns landingURL exactly as stored, without parsing it or checking its form.
     */
    @SuppressWarnings("cast")
    public String realmGet$landingURL() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.landingURLColKey);
    }

    /**
     * landingURL is kept as plain text. Any non-null string is written unchanged in the finished
     * branch.
     */
    public void realmSet$landingURL(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();

            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'landingURL' to null.");
            }

            row.getTable().setString(columnInfo.landingURLColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'landingURL' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.landingURLColKey, value);
    }

    /**
     * Reads landingButtonText from the row. Each call goes back to the realm, so repeated calls in
     * a loop each cost a native read.
     */
    @SuppressWarnings("cast")
    public String realmGet$landingButtonText() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.landingButtonTextColKey);
    }

    /**
     * Setter for landingButtonText. During construction the table-level write is used; afterwards
     * the row-level write follows a validity check.
     */
    public void realmSet$landingButtonText(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();

            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'landingButtonText' to null.");
            }

            row.getTable().setString(columnInfo.landingButtonTextColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'landingButtonText' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.landingButtonTextColKey, value);
    }

    /**
     * Reads couponInstructions from the row after checking the realm is still valid.
     */
    @SuppressWarnings("cast")
    public String realmGet$couponInstructions() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.couponInstructionsColKey);
    }

    /**
     * Same rules as the other string setters: construction with defaults refused drops the value,
     * and null always raises IllegalArgumentException when a write would happen.
     */
    public void realmSet$couponInstructions(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();

            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'couponInstructions' to null.");
            }

            row.getTable().setString(columnInfo.couponInstructionsColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'couponInstructions' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.couponInstructionsColKey, value);
    }

    /**
     * Reads couponButtonText from the row on each call.
     */
    @SuppressWarnings("cast")
    public String realmGet$couponButtonText() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.couponButtonTextColKey);
    }

    /**
     * Writes couponButtonText. The check on whether defaults are accepted runs first, so whether
     * null throws depends on the construction state.
     */
    public void realmSet$couponButtonText(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();

            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'couponButtonText' to null.");
            }

            row.getTable().setString(columnInfo.couponButtonTextColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'couponButtonText' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.couponButtonTextColKey, value);
    }

    /**
     * Reads couponStartDate through Row.getDate, building a Date from the stored timestamp on each
     * call.
     */
    @SuppressWarnings("cast")
    public java.util.Date realmGet$couponStartDate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.couponStartDateColKey);
    }

    /**
     * Date setter with the same two branches as the string setters, using setDate on the table or
     * row. A null date is rejected because the column is required.
     */
    public void realmSet$couponStartDate(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();

            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'couponStartDate' to null.");
            }

            row.getTable().setDate(columnInfo.couponStartDateColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'couponStartDate' to null.");
        }
        proxyState.getRow$realm().setDate(columnInfo.couponStartDateColKey, value);
    }

    /**
     * Reads couponEndDate from the row. The value is not compared with couponStartDate here, so
     * ordering between the two dates is not enforced by this class.
     */
    @SuppressWarnings("cast")
    public java.util.Date realmGet$couponEndDate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.couponEndDateColKey);
    }

    /**
     * Writes couponEndDate with the usual construction and null rules. No check ties it to
     * couponStartDate, so an end before the start is stored as given.
     */
    public void realmSet$couponEndDate(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();

            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'couponEndDate' to null.");
            }

            row.getTable().setDate(columnInfo.couponEndDateColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'couponEndDate' to null.");
        }
        proxyState.getRow$realm().setDate(columnInfo.couponEndDateColKey, value);
    }

    /**
     * Primitive double column, so no null handling is needed; the stored value is returned as is.
     */
    @SuppressWarnings("cast")
    public double realmGet$couponLocationLat() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.couponLocationLatColKey);
    }

    /**
     * A double cannot be null, so neither branch has a null check. During construction with
     * defaults refused, the value is still dropped.
     */
    public void realmSet$couponLocationLat(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();

            row.getTable().setDouble(columnInfo.couponLocationLatColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.couponLocationLatColKey, value);
    }

    /**
     * Reads couponLocationLon as a double. No range check on coordinates is made here or in the
     * setter.
     */
    @SuppressWarnings("cast")
    public double realmGet$couponLocationLon() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.couponLocationLonColKey);
    }

    /**
     * Writes couponLocationLon with no range validation, so any double, including NaN, reaches the
     * column.
     */
    public void realmSet$couponLocationLon(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();

            row.getTable().setDouble(columnInfo.couponLocationLonColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.couponLocationLonColKey, value);
    }

    /**
     * Stored as a long and narrowed to int on read. Values written through the int setter always
     * fit, but a larger stored number is truncated: 4294967301 reads back as 5.
     */
    @SuppressWarnings("cast")
    public int realmGet$couponCountDownTimeInSeconds() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.couponCountDownTimeInSecondsColKey);
    }

    /**
     * The int widens to long for setLong, so every int value, including a negative such as -30, is
     * stored exactly.
     */
    public void realmSet$couponCountDownTimeInSeconds(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();

            row.getTable().setLong(columnInfo.couponCountDownTimeInSecondsColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.couponCountDownTimeInSecondsColKey, value);
    }

    /**
     * Reads couponBypassLocationVerification as a boolean. A primitive column, so there is no null
     * case.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$couponBypassLocationVerification() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.couponBypassLocationVerificationColKey);
    }

    /**
     * Boolean setter with the two construction branches and no null check, since a primitive
     * boolean cannot be null.
     */
    public void realmSet$couponBypassLocationVerification(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();

            row.getTable().setBoolean(columnInfo.couponBypassLocationVerificationColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.couponBypassLocationVerificationColKey, value);
    }

    /**
     * Reads couponBypassCountDown from the row after the validity check.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$couponBypassCountDown() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.couponBypassCountDownColKey);
    }

    /**
     * Writes couponBypassCountDown. A value given during construction with defaults refused is
     * ignored.
     */
    public void realmSet$couponBypassCountDown(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();

            row.getTable().setBoolean(columnInfo.couponBypassCountDownColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.couponBypassCountDownColKey, value);
    }

    /**
     * Narrows the stored long to int. The value is returned without interpretation, so a negative
     * count comes back as written.
     */
    @SuppressWarnings("cast")
    public int realmGet$couponsRemaining() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.couponsRemainingColKey);
    }

    /**
     * Any int is accepted for couponsRemaining, including zero and negatives; nothing here
     * enforces a lower bound.
     */
    public void realmSet$couponsRemaining(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();

            row.getTable().setLong(columnInfo.couponsRemainingColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.couponsRemainingColKey, value);
    }

    /**
     * Reads couponCheckInDistanceInFeet, narrowing the stored long to int like the other integer
     * getters.
     */
    @SuppressWarnings("cast")
    public int realmGet$couponCheckInDistanceInFeet() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.couponCheckInDistanceInFeetColKey);
    }

    /**
     * Writes couponCheckInDistanceInFeet as a long. No unit conversion or bounds check is applied.
     */
    public void realmSet$couponCheckInDistanceInFeet(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();

            row.getTable().setLong(columnInfo.couponCheckInDistanceInFeetColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.couponCheckInDistanceInFeetColKey, value);
    }

    /**
     * Reads couponsUnlimited from the row. This flag is independent of couponsRemaining: neither
     * accessor reads or changes the other.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$couponsUnlimited() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.couponsUnlimitedColKey);
    }

    /**
     * Writes couponsUnlimited with the same construction handling as the other boolean setters.
     */
    public void realmSet$couponsUnlimited(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();

            row.getTable().setBoolean(columnInfo.couponsUnlimitedColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.couponsUnlimitedColKey, value);
    }

    /**
     * Declares the expected table. The builder is told there are eighteen persisted properties and
     * no computed ones, and each property is marked not primary key, not indexed and required.
     * Strings, dates, doubles, integers and booleans map to the matching RealmFieldType.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Landing", false, 18, 0);
        builder.addPersistedProperty("", "objectId", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "landingTitle", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "landingDescription", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "landingImage", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "landingURL", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "landingButtonText", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "couponInstructions", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "couponButtonText", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "couponStartDate", RealmFieldType.DATE, false, false, true);
        builder.addPersistedProperty("", "couponEndDate", RealmFieldType.DATE, false, false, true);
        builder.addPersistedProperty("", "couponLocationLat", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "couponLocationLon", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "couponCountDownTimeInSeconds", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "couponBypassLocationVerification", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "couponBypassCountDown", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "couponsRemaining", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "couponCheckInDistanceInFeet", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "couponsUnlimited", RealmFieldType.BOOLEAN, false, false, true);
        // The result is stored in expectedObjectSchemaInfo, so this method runs only once, during
        // class initialisation.
        return builder.build();
    }

    /**
     * Returns the shared instance built during class initialisation instead of building a new one
     * per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against the given schema by wrapping the LandingColumnInfo constructor.
     */
    public static LandingColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new LandingColumnInfo(schemaInfo);
    }

    /**
     * Returns the internal class name, the same string used to look up the Landing object schema.
     */
    public static String getSimpleClassName() {
        return "Landing";
    }

    /**
     * Holds the class name as a compile-time constant for code that needs a constant rather than a
     * method call.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Landing";
    }

    /**
     * Creates a managed Landing first, then sets only the keys present in json, so absent keys
     * keep whatever the new row starts with. Each setter writes straight to the row, so this must
     * run where realm writes are allowed. A JSON null for any field throws after the row already
     * exists.
     */
    @SuppressWarnings("cast")
    public static Landing createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The true argument lets setters write during construction, and the empty list excludes no
        // fields from the new object.
        final Landing obj = realm.createObjectInternal(Landing.class, true, Collections.<String> emptyList());
        // Cast to the proxy interface so that each field is set through the managed proxy's
        // realmSet$ methods.
        final com_quarotor_branded_model_LandingRealmProxyInterface objProxy = (com_quarotor_branded_model_LandingRealmProxyInterface) obj;
        // Calling has and then isNull separates a missing key, which leaves the column alone, from
        // an explicit null, which the setter rejects as a required-field violation.
        if (json.has("objectId")) {
            if (json.isNull("objectId")) {
                objProxy.realmSet$objectId(null);
            } else {
                // getString coerces non-string JSON values to text, so a number such as 42 is
                // stored as the string 42.
                objProxy.realmSet$objectId((String) json.getString("objectId"));
            }
        }
        if (json.has("landingTitle")) {
            if (json.isNull("landingTitle")) {
                objProxy.realmSet$landingTitle(null);
            } else {
                objProxy.realmSet$landingTitle((String) json.getString("landingTitle"));
            }
        }
        if (json.has("landingDescription")) {
            if (json.isNull("landingDescription")) {
                objProxy.realmSet$landingDescription(null);
            } else {
                objProxy.realmSet$landingDescription((String) json.getString("landingDescription"));
            }
        }
        if (json.has("landingImage")) {
            if (json.isNull("landingImage")) {
                objProxy.realmSet$landingImage(null);
            } else {
                objProxy.realmSet$landingImage((String) json.getString("landingImage"));
            }
        }
        if (json.has("landingURL")) {
            if (json.isNull("landingURL")) {
                objProxy.realmSet$landingURL(null);
            } else {
                objProxy.realmSet$landingURL((String) json.getString("landingURL"));
            }
        }
        if (json.has("landingButtonText")) {
            if (json.isNull("landingButtonText")) {
                objProxy.realmSet$landingButtonText(null);
            } else {
                objProxy.realmSet$landingButtonText((String) json.getString("landingButtonText"));
            }
        }
        if (json.has("couponInstructions")) {
            if (json.isNull("couponInstructions")) {
                objProxy.realmSet$couponInstructions(null);
            } else {
                objProxy.realmSet$couponInstructions((String) json.getString("couponInstructions"));
            }
        }
        if (json.has("couponButtonText")) {
            if (json.isNull("couponButtonText")) {
                objProxy.realmSet$couponButtonText(null);
            } else {
                objProxy.realmSet$couponButtonText((String) json.getString("couponButtonText"));
            }
        }
        if (json.has("couponStartDate")) {
            if (json.isNull("couponStartDate")) {
                objProxy.realmSet$couponStartDate(null);
            } else {
                // Dates accept two JSON forms. A string goes to JsonUtils.stringToDate; a number
                // is read as milliseconds since the epoch, so 86400000 becomes one day after the
                // epoch.
                Object timestamp = json.get("couponStartDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$couponStartDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    // getLong re-reads the key instead of using timestamp, converting the numeric
                    // JSON value to a long before it becomes a Date.
                    objProxy.realmSet$couponStartDate(new Date(json.getLong("couponStartDate")));
                }
            }
        }
        if (json.has("couponEndDate")) {
            if (json.isNull("couponEndDate")) {
                objProxy.realmSet$couponEndDate(null);
            } else {
                // Same string-or-number handling as couponStartDate, applied to couponEndDate.
                Object timestamp = json.get("couponEndDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$couponEndDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$couponEndDate(new Date(json.getLong("couponEndDate")));
                }
            }
        }
        // Primitive fields cannot hold null, so an explicit JSON null throws here before any
        // setter call. A missing key leaves the column at its initial value.
        if (json.has("couponLocationLat")) {
            if (json.isNull("couponLocationLat")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'couponLocationLat' to null.");
            } else {
                objProxy.realmSet$couponLocationLat((double) json.getDouble("couponLocationLat"));
            }
        }
        if (json.has("couponLocationLon")) {
            if (json.isNull("couponLocationLon")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'couponLocationLon' to null.");
            } else {
                objProxy.realmSet$couponLocationLon((double) json.getDouble("couponLocationLon"));
            }
        }
        if (json.has("couponCountDownTimeInSeconds")) {
            if (json.isNull("couponCountDownTimeInSeconds")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'couponCountDownTimeInSeconds' to null.");
            } else {
                // getInt converts numeric JSON by truncation, so 90.7 becomes 90 seconds rather
                // than being rejected.
                objProxy.realmSet$couponCountDownTimeInSeconds((int) json.getInt("couponCountDownTimeInSeconds"));
            }
        }
        if (json.has("couponBypassLocationVerification")) {
            if (json.isNull("couponBypassLocationVerification")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'couponBypassLocationVerification' to null.");
            } else {
                // getBoolean accepts a JSON boolean or the strings true and false in any letter
                // case; other values throw JSONException.
                objProxy.realmSet$couponBypassLocationVerification((boolean) json.getBoolean("couponBypassLocationVerification"));
            }
        }
        if (json.has("couponBypassCountDown")) {
            if (json.isNull("couponBypassCountDown")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'couponBypassCountDown' to null.");
            } else {
                objProxy.realmSet$couponBypassCountDown((boolean) json.getBoolean("couponBypassCountDown"));
            }
        }
        if (json.has("couponsRemaining")) {
            if (json.isNull("couponsRemaining")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'couponsRemaining' to null.");
            } else {
                // couponsRemaining goes through getInt, so a value beyond int range in the JSON
                // does not arrive intact.
                objProxy.realmSet$couponsRemaining((int) json.getInt("couponsRemaining"));
            }
        }
        if (json.has("couponCheckInDistanceInFeet")) {
            if (json.isNull("couponCheckInDistanceInFeet")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'couponCheckInDistanceInFeet' to null.");
            } else {
                objProxy.realmSet$couponCheckInDistanceInFeet((int) json.getInt("couponCheckInDistanceInFeet"));
            }
        }
        if (json.has("couponsUnlimited")) {
            if (json.isNull("couponsUnlimited")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'couponsUnlimited' to null.");
            } else {
                objProxy.realmSet$couponsUnlimited((boolean) json.getBoolean("couponsUnlimited"));
            }
        }
        // The returned object is already managed, so later changes made through it also write to
        // the realm.
        return obj;
    }

    /**
     * Reads one JSON object token by token into a Landing that is not yet in the realm, and copies
     * it in only at the end, so a malformed stream leaves no row behind from this method. Keys may
     * appear in any order, and unknown keys are skipped.
     */
    @SuppressWarnings("cast")
    public static Landing createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Not yet managed. Nothing reaches the realm until copyToRealm at the end.
        final Landing obj = new Landing();
        final com_quarotor_branded_model_LandingRealmProxyInterface objProxy = (com_quarotor_branded_model_LandingRealmProxyInterface) obj;
        // The reader must be positioned at the start of an object. Each loop pass consumes exactly
        // one name and its value.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("objectId")) {
                // peek looks at the next token without consuming it, so a null token is consumed
                // explicitly with skipValue before the setter receives null.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$objectId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$objectId(null);
                }
            } else if (name.equals("landingTitle")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$landingTitle((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$landingTitle(null);
                }
            } else if (name.equals("landingDescription")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$landingDescription((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$landingDescription(null);
                }
            } else if (name.equals("landingImage")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$landingImage((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$landingImage(null);
                }
            } else if (name.equals("landingURL")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$landingURL((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$landingURL(null);
                }
            } else if (name.equals("landingButtonText")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$landingButtonText((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$landingButtonText(null);
                }
            } else if (name.equals("couponInstructions")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$couponInstructions((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$couponInstructions(null);
                }
            } else if (name.equals("couponButtonText")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$couponButtonText((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$couponButtonText(null);
                }
            } else if (name.equals("couponStartDate")) {
                // Null, number and string are handled in turn. Any token that is neither null nor
                // a number is read with nextString and passed to JsonUtils.stringToDate.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$couponStartDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Only timestamps of zero or more are applied. A number such as -5 is consumed
                    // but leaves couponStartDate as it was.
                    if (timestamp > -1) {
                        objProxy.realmSet$couponStartDate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$couponStartDate((java.util.Date) JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("couponEndDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$couponEndDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Same non-negative rule as the start date: -1 or lower is read and then
                    // ignored for couponEndDate.
                    if (timestamp > -1) {
                        objProxy.realmSet$couponEndDate(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$couponEndDate((java.util.Date) JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("couponLocationLat")) {
                // skipValue consumes the null first, so the reader has moved past this value when
                // the exception propagates.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'couponLocationLat' to null.");
                } else {
                    objProxy.realmSet$couponLocationLat((double) reader.nextDouble());
                }
            } else if (name.equals("couponLocationLon")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'couponLocationLon' to null.");
                } else {
                    objProxy.realmSet$couponLocationLon((double) reader.nextDouble());
                }
            } else if (name.equals("couponCountDownTimeInSeconds")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'couponCountDownTimeInSeconds' to null.");
                } else {
                    // nextInt rejects a number with a fractional part such as 2.5 with
                    // NumberFormatException, unlike the JSONObject path, which truncates.
                    objProxy.realmSet$couponCountDownTimeInSeconds((int) reader.nextInt());
                }
            } else if (name.equals("couponBypassLocationVerification")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'couponBypassLocationVerification' to null.");
                } else {
                    // nextBoolean needs a real JSON boolean token. A quoted string such as "true"
                    // is not accepted here.
                    objProxy.realmSet$couponBypassLocationVerification((boolean) reader.nextBoolean());
                }
            } else if (name.equals("couponBypassCountDown")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'couponBypassCountDown' to null.");
                } else {
                    objProxy.realmSet$couponBypassCountDown((boolean) reader.nextBoolean());
                }
            } else if (name.equals("couponsRemaining")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'couponsRemaining' to null.");
                } else {
                    objProxy.realmSet$couponsRemaining((int) reader.nextInt());
                }
            } else if (name.equals("couponCheckInDistanceInFeet")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'couponCheckInDistanceInFeet' to null.");
                } else {
                    objProxy.realmSet$couponCheckInDistanceInFeet((int) reader.nextInt());
                }
            } else if (name.equals("couponsUnlimited")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'couponsUnlimited' to null.");
                } else {
                    objProxy.realmSet$couponsUnlimited((boolean) reader.nextBoolean());
                }
            } else {
                // Unrecognised keys are skipped whole, including nested objects or arrays, so
                // extra fields in the payload are tolerated.
                reader.skipValue();
            }
        }
        // endObject consumes the closing brace. Only after the whole object has been read is the
        // plain instance copied into the realm.
        reader.endObject();
        // copyToRealm returns the managed copy, not obj, so callers must use the returned object
        // for realm-backed changes.
        return realm.copyToRealm(obj);
    }

    /**
     * Creates a proxy over an existing row. The context must be set before the constructor runs,
     * because injection reads it during construction, and it is cleared right afterwards so a
     * later construction on this thread does not pick up this realm and row.
     */
    static com_quarotor_branded_model_LandingRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Default values are not accepted while building the proxy
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Passing false refuses default values, so anything assigned during construction does not
        // overwrite the row's stored data. No fields are excluded.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Landing.class), false, Collections.<String> emptyList());
        com_quarotor_branded_model_LandingRealmProxy obj = new com_quarotor_branded_model_LandingRealmProxy();
        // Cleared even though obj is already built: the context is per thread, and leaving it set
        // would let another proxy construction reuse this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the object itself if it is already a live proxy of the same realm file, a cached
     * copy if this import has already handled it, and otherwise a new row made by copy. A live
     * proxy from another thread's realm throws before anything is written.
     */
    public static Landing copyOrUpdate(Realm realm, LandingColumnInfo columnInfo, Landing object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen proxies and unmanaged instances skip these checks and are copied below.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Thread ids are compared before paths, so an object from another thread is
                // rejected even when it belongs to the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same path means the object already lives in this realm, so it is returned
                // unchanged. A proxy of a different file falls through and is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed copies within one import, so the same
        // Landing passed twice yields one row and one proxy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Landing) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Collects every field into an OsObjectBuilder and creates the row in one call, then wraps
     * that row in a new proxy. The source is read through the proxy interface, so an unmanaged
     * object and a proxy from another realm are handled alike.
     */
    public static Landing copy(Realm realm, LandingColumnInfo columnInfo, Landing newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Checked again here because copy is public and can be called without going through
        // copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Landing) cachedRealmObject;
        }

        com_quarotor_branded_model_LandingRealmProxyInterface realmObjectSource = (com_quarotor_branded_model_LandingRealmProxyInterface) newObject;

        Table table = realm.getTable(Landing.class);
        // The import flags are passed to the builder unchanged, so how values are written follows
        // the caller's flags.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.objectIdColKey, realmObjectSource.realmGet$objectId());
        builder.addString(columnInfo.landingTitleColKey, realmObjectSource.realmGet$landingTitle());
        builder.addString(columnInfo.landingDescriptionColKey, realmObjectSource.realmGet$landingDescription());
        builder.addString(columnInfo.landingImageColKey, realmObjectSource.realmGet$landingImage());
        builder.addString(columnInfo.landingURLColKey, realmObjectSource.realmGet$landingURL());
        builder.addString(columnInfo.landingButtonTextColKey, realmObjectSource.realmGet$landingButtonText());
        builder.addString(columnInfo.couponInstructionsColKey, realmObjectSource.realmGet$couponInstructions());
        builder.addString(columnInfo.couponButtonTextColKey, realmObjectSource.realmGet$couponButtonText());
        builder.addDate(columnInfo.couponStartDateColKey, realmObjectSource.realmGet$couponStartDate());
        builder.addDate(columnInfo.couponEndDateColKey, realmObjectSource.realmGet$couponEndDate());
        builder.addDouble(columnInfo.couponLocationLatColKey, realmObjectSource.realmGet$couponLocationLat());
        builder.addDouble(columnInfo.couponLocationLonColKey, realmObjectSource.realmGet$couponLocationLon());
        builder.addInteger(columnInfo.couponCountDownTimeInSecondsColKey, realmObjectSource.realmGet$couponCountDownTimeInSeconds());
        builder.addBoolean(columnInfo.couponBypassLocationVerificationColKey, realmObjectSource.realmGet$couponBypassLocationVerification());
        builder.addBoolean(columnInfo.couponBypassCountDownColKey, realmObjectSource.realmGet$couponBypassCountDown());
        builder.addInteger(columnInfo.couponsRemainingColKey, realmObjectSource.realmGet$couponsRemaining());
        builder.addInteger(columnInfo.couponCheckInDistanceInFeetColKey, realmObjectSource.realmGet$couponCheckInDistanceInFeet());
        builder.addBoolean(columnInfo.couponsUnlimitedColKey, realmObjectSource.realmGet$couponsUnlimited());

        // Create the underlying object and cache its proxy
        Row row = builder.createNewObject();
        // The row exists only from the createNewObject call just above. An exception while reading
        // source values before that point leaves no row.
        com_quarotor_branded_model_LandingRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Cached under the source object, so later references to it within the same import resolve
        // to this proxy instead of producing a second row.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes one object through native setters without building a proxy and returns its object
     * key. A live proxy of the same realm file is not rewritten; its existing key is returned.
     */
    public static long insert(Realm realm, Landing object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                if (proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
                }
            }
        }
        // Table, native pointer and column keys come from this realm's own schema rather than from
        // a ColumnInfo passed in by the caller.
        Table table = realm.getTable(Landing.class);
        long tableNativePtr = table.getNativePtr();
        LandingColumnInfo columnInfo = (LandingColumnInfo) realm.getSchema().getColumnInfo(Landing.class);
        // The row is created and cached before any field is written, so the key is recorded even
        // if a later native call throws.
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$objectId = ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$objectId();
        // Null strings and dates are skipped, so the new row keeps its initial value in that
        // column instead of receiving null.
        if (realmGet$objectId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.objectIdColKey, objKey, realmGet$objectId, false);
        }
        String realmGet$landingTitle = ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$landingTitle();
        if (realmGet$landingTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.landingTitleColKey, objKey, realmGet$landingTitle, false);
        }
        String realmGet$landingDescription = ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$landingDescription();
        if (realmGet$landingDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.landingDescriptionColKey, objKey, realmGet$landingDescription, false);
        }
        String realmGet$landingImage = ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$landingImage();
        if (realmGet$landingImage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.landingImageColKey, objKey, realmGet$landingImage, false);
        }
        String realmGet$landingURL = ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$landingURL();
        if (realmGet$landingURL != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.landingURLColKey, objKey, realmGet$landingURL, false);
        }
        String realmGet$landingButtonText = ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$landingButtonText();
        if (realmGet$landingButtonText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.landingButtonTextColKey, objKey, realmGet$landingButtonText, false);
        }
        String realmGet$couponInstructions = ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponInstructions();
        if (realmGet$couponInstructions != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.couponInstructionsColKey, objKey, realmGet$couponInstructions, false);
        }
        String realmGet$couponButtonText = ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponButtonText();
        if (realmGet$couponButtonText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.couponButtonTextColKey, objKey, realmGet$couponButtonText, false);
        }
        java.util.Date realmGet$couponStartDate = ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponStartDate();
        if (realmGet$couponStartDate != null) {
            // Dates are stored through getTime as milliseconds since the epoch; a Date of 1500 ms
            // stores 1500.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.couponStartDateColKey, objKey, realmGet$couponStartDate.getTime(), false);
        }
        java.util.Date realmGet$couponEndDate = ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponEndDate();
        if (realmGet$couponEndDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.couponEndDateColKey, objKey, realmGet$couponEndDate.getTime(), false);
        }
        // Primitive fields are written unconditionally because they cannot be null.
        Table.nativeSetDouble(tableNativePtr, columnInfo.couponLocationLatColKey, objKey, ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponLocationLat(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.couponLocationLonColKey, objKey, ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponLocationLon(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.couponCountDownTimeInSecondsColKey, objKey, ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponCountDownTimeInSeconds(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.couponBypassLocationVerificationColKey, objKey, ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponBypassLocationVerification(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.couponBypassCountDownColKey, objKey, ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponBypassCountDown(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.couponsRemainingColKey, objKey, ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponsRemaining(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.couponCheckInDistanceInFeetColKey, objKey, ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponCheckInDistanceInFeet(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.couponsUnlimitedColKey, objKey, ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponsUnlimited(), false);
        return objKey;
    }

    /**
     * Batch form of insert. Table, native pointer and column keys are resolved once, then each
     * object is written in turn. Objects already in the cache, including repeats in the same
     * iterator, are skipped, so a Landing that appears twice produces one row.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Landing.class);
        long tableNativePtr = table.getNativePtr();
        LandingColumnInfo columnInfo = (LandingColumnInfo) realm.getSchema().getColumnInfo(Landing.class);
        Landing object = null;
        while (objects.hasNext()) {
            object = (Landing) objects.next();
            // Checked before the managed test, so a source seen earlier in this batch, or by a
            // previous call sharing the cache, is never written twice.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                    if (proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // Same-realm proxies are recorded with their existing key, so later cache
                        // lookups resolve to the row they already have.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
            }
            // Cached before the fields are written, as in the single insert.
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            String realmGet$objectId = ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$objectId();
            if (realmGet$objectId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.objectIdColKey, objKey, realmGet$objectId, false);
            }
            String realmGet$landingTitle = ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$landingTitle();
            if (realmGet$landingTitle != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.landingTitleColKey, objKey, realmGet$landingTitle, false);
            }
            String realmGet$landingDescription = ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$landingDescription();
            if (realmGet$landingDescription != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.landingDescriptionColKey, objKey, realmGet$landingDescription, false);
            }
            String realmGet$landingImage = ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$landingImage();
            if (realmGet$landingImage != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.landingImageColKey, objKey, realmGet$landingImage, false);
            }
            String realmGet$landingURL = ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$landingURL();
            if (realmGet$landingURL != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.landingURLColKey, objKey, realmGet$landingURL, false);
            }
            String realmGet$landingButtonText = ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$landingButtonText();
            if (realmGet$landingButtonText != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.landingButtonTextColKey, objKey, realmGet$landingButtonText, false);
            }
            String realmGet$couponInstructions = ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponInstructions();
            if (realmGet$couponInstructions != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.couponInstructionsColKey, objKey, realmGet$couponInstructions, false);
            }
            String realmGet$couponButtonText = ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponButtonText();
            if (realmGet$couponButtonText != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.couponButtonTextColKey, objKey, realmGet$couponButtonText, false);
            }
            java.util.Date realmGet$couponStartDate = ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponStartDate();
            if (realmGet$couponStartDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.couponStartDateColKey, objKey, realmGet$couponStartDate.getTime(), false);
            }
            java.util.Date realmGet$couponEndDate = ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponEndDate();
            if (realmGet$couponEndDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.couponEndDateColKey, objKey, realmGet$couponEndDate.getTime(), false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.couponLocationLatColKey, objKey, ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponLocationLat(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.couponLocationLonColKey, objKey, ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponLocationLon(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.couponCountDownTimeInSecondsColKey, objKey, ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponCountDownTimeInSeconds(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.couponBypassLocationVerificationColKey, objKey, ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponBypassLocationVerification(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.couponBypassCountDownColKey, objKey, ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponBypassCountDown(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.couponsRemainingColKey, objKey, ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponsRemaining(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.couponCheckInDistanceInFeetColKey, objKey, ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponCheckInDistanceInFeet(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.couponsUnlimitedColKey, objKey, ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponsUnlimited(), false);
        }
    }

    /**
     * Like insert, except that null strings and dates are written as explicit nulls rather than
     * skipped, so every column of the new row is set from the source.
     */
    public static long insertOrUpdate(Realm realm, Landing object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                if (proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
                }
            }
        }
        Table table = realm.getTable(Landing.class);
        long tableNativePtr = table.getNativePtr();
        LandingColumnInfo columnInfo = (LandingColumnInfo) realm.getSchema().getColumnInfo(Landing.class);
        // A fresh row is created for each object not already managed by this realm. No existing
        // row is searched for by field value, and the expected schema marks no Landing property as
        // a primary key.
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$objectId = ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$objectId();
        if (realmGet$objectId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.objectIdColKey, objKey, realmGet$objectId, false);
        } else {
            // Writing null explicitly is what sets this apart from insert, which leaves the column
            // untouched when the source value is null.
            Table.nativeSetNull(tableNativePtr, columnInfo.objectIdColKey, objKey, false);
        }
        String realmGet$landingTitle = ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$landingTitle();
        if (realmGet$landingTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.landingTitleColKey, objKey, realmGet$landingTitle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.landingTitleColKey, objKey, false);
        }
        String realmGet$landingDescription = ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$landingDescription();
        if (realmGet$landingDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.landingDescriptionColKey, objKey, realmGet$landingDescription, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.landingDescriptionColKey, objKey, false);
        }
        String realmGet$landingImage = ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$landingImage();
        if (realmGet$landingImage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.landingImageColKey, objKey, realmGet$landingImage, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.landingImageColKey, objKey, false);
        }
        String realmGet$landingURL = ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$landingURL();
        if (realmGet$landingURL != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.landingURLColKey, objKey, realmGet$landingURL, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.landingURLColKey, objKey, false);
        }
        String realmGet$landingButtonText = ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$landingButtonText();
        if (realmGet$landingButtonText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.landingButtonTextColKey, objKey, realmGet$landingButtonText, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.landingButtonTextColKey, objKey, false);
        }
        String realmGet$couponInstructions = ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponInstructions();
        if (realmGet$couponInstructions != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.couponInstructionsColKey, objKey, realmGet$couponInstructions, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.couponInstructionsColKey, objKey, false);
        }
        String realmGet$couponButtonText = ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponButtonText();
        if (realmGet$couponButtonText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.couponButtonTextColKey, objKey, realmGet$couponButtonText, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.couponButtonTextColKey, objKey, false);
        }
        java.util.Date realmGet$couponStartDate = ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponStartDate();
        if (realmGet$couponStartDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.couponStartDateColKey, objKey, realmGet$couponStartDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.couponStartDateColKey, objKey, false);
        }
        java.util.Date realmGet$couponEndDate = ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponEndDate();
        if (realmGet$couponEndDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.couponEndDateColKey, objKey, realmGet$couponEndDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.couponEndDateColKey, objKey, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.couponLocationLatColKey, objKey, ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponLocationLat(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.couponLocationLonColKey, objKey, ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponLocationLon(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.couponCountDownTimeInSecondsColKey, objKey, ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponCountDownTimeInSeconds(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.couponBypassLocationVerificationColKey, objKey, ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponBypassLocationVerification(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.couponBypassCountDownColKey, objKey, ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponBypassCountDown(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.couponsRemainingColKey, objKey, ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponsRemaining(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.couponCheckInDistanceInFeetColKey, objKey, ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponCheckInDistanceInFeet(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.couponsUnlimitedColKey, objKey, ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponsUnlimited(), false);
        return objKey;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache skipping and same-realm shortcut as the
     * batch insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Landing.class);
        long tableNativePtr = table.getNativePtr();
        LandingColumnInfo columnInfo = (LandingColumnInfo) realm.getSchema().getColumnInfo(Landing.class);
        Landing object = null;
        while (objects.hasNext()) {
            object = (Landing) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                    if (proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
            }
            long objKey = OsObject.createRow(table);
            // Cached before any field write, so a later failure still leaves the key recorded for
            // this object.
            cache.put(object, objKey);
            String realmGet$objectId = ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$objectId();
            if (realmGet$objectId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.objectIdColKey, objKey, realmGet$objectId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.objectIdColKey, objKey, false);
            }
            String realmGet$landingTitle = ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$landingTitle();
            if (realmGet$landingTitle != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.landingTitleColKey, objKey, realmGet$landingTitle, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.landingTitleColKey, objKey, false);
            }
            String realmGet$landingDescription = ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$landingDescription();
            if (realmGet$landingDescription != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.landingDescriptionColKey, objKey, realmGet$landingDescription, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.landingDescriptionColKey, objKey, false);
            }
            String realmGet$landingImage = ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$landingImage();
            if (realmGet$landingImage != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.landingImageColKey, objKey, realmGet$landingImage, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.landingImageColKey, objKey, false);
            }
            String realmGet$landingURL = ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$landingURL();
            if (realmGet$landingURL != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.landingURLColKey, objKey, realmGet$landingURL, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.landingURLColKey, objKey, false);
            }
            String realmGet$landingButtonText = ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$landingButtonText();
            if (realmGet$landingButtonText != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.landingButtonTextColKey, objKey, realmGet$landingButtonText, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.landingButtonTextColKey, objKey, false);
            }
            String realmGet$couponInstructions = ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponInstructions();
            if (realmGet$couponInstructions != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.couponInstructionsColKey, objKey, realmGet$couponInstructions, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.couponInstructionsColKey, objKey, false);
            }
            String realmGet$couponButtonText = ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponButtonText();
            if (realmGet$couponButtonText != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.couponButtonTextColKey, objKey, realmGet$couponButtonText, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.couponButtonTextColKey, objKey, false);
            }
            java.util.Date realmGet$couponStartDate = ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponStartDate();
            if (realmGet$couponStartDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.couponStartDateColKey, objKey, realmGet$couponStartDate.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.couponStartDateColKey, objKey, false);
            }
            java.util.Date realmGet$couponEndDate = ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponEndDate();
            if (realmGet$couponEndDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.couponEndDateColKey, objKey, realmGet$couponEndDate.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.couponEndDateColKey, objKey, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.couponLocationLatColKey, objKey, ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponLocationLat(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.couponLocationLonColKey, objKey, ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponLocationLon(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.couponCountDownTimeInSecondsColKey, objKey, ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponCountDownTimeInSeconds(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.couponBypassLocationVerificationColKey, objKey, ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponBypassLocationVerification(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.couponBypassCountDownColKey, objKey, ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponBypassCountDown(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.couponsRemainingColKey, objKey, ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponsRemaining(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.couponCheckInDistanceInFeetColKey, objKey, ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponCheckInDistanceInFeet(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.couponsUnlimitedColKey, objKey, ((com_quarotor_branded_model_LandingRealmProxyInterface) object).realmGet$couponsUnlimited(), false);
        }
    }

    /**
     * Builds a plain Landing holding the current values of a managed one. Returns null when
     * realmObject is null or currentDepth exceeds maxDepth; with maxDepth 0, a call at depth 0
     * copies and one at depth 1 returns null. The cache, keyed by source, keeps one detached
     * instance per managed object.
     */
    public static Landing createDetachedCopy(Landing realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Landing unmanagedObject;
        // First visit: a new instance is cached along with the depth at which it was reached.
        if (cachedObject == null) {
            unmanagedObject = new Landing();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Reached at the same or a deeper level than before, for example cached at 1 and
                // now at 2, so the earlier copy already went at least as far and is returned
                // unchanged.
                return (Landing)cachedObject.object;
            }
            // Reached at a shallower level, for example cached at 3 and now at 1: the same
            // instance is refilled below and its minDepth lowered to 1, so anyone holding it sees
            // the fuller copy.
            unmanagedObject = (Landing)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_quarotor_branded_model_LandingRealmProxyInterface unmanagedCopy = (com_quarotor_branded_model_LandingRealmProxyInterface) unmanagedObject;
        com_quarotor_branded_model_LandingRealmProxyInterface realmSource = (com_quarotor_branded_model_LandingRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of objectId
        unmanagedCopy.realmSet$objectId(realmSource.realmGet$objectId());

        // Deep copy of landingTitle
        unmanagedCopy.realmSet$landingTitle(realmSource.realmGet$landingTitle());

        // Deep copy of landingDescription
        unmanagedCopy.realmSet$landingDescription(realmSource.realmGet$landingDescription());

        // Deep copy of landingImage
        unmanagedCopy.realmSet$landingImage(realmSource.realmGet$landingImage());

        // Deep copy of landingURL
        unmanagedCopy.realmSet$landingURL(realmSource.realmGet$landingURL());

        // Deep copy of landingButtonText
        unmanagedCopy.realmSet$landingButtonText(realmSource.realmGet$landingButtonText());

        // Deep copy of couponInstructions
        unmanagedCopy.realmSet$couponInstructions(realmSource.realmGet$couponInstructions());

        // Deep copy of couponButtonText
        unmanagedCopy.realmSet$couponButtonText(realmSource.realmGet$couponButtonText());

        // Deep copy of couponStartDate
        unmanagedCopy.realmSet$couponStartDate(realmSource.realmGet$couponStartDate());

        // Deep copy of couponEndDate
        unmanagedCopy.realmSet$couponEndDate(realmSource.realmGet$couponEndDate());

        // Deep copy of couponLocationLat
        unmanagedCopy.realmSet$couponLocationLat(realmSource.realmGet$couponLocationLat());

        // Deep copy of couponLocationLon
        unmanagedCopy.realmSet$couponLocationLon(realmSource.realmGet$couponLocationLon());

        // Deep copy of couponCountDownTimeInSeconds
        unmanagedCopy.realmSet$couponCountDownTimeInSeconds(realmSource.realmGet$couponCountDownTimeInSeconds());

        // Deep copy of couponBypassLocationVerification
        unmanagedCopy.realmSet$couponBypassLocationVerification(realmSource.realmGet$couponBypassLocationVerification());

        // Deep copy of couponBypassCountDown
        unmanagedCopy.realmSet$couponBypassCountDown(realmSource.realmGet$couponBypassCountDown());

        // Deep copy of couponsRemaining
        unmanagedCopy.realmSet$couponsRemaining(realmSource.realmGet$couponsRemaining());

        // Deep copy of couponCheckInDistanceInFeet
        unmanagedCopy.realmSet$couponCheckInDistanceInFeet(realmSource.realmGet$couponCheckInDistanceInFeet());

        // Deep copy of couponsUnlimited
        unmanagedCopy.realmSet$couponsUnlimited(realmSource.realmGet$couponsUnlimited());

        // Returns the instance stored in the cache, so callers that found it there see the fields
        // just filled.
        return unmanagedObject;
    }

    /**
     * Checks validity first, so an invalid proxy prints the fixed text Invalid object instead of
     * reading from its row.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output looks like Landing =
        // proxy[{objectId:a1},{landingTitle:Hi},...,{couponsUnlimited:false}], with a null object
        // printed as the word null.
        StringBuilder stringBuilder = new StringBuilder("Landing = proxy[");
        stringBuilder.append("{objectId:");
        // Each object getter is called twice, once for the null test and once for the value, so a
        // string field costs two row reads.
        stringBuilder.append(realmGet$objectId() != null ? realmGet$objectId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{landingTitle:");
        stringBuilder.append(realmGet$landingTitle() != null ? realmGet$landingTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{landingDescription:");
        stringBuilder.append(realmGet$landingDescription() != null ? realmGet$landingDescription() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{landingImage:");
        stringBuilder.append(realmGet$landingImage() != null ? realmGet$landingImage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{landingURL:");
        stringBuilder.append(realmGet$landingURL() != null ? realmGet$landingURL() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{landingButtonText:");
        stringBuilder.append(realmGet$landingButtonText() != null ? realmGet$landingButtonText() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{couponInstructions:");
        stringBuilder.append(realmGet$couponInstructions() != null ? realmGet$couponInstructions() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{couponButtonText:");
        stringBuilder.append(realmGet$couponButtonText() != null ? realmGet$couponButtonText() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{couponStartDate:");
        // Dates are appended through Date.toString, so the text follows the default time zone of
        // the device.
        stringBuilder.append(realmGet$couponStartDate() != null ? realmGet$couponStartDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{couponEndDate:");
        stringBuilder.append(realmGet$couponEndDate() != null ? realmGet$couponEndDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{couponLocationLat:");
        // Primitive values are appended directly because they cannot be null.
        stringBuilder.append(realmGet$couponLocationLat());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{couponLocationLon:");
        stringBuilder.append(realmGet$couponLocationLon());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{couponCountDownTimeInSeconds:");
        stringBuilder.append(realmGet$couponCountDownTimeInSeconds());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{couponBypassLocationVerification:");
        stringBuilder.append(realmGet$couponBypassLocationVerification());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{couponBypassCountDown:");
        stringBuilder.append(realmGet$couponBypassCountDown());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{couponsRemaining:");
        stringBuilder.append(realmGet$couponsRemaining());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{couponCheckInDistanceInFeet:");
        stringBuilder.append(realmGet$couponCheckInDistanceInFeet());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{couponsUnlimited:");
        stringBuilder.append(realmGet$couponsUnlimited());
        stringBuilder.append("}");
        // The closing bracket follows the last field, which has no trailing comma.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the state so that static helpers such as copyOrUpdate and insert can compare realms
     * and read the row key of any proxy.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines realm path, table name and object key with the usual 17 and 31 multipliers. Realm
     * version and frozen state are left out; since equals also requires path, table and key to
     * match, equal proxies still hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by XOR of its halves. Key 5 gives 5, and key
        // 4294967297 (2^32 + 1) gives (2^32 + 1) ^ 1 = 2^32, which narrows to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they share realm path, frozen state, realm version, table
     * and object key. Field values are never compared, so two rows with identical data are
     * unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // The classes must match exactly, so a plain Landing holding the same values is never
        // equal to a proxy.
        if (getClass() != o.getClass()) return false;
        com_quarotor_branded_model_LandingRealmProxy aLanding = (com_quarotor_branded_model_LandingRealmProxy)o;

        BaseRealm otherRealm = aLanding.proxyState.getRealm$realm();
        BaseRealm realm = this.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        // Paths are compared null-safely, so two realms that both report a null path count as
        // matching here.
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // A frozen proxy and a live proxy of the same row are unequal.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies from different versions of the same realm are unequal, even when they point at
        // the same row.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aLanding.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Object keys identify rows within a table, so once realm and table match, the key decides
        // equality.
        return (proxyState.getRow$realm().getObjectKey() == aLanding.proxyState.getRow$realm().getObjectKey());
    }
}
