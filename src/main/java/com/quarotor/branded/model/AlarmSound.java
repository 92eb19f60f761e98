/*
 * Realm-persisted alarm sound entry pairing a required name and URL with an int order; it has no
 * logic beyond its accessors.
 */
package com.quarotor.branded.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

@RealmClass
public class AlarmSound extends RealmObject {

    @Required
    private String name;
    @Required
    private String url;
    private int order;

    /**
     * Empty constructor kept for Realm, which builds instances through it.
     */
    public AlarmSound() {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

}
