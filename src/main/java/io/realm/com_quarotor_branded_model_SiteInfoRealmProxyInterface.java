/*
 * Realm proxy accessor contract for site information: a realmGet$ and a matching realmSet$ for
 * each of twelve String values, covering the active domain, call letters and call sign,
 * childPublisherId, gaId, genre, legal name, market, site type, ZIP and two OracleCoreTag values.
 */
package io.realm;

public interface com_quarotor_branded_model_SiteInfoRealmProxyInterface {
    /**
     * OracleCoreTag_sitetype is accessed separately from siteType, so the two can hold different
     * strings.
     */
    public String realmGet$OracleCoreTag_sitetype();
    public String realmGet$OracleCoreTag_state();
    public String realmGet$activeDomain();
    public String realmGet$callLetters();
    public String realmGet$callSign();
    public String realmGet$childPublisherId();
    public String realmGet$gaId();
    public String realmGet$genre();
    public String realmGet$legalName();
    public String realmGet$market();
    public String realmGet$siteType();
    public String realmGet$zip();
    public void realmSet$OracleCoreTag_sitetype(String value);
    public void realmSet$OracleCoreTag_state(String value);
    public void realmSet$activeDomain(String value);
    public void realmSet$callLetters(String value);
    public void realmSet$callSign(String value);
    public void realmSet$childPublisherId(String value);
    public void realmSet$gaId(String value);
    public void realmSet$genre(String value);
    public void realmSet$legalName(String value);
    public void realmSet$market(String value);
    public void realmSet$siteType(String value);
    public void realmSet$zip(String value);
}
