/*
 * Stores app settings in Realm as name/value string rows and applies a few of them to the
 * application. downloadAndImportSettings fetches the Parse "Setting" class in the background and
 * replaces the local Setting table with the rows that have both a name and a value. It then calls
 * the three apply helpers in turn. Each helper opens its own Realm and looks up one setting name,
 * and it pushes the value to the BrandedApplication context only when exactly one non-empty row
 * matches.
 */
package com.quarotor.branded.model;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.quarotor.branded.BrandedApplication;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.RealmClass;
import io.realm.com_quarotor_branded_model_SettingRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.List;

@RealmClass
public class Setting extends RealmObject implements com_quarotor_branded_model_SettingRealmProxyInterface
{
    private String settingName;
    private String settingValue;

    public Setting()
    {
        //no-arg constructor needed for Realm
        if (this instanceof RealmObjectProxy)
        {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getSettingName() {
        return realmGet$settingName();
    }

    public void setSettingName(String settingName) {
        realmSet$settingName(settingName);
    }

    public String getSettingValue() {
        return realmGet$settingValue();
    }

    public void setSettingValue(String settingValue) {
        realmSet$settingValue(settingValue);
    }

    public static void downloadAndImportSettings()
    {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Setting");
        // When e is non-null nothing runs, so the local table and the application flags keep their
        // previous values.
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if (e == null)
                {
                    //success
                    Realm realm = Realm.getDefaultInstance();
                    // The deletion is committed in its own transaction before the inserts begin,
                    // so between the two commits any reader sees an empty table.
                    realm.beginTransaction();

                    //delete existing data
                    RealmResults<Setting> existingData = realm.where(Setting.class).findAll();
                    existingData.deleteAllFromRealm();

                    realm.commitTransaction();
                    realm.beginTransaction();

                    //import new data
                    for (ParseObject object : objects)
                    {
                        // Rows missing a name or a value are skipped, and duplicate names are all
                        // imported. For example, two "adsHidden" rows give a result size of 2, and
                        // the helpers below then ignore that setting.
                        if (object.get("settingName") != null)
                        {
                            String settingName = object.getString("settingName");
                            if (object.get("settingValue") != null)
                            {
                                String settingValue = object.getString("settingValue");
                                Setting setting = realm.createObject(Setting.class);
                                setting.setSettingName(settingName);
                                setting.setSettingValue(settingValue);
                            }
                        }
                    }

                    realm.commitTransaction();
                    // The helpers run only after this commit and close, so each one sees the newly
                    // imported rows through its own Realm instance.
                    realm.close();

                    //handle custom settings
                    setAppLoadingAdTimerSetting();
                    setAdsHiddenSetting();
                    setInArticleVideoAdSetting();
                }
            }
        });
    }

    public static void setAppLoadingAdTimerSetting()
    {
        Realm realm = Realm.getDefaultInstance();

        RealmResults<Setting> results = realm.where(Setting.class).equalTo("settingName", "appLoadingAdTimer").findAll();
        // The value must be the only row for its name and non-empty. It is read as whole seconds
        // and turned into milliseconds, so "5" becomes 5000. Integer.parseInt throws
        // NumberFormatException for non-numeric text, and values above 2147483 overflow the int
        // multiplication.
        if (results.size() == 1 && !results.first().getSettingValue().isEmpty())
        {
            BrandedApplication.getContext().setSplashScreenInterval(Integer.parseInt(results.first().getSettingValue()) * 1000);
        }

        realm.close();
    }

    public static void setAdsHiddenSetting()
    {
        Realm realm = Realm.getDefaultInstance();

        RealmResults<Setting> results = realm.where(Setting.class).equalTo("settingName", "adsHidden").findAll();
        if (results.size() == 1 && !results.first().getSettingValue().isEmpty())
        {
            // Only the exact string "1" sets the flag. Any other value leaves the flag as it was,
            // because this path never sets it to false.
            if (results.first().realmGet$settingValue().equals("1"))
            {
                BrandedApplication.getContext().setAdsHidden(true);
            }
        }

        realm.close();
    }

    public static void setInArticleVideoAdSetting()
    {
        Realm realm = Realm.getDefaultInstance();

        RealmResults<Setting> results = realm.where(Setting.class).equalTo("settingName", "inArticleVideoAdEnabled").findAll();
        if (results.size() == 1 && !results.first().getSettingValue().isEmpty())
        {
            // The rule is the same as for adsHidden: "1" enables in-article video ads, and
            // anything else changes nothing.
            if (results.first().realmGet$settingValue().equals("1"))
            {
                BrandedApplication.getContext().setInArticleVideoAdEnabled(true);
            }
        }

        realm.close();
    }

    @Override
    public String realmGet$settingName()
    {
        return settingName;
    }

    @Override
    public String realmGet$settingValue()
    {
        return settingValue;
    }

    @Override
    public void realmSet$settingName(String value)
    {
        this.settingName = value;
    }

    @Override
    public void realmSet$settingValue(String value)
    {
        this.settingValue = value;
    }
}
