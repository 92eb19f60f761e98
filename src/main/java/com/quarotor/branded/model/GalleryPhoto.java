/*
 * Carries one gallery photo's image link, texts, position and orientation flag in a read-only
 * object, since no setters exist; being Serializable, it can be put in an Intent or Bundle extra.
 */
package com.quarotor.branded.model;

import java.io.Serializable;

public class GalleryPhoto implements Serializable {

    private String imageURL;
    private String caption;
    private String title;
    private String description;
    /**
     * Stored exactly as given; nothing here checks it against a range.
     */
    private int index;
    /**
     * Flag kept as passed in; nothing here works it out from the image.
     */
    private boolean landscape;

    public GalleryPhoto(String imageURL, String caption, String title, String description, int index, boolean landscape) {
        this.imageURL = imageURL;
        this.caption = caption;
        this.title = title;
        this.description = description;
        this.index = index;
        this.landscape = landscape;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getCaption() {
        return caption;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getIndex() {
        return index;
    }

    public boolean isLandscape() {
        return landscape;
    }

}
