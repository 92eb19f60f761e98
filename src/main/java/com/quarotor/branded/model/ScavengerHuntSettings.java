/*
 * Holds one scavenger-hunt configuration as a Realm record: intro, teaser, completion and closed
 * texts, terms, a start and end date, point thresholds for three winner brackets, distances in
 * feet, map framing and a few int or boolean flags. Each public getter and setter forwards to a
 * matching realmGet$ or realmSet$ accessor from the Realm proxy interface. On a plain instance
 * made with new, those accessors just read or write the Java field. On an instance managed by
 * Realm, the proxy subclass overrides them so reads and writes reach the database. Code should
 * therefore use the accessors and not read the fields directly.
 */
package com.quarotor.branded.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;
import io.realm.com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

/**
 * Realm builds the table from the non-static fields below and uses each field name as the column
 * name, so renaming or retyping a field changes the stored schema and needs a Realm migration.
 */
@RealmClass
public class ScavengerHuntSettings extends RealmObject
        implements com_quarotor_branded_model_ScavengerHuntSettingsRealmProxyInterface
{
    @Required
    private String version;

    @Required
    private String introTitle;

    @Required
    private String introImage;

    @Required
    private String introText;

    @Required
    private String completedText;

    @Required
    private String teaserText;

    /**
     * Int fields like this one are 0 on a fresh unmanaged instance until a setter runs, and
     * nothing here checks ranges, so any int is accepted.
     */
    private int ageGate;

    private int ageRestriction;

    /**
     * The three bracket thresholds are separate columns, and nothing here enforces that level one,
     * two and three are in any order.
     */
    private int winnersBracketPointsLevelOne;
    private int winnersBracketPointsLevelTwo;
    private int winnersBracketPointsLevelThree;

    @Required
    private String terms;

    /**
     * This flag is stored as an int rather than a boolean, so callers decide which values count as
     * set, and nothing here maps it to true or false.
     */
    private int hideImHereButton;

    /**
     * The distance is a whole number of feet held in an int, and it defaults to 0 on a fresh
     * unmanaged object.
     */
    private int checkInDistanceInFeet;

    /**
     * Both dates are required, but the class does not check that startDate comes before endDate.
     */
    @Required
    private Date startDate;

    @Required
    private Date endDate;

    @Required
    private String closedText;

    /**
     * The map is framed by a zoom level held as an int and a centre held as latitude and longitude
     * doubles, all zero until set.
     */
    private int mapZoomLevel;

    private double mapCenterLat;
    private double mapCenterLon;

    /**
     * These are two separate distances in feet for AR tokens, and no relation between them is
     * enforced here.
     */
    private int arTokenDistanceInFeet;
    private int arTokenCapturableDistanceInFeet;

    @Required
    private String navbarTitle;

    /**
     * This is the only boolean column, so it defaults to false, and its getter uses the is prefix
     * that JavaBeans uses for booleans.
     */
    private boolean bypassSecondAuth;

    /**
     * Realm needs a public no-argument constructor. When Realm builds its managed proxy subclass,
     * the instanceof check is true and the proxy gets its Realm context before any accessor runs.
     * For a plain new the check is false and the object stays unmanaged.
     */
    public ScavengerHuntSettings()
    {
        if (this instanceof RealmObjectProxy)
        {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * From here on, each public getter and setter calls the realmGet$ or realmSet$ accessor
     * instead of touching the field, so the same call works whether or not the instance is
     * managed.
     */
    public String getIntroTitle() {
        return realmGet$introTitle();
    }

    public void setIntroTitle(String introTitle) {
        realmSet$introTitle(introTitle);
    }

    public String getIntroText() {
        return realmGet$introText();
    }

    public void setIntroText(String introText) {
        realmSet$introText(introText);
    }

    public String getIntroImage() {
        return realmGet$introImage();
    }

    public void setIntroImage(String introImage) {
        realmSet$introImage(introImage);
    }

    public String getVersion() {
        return realmGet$version();
    }

    public void setVersion(String version) {
        realmSet$version(version);
    }

    public int getWinnersBracketPointsLevelOne() {
        return realmGet$winnersBracketPointsLevelOne();
    }

    public void setWinnersBracketPointsLevelOne(int winnersBracketPointsLevelOne) {
        realmSet$winnersBracketPointsLevelOne(winnersBracketPointsLevelOne);
    }

    public int getWinnersBracketPointsLevelTwo() {
        return realmGet$winnersBracketPointsLevelTwo();
    }

    public void setWinnersBracketPointsLevelTwo(int winnersBracketPointsLevelTwo) {
        realmSet$winnersBracketPointsLevelTwo(winnersBracketPointsLevelTwo);
    }

    public int getWinnersBracketPointsLevelThree() {
        return realmGet$winnersBracketPointsLevelThree();
    }

    public void setWinnersBracketPointsLevelThree(int winnersBracketPointsLevelThree) {
        realmSet$winnersBracketPointsLevelThree(winnersBracketPointsLevelThree);
    }

    public String getTerms() {
        return realmGet$terms();
    }

    public void setTerms(String terms) {
        realmSet$terms(terms);
    }

    public int getHideImHereButton() {
        return realmGet$hideImHereButton();
    }

    public void setHideImHereButton(int hideImHereButton) {
        realmSet$hideImHereButton(hideImHereButton);
    }

    public String getCompletedText() {
        return realmGet$completedText();
    }

    public void setCompletedText(String completedText) {
        realmSet$completedText(completedText);
    }

    public int getCheckInDistanceInFeet() {
        return realmGet$checkInDistanceInFeet();
    }

    public void setCheckInDistanceInFeet(int checkInDistanceInFeet) {
        realmSet$checkInDistanceInFeet(checkInDistanceInFeet);
    }

    public int getAgeGate() {
        return realmGet$ageGate();
    }

    public void setAgeGate(int ageGate) {
        realmSet$ageGate(ageGate);
    }

    public int getAgeRestriction() {
        return realmGet$ageRestriction();
    }

    public void setAgeRestriction(int ageRestriction) {
        realmSet$ageRestriction(ageRestriction);
    }

    public int getArTokenDistanceInFeet() {
        return realmGet$arTokenDistanceInFeet();
    }

    public void setArTokenDistanceInFeet(int arTokenDistanceInFeet) {
        realmSet$arTokenDistanceInFeet(arTokenDistanceInFeet);
    }

    public int getArTokenCapturableDistanceInFeet() {
        return realmGet$arTokenCapturableDistanceInFeet();
    }

    public void setArTokenCapturableDistanceInFeet(int arTokenCapturableDistanceInFeet) {
        realmSet$arTokenCapturableDistanceInFeet(arTokenCapturableDistanceInFeet);
    }

    /**
     * On an unmanaged instance this returns the stored Date object itself, so changing it in place
     * changes this record's startDate field.
     */
    public Date getStartDate() {
        return realmGet$startDate();
    }

    public void setStartDate(Date startDate) {
        realmSet$startDate(startDate);
    }

    public Date getEndDate() {
        return realmGet$endDate();
    }

    public void setEndDate(Date endDate) {
        realmSet$endDate(endDate);
    }

    public String getTeaserText() {
        return realmGet$teaserText();
    }

    public void setTeaserText(String teaserText) {
        realmSet$teaserText(teaserText);
    }

    public String getClosedText() {
        return realmGet$closedText();
    }

    public void setClosedText(String closedText) {
        realmSet$closedText(closedText);
    }

    public int getMapZoomLevel() {
        return realmGet$mapZoomLevel();
    }

    public void setMapZoomLevel(int mapZoomLevel) {
        realmSet$mapZoomLevel(mapZoomLevel);
    }

    /**
     * Despite the is prefix, this getter still forwards to realmGet$bypassSecondAuth like the
     * others.
     */
    public boolean isBypassSecondAuth() {
        return realmGet$bypassSecondAuth();
    }

    public void setBypassSecondAuth(boolean bypassSecondAuth) {
        realmSet$bypassSecondAuth(bypassSecondAuth);
    }

    public double getMapCenterLat() {
        return realmGet$mapCenterLat();
    }

    public void setMapCenterLat(double mapCenterLat) {
        realmSet$mapCenterLat(mapCenterLat);
    }

    public double getMapCenterLon() {
        return realmGet$mapCenterLon();
    }

    public void setMapCenterLon(double mapCenterLon) {
        realmSet$mapCenterLon(mapCenterLon);
    }


    /**
     * In this class each proxy-interface accessor reads or writes its field directly, which is the
     * unmanaged behaviour, and a managed proxy subclass overrides them.
     */
    @Override
    public String realmGet$version()
    {
        return version;
    }

    @Override
    public void realmSet$version(String value)
    {
        this.version = value;
    }

    @Override
    public String realmGet$introTitle()
    {
        return introTitle;
    }

    @Override
    public void realmSet$introTitle(String value)
    {
        this.introTitle = value;
    }

    @Override
    public String realmGet$introImage()
    {
        return introImage;
    }

    @Override
    public void realmSet$introImage(String value)
    {
        this.introImage = value;
    }

    @Override
    public String realmGet$introText()
    {
        return introText;
    }

    @Override
    public void realmSet$introText(String value)
    {
        this.introText = value;
    }

    @Override
    public String realmGet$teaserText()
    {
        return teaserText;
    }

    @Override
    public void realmSet$teaserText(String value)
    {
        this.teaserText = value;
    }

    /**
     * The int accessors return and assign the raw value unchanged, with no clamping or checks on
     * this path.
     */
    @Override
    public int realmGet$winnersBracketPointsLevelOne()
    {
        return winnersBracketPointsLevelOne;
    }

    @Override
    public void realmSet$winnersBracketPointsLevelOne(int value)
    {
        this.winnersBracketPointsLevelOne = value;
    }

    @Override
    public int realmGet$winnersBracketPointsLevelTwo()
    {
        return winnersBracketPointsLevelTwo;
    }

    @Override
    public void realmSet$winnersBracketPointsLevelTwo(int value)
    {
        this.winnersBracketPointsLevelTwo = value;
    }

    @Override
    public int realmGet$winnersBracketPointsLevelThree()
    {
        return winnersBracketPointsLevelThree;
    }

    @Override
    public void realmSet$winnersBracketPointsLevelThree(int value)
    {
        this.winnersBracketPointsLevelThree = value;
    }

    @Override
    public String realmGet$terms()
    {
        return terms;
    }

    @Override
    public void realmSet$terms(String value)
    {
        this.terms = value;
    }

    @Override
    public int realmGet$hideImHereButton()
    {
        return hideImHereButton;
    }

    @Override
    public void realmSet$hideImHereButton(int value)
    {
        this.hideImHereButton = value;
    }

    @Override
    public String realmGet$completedText()
    {
        return completedText;
    }

    @Override
    public void realmSet$completedText(String value)
    {
        this.completedText = value;
    }

    @Override
    public int realmGet$checkInDistanceInFeet()
    {
        return checkInDistanceInFeet;
    }

    @Override
    public void realmSet$checkInDistanceInFeet(int value)
    {
        this.checkInDistanceInFeet = value;
    }

    @Override
    public int realmGet$ageGate()
    {
        return ageGate;
    }

    @Override
    public void realmSet$ageGate(int value)
    {
        this.ageGate = value;
    }

    @Override
    public int realmGet$ageRestriction()
    {
        return ageRestriction;
    }

    @Override
    public void realmSet$ageRestriction(int value)
    {
        this.ageRestriction = value;
    }

    @Override
    public int realmGet$arTokenDistanceInFeet()
    {
        return arTokenDistanceInFeet;
    }

    @Override
    public void realmSet$arTokenDistanceInFeet(int value)
    {
        this.arTokenDistanceInFeet = value;
    }

    @Override
    public int realmGet$arTokenCapturableDistanceInFeet()
    {
        return arTokenCapturableDistanceInFeet;
    }

    @Override
    public void realmSet$arTokenCapturableDistanceInFeet(int value)
    {
        this.arTokenCapturableDistanceInFeet = value;
    }

    /**
     * The Date accessors store and return the reference as given, with no copy made on this path.
     */
    @Override
    public Date realmGet$startDate()
    {
        return startDate;
    }

    @Override
    public void realmSet$startDate(Date value)
    {
        this.startDate = value;
    }

    @Override
    public Date realmGet$endDate()
    {
        return endDate;
    }

    @Override
    public void realmSet$endDate(Date value)
    {
        this.endDate = value;
    }

    @Override
    public String realmGet$closedText()
    {
        return closedText;
    }

    @Override
    public void realmSet$closedText(String value)
    {
        this.closedText = value;
    }

    @Override
    public int realmGet$mapZoomLevel()
    {
        return mapZoomLevel;
    }

    @Override
    public void realmSet$mapZoomLevel(int value)
    {
        this.mapZoomLevel = value;
    }

    /**
     * Coordinates are stored as plain doubles, and nothing checks that latitude stays within -90
     * to 90 or longitude within -180 to 180.
     */
    @Override
    public double realmGet$mapCenterLat()
    {
        return mapCenterLat;
    }

    @Override
    public void realmSet$mapCenterLat(double value)
    {
        this.mapCenterLat = value;
    }

    @Override
    public double realmGet$mapCenterLon()
    {
        return mapCenterLon;
    }

    @Override
    public void realmSet$mapCenterLon(double value)
    {
        this.mapCenterLon = value;
    }

    /**
     * The public navbarTitle accessors sit here after the proxy methods but follow the same
     * forwarding pattern as the others.
     */
    public String getNavbarTitle() {
        return realmGet$navbarTitle();
    }

    public void setNavbarTitle(String navbarTitle) {
        realmSet$navbarTitle(navbarTitle);
    }

    @Override
    public String realmGet$navbarTitle()
    {
        return navbarTitle;
    }

    @Override
    public void realmSet$navbarTitle(String value)
    {
        this.navbarTitle = value;
    }

    /**
     * This returns the raw flag, which is false unless it was set.
     */
    @Override
    public boolean realmGet$bypassSecondAuth()
    {
        return bypassSecondAuth;
    }

    @Override
    public void realmSet$bypassSecondAuth(boolean value)
    {
        this.bypassSecondAuth = value;
    }
}
