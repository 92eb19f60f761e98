/*
 * Stores a promo alert as a Realm row with a title and a link, both marked required, so Realm
 * rejects null for either of them.
 */
package com.quarotor.branded.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

@RealmClass
public class AlertPromo extends RealmObject {

    @Required
    private String title;
    @Required
    private String url;

    public AlertPromo() {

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

}
