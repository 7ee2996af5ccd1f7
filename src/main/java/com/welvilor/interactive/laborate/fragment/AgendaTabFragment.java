/*
 * Shows an event's agenda as swipeable day tabs, loading it from the server when the network is up
 * and from a cached Realm copy otherwise. onCreateView calls init, which opens the Realm, reads
 * the event id and auth token from the session and picks GetAgendaData or GetOfflineData. Both
 * paths parse the same JSON shape (an array whose first object holds an "agenda" array of days,
 * each with a "time" array) into one AgendaFragment per day, add them to ViewPagerAdapter_agenda
 * and bind that to the TabLayout. A parsed server response is stored in Realm under event_id,
 * which is what the offline path reads back.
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
import android.text.Html;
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
import com.welvilor.interactive.laborate.structure.AgendaItem;
import com.welvilor.interactive.laborate.structure.Realm.AgendaItemRealm;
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

public class AgendaTabFragment extends Fragment {


    /**
     * Root layout inflated in onCreateView; init finds the pager and tabs inside it, and onError
     * anchors its snackbar to it.
     */
    View view;


    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Only GetAgendaData writes through this instance; cache reads go through
     * realmFunctions.getValue instead.
     */
    private Realm mRealm;

    /**
     * Replaced by a fresh list for each agenda day while parsing, so after a load it holds only
     * the last day's items.
     */
    ArrayList<AgendaItem> list_agenda = new ArrayList<AgendaItem>();
    /**
     * Tab titles by day index; never cleared, so entries from an earlier load on the same instance
     * stay in it.
     */
    ArrayList<String> tab_header = new ArrayList<String>();
    /**
     * Both are read from the session once in init: event_id keys the Realm cache and token is sent
     * with the agenda request.
     */
    String event_id, token;
    RealmFunctions realmFunctions;
    ApiCalling apiCall;
    SessionManager session;
    Utility utility;

    public AgendaTabFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_agenda_tab, container, false);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected below are not called for
        // this fragment.
        setHasOptionsMenu(true);
        // Has to run after view is assigned, because init looks up the pager and tabs in it.
        init();
        return view;
    }


    private void init() {
        // Checks the drawer menu item at index 4 through the activity's static navigationView, so
        // the drawer highlights it while this screen is shown.
        SingleEventActivity.navigationView.getMenu().getItem(4).setChecked(true);
        getActivity().setTitle("Agenda");
        apiCall = new ApiCalling(getActivity());
        session = new SessionManager(getActivity());
        realmFunctions = new RealmFunctions();
        // Opened once per fragment instance and closed in onDestroy.
        if (mRealm == null) mRealm = Realm.getInstance(realmFunctions.configuration(getActivity()));
        event_id = session.getEventId().get("event_id");
        token = session.getDetails().get("authToken");
        viewPager = (ViewPager) view.findViewById(R.id.viewpager_agenda);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs_agenda);
        utility = new Utility();
        // Online always refetches and refreshes the cache; offline only shows what an earlier
        // successful load stored.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            GetAgendaData();
        } else {
            GetOfflineData();
            Toast.makeText(getActivity(), "No Internet", Toast.LENGTH_SHORT).show();
        }
    }

    private void GetOfflineData() {
        // Null means no response has been cached for this event yet, which leads to the toast in
        // the else branch.
        AgendaItemRealm item_realm = realmFunctions.getValue(getActivity(), AgendaItemRealm.class, "event_id", event_id);

        if (item_realm != null) {
            Log.e("agenda_realm", item_realm.toString());

            ViewPagerAdapter_agenda adapter = new ViewPagerAdapter_agenda(getChildFragmentManager());

            try {
                JSONArray array = new JSONArray(item_realm.getJson());
                // The dialog opens, but parsing still goes on: getJSONObject(0) on the empty array
                // then throws JSONException, which is caught, so the pager gets an adapter with no
                // pages.
                if (array.length() == 0) {

                    final DialogMessage dialogMessage = new DialogMessage(getActivity(), "No Data Found.");
                    dialogMessage.show();
                    dialogMessage.bt_done.setText("Ok");
                    dialogMessage.bt_done.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogMessage.dismiss();
                        }
                    });
                }

                // Only the first element of the top-level array is read; any later elements are
                // ignored.
                JSONArray array_agenda = array.getJSONObject(0).getJSONArray("agenda");
                Log.e("Agenda", array_agenda.toString());

                for (int i = 0; i < array_agenda.length(); i++) {
                    array_agenda.getJSONObject(i).getString("date");
                    String date_agenda = array_agenda.getJSONObject(i).getString("date");
                    String foramt_date = utility.formatDate("MMMM d,yyyy", "d MMM", date_agenda);
                    // Upper-cases the first character and keeps the rest, e.g. "abc" becomes "Abc"
                    // while a result starting with a digit is unchanged; an empty result would
                    // make substring(0, 1) throw StringIndexOutOfBoundsException, which the
                    // JSONException handler does not catch.
                    foramt_date = foramt_date.substring(0, 1).toUpperCase() + foramt_date.substring(1);
                    Log.e("date_agenda", "----4444----6666---");
                    Log.e("date_agenda", foramt_date);
                    // add(i, ...) inserts at position i, shifting older entries right, so
                    // tab_header.get(i) below returns this header even when the list still holds
                    // titles from an earlier load.
                    tab_header.add(i, foramt_date);

                    JSONArray array_time = array_agenda.getJSONObject(i).getJSONArray("time");
                    Log.e("time", array_time.toString());

                    // Each day gets its own list, so no two pages' bundles end up referring to the
                    // same list object.
                    list_agenda = new ArrayList<AgendaItem>();
                    for (int j = 0; j < array_time.length(); j++) {

                        // Turns the HTML description into plain text, dropping the markup and
                        // keeping only the text content.
                        String body = String.valueOf(Html.fromHtml(array_time.getJSONObject(j).getString("description")));
                        AgendaItem item = new AgendaItem();
                        // The header joins the slot's bounds, e.g. from "10:00" and to "11:00"
                        // give "10:00 to 11:00".
                        String date = array_time.getJSONObject(j).getString("from") + " to " + array_time.getJSONObject(j).getString("to");
                        item.setHeader(date);
                        item.setBody(body);
                        item.setVenue(array_time.getJSONObject(j).getString("venue"));
                        Log.e("des", array_time.getJSONObject(j).getString("description"));
                        Log.e("venue", array_time.getJSONObject(j).getString("venue"));
                        list_agenda.add(item);
                    }

                    Log.e("list", list_agenda.toString());

                    AgendaFragment fragment = new AgendaFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("arraylist", list_agenda);
                    fragment.setArguments(bundle);
                    adapter.addFragment(fragment, tab_header.get(i));
                }

                Log.e("tab_header", tab_header.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs even after a JSONException, so days added before a malformed entry are still
            // shown and later ones are dropped.
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
        } else {
            Toast.makeText(getActivity(), "No offline data available", Toast.LENGTH_LONG).show();
        }
    }

    private void StaticData() {
        list_agenda = new ArrayList<AgendaItem>();
        AgendaItem item = new AgendaItem();
        item.setHeader("Morning");
        item.setBody("Information regarding question 1 goes here......");
        list_agenda.add(item);

        item = new AgendaItem();
        item.setHeader("1430 hrs");
        item.setBody("Information regarding question 1 goes here......");
        list_agenda.add(item);

        item = new AgendaItem();
        item.setHeader("1730 hrs");
        item.setBody("Information regarding question 1 goes here......Information regarding question 1 goes here......Information regarding question 1 goes here......Information regarding question 1 goes here......Information regarding question 1 goes here......Information regarding question 1 goes here......Information regarding question 1 goes here......Information regarding question 1 goes here......Information regarding question 1 goes here......Information regarding question 1 goes here......");
        list_agenda.add(item);

    }

    private void GetAgendaData() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", session.getDetails().get("id"));
        params.put("eventId", session.getEventId().get("event_id"));

        apiCall.apiCall(getActivity(), Url.GET_AGENDA, Request.Method.POST, true, token, params, new ApiCalling.VolleyNetworkCallback() {

            @Override
            public void onSuccess(int statusCode, String response, String authToken) {
                // The response can arrive after the fragment has been detached, when getActivity()
                // is null and the views no longer belong to a live screen.
                if (!isAdded()) return;
                Log.e("Response", response);

                ViewPagerAdapter_agenda adapter = new ViewPagerAdapter_agenda(getChildFragmentManager());
                try {
                    JSONArray array = new JSONArray(response);

                    // Unlike the offline dialog, this one hides the cancel button and centers a
                    // padded Ok button.
                    if (array.length() == 0) {

                        final DialogMessage dialogMessage = new DialogMessage(getActivity(), "No Data Found.");
                        dialogMessage.show();
                        dialogMessage.bt_cancel.setVisibility(View.GONE);
                        dialogMessage.bt_done.setText("Ok");
                        dialogMessage.bt_done.setPadding(100, 0, 100, 0);

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
                        dialogMessage.ll_btns.setGravity(Gravity.CENTER_HORIZONTAL);
                        dialogMessage.bt_done.setLayoutParams(params);

                        dialogMessage.bt_done.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogMessage.dismiss();
                            }
                        });
                    }


                    // The raw response is cached before the agenda structure is read, so any body
                    // that parses as a JSON array is stored, even an empty one; a body that is not
                    // an array fails at new JSONArray above and nothing is written.
                    AgendaItemRealm item_realm = realmFunctions.getValue(getActivity(), AgendaItemRealm.class, "event_id", event_id);
                    if (item_realm == null) {
                        // Updates the row if it exists and creates it otherwise, so each event_id
                        // gets one cached row.
                        mRealm.beginTransaction();
                        AgendaItemRealm item = mRealm.createObject(AgendaItemRealm.class);
                        item.setEvent_id(event_id);
                        item.setJson(response);
                        mRealm.commitTransaction();

                    } else {
                        mRealm.beginTransaction();
                        item_realm.setEvent_id(event_id);
                        item_realm.setJson(response);
                        mRealm.commitTransaction();

                    }


                    // Same parsing as GetOfflineData, applied to the fresh response.
                    JSONArray array_agenda = array.getJSONObject(0).getJSONArray("agenda");
                    Log.e("Agenda", array_agenda.toString());

                    for (int i = 0; i < array_agenda.length(); i++) {
                        array_agenda.getJSONObject(i).getString("date");
                        String date_agenda = array_agenda.getJSONObject(i).getString("date");
                        String foramt_date = utility.formatDate("MMMM d,yyyy", "d MMM", date_agenda);
                        foramt_date = foramt_date.substring(0, 1).toUpperCase() + foramt_date.substring(1);
                        Log.e("date_agenda", "----4444----6666---");
                        Log.e("date_agenda", foramt_date);
                        tab_header.add(i, foramt_date);

                        JSONArray array_time = array_agenda.getJSONObject(i).getJSONArray("time");
                        Log.e("time", array_time.toString());

                        list_agenda = new ArrayList<AgendaItem>();
                        for (int j = 0; j < array_time.length(); j++) {

                            String body = String.valueOf(Html.fromHtml(array_time.getJSONObject(j).getString("description")));
                            AgendaItem item = new AgendaItem();
                            String date = array_time.getJSONObject(j).getString("from") + " to " + array_time.getJSONObject(j).getString("to");
                            item.setHeader(date);
                            item.setBody(body);
                            item.setVenue(array_time.getJSONObject(j).getString("venue"));
                            Log.e("des", array_time.getJSONObject(j).getString("description"));
                            Log.e("venue", array_time.getJSONObject(j).getString("venue"));
                            list_agenda.add(item);
                        }

                        Log.e("list", list_agenda.toString());

                        AgendaFragment fragment = new AgendaFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("arraylist", list_agenda);
                        fragment.setArguments(bundle);
                        adapter.addFragment(fragment, tab_header.get(i));
                    }

                    Log.e("tab_header", tab_header.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // As offline, this runs after a caught JSONException, keeping whatever pages were
                // added before it.
                viewPager.setAdapter(adapter);
                tabLayout.setupWithViewPager(viewPager);
            }

            @Override
            public void onError(int statusCode, VolleyError error) {
                // Same detached check as onSuccess; without it the snackbar could target a view
                // that is no longer shown.
                if (!isAdded()) return;
                Snackbar.showErrorSnackbar(view, error);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only logs; it triggers no load or refresh.
        if (isVisibleToUser) {
            Log.e("FaqTab", "Called");
        }
    }

    /**
     * Keeps the page fragments and their tab titles in two lists that addFragment fills in step,
     * so index i in one matches index i in the other.
     */
    class ViewPagerAdapter_agenda extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter_agenda(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance stored by addFragment; FragmentPagerAdapter asks for it only
            // when its fragment manager does not already hold a fragment for that position.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);

        MenuItem item1 = menu.findItem(R.id.action_chat);
        // The chat action is shown only when the session's chat value equals "enable", ignoring
        // case.
        if (session.getEventChat().get("chat").equalsIgnoreCase("enable")) {
            item1.setVisible(true);
        } else {
            item1.setVisible(false);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_chat:

                Intent intent = new Intent(getActivity(), ChatUserListActivity.class);
                startActivity(intent);
                break;
            case R.id.action_message:
                EnquiryFragment fragment_enquiry = new EnquiryFragment();
                FragmentTransaction fragmentTransaction_enquiry = getActivity().getSupportFragmentManager().beginTransaction();
                // Replaces the activity's frame container and adds the transaction to the back
                // stack, so Back returns to this agenda.
                fragmentTransaction_enquiry.replace(R.id.frame, fragment_enquiry);
                fragmentTransaction_enquiry.addToBackStack("Enquiry");
                fragmentTransaction_enquiry.commit();
                ((SingleEventActivity) getActivity()).setTitle("Enquiry");
                break;
        }

        // Returned for every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the Realm opened in init; it stays open across view rebuilds on this instance
        // until the fragment is destroyed.
        mRealm.close();
    }

}
