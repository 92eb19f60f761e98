/*
 * Plain, non-persisted search result holding title, snippet, thumbnail and URL strings, each set
 * and read through its own accessor without checks.
 */
package com.quarotor.branded.model;

public class SearchResult {

    /**
     * All four fields start as null until their setters are called.
     */
    private String title;
    private String snippet;
    private String thumbnail;
    private String url;

    public SearchResult() {

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
