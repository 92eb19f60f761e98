/*
 * Realm-stored section with a title, a URL, an ads header URL, the date it was cached and an
 * ordered list of linked Widget objects, exposed through plain getters and setters.
 */
package com.quarotor.branded.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

import java.util.Date;

@RealmClass
public class Vertical extends RealmObject {

    @Required
    private String title;
    @Required
    private String url;
    @Required
    private String internalAdsHeaderUrl;
    @Required
    private Date cacheDate;
    private RealmList<Widget> widgets;

    public Vertical() {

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

    public String getInternalAdsHeaderUrl() {
        return internalAdsHeaderUrl;
    }

    public void setInternalAdsHeaderUrl(String internalAdsHeaderUrl) {
        this.internalAdsHeaderUrl = internalAdsHeaderUrl;
    }

    public Date getCacheDate() {
        return cacheDate;
    }

    public void setCacheDate(Date cacheDate) {
        this.cacheDate = cacheDate;
    }

    public RealmList<Widget> getWidgets() {
        return widgets;
    }

    public void setWidgets(RealmList<Widget> widgets) {
        this.widgets = widgets;
    }

}
