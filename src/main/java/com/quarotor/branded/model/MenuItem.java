/*
 * Mirrors the server's "AppMenu" class into the local Realm store as menu entries, each with a
 * title, link, icon and sort order. The static download method queries the server in the
 * background. Only when the query returns at least one row does it replace every stored entry with
 * the fetched ones. It then closes the Realm and reports success.
 */
package com.quarotor.branded.model;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

import java.util.List;

@RealmClass
public class MenuItem extends RealmObject {

    private String title;
    private String href;
    private String icon;
    private int order;
    @Required
    private String subNav;

    public MenuItem() {

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getSubNav() {
        return subNav;
    }

    public void setSubNav(String subNav) {
        this.subNav = subNav;
    }

    /**
     * onSuccess is reached on every path, including an error or an empty result, where the stored
     * entries are left as they were.
     */
    public static void downloadAndImportMenuItems(final CompletionHandler completionHandler) {

        final Realm realm = Realm.getDefaultInstance();
        ParseQuery query = ParseQuery.getQuery("AppMenu");
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> parseObjects, ParseException e) {
                // Requiring a non-empty list keeps the existing menu when the server returns
                // nothing, unlike the deep-link import, which clears its table in that case.
                if (e == null && parseObjects != null && parseObjects.size() > 0) {

                    // The deletion is committed separately, before any new row is written.
                    realm.beginTransaction();
                    RealmResults menuItems = realm.where(MenuItem.class).findAll();
                    menuItems.deleteAllFromRealm();
                    realm.commitTransaction();

                    //import to realm
                    realm.beginTransaction();
                    for (ParseObject item : parseObjects) {

                        // Only title, href, icon and order are copied; fields missing from the
                        // server row keep their defaults, for example order 0.
                        MenuItem menuItem = realm.createObject(MenuItem.class);

                        if (item.get("title") != null)
                            menuItem.setTitle(item.getString("title"));

                        if (item.get("href") != null)
                            menuItem.setHref(item.getString("href"));

                        if (item.get("icon") != null)
                            menuItem.setIcon(item.getString("icon"));

                        if (item.get("order") != null)
                            menuItem.setOrder(item.getInt("order"));

                    }

                    realm.commitTransaction();

                }
                // Pairs with the open at the top of the method and runs whether or not the import
                // happened.
                realm.close();
                completionHandler.onSuccess();
            }
        });

    }

}
