/*
 * Shows the speakers of the current event in a vertical list. It fetches them from the server when
 * the device is online and falls back to a local Realm cache when it is not. onCreateView inflates
 * the layout, then init wires the Realm instance, the RecyclerView, the adapter and the session
 * values, and only then chooses between the network path and the offline path. Both paths refill
 * the same list_speakers object, notify the adapter and set the activity title to the item count.
 * A successful response also upserts each speaker into Realm, keyed by event id and speaker id, so
 * a later offline visit can show the same data. The options menu adds search and, when the event's
 * chat flag allows it, a chat entry. The Realm instance opened in init stays open until onDestroy
 * closes it.
 */
package com.welvilor.interactive.laborate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.activity.SingleEventActivity;
import com.welvilor.interactive.laborate.chat.activity.ChatUserListActivity;
import com.welvilor.interactive.laborate.genericRecyclerview.Interface.RecyclerItemClickListener;
import com.welvilor.interactive.laborate.genericRecyclerview.Interface.RecyclerViewHolderCallBack;
import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewAdapter;
import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewHolder;
import com.welvilor.interactive.laborate.holder.SpeakerHolder;
import com.welvilor.interactive.laborate.structure.AttendeesItem;
import com.welvilor.interactive.laborate.structure.Realm.SpeakerItemRealm;
import com.welvilor.interactive.laborate.utility.ApiCalling;
import com.welvilor.interactive.laborate.utility.ConnectionDetector;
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

public class SpeakerFragment extends Fragment {

    RecyclerViewAdapter adapter_speakers;
    /**
     * Created once per fragment instance and never reassigned, so the adapter and every
     * SpeakerHolder see each refill. After the view is recreated it still holds the previous items
     * until a fetch or the cache replaces them.
     */
    ArrayList<AttendeesItem> list_speakers = new ArrayList<>();
    LinearLayoutManager ll_manager;
    ApiCalling apiCall;
    RecyclerView rv_speaker;
    SessionManager session;
    /**
     * event_id and token are read from the session in init, so GetSpeakerData and GetOfflineData
     * depend on init running first. s_count and s_title keep the last count and the title text
     * built from it.
     */
    String event_id,token,s_count,s_title;
    View view;
    RealmFunctions realmFunctions;
    /**
     * Opened lazily in init and closed in onDestroy. Every Realm query and transaction in this
     * fragment goes through it.
     */
    private Realm mRealm;

    public SpeakerFragment(){
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view must be assigned before init runs, because init looks up the RecyclerView through
        // it and the error snackbar is anchored to it.
        view = inflater.inflate(R.layout.fragment_speaker, container, false);
        // Without this flag the host never calls onCreateOptionsMenu or onOptionsItemSelected for
        // this fragment.
        setHasOptionsMenu(true);
        init();
        return view;
    }

