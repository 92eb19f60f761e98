package com.quarotor.branded;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.ListView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.quarotor.branded.activity.MainActivity;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;

/** Use the festival map. */
public class MapTest extends AppTest {
    /**
     * The backslashes are Java escapes that leave \" and \n in the text, because the KML is
     * embedded inside a JSON string value below. The square's corners span longitude -88.2440 to
     * -88.2430 and latitude 40.1100 to 40.1110.
     */
    static final String KML = "<?xml version=\\\"1.0\\\" encoding=\\\"UTF-8\\\"?><kml xmlns=\\\"http://www.opengis.net/kml/2.2\\\"><Document>"
            + "<Style id=\\\"stage\\\"><PolyStyle><color>ff0000ff</color></PolyStyle></Style>"
            + "<Placemark><name>Main Stage</name><styleUrl>#stage</styleUrl><Polygon><outerBoundaryIs><LinearRing><coordinates>"
            + "-88.2440,40.1100\\n-88.2430,40.1100\\n-88.2430,40.1110\\n-88.2440,40.1110</coordinates></LinearRing></outerBoundaryIs></Polygon></Placemark>"
            + "</Document></kml>";

    @Test
    public void theMapListsTheLandmarksAndSponsorsAndTheirTapsGoThere() throws Exception {
        // Only ads under location "map" are for this screen; the latitude and longitude are
        // strings.
        content("www.station.example/rest/app/sponsorships/", "{\"sponsorshipDetail\":[{\"location\":\"map\",\"ads\":["
                + "{\"sponsorName\":\"Wing Barn\",\"clickThru\":\"app://contact\",\"latitude\":\"40.1120\",\"longitude\":\"-88.2420\"}]}]}");
        parseRows("Landmark", "{\"KML\":\"" + KML + "\"}");
        // These centre and zoom values are the ones the starting camera is asserted against.
        parseRows("ScavengerHunts", "{\"scavengerHuntIntroTitle\":\"Rock the Block Hunt\",\"scavengerHuntMapCenterLat\":40.1000,"
                + "\"scavengerHuntMapCenterLon\":-88.2500,\"scavengerHuntMapZoomLevel\":16}");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = start(MainActivity.class);

        open(main, "app://map");
        // Waits for the view as well as the fragment, since the list is read from the fragment's
        // view.
        waitUntil("the map's places", () -> screen(main) instanceof MapFragment && screen(main).getView() != null
                && rows(list(main)).size() == 2);
        // The landmark comes before the sponsor.
        assertEquals("[Main Stage, Wing Barn]", rows(list(main)).toString());
        assertEquals("Event Map", main.titleTV.getText().toString());
        // Holds the map that getMapAsync passes to its callback, so the waiting lambda can see it.
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((SupportMapFragment) screen(main).getChildFragmentManager().findFragmentById(R.id.festival_map)).getMapAsync(map::set);
        waitUntil("the map", () -> map.get() != null);
        CameraPosition camera = map.get().getCameraPosition();
        assertEquals(40.1000, camera.target.latitude, 1e-6);
        assertEquals(-88.2500, camera.target.longitude, 1e-6);
        assertEquals(16f, camera.zoom, 0f);

        // a place in the list centres the map on it (a landmark on its middle)
        ListView list = screen(main).getView().findViewById(R.id.listView);
        tapRow(list, 0);
        // A landmark centres on its polygon's middle: (40.1100 + 40.1110) / 2 = 40.1105 and
        // (-88.2440 + -88.2430) / 2 = -88.2435.
        assertEquals(40.1105, map.get().getCameraPosition().target.latitude, 1e-6);
        assertEquals(-88.2435, map.get().getCameraPosition().target.longitude, 1e-6);
        tapRow(list, 1);
        // A sponsor centres on its own latitude, 40.1120.
        assertEquals(40.1120, map.get().getCameraPosition().target.latitude, 1e-6);

        // the sponsor's marker opens its link
        View mapView = screen(main).getView().findViewById(R.id.festival_map);
        // The marker's title becomes findable as text inside the map view once the marker is
        // placed.
        waitUntil("the sponsor's marker", () -> texts(mapView).contains("Wing Barn"));
        tap(mapView, "Wing Barn");
        waitUntil("the sponsor's link", () -> screen(main) instanceof ContactUsFragment);
    }
}
