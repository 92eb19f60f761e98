/*
 * Declares a read and a write accessor for each stored property of a widget record, so code can
 * reach its fields through one interface whatever class implements it. Each realmGet$ method has a
 * realmSet$ counterpart of the same name and value type. The properties are strings, int and
 * boolean flags, and one list of ArticleSummary items.
 */
package io.realm;

import com.quarotor.branded.model.ArticleSummary;

public interface com_quarotor_branded_model_WidgetRealmProxyInterface {
    public String realmGet$backgroundImage();
    public String realmGet$bioDescription();
    public String realmGet$bioEnhancedContent();
    public String realmGet$bioThumbnail();
    public String realmGet$bioTitle();
    public boolean realmGet$bioVisible();
    public String realmGet$content();
    /**
     * This is the only accessor that returns a collection; its elements are ArticleSummary objects
     * held in a RealmList.
     */
    public RealmList<ArticleSummary> realmGet$data();
    public String realmGet$excerpt();
    public String realmGet$id();
    public String realmGet$link();
    public String realmGet$linkLabel();
    public String realmGet$loadMoreUrl();
    public int realmGet$sortOrder();
    public int realmGet$subTitlesType();
    public boolean realmGet$subTitlesVisible();
    public String realmGet$subtitle();
    public String realmGet$thumbnail();
    public String realmGet$title();
    public boolean realmGet$titleVisible();
    public int realmGet$type();
    /**
     * The setters follow the getters in the same alphabetical order, so an added property needs an
     * entry in both groups.
     */
    public void realmSet$backgroundImage(String value);
    public void realmSet$bioDescription(String value);
    public void realmSet$bioEnhancedContent(String value);
    public void realmSet$bioThumbnail(String value);
    public void realmSet$bioTitle(String value);
    public void realmSet$bioVisible(boolean value);
    public void realmSet$content(String value);
    /**
     * This takes a whole RealmList rather than single ArticleSummary items.
     */
    public void realmSet$data(RealmList<ArticleSummary> value);
    public void realmSet$excerpt(String value);
    public void realmSet$id(String value);
    public void realmSet$link(String value);
    public void realmSet$linkLabel(String value);
    public void realmSet$loadMoreUrl(String value);
    public void realmSet$sortOrder(int value);
    public void realmSet$subTitlesType(int value);
    public void realmSet$subTitlesVisible(boolean value);
    public void realmSet$subtitle(String value);
    public void realmSet$thumbnail(String value);
    public void realmSet$title(String value);
    public void realmSet$titleVisible(boolean value);
    public void realmSet$type(int value);
}
