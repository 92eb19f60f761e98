/*
 * Holds the descriptive and playback data for one podcast episode as a plain mutable bean: each
 * field has a getter and setter that read or replace it directly, with no validation, conversion
 * or shared state between fields.
 */
package com.quarotor.branded.model;

import java.util.Date;

public class GenericPodcast {

    private String podcastId;
    private String playlistId;
    private String podcastURL;
    /**
     * Null until setDownloadPath is called; nothing here checks that the path exists.
     */
    private String downloadPath;
    /**
     * Stored exactly as given; no range check ties it to duration, and it starts at 0.0 until set.
     */
    private double progressTime;
    private String title;
    private String summary;
    private String segment;
    private String show;
    private String imageURL;
    /**
     * The Date is kept by reference, so changing the object passed to setDate or returned by
     * getDate also changes this podcast's date.
     */
    private Date date;
    /**
     * Starts at 0 when never set; all String fields start as null.
     */
    private int duration;

    public String getPodcastId() {
        return podcastId;
    }

    public void setPodcastId(String podcastId) {
        this.podcastId = podcastId;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public String getPodcastURL() {
        return podcastURL;
    }

    public void setPodcastURL(String podcastURL) {
        this.podcastURL = podcastURL;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public double getProgressTime() {
        return progressTime;
    }

    public void setProgressTime(double progressTime) {
        this.progressTime = progressTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getSegment() {
        return segment;
    }

    public void setSegment(String segment) {
        this.segment = segment;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

}
