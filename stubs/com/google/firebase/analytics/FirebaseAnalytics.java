// Stand-in for Firebase Analytics (firebase-analytics), which Maven Central does not serve and which needs a Firebase
// project: events and user properties are recorded in memory and logged (tag "FA"), nothing is sent anywhere.
// getLoggedEvents / getUserProperty are the stand-in's own: they let a run or test read what was recorded.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {

    private static final String TAG = "FA";

    private static FirebaseAnalytics instance;

    private final List<String> eventNames = new ArrayList<String>();
    private final List<Bundle> eventParams = new ArrayList<Bundle>();
    private final Map<String, String> userProperties = new HashMap<String, String>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Bundle copy = params != null ? new Bundle(params) : new Bundle();
        synchronized (this) {
            eventNames.add(name);
            eventParams.add(copy);
        }
        Log.i(TAG, "Logging event: origin=app, name=" + name + ", params=" + describe(copy));
    }

    public void setUserProperty(String name, String value) {
        synchronized (this) {
            if (value == null) {
                userProperties.remove(name);
            } else {
                userProperties.put(name, value);
            }
        }
        Log.i(TAG, "Setting user property: " + name + ", " + value);
    }

    // The parameters of each event logged under this name, oldest first.
    public synchronized List<Bundle> getLoggedEvents(String name) {
        List<Bundle> result = new ArrayList<Bundle>();
        for (int i = 0; i < eventNames.size(); i++) {
            if (eventNames.get(i).equals(name)) {
                result.add(new Bundle(eventParams.get(i)));
            }
        }
        return result;
    }

    public synchronized String getUserProperty(String name) {
        return userProperties.get(name);
    }

    private static String describe(Bundle bundle) {
        StringBuilder text = new StringBuilder("Bundle[{");
        boolean first = true;
        for (String key : bundle.keySet()) {
            if (!first) {
                text.append(", ");
            }
            first = false;
            text.append(key).append('=').append(bundle.get(key));
        }
        return text.append("}]").toString();
    }

    public static class Event {

        public static final String BEGIN_CHECKOUT = "begin_checkout";
        public static final String LOGIN = "login";
        public static final String PURCHASE = "purchase";
        public static final String SELECT_ITEM = "select_item";
        public static final String SELECT_PROMOTION = "select_promotion";
        public static final String SHARE = "share";
        public static final String VIEW_PROMOTION = "view_promotion";

        protected Event() {
        }
    }

    public static class Param {

        public static final String AFFILIATION = "affiliation";
        public static final String CONTENT_TYPE = "content_type";
        public static final String CURRENCY = "currency";
        public static final String ITEMS = "items";
        public static final String ITEM_BRAND = "item_brand";
        public static final String ITEM_CATEGORY = "item_category";
        public static final String ITEM_CATEGORY2 = "item_category2";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_LIST_NAME = "item_list_name";
        public static final String ITEM_NAME = "item_name";
        public static final String LOCATION_ID = "location_id";
        public static final String METHOD = "method";
        public static final String PRICE = "price";
        public static final String PROMOTION_NAME = "promotion_name";
        public static final String TRANSACTION_ID = "transaction_id";
        public static final String VALUE = "value";

        protected Param() {
        }
    }
}
