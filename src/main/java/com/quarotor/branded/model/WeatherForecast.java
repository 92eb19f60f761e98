/*
 * Holds one weather snapshot as a single flat Realm row of sixty-six text fields: current
 * temperature, conditions and icon code; today's high, low and conditions; five forecast days of
 * label, icon code, high and low; and ten hourly slots of time, icon code, temperature and
 * precipitation. Each field has its own getter and setter, and nothing links, checks or computes
 * across fields, so the row holds exactly what callers last wrote.
 */
package com.quarotor.branded.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

@RealmClass
public class WeatherForecast extends RealmObject {

    /**
     * No field carries a required mark, so each String reads back null until a setter fills it;
     * temperatures stay text, so a caller comparing or converting them must parse them first.
     */
    private String currentTemp;
    /**
     * Conditions are free text stored unchanged; no length or content check happens here.
     */
    private String currentConditions;
    /**
     * Icon codes are opaque strings; nothing in this class maps a code to an image.
     */
    private String currentIconCode;
    /**
     * High and low are separate fields, so nothing checks that the high is not below the low.
     */
    private String todayHighTemp;
    private String todayLowTemp;
    /**
     * Today's conditions sit apart from currentConditions, and the two can hold different values
     * independently.
     */
    private String todayConditions;
    /**
     * Each forecast day takes four fields in a fixed order, label, icon code, high and low, and
     * dayOne to dayFive repeat it; the label is text, not a Date.
     */
    private String dayOne;
    private String dayOneIconCode;
    private String dayOneHighTemp;
    private String dayOneLowTemp;
    /**
     * Day two is laid out like day one; no field ties a label to a calendar date, so which date
     * each slot means is up to the writer.
     */
    private String dayTwo;
    private String dayTwoIconCode;
    private String dayTwoHighTemp;
    private String dayTwoLowTemp;
    private String dayThree;
    private String dayThreeIconCode;
    private String dayThreeHighTemp;
    private String dayThreeLowTemp;
    private String dayFour;
    private String dayFourIconCode;
    private String dayFourHighTemp;
    private String dayFourLowTemp;
    /**
     * Day five is the last daily slot; a sixth day would need four new fields and their accessors,
     * plus a Realm schema change that needs a migration or a reset of the stored data.
     */
    private String dayFive;
    private String dayFiveIconCode;
    private String dayFiveHighTemp;
    private String dayFiveLowTemp;
    /**
     * Ten hourly slots follow, each with time, icon code, temperature and precipitation; the time
     * is a string, so nothing orders the slots or checks that hour two follows hour one.
     */
    private String hourOneTime;
    private String hourOneIconCode;
    private String hourOneTemp;
    /**
     * Precipitation is text as well, with no unit or format fixed by this class.
     */
    private String hourOnePrecip;
    private String hourTwoTime;
    private String hourTwoIconCode;
    private String hourTwoTemp;
    private String hourTwoPrecip;
    private String hourThreeTime;
    private String hourThreeIconCode;
    private String hourThreeTemp;
    private String hourThreePrecip;
    private String hourFourTime;
    private String hourFourIconCode;
    private String hourFourTemp;
    private String hourFourPrecip;
    private String hourFiveTime;
    private String hourFiveIconCode;
    private String hourFiveTemp;
    private String hourFivePrecip;
    private String hourSixTime;
    private String hourSixIconCode;
    private String hourSixTemp;
    private String hourSixPrecip;
    private String hourSevenTime;
    private String hourSevenIconCode;
    private String hourSevenTemp;
    private String hourSevenPrecip;
    private String hourEightTime;
    private String hourEightIconCode;
    private String hourEightTemp;
    private String hourEightPrecip;
    private String hourNineTime;
    private String hourNineIconCode;
    private String hourNineTemp;
    private String hourNinePrecip;
    private String hourTenTime;
    private String hourTenIconCode;
    private String hourTenTemp;
    /**
     * Last of the hourly fields; slots are named, not indexed, so code looping over hours has to
     * call each named accessor in turn.
     */
    private String hourTenPrecip;

    /**
     * Realm needs a public no-argument constructor to create objects when it reads rows back.
     */
    public WeatherForecast() {

    }

    /**
     * On a managed object, Realm's generated subclass answers these getters from the database, so
     * they must run on the thread that owns the Realm and while it is still open.
     */
    public String getCurrentTemp() {
        return currentTemp;
    }

    /**
     * Setters on a managed object need an open write transaction or Realm throws; on an unmanaged
     * object they only set the field.
     */
    public void setCurrentTemp(String currentTemp) {
        this.currentTemp = currentTemp;
    }

    public String getCurrentConditions() {
        return currentConditions;
    }

