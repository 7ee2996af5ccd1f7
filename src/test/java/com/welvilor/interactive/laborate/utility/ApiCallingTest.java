/*
 * Robolectric test of ApiCalling against ApiServer. A login sends form fields and gets a token
 * back through the callback. That token then authorizes a user lookup, and an unknown token makes
 * the callback report HTTP 401.
 */
package com.welvilor.interactive.laborate.utility;

import android.app.Activity;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.welvilor.interactive.laborate.Wait;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import stubapi.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApiCallingTest {

    private Activity activity;
    /**
     * Slot 0 holds the response text or the VolleyError, and slot 1 the token passed to onSuccess;
     * the call helper waits on slot 0.
     */
    private final Object[] result = new Object[2];

    @Before
    public void setUp() {
        ApiServer.start();
        // start sets up the server only once per JVM, so reset is what puts its data back to the
        // seed before each test.
        ApiServer.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void call(String url, String token, Map<String, String> params) {
        // Both slots are cleared first, so the wait below ends on this call's answer and not on
        // the previous one's.
        result[0] = result[1] = null;
        new ApiCalling(activity).apiCall(activity, url, Request.Method.POST, true, token, params, new ApiCalling.VolleyNetworkCallback() {
            @Override
            public void onSuccess(int statusCode, String response, String authToken) {
                result[0] = response;
                result[1] = authToken;
            }

            @Override
            public void onError(int statusCode, VolleyError error) {
                result[0] = error;
            }
        });
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result[0] != null;
            }
        });
    }

    @Test
    public void formFieldsAndTokenGoOutAndTheNewTokenComesBack() throws Exception {
        Map<String, String> login = new HashMap<>();
        login.put("email", "anna@example.com");
        login.put("password", "anna2027");
        call(Url.LOGIN, "", login);
        assertEquals("Success", new JSONObject((String) result[0]).getString("errorType"));
        // The login token arrives as onSuccess's authToken; ApiServer sends it in the X-AUTH-TOKEN
        // response header.
        String token = (String) result[1];
        assertTrue(token.length() > 0);

        Map<String, String> user = new HashMap<>();
        user.put("userId", "1");
        call(Url.GET_USER_DETAILS, token, user);
        assertEquals("anna@example.com", new JSONObject((String) result[0]).getString("email"));

        call(Url.GET_USER_DETAILS, "not-a-token", user);
        // ApiServer answers every method but login with 401 when the token maps to no user, and
        // that status reaches onError through the error's networkResponse.
        assertEquals(401, ((VolleyError) result[0]).networkResponse.statusCode);
    }
}
