package com.quarotor.branded.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

import java.util.Date;

/**
 * The `ScavengerHuntChallenge` model class
 *
 * @property objectId Parse ID of the challenge
 * @property challengeTitle The title of the challenge
 * @property challengeDescription The description of the challenge
 * @property type The type of the challenge
 * @property photo The photo of the challenge
 * @property points The awarded points for the challenge
 * @property tweetMessage The tweet message of the challenge
 * @property locationLat The latitude coordinate for the challenge location
 * @property locationLon The longitude coordinate for the challenge location
 * @property beaconMajor The beacon major code for the challenge
 * @property tweetWithPhoto The Boolean value that indicates if the tweet has a photo
 * @property usesBeacons The Boolean value that indicates if the challenge uses beacons
 * @property active The Boolean value that indicates if the challenge is active
 * @property completed The Boolean value that indicates if the challenge is completed
 * @property visible The Boolean value that indicates if the challenge is visible
 * @property date The date of the challenge
 * @property facebookWithPhoto The Boolean value that indicates if the facebook post has a photo
 * @property tokenImageURL The URL for the token image of the challenge
 * @property code The code associated to the challenge
 * @property landingId The landing ID associated to the challenge
 * @property excludeFromMap The Boolean value that indicates if the challenge is excluded from map
 * @property saveLocation The Boolean value that indicates if the location is saved for the challenge
 */
@RealmClass
public class ScavengerHuntChallenge extends RealmObject {

    @Required
    private String objectId;

    @Required
    private String challengeTitle;

    @Required
    private String challengeDescription;

    @Required
    private String type;

    @Required
    private String photo;

    private int points;

    @Required
    private String tweetMessage;

    private double locationLat;
    private double locationLon;

    private int beaconMajor;

    private boolean tweetWithPhoto;
    private boolean usesBeacons;
    private boolean active;
    private boolean completed;
    private boolean visible;

    @Required
    private Date date;

    private boolean facebookWithPhoto;

    @Required
    private String tokenImageURL;

    @Required
    private String code;

    @Required
    private String landingId;

    private boolean excludeFromMap;

    private boolean saveLocation;

    @Required
    private String buttonText;
    
    @Required
    private String link;
    
    private int order;

    public ScavengerHuntChallenge() {}

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getChallengeTitle() {
        return challengeTitle;
    }

    public void setChallengeTitle(String challengeTitle) {
        this.challengeTitle = challengeTitle;
    }

    public String getChallengeDescription() {
        return challengeDescription;
    }

    public void setChallengeDescription(String challengeDescription) {
        this.challengeDescription = challengeDescription;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getTweetMessage() {
        return tweetMessage;
    }

    public void setTweetMessage(String tweetMessage) {
        this.tweetMessage = tweetMessage;
    }

    public double getLocationLat() {
        return locationLat;
    }

    public void setLocationLat(double locationLat) {
        this.locationLat = locationLat;
    }

    public double getLocationLon() {
        return locationLon;
    }

    public void setLocationLon(double locationLon) {
        this.locationLon = locationLon;
    }

    public int getBeaconMajor() {
        return beaconMajor;
    }

    public void setBeaconMajor(int beaconMajor) {
        this.beaconMajor = beaconMajor;
    }

    public boolean isTweetWithPhoto() {
        return tweetWithPhoto;
    }

    public void setTweetWithPhoto(boolean tweetWithPhoto) {
        this.tweetWithPhoto = tweetWithPhoto;
    }

    public boolean isUsesBeacons() {
        return usesBeacons;
    }

    public void setUsesBeacons(boolean usesBeacons) {
        this.usesBeacons = usesBeacons;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public boolean isFacebookWithPhoto() {
        return facebookWithPhoto;
    }

    public void setFacebookWithPhoto(boolean facebookWithPhoto) {
        this.facebookWithPhoto = facebookWithPhoto;
    }

    public String getTokenImageURL() {
        return tokenImageURL;
    }

    public void setTokenImageURL(String tokenImageURL) {
        this.tokenImageURL = tokenImageURL;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLandingId() {
        return landingId;
    }

    public void setLandingId(String landingId) {
        this.landingId = landingId;
    }

    public boolean isExcludeFromMap() {
        return excludeFromMap;
    }

    public void setExcludeFromMap(boolean excludeFromMap) {
        this.excludeFromMap = excludeFromMap;
    }

    public boolean isSaveLocation() {
        return saveLocation;
    }

    public void setSaveLocation(boolean saveLocation) {
        this.saveLocation = saveLocation;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

}
