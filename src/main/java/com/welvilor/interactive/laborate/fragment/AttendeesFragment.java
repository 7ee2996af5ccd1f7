/*
 * Shows the current event's attendees in a vertically scrolling list, loading them page by page
 * from the server and saving each one in a local Realm database so the list can be rebuilt without
 * a network. onCreateView inflates the layout and calls init, which opens the Realm, reads the
 * event id and auth token from the session, and builds the adapter on the shared list_attendees.
 * init also attaches an endless-scroll listener that calls GetAttendeesData with the next page
 * number. GetAttendeesData appends parsed rows to that list and inserts or updates a Realm row for
 * each attendee, while GetOfflineData rebuilds the list from those saved rows. The options menu
 * opens chat or the enquiry screen, and onDestroy closes the Realm opened in init.
 */
package com.welvilor.interactive.laborate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.welvilor.interactive.laborate.genericRecyclerview.Interface.RecyclerItemClickListener;
import com.welvilor.interactive.laborate.genericRecyclerview.Interface.RecyclerViewHolderCallBack;
import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewAdapter;
import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewHolder;
import com.welvilor.interactive.laborate.holder.AttendeesHolder;
import com.welvilor.interactive.laborate.structure.AttendeesItem;
import com.welvilor.interactive.laborate.structure.Realm.AttendeesItemRealm;
import com.welvilor.interactive.laborate.utility.ApiCalling;
import com.welvilor.interactive.laborate.utility.ConnectionDetector;
import com.welvilor.interactive.laborate.utility.EndlessRecyclerViewScrollListener;
import com.welvilor.interactive.laborate.utility.Log;
import com.welvilor.interactive.laborate.utility.RealmFunctions;
import com.welvilor.interactive.laborate.utility.SessionManager;
import com.welvilor.interactive.laborate.utility.Snackbar;
import com.welvilor.interactive.laborate.utility.Url;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendeesFragment extends Fragment {
    View view;
    RecyclerView rv_attendees;
    LinearLayoutManager ll_manager;
    /**
     * Shared with the adapter built in init; GetAttendeesData appends to it and GetOfflineData
     * clears and refills it in place, each then notifying that adapter.
     */
    ArrayList<AttendeesItem> list_attendees = new ArrayList<>();
    RecyclerViewAdapter adapter_attendees;
    /**
     * Title text is "Attendees (N)", where N is the server's totalCount when online or the number
     * of saved rows when offline.
     */
    String s_count, s_title;
    ApiCalling apiCall;
    SessionManager session;
    /**
     * Both are read once from the session in init; event_id is also the key that ties saved Realm
     * rows to this event.
     */
    String event_id, token;
    /**
     * Opened in init only while still null, so a recreated view reuses the same instance; it is
     * closed in onDestroy.
     */
    private Realm mRealm;
    EndlessRecyclerViewScrollListener scrollval;
    RealmFunctions realmFunctions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_attendees, container, false);
        // Without this call the fragment never receives onCreateOptionsMenu, so the search and
        // chat items would not be added.
        setHasOptionsMenu(true);
        // init looks up rv_attendees inside view, so it must run after the inflate above.
        init();
        return view;
    }

    /**
     * Sends eventId, userId and attendeePage to GET_ATTENDEES with the session token. Each entry
     * of attendeeList becomes an AttendeesItem appended to list_attendees and is written to Realm.
     * Because results are appended, page 2 adds below page 1 rather than replacing it.
     */
    private void GetAttendeesData(final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("eventId", session.getEventId().get("event_id"));
        params.put("userId", session.getDetails().get("id"));
        params.put("attendeePage", String.valueOf(page));
        Log.e("params", params.toString());

        apiCall.apiCall(getActivity(), Url.GET_ATTENDEES, Request.Method.POST, true, token, params, new ApiCalling.VolleyNetworkCallback() {

            @Override
            public void onSuccess(int statusCode, String response, String authToken) {
                // The response can arrive after the fragment has been detached, when getActivity()
                // is null and the dialog and title calls below would fail.
                if (!isAdded()) return;
                Log.e("Response", response);
                try {

                    JSONObject object = new JSONObject(response);
                    JSONArray array = object.getJSONArray("attendeeList");
                    // An empty attendeeList, on the first page or a later one, shows a one-button
                    // notice; the loop below then adds nothing.
                    if(array.length()==0){
                        final DialogMessage dialogMessage = new DialogMessage(getActivity(), "No Data Found.");
                        dialogMessage.show();
                        dialogMessage.bt_cancel.setVisibility(View.GONE);
                        dialogMessage.bt_done.setText("Ok");
                        dialogMessage.bt_done.setPadding(100, 0, 100, 0);
                        // Weight 0 with wrap-content size, together with centred gravity on
                        // ll_btns, leaves the single Ok button centred with 100 px side padding.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f);
                        dialogMessage.ll_btns.setGravity(Gravity.CENTER_HORIZONTAL);
                        dialogMessage.bt_done.setLayoutParams(params);
                        dialogMessage.bt_done.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogMessage.dismiss();
                            }
                        });
                    }
                    for (int i = 0; i < array.length(); i++) {
                        AttendeesItem item = new AttendeesItem();
                        // Kept apart from the item so the Realm lookup below has the id; a missing
                        // key gives "" for this and every field that follows.
                        String id = "";
                        if(array.getJSONObject(i).has("id")) {
                            id = array.getJSONObject(i).getString("id");
                        }
                        item.setId( array.getJSONObject(i).has("id") ? array.getJSONObject(i).getString("id") : "");

                        item.setFname( array.getJSONObject(i).has("first_name") ? array.getJSONObject(i).getString("first_name") : "");

                        item.setLname( array.getJSONObject(i).has("last_name") ? array.getJSONObject(i).getString("last_name") : "");

                        item.setProfile_pic( array.getJSONObject(i).has("profile_img") ? array.getJSONObject(i).getString("profile_img") : "");

                        item.setEmail( array.getJSONObject(i).has("email") ? array.getJSONObject(i).getString("email") : "");

                        item.setAbout( array.getJSONObject(i).has("biographical_info") ? array.getJSONObject(i).getString("biographical_info") : "");


                        item.setCompany( array.getJSONObject(i).has("company") ? array.getJSONObject(i).getString("company") : "");

                        item.setDesignation( array.getJSONObject(i).has("designation") ? array.getJSONObject(i).getString("designation") : "");

                        list_attendees.add(item);

                        // Looks for a saved row with this event id and attendee id. Fetching the
                        // same attendee again therefore updates its row instead of adding a second
                        // one. For example, event "7" with attendee "42" is created on the first
                        // fetch and overwritten on the next.
                        AttendeesItemRealm item_realm = mRealm.where(AttendeesItemRealm.class).equalTo("event_id", event_id).equalTo("id", id).findFirst();
                        if(item_realm==null){
                            // Each attendee is written in its own begin/commit pair, so rows
                            // already committed stay saved even if a later entry stops the loop.
                            mRealm.beginTransaction();
                            AttendeesItemRealm attendees_item = mRealm.createObject(AttendeesItemRealm.class);
                            attendees_item.setEvent_id(event_id);

                            attendees_item.setId(array.getJSONObject(i).has("id") ? array.getJSONObject(i).getString("id") : "");

                            attendees_item.setFirst_name(array.getJSONObject(i).has("first_name") ? array.getJSONObject(i).getString("first_name") : "");

                            attendees_item.setLast_name(array.getJSONObject(i).has("last_name") ? array.getJSONObject(i).getString("last_name") : "");

                            attendees_item.setProfile_pic(array.getJSONObject(i).has("profile_img") ? array.getJSONObject(i).getString("profile_img") : "");

                            attendees_item.setEmail(array.getJSONObject(i).has("email") ? array.getJSONObject(i).getString("email") : "");

                            attendees_item.setBio(array.getJSONObject(i).has("biographical_info") ? array.getJSONObject(i).getString("biographical_info") : "");

                            attendees_item.setCompany(array.getJSONObject(i).has("company") ? array.getJSONObject(i).getString("company") : "");

                            attendees_item.setDesignation(array.getJSONObject(i).has("designation") ? array.getJSONObject(i).getString("designation") : "");
                            mRealm.commitTransaction();
                        }else{
                            mRealm.beginTransaction();
                            item_realm.setEvent_id(event_id);

                            item_realm.setId(array.getJSONObject(i).has("id") ? array.getJSONObject(i).getString("id") : "");

                            item_realm.setFirst_name(array.getJSONObject(i).has("first_name") ? array.getJSONObject(i).getString("first_name") : "");

                            item_realm.setLast_name(array.getJSONObject(i).has("last_name") ? array.getJSONObject(i).getString("last_name") : "");

                            item_realm.setProfile_pic(array.getJSONObject(i).has("profile_img") ? array.getJSONObject(i).getString("profile_img") : "");

                            item_realm.setEmail(array.getJSONObject(i).has("email") ? array.getJSONObject(i).getString("email") : "");

                            item_realm.setBio(array.getJSONObject(i).has("biographical_info") ? array.getJSONObject(i).getString("biographical_info") : "");

                            item_realm.setCompany(array.getJSONObject(i).has("company") ? array.getJSONObject(i).getString("company") : "");

                            item_realm.setDesignation(array.getJSONObject(i).has("designation") ? array.getJSONObject(i).getString("designation") : "");

                            mRealm.commitTransaction();
                        }

                    }
                    // Called once per page, after every row of that page is in the list.
                    adapter_attendees.notifyDataSetChanged();
                    // totalCount is the full count, not the size of this page. If it is missing,
                    // the JSONException is caught below after the list has already been updated
                    // and redrawn, so only the title is left unchanged.
                    s_count = String.valueOf(object.getString("totalCount"));
                    s_title = "Attendees" + " " + "(" + s_count + ")";
                    getActivity().setTitle(s_title);

                } catch (JSONException e) {
                    // A parse error only prints the trace; attendees handled before the failing
                    // entry stay in the list and in Realm.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode, VolleyError error) {
                if (!isAdded()) return;
                // Network or server errors show a snackbar on this fragment's view and leave the
                // list as it was.
                Snackbar.showErrorSnackbar(view, error);
            }
        });
    }

    /**
     * Replaces list_attendees with a new list object holding five fixed sample attendees with ids
     * "1" to "5".
     */
    private void StaticData(){
        list_attendees = new ArrayList<>();

        AttendeesItem item = new AttendeesItem();
        item.setId("1");
        item.setFname("Alex");
        item.setLname("Morgan");
        item.setCompany("Examplesoft");
        item.setDesignation("Android Developer");
        list_attendees.add(item);

        AttendeesItem item1 = new AttendeesItem();
        item1.setId("2");
        item1.setFname("Jamie");
        item1.setLname("Carter");
        item1.setCompany("Examplesoft");
        item1.setDesignation("Android Developer");
        list_attendees.add(item1);

        AttendeesItem item2 = new AttendeesItem();
        item2.setId("3");
        item2.setFname("Robin");
        item2.setLname("Hayes");
        item2.setCompany("Examplesoft");
        item2.setDesignation("Ios Developer");
        list_attendees.add(item2);

        AttendeesItem item3 = new AttendeesItem();
        item3.setId("4");
        item3.setFname("Casey");
        item3.setLname("Brooks");
        item3.setCompany("Examplesoft");
        item3.setDesignation("Ios Developer");
        list_attendees.add(item3);

        AttendeesItem item4 = new AttendeesItem();
        item4.setId("5");
        item4.setFname("Jordan");
        item4.setLname("Ellis");
        item4.setCompany("Examplesoft");
        item4.setDesignation("Ios Developer");
        list_attendees.add(item4);
    }

    private void init() {
        // Marks the item at index 10 of the activity's navigation drawer menu as selected.
        SingleEventActivity.navigationView.getMenu().getItem(10).setChecked(true);
        realmFunctions = new RealmFunctions();
        // The Realm configuration comes from RealmFunctions, so this instance reads the same
        // database that GetOfflineData queries through realmFunctions.
        if (mRealm == null) mRealm = Realm.getInstance(realmFunctions.configuration(getActivity()));
        // Fills the prompt_search string's format argument with "attendees" to set the shared
        // search box hint.
        SingleEventActivity.searchView.setHint(String.format(getActivity().getResources().getString(R.string.prompt_search), "attendees"));

        apiCall = new ApiCalling(getActivity());
        session = new SessionManager(getActivity());
        event_id = session.getEventId().get("event_id");
        token = session.getDetails().get("authToken");

        ll_manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_attendees = (RecyclerView) view.findViewById(R.id.rv_attendees);
        rv_attendees.setLayoutManager(ll_manager);
        // Rows use row_attendees_speakers bound through AttendeesHolder; the click listener is
        // empty, so tapping a row does nothing in this fragment.
        adapter_attendees = new RecyclerViewAdapter(getActivity(), list_attendees, new RecyclerViewHolderCallBack() {
            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_attendees_speakers, parent, false);
                AttendeesHolder holder = new AttendeesHolder(layoutView, getActivity());
                return holder;
            }

        }, new RecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClicked(RecyclerViewHolder holder, Object itemObject, int itemPosition) {
            }
        });
        rv_attendees.setAdapter(adapter_attendees);

        // The listener works out the next page from the layout manager and calls onLoadMore, which
        // fetches that page and appends it.
        scrollval = new EndlessRecyclerViewScrollListener(ll_manager) {

            @Override
            public void onLoadMore(final int page, int totalItemsCount) {
                android.util.Log.d("page", String.valueOf(page));
                GetAttendeesData(page);
            }
        };
        rv_attendees.addOnScrollListener(scrollval);
        // The list field outlives the view, so when the view is rebuilt for the same fragment the
        // rows already loaded are reused and nothing is fetched again.
        if (list_attendees.size() == 0) {
            if (ConnectionDetector.isNetworkAvailable(getActivity())) {
                // The first request asks for page 1; later pages come only from scrolling.
                GetAttendeesData(1);
            } else {
                // Fills the list from saved rows, and the "No Internet" toast follows whether or
                // not any rows were found.
                GetOfflineData();
                Toast.makeText(getActivity(), "No Internet", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads every saved row whose event_id matches and copies each into a new AttendeesItem. For
     * example, three saved rows give the title "Attendees (3)". With no saved rows the list and
     * title are left unchanged and only a toast is shown.
     */
    private void GetOfflineData(){
        final List<AttendeesItemRealm> list_realm = realmFunctions.getListByValue(getActivity(),AttendeesItemRealm.class,"event_id", event_id);
        if(list_realm.size()!=0){
            list_attendees.clear();
            for (int i=0;i<list_realm.size();i++){
                AttendeesItem item = new AttendeesItem();
                item.setId(list_realm.get(i).getId());
                item.setFname(list_realm.get(i).getFirst_name());
                item.setLname(list_realm.get(i).getLast_name());
                item.setEmail(list_realm.get(i).getEmail());
                item.setProfile_pic(list_realm.get(i).getProfile_pic());
                item.setCompany(list_realm.get(i).getCompany());
                item.setDesignation(list_realm.get(i).getDesignation());
                item.setAbout(list_realm.get(i).getBio());
                list_attendees.add(item);
            }
            adapter_attendees.notifyDataSetChanged();
            s_count = String.valueOf(list_attendees.size());
            s_title = "Attendees" + " " + "(" + s_count + ")";
            getActivity().setTitle(s_title);
        }else{
            Toast.makeText(getActivity(), "No offline data available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only logs when the fragment becomes visible; it loads nothing.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
          Log.e("AttendeesFragment", "Called");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.speaker, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        SingleEventActivity.searchView.setMenuItem(item);
        MenuItem item2 = menu.findItem(R.id.action_chat);
        if (session.getEventChat().get("chat").equalsIgnoreCase("enable")) {
            item2.setVisible(true);
        } else {
            item2.setVisible(false);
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
                fragmentTransaction_enquiry.replace(R.id.frame, fragment_enquiry);
                fragmentTransaction_enquiry.addToBackStack("Enquiry");
                fragmentTransaction_enquiry.commit();
                ((SingleEventActivity) getActivity()).setTitle("Enquiry");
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
    public void onDestroy() {
        super.onDestroy();
        // Pairs with Realm.getInstance in init, so each open instance is closed once when the
        // fragment is destroyed.
        mRealm.close();
    }
}
