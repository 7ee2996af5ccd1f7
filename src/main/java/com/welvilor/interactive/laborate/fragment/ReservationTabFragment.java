/*
 * Shows the signed-in user's reservations for the current event as swipeable tabs, one per
 * top-level element of a JSON array. init reads the event id and auth token from the session and,
 * depending on connectivity, either posts to the reservation endpoint or reads the last stored
 * reply from Realm. Both paths parse the same array shape: each element gives a tab title from
 * "name" and a list of MyReservationItem built from its "reservationDetails", which becomes one
 * ReservationFragment page. A successful online reply is stored per event id so the offline path
 * can rebuild the same tabs later. The options menu adds chat and enquiry navigation.
 */
package com.welvilor.interactive.laborate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.activity.SingleEventActivity;
import com.welvilor.interactive.laborate.chat.activity.ChatUserListActivity;
import com.welvilor.interactive.laborate.dialog.DialogMessage;
import com.welvilor.interactive.laborate.structure.MyReservationItem;
import com.welvilor.interactive.laborate.structure.Realm.ReservationItemRealm;
import com.welvilor.interactive.laborate.utility.ApiCalling;
import com.welvilor.interactive.laborate.utility.ConnectionDetector;
import com.welvilor.interactive.laborate.utility.Log;
import com.welvilor.interactive.laborate.utility.RealmFunctions;
import com.welvilor.interactive.laborate.utility.SessionManager;
import com.welvilor.interactive.laborate.utility.Snackbar;
import com.welvilor.interactive.laborate.utility.Url;
import com.welvilor.interactive.laborate.utility.Utility;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReservationTabFragment extends Fragment 
{
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Replaced by a fresh list for each tab during parsing, so every page receives only its own
     * items; after parsing it refers to the last tab's items.
     */
    ArrayList<MyReservationItem> list_reservation=new ArrayList<>();
    /**
     * Tab titles in page order, filled by both parsing paths. It is never cleared, so entries from
     * an earlier parse stay in it; each loop inserts at index i and reads index i back, which
     * yields the title just parsed (e.g. [A,B] becomes [A2,A,B], and get(0) is A2).
     */
    ArrayList<String> tab_header=new ArrayList<>();
    View view;
    Utility utility;
    SessionManager sessionManager;
    ApiCalling apiCall;
    String token,event_id;
    RealmFunctions function;
    private Realm mRealm;

    public ReservationTabFragment()
    {
        //Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        view = inflater.inflate(R.layout.fragment_reservation_tab, container, false);
        setHasOptionsMenu(true);
        init();
        return view;
    }

    private void init()
    {
        // Marks the third drawer item (index 2) as checked, using SingleEventActivity's static
        // navigationView, which must already be set when this view is created.
        SingleEventActivity.navigationView.getMenu().getItem(2).setChecked(true);
        getActivity().setTitle("My Reservations");
        apiCall = new ApiCalling(getActivity());
        sessionManager=new SessionManager(getActivity());
        function = new RealmFunctions();
        // This instance, opened once per fragment, is used for the cache writes in
        // GetReservationData and is closed in onDestroy.
        if (mRealm == null) mRealm = Realm.getInstance(function.configuration(getActivity()));
        // event_id is also the key for both the offline cache lookup and the cache write after a
        // successful reply.
        event_id = sessionManager.getEventId().get("event_id");
        token=sessionManager.getDetails().get("authToken");
        viewPager = (ViewPager)view.findViewById(R.id.viewpager_reservation);
        tabLayout = (TabLayout)view.findViewById(R.id.tabs_reservation);
        utility= new Utility();
        // With a connection the tabs come only from the server reply, which also refreshes the
        // cache; without one they come from the stored copy and a toast reports the missing
        // connection.
        boolean isNetwork= ConnectionDetector.isNetworkAvailable(getActivity());
        if (isNetwork) 
        {
            GetReservationData();
        }
        else 
        {
            GetOfflineData();
            Toast.makeText(getActivity(), "No Internet",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds the tabs from the JSON string stored for the current event id; when no record
     * exists only a toast is shown and the pager gets no adapter.
     */
    private void GetOfflineData() 
    {
        ReservationItemRealm item_realm = function.getValue(getActivity(), ReservationItemRealm.class, "event_id", event_id);
        if (item_realm != null) 
        {

            ViewPagerAdapter_reservation adapter = new ViewPagerAdapter_reservation(getChildFragmentManager());
            try 
            {
                JSONArray array=new JSONArray(item_realm.getJson());
                // An empty array still goes on to setAdapter below, so after the dialog the pager
                // has zero pages.
                if(array.length()==0)
                {
                    final DialogMessage dialogMessage = new DialogMessage(getActivity(),"No Data Found.");
                    dialogMessage.show();
                    dialogMessage.bt_done.setText("Ok");
                    dialogMessage.bt_done.setOnClickListener(new View.OnClickListener() 
                    {
                        @Override
                        public void onClick(View v) 
                        {
                            dialogMessage.dismiss();
                        }
                    });
                }
                // Any JSONException, such as a missing "reservationDetails" or "user_details",
                // stops this loop; pages added so far are kept and the adapter is still attached
                // below.
                for (int i = 0; i <array.length(); i++) 
                {
                    Log.e("list", list_reservation.toString());
                    tab_header.add(i, array.getJSONObject(i).has("name")?array.getJSONObject(i).getString("name"):"");
                    JSONArray array_reservationDetails=array.getJSONObject(i).getJSONArray("reservationDetails");
                    Log.e("list_documents", array_reservationDetails.toString());
                    // A new list per tab, so each page's bundle holds only that tab's items rather
                    // than one shared, growing list.
                    list_reservation = new ArrayList<>();
                    for (int j = 0; j < array_reservationDetails.length(); j++)
                    {
                        MyReservationItem item = new MyReservationItem();
                        // Missing "id" or "title" fall back to empty strings, but "user_details"
                        // must be present or getJSONObject throws.
                        item.setId(array_reservationDetails.getJSONObject(j).has("id")?array_reservationDetails.getJSONObject(j).getString("id"):"");
                        item.setHeader(array_reservationDetails.getJSONObject(j).has("title")?array_reservationDetails.getJSONObject(j).getString("title"):"");
                        JSONObject object_user_details = array_reservationDetails.getJSONObject(j).getJSONObject("user_details");
                        item.setBody(object_user_details.has("remarks")?object_user_details.getString("remarks"):"");
                        // optBoolean gives the default true when "attachment" holds an object. A
                        // literal false, the string "false" or an absent key takes the "No"
                        // branch.
                        boolean object_true=object_user_details.has("attachment") && object_user_details.optBoolean("attachment",true);
                        Log.e("Boolean",String.valueOf(object_true));
                        // On this branch "attachment" must be an object holding both "url" and
                        // "filename"; if either is missing, the JSONException ends parsing.
                        if(object_true)
                        {
                            Log.e("attachment", String.valueOf(object_user_details.getJSONObject("attachment")));
                            JSONObject object_attachment=object_user_details.getJSONObject("attachment");
                            item.setUrl(object_attachment.getString("url"));
                            item.setFilename(object_attachment.getString("filename"));
                            Log.e("url", String.valueOf(object_attachment.getString("url")));
                        }
                        else
                        {
                            // The url value "No" marks an item without an attachment; its filename
                            // is left unset.
                            item.setUrl("No");
                            Log.e("url", "no");
                        }
                        list_reservation.add(item);
                    }
                    ReservationFragment fragment = new ReservationFragment();
                    Bundle bundle = new Bundle();
                    // Each page reads its items from the "arraylist" argument, and its tab title
                    // is the matching tab_header entry.
                    bundle.putSerializable("arraylist", list_reservation);
                    fragment.setArguments(bundle);
                    adapter.addFragment(fragment, tab_header.get(i));
                }
                Log.e("tab_header",tab_header.toString());
            } 
            catch (JSONException e1) 
            {
                e1.printStackTrace();
            }
            // Setting the adapter and then linking the TabLayout creates one tab per page, titled
            // through getPageTitle.
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
        } 
        else 
        {
            Toast.makeText(getActivity(), "No offline data available", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Pager adapter backed by two parallel lists: page i is mFragmentList[i] with title
     * mFragmentTitleList[i]. addFragment appends to both, so they stay the same length, and both
     * parsing paths add every page before the adapter is set on the ViewPager.
     */
    class ViewPagerAdapter_reservation extends FragmentPagerAdapter 
    {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        /**
         * Built with the child fragment manager, so the pages are nested inside this fragment
         * rather than in the activity.
         */
        public ViewPagerAdapter_reservation(FragmentManager manager) 
        {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) 
        {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() 
        {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) 
        {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) 
        {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Posts the user id and event id, with the auth token, to the reservation endpoint; the
     * callback stores the raw reply and builds the tabs from it.
     */
    private void GetReservationData() 
    {
        Map<String, String> params = new HashMap<>();
        params.put("userId", sessionManager.getDetails().get("id"));
        params.put("eventId", sessionManager.getEventId().get("event_id"));
        apiCall.apiCall(getActivity(), Url.GET_RESERVATION, Request.Method.POST, true, token, params, new ApiCalling.VolleyNetworkCallback() {

            @Override
            public void onSuccess(int statusCode, String response, String authToken) 
            {
                // The reply can arrive after the fragment has left its activity; returning here
                // avoids using getActivity, the child fragment manager and the views while not
                // added.
                if (!isAdded()) return;
                Log.e("Response",response);
                ViewPagerAdapter_reservation adapter = new ViewPagerAdapter_reservation(getChildFragmentManager());
                try
                {
                    // If the reply is not a JSON array, this throws before the caching step, so
                    // the stored copy stays as it was and an empty adapter is set.
                    JSONArray array=new JSONArray(response);
                    if(array.length()==0)
                    {
                        final DialogMessage dialogMessage = new DialogMessage(getActivity(),"No Data Found.");
                        dialogMessage.show();
                        // The cancel button is hidden and the done button gets zero weight, side
                        // padding and a centered row, so a single "Ok" button sits in the middle.
                        dialogMessage.bt_cancel.setVisibility(View.GONE);
                        dialogMessage.bt_done.setText("Ok");
                        dialogMessage.bt_done.setPadding(100,0,100,0);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                0.0f);
                        dialogMessage.ll_btns.setGravity(Gravity.CENTER_HORIZONTAL);
                        dialogMessage.bt_done.setLayoutParams(params);
                        dialogMessage.bt_done.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogMessage.dismiss();
                            }
                        });
                    }

                    // Cache the response for offline use
                    ReservationItemRealm item_realm = function.getValue(getActivity(), ReservationItemRealm.class, "event_id", event_id);
                    // One record per event id: it is created on the first successful reply and
                    // overwritten after that, each time inside a write transaction on mRealm. The
                    // whole reply string is kept, so GetOfflineData parses it in exactly the same
                    // way.
                    if (item_realm == null) {
                        mRealm.beginTransaction();
                        ReservationItemRealm reservation_item = mRealm.createObject(ReservationItemRealm.class);
                        reservation_item.setEvent_id(event_id);
                        reservation_item.setJson(response);
                        mRealm.commitTransaction();
                    } else {
                        mRealm.beginTransaction();
                        item_realm.setEvent_id(event_id);
                        item_realm.setJson(response);
                        mRealm.commitTransaction();
                    }
                    // Same parsing as GetOfflineData, run after the cache write, so a reply that
                    // is a valid array but fails here is still stored and fails the same way
                    // offline.
                    for (int i = 0; i <array.length(); i++) 
                    {
                        Log.e("list", list_reservation.toString());
                        tab_header.add(i, array.getJSONObject(i).has("name")?array.getJSONObject(i).getString("name"):"");
                        JSONArray array_reservationDetails=array.getJSONObject(i).getJSONArray("reservationDetails");
                        Log.e("list_documents", array_reservationDetails.toString());
                        list_reservation = new ArrayList<>();
                        for (int j = 0; j < array_reservationDetails.length(); j++)
                        {
                            MyReservationItem item = new MyReservationItem();
                            item.setId(array_reservationDetails.getJSONObject(j).has("id")?array_reservationDetails.getJSONObject(j).getString("id"):"");
                            item.setHeader(array_reservationDetails.getJSONObject(j).has("title")?array_reservationDetails.getJSONObject(j).getString("title"):"");
                            JSONObject object_user_details = array_reservationDetails.getJSONObject(j).getJSONObject("user_details");
                            item.setBody(object_user_details.has("remarks")?object_user_details.getString("remarks"):"");
                            boolean object_true=object_user_details.has("attachment") && object_user_details.optBoolean("attachment",true);
                            Log.e("Boolean",String.valueOf(object_true));
                            if(object_true)
                            {
                                Log.e("attachment", String.valueOf(object_user_details.getJSONObject("attachment")));
                                JSONObject object_attachment=object_user_details.getJSONObject("attachment");
                                item.setUrl(object_attachment.getString("url"));
                                item.setFilename(object_attachment.getString("filename"));
                                Log.e("url", String.valueOf(object_attachment.getString("url")));
                            }
                            else
                            {
                                item.setUrl("No");
                                Log.e("url", "no");
                            }
                            list_reservation.add(item);
                        }
                        ReservationFragment fragment = new ReservationFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("arraylist", list_reservation);
                        fragment.setArguments(bundle);
                        adapter.addFragment(fragment, tab_header.get(i));
                    }
                    Log.e("tab_header",tab_header.toString());
                }
                catch (JSONException e) 
                {
                    e.printStackTrace();
                }

                viewPager.setAdapter(adapter);
                tabLayout.setupWithViewPager(viewPager);
            }

            @Override
            public void onError(int statusCode, VolleyError error) {
                if (!isAdded()) return;
                // On error only a snackbar is shown; the tabs are not built and the stored copy is
                // not used on this path.
                Snackbar.showErrorSnackbar(view, error);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) 
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Only logs when the page becomes visible; no data is reloaded.
        if(isVisibleToUser)
        {
            Log.e("ReservationTab","Called");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) 
    {
        // The inflated main menu must contain action_chat, since its item is used below without a
        // null check.
        inflater.inflate(R.menu.main, menu);
        MenuItem item1 = menu.findItem(R.id.action_chat);
        // The chat icon shows only when the session's "chat" value equals "enable", ignoring case.
        // The value must be present, because it is compared directly.
        if(sessionManager.getEventChat().get("chat").equalsIgnoreCase("enable"))
        {
            item1.setVisible(true);
        }
        else
        {
            item1.setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
        switch (item.getItemId()) 
        {
            // Chat opens a separate activity on top of this screen.
            case R.id.action_chat:
                Intent intent=new Intent(getActivity(), ChatUserListActivity.class);
                startActivity(intent);
                break;
            case R.id.action_message:
                // The enquiry page replaces whatever R.id.frame holds, and the back-stack entry
                // named "Enquiry" lets Back return to this fragment; the activity title is changed
                // to match.
                EnquiryFragment fragment_enquiry = new EnquiryFragment();
                FragmentTransaction fragmentTransaction_enquiry = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction_enquiry.replace(R.id.frame, fragment_enquiry);
                fragmentTransaction_enquiry.addToBackStack("Enquiry");
                fragmentTransaction_enquiry.commit();
                ((SingleEventActivity)getActivity()).setTitle("Enquiry");
                break;
            default:
                break;
        }
        // Handled items do not return true here; the result is always the superclass's.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() 
    {
        super.onResume();
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Closes the instance opened once in init.
        mRealm.close();
    }
}
