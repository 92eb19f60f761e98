/*
 * Mirrors push alerts and alert channels from Parse into the local Realm database. getDateForSync
 * reads the newest stored alert time. downloadAndImportAlerts uses that time and the locally
 * enabled channels to fetch only changed active alerts, inserting or updating Alert rows keyed by
 * pushStatusId, and then calls the listener. downloadAndImportAlertChannels copies the server
 * channel list into Realm, enables default channels when they are first imported, subscribes the
 * device to push channels, and deletes stale local channels. Because the alert query filters on
 * channels enabled in Realm, alerts for channels not yet stored locally are not fetched.
 */
package com.quarotor.branded.helper;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParsePush;
import com.parse.ParseQuery;
import com.quarotor.branded.model.Alert;
import com.quarotor.branded.model.AlertChannel;
import com.quarotor.branded.model.OnAlertsDownloadCompleteListener;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AlertHelper {

    /**
     * Returns the stored date of the newest alert, which holds the Parse updatedAt in
     * milliseconds, or -1 when no alert is stored. The finally block closes the Realm instance on
     * both return paths.
     */
    public static long getDateForSync() {

        Realm realm = Realm.getDefaultInstance();

        try {

            RealmResults<Alert> alertsInDescendingOrder = realm.where(Alert.class).sort("date", Sort.DESCENDING).findAll();

            // The size check makes sure there is an element before first() is read.
            if (alertsInDescendingOrder.size() > 0 && alertsInDescendingOrder.first() != null) {

                return alertsInDescendingOrder.first().getDate(); // last updated alert

            } else { // download all alerts

                // The caller compares against exactly -1 to decide whether to sync everything.
                return -1;
            }

        } finally {

            realm.close();
        }
    }

    /**
     * Builds the query from local state (enabled channel names and the sync date), runs it in the
     * background, and applies the results inside the callback.
     */
    public static void downloadAndImportAlerts(final OnAlertsDownloadCompleteListener listener) {

        ParseQuery<ParseObject> query = ParseQuery.getQuery("Alert");
        query.whereEqualTo("active", true);

        // use array as value from parse
        ArrayList<String> enabledChannels = new ArrayList<>();
        RealmResults<AlertChannel> channelsResults = Realm.getDefaultInstance().where(AlertChannel.class).equalTo("enabled", true).findAll();
        for (int x = 0; x < channelsResults.size(); x++) {
            enabledChannels.add(channelsResults.get(x).getName());
        }
        // Names are passed as stored, without the alphanumeric filtering that is applied to push
        // subscriptions below.
        query.whereContainedIn("channelArray", enabledChannels);

        // query since last updated
        long lastUpdatedTime = getDateForSync();
        // The comparison is strictly greater, so with a newest stored date of 1000 ms only alerts
        // with updatedAt after 1000 ms are returned, and the already stored one is not fetched
        // again.
        if (lastUpdatedTime != -1) {
            query.whereGreaterThan("updatedAt", new Date(lastUpdatedTime));
        }

        // Ordering newest first with a limit of 50 means each call receives at most the 50 most
        // recently updated matching alerts.
        query.orderByDescending("updatedAt");
        query.setLimit(50);

        query.findInBackground(new FindCallback<ParseObject>() {

            public void done(List<ParseObject> objects, ParseException e) {

                // On error nothing is written, but the listener is still called below.
                if (e == null) {

                    Realm realm = Realm.getDefaultInstance();

                    for (ParseObject group : objects) {

                        // pushStatusId is the key used to match local rows, so server objects
                        // without it are ignored.
                        if (group.get("pushStatusId") != null) {

                            final String pushStatusId = group.getString("pushStatusId");

                            final RealmResults<Alert> results = realm.where(Alert.class).equalTo("pushStatusId", pushStatusId).findAll();

                            // Each insert runs in its own transaction.
                            if (results.size() == 0) { // not found or new, import

                                realm.beginTransaction();

                                final Alert newAlert = realm.createObject(Alert.class);
                                newAlert.setPushStatusId(pushStatusId);

                                // Optional fields are set only when the server has them, so a
                                // missing field leaves the model's default.
                                if (group.get("message") != null) {
                                    newAlert.setMessage(group.getString("message"));
                                }
                                if (group.get("title") != null) {
                                    newAlert.setTitle(group.getString("title"));
                                }
                                if (group.get("channel") != null) {
                                    newAlert.setChannel(group.getString("channel"));
                                }
                                if (group.get("url") != null) {
                                    newAlert.setUrl(group.getString("url"));
                                }
                                if (group.get("mediaUrl") != null) {
                                    newAlert.setMediaUrl(group.getString("mediaUrl"));
                                }

                                // This date becomes the cursor that getDateForSync returns on the
                                // next sync.
                                newAlert.setDate(group.getUpdatedAt().getTime());

                                realm.commitTransaction();

                            } else { // alert found, update

                                // Only non-null server fields overwrite local values. The stored
                                // date and pushStatusId stay unchanged on update.
                                final Alert existingAlert = results.first();

                                realm.beginTransaction();

                                if (group.get("message") != null) {
                                    existingAlert.setMessage(group.getString("message"));
                                }
                                if (group.get("title") != null) {
                                    existingAlert.setTitle(group.getString("title"));
                                }
                                if (group.get("channel") != null) {
                                    existingAlert.setChannel(group.getString("channel"));
                                }
                                if (group.get("url") != null) {
                                    existingAlert.setUrl(group.getString("url"));
                                }
                                if (group.get("mediaUrl") != null) {
                                    existingAlert.setMediaUrl(group.getString("mediaUrl"));
                                }

                                realm.commitTransaction();
                            }
                        }
                    }

                    realm.close();
                }

                // This runs on both success and failure, so the listener cannot tell which
                // happened.
                listener.onAlertsDownloadComplete();
            }
        });
    }

    /**
     * Runs in three passes on the fetched list: upsert each channel, subscribe to push channels
     * for enabled channels, then delete local channels that match no server entry. Query errors go
     * to Utility.handleInvalidParseSession.
     */
    public static void downloadAndImportAlertChannels() {

        ParseQuery<ParseObject> query = ParseQuery.getQuery("AlertChannel");
        query.findInBackground(new FindCallback<ParseObject>() {

            public void done(List<ParseObject> objects, ParseException e) {

                if (e == null) {

                    Realm realm = Realm.getDefaultInstance();

                    ArrayList<String> defaultChannels = new ArrayList<>();

                    for (ParseObject group : objects) {

                        // Entries missing objectId or name are skipped here and are also ignored
                        // by the deletion pass below.
                        if (group.getObjectId() != null && group.get("name") != null) {

                            final String channelObjectId = group.getObjectId();
                            final String channelName = group.getString("name");

                            // Matches a local row by objectId, or by name when the local row's
                            // objectId is an empty string. This lets such a row be taken over by
                            // the server record and receive its objectId.
                            final RealmResults<AlertChannel> results = realm.where(AlertChannel.class).equalTo("objectId", channelObjectId).or().beginGroup().equalTo("name", channelName).equalTo("objectId", "").endGroup().findAll();

                            if (results.size() == 0) { // not found or new, import

                                realm.beginTransaction();

                                final AlertChannel newAlertChannel = realm.createObject(AlertChannel.class);
                                newAlertChannel.setObjectId(channelObjectId);
                                newAlertChannel.setName(channelName);

                                // The cast is a no-op because getInt already returns an int.
                                if (group.get("order") != null) {
                                    newAlertChannel.setOrder((int) group.getInt("order"));
                                }

                                if (group.get("default") != null) {

                                    boolean isDefaultChannel = group.getBoolean("default");
                                    newAlertChannel.setDefaultChannel(isDefaultChannel);

                                    // enabled is set to true only on first import. The update
                                    // branch never writes enabled, so later changes to it are
                                    // kept.
                                    if (isDefaultChannel) {

                                        newAlertChannel.setEnabled(true);

                                        // Strips every character except ASCII letters and digits,
                                        // for example "News & Sports" becomes "NewsSports".
                                        String filteredChannelName = channelName.replaceAll("[^A-Za-z0-9]", "");
                                        defaultChannels.add(filteredChannelName);
                                    }
                                }

                                realm.commitTransaction();

                            } else { // group found, update

                                // An existing row is updated only when the server sends both order
                                // and default. Otherwise the row keeps its old values.
                                if (group.get("order") != null && group.get("default") != null) { // skip channel if order or default is not set

                                    final AlertChannel existingGroup = results.first();

                                    realm.beginTransaction();

                                    // Writing objectId here fills it in for rows that were matched
                                    // by name with an empty objectId.
                                    existingGroup.setObjectId(channelObjectId);
                                    existingGroup.setName(channelName);
                                    existingGroup.setOrder(group.getInt("order"));
                                    existingGroup.setDefaultChannel(group.getBoolean("default"));

                                    realm.commitTransaction();
                                }
                            }
                        }
                    }

                    // subscribe to selected or default selected channels
                    RealmResults<AlertChannel> enabledChannelsResults = realm.where(AlertChannel.class).findAll();
                    ArrayList<String> subscribeChannels = new ArrayList<>();
                    for (int x = 0; x < enabledChannelsResults.size(); x++) {

                        AlertChannel alertChannel = enabledChannelsResults.get(x);
                        if (alertChannel.isEnabled() && !alertChannel.getName().isEmpty()) {
                            subscribeChannels.add(alertChannel.getName().replaceAll("[^A-Za-z0-9]", ""));
                        }
                    }

                    // subscribe to all devices channel
                    subscribeChannels.add("AllDevices");

                    if (subscribeChannels.size() > 0) {

                        System.out.println("subscribing to " + subscribeChannels);

                        for (int x = 0; x < subscribeChannels.size(); x++) {
                            // One background subscription is started per name. This method only
                            // subscribes and never unsubscribes from channels that are now
                            // disabled.
                            ParsePush.subscribeInBackground(subscribeChannels.get(x));
                        }
                    }

                    // remove local channels that are no longer on the server
                    RealmResults<AlertChannel> results = realm.where(AlertChannel.class).findAll();
                    // A local channel survives only if some server entry has both the same
                    // objectId and the same name. Because the update pass has already copied
                    // server names and ids, renamed or adopted rows still match.
                    for (int x = 0; x < results.size(); x++) {

                        AlertChannel channel = results.get(x);

                        boolean found = false;
                        for (ParseObject group : objects) {

                            if (group.getObjectId() != null && group.get("name") != null) {

                                String channelName = group.getString("name");
                                String channelObjectId = group.getObjectId();

                                if (channel.getObjectId().equals(channelObjectId) && channel.getName().equals(channelName)) {

                                    found = true;
                                }
                            }
                        }

                        // Each deletion runs in its own transaction.
                        if (!found) {

                            realm.beginTransaction();
                            channel.deleteFromRealm();
                            realm.commitTransaction();
                        }
                    }

                    // refresh installation
                    if (ParseInstallation.getCurrentInstallation() != null) {
                        // Fetches the current installation from the server in the background.
                        ParseInstallation.getCurrentInstallation().fetchInBackground();
                    }

                    System.out.println(realm.where(AlertChannel.class).findAll());

                    realm.close();

                } else {

                    Utility.handleInvalidParseSession(e);
                }
            }
        });
    }
}