    /**
     * Null is accepted, since the field is not required, and it replaces any earlier value.
     */
    public void setCurrentConditions(String currentConditions) {
        this.currentConditions = currentConditions;
    }

    public String getCurrentIconCode() {
        return currentIconCode;
    }

    public void setCurrentIconCode(String currentIconCode) {
        this.currentIconCode = currentIconCode;
    }

    /**
     * Returned exactly as written; no trimming or number check happens on the way in or out.
     */
    public String getTodayHighTemp() {
        return todayHighTemp;
    }

    public void setTodayHighTemp(String todayHighTemp) {
        this.todayHighTemp = todayHighTemp;
    }

    public String getTodayLowTemp() {
        return todayLowTemp;
    }

    /**
     * Each setter writes one field only, so updating a forecast piece by piece can leave old and
     * new values side by side in one row until every setter has run.
     */
    public void setTodayLowTemp(String todayLowTemp) {
        this.todayLowTemp = todayLowTemp;
    }

    public String getTodayConditions() {
        return todayConditions;
    }

    public void setTodayConditions(String todayConditions) {
        this.todayConditions = todayConditions;
    }

    /**
     * Returns the first forecast day's label text unparsed, in whatever wording the writer stored.
     */
    public String getDayOne() {
        return dayOne;
    }

    public void setDayOne(String dayOne) {
        this.dayOne = dayOne;
    }

    /**
     * Null until setDayOneIconCode runs on this row.
     */
    public String getDayOneIconCode() {
        return dayOneIconCode;
    }

    public void setDayOneIconCode(String dayOneIconCode) {
        this.dayOneIconCode = dayOneIconCode;
    }

    public String getDayOneHighTemp() {
        return dayOneHighTemp;
    }

    public void setDayOneHighTemp(String dayOneHighTemp) {
        this.dayOneHighTemp = dayOneHighTemp;
    }

    public String getDayOneLowTemp() {
        return dayOneLowTemp;
    }

    public void setDayOneLowTemp(String dayOneLowTemp) {
        this.dayOneLowTemp = dayOneLowTemp;
    }

    /**
     * Day-two accessors mirror day one field for field; since all share the String type, the
     * compiler cannot tell when a day-one value is passed to a day-two setter.
     */
    public String getDayTwo() {
        return dayTwo;
    }

    public void setDayTwo(String dayTwo) {
        this.dayTwo = dayTwo;
    }

    public String getDayTwoIconCode() {
        return dayTwoIconCode;
    }

    public void setDayTwoIconCode(String dayTwoIconCode) {
        this.dayTwoIconCode = dayTwoIconCode;
    }

    public String getDayTwoHighTemp() {
        return dayTwoHighTemp;
    }

    public void setDayTwoHighTemp(String dayTwoHighTemp) {
        this.dayTwoHighTemp = dayTwoHighTemp;
    }

    public String getDayTwoLowTemp() {
        return dayTwoLowTemp;
    }

    public void setDayTwoLowTemp(String dayTwoLowTemp) {
        this.dayTwoLowTemp = dayTwoLowTemp;
    }

    /**
     * Day three keeps the same label, icon, high, low layout.
     */
    public String getDayThree() {
        return dayThree;
    }

    public void setDayThree(String dayThree) {
        this.dayThree = dayThree;
    }

    public String getDayThreeIconCode() {
        return dayThreeIconCode;
    }

    public void setDayThreeIconCode(String dayThreeIconCode) {
        this.dayThreeIconCode = dayThreeIconCode;
    }

    public String getDayThreeHighTemp() {
        return dayThreeHighTemp;
    }

    public void setDayThreeHighTemp(String dayThreeHighTemp) {
        this.dayThreeHighTemp = dayThreeHighTemp;
    }

    public String getDayThreeLowTemp() {
        return dayThreeLowTemp;
    }

    public void setDayThreeLowTemp(String dayThreeLowTemp) {
        this.dayThreeLowTemp = dayThreeLowTemp;
    }

    /**
     * Day four's values can be set without day three's; no field records how many days hold data.
     */
    public String getDayFour() {
        return dayFour;
    }

    public void setDayFour(String dayFour) {
        this.dayFour = dayFour;
    }

    public String getDayFourIconCode() {
        return dayFourIconCode;
    }

    public void setDayFourIconCode(String dayFourIconCode) {
        this.dayFourIconCode = dayFourIconCode;
    }

    public String getDayFourHighTemp() {
        return dayFourHighTemp;
    }

    public void setDayFourHighTemp(String dayFourHighTemp) {
        this.dayFourHighTemp = dayFourHighTemp;
    }

    public String getDayFourLowTemp() {
        return dayFourLowTemp;
    }

    public void setDayFourLowTemp(String dayFourLowTemp) {
        this.dayFourLowTemp = dayFourLowTemp;
    }

