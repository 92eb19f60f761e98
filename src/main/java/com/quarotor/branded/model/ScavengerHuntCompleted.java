package com.quarotor.branded.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

/**
 * The `ScavengerHuntCompleted` model class
 *
 * @property objectId The Parse ID of the completed scavenger hunt
 */
@RealmClass
public class ScavengerHuntCompleted extends RealmObject {

    @Required
    private String objectId;

    public ScavengerHuntCompleted() {}

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
