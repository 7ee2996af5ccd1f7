/*
 * Lets the user write a message and post it to the current event's feeds. A click checks the text,
 * URL-encodes it and sends it with the user id and event id from SessionManager through
 * ApiCalling. A successful reply ends the screen with RESULT_OK. A refused reply shows the
 * server's message and keeps the screen open so the text can be edited and sent again.
 */
package com.welvilor.interactive.laborate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a new message to the event's feeds. A posted message hands a result Intent back, so Feeds
 * reloads its list.
 */
public class AddFeedActivity extends AppCompatActivity implements View.OnClickListener {
    EditText et_feed;
    Button bt_post;
    ApiCalling apiCall;
    SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_feed);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Add Post");
        apiCall = new ApiCalling(this);
        session = new SessionManager(this);
        et_feed = (EditText) findViewById(R.id.et_feed);
        bt_post = (Button) findViewById(R.id.bt_post);
        bt_post.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimmed so that a message of only spaces counts as empty and is never sent.
        String message = et_feed.getText().toString().trim();
        if (message.length() == 0) {
            Toast.makeText(this, "Please enter message", Toast.LENGTH_SHORT).show();
            return;
        }
        // Sent URL-encoded, as comments are, and decoded by Feeds when shown
        try {
            // URLEncoder turns spaces into '+', so they are rewritten as "%20"; for example "hi
            // all" becomes "hi+all" and then "hi%20all". UTF-8 is always supported in Java, so the
            // catch below does not run in practice.
            message = URLEncoder.encode(message, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        // The user id, event id and token all come from the session that login and event selection
        // filled in earlier.
        params.put("userId", session.getDetails().get("id"));
        params.put("eventId", session.getEventId().get("event_id"));
        params.put("message", message);
        apiCall.apiCall(AddFeedActivity.this, Url.INSERT_FEEDS, Request.Method.POST, true, session.getDetails().get("authToken"), params, new ApiCalling.VolleyNetworkCallback() {
            @Override
            public void onSuccess(int statusCode, String response, String authToken) {
                try {
                    JSONObject jobj = new JSONObject(response);
                    // Any errorType other than "Success" (compared without case) is a refusal. A
                    // reply without errorType, or one that is not JSON, only prints a stack trace
                    // and leaves the screen as it is.
                    if (jobj.getString("errorType").equalsIgnoreCase("Success")) {
                        // The empty Intent carries no data; the caller only needs RESULT_OK.
                        setResult(RESULT_OK, new Intent());
                        finish();
                    } else {
                        Toast.makeText(AddFeedActivity.this, jobj.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode, VolleyError error) {
                Utility.showErrorToast(AddFeedActivity.this, error);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
