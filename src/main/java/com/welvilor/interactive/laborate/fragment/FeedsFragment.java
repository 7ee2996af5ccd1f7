/*
 * Shows the current event's social feed as a vertical list and loads it from the server one page
 * at a time as the user scrolls. init wires up the list, its adapter and an endless-scroll
 * listener, and requests page 1 only while the shared list is empty. Each getSocialFeeds response
 * is parsed into FeedsItem objects that are appended to list_feeds, and the adapter reads that
 * list directly, so the two must stay in step. Returning from the post screen clears the list and
 * reloads page 1. The options menu opens chat, shown only when the session enables it, or an
 * enquiry screen.
 */
package com.welvilor.interactive.laborate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.activity.AddFeedActivity;
import com.welvilor.interactive.laborate.activity.SingleEventActivity;
import com.welvilor.interactive.laborate.chat.activity.ChatUserListActivity;
import com.welvilor.interactive.laborate.genericRecyclerview.Interface.RecyclerItemClickListener;
import com.welvilor.interactive.laborate.genericRecyclerview.Interface.RecyclerViewHolderCallBack;
import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewAdapter;
import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewHolder;
import com.welvilor.interactive.laborate.holder.FeedsHolder;
import com.welvilor.interactive.laborate.permissionHandling.PermissionFragment;
import com.welvilor.interactive.laborate.structure.FeedsItem;
import com.welvilor.interactive.laborate.utility.ApiCalling;
import com.welvilor.interactive.laborate.utility.Constant;
import com.welvilor.interactive.laborate.utility.EndlessRecyclerViewScrollListener;
import com.welvilor.interactive.laborate.utility.SessionManager;
import com.welvilor.interactive.laborate.utility.Snackbar;
import com.welvilor.interactive.laborate.utility.Url;
import com.welvilor.interactive.laborate.utility.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedsFragment extends PermissionFragment implements View.OnClickListener{

    View view;
    RecyclerView rv_feeds;
    /**
     * Backing list read directly by adapter_feeds; responses append to it, a returned post clears
     * it, and every change is followed by notifyDataSetChanged.
     */
    ArrayList<FeedsItem> list_feeds = new ArrayList<FeedsItem>();
    RecyclerViewAdapter adapter_feeds;
    ApiCalling apiCall;
    SessionManager session;
    Utility utility;
    LinearLayoutManager ll_manager;
    /**
     * Read from the session once in init; logged_in_user_id is compared with feed authors and
     * likers to mark the user's own posts and likes.
     */
    String token,logged_in_user_id,event_id;
    FloatingActionButton fab;
    //endless Recycle View
    EndlessRecyclerViewScrollListener scrollval;
    /**
     * Scratch flag reset for each parsed item, so it only means something while a response is
     * being parsed.
     */
    boolean hasLike = false;


    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_feeds, container, false);
        // Needed so the framework calls onCreateOptionsMenu and onOptionsItemSelected for this
        // fragment.
        setHasOptionsMenu(true);
        // Must run after inflation because init looks up views inside view.
        init();

        return view;
    }
    /**
     * Fills a fresh list with three fixed sample items; only the third has non-empty comment and
     * like counts.
     */
    private void StaticData(){
        list_feeds = new ArrayList<FeedsItem>();
        FeedsItem item=new FeedsItem();
        item.setId("1");
        item.setUsername("Sample User");
        item.setDate("Feb 09,5.30 PM");
        item.setTitle("#MFox#Infini");
        item.setComments_count("");
        item.setLikes_count("");
        item.setImg("https://images.example/photo.jpg");
        list_feeds.add(item);
        FeedsItem item1=new FeedsItem();
        item1.setId("2");
        item1.setUsername("Sample User");
        item1.setDate("Feb 09,5.30 PM");
        item1.setTitle("#MFox#Infini");
        item1.setComments_count("");
        item1.setLikes_count("");
        item1.setImg("https://blog.example/google_play_logo.png");
        list_feeds.add(item1);
        FeedsItem item2=new FeedsItem();
        item2.setId("3");
        item2.setUsername("Sample User");
        item2.setDate("Feb 09,5.30 PM");
        item2.setTitle("#MFox#Infini");
        item2.setComments_count("1");
        item2.setLikes_count("4");
        item2.setImg("http://tourdash.com/wp-content/uploads/2016/02/Google_positions.jpg");
        list_feeds.add(item2);


    }

    private void init() {
        // Marks the item at index 6 of the activity's shared navigation menu as checked so the
        // drawer shows Feeds as current.
        SingleEventActivity.navigationView.getMenu().getItem(6).setChecked(true);
        getActivity().setTitle("Feeds");
        apiCall = new ApiCalling(getActivity());
        session=new SessionManager(getActivity());
        utility=new Utility();
        //get event id from session
        event_id=session.getEventId().get("event_id");
        //get auth token from session
        token = session.getDetails().get("authToken");
        //get logged in user id
        logged_in_user_id= session.getDetails().get("id");

        // The same manager is handed to the scroll listener, which uses it to tell when the end of
        // the list is near.
        ll_manager = new LinearLayoutManager(getActivity());
        ll_manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_feeds = (RecyclerView) view.findViewById(R.id.rv_feeds);
        rv_feeds.setLayoutManager(ll_manager);
        fab= (FloatingActionButton) view.findViewById(R.id.fab);
        utility.hideShowFab(rv_feeds,fab);
        fab.setOnClickListener(this);

        // The adapter is built around list_feeds itself, so later appends show up after a notify
        // call; item clicks are ignored.
        adapter_feeds = new RecyclerViewAdapter(getActivity(), list_feeds
                , new RecyclerViewHolderCallBack() {

            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_feeds, parent, false);
                // The holder also gets the adapter, which only exists once this callback runs
                // after construction.
                FeedsHolder holder = new FeedsHolder(layoutView, adapter_feeds);
                return holder;

            }

        }, new RecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClicked(RecyclerViewHolder holder, Object itemObject, int itemPosition) {

            }
        });
        rv_feeds.setAdapter(adapter_feeds);

        // The listener works out the next page number and calls onLoadMore, so each further page
        // is fetched and appended as the user nears the bottom.
        scrollval = new EndlessRecyclerViewScrollListener(ll_manager) {

            @Override
            public void onLoadMore(final int page, int totalItemsCount) {
                Log.d("page",String.valueOf(page));
                getSocialFeeds(page);
            }
        };
        rv_feeds.addOnScrollListener(scrollval);



        // The list field lives on while the fragment instance does, so if the view is recreated
        // with items already loaded, page 1 is not requested again and rows are not duplicated.
        if(list_feeds.size()==0) {
            getSocialFeeds(1);
        }

    }

    /**
     * Posts eventId and the page number with the session token; a successful response is appended
     * to list_feeds rather than replacing it.
     */
    private void getSocialFeeds( int page) {
        Map<String, String> params = new HashMap<String,String>();

        params.put("eventId",event_id);

        params.put("getPage",String.valueOf(page));

        // One-shot flag: it is cleared before reading, so only the first request after a
        // notification carries friendId and feedId. If feedId is missing, friendId may already be
        // in params while feedId is not.
        if(Constant.NOTIFICATION){
            Constant.NOTIFICATION=false;
            try {
                params.put("friendId",Constant.jsonObject_Notification.getString("friendId"));
                params.put("feedId",Constant.jsonObject_Notification.getString("feedId"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        com.welvilor.interactive.laborate.utility.Log.e("params",params.toString());
        com.welvilor.interactive.laborate.utility.Log.e("pageee", String.valueOf(page));
        apiCall.apiCall(getActivity(), Url.GET_SOCIAL_FEEDS, Request.Method.POST,true, token, params, new ApiCalling.VolleyNetworkCallback() {
            @Override
            public void onSuccess(int statusCode, String response, String authToken) {
                com.welvilor.interactive.laborate.utility.Log.e("Response",response);
                try {
                    // The response must be a JSON array of feed objects. A JSONException anywhere
                    // stops the loop, keeps the items added so far and still refreshes the adapter
                    // below.
                    JSONArray jsonArray=new JSONArray(response);

                    for (int i = 0; i <jsonArray.length() ; i++) {
                        String created_at,id,message,comment_count,likes_count,image;
                        JSONObject jsonObject_user_details;
                        JSONArray jsonArray_like;

                        if(jsonArray.getJSONObject(i).has("created_at")) {
                            created_at = jsonArray.getJSONObject(i).getString("created_at");
                        }else{
                            created_at="";
                        }
                        // Converts the server form "yyyy-MM-dd HH:mm:ss" into the display form
                        // "MMM dd, hh:mm a".
                        created_at=utility.formatDate("yyyy-MM-dd HH:mm:ss"
                                ,"MMM dd, hh:mm a",created_at);
                        // Some locales write the am/pm marker as "a.m." or "p.m."; this replaces
                        // them with uppercase AM or PM.
                        created_at=created_at.replace("a.m.","AM").replace("p.m.","PM");
                        if(jsonArray.getJSONObject(i).has("id")) {
                            id =jsonArray.getJSONObject(i).getString("id");
                        }else{
                            id="";
                        }
                        if(jsonArray.getJSONObject(i).has("message")) {
                            message = jsonArray.getJSONObject(i).getString("message");
                        }else{
                            message="";
                        }
                        if(jsonArray.getJSONObject(i).has("image")) {
                            image = jsonArray.getJSONObject(i).getString("image");
                        }else{
                            image="";
                        }
                        if(jsonArray.getJSONObject(i).has("likes_count")) {
                            likes_count = jsonArray.getJSONObject(i).getString("likes_count");
                        }else{
                            likes_count="";
                        }
                        if(jsonArray.getJSONObject(i).has("comment_count")) {
                            comment_count = jsonArray.getJSONObject(i).getString("comment_count");
                        }else{
                            comment_count="";
                        }
                         // Unlike the optional fields above, userDetail and likes are required: if
                         // either is missing, a JSONException ends parsing of the whole response.
                         jsonObject_user_details=jsonArray.getJSONObject(i).getJSONObject("userDetail");
                         jsonArray_like=jsonArray.getJSONObject(i).getJSONArray("likes");

                         String  feed_user_id;
                        if(jsonObject_user_details.has("id")) {
                            feed_user_id = jsonObject_user_details.getString("id");
                        }else{
                            feed_user_id="";
                        }
                        // The message arrives URL-encoded; for example "Hi%20there%21" decodes to
                        // "Hi there!", and a "+" becomes a space. If decoding fails, the title
                        // stays null.
                        String msg=null;
                        try {
                             msg = URLDecoder.decode(message, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }


                        FeedsItem item=new FeedsItem();
                        item.setId(id);
                        item.setUsername(jsonObject_user_details.has("name")?jsonObject_user_details.getString("name"):"");
                        item.setProfile_img(jsonObject_user_details.has("profile_img")?jsonObject_user_details.getString("profile_img"):"");
                        item.setDate(created_at);
                        item.setTitle(msg);
                        item.setComments_count(comment_count);
                        item.setLikes_count(likes_count);
                        item.setImg(image);

                        // Exact string match between the author id and the logged-in id; if either
                        // side differs in form, the post is not treated as the user's own.
                        if (feed_user_id.equals(logged_in_user_id)){
                            item.setMyFeed(true);
                        }else {
                            item.setMyFeed(false);
                        }

                        hasLike=false;
                        // Scans the likers and stops at the first match. With liker ids "4" and
                        // "9" and a logged-in id of "9", the first pass sets false and the second
                        // sets true and breaks.
                        for (int j = 0; j <jsonArray_like.length() ; j++) {
                            JSONObject jsonObject_like=jsonArray_like.getJSONObject(j);

                            String User_id=jsonObject_like.getString("id");
                            if(User_id.equals(logged_in_user_id)){

                                hasLike=true;
                                break;
                            }else{

                                hasLike=false;
                            }
                        }

                        item.setHasLike(hasLike);
                        // Items are appended in response order, after whatever earlier pages
                        // already put in the list.
                        list_feeds.add(item);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // One refresh for the whole page, after parsing succeeds or is cut short.
                adapter_feeds.notifyDataSetChanged();

            }

            @Override
            public void onError(int statusCode, VolleyError error) {
                // On failure the list is left as it was and the error is shown in a snackbar on
                // this fragment's view.
                Snackbar.showErrorSnackbar(view,error);

            }
        });

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes only produce a log entry here and trigger no loading.
        if (isVisibleToUser) {
            com.welvilor.interactive.laborate.utility.Log.e("AgendaTabFragment", "Called");


        }
    }

                    @Override
                    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
                        // Inflate the menu; this adds items to the action bar if it is present.
                        inflater.inflate(R.menu.main, menu);
                        MenuItem item1=menu.findItem(R.id.action_chat);

                        // Chat is shown only when the session's chat value equals "enable",
                        // ignoring case; any other value hides it.
                        if(session.getEventChat().get("chat").equalsIgnoreCase("enable")){
                            item1.setVisible(true);
                        }else {
                            item1.setVisible(false);
                        }

                        super.onCreateOptionsMenu(menu, inflater);
                    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.fab:
                Intent intent=new Intent(getActivity(), AddFeedActivity.class);
                // The request code routes the result back to onActivityResult below.
                startActivityForResult(intent, Constant.REQUEST_CODE_FEED_POST);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the post screen finishes without a result Intent, nothing is reloaded.
        if (data != null) {
                if (requestCode == Constant.REQUEST_CODE_FEED_POST) {
                    data.getStringExtra("TYPE");
                    // The list is cleared and the adapter notified before the reload, so stale
                    // rows are not shown while page 1 is fetched again.
                    list_feeds.clear();
                    adapter_feeds.notifyDataSetChanged();
                    getSocialFeeds(1);
                  }
            }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Chat opens as its own activity, while enquiry replaces this fragment inside the
            // activity.
            case R.id.action_chat:
                Intent intent=new Intent(getActivity(), ChatUserListActivity.class);
                startActivity(intent);
                break;
            case R.id.action_message:
                EnquiryFragment fragment_enquiry=new EnquiryFragment();
                FragmentTransaction fragmentTransaction_enquiry=getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction_enquiry.replace(R.id.frame,fragment_enquiry);
                // Adding to the back stack lets Back return to this feed screen.
                fragmentTransaction_enquiry.addToBackStack("Enquiry");
                fragmentTransaction_enquiry.commit();
                ((SingleEventActivity)getActivity()).setTitle("Enquiry");
                break;

        }
        // The superclass result is returned even for handled items, so this method does not report
        // them as consumed itself.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume(){
        super.onResume();
    }


}
