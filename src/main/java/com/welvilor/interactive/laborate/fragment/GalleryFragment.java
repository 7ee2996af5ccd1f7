/*
 * Shows the current event's gallery as a two-column grid of image items. It loads the gallery from
 * the server when a network is available, and otherwise from a Realm copy that an earlier load
 * saved. init runs from onCreateView after the layout is inflated: it reads the event id and auth
 * token from the session, wires the adapter to list_gallery, opens the Realm, then calls
 * GetGalleryData or GetOfflineData. Both loaders rebuild list_gallery in place from a JSON array
 * of objects with "id" and "url" keys and notify the adapter; the online path also saves the raw
 * response per event_id. The Realm opened in init stays open until onDestroy.
 */
package com.welvilor.interactive.laborate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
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
import com.welvilor.interactive.laborate.holder.GalleryHolder;
import com.welvilor.interactive.laborate.structure.GalleryItem;
import com.welvilor.interactive.laborate.structure.Realm.GalleryItemRealm;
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

public class GalleryFragment
        extends Fragment
{


    /**
     * Root view inflated in onCreateView; init finds the RecyclerView inside it, and error
     * snackbars are anchored to it.
     */
    View view;

    RecyclerView rv_gallery;
    LinearLayoutManager ll_manager;
    /**
     * Backing list that the adapter and every GalleryHolder share; the loaders clear and refill
     * this same object so both see the new items after notifyDataSetChanged.
     */
    ArrayList<GalleryItem> list_gallery = new ArrayList<>();

    ApiCalling apiCall;
    RealmFunctions realmFunctions;
    /**
     * Opened in init and closed in onDestroy; the null check in init stops a repeated onCreateView
     * on the same instance from opening a second one.
     */
    private Realm mRealm;
    RecyclerViewAdapter   adapter_gallery;
    SessionManager session;
    /**
     * Read once in init from the session; event_id keys the cached copy and token is sent with the
     * gallery request.
     */
    String event_id, token;

    public GalleryFragment()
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

        // The view must be assigned before init runs, because init looks up rv_gallery inside it.
        view = inflater.inflate( R.layout.fragment_gallery, container, false );

        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu( true );

        init();

        return view;
    }

    /**
     * Posts the event id and saved token to the gallery endpoint. On success the response replaces
     * the cached copy for event_id and rebuilds the grid. On failure only a snackbar appears and
     * the current list stays as it was.
     */
    private void GetGalleryData()
    {

        Map<String, String> params = new HashMap<>();
        // Reads the event id from the session again instead of using the event_id field; both come
        // from the same session entry.
        params.put( "eventId", session.getEventId().get( "event_id" ) );


        apiCall.apiCall( getActivity(), Url.GET_GALLERY, Request.Method.POST, true, token, params,
                new ApiCalling.VolleyNetworkCallback()
                {
                    @Override
                    public void onSuccess( int status_code, String result, String token )
                    {
                        // The reply can arrive after the fragment has left its activity, when
                        // getActivity() would return null, so the result is dropped in that case.
                        if (!isAdded()) return;

                        // The response text is parsed first, so a body that is not a JSON array
                        // changes neither the cache nor the list. It is then stored exactly as
                        // received; GetOfflineData later parses that same text with the same rules.
                        try
                        {
                            JSONArray array = new JSONArray( result );

                            // Looks up the cached row for this event; with none a new row is
                            // created, otherwise the found row's JSON is overwritten, so repeated
                            // loads update that row rather than adding more.
                            GalleryItemRealm item_realm=realmFunctions.getValue(getActivity(),GalleryItemRealm.class , "event_id", event_id);
                            if (item_realm==null)
                            {

                                // Realm only lets objects be created or changed inside a write
                                // transaction, so the creation and the setters sit between begin
                                // and commit.
                                mRealm.beginTransaction();
                                GalleryItemRealm gallery_item= mRealm.createObject(GalleryItemRealm.class);
                                gallery_item.setEvent_id(event_id);
                                gallery_item.setJson(result);
                                mRealm.commitTransaction();


                            }else
                            {

                                mRealm.beginTransaction();
                                item_realm.setEvent_id(event_id);
                                item_realm.setJson(result);
                                mRealm.commitTransaction();
                            }


                            // The list is cleared only after the cache write; a JSONException
                            // inside the loop leaves the list holding just the items built before
                            // the bad element.
                            list_gallery.clear();

                            for (int i = 0; i < array.length(); i++)
                            {

                                GalleryItem item = new GalleryItem();
                                // A missing "id" or "url" key yields an empty string instead of an
                                // error, e.g. {"url":"a.jpg"} becomes id "" and image "a.jpg".
                                item.setId( array.getJSONObject( i ).has( "id" ) ? array.getJSONObject
                                        ( i ).getString( "id" ) :
                                        "" );
                                item.setImg(array.getJSONObject(i).has("url")?array.getJSONObject(i).getString("url"):"");


                                list_gallery.add(item);
                            }

                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                        // Runs whether or not parsing failed, so the grid always redraws from
                        // whatever list_gallery holds at that point.
                        adapter_gallery.notifyDataSetChanged();


                    }

                    @Override
                    public void onError( int status_code, VolleyError e )
                    {
                        if (!isAdded()) return;
                        // The snackbar is built from the Volley error and shown against this
                        // fragment's root view.
                        Snackbar.showErrorSnackbar(view,e);

                    }
                } );

    }

/**
 * Appends eight fixed items with ids "1" to "8" to list_gallery, after whatever the list already
 * holds.
 */
private void StaticData()
{
    GalleryItem item=new GalleryItem();
    item.setId("1");
    item.setImg("http://leplanificateur.ca/wp-content/uploads/2014/07/attractions.jpg");
    list_gallery.add(item);

    GalleryItem item1 = new GalleryItem();
    item1.setId("2");
    item1.setImg("https://www.cornerstone-group.com/wp-content/uploads/2013/06/EMEA-Moscow" +
            ".jpg");
    list_gallery.add(item1);

    GalleryItem item2 = new GalleryItem();
    item2.setId("3");
    item2.setImg("https://d8ys5mrbqhmjx.cloudfront.net/moscow/pages/moscow-city/large/moscow" +
            "-city-129666.jpg");
    list_gallery.add(item2);

    GalleryItem item3 = new GalleryItem();
    item3.setId("4");
    item3.setImg("https://i.weheart.moscow/wp-content/uploads/moscow-spring.jpg");
    list_gallery.add(item3);

    GalleryItem item4 = new GalleryItem();
    item4.setId("5");
    item4.setImg("http://b1.m24.ru/c/408517.483xp.jpg");
    list_gallery.add(item4);

    GalleryItem item5 = new GalleryItem();
    item5.setId("6");
    item5.setImg("http://media.gettyimages.com/photos/decorated-streets-during-moscow-spring" +
            "-festival-on-april-23-2016-in-picture-id523719270");
    list_gallery.add(item5);

    GalleryItem item6 = new GalleryItem();
    item6.setId("7");
    item6.setImg("http://www.traveleguides.com/Moscow/moscow-tours.jpg");
    list_gallery.add(item6);

    GalleryItem item7 = new GalleryItem();
    item7.setId("8");
    item7.setImg("http://p2.cri.cn/M00/71/AF/CqgNOle" +
            "-1d6ADlX9AAAAAAAAAAA027.1300x731.jpg");
    list_gallery.add(item7);
}

    private void init()
    {

        // Marks the item at index 11 of the activity's static navigation menu as checked while
        // this fragment is set up.
        SingleEventActivity.navigationView.getMenu().getItem(11).setChecked(true);

        apiCall = new ApiCalling( getActivity() );
        session = new SessionManager( getActivity() );

        getActivity().setTitle( "Gallery" );

        event_id = session.getEventId().get( "event_id" );
        token = session.getDetails().get( "authToken" );

        ll_manager = new LinearLayoutManager( getActivity() );

        // Two columns: items fill left then right, row by row, so eight items give four rows.
        final RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);

        rv_gallery = (RecyclerView) view.findViewById( R.id.rv_gallery );
        rv_gallery.setLayoutManager(mLayoutManager);

        // The adapter gets list_gallery itself and each holder it creates gets the same list, so
        // in-place changes reach both.
        adapter_gallery = new RecyclerViewAdapter( getActivity(), list_gallery, new
                RecyclerViewHolderCallBack()
                {
                    @Override
                    public RecyclerViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
                    {
                        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_gallery, parent, false);
                        GalleryHolder holder = new GalleryHolder(layoutView, list_gallery);
                        return holder;
                    }
                }, new RecyclerItemClickListener()
        {
            // Taps on a gallery item are accepted but start no action.
            @Override
            public void onRecyclerItemClicked(
                    RecyclerViewHolder holder,
                    Object itemObject,
                    int itemPosition )
            {
            }
        } );
        rv_gallery.setAdapter( adapter_gallery );
         // The Realm and its helper are created before either loader runs, since both read or
         // write the cache through them.
         realmFunctions = new RealmFunctions();
        if (mRealm == null) mRealm = Realm.getInstance(realmFunctions.configuration(getActivity()));

        // With a network only the server is asked. Without one the cached copy is shown and a
        // short "No Internet" toast follows, so with no cache the user sees two toasts.
        if (ConnectionDetector.isNetworkAvailable(getActivity())){

            GetGalleryData();
        }else {
            GetOfflineData();
            Toast.makeText(getActivity(),"No Internet",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds list_gallery from the JSON that GetGalleryData saved for the current event_id, with
     * the same id and url rules; with nothing cached the list is left untouched and a long toast
     * is shown.
     */
    private void GetOfflineData()
    {
        GalleryItemRealm item_realm=realmFunctions.getValue(getActivity(),GalleryItemRealm.class , "event_id", event_id);
        if (item_realm!=null)
        {
            try {

                // Emptied before parsing, so saved text that is not a JSON array leaves an empty
                // grid rather than the previous items.
                list_gallery.clear();

                JSONArray array = new JSONArray( item_realm.getJson() );
                for (int i = 0; i < array.length(); i++)
                {

                    GalleryItem item = new GalleryItem();
                    item.setId( array.getJSONObject( i ).has( "id" ) ? array.getJSONObject
                            ( i ).getString( "id" ) :
                            "" );
                    item.setImg(array.getJSONObject(i).has("url")?array.getJSONObject(i).getString("url"):"");


                    list_gallery.add(item);
                }

            } catch (JSONException e)
            {
                e.printStackTrace();
            }
            adapter_gallery.notifyDataSetChanged();
        }else {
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

            Log.e( "GalleryFragment", "Called" );
        }

    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onCreateOptionsMenu( Menu menu, MenuInflater inflater )
    {

        inflater.inflate( R.menu.main, menu );


        MenuItem item1 = menu.findItem( R.id.action_chat );

        // The chat action is shown only when the session's chat value equals "enable" in any
        // letter case, e.g. "Enable"; any other value hides it.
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
                // "Enquiry" lets the back button bring the gallery back.
                fragmentTransaction_enquiry.replace( R.id.frame, fragment_enquiry );
                fragmentTransaction_enquiry.addToBackStack( "Enquiry" );
                fragmentTransaction_enquiry.commit();
                ( (SingleEventActivity) getActivity() ).setTitle( "Enquiry" );
                break;

        }

        return super.onOptionsItemSelected( item );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the Realm.getInstance call in init; Realm counts open instances, and each one
        // must be closed.
        mRealm.close();
    }
}
