/*
 * Collects the old, new and confirmation passwords in a dialog and posts them with the user id and
 * token passed to the constructor. The button handler only checks that all three fields are
 * filled; comparing the new and confirmation values is left to the server. The reply's msg is
 * shown as a toast either way. The dialog closes only when errorType is exactly success.
 */
package com.welvilor.interactive.laborate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.utility.ApiCalling;
import com.welvilor.interactive.laborate.utility.Log;
import com.welvilor.interactive.laborate.utility.Url;
import com.welvilor.interactive.laborate.utility.Utility;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogChangePassword extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    String logged_in_user_id, token, confirm_password, new_password, old_password;
    Context context;
    EditText et_old_password, et_new_password, et_confirm_password;
    Button bt_change_password;
    ApiCalling apiCall;

    public DialogChangePassword(Context context, String userId, String token) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With a transparent window background, only what the layout itself draws is visible
        // around the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.dialog_change_password);
        setOnDismissListener(this);
        this.context = context;
        this.logged_in_user_id = userId;
        this.token = token;

        init();
    }

    public void init() {

        apiCall = new ApiCalling(context);
        et_old_password = (EditText) findViewById(R.id.et_old_password);
        et_new_password = (EditText) findViewById(R.id.et_new_password);
        et_confirm_password = (EditText) findViewById(R.id.et_confirm_password);
        bt_change_password = (Button) findViewById(R.id.bt_change_password);
        bt_change_password.setOnClickListener(this);

    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.bt_change_password:

                old_password = et_old_password.getText().toString();
                new_password = et_new_password.getText().toString();
                confirm_password = et_confirm_password.getText().toString();

                // Each field only has to be non-empty. Whitespace counts as input, so "  " passes
                // this check and is sent unchanged.
                if (!old_password.equals("") && !new_password.equals("") && !confirm_password.equals("")) {
                    changePassword();
                } else {
                    Toast.makeText(context, "Please enter all fields", Toast.LENGTH_LONG).show();
                }

                break;
        }

    }

    /**
     * Sends the three password fields that onClick stored, so it relies on onClick having set them
     * first.
     */
    public void changePassword() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", logged_in_user_id);
        params.put("password", old_password);
        params.put("newPassword", new_password);
        params.put("confirmPassword", confirm_password);

        apiCall.apiCall(context, Url.CHANGE_PASSWORD, Request.Method.POST, true, token, params, new ApiCalling.VolleyNetworkCallback() {
            @Override
            public void onSuccess(int statusCode, String response, String authToken) {
                Log.e("Response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("msg");
                    String errorType = jsonObject.getString("errorType");

                    // The comparison is case-sensitive, so a reply of "Success" keeps the dialog
                    // open while still showing its message.
                    if (errorType.equals("success")) {
                        dismiss();
                    }
                    // The toast appears for every reply in which msg and errorType both parse. A
                    // missing key jumps to the catch and nothing is shown.
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode, VolleyError error) {
                // Volley failures, such as no connection or an HTTP error status, are reported
                // through Utility.showErrorToast.
                Utility.showErrorToast(context, error);
            }
        });

    }
}
