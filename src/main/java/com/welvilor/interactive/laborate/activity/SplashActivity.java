/*
 * Decides the first screen after launch. With a network connection it waits SPLASH_TIME_OUT
 * milliseconds (3000) and then either asks the server for the user's event type or, if nobody is
 * logged in, opens LoginActivity. Without a network, a logged-in user is routed from values
 * already stored in the session, and anyone else gets a dialog that closes the app. Every route
 * for a logged-in user ends in LoginFlow. LoginFlow first serves a pending notification held in
 * Constant, and otherwise calls login, which picks the multi-event or single-event screen. s_pid
 * carries the event id into SingleEventActivity and back into the session.
 */
package com.welvilor.interactive.laborate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.chat.activity.ChatUserListActivity;
import com.welvilor.interactive.laborate.dialog.DialogMessage;
import com.welvilor.interactive.laborate.utility.ApiCalling;
import com.welvilor.interactive.laborate.utility.ConnectionDetector;
import com.welvilor.interactive.laborate.utility.Constant;
import com.welvilor.interactive.laborate.utility.Log;
import com.welvilor.interactive.laborate.utility.SessionManager;
import com.welvilor.interactive.laborate.utility.Url;
import com.welvilor.interactive.laborate.utility.Utility;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    ApiCalling apiCall;
    SessionManager session;
    Utility utility;
    /**
     * Both start empty; s_pid is always set, from the server reply or from the session, before
     * LoginFlow reads it.
     */
    String s_event_type = "", s_pid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        apiCall = new ApiCalling(this);
        session = new SessionManager(SplashActivity.this);
        utility = new Utility();
        // Show the splash screen for a fixed delay before continuing
        if (ConnectionDetector.isNetworkAvailable(this)) {
            // new Handler() is bound to the looper of the thread running onCreate, the main
            // thread, so run executes on the UI thread after the delay.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    try {
                        // This method will be executed once the timer is over

                        if (session.isLoggedIn()) {
                            GetEventType();

                        } else {
                            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                            startActivity(intent);
                            // close this activity
                            finish();
                        }
                    } catch (Exception e) {
                        // Any exception here is only logged, so the app stays on the splash screen
                        // with no next screen.
                        Log.e("Exception : ", "" + e);
                    }
                }
            }, SPLASH_TIME_OUT);
        } else {
            // Offline with a login: routing uses the event type and the event id already stored in
            // the session, because no request was made.
            if (session.isLoggedIn()) {
                s_pid = session.getEventId().get("event_id");
                LoginFlow();
            } else {
                // This closes the splash screen through finish instead of opening the login
                // screen, so the user must reconnect and start again.
                final DialogMessage dialogMessage = new DialogMessage(SplashActivity.this, "Please login first");
                dialogMessage.show();
                dialogMessage.bt_done.setText("ok");
                dialogMessage.bt_done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogMessage.dismiss();
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Posts the stored user id with its auth token. The returned eventType is saved to the session
     * before LoginFlow runs; when the request fails, the stored route is taken.
     */
    private void GetEventType() {
        Map<String, String> params = new HashMap<>();
        // The user id and the authToken both come from the stored login details; the token goes as
        // a separate argument, not as a form field.
        params.put("userId", session.getDetails().get("id"));
        apiCall.apiCall(SplashActivity.this, Url.GET_EVENT_TYPE, Request.Method.POST, true, session.getDetails().get("authToken"), params, new ApiCalling.VolleyNetworkCallback() {
            @Override
            public void onSuccess(int statusCode, String response, String authToken) {
                Log.e("Response event ", response);
                try {
                    JSONObject jobj = new JSONObject(response);
                    // A missing key becomes an empty string; for example
                    // {"eventType":"Multiple","pid":"12"} gives s_event_type "Multiple" and s_pid
                    // "12".
                    s_event_type = jobj.has("eventType") ? jobj.getString("eventType") : "";
                    s_pid = jobj.has("pid") ? jobj.getString("pid") : "";
                    // This must come before LoginFlow because login reads the event type from the
                    // session, not from s_event_type.
                    session.eventType(s_event_type);
                    LoginFlow();
                    Log.e("event", s_event_type);
                    Log.e("pid", s_pid);
                    Log.e("session_pid", session.getEventId().get("event_id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a malformed reply the event type already in the session is kept and the
                    // stored event id is reused.
                    s_pid = session.getEventId().get("event_id");
                    LoginFlow();
                }
            }

            @Override
            public void onError(int statusCode, VolleyError error) {
                // Without the server's answer, route from the stored session as offline
                s_pid = session.getEventId().get("event_id");
                LoginFlow();
            }
        });
    }

    private void LoginFlow() {
        // The flag is cleared first and set back to true in each switch branch. If reading "type"
        // or "eventId" throws, it stays false and only a stack trace is printed, so no next screen
        // opens.
        if (Constant.NOTIFICATION) {
            Constant.NOTIFICATION = false;
            try {
                String notif_type = Constant.jsonObject_Notification.getString("type");
                android.util.Log.d("notif_type", notif_type);

                // "chat" and "Event Listing" store the notification's eventId in the session; any
                // other type, such as "news", goes to SingleEventActivity with s_pid.
                switch (notif_type) {
                    case "chat":
                        session.eventId(Constant.jsonObject_Notification.getString("eventId"));
                        Log.e("eventId1111", session.getEventId().get("event_id"));
                        Constant.NOTIFICATION = true;
                        Intent intent = new Intent(SplashActivity.this, ChatUserListActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    case "Event Listing":
                        session.eventId(Constant.jsonObject_Notification.getString("eventId"));
                        Log.e("eventId1111", session.getEventId().get("event_id"));
                        Constant.NOTIFICATION = true;
                        Intent intent_list = new Intent(SplashActivity.this, MultiEventActivity.class);
                        startActivity(intent_list);
                        finish();
                        break;
                    default:
                        Constant.NOTIFICATION = true;
                        Intent intent_main = new Intent(SplashActivity.this, SingleEventActivity.class);
                        // This overwrites the stored event id; on the offline path s_pid was read
                        // from the session, so the value does not change.
                        session.eventId(s_pid);
                        intent_main.putExtra("event_id", s_pid);
                        startActivity(intent_main);
                        finish();
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            login();
        }
    }

    void login() {
        // The match ignores case, so "multiple" also opens MultiEventActivity; any other value,
        // including an empty one, leads to the single-event screen.
        if (session.getEventType().get("event_type").equalsIgnoreCase("Multiple")) {
            Log.e("entered", s_event_type);
            Intent intent_main = new Intent(SplashActivity.this, MultiEventActivity.class);
            startActivity(intent_main);
            finish();
        } else {
            Intent intent_main = new Intent(SplashActivity.this, SingleEventActivity.class);
            // The event id is saved to the session and also passed as the "event_id" extra, so
            // SingleEventActivity gets the same id from both.
            session.eventId(s_pid);
            intent_main.putExtra("event_id", s_pid);
            startActivity(intent_main);
            finish();
        }
    }

    // Splash screen timer
    private static int SPLASH_TIME_OUT = 3000;


}
