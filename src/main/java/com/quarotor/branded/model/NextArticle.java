/*
 * Read-only holder of a follow-up article's link, title and thumbnail, set once in the constructor
 * with no checks, so any of them may be null.
 */
package com.quarotor.branded.model;

public class NextArticle {

    private String url;
    private String title;
    private String thumbnail;

    public NextArticle(String url, String title, String thumbnail) {
        this.url = url;
        this.title = title;
        this.thumbnail = thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

}
