/*
 * SavedArticle is a Realm-stored model of an article the current user has saved, plus a static
 * import routine that rebuilds the local copy from the Parse "UserSavedArticle" class.
 * downloadAndImportSavedArticles needs a logged-in Parse user with an emailAddress value, or it
 * returns without doing anything. It opens a Realm before querying, and matches remote rows either
 * by user pointer or by email address. On success the callback deletes every stored SavedArticle,
 * then creates one object per remote row, copying only the columns that are present. In every
 * callback outcome it closes the Realm and then notifies the listener.
 */
package com.quarotor.branded.model;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

import java.util.ArrayList;
import java.util.List;

/**
 * The `SavedArticle` model class
 *
 * @property date The date of the saved article
 * @property id The ID of the saved article
 * @property thumbnail The thumbnail of the saved article
 * @property title The title of the saved article
 * @property dateGMT The GMT date of the saved article, in milliseconds
 * @property caption The caption of the saved article
 * @property podContent The content of the saved article
 * @property podHeaderType The header type associated to the saved article
 * @property url The url of the saved article
 * @property podHeader The header of the saved article
 * @property dfpAdSettings The DFP ad settings
 * @property zergnetId The zergnet ID of the saved article
 * @property crossPostAttribution The cross post attribution of the saved article
 * @property sponsors The sponsors of the saved article
 * @property podFooter The pod footer of the saved article
 * @property facebookAppId The facebook app ID of the saved article
 * @property authors The authors of the saved article
 * @property disableInfiniteScroll The Boolean value that indicates if the infinite scroll is disabled in the saved article
 */
@RealmClass
public class SavedArticle extends RealmObject {
    /**
     * Free-form date text copied from the Parse "date" column; it is stored separately from the
     * numeric dateGMT.
     */
    private String date;
    /**
     * Filled from the Parse "articleId" column, not from the Parse object ID; it stays 0 when that
     * column is absent.
     */
    private int id;
    private String thumbnail;
    private String title;
    @Required
    private String caption;
    /**
     * Milliseconds since the epoch, taken from a Parse Date via getTime(); 0 when the remote row
     * has no dateGMT.
     */
    private long dateGMT;
    private String podContent;
    @Required
    private String podHeaderType;
    private String url;
    @Required
    private String podHeader;
    private String prevArticle;
    private String nextArticle;
    @Required
    private String dfpAdSettings;
    @Required
    private String zergnetId;
    @Required
    private String crossPostAttribution;
    @Required
    private String sponsors;
    @Required
    private String podFooter;
    @Required
    private String facebookAppId;
    @Required
    private String authors;
    /**
     * This flag and the two below default to false when the remote row lacks the column.
     */
    private boolean disableInfiniteScroll;
    private boolean disableInArticleAdApp;
    private boolean galleryPreviewMode;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns epoch milliseconds, for example 86400000 for one day after 1970-01-01 UTC.
     */
    public long getDateGMT() {
        return dateGMT;
    }

