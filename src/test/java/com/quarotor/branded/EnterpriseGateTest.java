package com.quarotor.branded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.BrandedJsonObjectRequest;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;

/**
 * J03: the enterprise ("Insider") sign-in gate. This build has no enterprise login (R.string.enterprise_app_login is
 * empty), so the gate must stay off: no token on the station's requests, no login screen on a 401, no Logout row.
 */
public class EnterpriseGateTest extends AppTest {

    @Test
    public void gateStaysOffWithoutEnterpriseLogin() throws Exception {
        assertEquals("", app.getString(R.string.enterprise_app_login));
        // a token left from elsewhere is not sent
        prefs().edit().putString("access_token", "left-over").putString("refresh_token", "left-over").apply();
        signIn("{\"emailAddress\":\"riff@listener.example\"}");
        MainActivity main = start(MainActivity.class);

        List<VolleyError> errors = new ArrayList<>();
        BrandedJsonObjectRequest request = new BrandedJsonObjectRequest(main, Request.Method.GET,
                Utility.buildBaseUrl(main) + "/app-homepage/", null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        errors.add(error);
                    }
                });
        assertFalse(request.getHeaders().containsKey("Authorization"));

        // the station answers 401: the screen gets the error, no login screen opens
        request.deliverError(new VolleyError(new NetworkResponse(401, "Account Disabled".getBytes(StandardCharsets.UTF_8),
                Map.of("Content-Type", "text/plain"), false)));
        assertEquals(1, errors.size());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Settings lists no Logout row for the signed-in listener
        open(main, "app://settings");
        waitUntil("the settings", () -> screen(main) instanceof SettingsFragment);
        ListView rows = screen(main).getView().findViewById(R.id.listView);
        assertEquals(10, rows.getAdapter().getCount());
        assertEquals("Update Account Profile", rows.getAdapter().getItem(4));
        assertEquals("Report an Issue", rows.getAdapter().getItem(9));
    }
}
