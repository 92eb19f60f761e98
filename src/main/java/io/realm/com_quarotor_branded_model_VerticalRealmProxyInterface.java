/*
 * Declares a getter and setter pair for each of five fields: title, URL, cache date, a widget list
 * and an internal ads header URL.
 */
package io.realm;

import com.quarotor.branded.model.Widget;

import java.util.Date;

public interface com_quarotor_branded_model_VerticalRealmProxyInterface {
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public Date realmGet$cacheDate();
    public void realmSet$cacheDate(Date value);
    /**
     * Unlike the other fields, the widgets field is a RealmList of Widget objects rather than a
     * single value.
     */
    public RealmList<Widget> realmGet$widgets();
    public void realmSet$widgets(RealmList<Widget> value);
    public String realmGet$internalAdsHeaderUrl();
    public void realmSet$internalAdsHeaderUrl(String value);
}
