/*
 * Realm record holding a single non-nullable mountId string, with only a getter and setter.
 */
package com.quarotor.branded.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

@RealmClass
public class FavoriteStation extends RealmObject {

    @Required
    private String mountId;

    public String getMountId() {
        return mountId;
    }

    public void setMountId(String mountId) {
        this.mountId = mountId;
    }
}
