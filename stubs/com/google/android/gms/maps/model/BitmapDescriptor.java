// Stand-in for the Google Maps SDK (play-services-maps), which Maven Central does not serve: a marker's image, made
// by BitmapDescriptorFactory. The plain map view here lists markers as text, so the image itself is not kept.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
