/*
 * Maps the Article model onto a Realm table. Each persisted field is read from and written to a
 * native row by column key, and static helpers do the bulk work: building rows from JSON, copying
 * unmanaged Articles into a Realm, inserting many at once, and copying managed ones back out.
 * ArticleColumnInfo resolves the 29 column keys once from the schema. newProxyInstance stages the
 * Realm, row and column info in a thread-local context, which realm$injectObjectContext copies
 * into the proxy before the constructor finishes. Setters branch on whether the proxy is still
 * under construction, and required string fields reject null. Identity in hashCode and equals
 * comes from Realm path, table name and object key, not field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.quarotor.branded.model.Article;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance stands for one row of the Article table, and it overrides the accessors inherited
 * from Article so that field access reaches that row instead of Java fields. The static methods
 * cast plain Article objects to com_quarotor_branded_model_ArticleRealmProxyInterface, for example
 * the new Article() in createUsingJsonStream. So Article itself must implement that interface, or
 * those casts throw ClassCastException.
 */
public class com_quarotor_branded_model_ArticleRealmProxy extends Article
    implements RealmObjectProxy, com_quarotor_branded_model_ArticleRealmProxyInterface {

    /**
     * Holds the native column key of every Article property, resolved by name so accessors can
     * address columns without a lookup per call. Instances are copied through copy(boolean), which
     * keeps the keys and sets the requested mutability.
     */
    static final class ArticleColumnInfo extends ColumnInfo {
        /**
         * Each ColKey field is the key of the property with the same name, taken from the
         * schemaInfo given to the constructor. An instance therefore belongs to that schema, and
         * keys from one schema must not be used on a table of another.
         */
        long dateColKey;
        long dateGMTColKey;
        long titleColKey;
        long urlColKey;
        long analyticsUrlOverrideColKey;
        long idColKey;
        long podContentColKey;
        long podHeaderColKey;
        long podHeaderTypeColKey;
        long thumbnailColKey;
        long captionColKey;
        long prevArticleColKey;
        long nextArticleColKey;
        long dfpAdSettingsColKey;
        long zergnetIdColKey;
        long crossPostAttributionColKey;
        long sponsorsColKey;
        long podFooterColKey;
        long facebookAppIdColKey;
        long authorsColKey;
        long disableInfiniteScrollColKey;
        long disableInArticleAdAppColKey;
        long updatedDateColKey;
        long nextPostBlogrollColKey;
        long galleryPreviewModeColKey;
        long nextPostBlogrollCountColKey;
        long contentRecommendationColKey;
        long tsmConcertsColKey;
        long postMetaColKey;

        /**
         * Builds the key set from a live schema. createColumnInfo is the entry point that reaches
         * this constructor.
         */
        ArticleColumnInfo(OsSchemaInfo schemaInfo) {
            // Sizes the column details map for 29 entries. That count equals the number of
            // addColumnDetails calls below and the property count in
            // createExpectedObjectSchemaInfo, so a new field has to be added in all three places.
            super(29);
            // Fetches the stored Article class by its internal name. Each addColumnDetails call
            // below registers the Java field name against the stored column name, which are
            // identical here, and returns that column's key.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Article");
            this.dateColKey = addColumnDetails("date", "date", objectSchemaInfo);
            this.dateGMTColKey = addColumnDetails("dateGMT", "dateGMT", objectSchemaInfo);
            this.titleColKey = addColumnDetails("title", "title", objectSchemaInfo);
            this.urlColKey = addColumnDetails("url", "url", objectSchemaInfo);
            this.analyticsUrlOverrideColKey = addColumnDetails("analyticsUrlOverride", "analyticsUrlOverride", objectSchemaInfo);
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.podContentColKey = addColumnDetails("podContent", "podContent", objectSchemaInfo);
            this.podHeaderColKey = addColumnDetails("podHeader", "podHeader", objectSchemaInfo);
            this.podHeaderTypeColKey = addColumnDetails("podHeaderType", "podHeaderType", objectSchemaInfo);
            this.thumbnailColKey = addColumnDetails("thumbnail", "thumbnail", objectSchemaInfo);
            this.captionColKey = addColumnDetails("caption", "caption", objectSchemaInfo);
            this.prevArticleColKey = addColumnDetails("prevArticle", "prevArticle", objectSchemaInfo);
            this.nextArticleColKey = addColumnDetails("nextArticle", "nextArticle", objectSchemaInfo);
            this.dfpAdSettingsColKey = addColumnDetails("dfpAdSettings", "dfpAdSettings", objectSchemaInfo);
            this.zergnetIdColKey = addColumnDetails("zergnetId", "zergnetId", objectSchemaInfo);
            this.crossPostAttributionColKey = addColumnDetails("crossPostAttribution", "crossPostAttribution", objectSchemaInfo);
            this.sponsorsColKey = addColumnDetails("sponsors", "sponsors", objectSchemaInfo);
            this.podFooterColKey = addColumnDetails("podFooter", "podFooter", objectSchemaInfo);
            this.facebookAppIdColKey = addColumnDetails("facebookAppId", "facebookAppId", objectSchemaInfo);
            this.authorsColKey = addColumnDetails("authors", "authors", objectSchemaInfo);
            this.disableInfiniteScrollColKey = addColumnDetails("disableInfiniteScroll", "disableInfiniteScroll", objectSchemaInfo);
            this.disableInArticleAdAppColKey = addColumnDetails("disableInArticleAdApp", "disableInArticleAdApp", objectSchemaInfo);
            this.updatedDateColKey = addColumnDetails("updatedDate", "updatedDate", objectSchemaInfo);
            this.nextPostBlogrollColKey = addColumnDetails("nextPostBlogroll", "nextPostBlogroll", objectSchemaInfo);
            this.galleryPreviewModeColKey = addColumnDetails("galleryPreviewMode", "galleryPreviewMode", objectSchemaInfo);
            this.nextPostBlogrollCountColKey = addColumnDetails("nextPostBlogrollCount", "nextPostBlogrollCount", objectSchemaInfo);
            this.contentRecommendationColKey = addColumnDetails("contentRecommendation", "contentRecommendation", objectSchemaInfo);
            this.tsmConcertsColKey = addColumnDetails("tsmConcerts", "tsmConcerts", objectSchemaInfo);
            this.postMetaColKey = addColumnDetails("postMeta", "postMeta", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean). The base constructor copies the shared details
         * and mutability, then copy(src, this) transfers the 29 key fields, which the base class
         * does not know about.
         */
        ArticleColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a separate ArticleColumnInfo with the requested mutability, so callers can hold
         * a snapshot without sharing this instance.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ArticleColumnInfo(this, mutable);
        }

        /**
         * Both arguments must really be ArticleColumnInfo instances, or the casts throw
         * ClassCastException. Every key field has to be listed here: one that is left out stays at
         * the long default of 0 in a copy made by the copy constructor.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ArticleColumnInfo src = (ArticleColumnInfo) rawSrc;
            final ArticleColumnInfo dst = (ArticleColumnInfo) rawDst;
            dst.dateColKey = src.dateColKey;
            dst.dateGMTColKey = src.dateGMTColKey;
            dst.titleColKey = src.titleColKey;
            dst.urlColKey = src.urlColKey;
            dst.analyticsUrlOverrideColKey = src.analyticsUrlOverrideColKey;
            dst.idColKey = src.idColKey;
            dst.podContentColKey = src.podContentColKey;
            dst.podHeaderColKey = src.podHeaderColKey;
            dst.podHeaderTypeColKey = src.podHeaderTypeColKey;
            dst.thumbnailColKey = src.thumbnailColKey;
            dst.captionColKey = src.captionColKey;
            dst.prevArticleColKey = src.prevArticleColKey;
            dst.nextArticleColKey = src.nextArticleColKey;
            dst.dfpAdSettingsColKey = src.dfpAdSettingsColKey;
            dst.zergnetIdColKey = src.zergnetIdColKey;
            dst.crossPostAttributionColKey = src.crossPostAttributionColKey;
            dst.sponsorsColKey = src.sponsorsColKey;
            dst.podFooterColKey = src.podFooterColKey;
            dst.facebookAppIdColKey = src.facebookAppIdColKey;
            dst.authorsColKey = src.authorsColKey;
            dst.disableInfiniteScrollColKey = src.disableInfiniteScrollColKey;
            dst.disableInArticleAdAppColKey = src.disableInArticleAdAppColKey;
            dst.updatedDateColKey = src.updatedDateColKey;
            dst.nextPostBlogrollColKey = src.nextPostBlogrollColKey;
            dst.galleryPreviewModeColKey = src.galleryPreviewModeColKey;
            dst.nextPostBlogrollCountColKey = src.nextPostBlogrollCountColKey;
            dst.contentRecommendationColKey = src.contentRecommendationColKey;
            dst.tsmConcertsColKey = src.tsmConcertsColKey;
            dst.postMetaColKey = src.postMetaColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once at class load and shared by every caller of getExpectedObjectSchemaInfo, so the
     * expected schema is never rebuilt per Realm.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys used by every accessor of this proxy. realm$injectObjectContext takes them from
     * the thread-local context, and they are fixed for the proxy's lifetime.
     */
    private ArticleColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. After that it holds the owning Realm, the backing
     * row, the default-value flag and the excluded fields, and it tracks whether construction has
     * finished, which decides the setter branch.
     */
    private ProxyState<Article> proxyState;

    /**
     * Package-private; the shown code constructs proxies only through newProxyInstance, which
     * fills the thread-local context before calling it.
     */
    com_quarotor_branded_model_ArticleRealmProxy() {
        // proxyState must already be set when this body runs, and in the shown code only
        // realm$injectObjectContext assigns it; a null here would throw NullPointerException.
        // Marking construction finished moves every setter from the default-value branch to the
        // checked write branch.
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the thread-local object context into this proxy. The early return makes any call
     * after the first a no-op, so a proxy keeps the row and Realm it was first bound to even if
     * the context changes later.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // Whatever the context holds at this moment is taken. newProxyInstance calls
        // objectContext.set immediately before construction, and clears it right after.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context carries ArticleColumnInfo. newProxyInstance guarantees that
        // by passing realm.getSchema().getColumnInfo(Article.class).
        this.columnInfo = (ArticleColumnInfo) context.getColumnInfo();
        // A fresh ProxyState starts in the under-construction state, which the constructor later
        // ends.
        this.proxyState = new ProxyState<Article>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Controls whether setter calls made during construction are written to the row.
        // newProxyInstance passes false, so on that path such calls change nothing.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Excluded fields are stored with the state but are not read by any accessor in this
        // class.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the date string straight from the row. checkIfValid runs first, so an unusable Realm
     * (closed, or accessed from the wrong thread) fails with an exception instead of reaching the
     * native read. A null result means the nullable column holds no value.
     */
    @Override
    public String realmGet$date() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.dateColKey);
    }

    /**
     * Two branches share every setter in this class. While the proxy is still being constructed,
     * the value goes through the row's table as a default-value write, and only if the context
     * accepted defaults. Afterwards, the Realm is validated and the row is written directly. date
     * is nullable, so both branches store null instead of rejecting it.
     */
    @Override
    public void realmSet$date(String value) {
        // True from proxy creation until the constructor calls setConstructionFinished. After that
        // the branch below is never taken again for this proxy.
        if (proxyState.isUnderConstruction()) {
            // When defaults are not accepted, writes during construction are discarded, and the
            // row keeps the values it already had.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // The trailing true flags a default-value write through the table. The branch
                // after construction uses the row's plain setters instead.
                row.getTable().setNull(columnInfo.dateColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.dateColKey, row.getObjectKey(), value, true);
            return;
        }

        // Validation comes before any write, so nothing reaches the row of an unusable Realm.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // A nullable column: null clears the stored value rather than raising an error.
            proxyState.getRow$realm().setNull(columnInfo.dateColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.dateColKey, value);
    }

    /**
     * Returns the stored 64-bit integer unchanged. id and nextPostBlogrollCount live in INTEGER
     * columns too but are narrowed to int on read.
     */
    @Override
    public long realmGet$dateGMT() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getLong(columnInfo.dateGMTColKey);
    }

    /**
     * Primitive long, so there is no null branch. The construction-time gate on accepted defaults
     * still applies, as for every setter.
     */
    @Override
    public void realmSet$dateGMT(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.dateGMTColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.dateGMTColKey, value);
    }

    /**
     * Nullable string with the same read path as realmGet$date. toString prints the word null when
     * the column is empty.
     */
    @Override
    public String realmGet$title() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.titleColKey);
    }

    /**
     * Nullable string. createOrUpdateUsingJsonObject passes an explicit JSON null for title
     * straight here, and the row stores null instead of failing.
     */
    @Override
    public void realmSet$title(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.titleColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.titleColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.titleColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.titleColKey, value);
    }

    /**
     * Nullable. The two write helpers treat a null url differently: insert leaves the column
     * unset, while insertOrUpdate writes an explicit null.
     */
    @Override
    public String realmGet$url() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.urlColKey);
    }

    /**
     * Same nullable handling as realmSet$date. Null clears the url column in both branches.
     */
    @Override
    public void realmSet$url(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.urlColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.urlColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.urlColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.urlColKey, value);
    }

    /**
     * The expected schema marks this column required. The getter itself does no null handling and
     * returns what the row holds.
     */
    @Override
    public String realmGet$analyticsUrlOverride() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.analyticsUrlOverrideColKey);
    }

    /**
     * Required string: null is rejected with IllegalArgumentException in both branches, but each
     * branch checks it at a different point.
     */
    @Override
    public void realmSet$analyticsUrlOverride(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // The null check follows the default-value gate. When the context does not accept
                // defaults, a null passed during construction is silently dropped instead of
                // throwing.
                throw new IllegalArgumentException("Trying to set non-nullable field 'analyticsUrlOverride' to null.");
            }
            row.getTable().setString(columnInfo.analyticsUrlOverrideColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // After construction, checkIfValid runs before this null check, so on an unusable Realm
        // the validity error is raised first.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'analyticsUrlOverride' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.analyticsUrlOverrideColKey, value);
    }

    /**
     * The column holds 64 bits but the field is int, so the cast keeps only the low 32 bits. A
     * stored 4294967297 (2^32 + 1) reads back as 1; anything written through realmSet$id fits and
     * reads back unchanged.
     */
    @Override
    public int realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    /**
     * An int widens to long without loss. createOrUpdateUsingJsonObject rejects a JSON null for id
     * before this setter is reached, since a primitive has no null form.
     */
    @Override
    public void realmSet$id(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.idColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.idColKey, value);
    }

    /**
     * Nullable, unlike the other pod-named strings in this class: podHeader, podHeaderType and
     * podFooter are all required.
     */
    @Override
    public String realmGet$podContent() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.podContentColKey);
    }

    /**
     * Nullable handling as for date; a null clears podContent instead of throwing.
     */
    @Override
    public void realmSet$podContent(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.podContentColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.podContentColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.podContentColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.podContentColKey, value);
    }

    /**
     * Required string column read without any null handling here.
     */
    @Override
    public String realmGet$podHeader() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.podHeaderColKey);
    }

    /**
     * Required, like analyticsUrlOverride. In createOrUpdateUsingJsonObject a JSON null for
     * podHeader is passed here and ends in this exception, after the fields before it have already
     * been written to the new row.
     */
    @Override
    public void realmSet$podHeader(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'podHeader' to null.");
            }
            row.getTable().setString(columnInfo.podHeaderColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'podHeader' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.podHeaderColKey, value);
    }

    /**
     * Required string column. The getter returns exactly what is stored, with no mapping of
     * values.
     */
    @Override
    public String realmGet$podHeaderType() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.podHeaderTypeColKey);
    }

    /**
     * Same required-string rule as podHeader: null throws in both branches, except during
     * construction when defaults are not accepted, where the call is ignored first.
     */
    @Override
    public void realmSet$podHeaderType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'podHeaderType' to null.");
            }
            row.getTable().setString(columnInfo.podHeaderTypeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'podHeaderType' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.podHeaderTypeColKey, value);
    }

    /**
     * Nullable string read directly from the row.
     */
    @Override
    public String realmGet$thumbnail() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.thumbnailColKey);
    }

    /**
     * Nullable. insertOrUpdate and this setter both store an explicit null for thumbnail, while
     * insert skips it.
     */
    @Override
    public void realmSet$thumbnail(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.thumbnailColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.thumbnailColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.thumbnailColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.thumbnailColKey, value);
    }

    /**
     * Required string column with no null handling in the getter.
     */
    @Override
    public String realmGet$caption() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.captionColKey);
    }

    /**
     * Required string, even though its neighbours in the schema, thumbnail, prevArticle and
     * nextArticle, accept null.
     */
    @Override
    public void realmSet$caption(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'caption' to null.");
            }
            row.getTable().setString(columnInfo.captionColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'caption' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.captionColKey, value);
    }

    /**
     * Nullable column holding a plain string. No link to another row is stored or followed here.
     */
    @Override
    public String realmGet$prevArticle() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.prevArticleColKey);
    }

    /**
     * Nullable handling as for date: null clears prevArticle.
     */
    @Override
    public void realmSet$prevArticle(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.prevArticleColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.prevArticleColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.prevArticleColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.prevArticleColKey, value);
    }

    /**
     * Nullable plain string, independent of prevArticle.
     */
    @Override
    public String realmGet$nextArticle() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nextArticleColKey);
    }

    /**
     * Nullable. Setting nextArticle never touches prevArticle; each is its own column.
     */
    @Override
    public void realmSet$nextArticle(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nextArticleColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.nextArticleColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nextArticleColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nextArticleColKey, value);
    }

    /**
     * Returned as stored. Any structure inside the string is not parsed by this class.
     */
    @Override
    public String realmGet$dfpAdSettings() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.dfpAdSettingsColKey);
    }

    /**
     * Required string. Null fails with IllegalArgumentException after construction, and during
     * construction too when defaults are accepted.
     */
    @Override
    public void realmSet$dfpAdSettings(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'dfpAdSettings' to null.");
            }
            row.getTable().setString(columnInfo.dfpAdSettingsColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'dfpAdSettings' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.dfpAdSettingsColKey, value);
    }

    /**
     * Required string column read without null handling.
     */
    @Override
    public String realmGet$zergnetId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.zergnetIdColKey);
    }

    /**
     * Required string, with the same two-stage check as the other required setters: the
     * default-value gate first, then the null check.
     */
    @Override
    public void realmSet$zergnetId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'zergnetId' to null.");
            }
            row.getTable().setString(columnInfo.zergnetIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'zergnetId' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.zergnetIdColKey, value);
    }

    /**
     * Required string column, read directly from the row.
     */
    @Override
    public String realmGet$crossPostAttribution() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.crossPostAttributionColKey);
    }

    /**
     * Required string. In createOrUpdateUsingJsonObject an explicit JSON null for this key throws
     * here.
     */
    @Override
    public void realmSet$crossPostAttribution(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'crossPostAttribution' to null.");
            }
            row.getTable().setString(columnInfo.crossPostAttributionColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'crossPostAttribution' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.crossPostAttributionColKey, value);
    }

    /**
     * One string column. The proxy does no splitting or parsing of its content.
     */
    @Override
    public String realmGet$sponsors() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.sponsorsColKey);
    }

    /**
     * Required string. A null is rejected before anything is written to the row.
     */
    @Override
    public void realmSet$sponsors(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sponsors' to null.");
            }
            row.getTable().setString(columnInfo.sponsorsColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'sponsors' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.sponsorsColKey, value);
    }

    /**
     * Required, like podHeader and podHeaderType; only podContent among these pod-named columns is
     * nullable.
     */
    @Override
    public String realmGet$podFooter() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.podFooterColKey);
    }

    /**
     * Required-string setter. After construction checkIfValid precedes the null check, so a closed
     * Realm is reported ahead of a null value.
     */
    @Override
    public void realmSet$podFooter(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'podFooter' to null.");
            }
            row.getTable().setString(columnInfo.podFooterColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'podFooter' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.podFooterColKey, value);
    }

    /**
     * Required string read as stored.
     */
    @Override
    public String realmGet$facebookAppId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.facebookAppIdColKey);
    }

    /**
     * Required string. Null throws IllegalArgumentException, except during construction when
     * defaults are not accepted, where the call returns first.
     */
    @Override
    public void realmSet$facebookAppId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'facebookAppId' to null.");
            }
            row.getTable().setString(columnInfo.facebookAppIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'facebookAppId' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.facebookAppIdColKey, value);
    }

    /**
     * One string column. No list handling is done here, whatever the content holds.
     */
    @Override
    public String realmGet$authors() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.authorsColKey);
    }

    /**
     * Required string. createOrUpdateUsingJsonObject reaches this throw on an explicit JSON null
     * for authors.
     */
    @Override
    public void realmSet$authors(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'authors' to null.");
            }
            row.getTable().setString(columnInfo.authorsColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'authors' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.authorsColKey, value);
    }

    /**
     * Primitive boolean: there is no null case on read or on write.
     */
    @Override
    public boolean realmGet$disableInfiniteScroll() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.disableInfiniteScrollColKey);
    }

    /**
     * Boolean setter with only the default-value gate. The JSON helpers reject null for this field
     * before calling it.
     */
    @Override
    public void realmSet$disableInfiniteScroll(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.disableInfiniteScrollColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.disableInfiniteScrollColKey, value);
    }

    /**
     * Boolean column read directly.
     */
    @Override
    public boolean realmGet$disableInArticleAdApp() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.disableInArticleAdAppColKey);
    }

    /**
     * Boolean setter; true and false are written the same way in both branches.
     */
    @Override
    public void realmSet$disableInArticleAdApp(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.disableInArticleAdAppColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.disableInArticleAdAppColKey, value);
    }

    /**
     * BOOLEAN column in the expected schema, returned as stored.
     */
    @Override
    public boolean realmGet$updatedDate() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.updatedDateColKey);
    }

    /**
     * Boolean setter. An explicit JSON null for updatedDate is rejected by the JSON helpers and
     * never reaches here.
     */
    @Override
    public void realmSet$updatedDate(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.updatedDateColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.updatedDateColKey, value);
    }

    /**
     * Boolean column read directly from the row.
     */
    @Override
    public boolean realmGet$nextPostBlogroll() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.nextPostBlogrollColKey);
    }

    /**
     * Boolean setter following the shared two-branch pattern.
     */
    @Override
    public void realmSet$nextPostBlogroll(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.nextPostBlogrollColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.nextPostBlogrollColKey, value);
    }

    /**
     * Boolean column read directly.
     */
    @Override
    public boolean realmGet$galleryPreviewMode() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.galleryPreviewModeColKey);
    }

    /**
     * Boolean setter. During construction the write is a default-value write and is skipped when
     * defaults are not accepted.
     */
    @Override
    public void realmSet$galleryPreviewMode(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.galleryPreviewModeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.galleryPreviewModeColKey, value);
    }

    /**
     * Narrowed like realmGet$id: a stored 2147483648 (2^31) has low 32 bits of 0x80000000 and
     * reads back as -2147483648.
     */
    @Override
    public int realmGet$nextPostBlogrollCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.nextPostBlogrollCountColKey);
    }

    /**
     * int widened to long for storage, so values written here always round-trip exactly.
     */
    @Override
    public void realmSet$nextPostBlogrollCount(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.nextPostBlogrollCountColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.nextPostBlogrollCountColKey, value);
    }

    /**
     * Required string column read as stored.
     */
    @Override
    public String realmGet$contentRecommendation() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.contentRecommendationColKey);
    }

    /**
     * Required string. Null is rejected in both branches, with the default-value gate checked
     * first during construction.
     */
    @Override
    public void realmSet$contentRecommendation(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'contentRecommendation' to null.");
            }
            row.getTable().setString(columnInfo.contentRecommendationColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'contentRecommendation' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.contentRecommendationColKey, value);
    }

    /**
     * Required string column, returned without null handling.
     */
    @Override
    public String realmGet$tsmConcerts() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.tsmConcertsColKey);
    }

    /**
     * Required string. An explicit JSON null for tsmConcerts reaches this throw in
     * createOrUpdateUsingJsonObject.
     */
    @Override
    public void realmSet$tsmConcerts(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'tsmConcerts' to null.");
            }
            row.getTable().setString(columnInfo.tsmConcertsColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'tsmConcerts' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.tsmConcertsColKey, value);
    }

    /**
     * Required string column read directly.
     */
    @Override
    public String realmGet$postMeta() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.postMetaColKey);
    }

    /**
     * Last of the required strings. Because createOrUpdateUsingJsonObject applies postMeta last, a
     * JSON null here throws only after every other field of the new row has been written.
     */
    @Override
    public void realmSet$postMeta(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'postMeta' to null.");
            }
            row.getTable().setString(columnInfo.postMetaColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'postMeta' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.postMetaColKey, value);
    }

    /**
     * Describes the Article table this class expects: 29 persisted properties, none computed, no
     * primary key and no index. The final flag on each property is the required flag, and it lines
     * up with the setters. The seven nullable strings (date, title, url, podContent, thumbnail,
     * prevArticle, nextArticle) have false, and every string marked true has a setter that throws
     * on null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Empty public name, internal name Article, not embedded. The two counts are capacities
        // for persisted and computed properties; the first must cover the addPersistedProperty
        // calls below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Article", false, 29, 0);
        builder.addPersistedProperty("", "date", RealmFieldType.STRING, false, false, false);
        // dateGMT, id and nextPostBlogrollCount share the INTEGER type. Whether a value is read as
        // long or narrowed to int is decided only by the getters above.
        builder.addPersistedProperty("", "dateGMT", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "title", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "url", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "analyticsUrlOverride", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "id", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "podContent", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "podHeader", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "podHeaderType", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "thumbnail", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "caption", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "prevArticle", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "nextArticle", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "dfpAdSettings", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "zergnetId", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "crossPostAttribution", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "sponsors", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "podFooter", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "facebookAppId", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "authors", RealmFieldType.STRING, false, false, true);
        // The five booleans are all required, matching their primitive fields, which cannot hold
        // null.
        builder.addPersistedProperty("", "disableInfiniteScroll", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "disableInArticleAdApp", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "updatedDate", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "nextPostBlogroll", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "galleryPreviewMode", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "nextPostBlogrollCount", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "contentRecommendation", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "tsmConcerts", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "postMeta", RealmFieldType.STRING, false, false, true);
        // The built info is cached in expectedObjectSchemaInfo and reused for the lifetime of the
        // class.
        return builder.build();
    }

    /**
     * Returns the shared instance built at class load, not a new one per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against the schema passed in. Callers should pass the schema of the
     * opened Realm, because the keys come from there and not from the expected schema above.
     */
    public static ArticleColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new ArticleColumnInfo(osSchemaInfo);
    }

    /**
     * Class name without package, the same string as the table's internal name and as
     * ClassNameHelper.INTERNAL_CLASS_NAME.
     */
    public static String getSimpleClassName() {
        return "Article";
    }

    /**
     * Exposes the internal class name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Article";
    }

    /**
     * Creates a new managed Article and fills it from a JSONObject. Only keys present in the
     * object are applied; an absent key leaves its column at whatever the new row received on
     * creation. For string keys an explicit null goes to the setter, which stores it for nullable
     * columns and throws for required ones. For primitive keys the null is rejected here, before
     * any setter runs. Each call creates a row through createObjectInternal.
     */
    @SuppressWarnings("cast")
    public static Article createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No fields are excluded. The true passed next lets the new object accept default values
        // while it is constructed.
        final List<String> excludeFields = Collections.<String> emptyList();
        Article obj = realm.createObjectInternal(Article.class, true, excludeFields);
        // Writes go through the interface, so each call lands in the proxy setters with their null
        // rules.
        final com_quarotor_branded_model_ArticleRealmProxyInterface objProxy = (com_quarotor_branded_model_ArticleRealmProxyInterface) obj;
        // Pattern for every key below: has checks presence, isNull separates an explicit null from
        // a value, and only then is the typed getter called.
        if (json.has("date")) {
            if (json.isNull("date")) {
                objProxy.realmSet$date(null);
            } else {
                objProxy.realmSet$date((String)json.getString("date"));
            }
        }
        // dateGMT is a primitive long, so an explicit null cannot be stored and fails here.
        // getLong throws JSONException if the value cannot be read as a number.
        if (json.has("dateGMT")) {
            if (json.isNull("dateGMT")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'dateGMT' to null.");
            } else {
                objProxy.realmSet$dateGMT((long) json.getLong("dateGMT"));
            }
        }
        if (json.has("title")) {
            if (json.isNull("title")) {
                objProxy.realmSet$title(null);
            } else {
                objProxy.realmSet$title((String)json.getString("title"));
            }
        }
        if (json.has("url")) {
            if (json.isNull("url")) {
                objProxy.realmSet$url(null);
            } else {
                objProxy.realmSet$url((String)json.getString("url"));
            }
        }
        // analyticsUrlOverride is required, so an explicit null reaches a setter that throws
        // IllegalArgumentException. Fields applied above it, such as date and title, are already
        // in the new row at that point.
        if (json.has("analyticsUrlOverride")) {
            if (json.isNull("analyticsUrlOverride")) {
                objProxy.realmSet$analyticsUrlOverride(null);
            } else {
                objProxy.realmSet$analyticsUrlOverride((String)json.getString("analyticsUrlOverride"));
            }
        }
        // For a JSON null on id this IllegalArgumentException comes first. A non-numeric value
        // instead makes getInt throw JSONException.
        if (json.has("id")) {
            if (json.isNull("id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
            } else {
                objProxy.realmSet$id((int) json.getInt("id"));
            }
        }
        // podContent is nullable, so an explicit null is stored rather than rejected.
        if (json.has("podContent")) {
            if (json.isNull("podContent")) {
                objProxy.realmSet$podContent(null);
            } else {
                objProxy.realmSet$podContent((String)json.getString("podContent"));
            }
        }
        // podHeader and podHeaderType are required. An explicit null for either reaches a setter
        // that throws.
        if (json.has("podHeader")) {
            if (json.isNull("podHeader")) {
                objProxy.realmSet$podHeader(null);
            } else {
                objProxy.realmSet$podHeader((String)json.getString("podHeader"));
            }
        }
        if (json.has("podHeaderType")) {
            if (json.isNull("podHeaderType")) {
                objProxy.realmSet$podHeaderType(null);
            } else {
                objProxy.realmSet$podHeaderType((String)json.getString("podHeaderType"));
            }
        }
        if (json.has("thumbnail")) {
            if (json.isNull("thumbnail")) {
                objProxy.realmSet$thumbnail(null);
            } else {
                objProxy.realmSet$thumbnail((String)json.getString("thumbnail"));
            }
        }
        // caption is required, so a JSON null here throws from the setter.
        if (json.has("caption")) {
            if (json.isNull("caption")) {
                objProxy.realmSet$caption(null);
            } else {
                objProxy.realmSet$caption((String)json.getString("caption"));
            }
        }
        // prevArticle and nextArticle are nullable; explicit nulls are stored.
        if (json.has("prevArticle")) {
            if (json.isNull("prevArticle")) {
                objProxy.realmSet$prevArticle(null);
            } else {
                objProxy.realmSet$prevArticle((String)json.getString("prevArticle"));
            }
        }
        if (json.has("nextArticle")) {
            if (json.isNull("nextArticle")) {
                objProxy.realmSet$nextArticle(null);
            } else {
                objProxy.realmSet$nextArticle((String)json.getString("nextArticle"));
            }
        }
        // From dfpAdSettings through authors, every string is required, so any of them given as
        // JSON null throws from its setter.
        if (json.has("dfpAdSettings")) {
            if (json.isNull("dfpAdSettings")) {
                objProxy.realmSet$dfpAdSettings(null);
            } else {
                objProxy.realmSet$dfpAdSettings((String)json.getString("dfpAdSettings"));
            }
        }
        if (json.has("zergnetId")) {
            if (json.isNull("zergnetId")) {
                objProxy.realmSet$zergnetId(null);
            } else {
                objProxy.realmSet$zergnetId((String)json.getString("zergnetId"));
            }
        }
        if (json.has("crossPostAttribution")) {
            if (json.isNull("crossPostAttribution")) {
                objProxy.realmSet$crossPostAttribution(null);
            } else {
                objProxy.realmSet$crossPostAttribution((String)json.getString("crossPostAttribution"));
            }
        }
        if (json.has("sponsors")) {
            if (json.isNull("sponsors")) {
                objProxy.realmSet$sponsors(null);
            } else {
                objProxy.realmSet$sponsors((String)json.getString("sponsors"));
            }
        }
        if (json.has("podFooter")) {
            if (json.isNull("podFooter")) {
                objProxy.realmSet$podFooter(null);
            } else {
                objProxy.realmSet$podFooter((String)json.getString("podFooter"));
            }
        }
        if (json.has("facebookAppId")) {
            if (json.isNull("facebookAppId")) {
                objProxy.realmSet$facebookAppId(null);
            } else {
                objProxy.realmSet$facebookAppId((String)json.getString("facebookAppId"));
            }
        }
        if (json.has("authors")) {
            if (json.isNull("authors")) {
                objProxy.realmSet$authors(null);
            } else {
                objProxy.realmSet$authors((String)json.getString("authors"));
            }
        }
        // The booleans follow the primitive rule: an explicit null throws here, before the setter.
        if (json.has("disableInfiniteScroll")) {
            if (json.isNull("disableInfiniteScroll")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'disableInfiniteScroll' to null.");
            } else {
                objProxy.realmSet$disableInfiniteScroll((boolean) json.getBoolean("disableInfiniteScroll"));
            }
        }
        if (json.has("disableInArticleAdApp")) {
            if (json.isNull("disableInArticleAdApp")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'disableInArticleAdApp' to null.");
            } else {
                objProxy.realmSet$disableInArticleAdApp((boolean) json.getBoolean("disableInArticleAdApp"));
            }
        }
        if (json.has("updatedDate")) {
            if (json.isNull("updatedDate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'updatedDate' to null.");
            } else {
                objProxy.realmSet$updatedDate((boolean) json.getBoolean("updatedDate"));
            }
        }
        if (json.has("nextPostBlogroll")) {
            if (json.isNull("nextPostBlogroll")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'nextPostBlogroll' to null.");
            } else {
                objProxy.realmSet$nextPostBlogroll((boolean) json.getBoolean("nextPostBlogroll"));
            }
        }
        if (json.has("galleryPreviewMode")) {
            if (json.isNull("galleryPreviewMode")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'galleryPreviewMode' to null.");
            } else {
                objProxy.realmSet$galleryPreviewMode((boolean) json.getBoolean("galleryPreviewMode"));
            }
        }
        // Read as int; the setter widens it to long for storage.
        if (json.has("nextPostBlogrollCount")) {
            if (json.isNull("nextPostBlogrollCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'nextPostBlogrollCount' to null.");
            } else {
                objProxy.realmSet$nextPostBlogrollCount((int) json.getInt("nextPostBlogrollCount"));
            }
        }
        // The last three strings are required, so their JSON nulls throw in the setters.
        if (json.has("contentRecommendation")) {
            if (json.isNull("contentRecommendation")) {
                objProxy.realmSet$contentRecommendation(null);
            } else {
                objProxy.realmSet$contentRecommendation((String)json.getString("contentRecommendation"));
            }
        }
        if (json.has("tsmConcerts")) {
            if (json.isNull("tsmConcerts")) {
                objProxy.realmSet$tsmConcerts(null);
            } else {
                objProxy.realmSet$tsmConcerts((String)json.getString("tsmConcerts"));
            }
        }
        if (json.has("postMeta")) {
            if (json.isNull("postMeta")) {
                objProxy.realmSet$postMeta(null);
            } else {
                objProxy.realmSet$postMeta((String)json.getString("postMeta"));
            }
        }
        // The returned object is the managed row itself, already holding every applied field.
        return obj;
    }

    /**
     * Parses one JSON object from the stream into an unmanaged Article, and copies it into the
     * Realm only after the whole object has been read. A parse error or an
     * IllegalArgumentException raised during the loop therefore leaves the Realm untouched,
     * because copyToRealm has not yet run.
     */
    public static Article createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // A plain Article, not a proxy, so the setters used in the loop are Article's own and the
        // Realm's null rules are not applied at this point.
        final Article obj = new Article();
        final com_quarotor_branded_model_ArticleRealmProxyInterface objProxy = (com_quarotor_branded_model_ArticleRealmProxyInterface) obj;
        // The reader must be positioned at the start of an object, or beginObject fails.
        reader.beginObject();
        // Keys may come in any order. A key seen twice calls its setter twice.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("date")) {
                // peek selects the branch without consuming the token. A null token still has to
                // be consumed with skipValue, so that the next iteration starts at a name.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$date((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$date(null);
                }
            } else if (name.equals("dateGMT")) {
                // For primitive fields the null token is consumed before the exception is thrown,
                // so the reader has moved past the value even though parsing stops.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dateGMT((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'dateGMT' to null.");
                }
            } else if (name.equals("title")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$title((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$title(null);
                }
            } else if (name.equals("url")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$url((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$url(null);
                }
            } else if (name.equals("analyticsUrlOverride")) {
                // analyticsUrlOverride is required in the table, but a null is still handed to the
                // unmanaged Article here. Any Realm-side handling of it happens later, in
                // copyToRealm.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$analyticsUrlOverride((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$analyticsUrlOverride(null);
                }
            } else if (name.equals("id")) {
                // nextInt fails if the token is a number that does not fit an int or is not an
                // integer.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                }
            } else if (name.equals("podContent")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$podContent((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$podContent(null);
                }
            } else if (name.equals("podHeader")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$podHeader((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$podHeader(null);
                }
            } else if (name.equals("podHeaderType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$podHeaderType((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$podHeaderType(null);
                }
            } else if (name.equals("thumbnail")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$thumbnail((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$thumbnail(null);
                }
            } else if (name.equals("caption")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$caption((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$caption(null);
                }
            } else if (name.equals("prevArticle")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$prevArticle((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$prevArticle(null);
                }
            } else if (name.equals("nextArticle")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$nextArticle((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$nextArticle(null);
                }
            } else if (name.equals("dfpAdSettings")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dfpAdSettings((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$dfpAdSettings(null);
                }
            } else if (name.equals("zergnetId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$zergnetId((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$zergnetId(null);
                }
            } else if (name.equals("crossPostAttribution")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$crossPostAttribution((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$crossPostAttribution(null);
                }
            } else if (name.equals("sponsors")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sponsors((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$sponsors(null);
                }
            } else if (name.equals("podFooter")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$podFooter((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$podFooter(null);
                }
            } else if (name.equals("facebookAppId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$facebookAppId((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$facebookAppId(null);
                }
            } else if (name.equals("authors")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$authors((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$authors(null);
                }
            } else if (name.equals("disableInfiniteScroll")) {
                // The booleans take nextBoolean, which fails on any token other than true or
                // false.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$disableInfiniteScroll((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'disableInfiniteScroll' to null.");
                }
            } else if (name.equals("disableInArticleAdApp")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$disableInArticleAdApp((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'disableInArticleAdApp' to null.");
                }
            } else if (name.equals("updatedDate")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$updatedDate((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'updatedDate' to null.");
                }
            } else if (name.equals("nextPostBlogroll")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$nextPostBlogroll((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'nextPostBlogroll' to null.");
                }
            } else if (name.equals("galleryPreviewMode")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$galleryPreviewMode((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'galleryPreviewMode' to null.");
                }
            } else if (name.equals("nextPostBlogrollCount")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$nextPostBlogrollCount((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'nextPostBlogrollCount' to null.");
                }
            } else if (name.equals("contentRecommendation")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$contentRecommendation((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$contentRecommendation(null);
                }
            } else if (name.equals("tsmConcerts")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$tsmConcerts((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$tsmConcerts(null);
                }
            } else if (name.equals("postMeta")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$postMeta((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$postMeta(null);
                }
            } else {
                // Unknown keys are consumed and ignored, including nested objects or arrays under
                // them.
                reader.skipValue();
            }
        }
        // endObject requires that every member has been read, which the loop guarantees by
        // consuming each name and value.
        reader.endObject();
        // copyToRealm produces the managed counterpart. The returned instance, not obj, is the one
        // bound to the Realm.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a new proxy: it stages the Realm, the row and the Article column
     * info in the thread-local context, runs the constructor, then clears the context.
     */
    static com_quarotor_branded_model_ArticleRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // The proxy is built without accepting default values
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The empty exclusion list means no field is excluded for this proxy.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Article.class), false, Collections.<String> emptyList());
        com_quarotor_branded_model_ArticleRealmProxy obj = new com_quarotor_branded_model_ArticleRealmProxy();
        // Clearing right after construction keeps a later construction on this thread from seeing
        // this row. The proxy has already copied what it needs.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the Realm-side counterpart of object. A live proxy whose Realm is at the same path
     * is returned as is, and one bound to another thread is rejected. Frozen objects, unmanaged
     * objects and proxies from other paths go through the cache and then copy. The cache maps
     * source objects to their copies, so an object met twice in one operation yields one row.
     */
    public static Article copyOrUpdate(Realm realm, ArticleColumnInfo columnInfo, Article object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // The thread check precedes the path check, so an object on the same file but
                // another thread is still rejected.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Comparing paths rather than Realm instances treats two instances opened on the
                // same file, on this thread, as one Realm.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A hit means this source was already copied earlier in the same operation, and that copy
        // is reused.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Article) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Builds a new row from all 29 fields of newObject in one OsObjectBuilder batch. It then wraps
     * the row with newProxyInstance and records it in the cache under the source. The values are
     * read through the interface, so newObject may be unmanaged or a proxy from another Realm.
     */
    public static Article copy(Realm realm, ArticleColumnInfo columnInfo, Article newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Checked again here because copy can also be called directly, not only through
        // copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Article) cachedRealmObject;
        }

        com_quarotor_branded_model_ArticleRealmProxyInterface realmObjectSource = (com_quarotor_branded_model_ArticleRealmProxyInterface) newObject;

        Table table = realm.getTable(Article.class);
        // The flags go to the builder unchanged; their effect on the write is decided there.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // Strings are passed as read, so a null from an unmanaged source reaches addString for
        // nullable and required columns alike.
        builder.addString(columnInfo.dateColKey, realmObjectSource.realmGet$date());
        builder.addInteger(columnInfo.dateGMTColKey, realmObjectSource.realmGet$dateGMT());
        builder.addString(columnInfo.titleColKey, realmObjectSource.realmGet$title());
        builder.addString(columnInfo.urlColKey, realmObjectSource.realmGet$url());
        builder.addString(columnInfo.analyticsUrlOverrideColKey, realmObjectSource.realmGet$analyticsUrlOverride());
        // id and nextPostBlogrollCount are ints from the getters and are widened to long by
        // addInteger.
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.podContentColKey, realmObjectSource.realmGet$podContent());
        builder.addString(columnInfo.podHeaderColKey, realmObjectSource.realmGet$podHeader());
        builder.addString(columnInfo.podHeaderTypeColKey, realmObjectSource.realmGet$podHeaderType());
        builder.addString(columnInfo.thumbnailColKey, realmObjectSource.realmGet$thumbnail());
        builder.addString(columnInfo.captionColKey, realmObjectSource.realmGet$caption());
        builder.addString(columnInfo.prevArticleColKey, realmObjectSource.realmGet$prevArticle());
        builder.addString(columnInfo.nextArticleColKey, realmObjectSource.realmGet$nextArticle());
        builder.addString(columnInfo.dfpAdSettingsColKey, realmObjectSource.realmGet$dfpAdSettings());
        builder.addString(columnInfo.zergnetIdColKey, realmObjectSource.realmGet$zergnetId());
        builder.addString(columnInfo.crossPostAttributionColKey, realmObjectSource.realmGet$crossPostAttribution());
        builder.addString(columnInfo.sponsorsColKey, realmObjectSource.realmGet$sponsors());
        builder.addString(columnInfo.podFooterColKey, realmObjectSource.realmGet$podFooter());
        builder.addString(columnInfo.facebookAppIdColKey, realmObjectSource.realmGet$facebookAppId());
        builder.addString(columnInfo.authorsColKey, realmObjectSource.realmGet$authors());
        builder.addBoolean(columnInfo.disableInfiniteScrollColKey, realmObjectSource.realmGet$disableInfiniteScroll());
        builder.addBoolean(columnInfo.disableInArticleAdAppColKey, realmObjectSource.realmGet$disableInArticleAdApp());
        builder.addBoolean(columnInfo.updatedDateColKey, realmObjectSource.realmGet$updatedDate());
        builder.addBoolean(columnInfo.nextPostBlogrollColKey, realmObjectSource.realmGet$nextPostBlogroll());
        builder.addBoolean(columnInfo.galleryPreviewModeColKey, realmObjectSource.realmGet$galleryPreviewMode());
        builder.addInteger(columnInfo.nextPostBlogrollCountColKey, realmObjectSource.realmGet$nextPostBlogrollCount());
        builder.addString(columnInfo.contentRecommendationColKey, realmObjectSource.realmGet$contentRecommendation());
        builder.addString(columnInfo.tsmConcertsColKey, realmObjectSource.realmGet$tsmConcerts());
        builder.addString(columnInfo.postMetaColKey, realmObjectSource.realmGet$postMeta());

        // createNewObject inserts the row with every queued value. The proxy is built afterwards,
        // so it starts out pointing at a populated row.
        com_quarotor_branded_model_ArticleRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Recording the copy lets another reference to the same source in this operation reuse it
        // instead of creating a second row.
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Writes one Article into a new row without creating a proxy and returns the new object key. A
     * live proxy whose Realm has the same path is not written again: its key is returned and it is
     * not added to the cache. Null strings are skipped, so those columns keep whatever the new row
     * was created with.
     */
    public static long insert(Realm realm, Article object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Article.class);
        // The native table pointer is fetched once and reused by every nativeSet call below.
        long tableNativePtr = table.getNativePtr();
        ArticleColumnInfo columnInfo = (ArticleColumnInfo) realm.getSchema().getColumnInfo(Article.class);
        // A new row is always created here; no existing row is looked up.
        long objKey = OsObject.createRow(table);
        // The key is cached before any field is written, so later lookups of this source in the
        // same operation resolve to this row.
        cache.put(object, objKey);
        String realmGet$date = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$date();
        if (realmGet$date != null) {
            // The trailing false marks a normal write, unlike the default-value writes that
            // setters make during construction.
            Table.nativeSetString(tableNativePtr, columnInfo.dateColKey, objKey, realmGet$date, false);
        }
        // Primitive fields have no null case and are written unconditionally.
        Table.nativeSetLong(tableNativePtr, columnInfo.dateGMTColKey, objKey, ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$dateGMT(), false);
        String realmGet$title = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, objKey, realmGet$title, false);
        }
        String realmGet$url = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$url();
        if (realmGet$url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlColKey, objKey, realmGet$url, false);
        }
        String realmGet$analyticsUrlOverride = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$analyticsUrlOverride();
        if (realmGet$analyticsUrlOverride != null) {
            // insert applies the same skip-on-null rule to required and nullable strings alike.
            Table.nativeSetString(tableNativePtr, columnInfo.analyticsUrlOverrideColKey, objKey, realmGet$analyticsUrlOverride, false);
        }
        // realmGet$id returns an int, which widens to long for nativeSetLong.
        Table.nativeSetLong(tableNativePtr, columnInfo.idColKey, objKey, ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$id(), false);
        String realmGet$podContent = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$podContent();
        if (realmGet$podContent != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.podContentColKey, objKey, realmGet$podContent, false);
        }
        String realmGet$podHeader = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$podHeader();
        if (realmGet$podHeader != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.podHeaderColKey, objKey, realmGet$podHeader, false);
        }
        String realmGet$podHeaderType = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$podHeaderType();
        if (realmGet$podHeaderType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.podHeaderTypeColKey, objKey, realmGet$podHeaderType, false);
        }
        String realmGet$thumbnail = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$thumbnail();
        if (realmGet$thumbnail != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.thumbnailColKey, objKey, realmGet$thumbnail, false);
        }
        String realmGet$caption = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$caption();
        if (realmGet$caption != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.captionColKey, objKey, realmGet$caption, false);
        }
        String realmGet$prevArticle = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$prevArticle();
        if (realmGet$prevArticle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.prevArticleColKey, objKey, realmGet$prevArticle, false);
        }
        String realmGet$nextArticle = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$nextArticle();
        if (realmGet$nextArticle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nextArticleColKey, objKey, realmGet$nextArticle, false);
        }
        String realmGet$dfpAdSettings = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$dfpAdSettings();
        if (realmGet$dfpAdSettings != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dfpAdSettingsColKey, objKey, realmGet$dfpAdSettings, false);
        }
        String realmGet$zergnetId = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$zergnetId();
        if (realmGet$zergnetId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.zergnetIdColKey, objKey, realmGet$zergnetId, false);
        }
        String realmGet$crossPostAttribution = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$crossPostAttribution();
        if (realmGet$crossPostAttribution != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.crossPostAttributionColKey, objKey, realmGet$crossPostAttribution, false);
        }
        String realmGet$sponsors = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$sponsors();
        if (realmGet$sponsors != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sponsorsColKey, objKey, realmGet$sponsors, false);
        }
        String realmGet$podFooter = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$podFooter();
        if (realmGet$podFooter != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.podFooterColKey, objKey, realmGet$podFooter, false);
        }
        String realmGet$facebookAppId = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$facebookAppId();
        if (realmGet$facebookAppId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.facebookAppIdColKey, objKey, realmGet$facebookAppId, false);
        }
        String realmGet$authors = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$authors();
        if (realmGet$authors != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.authorsColKey, objKey, realmGet$authors, false);
        }
        // The five booleans and the count are written unconditionally, like the other primitives.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableInfiniteScrollColKey, objKey, ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$disableInfiniteScroll(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableInArticleAdAppColKey, objKey, ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$disableInArticleAdApp(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.updatedDateColKey, objKey, ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$updatedDate(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.nextPostBlogrollColKey, objKey, ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$nextPostBlogroll(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.galleryPreviewModeColKey, objKey, ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$galleryPreviewMode(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.nextPostBlogrollCountColKey, objKey, ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$nextPostBlogrollCount(), false);
        String realmGet$contentRecommendation = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$contentRecommendation();
        if (realmGet$contentRecommendation != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contentRecommendationColKey, objKey, realmGet$contentRecommendation, false);
        }
        String realmGet$tsmConcerts = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$tsmConcerts();
        if (realmGet$tsmConcerts != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tsmConcertsColKey, objKey, realmGet$tsmConcerts, false);
        }
        String realmGet$postMeta = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$postMeta();
        if (realmGet$postMeta != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.postMetaColKey, objKey, realmGet$postMeta, false);
        }
        // The same key was put in the cache above.
        return objKey;
    }

    /**
     * Bulk form of insert: the table, its pointer and the column info are read once for all
     * objects. Each source is handled at most once per cache. Cached objects, including repeats
     * earlier in the same iterator, are skipped. Live proxies in a Realm at the same path are
     * cached with their existing key and not written. Everything else gets a new row with the same
     * null rules as the single-object insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Article.class);
        long tableNativePtr = table.getNativePtr();
        ArticleColumnInfo columnInfo = (ArticleColumnInfo) realm.getSchema().getColumnInfo(Article.class);
        Article object = null;
        while (objects.hasNext()) {
            // The cast throws ClassCastException if the iterator yields a model of another class.
            object = (Article) objects.next();
            // Duplicates in the iterator, or sources handled by an earlier call sharing this
            // cache, produce no second row.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Unlike the single-object insert, a same-path proxy is recorded in the cache
                    // here with its existing key.
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            // Each object that reaches this point gets its own new row.
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            String realmGet$date = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$date();
            if (realmGet$date != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dateColKey, objKey, realmGet$date, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.dateGMTColKey, objKey, ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$dateGMT(), false);
            String realmGet$title = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$title();
            if (realmGet$title != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, objKey, realmGet$title, false);
            }
            String realmGet$url = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$url();
            if (realmGet$url != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.urlColKey, objKey, realmGet$url, false);
            }
            String realmGet$analyticsUrlOverride = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$analyticsUrlOverride();
            if (realmGet$analyticsUrlOverride != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.analyticsUrlOverrideColKey, objKey, realmGet$analyticsUrlOverride, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.idColKey, objKey, ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$id(), false);
            String realmGet$podContent = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$podContent();
            if (realmGet$podContent != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.podContentColKey, objKey, realmGet$podContent, false);
            }
            String realmGet$podHeader = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$podHeader();
            if (realmGet$podHeader != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.podHeaderColKey, objKey, realmGet$podHeader, false);
            }
            String realmGet$podHeaderType = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$podHeaderType();
            if (realmGet$podHeaderType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.podHeaderTypeColKey, objKey, realmGet$podHeaderType, false);
            }
            String realmGet$thumbnail = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$thumbnail();
            if (realmGet$thumbnail != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.thumbnailColKey, objKey, realmGet$thumbnail, false);
            }
            String realmGet$caption = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$caption();
            if (realmGet$caption != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.captionColKey, objKey, realmGet$caption, false);
            }
            String realmGet$prevArticle = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$prevArticle();
            if (realmGet$prevArticle != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.prevArticleColKey, objKey, realmGet$prevArticle, false);
            }
            String realmGet$nextArticle = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$nextArticle();
            if (realmGet$nextArticle != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nextArticleColKey, objKey, realmGet$nextArticle, false);
            }
            String realmGet$dfpAdSettings = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$dfpAdSettings();
            if (realmGet$dfpAdSettings != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dfpAdSettingsColKey, objKey, realmGet$dfpAdSettings, false);
            }
            String realmGet$zergnetId = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$zergnetId();
            if (realmGet$zergnetId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.zergnetIdColKey, objKey, realmGet$zergnetId, false);
            }
            String realmGet$crossPostAttribution = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$crossPostAttribution();
            if (realmGet$crossPostAttribution != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.crossPostAttributionColKey, objKey, realmGet$crossPostAttribution, false);
            }
            String realmGet$sponsors = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$sponsors();
            if (realmGet$sponsors != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sponsorsColKey, objKey, realmGet$sponsors, false);
            }
            String realmGet$podFooter = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$podFooter();
            if (realmGet$podFooter != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.podFooterColKey, objKey, realmGet$podFooter, false);
            }
            String realmGet$facebookAppId = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$facebookAppId();
            if (realmGet$facebookAppId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.facebookAppIdColKey, objKey, realmGet$facebookAppId, false);
            }
            String realmGet$authors = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$authors();
            if (realmGet$authors != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.authorsColKey, objKey, realmGet$authors, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.disableInfiniteScrollColKey, objKey, ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$disableInfiniteScroll(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.disableInArticleAdAppColKey, objKey, ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$disableInArticleAdApp(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.updatedDateColKey, objKey, ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$updatedDate(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.nextPostBlogrollColKey, objKey, ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$nextPostBlogroll(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.galleryPreviewModeColKey, objKey, ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$galleryPreviewMode(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.nextPostBlogrollCountColKey, objKey, ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$nextPostBlogrollCount(), false);
            String realmGet$contentRecommendation = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$contentRecommendation();
            if (realmGet$contentRecommendation != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.contentRecommendationColKey, objKey, realmGet$contentRecommendation, false);
            }
            String realmGet$tsmConcerts = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$tsmConcerts();
            if (realmGet$tsmConcerts != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.tsmConcertsColKey, objKey, realmGet$tsmConcerts, false);
            }
            String realmGet$postMeta = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$postMeta();
            if (realmGet$postMeta != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.postMetaColKey, objKey, realmGet$postMeta, false);
            }
        }
    }

    /**
     * Same structure as the single-object insert, with one difference in how strings are written:
     * each string column is written even when the value is null, through nativeSetNull. No
     * existing row is looked up, so every call that gets past the proxy check creates a new row.
     */
    public static long insertOrUpdate(Realm realm, Article object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // As in insert, a same-path proxy returns its key without being cached or written.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Article.class);
        long tableNativePtr = table.getNativePtr();
        ArticleColumnInfo columnInfo = (ArticleColumnInfo) realm.getSchema().getColumnInfo(Article.class);
        // Row creation and caching come before any field write, in the same order as insert.
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$date = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$date();
        if (realmGet$date != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateColKey, objKey, realmGet$date, false);
        } else {
            // The explicit null overwrites the column instead of leaving the new row's initial
            // value, which is where this path differs from insert.
            Table.nativeSetNull(tableNativePtr, columnInfo.dateColKey, objKey, false);
        }
        // Primitive columns are written the same way as in insert.
        Table.nativeSetLong(tableNativePtr, columnInfo.dateGMTColKey, objKey, ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$dateGMT(), false);
        String realmGet$title = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, objKey, realmGet$title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.titleColKey, objKey, false);
        }
        String realmGet$url = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$url();
        if (realmGet$url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlColKey, objKey, realmGet$url, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.urlColKey, objKey, false);
        }
        String realmGet$analyticsUrlOverride = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$analyticsUrlOverride();
        if (realmGet$analyticsUrlOverride != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.analyticsUrlOverrideColKey, objKey, realmGet$analyticsUrlOverride, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.analyticsUrlOverrideColKey, objKey, false);
        }
        // id widens from int to long here as well.
        Table.nativeSetLong(tableNativePtr, columnInfo.idColKey, objKey, ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$id(), false);
        String realmGet$podContent = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$podContent();
        if (realmGet$podContent != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.podContentColKey, objKey, realmGet$podContent, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.podContentColKey, objKey, false);
        }
        String realmGet$podHeader = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$podHeader();
        if (realmGet$podHeader != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.podHeaderColKey, objKey, realmGet$podHeader, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.podHeaderColKey, objKey, false);
        }
        String realmGet$podHeaderType = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$podHeaderType();
        if (realmGet$podHeaderType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.podHeaderTypeColKey, objKey, realmGet$podHeaderType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.podHeaderTypeColKey, objKey, false);
        }
        String realmGet$thumbnail = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$thumbnail();
        if (realmGet$thumbnail != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.thumbnailColKey, objKey, realmGet$thumbnail, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.thumbnailColKey, objKey, false);
        }
        String realmGet$caption = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$caption();
        if (realmGet$caption != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.captionColKey, objKey, realmGet$caption, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.captionColKey, objKey, false);
        }
        String realmGet$prevArticle = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$prevArticle();
        if (realmGet$prevArticle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.prevArticleColKey, objKey, realmGet$prevArticle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.prevArticleColKey, objKey, false);
        }
        String realmGet$nextArticle = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$nextArticle();
        if (realmGet$nextArticle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nextArticleColKey, objKey, realmGet$nextArticle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nextArticleColKey, objKey, false);
        }
        String realmGet$dfpAdSettings = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$dfpAdSettings();
        if (realmGet$dfpAdSettings != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dfpAdSettingsColKey, objKey, realmGet$dfpAdSettings, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dfpAdSettingsColKey, objKey, false);
        }
        String realmGet$zergnetId = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$zergnetId();
        if (realmGet$zergnetId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.zergnetIdColKey, objKey, realmGet$zergnetId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.zergnetIdColKey, objKey, false);
        }
        String realmGet$crossPostAttribution = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$crossPostAttribution();
        if (realmGet$crossPostAttribution != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.crossPostAttributionColKey, objKey, realmGet$crossPostAttribution, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.crossPostAttributionColKey, objKey, false);
        }
        String realmGet$sponsors = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$sponsors();
        if (realmGet$sponsors != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sponsorsColKey, objKey, realmGet$sponsors, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sponsorsColKey, objKey, false);
        }
        String realmGet$podFooter = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$podFooter();
        if (realmGet$podFooter != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.podFooterColKey, objKey, realmGet$podFooter, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.podFooterColKey, objKey, false);
        }
        String realmGet$facebookAppId = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$facebookAppId();
        if (realmGet$facebookAppId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.facebookAppIdColKey, objKey, realmGet$facebookAppId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.facebookAppIdColKey, objKey, false);
        }
        String realmGet$authors = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$authors();
        if (realmGet$authors != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.authorsColKey, objKey, realmGet$authors, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.authorsColKey, objKey, false);
        }
        // Booleans and the count take the same unconditional writes as in insert.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableInfiniteScrollColKey, objKey, ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$disableInfiniteScroll(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.disableInArticleAdAppColKey, objKey, ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$disableInArticleAdApp(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.updatedDateColKey, objKey, ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$updatedDate(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.nextPostBlogrollColKey, objKey, ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$nextPostBlogroll(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.galleryPreviewModeColKey, objKey, ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$galleryPreviewMode(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.nextPostBlogrollCountColKey, objKey, ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$nextPostBlogrollCount(), false);
        String realmGet$contentRecommendation = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$contentRecommendation();
        if (realmGet$contentRecommendation != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contentRecommendationColKey, objKey, realmGet$contentRecommendation, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.contentRecommendationColKey, objKey, false);
        }
        String realmGet$tsmConcerts = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$tsmConcerts();
        if (realmGet$tsmConcerts != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tsmConcertsColKey, objKey, realmGet$tsmConcerts, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tsmConcertsColKey, objKey, false);
        }
        String realmGet$postMeta = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$postMeta();
        if (realmGet$postMeta != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.postMetaColKey, objKey, realmGet$postMeta, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.postMetaColKey, objKey, false);
        }
        // The returned key is the one also stored in the cache.
        return objKey;
    }

    /**
     * Bulk form of insertOrUpdate, with the caching and skipping rules of the bulk insert. Each
     * new row gets every string column set to its value or to an explicit null.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Article.class);
        long tableNativePtr = table.getNativePtr();
        ArticleColumnInfo columnInfo = (ArticleColumnInfo) realm.getSchema().getColumnInfo(Article.class);
        Article object = null;
        while (objects.hasNext()) {
            object = (Article) objects.next();
            // A source already in the cache is skipped, so it is never written twice in one call.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A same-path proxy only records its existing key; none of its fields are
                    // rewritten.
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            // Each remaining object gets a fresh row; nothing is matched against existing rows.
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            String realmGet$date = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$date();
            if (realmGet$date != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dateColKey, objKey, realmGet$date, false);
            } else {
                // The explicit null write happens here just as in the single-object
                // insertOrUpdate.
                Table.nativeSetNull(tableNativePtr, columnInfo.dateColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.dateGMTColKey, objKey, ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$dateGMT(), false);
            String realmGet$title = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$title();
            if (realmGet$title != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, objKey, realmGet$title, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.titleColKey, objKey, false);
            }
            String realmGet$url = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$url();
            if (realmGet$url != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.urlColKey, objKey, realmGet$url, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.urlColKey, objKey, false);
            }
            String realmGet$analyticsUrlOverride = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$analyticsUrlOverride();
            if (realmGet$analyticsUrlOverride != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.analyticsUrlOverrideColKey, objKey, realmGet$analyticsUrlOverride, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.analyticsUrlOverrideColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.idColKey, objKey, ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$id(), false);
            String realmGet$podContent = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$podContent();
            if (realmGet$podContent != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.podContentColKey, objKey, realmGet$podContent, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.podContentColKey, objKey, false);
            }
            String realmGet$podHeader = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$podHeader();
            if (realmGet$podHeader != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.podHeaderColKey, objKey, realmGet$podHeader, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.podHeaderColKey, objKey, false);
            }
            String realmGet$podHeaderType = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$podHeaderType();
            if (realmGet$podHeaderType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.podHeaderTypeColKey, objKey, realmGet$podHeaderType, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.podHeaderTypeColKey, objKey, false);
            }
            String realmGet$thumbnail = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$thumbnail();
            if (realmGet$thumbnail != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.thumbnailColKey, objKey, realmGet$thumbnail, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.thumbnailColKey, objKey, false);
            }
            String realmGet$caption = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$caption();
            if (realmGet$caption != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.captionColKey, objKey, realmGet$caption, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.captionColKey, objKey, false);
            }
            String realmGet$prevArticle = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$prevArticle();
            if (realmGet$prevArticle != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.prevArticleColKey, objKey, realmGet$prevArticle, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.prevArticleColKey, objKey, false);
            }
            String realmGet$nextArticle = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$nextArticle();
            if (realmGet$nextArticle != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nextArticleColKey, objKey, realmGet$nextArticle, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nextArticleColKey, objKey, false);
            }
            String realmGet$dfpAdSettings = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$dfpAdSettings();
            if (realmGet$dfpAdSettings != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dfpAdSettingsColKey, objKey, realmGet$dfpAdSettings, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dfpAdSettingsColKey, objKey, false);
            }
            String realmGet$zergnetId = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$zergnetId();
            if (realmGet$zergnetId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.zergnetIdColKey, objKey, realmGet$zergnetId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.zergnetIdColKey, objKey, false);
            }
            String realmGet$crossPostAttribution = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$crossPostAttribution();
            if (realmGet$crossPostAttribution != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.crossPostAttributionColKey, objKey, realmGet$crossPostAttribution, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.crossPostAttributionColKey, objKey, false);
            }
            String realmGet$sponsors = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$sponsors();
            if (realmGet$sponsors != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sponsorsColKey, objKey, realmGet$sponsors, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.sponsorsColKey, objKey, false);
            }
            String realmGet$podFooter = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$podFooter();
            if (realmGet$podFooter != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.podFooterColKey, objKey, realmGet$podFooter, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.podFooterColKey, objKey, false);
            }
            String realmGet$facebookAppId = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$facebookAppId();
            if (realmGet$facebookAppId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.facebookAppIdColKey, objKey, realmGet$facebookAppId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.facebookAppIdColKey, objKey, false);
            }
            String realmGet$authors = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$authors();
            if (realmGet$authors != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.authorsColKey, objKey, realmGet$authors, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.authorsColKey, objKey, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.disableInfiniteScrollColKey, objKey, ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$disableInfiniteScroll(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.disableInArticleAdAppColKey, objKey, ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$disableInArticleAdApp(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.updatedDateColKey, objKey, ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$updatedDate(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.nextPostBlogrollColKey, objKey, ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$nextPostBlogroll(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.galleryPreviewModeColKey, objKey, ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$galleryPreviewMode(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.nextPostBlogrollCountColKey, objKey, ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$nextPostBlogrollCount(), false);
            String realmGet$contentRecommendation = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$contentRecommendation();
            if (realmGet$contentRecommendation != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.contentRecommendationColKey, objKey, realmGet$contentRecommendation, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.contentRecommendationColKey, objKey, false);
            }
            String realmGet$tsmConcerts = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$tsmConcerts();
            if (realmGet$tsmConcerts != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.tsmConcertsColKey, objKey, realmGet$tsmConcerts, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.tsmConcertsColKey, objKey, false);
            }
            String realmGet$postMeta = ((com_quarotor_branded_model_ArticleRealmProxyInterface) object).realmGet$postMeta();
            if (realmGet$postMeta != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.postMetaColKey, objKey, realmGet$postMeta, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.postMetaColKey, objKey, false);
            }
        }
    }

    /**
     * Makes an unmanaged Article holding the current values of a managed one. It returns null when
     * realmObject is null or currentDepth exceeds maxDepth: with maxDepth 0, a call at depth 0
     * copies and a call at depth 1 returns null. The cache is keyed by source and keeps each copy
     * with the smallest depth it was reached at.
     */
    public static Article createDetachedCopy(Article realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Article unmanagedObject;
        // First visit: the empty Article is cached before its fields are filled, so a second visit
        // to the same source during this operation finds the same copy.
        if (cachedObject == null) {
            unmanagedObject = new Article();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Worked cases: a source first seen at depth 1 and now reached at depth 2 gives 2
                // >= 1, and the cached copy returns as is. One first seen at depth 2 and now
                // reached at depth 1 falls through, is refilled below, and gets minDepth 1.
                return (Article) cachedObject.object;
            }
            unmanagedObject = (Article) cachedObject.object;
            // Lowering minDepth means later visits at this depth or deeper reuse the copy without
            // refilling it.
            cachedObject.minDepth = currentDepth;
        }
        com_quarotor_branded_model_ArticleRealmProxyInterface unmanagedCopy = (com_quarotor_branded_model_ArticleRealmProxyInterface) unmanagedObject;
        com_quarotor_branded_model_ArticleRealmProxyInterface realmSource = (com_quarotor_branded_model_ArticleRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Every field is copied by value through the interface. The source getters call
        // checkIfValid, so the source must still be usable, while the target is a plain Article
        // with its own setters.
        unmanagedCopy.realmSet$date(realmSource.realmGet$date());
        unmanagedCopy.realmSet$dateGMT(realmSource.realmGet$dateGMT());
        unmanagedCopy.realmSet$title(realmSource.realmGet$title());
        unmanagedCopy.realmSet$url(realmSource.realmGet$url());
        unmanagedCopy.realmSet$analyticsUrlOverride(realmSource.realmGet$analyticsUrlOverride());
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$podContent(realmSource.realmGet$podContent());
        unmanagedCopy.realmSet$podHeader(realmSource.realmGet$podHeader());
        unmanagedCopy.realmSet$podHeaderType(realmSource.realmGet$podHeaderType());
        unmanagedCopy.realmSet$thumbnail(realmSource.realmGet$thumbnail());
        unmanagedCopy.realmSet$caption(realmSource.realmGet$caption());
        unmanagedCopy.realmSet$prevArticle(realmSource.realmGet$prevArticle());
        unmanagedCopy.realmSet$nextArticle(realmSource.realmGet$nextArticle());
        unmanagedCopy.realmSet$dfpAdSettings(realmSource.realmGet$dfpAdSettings());
        unmanagedCopy.realmSet$zergnetId(realmSource.realmGet$zergnetId());
        unmanagedCopy.realmSet$crossPostAttribution(realmSource.realmGet$crossPostAttribution());
        unmanagedCopy.realmSet$sponsors(realmSource.realmGet$sponsors());
        unmanagedCopy.realmSet$podFooter(realmSource.realmGet$podFooter());
        unmanagedCopy.realmSet$facebookAppId(realmSource.realmGet$facebookAppId());
        unmanagedCopy.realmSet$authors(realmSource.realmGet$authors());
        unmanagedCopy.realmSet$disableInfiniteScroll(realmSource.realmGet$disableInfiniteScroll());
        unmanagedCopy.realmSet$disableInArticleAdApp(realmSource.realmGet$disableInArticleAdApp());
        unmanagedCopy.realmSet$updatedDate(realmSource.realmGet$updatedDate());
        unmanagedCopy.realmSet$nextPostBlogroll(realmSource.realmGet$nextPostBlogroll());
        unmanagedCopy.realmSet$galleryPreviewMode(realmSource.realmGet$galleryPreviewMode());
        unmanagedCopy.realmSet$nextPostBlogrollCount(realmSource.realmGet$nextPostBlogrollCount());
        unmanagedCopy.realmSet$contentRecommendation(realmSource.realmGet$contentRecommendation());
        unmanagedCopy.realmSet$tsmConcerts(realmSource.realmGet$tsmConcerts());
        unmanagedCopy.realmSet$postMeta(realmSource.realmGet$postMeta());
        return unmanagedObject;
    }

    /**
     * For a valid object, returns 'Article = proxy[' followed by one {name:value} group per field,
     * separated by commas and closed with ']'. For an object that is no longer valid, such as a
     * deleted row, it returns 'Invalid object' without touching the row. Nullable strings get an
     * explicit null check and the others are appended directly; StringBuilder prints null as
     * 'null' either way, so the output for a null is the same.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Article = proxy[");
        stringBuilder.append("{date:");
        // The getter may run twice, once for the check and once for the value, and each call reads
        // the row again.
        stringBuilder.append(realmGet$date() != null ? realmGet$date() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateGMT:");
        // Primitive values are appended in their usual text form, for example 0 or true.
        stringBuilder.append(realmGet$dateGMT());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{url:");
        stringBuilder.append(realmGet$url() != null ? realmGet$url() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{analyticsUrlOverride:");
        stringBuilder.append(realmGet$analyticsUrlOverride());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{podContent:");
        stringBuilder.append(realmGet$podContent() != null ? realmGet$podContent() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{podHeader:");
        stringBuilder.append(realmGet$podHeader());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{podHeaderType:");
        stringBuilder.append(realmGet$podHeaderType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{thumbnail:");
        stringBuilder.append(realmGet$thumbnail() != null ? realmGet$thumbnail() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{caption:");
        stringBuilder.append(realmGet$caption());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{prevArticle:");
        stringBuilder.append(realmGet$prevArticle() != null ? realmGet$prevArticle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nextArticle:");
        stringBuilder.append(realmGet$nextArticle() != null ? realmGet$nextArticle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dfpAdSettings:");
        stringBuilder.append(realmGet$dfpAdSettings());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{zergnetId:");
        stringBuilder.append(realmGet$zergnetId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{crossPostAttribution:");
        stringBuilder.append(realmGet$crossPostAttribution());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sponsors:");
        stringBuilder.append(realmGet$sponsors());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{podFooter:");
        stringBuilder.append(realmGet$podFooter());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{facebookAppId:");
        stringBuilder.append(realmGet$facebookAppId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{authors:");
        stringBuilder.append(realmGet$authors());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{disableInfiniteScroll:");
        stringBuilder.append(realmGet$disableInfiniteScroll());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{disableInArticleAdApp:");
        stringBuilder.append(realmGet$disableInArticleAdApp());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updatedDate:");
        stringBuilder.append(realmGet$updatedDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nextPostBlogroll:");
        stringBuilder.append(realmGet$nextPostBlogroll());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{galleryPreviewMode:");
        stringBuilder.append(realmGet$galleryPreviewMode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nextPostBlogrollCount:");
        stringBuilder.append(realmGet$nextPostBlogrollCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{contentRecommendation:");
        stringBuilder.append(realmGet$contentRecommendation());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tsmConcerts:");
        stringBuilder.append(realmGet$tsmConcerts());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{postMeta:");
        stringBuilder.append(realmGet$postMeta());
        stringBuilder.append("}");
        // The closing bracket follows the last group with no trailing comma.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives Realm helpers access to this proxy's state. It is null only before
     * realm$injectObjectContext has run.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes identity, not field values: Realm path, table name and object key, combined with the
     * usual 17 and 31 scheme. Two proxies for the same row therefore hash alike even if fetched
     * separately, and changing a field never changes the hash. The version that equals also
     * compares is left out, so proxies that are equal always share a hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        // A null path or table name adds 0 instead of throwing.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits. For objKey 0x100000001 the shift gives 1, the XOR
        // gives 0x100000000, and the int cast leaves 0; for objKey 5 the result is simply 5.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they are of the same class and point at the same object key
     * in the same table, in a Realm at the same path, with the same frozen state and the same
     * version.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so an unmanaged Article never equals a proxy, even with
        // identical field values.
        if (o == null || getClass() != o.getClass()) return false;
        com_quarotor_branded_model_ArticleRealmProxy aArticle = (com_quarotor_branded_model_ArticleRealmProxy)o;

        BaseRealm otherRealm = aArticle.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        // Null-safe comparison: two null paths count as equal, a null and a non-null path do not.
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // A frozen view and a live view of the same row compare unequal.
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Version IDs must match too, so proxies read at different versions are different objects
        // even for the same row.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aArticle.proxyState.getRow$realm().getTable().getName();
        // Table names are compared null-safely, in the same way as the paths above.
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // After all the Realm-level checks pass, equality rests on the object key alone.
        return proxyState.getRow$realm().getObjectKey() == aArticle.proxyState.getRow$realm().getObjectKey();
    }
}