    public String getDayFive() {
        return dayFive;
    }

    public void setDayFive(String dayFive) {
        this.dayFive = dayFive;
    }

    public String getDayFiveIconCode() {
        return dayFiveIconCode;
    }

    public void setDayFiveIconCode(String dayFiveIconCode) {
        this.dayFiveIconCode = dayFiveIconCode;
    }

    public String getDayFiveHighTemp() {
        return dayFiveHighTemp;
    }

    public void setDayFiveHighTemp(String dayFiveHighTemp) {
        this.dayFiveHighTemp = dayFiveHighTemp;
    }

    public String getDayFiveLowTemp() {
        return dayFiveLowTemp;
    }

    public void setDayFiveLowTemp(String dayFiveLowTemp) {
        this.dayFiveLowTemp = dayFiveLowTemp;
    }

    /**
     * Hourly accessors start here, four per slot in the order time, icon code, temperature,
     * precipitation, matching the order of the fields.
     */
    public String getHourOneTime() {
        return hourOneTime;
    }

    public void setHourOneTime(String hourOneTime) {
        this.hourOneTime = hourOneTime;
    }

    public String getHourOneIconCode() {
        return hourOneIconCode;
    }

    public void setHourOneIconCode(String hourOneIconCode) {
        this.hourOneIconCode = hourOneIconCode;
    }

    public String getHourOneTemp() {
        return hourOneTemp;
    }

    public void setHourOneTemp(String hourOneTemp) {
        this.hourOneTemp = hourOneTemp;
    }

    /**
     * Precipitation text is handed back as stored; turning it into a number or percentage is left
     * to the caller.
     */
    public String getHourOnePrecip() {
        return hourOnePrecip;
    }

    public void setHourOnePrecip(String hourOnePrecip) {
        this.hourOnePrecip = hourOnePrecip;
    }

    /**
     * Hour two onward repeat hour one's four accessors with only the slot name changed.
     */
    public String getHourTwoTime() {
        return hourTwoTime;
    }

    public void setHourTwoTime(String hourTwoTime) {
        this.hourTwoTime = hourTwoTime;
    }

    public String getHourTwoIconCode() {
        return hourTwoIconCode;
    }

    public void setHourTwoIconCode(String hourTwoIconCode) {
        this.hourTwoIconCode = hourTwoIconCode;
    }

    public String getHourTwoTemp() {
        return hourTwoTemp;
    }

    public void setHourTwoTemp(String hourTwoTemp) {
        this.hourTwoTemp = hourTwoTemp;
    }

    public String getHourTwoPrecip() {
        return hourTwoPrecip;
    }

    public void setHourTwoPrecip(String hourTwoPrecip) {
        this.hourTwoPrecip = hourTwoPrecip;
    }

    public String getHourThreeTime() {
        return hourThreeTime;
    }

    public void setHourThreeTime(String hourThreeTime) {
        this.hourThreeTime = hourThreeTime;
    }

    public String getHourThreeIconCode() {
        return hourThreeIconCode;
    }

    public void setHourThreeIconCode(String hourThreeIconCode) {
        this.hourThreeIconCode = hourThreeIconCode;
    }

    public String getHourThreeTemp() {
        return hourThreeTemp;
    }

    public void setHourThreeTemp(String hourThreeTemp) {
        this.hourThreeTemp = hourThreeTemp;
    }

    public String getHourThreePrecip() {
        return hourThreePrecip;
    }

    public void setHourThreePrecip(String hourThreePrecip) {
        this.hourThreePrecip = hourThreePrecip;
    }

    public String getHourFourTime() {
        return hourFourTime;
    }

    public void setHourFourTime(String hourFourTime) {
        this.hourFourTime = hourFourTime;
    }

    public String getHourFourIconCode() {
        return hourFourIconCode;
    }

    public void setHourFourIconCode(String hourFourIconCode) {
        this.hourFourIconCode = hourFourIconCode;
    }

    public String getHourFourTemp() {
        return hourFourTemp;
    }

    public void setHourFourTemp(String hourFourTemp) {
        this.hourFourTemp = hourFourTemp;
    }

    public String getHourFourPrecip() {
        return hourFourPrecip;
    }

    public void setHourFourPrecip(String hourFourPrecip) {
        this.hourFourPrecip = hourFourPrecip;
    }

    public String getHourFiveTime() {
        return hourFiveTime;
    }

    public void setHourFiveTime(String hourFiveTime) {
        this.hourFiveTime = hourFiveTime;
    }

    public String getHourFiveIconCode() {
        return hourFiveIconCode;
    }

    public void setHourFiveIconCode(String hourFiveIconCode) {
        this.hourFiveIconCode = hourFiveIconCode;
    }