    private void GetSpeakerData() {
        Map<String,String> params=new HashMap<>();
        // Both ids come from the session on every call, so a refresh always uses the event and
        // user stored there at that moment.
        params.put("eventId", session.getEventId().get("event_id"));
        params.put("userId", session.getDetails().get("id"));

        apiCall.apiCall(getActivity(), Url.GET_SPEAKERS, Request.Method.POST, true, token, params, new ApiCalling.VolleyNetworkCallback() {
            @Override
            public void onSuccess(int status_code, String response, String authToken) {
                // The response can arrive after the fragment is detached. Without this guard
                // getActivity() would return null and the setTitle call below would fail.
                if (!isAdded()) return;

                Log.e("Response",response);
                try {
                    JSONArray array=new JSONArray(response);
                    // The list is cleared only once the response parses as an array, so a failed
                    // request or another body keeps whatever was shown before. It is mutated in
                    // place because the adapter and every SpeakerHolder hold this same list
                    // reference.
                    list_speakers.clear();

                    for(int i=0;i<array.length();i++){

                        AttendeesItem item = new AttendeesItem();
                        // atten_id is the key for the Realm lookup below. A speaker without an id
                        // uses the empty string, so it matches a cached row of this event whose id
                        // is also empty.
                        String atten_id ="";
                        if(array.getJSONObject(i).has("id"))
                            atten_id=array.getJSONObject(i).getString("id");

                        item.setId((array.getJSONObject(i).has("id"))? array.getJSONObject(i).getString("id") : "");
                        item.setFname((array.getJSONObject(i).has("first_name"))? array.getJSONObject(i).getString("first_name") : "");
                        item.setLname((array.getJSONObject(i).has("last_name"))? array.getJSONObject(i).getString("last_name") : "");
                        item.setProfile_pic((array.getJSONObject(i).has("profile_img"))? array.getJSONObject(i).getString("profile_img") : "");
                        item.setEmail((array.getJSONObject(i).has("email"))? array.getJSONObject(i).getString("email") : "");
                        item.setAbout((array.getJSONObject(i).has("biographical_info"))? array.getJSONObject(i).getString("biographical_info") : "");
                        item.setCompany((array.getJSONObject(i).has("company"))? array.getJSONObject(i).getString("company") : "");
                        item.setDesignation((array.getJSONObject(i).has("designation"))? array.getJSONObject(i).getString("designation") : "");

                        list_speakers.add(item);

                        // Cache the speaker offline: insert if new for this event, otherwise update
                        SpeakerItemRealm item_realm=mRealm.where(SpeakerItemRealm.class).equalTo("event_id",event_id).equalTo("id",atten_id).findFirst();

                        // There is no cached row for this event and id yet, so a new object is
                        // created and filled. Each speaker gets its own short transaction, which
                        // means earlier speakers stay committed even if a later element fails to
                        // parse.
                        if(item_realm == null){
                            mRealm.beginTransaction();
                            SpeakerItemRealm speakers_item = mRealm.createObject(SpeakerItemRealm.class);

                            speakers_item.setEvent_id(event_id);
                            speakers_item.setId((array.getJSONObject(i).has("id"))? array.getJSONObject(i).getString("id") : "");
                            speakers_item.setFirst_name((array.getJSONObject(i).has("first_name"))? array.getJSONObject(i).getString("first_name") : "");
                            speakers_item.setLast_name((array.getJSONObject(i).has("last_name"))? array.getJSONObject(i).getString("last_name") : "");
                            speakers_item.setProfile_pic((array.getJSONObject(i).has("profile_img"))? array.getJSONObject(i).getString("profile_img") : "");
                            speakers_item.setEmail((array.getJSONObject(i).has("email"))? array.getJSONObject(i).getString("email") : "");
                            speakers_item.setBio((array.getJSONObject(i).has("biographical_info"))? array.getJSONObject(i).getString("biographical_info") : "");
                            speakers_item.setCompany((array.getJSONObject(i).has("company"))? array.getJSONObject(i).getString("company") : "");
                            speakers_item.setDesignation((array.getJSONObject(i).has("designation"))? array.getJSONObject(i).getString("designation") : "");

                            mRealm.commitTransaction();
                        }else{
                            mRealm.beginTransaction();

                            // The row is updated in place rather than replaced. Event id and id
                            // are rewritten with the values it was found by, and every other field
                            // is overwritten with the response value, or with "" when the key is
                            // absent.
                            item_realm.setEvent_id(event_id);
                            item_realm.setId((array.getJSONObject(i).has("id"))? array.getJSONObject(i).getString("id") : "");
                            item_realm.setFirst_name((array.getJSONObject(i).has("first_name"))? array.getJSONObject(i).getString("first_name") : "");
                            item_realm.setLast_name((array.getJSONObject(i).has("last_name"))? array.getJSONObject(i).getString("last_name") : "");
                            item_realm.setProfile_pic((array.getJSONObject(i).has("profile_img"))? array.getJSONObject(i).getString("profile_img") : "");
                            item_realm.setEmail((array.getJSONObject(i).has("email"))? array.getJSONObject(i).getString("email") : "");
                            item_realm.setBio((array.getJSONObject(i).has("biographical_info"))? array.getJSONObject(i).getString("biographical_info") : "");
                            item_realm.setCompany((array.getJSONObject(i).has("company"))? array.getJSONObject(i).getString("company") : "");
                            item_realm.setDesignation((array.getJSONObject(i).has("designation"))? array.getJSONObject(i).getString("designation") : "");

                            mRealm.commitTransaction();

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // This also runs after a JSONException, so a partly parsed array is still shown.
                // For example, if the third of five elements is not an object, the list was
                // cleared, two items were added, and the title becomes "Celebrities (2)". A body
                // that is not an array at all leaves the old items and still resets the title to
                // their count.
                adapter_speakers.notifyDataSetChanged();

                s_count = String.valueOf(list_speakers.size());
                // For example, four parsed speakers give s_count "4" and the title "Celebrities
                // (4)".
                s_title = "Celebrities ("+s_count+")";

                getActivity().setTitle(s_title);
            }

            @Override
            public void onError(int status_code, VolleyError error) {
                if (!isAdded()) return;
                // The isAdded guard keeps a late failure from anchoring a snackbar to a view that
                // no longer belongs to an attached fragment.
                Snackbar.showErrorSnackbar(view,error);
            }
        });


    }

    private void StaticData(){
        AttendeesItem item1 = new AttendeesItem();
        item1.setId("1");
        item1.setFname("Sundar");
        item1.setLname("Pichai");
        item1.setCompany("Google");
        item1.setDesignation("CEO");
        list_speakers.add(item1);

        AttendeesItem item2 = new AttendeesItem();
        item2.setId("2");
        item2.setFname("Tim");
        item2.setLname("Cook");
        item2.setCompany("Apple");
        item2.setDesignation("CEO");

        list_speakers.add(item2);

        AttendeesItem item3 = new AttendeesItem();
        item3.setId("3");
        item3.setFname("Satya");
        item3.setLname("Nadella");
        item3.setCompany("Microsoft");
        item3.setDesignation("CEO");

        list_speakers.add(item3);
    }

    private void init(){
        // Marks the drawer entry at index 9 as checked. It relies on the static navigationView and
        // searchView of SingleEventActivity already being set up by that activity.
        SingleEventActivity.navigationView.getMenu().getItem(9).setChecked(true);

        realmFunctions=new RealmFunctions();
        // The null check reuses an instance opened on an earlier onCreateView of the same
        // fragment, for example when it returns from the back stack. That keeps a single open
        // instance for the single close in onDestroy.
        if (mRealm == null) mRealm=Realm.getInstance(realmFunctions.configuration(getActivity()));

        SingleEventActivity.searchView.setHint(String.format(getActivity().getResources().getString(R.string.prompt_search),"speakers"));
        ll_manager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        rv_speaker = (RecyclerView) view.findViewById(R.id.rv_speakers);
        rv_speaker.setLayoutManager(ll_manager);
        apiCall = new ApiCalling(getActivity());

        session = new SessionManager(getActivity());
        // Both values are captured once per view creation. A session change while the view exists
        // is not picked up by GetOfflineData or the fetch header until init runs again.
        event_id  = session.getEventId().get("event_id");
        token = session.getDetails().get("authToken");

        adapter_speakers = new RecyclerViewAdapter(getActivity(), list_speakers, new RecyclerViewHolderCallBack() {
            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_attendees_speakers, parent, false);
                SpeakerHolder holder;
                // The holder receives the same list reference as the adapter, so it can look up
                // items by position in the current data.
                holder = new SpeakerHolder(layoutView, list_speakers,getActivity());

                return holder;
            }
        }, new RecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClicked(RecyclerViewHolder holder, Object item, int position) {

                }

        });

        // The adapter is attached before any data arrives. The list starts empty, or with old
        // items, and fills when either path calls notifyDataSetChanged.
        rv_speaker.setAdapter(adapter_speakers);

        // The path is chosen once, when the view is created. Connectivity changes while the
        // fragment is showing do not trigger a fetch.
        if(ConnectionDetector.isNetworkAvailable(getActivity())){
            GetSpeakerData();
        }else{
            GetOfflineData();
            // This toast is shown after the offline load. When the cache is also empty, the user
            // sees it alongside the "No offline data available" toast.
            Toast.makeText(getActivity(),"No Internet",Toast.LENGTH_SHORT).show();
        }

    }

