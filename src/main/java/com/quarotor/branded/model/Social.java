/*
 * Stores social media identifiers as a Realm record of five required strings: a Twitter handle, a
 * YouTube handle and channel id, an Instagram handle and a Facebook value. Public getters and
 * setters forward to the Realm proxy accessors. On an unmanaged instance these read and write the
 * fields directly, and on a managed one the Realm proxy overrides them.
 */
package com.quarotor.branded.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;
import io.realm.com_quarotor_branded_model_SocialRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Each field name becomes a Realm column name, so renaming a field needs a schema migration.
 */
@RealmClass
public class Social extends RealmObject implements com_quarotor_branded_model_SocialRealmProxyInterface
{
    @Required
    private String twitterHandle;

    @Required
    private String youtubeHandle;

    @Required
    private String youtubeChannelId;

    @Required
    private String instagramHandle;

    @Required
    private String facebook;

    /**
     * Realm calls this no-argument constructor for its managed proxy, which passes the instanceof
     * check and gets its Realm context, while a plain new skips the check's body.
     */
    public Social()
    {
        if (this instanceof RealmObjectProxy)
        {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getTwitterHandle() {
        return realmGet$twitterHandle();
    }

    public void setTwitterHandle(String twitterHandle) {
        realmSet$twitterHandle(twitterHandle);
    }

    public String getYoutubeHandle() {
        return realmGet$youtubeHandle();
    }

    public void setYoutubeHandle(String youtubeHandle) {
        realmSet$youtubeHandle(youtubeHandle);
    }

    public String getYoutubeChannelId() {
        return realmGet$youtubeChannelId();
    }

    public void setYoutubeChannelId(String youtubeChannelId) {
        realmSet$youtubeChannelId(youtubeChannelId);
    }

    public String getInstagramHandle() {
        return realmGet$instagramHandle();
    }

    public void setInstagramHandle(String instagramHandle) {
        realmSet$instagramHandle(instagramHandle);
    }

    public String getFacebook() {
        return realmGet$facebook();
    }

    public void setFacebook(String facebook) {
        realmSet$facebook(facebook);
    }


    /**
     * The accessors return and assign values unchanged, so handles are not normalized or checked
     * for format here.
     */
    @Override
    public String realmGet$facebook()
    {
        return facebook;
    }

    @Override
    public void realmSet$facebook(String value)
    {
        this.facebook = value;
    }

    @Override
    public String realmGet$instagramHandle()
    {
        return instagramHandle;
    }

    @Override
    public void realmSet$instagramHandle(String value)
    {
        this.instagramHandle = value;
    }

    @Override
    public String realmGet$twitterHandle()
    {
        return twitterHandle;
    }

    @Override
    public void realmSet$twitterHandle(String value)
    {
        this.twitterHandle = value;
    }

    @Override
    public String realmGet$youtubeChannelId()
    {
        return youtubeChannelId;
    }

    @Override
    public void realmSet$youtubeChannelId(String value)
    {
        this.youtubeChannelId = value;
    }

    @Override
    public String realmGet$youtubeHandle()
    {
        return youtubeHandle;
    }

    @Override
    public void realmSet$youtubeHandle(String value)
    {
        this.youtubeHandle = value;
    }
}