    public String getHourFiveTemp() {
        return hourFiveTemp;
    }

    public void setHourFiveTemp(String hourFiveTemp) {
        this.hourFiveTemp = hourFiveTemp;
    }

    public String getHourFivePrecip() {
        return hourFivePrecip;
    }

    public void setHourFivePrecip(String hourFivePrecip) {
        this.hourFivePrecip = hourFivePrecip;
    }

    public String getHourSixTime() {
        return hourSixTime;
    }

    public void setHourSixTime(String hourSixTime) {
        this.hourSixTime = hourSixTime;
    }

    public String getHourSixIconCode() {
        return hourSixIconCode;
    }

    public void setHourSixIconCode(String hourSixIconCode) {
        this.hourSixIconCode = hourSixIconCode;
    }

    public String getHourSixTemp() {
        return hourSixTemp;
    }

    public void setHourSixTemp(String hourSixTemp) {
        this.hourSixTemp = hourSixTemp;
    }

    public String getHourSixPrecip() {
        return hourSixPrecip;
    }

    public void setHourSixPrecip(String hourSixPrecip) {
        this.hourSixPrecip = hourSixPrecip;
    }

    /**
     * A row written with fewer than ten hours keeps null, or an older value, in the later slots,
     * so readers must handle that in each slot.
     */
    public String getHourSevenTime() {
        return hourSevenTime;
    }

    public void setHourSevenTime(String hourSevenTime) {
        this.hourSevenTime = hourSevenTime;
    }

    public String getHourSevenIconCode() {
        return hourSevenIconCode;
    }

    public void setHourSevenIconCode(String hourSevenIconCode) {
        this.hourSevenIconCode = hourSevenIconCode;
    }

    public String getHourSevenTemp() {
        return hourSevenTemp;
    }

    public void setHourSevenTemp(String hourSevenTemp) {
        this.hourSevenTemp = hourSevenTemp;
    }

    public String getHourSevenPrecip() {
        return hourSevenPrecip;
    }

    public void setHourSevenPrecip(String hourSevenPrecip) {
        this.hourSevenPrecip = hourSevenPrecip;
    }

    public String getHourEightTime() {
        return hourEightTime;
    }

    public void setHourEightTime(String hourEightTime) {
        this.hourEightTime = hourEightTime;
    }

    public String getHourEightIconCode() {
        return hourEightIconCode;
    }

    public void setHourEightIconCode(String hourEightIconCode) {
        this.hourEightIconCode = hourEightIconCode;
    }

    public String getHourEightTemp() {
        return hourEightTemp;
    }

    public void setHourEightTemp(String hourEightTemp) {
        this.hourEightTemp = hourEightTemp;
    }

    public String getHourEightPrecip() {
        return hourEightPrecip;
    }

    public void setHourEightPrecip(String hourEightPrecip) {
        this.hourEightPrecip = hourEightPrecip;
    }

    public String getHourNineTime() {
        return hourNineTime;
    }

    public void setHourNineTime(String hourNineTime) {
        this.hourNineTime = hourNineTime;
    }

    public String getHourNineIconCode() {
        return hourNineIconCode;
    }

    public void setHourNineIconCode(String hourNineIconCode) {
        this.hourNineIconCode = hourNineIconCode;
    }

    public String getHourNineTemp() {
        return hourNineTemp;
    }

    public void setHourNineTemp(String hourNineTemp) {
        this.hourNineTemp = hourNineTemp;
    }

    public String getHourNinePrecip() {
        return hourNinePrecip;
    }

    public void setHourNinePrecip(String hourNinePrecip) {
        this.hourNinePrecip = hourNinePrecip;
    }

    /**
     * Hour ten is the final hourly slot; nothing here wraps past it or moves slots forward as time
     * passes.
     */
    public String getHourTenTime() {
        return hourTenTime;
    }

    public void setHourTenTime(String hourTenTime) {
        this.hourTenTime = hourTenTime;
    }

    public String getHourTenIconCode() {
        return hourTenIconCode;
    }

    public void setHourTenIconCode(String hourTenIconCode) {
        this.hourTenIconCode = hourTenIconCode;
    }

    public String getHourTenTemp() {
        return hourTenTemp;
    }

    public void setHourTenTemp(String hourTenTemp) {
        this.hourTenTemp = hourTenTemp;
    }

    /**
     * Like the other getters, this one reads the live row on a managed object, so its value can
     * change after another write commits.
     */
    public String getHourTenPrecip() {
        return hourTenPrecip;
    }

    /**
     * Writing the last field does not mark the forecast complete or stamp a time; the row has no
     * updated field of its own.
     */
    public void setHourTenPrecip(String hourTenPrecip) {
        this.hourTenPrecip = hourTenPrecip;
    }

}