    private void GetOfflineData(){
        // Rows are selected where the event_id field equals the event id captured in init, so
        // speakers cached for other events are excluded.
        List<SpeakerItemRealm> list_realm=realmFunctions.getListByValue(getActivity(),SpeakerItemRealm.class,"event_id",event_id);

        // An empty cache leaves list_speakers, the adapter and the activity title unchanged and
        // only shows a toast.
        if (list_realm.size() != 0) {
            list_speakers.clear();
            for (int i = 0; i < list_realm.size(); i++) {
                AttendeesItem item = new AttendeesItem();
                item.setId(list_realm.get(i).getId());
                item.setFname(list_realm.get(i).getFirst_name());
                item.setLname(list_realm.get(i).getLast_name());
                item.setEmail(list_realm.get(i).getEmail());
                item.setProfile_pic(list_realm.get(i).getProfile_pic());
                item.setCompany(list_realm.get(i).getCompany());
                item.setDesignation(list_realm.get(i).getDesignation());
                // The Realm bio field maps back to the item's about field, mirroring the
                // biographical_info mapping used when caching.
                item.setAbout(list_realm.get(i).getBio());

                list_speakers.add(item);
            }

            adapter_speakers.notifyDataSetChanged();

            s_count = String.valueOf(list_speakers.size());
            s_title = "Celebrities ("+s_count+")";

            getActivity().setTitle(s_title);
        }else {
            Toast.makeText(getActivity(), "No offline data available", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isvisibleTouser){
        super.setUserVisibleHint(isvisibleTouser);
        // Only logs when the fragment becomes visible. It loads nothing, so data is fetched only
        // from init.
        if (isvisibleTouser){

            Log.e("SpeakersFragment","Called");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.speaker, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        // Hands this menu's search item to the activity-wide search view so that it can expand
        // from the toolbar.
        SingleEventActivity.searchView.setMenuItem(item);

        MenuItem item_chat = menu.findItem(R.id.action_chat);

        String event_chat_status = session.getEventChat().get("chat");

        // The comparison ignores case, so "Enable" or "ENABLE" also shows the chat item. Any other
        // stored value hides it.
        if(event_chat_status.equalsIgnoreCase("enable")){
            item_chat.setVisible(true);
        }else
            item_chat.setVisible(false);

        super.onCreateOptionsMenu(menu,inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){

        // Only the chat and message items are handled here. Any other id, including search, goes
        // straight to the super call.
        switch (item.getItemId()){
            case R.id.action_chat:
                Intent intent = new Intent(getActivity(), ChatUserListActivity.class);
                startActivity(intent);
                break;

            case R.id.action_message:
                EnquiryFragment fragment_enquiry = new EnquiryFragment();
                FragmentTransaction fragmentTransaction_enquiry = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction_enquiry.replace(R.id.frame, fragment_enquiry);
                // Adding the transaction to the back stack lets Back return to this list. The
                // title is set at once, before the commit has been carried out.
                fragmentTransaction_enquiry.addToBackStack("Enquiry");
                fragmentTransaction_enquiry.commit();
                ((SingleEventActivity)getActivity()).setTitle("Enquiry");
                break;

        }

        // Even for the two handled items, the method returns the superclass result instead of
        // true, so other handlers may still see the event.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Pairs with the getInstance in init. Realm instances are reference counted, so skipping
        // this close would leave the instance open after the fragment is gone.
        mRealm.close();
    }

}
