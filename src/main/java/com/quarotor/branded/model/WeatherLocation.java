/*
 * Realm-stored weather location (id, name, latitude, longitude), plus a static importer that
 * copies the signed-in Parse user's newest UserWeatherLocation row into Realm. The Parse query
 * runs in the background, and its callback swaps whatever WeatherLocation rows Realm holds for one
 * new row, then notifies the listener. When no user is signed in, nothing is queried and the
 * listener is never called.
 */
package com.quarotor.branded.model;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

import java.util.List;

@RealmClass
public class WeatherLocation extends RealmObject {

    private String id;
    private String name;
    private double lat;
    private double lon;

    public WeatherLocation() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public static void downloadAndImportWeatherLocation(final OnWeatherLocationDownloadCompleteListener listener) {

        ParseUser user = ParseUser.getCurrentUser();

        if (user != null) {

            // the newest location the user saved is the current one
            ParseQuery<ParseObject> query = ParseQuery.getQuery("UserWeatherLocation");
            query.whereEqualTo("user", user);
            query.orderByDescending("createdAt");
            query.findInBackground(new FindCallback<ParseObject>() {
                @Override
                public void done(List<ParseObject> list, ParseException e) {
                    // Only the first row of a successful, non-empty result is used; on an error or
                    // an empty result the stored location is left unchanged, yet the listener
                    // below is still told the download completed.
                    if (e == null && list != null && list.size() > 0) {

                        ParseObject parseObject = list.get(0);

                        // Realm instances are tied to the thread that opens them, so one is opened
                        // and closed here inside the callback.
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();

                        // replace the stored location
                        realm.where(WeatherLocation.class).findAll().deleteAllFromRealm();

                        WeatherLocation weatherLocation = realm.createObject(WeatherLocation.class);
                        // Each field is copied only when the Parse row has it; a missing one keeps
                        // the new object's default, null for the strings and 0.0 for lat and lon.
                        if (parseObject.get("weatherLocationId") != null) {
                            weatherLocation.setId(parseObject.getString("weatherLocationId"));
                        }
                        if (parseObject.get("name") != null) {
                            weatherLocation.setName(parseObject.getString("name"));
                        }
                        if (parseObject.get("lat") != null) {
                            weatherLocation.setLat(parseObject.getDouble("lat"));
                        }
                        if (parseObject.get("lon") != null) {
                            weatherLocation.setLon(parseObject.getDouble("lon"));
                        }

                        realm.commitTransaction();
                        realm.close();
                    }
                    listener.onWeatherLocationDownloadComplete();
                }
            });
        }
    }

}
