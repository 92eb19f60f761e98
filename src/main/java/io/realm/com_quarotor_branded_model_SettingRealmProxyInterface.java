/*
 * Realm proxy accessors for a setting's name and value strings, as realmGet$ and realmSet$ pairs.
 */
package io.realm;

public interface com_quarotor_branded_model_SettingRealmProxyInterface {
    public String realmGet$settingName();
    public String realmGet$settingValue();
    public void realmSet$settingName(String value);
    public void realmSet$settingValue(String value);
}
