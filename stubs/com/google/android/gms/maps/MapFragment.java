// Stand-in for the Google Maps SDK (play-services-maps), which Maven Central does not serve: the map fragment for the
// platform's android.app.Fragment. The app only looks it up and removes it (it shows SupportMapFragment instead).
package com.google.android.gms.maps;

import android.app.Fragment;

/**
 * There is no getMapAsync or newInstance here, unlike the SDK's MapFragment, which has both.
 */
public class MapFragment extends Fragment {
}
