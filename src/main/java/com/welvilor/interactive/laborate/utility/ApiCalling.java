/*
 * Sends one Volley string request per apiCall and reports back through VolleyNetworkCallback,
 * optionally showing a loading dialog until a response or error arrives. The anonymous request
 * subclass records the HTTP status and any X-AUTH-TOKEN response header into this object's fields
 * inside parseNetworkResponse, and the success listener then reads those fields. These fields are
 * therefore state shared between the parsing step and the listener, and between all requests sent
 * through one ApiCalling instance.
 */
package com.welvilor.interactive.laborate.utility;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.dialog.Dialog_gif_loader;
import com.welvilor.interactive.laborate.volley.AppController;

import java.util.HashMap;
import java.util.Map;

public class ApiCalling {


    private Context mContext;
    private static String TAG = ApiCalling.class.getSimpleName();
    private int statusCode = 0;
    private String authToken = "";
    public ApiCalling(Context context) {
        this.mContext = context;
    }

    public interface VolleyNetworkCallback {
        void onSuccess(int statusCode, String result, String authToken);

        void onError(int statusCode, VolleyError error);
    }

    /**
     * The context passed here, not mContext, builds the dialog; when progressDialog is false the
     * dialog is created but never shown, and the isShowing checks turn each dismissal into a
     * no-op.
     */
    public void apiCall(final Context context, String URL, int method, boolean progressDialog, final String auth_token, final Map<String, String> params, final VolleyNetworkCallback networkCallback) {
        Log.e(TAG, context.getClass().getSimpleName());
        final Dialog_gif_loader pDialog = new Dialog_gif_loader(context, R.style.popup_theme);
        if (progressDialog)
            pDialog.show();

        Log.e(TAG, URL);

        StringRequest stringRequest = new StringRequest(method, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e(TAG, "Response:" + context.getClass().getSimpleName() + " " + response);
                Log.e(TAG, "Response:Code " + context.getClass().getSimpleName() + " " + statusCode);

                if (pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();

                // authToken only changes when a response carries the header, so a response without
                // it reports the token seen by an earlier request through this instance, or the
                // empty string if there was none.
                networkCallback.onSuccess(statusCode, response, authToken);
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures with no HTTP response, such as a timeout or no connection, leave
                // networkResponse null and are reported with status 0.
                statusCode = error.networkResponse != null ? error.networkResponse.statusCode : 0;

                networkCallback.onError(statusCode, error);
                if (pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Volley sends these as the form-encoded body for POST and PUT requests.
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();

                // An empty token sends the request with no extra headers at all.
                if (!"".equals(auth_token))
                    headers.put("X-AUTH-TOKEN", auth_token);

                return headers;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {

                statusCode = response.statusCode;


                if (response.headers.containsKey("X-AUTH-TOKEN"))
                    authToken = response.headers.get("X-AUTH-TOKEN");

                return super.parseNetworkResponse(response);
            }

        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest, "json_obj_req");
    }


}
