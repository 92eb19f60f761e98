/*
 * Realm record pairing a required objectId string with a long expiration value; it only stores the
 * two values and neither sets nor checks the expiry.
 */
package com.quarotor.branded.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

@RealmClass
public class LandingCouponClaimed extends RealmObject {

    @Required
    private String objectId;
    /**
     * Kept as a raw long, not a Date; nothing here fixes its unit or reference point.
     */
    private long expirationDate;

    public LandingCouponClaimed() {

    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public long getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(long expirationDate) {
        this.expirationDate = expirationDate;
    }
}
