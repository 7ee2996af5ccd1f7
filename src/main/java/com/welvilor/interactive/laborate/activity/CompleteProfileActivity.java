/*
 * Builds a profile questionnaire at runtime from a server response and posts the chosen answers
 * back. init reads the event id, auth token and user id from the session, puts userId and eventId
 * into the shared params_map, then Setup requests the event's questions. Each question becomes a
 * bold TextView plus a Spinner whose first row is a placeholder, and picking a real option stores
 * "question_<index>" as "questionId,optionId" in params_map. A Submit button added after all
 * questions sends params_map as it stands. A skip menu path instead fetches the event type, saves
 * it in the session and opens the multi- or single-event screen.
 */
package com.welvilor.interactive.laborate.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.adapter.SpinnerAdapter;
import com.welvilor.interactive.laborate.dialog.DialogMessage;
import com.welvilor.interactive.laborate.permissionHandling.PermissionActivity;
import com.welvilor.interactive.laborate.structure.SpinnerItem;
import com.welvilor.interactive.laborate.utility.ApiCalling;
import com.welvilor.interactive.laborate.utility.SessionManager;
import com.welvilor.interactive.laborate.utility.Url;
import com.welvilor.interactive.laborate.utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public class CompleteProfileActivity extends PermissionActivity {
    String TAG = "Profile";
    String event_id = "";
    String token = "";
    /**
     * GetEventType fills s_event_type and s_pid, and LoginFlow reads them, so LoginFlow must run
     * only after that response is parsed.
     */
    String s_event_type = "", s_pid = "", s_user_id = "";
    ApiCalling apiCall;
    SessionManager session;
    /**
     * Setup replaces this with a fresh list for every question, so each Spinner adapter keeps its
     * own items; the initial empty list is only logged.
     */
    ArrayList<SpinnerItem> list = new ArrayList<>();
    /**
     * Request body for sendData: userId and eventId from init plus one entry per answered
     * question, sent whole.
     */
    Map<String, String> params_map = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_profile);
        init();
    }

    public void init() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setTitle("Additional User Information");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        apiCall = new ApiCalling(this);

        session = new SessionManager(this);

        event_id = session.getEventId().get("event_id");
        token = session.getDetails().get("authToken");
        s_user_id = session.getDetails().get("id");
        // Seeded before Setup so the answer entries are added on top of the user and event ids.
        params_map.put("userId", s_user_id);
        params_map.put("eventId", event_id);
        Setup();
    }


    private void Setup() {
        final LinearLayout rl_main = (LinearLayout) findViewById(R.id.ll_activity_update_profile);
        // One LayoutParams object is shared by every TextView and Spinner; setMargins in the loop
        // changes this single object, so all views using it end up with the same 60/10 margins.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        Log.e("List", list.toString());
        Map<String, String> params_question_ans = new HashMap<>();
        params_question_ans.put("eventId", event_id);
        Log.e("params", params_question_ans.toString());
        // Expects a JSON array of questions, each with "title", "id" and an "options" array of
        // {"optionId", "option"}; a missing key throws JSONException and stops building.
        apiCall.apiCall(this, Url.GET_PROFILE_QUESTION, Request.Method.POST, true, token, params_question_ans, new ApiCalling.VolleyNetworkCallback() {
            @Override
            public void onSuccess(int statusCode, String response, String authToken) {
                Log.e("response_question", response);
                try {
                    final JSONArray array = new JSONArray(response);

                    // Views are appended in response order, one label and one Spinner per
                    // question.
                    for (int i = 0; i < array.length(); i++) {
                        TextView tv = new TextView(CompleteProfileActivity.this);
                        tv.setText(array.getJSONObject(i).getString("title"));

                        tv.setLayoutParams(params);
                        tv.setTypeface(null, Typeface.BOLD);
                        tv.setTextSize(15);
                        rl_main.addView(tv);
                        final String question_id = array.getJSONObject(i).getString("id");
                        Log.e("question_id", question_id);
                        final JSONArray array_ques = array.getJSONObject(i).getJSONArray("options");
                        Log.e("question_array", array_ques.toString());
                        // The placeholder goes first with no id, so option j from the response
                        // sits at Spinner position j + 1.
                        list = new ArrayList<>();
                        SpinnerItem spinnerItem1 = new SpinnerItem();
                        spinnerItem1.setValue("Select your answer");
                        list.add(spinnerItem1);

                        for (int j = 0; j < array_ques.length(); j++) {
                            SpinnerItem spinnerItem = new SpinnerItem();

                            spinnerItem.setId(array_ques.getJSONObject(j).getString("optionId"));
                            spinnerItem.setValue(array_ques.getJSONObject(j).getString("option"));
                            list.add(spinnerItem);
                        }
                        Spinner sp = new Spinner(CompleteProfileActivity.this);
                        final SpinnerAdapter adapter = new SpinnerAdapter(CompleteProfileActivity.this, R.layout.spinner_layout, list);
                        params.setMargins(60, 10, 60, 10);
                        sp.setLayoutParams(params);
                        sp.setBackgroundResource(R.drawable.spinner);
                        sp.setAdapter(adapter);
                        // Copied into a final local so the anonymous listener can use it; the
                        // answer key is the question's position in the array, not its id.
                        final int index = i;
                        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                SpinnerItem item = adapter.getItem(position);
                                // Position 0 is the placeholder and is never stored; e.g. question
                                // index 2 with id "7" and option id "19" stores "question_2" as
                                // "7,19". A later pick overwrites the same key, and going back to
                                // the placeholder keeps the earlier answer.
                                if (position > 0) {
                                    params_map.put("question_" + index, question_id + "," + item.getId());
                                    Log.e("Map", params_map.toString());
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        rl_main.addView(sp);

                    }

                    // Built once after the loop, so it sits below every question; if parsing
                    // throws partway, earlier views stay and no button is added.
                    Button bt = new Button(CompleteProfileActivity.this);
                    bt.setText("Submit");
                    LinearLayout.LayoutParams params_button = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params_button.setMargins(60, 50, 60, 10);
                    bt.setTextColor(getResources().getColor(R.color.white));
                    bt.setTextSize(18);
                    bt.setLayoutParams(params_button);
                    bt.setTransformationMethod(null);
                    bt.setBackgroundResource(R.drawable.button_background);
                    bt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendData(v);
                        }
                    });
                    rl_main.addView(bt);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode, VolleyError error) {
                // Network or server failures are shown to the user as a toast.
                Utility.showErrorToast(CompleteProfileActivity.this, error);
            }
        });
    }

    /**
     * Unanswered questions simply have no key in params_map, so the request carries only userId,
     * eventId and the answered entries.
     */
    private void sendData(View v) {
        Log.e("params_map", params_map.toString());

        apiCall.apiCall(this, Url.SEND_PROFILE_QUESTION, Request.Method.POST, true, token, params_map, new ApiCalling.VolleyNetworkCallback() {
            @Override
            public void onSuccess(int statusCode, String response, String authToken) {
                Log.e("response_profile", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final String message = jsonObject.getString("msg");
                    // Needs both "msg" and "errorType"; any errorType other than "Success"
                    // (case-insensitive) gets no visible response.
                    if (jsonObject.getString("errorType").equalsIgnoreCase("Success")) {
                        final DialogMessage dialog = new DialogMessage(CompleteProfileActivity.this, message);
                        dialog.show();
                        dialog.bt_done.setText("Ok");
                        dialog.bt_done.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Closing the dialog also closes this screen, returning to the
                                // previous one.
                                finish();
                            }
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int statusCode, VolleyError error) {
                Utility.showErrorToast(CompleteProfileActivity.this, error);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.profile_update, menu);
        menu.findItem(R.id.app_bar_skip).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.app_bar_skip:
                GetEventType();
                return true;

            // Up finishes this activity rather than navigating to a declared parent.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Posts the user id, then saves the event type and pid in the session before routing. The
     * error callback is empty, so a failed request leaves the user here with no message.
     */
    private void GetEventType() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", session.getDetails().get("id"));
        apiCall.apiCall(this, Url.GET_EVENT_TYPE, Request.Method.POST, true, session.getDetails().get("authToken"), params, new ApiCalling.VolleyNetworkCallback() {
            @Override
            public void onSuccess(int statusCode, String response, String authToken) {
                com.welvilor.interactive.laborate.utility.Log.e("Response event ", response);
                try {
                    JSONObject object = new JSONObject(response);
                    s_event_type = object.getString("eventType");
                    // "pid" is optional; when absent an empty string is stored and later passed as
                    // the event id.
                    s_pid = object.has("pid") ? object.getString("pid") : "";
                    session.eventId(s_pid);
                    session.eventType(s_event_type);
                    // Called right after the fields and session are updated, so the next screen
                    // sees the new values.
                    LoginFlow();
                    com.welvilor.interactive.laborate.utility.Log.e("event", s_event_type);
                    com.welvilor.interactive.laborate.utility.Log.e("pid", s_pid);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode, VolleyError error) {

            }
        });
    }

    private void LoginFlow() {
        // Only "Multiple" (any case) opens the multi-event list; every other value, including an
        // empty one, opens the single event with s_pid. Both branches finish so Back does not
        // return here.
        if (s_event_type.equalsIgnoreCase("Multiple")) {
            com.welvilor.interactive.laborate.utility.Log.e("entered", s_event_type);
            Intent intent_main = new Intent(CompleteProfileActivity.this, MultiEventActivity.class);
            startActivity(intent_main);
            finish();
        } else {
            Intent intent_main = new Intent(CompleteProfileActivity.this, SingleEventActivity.class);
            intent_main.putExtra("event_id", s_pid);
            startActivity(intent_main);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }


}
