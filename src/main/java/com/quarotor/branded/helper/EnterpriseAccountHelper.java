/*
 * Manages enterprise sign-in tokens kept in the "com.quarotor.branded" SharedPreferences. logout
 * posts to the auth server's /auth/logout, and requestNewEnterpriseAccessToken trades the stored
 * refresh token at /auth/token for new tokens, which saveEnterpriseTokens writes back. A 401 reply
 * to the token request is retried up to three times, using a counter held on the application
 * object. showLoginScreen opens the login activity and stores the request that needed
 * authentication on that same application object. The disabled-account state is copied to the
 * Parse installation. Every network call goes through the shared Volley queue and is skipped when
 * the auth URL resource is empty.
 */
package com.quarotor.branded.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.parse.ParseInstallation;
import com.quarotor.branded.BrandedApplication;
import com.quarotor.branded.R;
import com.quarotor.branded.activity.EnterpriseAccountLoginActivity;
import com.quarotor.branded.model.BrandedJsonObjectRequest;
import com.quarotor.branded.model.CompletionHandler;
import com.quarotor.branded.model.VolleySingleton;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance state; the methods share data only through SharedPreferences, the application
 * object and the Parse installation.
 */
public class EnterpriseAccountHelper {

    /**
     * Returns without calling the handler when the auth URL resource is empty. Tokens are cleared
     * on both success and error, so the device is signed out locally even if the server call
     * fails; the handler only learns which case happened.
     */
    public static void logout(final Context context, final CompletionHandler handler)
    {
        if (!context.getString(R.string.enterprise_app_auth_url).isEmpty()) {
            JSONObject body = null;
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    context.getString(R.string.enterprise_app_auth_url) + "/auth/logout",
                    body,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            removeEnterpriseTokens(context);
                            handler.onSuccess();

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            removeEnterpriseTokens(context);
                            handler.onFailure();
                        }
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() {
                    // Built each time the request is sent, so the access token is read at send
                    // time rather than when the request was queued.
                    HashMap headers = new HashMap();
                    headers.put("User-agent", System.getProperty("http.agent") + " " + context.getString(R.string.useragent));
                    SharedPreferences prefs = context.getSharedPreferences("com.quarotor.branded", Context.MODE_PRIVATE);
                    if (prefs.contains("access_token")) {
                        // The access token goes out with the JWT scheme, while the refresh call
                        // below uses Bearer.
                        headers.put("Authorization", "JWT " + prefs.getString("access_token", ""));
                        System.out.println("adding access token to header");
                    }

                    return headers;
                }
            };
            VolleySingleton.getInstance(context).addToRequestQueue(jsonObjectRequest);
        }
    }

    /**
     * Returns without calling the handler when no refresh token is stored or the auth URL resource
     * is empty, so callers cannot rely on a callback in those cases.
     */
    public static void requestNewEnterpriseAccessToken(final Context context, final CompletionHandler handler) {
        final SharedPreferences prefs = context.getSharedPreferences("com.quarotor.branded", Context.MODE_PRIVATE);
        if (prefs.contains("refresh_token")) {
            if (!context.getString(R.string.enterprise_app_auth_url).isEmpty()) {
                JSONObject body = null;
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                        Request.Method.GET,
                        context.getString(R.string.enterprise_app_auth_url) + "/auth/token",
                        body,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                // A success marks the account enabled and resets the retry
                                // counter, so a later failure starts again from zero retries.
                                saveEnterpriseTokens(context, response);
                                EnterpriseAccountHelper.saveDisabledAccountToInstallation(false);
                                BrandedApplication.getContext().setEnterpriseAuthTokenRetryCount(0);
                                handler.onSuccess();

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Only 401 replies are examined further; any other status, or no
                                // response at all such as a timeout, fails at once without a
                                // retry.
                                if (error.networkResponse != null && 401 == error.networkResponse.statusCode) {
                                    try {
                                        // Decodes the error body with the charset given in the
                                        // response headers, so it can be compared as text.
                                        String data = new String(error.networkResponse.data,
                                                HttpHeaderParser.parseCharset(error.networkResponse.headers));
                                        // The exact body "Account Disabled" ends the attempt at
                                        // once and records the disabled flag instead of retrying.
                                        if (data.equals("Account Disabled")) {
                                            EnterpriseAccountHelper.saveDisabledAccountToInstallation(true);
                                            handler.onFailure();
                                        } else if (BrandedApplication.getContext().getEnterpriseAuthTokenRetryCount() < 3) {
                                            System.out.println("retrying access token endpoint");
                                            BrandedApplication.getContext().setEnterpriseAuthTokenRetryCount(BrandedApplication.getContext().getEnterpriseAuthTokenRetryCount() + 1);
                                            // The retry reuses the same handler, so the handler
                                            // fires once for the whole chain of attempts.
                                            requestNewEnterpriseAccessToken(context, handler);
                                        } else {
                                            System.out.println("retried 3 times so giving up");
                                            BrandedApplication.getContext().setEnterpriseAuthTokenRetryCount(0);
                                            handler.onFailure();
                                        }
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                        handler.onFailure();
                                    }
                                } else {
                                    handler.onFailure();
                                }

                            }
                        }
                ) {
                    @Override
                    public Map<String, String> getHeaders() {
                        HashMap headers = new HashMap();
                        headers.put("User-agent", System.getProperty("http.agent") + " " + context.getString(R.string.useragent));
                        // The refresh token is read from prefs at send time.
                        headers.put("Authorization", "Bearer " + prefs.getString("refresh_token", ""));
                        return headers;
                    }
                };
                VolleySingleton.getInstance(context).addToRequestQueue(jsonObjectRequest);
            }
        }
    }

    /**
     * Expects the tokens nested under a "response" object, for example
     * {"response":{"access_token":"a","refresh_token":"r"}}; without that key nothing changes.
     * Each token is written only if present, so a reply holding only an access token keeps the old
     * refresh token.
     */
    public static void saveEnterpriseTokens(Context context, JSONObject enterpriseCredentialsJSON) {
        if (enterpriseCredentialsJSON.has("response")) {
            SharedPreferences prefs = context.getSharedPreferences("com.quarotor.branded", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            try {
                JSONObject response = enterpriseCredentialsJSON.getJSONObject("response");
                if (response.has("refresh_token")) {
                    String refreshToken = response.getString("refresh_token");
                    editor.putString("refresh_token", refreshToken);
                }

                if (response.has("access_token")) {
                    String accessToken = response.getString("access_token");
                    editor.putString("access_token", accessToken);
                }
                editor.apply();
            } catch (JSONException e) {
                // The exception is thrown before apply, so none of the staged edits are written.
                e.printStackTrace();
            }
        }
    }

    /**
     * Works when neither key is present, leaving an empty edit. apply updates the in-memory prefs
     * at once and writes to disk in the background.
     */
    public static void removeEnterpriseTokens(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.quarotor.branded", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (prefs.contains("refresh_token")) {
            editor.remove("refresh_token");
        }

        if (prefs.contains("access_token")) {
            editor.remove("access_token");
        }
        editor.apply();
    }

    public static void showLoginScreen(Context context, int requestMethod, String requestURLString, JSONObject jsonObject, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The login-screen flag stops several failing requests from opening a stack of login
        // activities; it is set before the activity starts, so later calls are ignored.
        if (!BrandedApplication.getContext().isOnEnterpriseLoginScreen() &&
        // no login prompt for the force update request
        (requestURLString == null || !requestURLString.equals(context.getString(R.string.force_update_url)))) {
            System.out.println("prompting for login since access token is missing");
            BrandedApplication.getContext().setOnEnterpriseLoginScreen(true);
            Intent loginIntent = new Intent(context, EnterpriseAccountLoginActivity.class);
            // A null URL means there is no request to keep, and any previously stored request is
            // cleared rather than left in place.
            if (requestURLString != null) {
                // keep the original request on the application object
                BrandedJsonObjectRequest jsObjRequest = new BrandedJsonObjectRequest(context, requestMethod, requestURLString, jsonObject, listener, errorListener);
                BrandedApplication.getContext().setOriginalRequest(jsObjRequest);
            } else {
                BrandedApplication.getContext().setOriginalRequest(null);
            }
            context.startActivity(loginIntent);
        }

    }

    /**
     * Skipped when there is no current installation; saveInBackground stores the flag without
     * blocking the caller.
     */
    public static void saveDisabledAccountToInstallation(boolean value) {
        if (ParseInstallation.getCurrentInstallation() != null) {
            ParseInstallation.getCurrentInstallation().put("disabledAccount", value);
            ParseInstallation.getCurrentInstallation().saveInBackground();
        }
    }
}
