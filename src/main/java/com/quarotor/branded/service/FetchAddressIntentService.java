/*
 * Turns a Location sent in an Intent into a short place label and sends it back through a
 * ResultReceiver sent in the same Intent. onHandleIntent runs on the IntentService worker thread.
 * It reads the receiver first and then the location, asks Geocoder for one address, and reduces
 * that address to a single label. deliverResultToReceiver wraps the text in a Bundle under a fixed
 * key, tagged with SUCCESS_RESULT or FAILURE_RESULT. It reads the receiver from the mReceiver
 * field, so the field must be set before any delivery.
 */
package com.quarotor.branded.service;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class FetchAddressIntentService extends IntentService {

    /**
     * Serves as the log tag and, through super(TAG), as the name of the worker thread.
     */
    private static final String TAG = "FetchAddressIS";

    /**
     * Passed as the resultCode argument of ResultReceiver.send, so the receiver can tell a label
     * from a failure.
     */
    public static final int SUCCESS_RESULT = 0;
    public static final int FAILURE_RESULT = 1;

    protected ResultReceiver mReceiver;

    public FetchAddressIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Read before anything else because every later reply goes through this field.
        mReceiver = intent.getParcelableExtra("com.quarotor.branded.RECEIVER");

        // Check if receiver was properly registered.
        if (mReceiver == null) {
            // Without a receiver no reply is possible, so the request ends here with only a log
            // entry.
            Log.wtf(TAG, "No receiver received. There is nowhere to send the results.");
            return;
        }

        // Get the location passed to this service through an extra.
        Location location = intent.getParcelableExtra(
                "com.quarotor.branded.LOCATION_DATA_EXTRA");

        if (location == null){
            deliverResultToReceiver(FAILURE_RESULT, "");
            return;
        }

        Geocoder geocoder = new Geocoder(this, Locale.getDefault());

        List<Address> addresses = null;

        try {
            // Asks for at most one match. An IOException or IllegalArgumentException leaves
            // addresses null, which takes the failure branch below.
            addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        }catch (IOException ioException) {

        } catch (IllegalArgumentException illegalArgumentException) {

        }

        // Handle case where no address was found.
        if (addresses == null || addresses.size()  == 0) {
            deliverResultToReceiver(FAILURE_RESULT, "");
        } else {
            Address address = addresses.get(0);
            ArrayList<String> addressFragments = new ArrayList<String>();

            String city = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();

            String postalCode = addresses.get(0).getPostalCode();

            // Only one fragment is kept, in priority order. For example, postal code "10001" with
            // a city set yields just "10001", while no postal code, city "Springfield" and state
            // "IL" yields "Springfield, IL". If all four tests fail, the list stays empty and
            // SUCCESS_RESULT is still sent with an empty message.
            if(postalCode != null && !postalCode.isEmpty()){
                addressFragments.add(postalCode);
            }else if(city != null && !city.isEmpty() && state != null && !state.isEmpty()){
                addressFragments.add(city + ", " + state);
            }else if(city != null && !city.isEmpty() ){
                addressFragments.add(city);
            }else if(state != null && !state.isEmpty() ){
                addressFragments.add(state);
            }

            // With at most one fragment in the list, the line separator never actually appears in
            // the result.
            deliverResultToReceiver(SUCCESS_RESULT,
                    TextUtils.join(System.getProperty("line.separator"),
                            addressFragments));
        }
    }

    /**
     * Sends a resultCode and message to the receiver.
     */
    private void deliverResultToReceiver(int resultCode, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("com.quarotor.branded.RESULT_DATA_KEY", message);
        mReceiver.send(resultCode, bundle);
    }
}
