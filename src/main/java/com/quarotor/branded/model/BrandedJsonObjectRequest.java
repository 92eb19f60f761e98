/*
 * A Volley JSON request that adds a user-agent header and, when the enterprise_app_login resource
 * is non-empty, a JWT Authorization header. It also reroutes some error responses instead of
 * passing them to the caller. On 301/302/303 it queues a copy aimed at the Location header,
 * dropping the token when the host changes or https falls to plain http. On 401 it either
 * refreshes the token through EnterpriseAccountHelper and requeues itself, or opens the login
 * screen. Constructor arguments are kept so any of these paths can rebuild an equivalent request.
 * Successful bodies get the response headers merged in under "headers".
 */
package com.quarotor.branded.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quarotor.branded.R;
import com.quarotor.branded.helper.EnterpriseAccountHelper;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONObjectRequest that overrides Volley's after receiving a 301, 302 and 303 redirect http status code
 */
public class BrandedJsonObjectRequest extends JsonObjectRequest implements Serializable {

    /**
     * Used for string resources, SharedPreferences and the shared queue. It is held for the life
     * of this request and every copy it spawns.
     */
    private Context context;
    /**
     * These copies of the constructor arguments let the redirect, retry and login paths build a
     * new request with the same method, body and listeners.
     */
    private int method;
    private String url;
    private JSONObject jsonRequest;
    private Response.Listener<JSONObject> listener;
    private Response.ErrorListener errorListener;
    /**
     * Starts true for every new request; only the redirect path may clear it on the copy. Because
     * the copy takes the AND of the old value and the host check, once false it stays false down a
     * redirect chain.
     */
    private boolean sendAccessToken = true;

    public BrandedJsonObjectRequest(Context c, int m, String u, JSONObject r, Response.Listener<JSONObject> res, Response.ErrorListener err) {
        super(m,u,r,res,err);
        context = c;
        method = m;
        url = u;
        jsonRequest = r;
        listener = res;
        errorListener = err;

    }

    /**
     * Setting handled to true suppresses super.deliverError, so the caller's errorListener is not
     * told of this failure. The redirected or retried copy, or the login screen, is expected to
     * carry the outcome instead.
     */
    @Override
    public void deliverError(VolleyError error) {
        boolean handled = false;
        // Errors without an HTTP response, such as timeouts or no connection, skip all special
        // handling and go straight to the caller.
        if(error.networkResponse != null) {

            System.out.println("VOLLEY ERROR RESPONSE: " + error.networkResponse.statusCode);

            Map<String, String> responseHeaders = error.networkResponse.headers;
            int responseCode = error.networkResponse.statusCode;

            if (HttpURLConnection.HTTP_MOVED_PERM == responseCode ||
                    HttpURLConnection.HTTP_MOVED_TEMP == responseCode ||
                    HttpURLConnection.HTTP_SEE_OTHER == responseCode) {

                String redirectURL = responseHeaders.get("Location");
                System.out.println("VOLLEY ERROR RESPONSE LOCATION: " + redirectURL);


                BrandedJsonObjectRequest request = new BrandedJsonObjectRequest(context, method, redirectURL, jsonRequest, listener, errorListener);
                // For example, a redirect from https on one host to http on the same host counts
                // as a downgrade. The copy is then sent without the Authorization header and also
                // skips the 401 handling.
                request.sendAccessToken = sendAccessToken && isSameHost(url, redirectURL);
                handled = true;

                // The copy shares this request's listeners, so the caller receives the redirected
                // result as if it came from the original request.
                VolleySingleton.getInstance(context).addToRequestQueue(request);


            } else if (sendAccessToken && !context.getString(R.string.enterprise_app_login).isEmpty()){

                // Only 401 is handled here. Every other status in this branch leaves handled false
                // and reaches the caller.
                if (HttpURLConnection.HTTP_UNAUTHORIZED == responseCode) {
                    //if this is an enterprise app and user received a unauthorized http status
                    final SharedPreferences sharedPreferences;
                    sharedPreferences = context.getSharedPreferences("com.quarotor.branded", Context.MODE_PRIVATE);
                    try {
                        String jsonString = new String(error.networkResponse.data, HttpHeaderParser.parseCharset(error.networkResponse.headers));


                        System.out.println("ENTERPRISE AUTH RESPONSE: " + jsonString);
                        // The whole body must equal the text exactly. A JSON-wrapped or padded
                        // body falls through to the next check and, failing that, to the caller.
                        if (jsonString.equals("Unauthorized") && sharedPreferences.contains("access_token")) {
                            System.out.println("new access token being requested");
                            // the refresh runs only with a refresh token and an auth URL: else the error goes to the caller
                            handled = sharedPreferences.contains("refresh_token") && !context.getString(R.string.enterprise_app_auth_url).isEmpty();
                            //request new access token

                            EnterpriseAccountHelper.requestNewEnterpriseAccessToken(context, new CompletionHandler() {
                                // The retry is a fresh request, so getHeaders reads the newly
                                // stored token when it is sent.
                                @Override
                                public void onSuccess() {
                                    System.out.println("access token successfully refreshed");
                                    //retry the original request
                                    BrandedJsonObjectRequest gsr = new BrandedJsonObjectRequest(context, method, url, jsonRequest, listener, errorListener);
                                    VolleySingleton.getInstance(context).addToRequestQueue(gsr);
                                }

                                @Override
                                public void onFailure() {

                                    // When the refresh fails, the request parameters are handed to
                                    // the login screen, and the caller's errorListener is not
                                    // invoked from here.
                                    EnterpriseAccountHelper.showLoginScreen(context, method, url, jsonRequest, listener, errorListener);
                                }
                            });

                        } else if (jsonString.equals("Account Disabled") || !sharedPreferences.contains("access_token")) {
                            //if access_token doesn't exist then bring up login
                            EnterpriseAccountHelper.showLoginScreen(context, method, url, jsonRequest, listener, errorListener);
                        }
                    } catch (UnsupportedEncodingException e) {
                        // A charset the platform cannot decode is only printed. handled stays
                        // false, so the caller gets the original error.
                        e.printStackTrace();
                    }
                }
            }
        }
        if (!handled) {
            super.deliverError(error);
        }
    }


