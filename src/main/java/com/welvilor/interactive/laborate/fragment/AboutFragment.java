/*
 * Shows the details of the current event: name, address, venue, date range, contact fields and a
 * map pin. The data comes from the server when a network is available, and otherwise from a Realm
 * record stored earlier. init reads the event id and auth token from the session and binds the
 * views, then picks GetEventData or GetOfflineData. Both fill the same text views and call Map to
 * pin the venue. Each online response is written into the Realm record keyed by event_id, which
 * the offline path reads later. The fragment forwards its lifecycle calls to the MapView, and
 * tapping phone, email or website opens the dialer, a mail app or a browser unless the field shows
 * "NA".
 */
package com.welvilor.interactive.laborate.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.activity.SingleEventActivity;
import com.welvilor.interactive.laborate.chat.activity.ChatUserListActivity;
import com.welvilor.interactive.laborate.structure.Realm.AboutItemRealm;
import com.welvilor.interactive.laborate.utility.ApiCalling;
import com.welvilor.interactive.laborate.utility.ConnectionDetector;
import com.welvilor.interactive.laborate.utility.Log;
import com.welvilor.interactive.laborate.utility.RealmFunctions;
import com.welvilor.interactive.laborate.utility.SessionManager;
import com.welvilor.interactive.laborate.utility.Snackbar;
import com.welvilor.interactive.laborate.utility.Url;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class AboutFragment extends Fragment implements View.OnClickListener{
    /**
     * Root of the inflated layout. It is set in onCreateView before init runs, because init and
     * the network callbacks find child views through it and the error snackbar is anchored to it.
     */
    View view;
    TextView tv_event_name,tv_event_address,tv_date,tv_venue,tv_email,tv_phone,tv_website;
    private GoogleMap googleMap;
    MapView mMapView;
    /**
     * Both are read from the session in init: event_id is the key of the stored Realm record, and
     * token is handed to the API call.
     */
    String event_id,token;
    /**
     * Opened in init; the null check stops a second instance from being opened when the view is
     * recreated while this one is still open. It is closed in onDestroy.
     */
    private Realm mRealm;
    RealmFunctions realmFunctions;
    SessionManager session;
    ApiCalling apiCall;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_about, container, false);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected would not
        // be invoked.
        setHasOptionsMenu(true);
        init(savedInstanceState);
        return view;
    }
    private void init(Bundle savedInstanceState){
        // Checks the second navigation drawer item (index 1) through the host activity's static
        // navigationView, which must already be set before this fragment builds its view.
        SingleEventActivity.navigationView.getMenu().getItem(1).setChecked(true);
        getActivity().setTitle("About");
        apiCall = new ApiCalling(getActivity());
        session = new SessionManager(getActivity());
        realmFunctions = new RealmFunctions();
        if (mRealm == null) mRealm = Realm.getInstance(realmFunctions.configuration(getActivity()));
        // The session maps are keyed by "event_id" and "authToken"; a missing key gives null here.
        event_id = session.getEventId().get("event_id");
        token = session.getDetails().get("authToken");
        tv_event_name = (TextView)view.findViewById(R.id.tv_trip_name);
        tv_event_address = (TextView)view.findViewById(R.id.tv_trip_address);
        tv_date = (TextView)view.findViewById(R.id.tv_trip_date);
        tv_venue = (TextView)view.findViewById(R.id.tv_venue);
        tv_email = (TextView)view.findViewById(R.id.tv_email);
        // Only email, phone and website are clickable, and all three are handled in onClick; the
        // other fields are for display only.
        tv_email.setOnClickListener(this);
        tv_phone = (TextView)view.findViewById(R.id.tv_phone);
        tv_phone.setOnClickListener(this);
        tv_website = (TextView)view.findViewById(R.id.tv_website);
        tv_website.setOnClickListener(this);
        mMapView = (MapView) view.findViewById(R.id.mapView);
        // The MapView must receive onCreate with the saved state before Map calls getMapAsync on
        // it.
        mMapView.onCreate(savedInstanceState);
        // With a network, fresh data is fetched and also refreshes the stored copy. Without one,
        // the stored copy is shown and a toast follows. A failed request only shows a snackbar; it
        // does not load the stored copy.
        if(ConnectionDetector.isNetworkAvailable(getActivity())){
            GetEventData();
        }
        else {
            GetOfflineData();
            Toast.makeText(getActivity(),"No Internet",Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only logs when the fragment becomes visible; nothing is reloaded.
        if (isVisibleToUser) {
            Log.e("AboutFragment", "Called");
        }
    }
    /**
     * Pins the venue. onResume is forwarded here because this can run from a network callback
     * after the fragment has resumed, so the map renders right away. An initialize failure is only
     * printed, and getMapAsync still runs. The marker titled "Event Venue" and the camera move
     * happen later, in the asynchronous onMapReady.
     */
    void Map(final double lat, final double lng){
        mMapView.onResume();
        try {
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                // Keeps the ready map in a field; the marker and camera calls below use it.
                googleMap = mMap;
                    // Only the my-location layer needs a location permission; the venue marker
                    // and the camera move below are drawn either way.
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        // Without a location permission the my-location layer cannot be enabled
                    }
                    LatLng venue = new LatLng(lat, lng);
                    googleMap.addMarker(new MarkerOptions().position(venue).title("Event Venue"));
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(venue)       // Sets the center of the map to the venue
                            .zoom(12)                   // Sets the zoom
                            .build();
                    // Animates to the venue at zoom 12 rather than jumping straight there.
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

            }
        });
    }
