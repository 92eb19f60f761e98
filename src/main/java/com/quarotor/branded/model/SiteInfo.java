/*
 * Holds one site's identity and tracking values as a Realm record of twelve required strings,
 * among them legal name, market, call letters and call sign, genre, zip, domain and several
 * identifiers. Public getters and setters forward to the realmGet$ and realmSet$ accessors of the
 * Realm proxy interface. On an unmanaged instance these accessors read and write the fields
 * directly, while on a managed instance the Realm proxy overrides them to reach the database. The
 * class has no logic beyond storage.
 */
package com.quarotor.branded.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;
import io.realm.com_quarotor_branded_model_SiteInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm uses each field name below as its column name, so mixed-case names such as
 * OracleCoreTag_state are part of the stored schema, and renaming one needs a Realm migration.
 */
@RealmClass
public class SiteInfo extends RealmObject implements com_quarotor_branded_model_SiteInfoRealmProxyInterface
{
    @Required
    private String legalName;

    @Required
    private String siteType;

    @Required
    private String market;

    @Required
    private String callLetters;

    @Required
    private String callSign;

    @Required
    private String genre;

    /**
     * Names with an underscore carry through to the accessors unchanged, as in
     * getOracleCoreTag_state and realmGet$OracleCoreTag_state.
     */
    @Required
    private String OracleCoreTag_state;

    @Required
    private String OracleCoreTag_sitetype;

    @Required
    private String zip;

    @Required
    private String gaId;

    @Required
    private String activeDomain;

    @Required
    private String childPublisherId;

    /**
     * The instanceof check is true only when Realm builds its managed proxy subclass, which then
     * gets its Realm context. A plain new skips the check's body and stays unmanaged.
     */
    public SiteInfo()
    {
        if (this instanceof RealmObjectProxy)
        {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The getters and setters are declared in a different order from the fields, but each pair
     * forwards only to the accessor for its own field.
     */
    public String getSiteType() {
        return realmGet$siteType();
    }

    public void setSiteType(String siteType) {
        realmSet$siteType(siteType);
    }

    public String getMarket() {
        return realmGet$market();
    }

    public void setMarket(String market) {
        realmSet$market(market);
    }

    public String getCallSign() {
        return realmGet$callSign();
    }

    public void setCallSign(String callSign) {
        realmSet$callSign(callSign);
    }

    public String getCallLetters() {
        return realmGet$callLetters();
    }

    public void setCallLetters(String callLetters) {
        realmSet$callLetters(callLetters);
    }

    public String getLegalName() {
        return realmGet$legalName();
    }

    public void setLegalName(String legalName) {
        realmSet$legalName(legalName);
    }

    public String getGenre() {
        return realmGet$genre();
    }

    public void setGenre(String genre) {
        realmSet$genre(genre);
    }

    public String getOracleCoreTag_state() {
        return realmGet$OracleCoreTag_state();
    }

    public void setOracleCoreTag_state(String OracleCoreTag_state) {
        realmSet$OracleCoreTag_state(OracleCoreTag_state);
    }

    public String getOracleCoreTag_sitetype() {
        return realmGet$OracleCoreTag_sitetype();
    }

    public void setOracleCoreTag_sitetype(String OracleCoreTag_sitetype) {
        realmSet$OracleCoreTag_sitetype(OracleCoreTag_sitetype);
    }

    public String getZip() {
        return realmGet$zip();
    }

    public void setZip(String zip) {
        realmSet$zip(zip);
    }

    public String getGaId() {
        return realmGet$gaId();
    }

    public void setGaId(String gaId) {
        realmSet$gaId(gaId);
    }

    public String getActiveDomain() {
        return realmGet$activeDomain();
    }

    public void setActiveDomain(String activeDomain) {
        realmSet$activeDomain(activeDomain);
    }

    public String getChildPublisherId() {
        return realmGet$childPublisherId();
    }

    public void setChildPublisherId(String childPublisherId) {
        realmSet$childPublisherId(childPublisherId);
    }

    /**
     * Each proxy accessor returns or assigns its field unchanged, with no trimming or checks on
     * this path.
     */
    @Override
    public String realmGet$legalName()
    {
        return legalName;
    }

    @Override
    public void realmSet$legalName(String value)
    {
        this.legalName = value;
    }

    @Override
    public String realmGet$siteType()
    {
        return siteType;
    }

    @Override
    public void realmSet$siteType(String value)
    {
        this.siteType = value;
    }

    @Override
    public String realmGet$market()
    {
        return market;
    }

    @Override
    public void realmSet$market(String value)
    {
        this.market = value;
    }

    @Override
    public String realmGet$callLetters()
    {
        return callLetters;
    }

    @Override
    public void realmSet$callLetters(String value)
    {
        this.callLetters = value;
    }

    @Override
    public String realmGet$callSign()
    {
        return callSign;
    }

    @Override
    public void realmSet$callSign(String value)
    {
        this.callSign = value;
    }

    @Override
    public String realmGet$genre()
    {
        return genre;
    }

    @Override
    public void realmSet$genre(String value)
    {
        this.genre = value;
    }

    @Override
    public String realmGet$OracleCoreTag_state()
    {
        return OracleCoreTag_state;
    }

    @Override
    public void realmSet$OracleCoreTag_state(String value)
    {
        this.OracleCoreTag_state = value;
    }

    @Override
    public String realmGet$OracleCoreTag_sitetype()
    {
        return OracleCoreTag_sitetype;
    }

    @Override
    public void realmSet$OracleCoreTag_sitetype(String value)
    {
        this.OracleCoreTag_sitetype = value;
    }

    @Override
    public String realmGet$zip()
    {
        return zip;
    }

    @Override
    public void realmSet$zip(String value)
    {
        this.zip = value;
    }

    @Override
    public String realmGet$gaId()
    {
        return gaId;
    }

    @Override
    public void realmSet$gaId(String value)
    {
        this.gaId = value;
    }

    @Override
    public String realmGet$activeDomain()
    {
        return activeDomain;
    }

    @Override
    public void realmSet$activeDomain(String value)
    {
        this.activeDomain = value;
    }

    /**
     * This returns childPublisherId as stored, which is null only while an unmanaged instance has
     * not had it set.
     */
    @Override
    public String realmGet$childPublisherId()
    {
        return childPublisherId;
    }

    @Override
    public void realmSet$childPublisherId(String value)
    {
        this.childPublisherId = value;
    }
}