    /**
     * Expects epoch milliseconds, matching what the import writes from Date.getTime().
     */
    public void setDateGMT(long dateGMT) {
        this.dateGMT = dateGMT;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Holds the remote articleId value, not a Realm primary key, so duplicates are possible if two
     * rows share an articleId.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPodContent() {
        return podContent;
    }

    public void setPodContent(String podContent) {
        this.podContent = podContent;
    }

    public String getPodHeader() {
        return podHeader;
    }

    /**
     * On a managed object this and every other setter must run inside a Realm transaction, as the
     * import does.
     */
    public void setPodHeader(String podHeader) {
        this.podHeader = podHeader;
    }

    public String getPodHeaderType() {
        return podHeaderType;
    }

    public void setPodHeaderType(String podHeaderType) {
        this.podHeaderType = podHeaderType;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getPrevArticle() {
        return prevArticle;
    }

    public void setPrevArticle(String prevArticle) {
        this.prevArticle = prevArticle;
    }

    public String getNextArticle() {
        return nextArticle;
    }

    public void setNextArticle(String nextArticle) {
        this.nextArticle = nextArticle;
    }

    public String getDfpAdSettings() {
        return dfpAdSettings;
    }

    public void setDfpAdSettings(String dfpAdSettings) {
        this.dfpAdSettings = dfpAdSettings;
    }

    public String getZergnetId() {
        return zergnetId;
    }

    public void setZergnetId(String zergnetId) {
        this.zergnetId = zergnetId;
    }

    public String getCrossPostAttribution() {
        return crossPostAttribution;
    }

    public void setCrossPostAttribution(String crossPostAttribution) {
        this.crossPostAttribution = crossPostAttribution;
    }

    public String getSponsors() {
        return sponsors;
    }

    public void setSponsors(String sponsors) {
        this.sponsors = sponsors;
    }

    public String getPodFooter() {
        return podFooter;
    }

    public void setPodFooter(String podFooter) {
        this.podFooter = podFooter;
    }
    
    public String getFacebookAppId() {
        return facebookAppId;
    }
    
    public void setFacebookAppId(String facebookAppId) {
        this.facebookAppId = facebookAppId;
    }
    
    public String getAuthors() {
        return authors;
    }
    
    public void setAuthors(String authors) {
        this.authors = authors;
    }
    
    public boolean isDisableInfiniteScroll() {
        return disableInfiniteScroll;
    }
    
    public void setDisableInfiniteScroll(boolean disableInfiniteScroll) {
        this.disableInfiniteScroll = disableInfiniteScroll;
    }
    
    public boolean isDisableInArticleAdApp() {
        return disableInArticleAdApp;
    }
    
    public void setDisableInArticleAdApp(boolean disableInArticleAdApp) {
        this.disableInArticleAdApp = disableInArticleAdApp;
    }
    
    public boolean isGalleryPreviewMode() {
        return galleryPreviewMode;
    }
    
    public void setGalleryPreviewMode(boolean galleryPreviewMode) {
        this.galleryPreviewMode = galleryPreviewMode;
    }

    /**
     * Replaces all locally saved articles with the user's remote list; the listener fires only
     * after a query actually ran, whether it succeeded or failed.
     */
    public static void downloadAndImportSavedArticles(final OnSavedArticlesDownloadCompleteListener listener) {

        // A null current user means no session, in which case no query runs and the listener is
        // never called.
        ParseUser user = ParseUser.getCurrentUser();

        if (user != null) {
            // The email check guards query2, which filters on this value; without it the method
            // also exits silently.
            if (user.getString("emailAddress") != null) {

                // The instance is captured by the anonymous callback below and closed there, so it
                // stays open for the whole background query.
                final Realm realm = Realm.getDefaultInstance();

                ParseQuery<ParseObject> query1 = ParseQuery.getQuery("UserSavedArticle");
                query1.whereEqualTo("user", user);

                // This second query catches rows that carry only the email address and no user
                // pointer, for example ones saved under another login with the same email.
                ParseQuery<ParseObject> query2 = ParseQuery.getQuery("UserSavedArticle");
                query2.whereEqualTo("emailAddress", user.getString("emailAddress"));

                List<ParseQuery<ParseObject>> queries = new ArrayList<>();
                queries.add(query1);
                queries.add(query2);

                // ParseQuery.or returns rows matching either query, so a row matching both appears
                // once rather than twice.
                ParseQuery<ParseObject> mainQuery = ParseQuery.or(queries);
                mainQuery.findInBackground(new FindCallback<ParseObject>() {
                    @Override
                    public void done(List<ParseObject> list, ParseException e) {
                        // On a query error the local articles are left untouched; only success
                        // triggers the delete-and-rebuild.
                        if (e == null) {
                            // Clearing any previously stored saved articles
                            realm.beginTransaction();
                            // The delete covers every SavedArticle in this Realm, so the result is
                            // a full replacement, not a merge: 3 local and 2 remote rows leave
                            // exactly 2 stored.
                            RealmResults<SavedArticle> results;
                            results = realm.where(SavedArticle.class).findAll();
                            results.deleteAllFromRealm();
                            // This commit happens before any new rows are written, so the clear is
                            // kept even if the loop below fails midway.
                            realm.commitTransaction();

                            // An empty result list leaves the store empty after the delete above.
                            for (ParseObject parseObject : list) {
                                // Each row gets its own transaction, so rows committed before a
                                // failing row remain stored.
                                realm.beginTransaction();
                                // createObject returns a managed object, so each setter below
                                // writes straight into the open transaction.
                                SavedArticle article = realm.createObject(SavedArticle.class);
                                // Every copy is guarded by get() != null so absent columns keep
                                // their defaults and required string columns are never handed
                                // null.
                                if (parseObject.get("date") != null) {
                                    article.setDate(parseObject.getString("date"));
                                }
                                if (parseObject.get("dateGMT") != null) {
                                    // getDate yields a java.util.Date, converted here to epoch
                                    // milliseconds for the long column.
                                    article.setDateGMT(parseObject.getDate("dateGMT").getTime());
                                }
                                if (parseObject.get("title") != null) {
                                    article.setTitle(parseObject.getString("title"));
                                }
                                if (parseObject.get("url") != null) {
                                    article.setUrl(parseObject.getString("url"));
                                }
                                if (parseObject.get("articleId") != null) {
                                    // The remote column name differs from the local field:
                                    // "articleId" maps to id.
                                    article.setId(parseObject.getInt("articleId"));
                                }
                                if (parseObject.get("podContent") != null) {
                                    article.setPodContent(parseObject.getString("podContent"));
                                }
                                if (parseObject.get("podHeader") != null) {
                                    article.setPodHeader(parseObject.getString("podHeader"));
                                }
                                if (parseObject.get("podHeaderType") != null) {
                                    article.setPodHeaderType(parseObject.getString("podHeaderType"));
                                }
                                if (parseObject.get("caption") != null) {
                                    article.setCaption(parseObject.getString("caption"));
                                }
                                if (parseObject.get("thumbnail") != null) {
                                    article.setThumbnail(parseObject.getString("thumbnail"));
                                }
                                if (parseObject.get("dfpAdSettings") != null) {
                                    article.setDfpAdSettings(parseObject.getString("dfpAdSettings"));
                                }
                                if (parseObject.get("zergnetId") != null) {
                                    article.setZergnetId(parseObject.getString("zergnetId"));
                                }
                                if (parseObject.get("crossPostAttribution") != null) {
                                    article.setCrossPostAttribution(parseObject.getString("crossPostAttribution"));
                                }
                                if (parseObject.get("sponsors") != null) {
                                    article.setSponsors(parseObject.getString("sponsors"));
                                }
                                if (parseObject.get("podFooter") != null) {
                                    article.setPodFooter(parseObject.getString("podFooter"));
                                }
                                if (parseObject.get("facebookAppId") != null) {
                                    article.setFacebookAppId(parseObject.getString("facebookAppId"));
                                }
                                if (parseObject.get("authors") != null) {
                                    article.setAuthors(parseObject.getString("authors"));
                                }
                                if (parseObject.get("disableInfiniteScroll") != null) {
                                    // The boolean flags follow the same rule: only an explicit
                                    // remote value overrides the false default.
                                    article.setDisableInfiniteScroll(parseObject.getBoolean("disableInfiniteScroll"));
                                }
                                if (parseObject.get("disableInArticleAdApp") != null) {
                                    article.setDisableInArticleAdApp(parseObject.getBoolean("disableInArticleAdApp"));
                                }
                                if (parseObject.get("galleryPreviewMode") != null) {
                                    article.setGalleryPreviewMode(parseObject.getBoolean("galleryPreviewMode"));
                                }
                                realm.commitTransaction();
                            }
                            // Writes the freshly stored articles to standard output; this has no
                            // effect on what is stored.
                            System.out.println(realm.where(SavedArticle.class).findAll());
                        }
                        // Closing here covers both the success and the error path; the captured
                        // realm must not be touched after this line.
                        realm.close();
                        // The listener runs after the Realm is closed and all transactions are
                        // committed, and it gets no error argument, so it cannot tell success from
                        // failure.
                        listener.onSavedArticlesDownloadComplete();
                    }
                });
            }
        }
    }

}
