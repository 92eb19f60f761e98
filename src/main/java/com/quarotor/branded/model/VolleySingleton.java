/*
 * Keeps one process-wide Volley request queue: getInstance makes the holder once, synchronized so
 * concurrent first calls get the same one, getRequestQueue builds the queue lazily on first use,
 * and addToRequestQueue hands each request to that queue.
 */
package com.quarotor.branded.model;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleySingleton {

    private static VolleySingleton instance;
    private RequestQueue requestQueue;
    private final Context context;

    private VolleySingleton(Context context) {
        // the application context outlives the activity that asked first
        this.context = context.getApplicationContext();
    }

    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is kept; later callers' contexts are ignored.
            instance = new VolleySingleton(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }

}
