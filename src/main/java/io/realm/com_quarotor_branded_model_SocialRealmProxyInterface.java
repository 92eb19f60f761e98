/*
 * Realm proxy accessor contract for social accounts: a getter and setter for each of five strings,
 * covering Facebook, Instagram and Twitter handles, and a YouTube channel id and handle.
 */
package io.realm;

public interface com_quarotor_branded_model_SocialRealmProxyInterface {
    public String realmGet$facebook();
    public String realmGet$instagramHandle();
    public String realmGet$twitterHandle();
    public String realmGet$youtubeChannelId();
    public String realmGet$youtubeHandle();
    public void realmSet$facebook(String value);
    public void realmSet$instagramHandle(String value);
    public void realmSet$twitterHandle(String value);
    public void realmSet$youtubeChannelId(String value);
    public void realmSet$youtubeHandle(String value);
}
