/*
 * Realm record for a landing entry and its coupon offer: text, image and link values for display,
 * plus coupon settings covering a start and end date, a latitude and longitude with a check-in
 * distance, a countdown length, a remaining count and three boolean switches. Every method is a
 * plain getter or setter, so the class does no validation: a setter accepts any value, and nothing
 * here compares the dates, the location or the count. The string and date fields are @Required, so
 * each must hold a non-null value; the numeric and boolean fields are primitives that take their
 * zero or false defaults on a new record.
 */
package com.quarotor.branded.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

import java.util.Date;

@RealmClass
public class Landing extends RealmObject {
    
    /**
     * Kept as an ordinary required string; it carries no primary-key annotation, so Realm does not
     * stop two records from sharing a value.
     */
    @Required
    private String objectId;
    @Required
    private String landingTitle;
    @Required
    private String landingDescription;
    @Required
    private String landingImage;
    @Required
    private String landingURL;
    @Required
    private String landingButtonText;
    @Required
    private String couponInstructions;
    @Required
    private String couponButtonText;
    /**
     * Required Date; both coupon dates must be non-null, but nothing here checks that the start
     * comes before the end.
     */
    @Required
    private Date couponStartDate;
    @Required
    private Date couponEndDate;
    /**
     * Primitive double with no range check; a record whose coordinates are never set holds 0.0 for
     * both.
     */
    private double couponLocationLat;
    private double couponLocationLon;
    /**
     * Plain int count of seconds, per its name; 0 on a new record and accepted unchecked if
     * negative.
     */
    private int couponCountDownTimeInSeconds;
    /**
     * A new record starts at 0; the setter takes any int and nothing here decrements it.
     */
    private int couponsRemaining;
    /**
     * Stored independently of couponsRemaining; this class does not combine the two.
     */
    private boolean couponsUnlimited;
    private boolean couponBypassLocationVerification;
    private boolean couponBypassCountDown;
    /**
     * Integer distance, so any fractional value must be rounded by the caller before setting.
     */
    private int couponCheckInDistanceInFeet;
    
    /**
     * Public no-argument constructor, which Realm needs in order to create instances.
     */
    public Landing() {
    
    }
    
    public String getObjectId() {
        return objectId;
    }
    
    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
    
    public String getLandingTitle() {
        return landingTitle;
    }
    
    public void setLandingTitle(String landingTitle) {
        this.landingTitle = landingTitle;
    }
    
    public String getLandingDescription() {
        return landingDescription;
    }
    
    public void setLandingDescription(String landingDescription) {
        this.landingDescription = landingDescription;
    }
    
    public String getLandingImage() {
        return landingImage;
    }
    
    public void setLandingImage(String landingImage) {
        this.landingImage = landingImage;
    }
    
    public String getLandingURL() {
        return landingURL;
    }
    
    public void setLandingURL(String landingURL) {
        this.landingURL = landingURL;
    }
    
    public String getLandingButtonText() {
        return landingButtonText;
    }
    
    public void setLandingButtonText(String landingButtonText) {
        this.landingButtonText = landingButtonText;
    }
    
    public String getCouponInstructions() {
        return couponInstructions;
    }
    
    public void setCouponInstructions(String couponInstructions) {
        this.couponInstructions = couponInstructions;
    }
    
    public String getCouponButtonText() {
        return couponButtonText;
    }
    
    public void setCouponButtonText(String couponButtonText) {
        this.couponButtonText = couponButtonText;
    }
    
    public Date getCouponStartDate() {
        return couponStartDate;
    }
    
    public void setCouponStartDate(Date couponStartDate) {
        this.couponStartDate = couponStartDate;
    }
    
    public Date getCouponEndDate() {
        return couponEndDate;
    }
    
    public void setCouponEndDate(Date couponEndDate) {
        this.couponEndDate = couponEndDate;
    }
    
    public double getCouponLocationLat() {
        return couponLocationLat;
    }
    
    public void setCouponLocationLat(double couponLocationLat) {
        this.couponLocationLat = couponLocationLat;
    }
    
    public double getCouponLocationLon() {
        return couponLocationLon;
    }
    
    public void setCouponLocationLon(double couponLocationLon) {
        this.couponLocationLon = couponLocationLon;
    }
    
    public int getCouponCountDownTimeInSeconds() {
        return couponCountDownTimeInSeconds;
    }
    
    public void setCouponCountDownTimeInSeconds(int couponCountDownTimeInSeconds) {
        this.couponCountDownTimeInSeconds = couponCountDownTimeInSeconds;
    }
    
    public boolean isCouponBypassLocationVerification() {
        return couponBypassLocationVerification;
    }
    
    public void setCouponBypassLocationVerification(boolean couponBypassLocationVerification) {
        this.couponBypassLocationVerification = couponBypassLocationVerification;
    }
    
    public boolean isCouponBypassCountDown() {
        return couponBypassCountDown;
    }
    
    public void setCouponBypassCountDown(boolean couponBypassCountDown) {
        this.couponBypassCountDown = couponBypassCountDown;
    }
    
    public int getCouponsRemaining() {
        return couponsRemaining;
    }
    
    public void setCouponsRemaining(int couponsRemaining) {
        this.couponsRemaining = couponsRemaining;
    }
    
    public int getCouponCheckInDistanceInFeet() {
        return couponCheckInDistanceInFeet;
    }
    
    public void setCouponCheckInDistanceInFeet(int couponCheckInDistanceInFeet) {
        this.couponCheckInDistanceInFeet = couponCheckInDistanceInFeet;
    }
    
    public boolean isCouponsUnlimited() {
        return couponsUnlimited;
    }
    
    public void setCouponsUnlimited(boolean couponsUnlimited) {
        this.couponsUnlimited = couponsUnlimited;
    }
    
}
