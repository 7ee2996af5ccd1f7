/*
 * Signs the user in and sets up the session. A click checks that both fields are filled and then
 * posts the credentials. A successful reply stores the session, including the token handed to the
 * callback. A second call then asks which event type the user has and routes to the event list or
 * a single event. Both requests report failures as toasts and leave the screen open.
 */
package com.welvilor.interactive.laborate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.utility.ApiCalling;
import com.welvilor.interactive.laborate.utility.SessionManager;
import com.welvilor.interactive.laborate.utility.Url;
import com.welvilor.interactive.laborate.utility.Utility;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs the user in, stores the session with the token the server hands back, then routes by the
 * user's event type the way SplashActivity does.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    EditText et_email, et_password;
    Button bt_login;
    ApiCalling apiCall;
    SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        apiCall = new ApiCalling(this);
        session = new SessionManager(this);
        et_email = (EditText) findViewById(R.id.et_email);
        et_password = (EditText) findViewById(R.id.et_password);
        bt_login = (Button) findViewById(R.id.bt_login);
        bt_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String email = et_email.getText().toString().trim();
        // The password is deliberately not trimmed, since spaces may be part of it; the email is
        // trimmed.
        String password = et_password.getText().toString();
        if (email.length() == 0 || password.length() == 0) {
            Toast.makeText(this, "Please enter email and password", Toast.LENGTH_SHORT).show();
        } else {
            login(email, password);
        }
    }

    private void login(String email, final String password) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("password", password);
        apiCall.apiCall(LoginActivity.this, Url.LOGIN, Request.Method.POST, true, "", params, new ApiCalling.VolleyNetworkCallback() {
            @Override
            public void onSuccess(int statusCode, String response, String authToken) {
                try {
                    JSONObject jobj = new JSONObject(response);
                    if (jobj.getString("errorType").equalsIgnoreCase("Success")) {
                        // The token comes from the callback's authToken argument, not from the
                        // JSON body. Only "id" is required; every other field falls back to an
                        // empty string through optString. The password is stored in the session as
                        // well.
                        session.createLoginSession(authToken, jobj.getString("id"), jobj.optString("first_name"), jobj.optString("last_name"),
                                jobj.optString("email"), jobj.optString("mobile"), jobj.optString("profile_img"), password,
                                jobj.optString("display_name"), jobj.optString("role"), jobj.optString("company"), jobj.optString("designation"));
                        // This must run after createLoginSession, because GetEventType reads the
                        // user id and token back from the session.
                        GetEventType();
                    } else {
                        Toast.makeText(LoginActivity.this, jobj.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode, VolleyError error) {
                Utility.showErrorToast(LoginActivity.this, error);
            }
        });
    }

    /**
     * Stores the event type and, for a single event, its id, then opens the event list or that
     * event.
     */
    private void GetEventType() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", session.getDetails().get("id"));
        apiCall.apiCall(LoginActivity.this, Url.GET_EVENT_TYPE, Request.Method.POST, true, session.getDetails().get("authToken"), params, new ApiCalling.VolleyNetworkCallback() {
            @Override
            public void onSuccess(int statusCode, String response, String authToken) {
                try {
                    JSONObject jobj = new JSONObject(response);
                    // If "eventType" is missing, a JSONException is thrown and caught, so no
                    // screen opens and the user stays on login.
                    String event_type = jobj.getString("eventType");
                    String pid = jobj.has("pid") ? jobj.getString("pid") : "";
                    session.eventType(event_type);
                    Intent intent;
                    // Only "Multiple" (any case) opens the event list. Any other value is handled
                    // as a single event, using pid, which is an empty string when the reply has
                    // none.
                    if (event_type.equalsIgnoreCase("Multiple")) {
                        intent = new Intent(LoginActivity.this, MultiEventActivity.class);
                    } else {
                        session.eventId(pid);
                        intent = new Intent(LoginActivity.this, SingleEventActivity.class);
                        intent.putExtra("event_id", pid);
                    }
                    startActivity(intent);
                    // Finishing removes login from the back stack, so Back from the event screens
                    // does not return here.
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode, VolleyError error) {
                Utility.showErrorToast(LoginActivity.this, error);
            }
        });
    }
}
