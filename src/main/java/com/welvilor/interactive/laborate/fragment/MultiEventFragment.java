/*
 * Shows the user's events in a vertical list, loaded from a server when the network is up and from
 * a local Realm cache when it is not. onCreateView inflates the layout and calls init(), which
 * builds the adapter over list_multi_event. It then picks GetData() or GetOfflineData(); both
 * refill that same list in place and notify the adapter. GetData() posts the session's user id
 * with the auth token, and for each returned item it also creates or updates a cached Realm copy
 * matched by id, which GetOfflineData() reads back later. Tapping a row stores its id in the
 * session and opens SingleEventActivity.
 */
package com.welvilor.interactive.laborate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.activity.SingleEventActivity;
import com.welvilor.interactive.laborate.genericRecyclerview.Interface.RecyclerItemClickListener;
import com.welvilor.interactive.laborate.genericRecyclerview.Interface.RecyclerViewHolderCallBack;
import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewAdapter;
import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewHolder;
import com.welvilor.interactive.laborate.holder.MultiEventHolder;
import com.welvilor.interactive.laborate.structure.MultiEventItem;
import com.welvilor.interactive.laborate.structure.Realm.MultiEventItemRealm;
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

public class MultiEventFragment extends Fragment
{
    LinearLayoutManager ll_manager;
    RecyclerView rv_multi_event;
    RecyclerViewAdapter adapter_multi_event;
    View view;
    /**
     * This is the one list instance the adapter is built over in init(), so loaders must clear and
     * add to it rather than assign a new list.
     */
    ArrayList<MultiEventItem> list_multi_event = new ArrayList<>();
    ApiCalling apiCall;
    Utility utility;
    String token;
    SessionManager session;
    /**
     * Replaced on each offline load by the result of getAllList, then copied into
     * list_multi_event.
     */
    List<MultiEventItemRealm> list_multi_event_realm = new ArrayList<>();
    //realm
    private Realm mRealm;
    RealmFunctions realmFunctions;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Kept in a field because init() finds the recycler view through it and onError() anchors
        // its snackbar to it.
        view=inflater.inflate(R.layout.fragment_multi_event,container,false);
        // init() must run before either loader, since both use the adapter, and GetData() also
        // uses the session, token and Realm it sets up.
        init();
        // The check only picks the source. A request that later fails shows a snackbar in
        // onError() and does not fall back to the cache.
        if (ConnectionDetector.isNetworkAvailable(getActivity()))
        {
            GetData();
        }else {
            GetOfflineData();
            Toast.makeText(getActivity(), "No Internet", Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    private void GetOfflineData()
    {
        list_multi_event_realm = realmFunctions.getAllList(getActivity(),MultiEventItemRealm.class);
        // With an empty cache only a toast is shown and list_multi_event is left as it was.
        if (list_multi_event_realm.size() !=0)
        {
            Log.e("realm_list",list_multi_event_realm.toString());
            // Cleared before copying so that repeated loads do not stack duplicate rows.
            list_multi_event.clear();
            for (int i=0;i<list_multi_event_realm.size();i++)
            {
              // Each cached row is copied field by field into a plain MultiEventItem. Its trip
              // date is already in the joined "start to end" form that GetData() stored.
              MultiEventItem item=new MultiEventItem();
              item.setId(list_multi_event_realm.get(i).getId());
              item.setTrip_name(list_multi_event_realm.get(i).getTrip_name());
              item.setTrip_date(list_multi_event_realm.get(i).getTrip_date());
              item.setTrip_address(list_multi_event_realm.get(i).getTrip_address());
              item.setTrip_background_pic(list_multi_event_realm.get(i).getTrip_background_pic());
                list_multi_event.add(item);
            }
            adapter_multi_event.notifyDataSetChanged();
            Log.e("list_list",list_multi_event.toString());
        }else
            {
                Toast.makeText(getActivity(), "No offline data available", Toast.LENGTH_LONG).show();
            }

    }

    private void GetData()
    {
        Map<String, String> params = new HashMap<>();
        // The user id comes from the session's details map under "id". The auth token passed below
        // was read once in init().
        params.put("userId", session.getDetails().get("id"));
        apiCall.apiCall(getActivity(), Url.GET_EVENT, Request.Method.POST, true, token, params, new ApiCalling.VolleyNetworkCallback()
        {
            @Override
            public void onSuccess(int statusCode, String response, String authToken)
            {
                // A response can arrive after the fragment is detached, when the Realm may already
                // be closed by onDestroy(). Returning here leaves the list, cache and view
                // untouched.
                if (!isAdded()) return;
                Log.e("Response",response);
                try
                {
                    // The list is cleared and refilled in place rather than replaced, since it is
                    // the instance handed to the adapter in init(). A body that is not a JSON array
                    // throws before the clear and changes nothing. A JSONException part-way
                    // through leaves it holding only the items parsed so far, which the adapter
                    // is then told of.
                    JSONArray jsonArray=new JSONArray(response);
                    list_multi_event.clear();
                    for (int i=0;i<jsonArray.length();i++){
                        MultiEventItem item=new MultiEventItem();
                        // The cache lookup key. A missing "id" becomes a single space, so every
                        // id-less item maps to the same cached row: with two such items, the first
                        // creates it and the second overwrites it.
                        String id;
                        if (jsonArray.getJSONObject(i).has("id"))
                        {
                            id=jsonArray.getJSONObject(i).getString("id");
                        }else {
                            id=" ";
                        }

                        item.setId(jsonArray.getJSONObject(i).has("id")?jsonArray.getJSONObject(i).getString("id"):" ");
                        item.setTrip_name(jsonArray.getJSONObject(i).has("title")?jsonArray.getJSONObject(i).getString("title"):" ");
                        // Missing dates default to empty text, so an item with only start_date
                        // gets a date ending in " to ", and one with neither gets just " to ".
                        String start_date,end_date;
                        if (jsonArray.getJSONObject(i).has("start_date")){
                            start_date=jsonArray.getJSONObject(i).getString("start_date");
                        }else {
                            start_date ="";
                        }
                        if (jsonArray.getJSONObject(i).has("end_date"))
                        {
                            end_date=jsonArray.getJSONObject(i).getString("end_date");
                        }else {
                            end_date="";
                        }
                        item.setTrip_date(start_date+" to "+end_date);
                        item.setTrip_address(jsonArray.getJSONObject(i).has("location")?jsonArray.getJSONObject(i).getString("location"):"");
                        item.setTrip_background_pic(jsonArray.getJSONObject(i).has("img")?jsonArray.getJSONObject(i).getString("img"):"");
                        list_multi_event.add(item);
                        //saving into local DB(realm_Sql)
                        MultiEventItemRealm item_realm=mRealm.where(MultiEventItemRealm.class).equalTo("id",id).findFirst();
                        if (item_realm == null) {
                            mRealm.beginTransaction();
                            MultiEventItemRealm realm_item = mRealm.createObject(MultiEventItemRealm.class);
                            realm_item.setId(jsonArray.getJSONObject(i).has("id")?jsonArray.getJSONObject(i).getString("id"):" ");
                            realm_item.setTrip_name(jsonArray.getJSONObject(i).has("title")?jsonArray.getJSONObject(i).getString("title"):" ");
                            realm_item.setTrip_date(start_date+" to "+end_date);
                            realm_item.setTrip_address(jsonArray.getJSONObject(i).has("location")?jsonArray.getJSONObject(i).getString("location"):"");
                            realm_item.setTrip_background_pic(jsonArray.getJSONObject(i).has("img")?jsonArray.getJSONObject(i).getString("img"):"");
                            mRealm.commitTransaction();
                        }else {
                            mRealm.beginTransaction();
                            // The id is rewritten with the same value the row was found by, so the
                            // match key does not change.
                            item_realm.setId(jsonArray.getJSONObject(i).has("id")?jsonArray.getJSONObject(i).getString("id"):" ");
                            item_realm.setTrip_name(jsonArray.getJSONObject(i).has("title")?jsonArray.getJSONObject(i).getString("title"):" ");
                            item_realm.setTrip_date(start_date+" to "+end_date);
                            item_realm.setTrip_address(jsonArray.getJSONObject(i).has("location")?jsonArray.getJSONObject(i).getString("location"):"");
                            item_realm.setTrip_background_pic(jsonArray.getJSONObject(i).has("img")?jsonArray.getJSONObject(i).getString("img"):"");
                            mRealm.commitTransaction();
                        }
                    }
                    // The adapter is told once, after every item has been parsed and cached.
                    adapter_multi_event.notifyDataSetChanged();
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    adapter_multi_event.notifyDataSetChanged();
                }
            }
            @Override
            public void onError(int statusCode, VolleyError error)
            {
                if (!isAdded()) return;
                // Only a snackbar is shown, and the list keeps whatever it held before.
                Snackbar.showErrorSnackbar(view, error);
            }
        });
    }

    /**
     * Builds two fixed sample items. It assigns a new ArrayList to list_multi_event, so an adapter
     * already built in init() keeps pointing at the old list.
     */
    private void StaticData()
    {
        list_multi_event=new ArrayList<>();
        MultiEventItem item=new MultiEventItem();
        item.setId("1");
        item.setTrip_name("Moscow Trip");
        item.setTrip_date("11 Jan 2017 to 16 Jan 2017");
        item.setTrip_address("Moscow,Russia");
        item.setTrip_background_pic("http://img.giaoduc.net.vn/Uploaded/editor/2014_12_18/nga2.jpg");
        list_multi_event.add(item);
        MultiEventItem item1=new MultiEventItem();
        item1.setId("1");
        item1.setTrip_name("Kaula Lumpur");
        item1.setTrip_date("20 Feb 2017 to 28 Feb 2017");
        item1.setTrip_address("Kaula Lumpur,Malaysia");
        item1.setTrip_background_pic("https://media-cdn.tripadvisor.com/media/photo-s/03/9b/2f/bd/kuala-lumpur.jpg");
        list_multi_event.add(item1);
    }
    private void init()
    {
        apiCall = new ApiCalling(getActivity());
        session = new SessionManager(getActivity());
        utility = new Utility();
        // The token is read once here, so a token stored in the session later is not seen by this
        // fragment's requests.
        token = session.getDetails().get("authToken");
        ll_manager = new LinearLayoutManager(getActivity());
        ll_manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_multi_event = (RecyclerView) view.findViewById(R.id.rv_multi_event);
        rv_multi_event.setLayoutManager(ll_manager);
        realmFunctions = new RealmFunctions();
        // The Realm opened here, once per fragment, is used for both the cache reads and writes.
        // It is closed in onDestroy().
        if (mRealm == null) mRealm = Realm.getInstance(realmFunctions.configuration(getActivity()));
        // Rows use the row_multi_event layout with MultiEventHolder. The adapter keeps the list
        // reference, which is why loaders mutate it in place.
        adapter_multi_event = new RecyclerViewAdapter(getActivity(), list_multi_event, new RecyclerViewHolderCallBack()
        {
            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
            {
                View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_multi_event, parent, false);
                MultiEventHolder holder = new MultiEventHolder(layoutView);
                return holder;
            }
        }, new RecyclerItemClickListener()
        {
            @Override
            public void onRecyclerItemClicked(RecyclerViewHolder holder, Object itemObject, int itemPosition)
            {
                // Items are cast to MultiEventItem, which holds because only that type is ever put
                // into the list.
                String event_id=((MultiEventItem)itemObject).getId();
                Log.e("Event_id",event_id);
                // The next screen is started without extras, so the chosen id reaches it only
                // through the session.
                session.eventId(event_id);

                Intent intent_main=new Intent(getActivity(), SingleEventActivity.class);
                startActivity(intent_main);
            }
        });
        rv_multi_event.setAdapter(adapter_multi_event);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible only logs. Data is loaded in onCreateView, not here.
        if(isVisibleToUser)
        {
            Log.e("Multi","Called");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy(). The isAdded() checks in the request callbacks stop later
        // responses from writing to this closed Realm.
        mRealm.close();
    }
}
