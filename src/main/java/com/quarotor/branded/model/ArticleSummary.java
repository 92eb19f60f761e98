/*
 * Holds a reduced set of article fields as a Realm-persisted object, with plain getters and
 * setters and no logic of its own. Once Realm manages an instance, these accessors are overridden
 * by Realm's generated proxy, so reads and writes go to the stored record and writes must happen
 * inside a write transaction.
 */
package com.quarotor.branded.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

/**
 * Summary of article. Stripped down version of article
 */
@RealmClass
public class ArticleSummary extends RealmObject{

    //fields
    private String id;
    private String category;
    @Required
    private String categoryTitle;
    @Required
    private String categoryURL;
    private String url;
    private String date;
    private String title;
    private String author;
    private String nextPage;
    private String thumbnail;
    private String thumbnail_title;
    /**
     * Primitive fields default to 0 or false when never set, rather than null.
     */
    private int sortOrder;
    private int count;
    private boolean updatedDate;
    /**
     * As with the category fields, a summary with no video or label still needs some non-null
     * value here.
     */
    @Required
    private String youtubeId;
    @Required
    private String pinnedLabel;
    private boolean galleryBadge;

    /**
     * Realm needs a public no-argument constructor to build instances and proxies when reading
     * from the database.
     */
    public ArticleSummary() {
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * Setters store the value exactly as given, with no trimming or checks.
     */
    public void setThumbnail( String t ) {

        this.thumbnail = t;
    }

    public String getThumbnail_title() {
        return thumbnail_title;
    }

    public void setThumbnail_title( String t ) {

        this.thumbnail_title = t;
    }

    //accessors

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getNextPage() {
        return nextPage;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public String getCategoryURL() {
        return categoryURL;
    }

    public void setCategoryURL(String categoryURL) {
        this.categoryURL = categoryURL;
    }

    public boolean isUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(boolean updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    /**
     * Passing null here is rejected for the same reason as the category setters.
     */
    public void setYoutubeId(String youtubeId) {
        this.youtubeId = youtubeId;
    }

    public String getPinnedLabel() {
        return pinnedLabel;
    }

    public void setPinnedLabel(String pinnedLabel) {
        this.pinnedLabel = pinnedLabel;
    }

    public boolean isGalleryBadge() {
        return galleryBadge;
    }

    public void setGalleryBadge(boolean galleryBadge) {
        this.galleryBadge = galleryBadge;
    }

    public int getCount() {
        return count;
    }

    /**
     * count is never derived from other fields; it keeps whatever the caller last set.
     */
    public void setCount(int count) {
        this.count = count;
    }
}