@Override
public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    // Inflate the menu items for use in the action bar
    inflater.inflate(R.menu.main, menu);
    MenuItem item1 = menu.findItem(R.id.action_chat);
    // The chat item is shown only when the session's "chat" value equals "enable", ignoring case:
    // "ENABLE" shows it, while "disable" or any other text hides it.
    if(session.getEventChat().get("chat").equalsIgnoreCase("enable")){
        item1.setVisible(true);
    }
    else {
        item1.setVisible(false);
    }

    super.onCreateOptionsMenu(menu, inflater);
}


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The chat item launches the chat user list. The message item swaps EnquiryFragment into
        // R.id.frame and renames the activity. Every case then falls through to super, whose
        // result is returned.
        switch (item.getItemId()) {
            case R.id.action_chat:
                Intent intent = new Intent(getActivity(), ChatUserListActivity.class);
                startActivity(intent);
                break;

            case R.id.action_message:
                EnquiryFragment fragment_enquiry = new EnquiryFragment();
                FragmentManager fragmentManager_enquiry=getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction_enquiry = fragmentManager_enquiry.beginTransaction();
                fragmentTransaction_enquiry.replace(R.id.frame, fragment_enquiry);
                // The back-stack entry means Back returns to this fragment rather than leaving the
                // activity.
                fragmentTransaction_enquiry.addToBackStack("Enquiry");
                fragmentTransaction_enquiry.commit();
                ((SingleEventActivity)getActivity()).setTitle("Enquiry");
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Looks up the Realm record whose event_id field matches the current event and fills the views
     * as the online path does. For example, from "x" and to "y" show "x to y".
     */
    private void GetOfflineData(){
        AboutItemRealm aboutItemRealm = realmFunctions.getValue(getActivity(),AboutItemRealm.class,"event_id",event_id);
        if(aboutItemRealm != null) {
            tv_event_name.setText(aboutItemRealm.getEvent_name());
            tv_event_address.setText(aboutItemRealm.getEvent_address());
            tv_venue.setText(aboutItemRealm.getVenue());
            tv_date.setText(aboutItemRealm.getFrom() + " to " + aboutItemRealm.getTo());
            Map(aboutItemRealm.getLat(), aboutItemRealm.getLng());
            tv_email.setText(aboutItemRealm.getEmail());
            tv_website.setText(aboutItemRealm.getWebsite());
            tv_phone.setText(aboutItemRealm.getPhone());
            // An empty email, website or phone is shown as "NA", which onClick treats as nothing
            // to open.
            if(aboutItemRealm.getEmail().length() == 0){
                tv_email.setText("NA");
            }
            if(aboutItemRealm.getWebsite().length() == 0){
                tv_website.setText("NA");
            }
            if(aboutItemRealm.getPhone().length() == 0){
                tv_phone.setText("NA");
            }
        }
        else {
            // With no stored record the views keep their layout defaults and only this toast
            // appears.
            Toast.makeText(getActivity(),"No offline data available",Toast.LENGTH_LONG).show();
        }
    }
    private void GetEventData(){
        // The request body carries the session user "id" and the event id, and is sent by POST to
        // Url.GET_EVENT together with the auth token.
        Map<String,String> params = new HashMap<>();
        params.put("userId",session.getDetails().get("id"));
        params.put("eventId",session.getEventId().get("event_id"));
        apiCall.apiCall(getActivity(), Url.GET_EVENT, Request.Method.POST, true, token, params, new ApiCalling.VolleyNetworkCallback() {
            @Override
            public void onSuccess(int statusCode, String response, String authToken) {
                // The response can arrive after the fragment has been detached, when getActivity
                // is null; returning early avoids touching views and Realm then.
                if (!isAdded()) return;
                Log.e("Response", response);
                String date_start = " ";
                String date_end = " ";
                try {
                    // The response must be a JSON array. Each element overwrites the same views
                    // and the one Realm record keyed by event_id, so with several elements the
                    // last one is what is shown and stored. An empty array changes nothing. A
                    // JSONException stops processing, and anything set before it stays as it is.
                    JSONArray array = new JSONArray(response);
                    for(int i = 0 ; i < array.length() ; i++){
                        // A missing title shows a single space, while a missing location shows an
                        // empty string.
                        tv_event_name.setText(array.getJSONObject(i).has("title") ?
                                array.getJSONObject(i).getString("title") : " ");
                        tv_event_address.setText(array.getJSONObject(i).has("location") ?
                        array.getJSONObject(i).getString("location") : "");
                        // The venue object and its "address", "lat" and "lng" are read without
                        // has() checks, so an element without them throws JSONException.
                        String venue_temp = array.getJSONObject(i)
                                .getJSONObject("venue").getString("address");
                        tv_venue.setText(venue_temp);
                        date_start = array.getJSONObject(i)
                                .has("start_date") ?
                                array.getJSONObject(i)
                                .getString("start_date") : "";
                        date_end = array.getJSONObject(i)
                                .has("end_date") ?
                                array.getJSONObject(i)
                                .getString("end_date") : "";
                        tv_date.setText(date_start + " to " + date_end);
                        double lat = array.getJSONObject(i)
                                .getJSONObject("venue").getDouble("lat");
                        double lng = array.getJSONObject(i)
                                .getJSONObject("venue").getDouble("lng");
                        // The map is pinned before the contact fields are filled.
                        Map(lat, lng);
                        tv_email.setText(array.getJSONObject(i).has("email") ?
                                array.getJSONObject(i).getString("email") : "");
                        tv_website.setText(array.getJSONObject(i).has("website") ?
                                array.getJSONObject(i).getString("website") : "");
                        tv_phone.setText(array.getJSONObject(i).has("phone") ?
                                array.getJSONObject(i).getString("phone") : "");
                        // optString gives "" for a missing key, so a missing field and an empty
                        // field both end up as "NA".
                        if(array.getJSONObject(i).optString("email").length() == 0){
                            tv_email.setText("NA");
                        }
                        if(array.getJSONObject(i).optString("website").length() == 0){
                            tv_website.setText("NA");
                        }
                        if(array.getJSONObject(i).optString("phone").length() == 0){
                            tv_phone.setText("NA");
                        }
                        AboutItemRealm item_realm;
                        // The record is looked up again for each element: if none exists, one is
                        // created; otherwise the existing one is updated.
                        item_realm = realmFunctions.getValue(getActivity(),AboutItemRealm.class,"event_id",event_id);
                        if (item_realm == null) {
                            // No stored copy yet: create one
                            mRealm.beginTransaction();
                            AboutItemRealm realm_item = mRealm.createObject(AboutItemRealm.class);
                            // Setting event_id is what lets later getValue lookups, including the
                            // offline path, find this record.
                            realm_item.setEvent_id(event_id);
                            realm_item.setEvent_name(array.getJSONObject(i).has("title") ?
                                    array.getJSONObject(i).getString("title") : " ");
                            realm_item.setEvent_address(array.getJSONObject(i).has("location") ?
                                    array.getJSONObject(i).getString("location") : "");
                            realm_item.setVenue(array.getJSONObject(i)
                                    .getJSONObject("venue").getString("address"));
                            realm_item.setFrom(array.getJSONObject(i).has("start_date") ?
                                    array.getJSONObject(i).getString("start_date") : "");
                            realm_item.setTo(array.getJSONObject(i).has("end_date") ?
                                    array.getJSONObject(i).getString("end_date") : "");
                            realm_item.setLat(array.getJSONObject(i)
                                    .getJSONObject("venue").getDouble("lat"));
                            realm_item.setLng(array.getJSONObject(i)
                                    .getJSONObject("venue").getDouble("lng"));
                            realm_item.setEmail(array.getJSONObject(i).has("email") ?
                                    array.getJSONObject(i).getString("email") : "");
                            realm_item.setWebsite(array.getJSONObject(i).has("website") ?
                                    array.getJSONObject(i).getString("website") : "");
                            realm_item.setPhone(array.getJSONObject(i).has("phone") ?
                                    array.getJSONObject(i).getString("phone") : "");
                            mRealm.commitTransaction();
                        }
                        else {
                            // Update the stored copy
                            mRealm.beginTransaction();
                            // Copies the same fields as the create branch; a field added to one
                            // branch must be added to the other too.
                            item_realm.setEvent_id(event_id);
                            item_realm.setEvent_name(array.getJSONObject(i).has("title") ?
                                    array.getJSONObject(i).getString("title") : " ");
                            item_realm.setEvent_address(array.getJSONObject(i).has("location") ?
                                    array.getJSONObject(i).getString("location") : "");
                            item_realm.setVenue(array.getJSONObject(i)
                                    .getJSONObject("venue").getString("address"));
                            item_realm.setFrom(array.getJSONObject(i).has("start_date") ?
                                    array.getJSONObject(i).getString("start_date") : "");
                            item_realm.setTo(array.getJSONObject(i).has("end_date") ?
                                    array.getJSONObject(i).getString("end_date") : "");
                            item_realm.setLat(array.getJSONObject(i)
                                    .getJSONObject("venue").getDouble("lat"));
                            item_realm.setLng(array.getJSONObject(i)
                                    .getJSONObject("venue").getDouble("lng"));
                            item_realm.setEmail(array.getJSONObject(i).has("email") ?
                                    array.getJSONObject(i).getString("email") : "");
                            item_realm.setWebsite(array.getJSONObject(i).has("website") ?
                                    array.getJSONObject(i).getString("website") : "");
                            item_realm.setPhone(array.getJSONObject(i).has("phone") ?
                                    array.getJSONObject(i).getString("phone") : "");
                            mRealm.commitTransaction();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int statusCode, VolleyError error) {
                if (!isAdded()) return;
                // The error is shown in a snackbar anchored on the root view.
                Snackbar.showErrorSnackbar(view,error);

            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // The MapView needs the fragment's resume, pause and destroy calls forwarded to it.
        mMapView.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Closes the Realm instance opened in init; mRealm cannot be used after this.
        mRealm.close();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_phone:
                // "NA" stands for a missing number, so there is nothing to dial.
                if (tv_phone.getText().toString().equals("NA")) break;
                Intent call = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
                call.setData(Uri.parse("tel:" + tv_phone.getText()));
                startActivity(call);
                break;

            case R.id.tv_email:
                // "NA" stands for a missing address, so there is nothing to mail.
                if (tv_email.getText().toString().equals("NA")) break;
                String subject = "Enquiry";
                String body = "";
                // fromParts builds the mailto URI from the displayed address, and ACTION_SENDTO
                // limits the choice to apps that handle it; the chooser below lets the user pick
                // one.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto",tv_email.getText().toString(), null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                emailIntent.putExtra(Intent.EXTRA_TEXT, body);
                startActivity(Intent.createChooser(emailIntent, "Send email..."));
                break;

            case R.id.tv_website:
                // "NA" stands for a missing website, so there is nothing to open.
                if (tv_website.getText().toString().equals("NA")) break;
                // The displayed website text is parsed as a URI and opened by whatever app handles
                // ACTION_VIEW for it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(tv_website.getText().toString())));
                break;
            default:
                break;
        }
    }
}
