// Stand-in for the Google Maps SDK (play-services-maps), which Maven Central does not serve: what the map fragments
// share. The GoogleMap lives with the fragment's view; getMapAsync callbacks are posted to the main looper once it
// exists (at once if it already does).
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

final class MapHolder {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pending = new ArrayList<OnMapReadyCallback>();
    private GoogleMap map;

    View createView(Context context) {
        MapSurfaceView view = new MapSurfaceView(context);
        map = new GoogleMap(context, view);
        for (OnMapReadyCallback callback : pending) {
            post(callback);
        }
        pending.clear();
        return view;
    }

    void destroyView() {
        map = null;
    }

    void getMapAsync(OnMapReadyCallback callback) {
        if (map != null) {
            post(callback);
        } else {
            pending.add(callback);
        }
    }

    private void post(final OnMapReadyCallback callback) {
        final GoogleMap readyMap = map;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (map == readyMap) {
                    callback.onMapReady(readyMap);
                } else if (map != null) {
                    // the view was made again in between
                    callback.onMapReady(map);
                } else {
                    pending.add(callback);
                }
            }
        });
    }
}
