/*
 * Realm-stored record of one podcast episode: its stream URL, a download path, a playback progress
 * time and the episode's listing text, date, duration and image URL. It holds only fields with
 * getters and setters, so any rule about what the values mean belongs to the code that fills them.
 */
package com.quarotor.branded.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

import java.util.Date;

@RealmClass
public class UserPodcast extends RealmObject {

    @Required
    private String podcastURL;
    @Required
    private String downloadPath;
    /**
     * Primitive, so a new object starts at 0.0 rather than null, and nothing can mark it as unset.
     */
    private double progressTime;
    @Required
    private String podcastId;
    @Required
    private String title;
    @Required
    private String summary;
    @Required
    private Date date;
    /**
     * Primitive as well: a new object starts at 0 until it is set.
     */
    private int duration;
    @Required
    private String segment;
    @Required
    private String show;
    @Required
    private String imageURL;

    /**
     * Realm needs a public no-argument constructor to make instances when it reads rows back.
     */
    public UserPodcast() {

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

    public String getPodcastId() {
        return podcastId;
    }

    public void setPodcastId(String podcastId) {
        this.podcastId = podcastId;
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
