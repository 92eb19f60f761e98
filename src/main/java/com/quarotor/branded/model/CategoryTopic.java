/*
 * Realm-persisted topic record with a name, a slug, a count and an integer topic type, each read
 * and written through plain getters and setters.
 */
package com.quarotor.branded.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

@RealmClass
public class CategoryTopic extends RealmObject {

    @Required
    private String name;
    @Required
    private String slug;
    private int count;
    /**
     * Realm stores this as a plain int, and the shown code never converts it to or from TopicType.
     */
    private int topicType;

    public enum TopicType {
        CATEGORY,
        TAGS
    }

    /**
     * Realm needs a public no-argument constructor to create managed instances.
     */
    public CategoryTopic() {}

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }
}