    /**
     * Returns true only when both URLs parse, their hosts match ignoring case, and the move is not
     * from https to another protocol. Ports and paths are ignored, so going from http to https on
     * the same host is true. Any malformed URL yields false.
     */
    private static boolean isSameHost(String from, String to) {
        try {
            URL source = new URL(from);
            URL target = new URL(to);
            boolean downgrade = "https".equalsIgnoreCase(source.getProtocol()) && !"https".equalsIgnoreCase(target.getProtocol());
            return !downgrade && source.getHost().equalsIgnoreCase(target.getHost());
        } catch (MalformedURLException e) {
            return false;
        }
    }

    private void reloadRequest() {

        BrandedJsonObjectRequest request = new BrandedJsonObjectRequest(context, method, url, jsonRequest, listener, errorListener);

        VolleySingleton.getInstance(context).addToRequestQueue(request);
    }

    /**
     * Builds a new map on every call, so these two headers are the only ones sent. The user-agent
     * is the http.agent system property, a space, then the app's useragent string.
     */
    @Override
    public Map<String, String> getHeaders() {
        Map<String,String> params = new HashMap<String, String>();
        String useragent = System.getProperty("http.agent") + " " + context.getString(R.string.useragent);
        params.put("User-agent", useragent);

        //check for enterprise account and authenticate account with access_token
        if(sendAccessToken && !context.getString(R.string.enterprise_app_login).isEmpty()) {
            SharedPreferences sharedPreferences;
            sharedPreferences = context.getSharedPreferences("com.quarotor.branded", Context.MODE_PRIVATE);
            // The token is read at send time, not stored in the request, so a token refreshed
            // after construction is still picked up.
            if(sharedPreferences.contains("access_token")) {
                String access_token = sharedPreferences.getString("access_token", "");
                params.put("Authorization", "JWT "+access_token);
                System.out.println("adding access token to header");
            }
        }

        return params;
    }

    /**
     * When the response names no charset this falls back to UTF-8. A body that is not a JSON
     * object, such as an array or an empty body, raises JSONException and reaches the caller as a
     * ParseError.
     */
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, "utf-8"));

            // Create JSONObject from jsonString
            JSONObject jsonResponse = new JSONObject(jsonString);

            // Add headers map to JSONObject
            jsonResponse.put("headers",new JSONObject(response.headers));

            // The response headers were just added under the "headers" key, replacing any field of
            // that name in the body. The cache entry comes from the response's own cache headers.
            return Response.success(jsonResponse,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Return error if charset or parsing exception occur
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }
}
