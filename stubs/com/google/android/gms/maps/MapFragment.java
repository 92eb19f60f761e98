// Stand-in for the Google Maps SDK (play-services-maps), which Maven Central does not serve: the map fragment for
// the platform's (deprecated) android.app.Fragment, with the same plain view as SupportMapFragment.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {

    private final MapHolder mapHolder = new MapHolder();

    public MapFragment() {
    }

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mapHolder.createView(inflater.getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapHolder.destroyView();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        mapHolder.getMapAsync(callback);
    }
}
