/*
 * Mirrors the server's "DeepLinkButtons" class into the local Realm store as ordered buttons, each
 * with a title, link, image reference and a flag marking the home button. The static download
 * method opens the default Realm and queries the server in the background. On success it replaces
 * every stored button with the fetched rows, then closes the Realm and notifies the listener. The
 * listener fires whether or not the query succeeded, so it tells callers only that the attempt has
 * ended.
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
public class DeepLinkButton extends RealmObject {

    /**
     * The import calls the setters of these required fields only when the server row has a value
     * for them.
     */
    @Required
    private String title;
    @Required
    private String url;
    private int order;
    private boolean isHomeButton;
    @Required
    private String imageId;
    @Required
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isHomeButton() {
        return isHomeButton;
    }

    public void setHomeButton(boolean homeButton) {
        isHomeButton = homeButton;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Replaces all stored buttons with the server's rows, then calls the listener once, on both
     * the success and the error path.
     */
    public static void downloadAndImportDeepLinkButtons(final OnDeepLinkButtonDownloadCompleteListener completionHandler) {

        // Opened before the query and closed inside the callback, so the Realm stays open for the
        // whole request.
        final Realm realm = Realm.getDefaultInstance();
        ParseQuery query = ParseQuery.getQuery("DeepLinkButtons");
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> parseObjects, ParseException e) {
                // An empty result still counts as success: the old buttons are cleared and none
                // are added.
                if (e == null) {

                    // The clear is committed in its own transaction, so it stands even if the
                    // import transaction below does not complete.
                    realm.beginTransaction();
                    RealmResults deepLinkButtons = realm.where(DeepLinkButton.class).findAll();
                    deepLinkButtons.deleteAllFromRealm();
                    realm.commitTransaction();

                    //import to realm
                    realm.beginTransaction();
                    for (ParseObject item : parseObjects) {

                        // Each server row becomes one new object; fields the row lacks keep their
                        // defaults, for example order 0 and isHomeButton false.
                        DeepLinkButton deepLinkButton = realm.createObject(DeepLinkButton.class);

                        if (item.get("title") != null)
                            deepLinkButton.setTitle(item.getString("title"));

                        if (item.get("url") != null)
                            deepLinkButton.setUrl(item.getString("url"));

                        if (item.get("order") != null)
                            deepLinkButton.setOrder(item.getInt("order"));

                        if (item.get("isHomeButton") != null)
                            deepLinkButton.setHomeButton(item.getBoolean("isHomeButton"));

                        if (item.get("imageId") != null)
                            deepLinkButton.setImageId(item.getString("imageId"));

                        if (item.get("imageUrl") != null)
                            deepLinkButton.setImageUrl(item.getString("imageUrl"));

                    }

                    realm.commitTransaction();

                }
                realm.close();
                // Runs after the Realm is closed, and also after a failed query, in which case no
                // stored rows were touched.
                completionHandler.onDeepLinkButtonDownloadComplete();
            }
        });

    }

}
