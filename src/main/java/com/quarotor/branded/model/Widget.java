/*
 * Stores one screen widget as a Realm object: a layout kind kept as an int, a set of text, link
 * and image strings, visibility flags, a sort position and a list of linked article summaries.
 * Every public getter and setter goes through the matching realmGet$/realmSet$ accessor from the
 * Realm proxy interface instead of touching the field itself. In this class those accessors just
 * read or write the plain fields, which is what an unmanaged instance uses. A Realm proxy subclass
 * can override them so the same calls read and write the database. The constructor adds the
 * proxy's object context when the instance is such a proxy.
 */
package com.quarotor.branded.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;
import io.realm.com_quarotor_branded_model_WidgetRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm builds its schema and proxy from this class, so each non-static, non-transient field below
 * becomes a column of the Widget table.
 */
@RealmClass
public class Widget extends RealmObject implements com_quarotor_branded_model_WidgetRealmProxyInterface {

    /**
     * Named subtitle kinds; the persisted subTitlesType field is a plain int, so converting
     * between it and these constants happens outside this class.
     */
    public enum SubTitleType {
        DATE,
        CATEGORY
    }

    /**
     * Twelve layout kinds; the persisted type field is an int, so if callers store ordinal()
     * values, reordering or inserting constants would change the meaning of rows already saved.
     */
    public enum WidgetType {
        DYNAMIC_LEAD,
        CAROUSEL,
        STANDARD_ROW,
        GRID,
        GRID_NO_TEXT,
        MAIN_CONTENT_BUTTON,
        TITLE,
        PROMOTION,
        ALERT,
        TOPICS_LIST,
        SHOW_INFO,
        STATION
    }

    /**
     * Held as an int because Realm cannot persist enum fields directly; it defaults to 0 on a new
     * instance.
     */
    private int type;
    @Required
    private String id;
    @Required
    private String title;
    @Required
    private String content;
    @Required
    private String link;
    @Required
    private String linkLabel;
    @Required
    private String loadMoreUrl;
    @Required
    private String bioThumbnail;
    @Required
    private String bioTitle;
    @Required
    private String bioDescription;
    @Required
    private String bioEnhancedContent;
    /**
     * Int form of the subtitle kind, stored the same way as type and also 0 by default.
     */
    private int subTitlesType;
    /**
     * The three visibility flags default to false, so a widget built without setting them starts
     * with subtitles, title and bio hidden.
     */
    private boolean subTitlesVisible;
    private boolean titleVisible;
    private boolean bioVisible;
    /**
     * Ordering key for widgets; it is stored as given, so equal values do not have a set order.
     */
    private int sortOrder;
    @Required
    private String subtitle;
    @Required
    private String excerpt;
    @Required
    private String backgroundImage;
    @Required
    private String thumbnail;
    /**
     * To-many link to ArticleSummary objects; it is not initialised here, so an unmanaged Widget
     * returns null from getData until setData is called.
     */
    private RealmList<ArticleSummary> data;

