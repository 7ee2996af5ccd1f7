/*
 * Shows the current event's good-to-know entries as a vertical list of expandable rows, each with
 * a title header and a plain-text body. Entries come from the server when a network is available,
 * and otherwise from a Realm copy of an earlier response. init runs from onCreateView: it opens
 * the Realm, reads the event id and token from the session, wires the adapter to list_expandable,
 * then calls GetData or GetOfflineData. Both loaders parse a JSON array of objects with
 * "info_title" and "description", rebuild list_expandable in place and notify the adapter; an
 * empty array also raises a "No Data Found." dialog. GetData also saves the raw response for the
 * event, and the Realm stays open until onDestroy.
 */
package com.welvilor.interactive.laborate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.welvilor.interactive.laborate.genericRecyclerview.Interface.RecyclerItemClickListener;
import com.welvilor.interactive.laborate.genericRecyclerview.Interface.RecyclerViewHolderCallBack;
import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewAdapter;
import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewHolder;
import com.welvilor.interactive.laborate.holder.ExpandableHolder;
import com.welvilor.interactive.laborate.structure.ExpandableItem;
import com.welvilor.interactive.laborate.structure.Realm.GoodToKnowItemRealm;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class GoodToKnowFragment
        extends Fragment
{


    /**
     * Root view inflated in onCreateView; init finds rv_good inside it, and error snackbars are
     * anchored to it.
     */
    View view;

    RecyclerView    rv_good;
    LinearLayoutManager     ll_manager;
    /**
     * Handed to the adapter in init; the loaders clear and refill this same list so
     * notifyDataSetChanged shows their result.
     */
    ArrayList<ExpandableItem> list_expandable = new ArrayList<>();

    ApiCalling apiCall;
    RealmFunctions realmFunctions;
    /**
     * Opened in init and closed in onDestroy; the null check in init stops a repeated onCreateView
     * on the same instance from opening a second one.
     */
    private Realm mRealm;
    RecyclerViewAdapter   adapter_good;
    SessionManager session;
    /**
     * Read once in init from the session; event_id is both the request parameter and the key of
     * the cached copy, and token is sent with the request.
     */
    String event_id, token;

    public GoodToKnowFragment()
    {
        // Required empty public constructor
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState )
    {

        // The view must be assigned before init runs, because init looks up rv_good inside it.
        view = inflater.inflate( R.layout.fragment_good_to_know, container, false );

        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu( true );

        init();
        return view;
    }



    /**
     * Posts event_id and the saved token to the good-to-know endpoint. Any reply that parses as a
     * JSON array overwrites the cached copy and rebuilds the list, even an empty one. A request
     * error only shows a snackbar and keeps the current list.
     */
    private void GetData()
    {

        Map<String, String> params = new HashMap<>();
        params.put("eventId", event_id);

        apiCall.apiCall( getActivity(), Url.GET_GOOD_TO_KNOW, Request.Method.POST, true, token, params,
                new ApiCalling.VolleyNetworkCallback()
                {
                    @Override
                    public void onSuccess( int status_code, String result, String token )
                    {
                        // The reply can arrive after the fragment has left its activity, when
                        // getActivity() would return null, so the result is dropped in that case.
                        if (!isAdded()) return;
                        // Logs the full response body before it is parsed.
                        Log.e("Response",result);


                        try
                        {
                            JSONArray array = new JSONArray(result);

                            // An empty array still goes on to be cached and to clear the list. For
                            // example, an event whose server list drops from three entries to none
                            // ends with an empty list, an empty saved copy and this dialog.
                            if (array.length()==0){


                                final DialogMessage dialogMessage=new DialogMessage(getActivity(),"No Data Found.");
                                dialogMessage.show();
                                // Hiding cancel and relabelling done as "Ok" leaves a single
                                // button that closes the dialog.
                                dialogMessage.bt_cancel.setVisibility(View.GONE);
                                dialogMessage.bt_done.setText("Ok");
                                dialogMessage.bt_done.setPadding(100,0,100,0);


                                // Wrap-content size with weight 0 keeps the button from stretching
                                // across the row. With the row centred horizontally, the Ok button
                                // sits in the middle, and the 100-pixel side padding widens it.
                                final LinearLayout.LayoutParams     params_done = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams
                                        .WRAP_CONTENT, 0.f);
                                dialogMessage.ll_btns.setGravity(Gravity.CENTER_HORIZONTAL);
                                dialogMessage.bt_done.setLayoutParams(params_done);
                                dialogMessage.bt_done.setOnClickListener(new View
                                        .OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialogMessage.dismiss();
                                    }
                                });
                            }

                            // Looks up the cached row for this event; with none a new row is
                            // created, otherwise the found row's JSON is overwritten, so repeated
                            // loads update that row rather than adding more.
                            GoodToKnowItemRealm item_realm=realmFunctions.getValue(getActivity(),GoodToKnowItemRealm.class , "event_id", event_id);
                            if (item_realm==null)
                            {

                                // Realm only lets objects be created or changed inside a write
                                // transaction, so the creation and the setters sit between begin
                                // and commit.
                                mRealm.beginTransaction();
                                GoodToKnowItemRealm good_to_know_item= mRealm.createObject(GoodToKnowItemRealm.class);
                                good_to_know_item.setEvent_id(event_id);
                                good_to_know_item.setJson(result);
                                mRealm.commitTransaction();


                            }else
                            {

                                mRealm.beginTransaction();
                                item_realm.setEvent_id(event_id);
                                item_realm.setJson(result);
                                mRealm.commitTransaction();
                            }

                            // Cleared only after the cache write; a JSONException inside the loop
                            // leaves the list holding just the entries built before the bad
                            // element.
                            list_expandable.clear();

                            for (int i = 0; i < array.length(); i++)
                            {

                                ExpandableItem item = new ExpandableItem();
                                // Html.fromHtml turns the description's markup into styled text,
                                // and String.valueOf keeps only its characters, so "<b>Bar</b>
                                // opens" becomes "Bar opens"; a missing key gives an empty body.
                                String description=String.valueOf(Html.fromHtml(array.getJSONObject
                                        (i).has("description")?array.getJSONObject(i).getString("description"):""));
                                // A missing "info_title" gives an empty header instead of an
                                // error.
                                item.setHeader(array.getJSONObject(i).has("info_title")?array.getJSONObject(i).getString("info_title"):"");
                                item.setChild(description);

                                list_expandable.add(item);
                            }

                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                        // Runs even after a JSONException, so the list always redraws from
                        // whatever list_expandable holds at that point.
                        adapter_good.notifyDataSetChanged();


                    }

                    // Only a snackbar built from the Volley error is shown; the list and the cache
                    // keep their previous contents.
                    @Override
                    public void onError( int status_code, VolleyError e )
                    {
                        if (!isAdded()) return;
                        Snackbar.showErrorSnackbar(view,e);

                    }
                } );

    }

    /**
     * Builds a new list of four fixed entries that share one header; the fourth body repeats the
     * same sentence ten times.
     */
    private void StaticData()
    {
        list_expandable = new ArrayList<>();

        ExpandableItem  item = new ExpandableItem();
        item.setHeader("Mini Bar");
        item.setChild("Participant are liable to pay for any mini-bar consumption");
        list_expandable.add(item);

        ExpandableItem item1 = new ExpandableItem();
        item1.setHeader("Mini Bar");
        item1.setChild("Participant are liable to pay for any mini-bar consumption");
        list_expandable.add(item1);

        ExpandableItem item2 = new ExpandableItem();
        item2.setHeader("Mini Bar");
        item2.setChild("Participant are liable to pay for any mini-bar consumption");
        list_expandable.add(item2);

        ExpandableItem item3 = new ExpandableItem();
        item3.setHeader("Mini Bar");
        item3.setChild("Participant are liable to pay for any mini-bar consumption Participant are liable to pay for any mini-bar consumption" +
                " Participant are liable to pay for any mini-bar consumption Participant are liable to pay for any mini-bar consumption" +
                " Participant are liable to pay for any mini-bar consumption Participant are liable to pay for any mini-bar consumption" +
                " Participant are liable to pay for any mini-bar consumption Participant are liable to pay for any mini-bar consumption" +
                " Participant are liable to pay for any mini-bar consumption Participant are liable to pay for any mini-bar consumption");
        list_expandable.add(item3);

    }



    private void init()
    {
        // Marks the item at index 5 of the activity's static navigation menu as checked while this
        // fragment is set up.
        SingleEventActivity.navigationView.getMenu().getItem(5).setChecked(true);
        getActivity().setTitle( "Good To Know" );
        apiCall = new ApiCalling( getActivity() );
        session = new SessionManager( getActivity() );
        realmFunctions = new RealmFunctions();
        // Opened before either loader runs, since both read or write the cache through mRealm and
        // realmFunctions.
        if (mRealm == null) mRealm = Realm.getInstance(realmFunctions.configuration(getActivity()));

        event_id = session.getEventId().get( "event_id" );
        token = session.getDetails().get( "authToken" );

        ll_manager = new LinearLayoutManager( getActivity() );
        // Vertical orientation gives one row per entry, top to bottom.
        ll_manager.setOrientation( LinearLayoutManager.VERTICAL );

        rv_good = (RecyclerView) view.findViewById( R.id.rv_good );
        rv_good.setLayoutManager( ll_manager );

        // The adapter gets list_expandable itself, while each ExpandableHolder receives only its
        // inflated row view.
        adapter_good = new RecyclerViewAdapter( getActivity(), list_expandable, new
                RecyclerViewHolderCallBack()
                {
                    @Override
                    public RecyclerViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
                    {
                        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R
                                .layout.row_expandable, parent, false);
                        ExpandableHolder holder = new ExpandableHolder(
                                layoutView );
                        return holder;
                    }
                }, new RecyclerItemClickListener()
        {
            // Taps on a row are accepted but start no action here.
            @Override
            public void onRecyclerItemClicked(
                    RecyclerViewHolder holder,
                    Object itemObject,
                    int itemPosition )
            {
            }
        } );
        rv_good.setAdapter( adapter_good );

        // With a network only the server is asked. Without one the cached copy is shown and a
        // short "No Internet" toast follows, so with no cache the user sees two toasts.
        if (ConnectionDetector.isNetworkAvailable(getActivity())) {
            GetData();
        }else
        {
            GetOfflineData();
            Toast.makeText(getActivity(),"No Internet",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads back the JSON that GetData saved for event_id and rebuilds the list with the same
     * title and description rules; with no saved row the list is untouched and a long toast is
     * shown.
     */
    private void GetOfflineData()
    {
        GoodToKnowItemRealm item_Realm =realmFunctions.getValue(getActivity(),GoodToKnowItemRealm.class , "event_id", event_id);
        if (item_Realm!=null)
        {

            try
            {
                // Parsed before the list is cleared, so saved text that is not a JSON array leaves
                // the current list in place.
                JSONArray array = new JSONArray(item_Realm.getJson());

                // Unlike the online dialog, this one keeps its cancel button and default button
                // layout; only the done button is relabelled and made to dismiss.
                if (array.length()==0){


                    final DialogMessage dialogMessage=new DialogMessage(getActivity(),"No Data Found.");
                    dialogMessage.show();

                    dialogMessage.bt_done.setText("Ok");

                    dialogMessage.bt_done.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogMessage.dismiss();
                        }
                    });


                }

                // Cleared only after the saved text parsed; a bad element inside the loop leaves
                // just the entries built before it.
                list_expandable.clear();

                for (int i = 0; i < array.length(); i++)
                {

                    ExpandableItem item = new ExpandableItem();
                    // Same rule as the online path: markup is reduced to plain characters and a
                    // missing key gives an empty body.
                    String description=String.valueOf(Html.fromHtml(array.getJSONObject
                            (i).has("description")?array.getJSONObject(i).getString("description"):""));
                    item.setHeader(array.getJSONObject(i).has("info_title")?array.getJSONObject(i).getString("info_title"):"");
                    item.setChild(description);

                    list_expandable.add(item);
                }

            } catch (JSONException e)
            {
                e.printStackTrace();
            }

            // Runs even after a JSONException, so the list always redraws from its current
            // contents.
            adapter_good.notifyDataSetChanged();

        }else
        {
            Toast.makeText(getActivity(),"No offline data available",Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Only logs when the fragment becomes visible; loading is driven by onCreateView, not by
     * visibility.
     */
    @Override
    public void setUserVisibleHint( boolean isVisibleToUser )
    {
        super.setUserVisibleHint( isVisibleToUser );

        if (isVisibleToUser)
        {

            Log.e( "Good", "Called" );
        }
    }

    @Override
    public void onCreateOptionsMenu( Menu menu, MenuInflater inflater )
    {

        inflater.inflate( R.menu.main, menu );

        MenuItem item1 = menu.findItem( R.id.action_chat );

        // The chat action is shown only when the session's chat value equals "enable" in any
        // letter case, e.g. "ENABLE"; any other value hides it.
        if (session.getEventChat().get( "chat" ).equalsIgnoreCase( "enable" ))
        {
            item1.setVisible( true );
        } else
        {
            item1.setVisible( false );
        }

        super.onCreateOptionsMenu( menu, inflater );
    }


    /**
     * Chat opens ChatUserListActivity, and message swaps this fragment for EnquiryFragment; every
     * item, handled or not, then returns the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        //replacing the fragment
        switch (item.getItemId())
        {

            case R.id.action_chat:

                Intent intent = new Intent( getActivity(), ChatUserListActivity.class );
                startActivity( intent );
                break;

            case R.id.action_message:

                EnquiryFragment fragment_enquiry = new EnquiryFragment();
                FragmentTransaction fragmentTransaction_enquiry = getActivity()
                        .getSupportFragmentManager()
                        .beginTransaction();
                // Replacing the R.id.frame content and adding the change to the back stack under
                // "Enquiry" lets the back button bring this list back.
                fragmentTransaction_enquiry.replace( R.id.frame, fragment_enquiry );
                fragmentTransaction_enquiry.addToBackStack( "Enquiry" );
                fragmentTransaction_enquiry.commit();
                ( (SingleEventActivity) getActivity() ).setTitle( "Enquiry" );
                break;

        }

        return super.onOptionsItemSelected( item );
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
        // Balances the Realm.getInstance call in init; Realm counts open instances, and each one
        // must be closed.
        mRealm.close();

    }
}
