/*
 * Realm record pairing a link URL with its link text, both non-nullable strings, with only
 * accessors and no other logic.
 */
package com.quarotor.branded.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

@RealmClass
public class HomeButton extends RealmObject {
    
    @Required
    private String link_url;
    @Required
    private String link_text;
    
    /**
     * Realm requires a public no-argument constructor to build instances.
     */
    public HomeButton() {
    
    }
    
    public String getLink_url() {
        return link_url;
    }
    
    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }
    
    public String getLink_text() {
        return link_text;
    }
    
    public void setLink_text(String link_text) {
        this.link_text = link_text;
    }
    
}
