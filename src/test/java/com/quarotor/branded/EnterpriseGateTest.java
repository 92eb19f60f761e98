package com.quarotor.branded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.model.VolleySingleton;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;

/**
 * The enterprise ("Insider") sign-in gate. This build has no enterprise login (R.string.enterprise_app_login is
 * empty, as the iRock 93.5 build sets it), so the gate stays off: no token on the station's requests, no Logout row.
 */
public class EnterpriseGateTest extends AppTest {

    @Test
    public void gateStaysOffWithoutEnterpriseLogin() throws Exception {
        assertEquals("", app.getString(R.string.enterprise_app_login));
        // a token left from elsewhere is not sent
        prefs().edit().putString("access_token", "left-over").putString("refresh_token", "left-over").apply();
        signIn("{\"emailAddress\":\"riff@listener.example\"}");
        contentResource("www.station.example/app-homepage/", "home.json");
        List<Request<?>> requested = new ArrayList<>();
        // Records every request as it is queued, so the test sees the headers the app set.
        RequestQueue.RequestEventListener listener = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                requested.add(request);
            }
        };
        RequestQueue queue = VolleySingleton.getInstance(app).getRequestQueue();
        queue.addRequestEventListener(listener);
        MainActivity main = start(MainActivity.class);

        // the home page's request carries the app's user agent and no token
        waitUntil("the home page request", () -> requested.stream().anyMatch(r -> r.getUrl().endsWith("/app-homepage/")));
        // Detached once the home page request is seen, so later requests stop adding to the list
        // while it is read.
        queue.removeRequestEventListener(listener);
        Map<String, String> headers = requested.stream().filter(r -> r.getUrl().endsWith("/app-homepage/")).findFirst().get().getHeaders();
        assertTrue(headers.get("User-agent"), headers.get("User-agent").endsWith(app.getString(R.string.useragent)));
        // The access token stored above must not reach the request.
        assertFalse(headers.containsKey("Authorization"));

        // Settings lists no Logout row for the signed-in listener
        open(main, "app://settings");
        waitUntil("the settings", () -> screen(main) instanceof SettingsFragment);
        ListView rows = screen(main).getView().findViewById(R.id.listView);
        // Ten rows for a signed-in listener. Update Account Profile at index 4 shows the sign-in
        // took, and Report an Issue last at index 9 shows that no Logout row follows.
        assertEquals(10, rows.getAdapter().getCount());
        assertEquals("Update Account Profile", rows.getAdapter().getItem(4));
        assertEquals("Report an Issue", rows.getAdapter().getItem(9));
    }
}