    /**
     * Realm needs a public no-argument constructor to create proxy instances.
     */
    public Widget(){
        // The check only holds for Realm-created proxy subclasses, so a Widget made with new skips
        // the injection and stays unmanaged.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }


    /**
     * Going through realmGet$type rather than the field lets a proxy override return the stored
     * column value.
     */
    public int getType() {
        return realmGet$type();
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getContent() {
        return realmGet$content();
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    public String getLink() {
        return realmGet$link();
    }

    public void setLink(String link) {
        realmSet$link(link);
    }

    public String getLinkLabel() {
        return realmGet$linkLabel();
    }

    public void setLinkLabel(String linkLabel) {
        realmSet$linkLabel(linkLabel);
    }

    public String getLoadMoreUrl() {
        return realmGet$loadMoreUrl();
    }

    public void setLoadMoreUrl(String loadMoreUrl) {
        realmSet$loadMoreUrl(loadMoreUrl);
    }

    public String getBioThumbnail() {
        return realmGet$bioThumbnail();
    }

    public void setBioThumbnail(String bioThumbnail) {
        realmSet$bioThumbnail(bioThumbnail);
    }

    public String getBioTitle() {
        return realmGet$bioTitle();
    }

    public void setBioTitle(String bioTitle) {
        realmSet$bioTitle(bioTitle);
    }

    public String getBioDescription() {
        return realmGet$bioDescription();
    }

    public void setBioDescription(String bioDescription) {
        realmSet$bioDescription(bioDescription);
    }

    public String getBioEnhancedContent() {
        return realmGet$bioEnhancedContent();
    }

    public void setBioEnhancedContent(String bioEnhancedContent) {
        realmSet$bioEnhancedContent(bioEnhancedContent);
    }

    public int getSubTitlesType() {
        return realmGet$subTitlesType();
    }

    public void setSubTitlesType(int subTitlesType) {
        realmSet$subTitlesType(subTitlesType);
    }

    public boolean isSubTitlesVisible() {
        return realmGet$subTitlesVisible();
    }

    public void setSubTitlesVisible(boolean subTitlesVisible) {
        realmSet$subTitlesVisible(subTitlesVisible);
    }

    public boolean isTitleVisible() {
        return realmGet$titleVisible();
    }

    public void setTitleVisible(boolean titleVisible) {
        realmSet$titleVisible(titleVisible);
    }

    public boolean isBioVisible() {
        return realmGet$bioVisible();
    }

    public void setBioVisible(boolean bioVisible) {
        realmSet$bioVisible(bioVisible);
    }

    public int getSortOrder() {
        return realmGet$sortOrder();
    }

    public void setSortOrder(int sortOrder) {
        realmSet$sortOrder(sortOrder);
    }

    /**
     * On a managed object this returns whatever realmGet$data yields from the proxy, so its
     * contents follow the database rather than a detached copy.
     */
    public RealmList<ArticleSummary> getData() {
        return realmGet$data();
    }

    /**
     * Routed through realmSet$data so a proxy can store the links instead of only replacing this
     * field.
     */
    public void setData(RealmList<ArticleSummary> data) {
        realmSet$data(data);
    }

    public String getSubtitle() {
        return realmGet$subtitle();
    }

    public void setSubtitle(String subtitle) {
        realmSet$subtitle(subtitle);
    }

    public String getExcerpt() {
        return realmGet$excerpt();
    }

    public void setExcerpt(String excerpt) {
        realmSet$excerpt(excerpt);
    }

    public String getBackgroundImage() {
        return realmGet$backgroundImage();
    }

    public void setBackgroundImage(String backgroundImage) {
        realmSet$backgroundImage(backgroundImage);
    }

    public String getThumbnail() {
        return realmGet$thumbnail();
    }

    public void setThumbnail(String thumbnail) {
        realmSet$thumbnail(thumbnail);
    }

    /**
     * Base versions of the proxy accessors: each getter returns the plain field, and a Realm proxy
     * overrides them to read from the database.
     */
    @Override
    public String realmGet$backgroundImage() {
        return backgroundImage;
    }

    @Override
    public String realmGet$bioDescription() {
        return bioDescription;
    }

    @Override
    public String realmGet$bioEnhancedContent() {
        return bioEnhancedContent;
    }

    @Override
    public String realmGet$bioThumbnail() {
        return bioThumbnail;
    }

    @Override
    public String realmGet$bioTitle() {
        return bioTitle;
    }

    @Override
    public boolean realmGet$bioVisible() {
        return bioVisible;
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    /**
     * Declared with the raw RealmList type to match the interface, so getData's
     * RealmList<ArticleSummary> return relies on an unchecked conversion.
     */
    @Override
    public RealmList realmGet$data() {
        return data;
    }

    @Override
    public String realmGet$excerpt() {
        return excerpt;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$link() {
        return link;
    }

    @Override
    public String realmGet$linkLabel() {
        return linkLabel;
    }

    @Override
    public String realmGet$loadMoreUrl() {
        return loadMoreUrl;
    }

    @Override
    public int realmGet$sortOrder() {
        return sortOrder;
    }

    @Override
    public int realmGet$subTitlesType() {
        return subTitlesType;
    }

    @Override
    public boolean realmGet$subTitlesVisible() {
        return subTitlesVisible;
    }

    @Override
    public String realmGet$subtitle() {
        return subtitle;
    }

    @Override
    public String realmGet$thumbnail() {
        return thumbnail;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public boolean realmGet$titleVisible() {
        return titleVisible;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    /**
     * Base setters only assign the field; on a managed object the proxy's override runs instead.
     */
    @Override
    public void realmSet$backgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    @Override
    public void realmSet$bioDescription(String bioDescription) {
        this.bioDescription = bioDescription;
    }

    @Override
    public void realmSet$bioEnhancedContent(String bioEnhancedContent) {
        this.bioEnhancedContent = bioEnhancedContent;
    }

    @Override
    public void realmSet$bioThumbnail(String bioThumbnail) {
        this.bioThumbnail = bioThumbnail;
    }

    @Override
    public void realmSet$bioTitle(String bioTitle) {
        this.bioTitle = bioTitle;
    }

    @Override
    public void realmSet$bioVisible(boolean bioVisible) {
        this.bioVisible = bioVisible;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    /**
     * Also uses the raw RealmList type, so the element type is not checked at this point.
     */
    @Override
    public void realmSet$data(RealmList data) {
        this.data = data;
    }

    @Override
    public void realmSet$excerpt(String excerpt) {
        this.excerpt = excerpt;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$link(String link) {
        this.link = link;
    }

    @Override
    public void realmSet$linkLabel(String linkLabel) {
        this.linkLabel = linkLabel;
    }

    @Override
    public void realmSet$loadMoreUrl(String loadMoreUrl) {
        this.loadMoreUrl = loadMoreUrl;
    }

    @Override
    public void realmSet$sortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public void realmSet$subTitlesType(int subTitlesType) {
        this.subTitlesType = subTitlesType;
    }

    @Override
    public void realmSet$subTitlesVisible(boolean subTitlesVisible) {
        this.subTitlesVisible = subTitlesVisible;
    }

    @Override
    public void realmSet$subtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public void realmSet$thumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$titleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }
}
