/*
 * Holds one article's data as a Realm-persisted object, with no logic or validation of its own:
 * each field is read and written only through its matching getter and setter. Fields marked
 * @Required are stored by Realm as non-nullable columns, while the unmarked String fields may hold
 * null.
 */
package com.quarotor.branded.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

/**
 * Article model
 */
@RealmClass
public class Article extends RealmObject {

    //fields
    private String date;
    /**
     * Kept alongside the String date with a different type. Nothing in this class keeps the two in
     * step, so code that sets one has to set the other itself.
     */
    private long dateGMT;
    private String title;
    private String url;
    @Required
    private String analyticsUrlOverride;
    /**
     * Unannotated Strings such as the neighbouring-article links, podContent, title, url and
     * thumbnail may be null. Readers of these getters must handle that case.
     */
    private String prevArticle;
    private String nextArticle;
    private String podContent;
    @Required
    private String podHeaderType;
    @Required
    private String podHeader;
    @Required
    private String podFooter;
    @Required
    private String caption;
    private String thumbnail;
    @Required
    private String dfpAdSettings;
    private int id;
    @Required
    private String zergnetId;
    @Required
    private String crossPostAttribution;
    @Required
    private String sponsors;
    @Required
    private String facebookAppId;
    @Required
    private String authors;
    /**
     * Primitive booleans and ints cannot be null. They start as false and 0 on a new object, so
     * "not set" cannot be told apart from a false or zero value.
     */
    private boolean disableInfiniteScroll;
    private boolean disableInArticleAdApp;
    /**
     * This holds only true or false, not a timestamp; the date values themselves live in date and
     * dateGMT.
     */
    private boolean updatedDate;
    private boolean nextPostBlogroll;
    /**
     * There is no range check here or in its setter, so negative counts are stored as given.
     */
    private int nextPostBlogrollCount;
    private boolean galleryPreviewMode;
    @Required
    private String contentRecommendation;
    @Required
    private String tsmConcerts;
    @Required
    private String postMeta;

    /**
     * Realm builds instances through this public no-argument constructor, so it must stay even
     * though it does nothing.
     */
    public Article() {
    }

    //accessors

    public String getDate() {
        return date;
    }

    /**
     * When the object is managed by Realm, the generated proxy replaces these accessors so that
     * reads and writes go straight to the database. Setters on a managed object must then run
     * inside a write transaction.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public long getDateGMT() {
        return dateGMT;
    }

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

    public String getAnalyticsUrlOverride() {
        return analyticsUrlOverride;
    }

    /**
     * On a managed object Realm rejects null for this required column. Callers passing values from
     * optional data need a non-null fallback first.
     */
    public void setAnalyticsUrlOverride(String analyticsUrlOverride) {
        this.analyticsUrlOverride = analyticsUrlOverride;
    }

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

    public boolean isUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(boolean updatedDate) {
        this.updatedDate = updatedDate;
    }

    public boolean isNextPostBlogroll() {
        return nextPostBlogroll;
    }

    public void setNextPostBlogroll(boolean nextPostBlogroll) {
        this.nextPostBlogroll = nextPostBlogroll;
    }

    public int getNextPostBlogrollCount() {
        return nextPostBlogrollCount;
    }

    /**
     * The value is stored unchanged. Any limit on how many items it drives must be enforced by the
     * code that reads it.
     */
    public void setNextPostBlogrollCount(int nextPostBlogrollCount) {
        this.nextPostBlogrollCount = nextPostBlogrollCount;
    }

    public boolean isGalleryPreviewMode() {
        return galleryPreviewMode;
    }

    public void setGalleryPreviewMode(boolean galleryPreviewMode) {
        this.galleryPreviewMode = galleryPreviewMode;
    }

    public String getContentRecommendation() {
        return contentRecommendation;
    }

    public void setContentRecommendation(String contentRecommendation) {
        this.contentRecommendation = contentRecommendation;
    }

    public String getTsmConcerts() {
        return tsmConcerts;
    }

    public void setTsmConcerts(String tsmConcerts) {
        this.tsmConcerts = tsmConcerts;
    }

    public String getPostMeta() {
        return postMeta;
    }

    public void setPostMeta(String postMeta) {
        this.postMeta = postMeta;
    }
}
