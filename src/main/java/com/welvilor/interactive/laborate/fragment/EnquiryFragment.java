/*
 * Lets the user send an enquiry for the current event. After init wires the form, two requests
 * run: one prefills the name, email and mobile fields from the user's profile, the other fills the
 * enquiry type spinner behind a placeholder entry. The spinner listener keeps the chosen type's id
 * in s_enquiry_type_id. The submit button checks the message, type and email before posting the
 * whole form, and a success reply clears the message and type and shows the server's message in a
 * dialog. The options menu offers chat and hides its own enquiry entry.
 */
package com.welvilor.interactive.laborate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.activity.SingleEventActivity;
import com.welvilor.interactive.laborate.adapter.SpinnerAdapter;
import com.welvilor.interactive.laborate.chat.activity.ChatUserListActivity;
import com.welvilor.interactive.laborate.dialog.DialogMessage;
import com.welvilor.interactive.laborate.structure.SpinnerItem;
import com.welvilor.interactive.laborate.utility.ApiCalling;
import com.welvilor.interactive.laborate.utility.Log;
import com.welvilor.interactive.laborate.utility.SessionManager;
import com.welvilor.interactive.laborate.utility.Snackbar;
import com.welvilor.interactive.laborate.utility.Url;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnquiryFragment extends Fragment implements AdapterView.OnItemSelectedListener,View.OnClickListener {

    View view;
    SessionManager session;
    ApiCalling apiCall;
    String event_id,token;
    /**
     * The single list shared with adapter_enquiry; it is refilled in place, so the adapter keeps
     * seeing the same object.
     */
    ArrayList<SpinnerItem> list_enquiry_spinner = new ArrayList<>();
    /**
     * Empty means no type chosen; onClick refuses to submit until a real type sets it.
     */
    String s_enquiry_type_id = "";

    Spinner sp_enquiry;
    SpinnerAdapter adapter_enquiry;
    EditText et_message,et_fname,et_lname,et_email,et_mobile;
    Button bt_submit;
    /**
     * Hold the profile values as loaded; sendEnquiry reads the edit texts instead, so whatever the
     * user types is what gets sent.
     */
    String first_name,last_name,email,mobile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_enquiry, container, false);

        setHasOptionsMenu(true);
        // init must run before the two requests, which rely on the session, token, apiCall, edit
        // texts and adapter that it sets.
        init();
        GetProfileData();
        GetEnquiryType();
        return view;
    }

    private void GetProfileData() {
        Map<String,String> params = new HashMap<>();
        // The user id comes from the session's stored details under "id".
        params.put("userId",session.getDetails().get("id"));

        apiCall.apiCall(getActivity(), Url.GET_USER_DETAILS, Request.Method.POST, true, token, params, new ApiCalling.VolleyNetworkCallback() {
            @Override
            public void onSuccess(int statusCode, String response, String authToken) {
                try {
                    JSONObject object = new JSONObject(response);

                    // A missing key leaves its field empty; every prefilled value stays editable
                    // before submitting.
                    first_name = object.has("first_name") ? object.getString("first_name") : "";
                    last_name = object.has("last_name") ? object.getString("last_name") : "";
                    email = object.has("email") ? object.getString("email") : "";
                    mobile = object.has("mobile") ? object.getString("mobile") : "";

                    et_fname.setText(first_name);
                    et_lname.setText(last_name);
                    et_email.setText(email);
                    et_mobile.setText(mobile);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode, VolleyError error) {
                if (!isAdded()) return;
                Snackbar.showErrorSnackbar(view,error);
            }
        });
    }

    private void GetEnquiryType() {
        Map<String,String> params = new HashMap<>();
        params.put("eventId",event_id);

        apiCall.apiCall(getActivity(), Url.GET_ENQUIRY_TYPE, Request.Method.POST, true, token, params, new ApiCalling.VolleyNetworkCallback() {
            @Override
            public void onSuccess(int statusCode, String response, String authToken) {
                Log.e("Response",response);

                try {
                    JSONArray array = new JSONArray(response);

                    // Placeholder entry at position 0
                    SpinnerItem item1 = new SpinnerItem();
                    // The placeholder carries an empty id so that, like the position check in
                    // onItemSelected, it leaves nothing to submit.
                    item1.setId("");
                    item1.setValue("Type of Enquiry");
                    // This is the same list handed to the adapter in init, so refilling it here and
                    // calling notifyDataSetChanged refreshes the spinner without a new adapter. It is
                    // cleared first, as a view rebuilt from the back stack loads the types again.
                    list_enquiry_spinner.clear();
                    list_enquiry_spinner.add(item1);

                    for (int i=0;i<array.length();i++){
                        SpinnerItem item = new SpinnerItem();
                        // term_id becomes the id later sent as enquiryType; name is what the
                        // spinner shows.
                        item.setId(array.getJSONObject(i).has("term_id") ? array.getJSONObject(i).getString("term_id") : "");
                        item.setValue(array.getJSONObject(i).has("name") ? array.getJSONObject(i).getString("name") : "");

                        list_enquiry_spinner.add(item);
                    }

                    adapter_enquiry.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode, VolleyError error) {
                if (!isAdded()) return;
                Snackbar.showErrorSnackbar(view,error);
            }
        });
    }

    private void init() {
        // Marks the item at index 12 of SingleEventActivity's static navigation menu as checked.
        SingleEventActivity.navigationView.getMenu().getItem(12).setChecked(true);
        getActivity().setTitle("Enquiry");

        apiCall = new ApiCalling(getActivity());
        session = new SessionManager(getActivity());
        event_id = session.getEventId().get("event_id");
        token = session.getDetails().get("authToken");

        sp_enquiry = (Spinner)view.findViewById(R.id.sp_enquiry);
        sp_enquiry.setOnItemSelectedListener(this);

        // Built over the still-empty list; entries appear only after GetEnquiryType fills it and
        // notifies the adapter.
        adapter_enquiry = new SpinnerAdapter(getActivity(),R.layout.spinner_layout,list_enquiry_spinner);
        sp_enquiry.setAdapter(adapter_enquiry);

        et_message = (EditText)view.findViewById(R.id.et_message);
        bt_submit = (Button)view.findViewById(R.id.bt_submit);
        // The click goes to onClick below, which validates before sending.
        bt_submit.setOnClickListener(this);

        et_fname = (EditText)view.findViewById(R.id.et_first_name);
        et_lname = (EditText)view.findViewById(R.id.et_last_name);
        et_email = (EditText)view.findViewById(R.id.et_email);
        et_mobile = (EditText)view.findViewById(R.id.et_mobile);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.e("AgendaTabFragment", "Called");
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);

        MenuItem item1 = menu.findItem(R.id.action_chat);

        String response=session.getEventChat().get("chat");

        // Same rule as on the documents screen: chat shows only when the session's chat value
        // equals "enable", ignoring case.
        if (response.equalsIgnoreCase("enable")){
            item1.setVisible(true);
        } else {
            item1.setVisible(false);
        }

        MenuItem item2=menu.findItem(R.id.action_message);
        // Hides the enquiry action, since the user is already on the enquiry screen.
        item2.setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_message:
                EnquiryFragment fragment_enquiry = new EnquiryFragment();
                FragmentTransaction fragmentTransaction_enquiry = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction_enquiry.replace(R.id.frame, fragment_enquiry);
                fragmentTransaction_enquiry.addToBackStack("Enquiry");
                fragmentTransaction_enquiry.commit();
                ((SingleEventActivity) getActivity()).setTitle("Enquiry");
                break;
            case R.id.action_chat:
                Intent intent = new Intent(getActivity(), ChatUserListActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Spinner spinner = (Spinner)parent;
        switch (spinner.getId()){
            case R.id.sp_enquiry:
                SpinnerItem item = adapter_enquiry.getItem(position);
                // Position 0 is the placeholder, so it clears the id; with a list [Type of
                // Enquiry, General(term_id 12)], choosing position 1 stores "12".
                if (position>0){
                    s_enquiry_type_id = item.getId();
                    Log.e("Spinner id",s_enquiry_type_id);
                } else {
                    s_enquiry_type_id = "";
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_submit:
                // Checks run in this order and only the first failure is reported; with a message
                // of only spaces and a type chosen, the user sees "Empty message!!!". Name and
                // mobile may be blank.
                if (et_message.getText().toString().trim().length()==0){
                    Snackbar.showSnackbar(v,"Empty message!!!");
                } else if (s_enquiry_type_id.trim().length()==0){
                    Snackbar.showSnackbar(v,"Select enquiry type");
                } else if (et_email.getText().toString().trim().length()==0){
                    Snackbar.showSnackbar(v,"Email id required!!!");
                } else {
                    sendEnquiry(v);
                }
                break;
            default:
                break;
        }
    }

    private void sendEnquiry(View v) {
        Map<String,String> params = new HashMap<>();
        params.put("userId",session.getDetails().get("id"));
        params.put("enquiryType",s_enquiry_type_id);
        // The message is sent as typed; trimming is used only to validate it.
        params.put("enquiries",et_message.getText().toString());
        params.put("first_name",et_fname.getText().toString());
        params.put("last_name",et_lname.getText().toString());
        params.put("enqEmail",et_email.getText().toString());
        params.put("enqMobile",et_mobile.getText().toString());
        // Read from the session again, the same source that init used for event_id.
        params.put("enqEvent",session.getEventId().get("event_id"));

        Log.e("params",params.toString());

        apiCall.apiCall(getActivity(), Url.INSERT_ENQUIRY, Request.Method.POST, true, token, params, new ApiCalling.VolleyNetworkCallback() {
            @Override
            public void onSuccess(int statusCode, String response, String authToken) {
                if (!isAdded()) return;
                Log.e("Response",response);

                try {
                    JSONObject object = new JSONObject(response);

                    // Only an errorType of "Successfull" in any letter case resets the form and
                    // shows the dialog; other values show nothing, and a missing errorType or msg
                    // throws JSONException, which is caught and printed.
                    if (object.getString("errorType").equalsIgnoreCase("Successfull")){
                        // Only the message and type are cleared; the contact fields stay filled
                        // for a further enquiry.
                        et_message.setText("");
                        sp_enquiry.setSelection(0);
                        // Set directly so the reset does not depend on the spinner's listener
                        // running after setSelection.
                        s_enquiry_type_id = "";

                        final DialogMessage dialog = new DialogMessage(getActivity(),object.getString("msg"));
                        dialog.show();
                        dialog.bt_cancel.setVisibility(View.GONE);
                        dialog.bt_done.setText("Ok");
                        dialog.bt_done.setPadding(100,0,100,0);

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
                        dialog.ll_btns.setGravity(Gravity.CENTER_HORIZONTAL);
                        dialog.bt_done.setLayoutParams(params);

                        dialog.bt_done.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode, VolleyError error) {
                if (!isAdded()) return;
                // On error the form is left as entered, so the user can submit again.
                Snackbar.showErrorSnackbar(view,error);
            }
        });
    }
}
