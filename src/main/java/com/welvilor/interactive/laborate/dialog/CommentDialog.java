/*
 * Shows the comment thread for one feed post and lets the signed-in user add a comment. The
 * constructor sets up the window and calls init. init reads the token, event id and user details
 * from the session, starts the comment download, and then binds the RecyclerView to list_comments
 * through one adapter. Downloaded comments and newly posted ones are both appended to that same
 * list, followed by notifyDataSetChanged. A successful post also writes the server's new count
 * into the FeedsItem and refreshes the feed adapter the caller passed in.
 */
package com.welvilor.interactive.laborate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.genericRecyclerview.Interface.RecyclerItemClickListener;
import com.welvilor.interactive.laborate.genericRecyclerview.Interface.RecyclerViewHolderCallBack;
import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewAdapter;
import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewHolder;
import com.welvilor.interactive.laborate.holder.CommentsHolder;
import com.welvilor.interactive.laborate.structure.CommentsItem;
import com.welvilor.interactive.laborate.structure.FeedsItem;
import com.welvilor.interactive.laborate.utility.ApiCalling;
import com.welvilor.interactive.laborate.utility.Log;
import com.welvilor.interactive.laborate.utility.SessionManager;
import com.welvilor.interactive.laborate.utility.Snackbar;
import com.welvilor.interactive.laborate.utility.Url;
import com.welvilor.interactive.laborate.utility.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentDialog extends Dialog implements View.OnClickListener,DialogInterface.OnDismissListener {

    Context context;
    String feed_id,event_id,comment,token,logged_in_user_id,logged_in_user_name,logged_in_user_profile_pic;
    ImageView iv_close,iv_send;
    EditText et_comments;
    RecyclerView rv_comments;
    /**
     * Created at field initialisation and handed to the adapter in init. The download and post
     * paths add to this list rather than replacing it, so the adapter sees each new comment.
     */
    ArrayList<CommentsItem> list_comments=new ArrayList<>();
    RecyclerViewAdapter adapter_comments;
    LinearLayoutManager ll_manager;
    Window window;
    ApiCalling apiCall;
    FeedsItem feedsItem;
    RecyclerViewAdapter adapter_feeds;
    SessionManager session;

    /**
     * feed_id is sent with both the fetch and the post. feedsItem and adapter_feeds are only
     * touched after a successful post.
     */
    public CommentDialog(Context context, String feed_id, FeedsItem feedsItem, RecyclerViewAdapter adapter_feeds) {
        super(context, R.style.DialogTheme);
        // Android requires requestWindowFeature before setContentView. The content view must exist
        // before init, because init looks up its views with findViewById.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_comment);
        setOnDismissListener(this);
        this.context=context;
        this.feed_id=feed_id;
        this.feedsItem=feedsItem;
        this.adapter_feeds=adapter_feeds;
        init();
    }

    /**
     * Replaces list_comments with six fixed sample comments, all from user "1". It assigns a new
     * list object, so an adapter built earlier keeps pointing at the old one.
     */
    public void StaticData() {

        list_comments=new ArrayList<>();
        CommentsItem commentsItem=new CommentsItem();
        commentsItem.setUser_id("1");
        commentsItem.setPic("http://cdn.pcwallart.com/images/beautiful-nature-animals-wallpaper-3.jpg");
        commentsItem.setName("Sample User");
        commentsItem.setComment("hiii this is fragment_single_event comment");
        list_comments.add(commentsItem);

        CommentsItem commentsItem1=new CommentsItem();
        commentsItem1.setUser_id("1");
        commentsItem1.setPic("https://s-media-cache-ak0.pinimg.com/originals/bd/f2/7b/bdf27bd8bb9254718bda3a710ac27c02.jpg");
        commentsItem1.setName("Sample User");
        commentsItem1.setComment("hiii this is fragment_single_event comment1");
        list_comments.add(commentsItem1);

        CommentsItem commentsItem2=new CommentsItem();
        commentsItem2.setUser_id("1");
        commentsItem2.setPic("https://img.clipartfest.com/97d2abb83868cb5172ee2fdecd5acedb_iron-man-face-clipart-1-iron-man-face-clipart_256-256.png");
        commentsItem2.setName("Sample User");
        commentsItem2.setComment("hiii this is fragment_single_event comment2");
        list_comments.add(commentsItem2);

        CommentsItem commentsItem3=new CommentsItem();
        commentsItem3.setUser_id("1");
        commentsItem3.setPic("http://cdn.pcwallart.com/images/beautiful-nature-animals-wallpaper-3.jpg");
        commentsItem3.setName("Sample User");
        commentsItem3.setComment("hiii this is fragment_single_event comment");
        list_comments.add(commentsItem3);

        CommentsItem commentsItem4=new CommentsItem();
        commentsItem4.setUser_id("1");
        commentsItem4.setPic("https://s-media-cache-ak0.pinimg.com/originals/bd/f2/7b/bdf27bd8bb9254718bda3a710ac27c02.jpg");
        commentsItem4.setName("Sample User");
        commentsItem4.setComment("hiii this is fragment_single_event comment1");
        list_comments.add(commentsItem4);

        CommentsItem commentsItem5=new CommentsItem();
        commentsItem5.setUser_id("1");
        commentsItem5.setPic("https://img.clipartfest.com/97d2abb83868cb5172ee2fdecd5acedb_iron-man-face-clipart-1-iron-man-face-clipart_256-256.png");
        commentsItem5.setName("Sample User");
        commentsItem5.setComment("hiii this is fragment_single_event comment2");
        list_comments.add(commentsItem5);
    }

    public void init() {

        apiCall=new ApiCalling(context);
        session = new SessionManager(context);

        // Token and event_id are read before GetComments because that request sends both.
        token = session.getDetails().get("authToken");
        event_id= session.getEventId().get("event_id");
        logged_in_user_id= session.getDetails().get("id");
        logged_in_user_name= session.getDetails().get("display_name");
        logged_in_user_profile_pic= session.getDetails().get("pic");
        Log.e("PROFILE PIC",logged_in_user_profile_pic);
        // The response arrives later through the callback. By then adapter_comments, built further
        // down in init, exists for onSuccess to notify.
        GetComments();

        ll_manager=new LinearLayoutManager(context);
        ll_manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_comments=(RecyclerView)findViewById(R.id.rv_comment);
        rv_comments.setLayoutManager(ll_manager);

        et_comments=(EditText) findViewById(R.id.et_comments);

        iv_send=(ImageView) findViewById(R.id.iv_send);
        iv_send.setOnClickListener(this);

        // Inflates row_comment for every row and wraps it in CommentsHolder. The click listener
        // body is empty, so tapping a comment does nothing.
        adapter_comments = new RecyclerViewAdapter(context, list_comments, new RecyclerViewHolderCallBack() {
            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_comment, parent, false);
                CommentsHolder commentsHolder = new CommentsHolder(layoutView);
                return commentsHolder;
            }
        }, new RecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClicked(RecyclerViewHolder holder, Object itemObject, int itemPosition) {

            }
        });

        rv_comments.setAdapter(adapter_comments);

        iv_close=(ImageView)findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);

    }

    /**
     * Posts eventId and feedId, expects a JSON array of comment objects, and appends each one to
     * list_comments. Nothing is cleared first, so a second call would add the same comments again.
     */
    private void GetComments() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("eventId", event_id);
        params.put("feedId", feed_id);

        apiCall.apiCall(context, Url.GET_COMMENTS, Request.Method.POST, true, token, params, new ApiCalling.VolleyNetworkCallback() {
            @Override
            public void onSuccess(int statusCode, String response, String authToken) {

                Log.e("Comment_Response", response);

                try {
                    JSONArray jsonArray_comment=new JSONArray(response);

                    for (int k = 0; k <jsonArray_comment.length() ; k++) {
                        JSONObject jsonObject_comment=jsonArray_comment.getJSONObject(k);
                        CommentsItem commentsItem=new CommentsItem();
                        // Each top-level key is optional and falls back to an empty string; for
                        // example, an object without commented_at gets an empty date.
                        commentsItem.setComment_id(jsonObject_comment.has("commentId")?jsonObject_comment.getString("commentId"):"");
                        commentsItem.setUser_id(jsonObject_comment.has("userId")?jsonObject_comment.getString("userId"):"");
                        commentsItem.setComment(jsonObject_comment.has("comment")?jsonObject_comment.getString("comment"):"");
                        commentsItem.setDate(jsonObject_comment.has("commented_at")?jsonObject_comment.getString("commented_at"):"");

                        // commentUser, unlike the other keys, is required. If it is missing,
                        // getJSONObject throws and the catch ends the loop. Items added so far
                        // stay in the list, but the notify call below is skipped.
                        JSONObject jsonObject_commentUser=jsonObject_comment.getJSONObject("commentUser");

                        commentsItem.setName(jsonObject_commentUser.has("name")?jsonObject_commentUser.getString("name"):"");
                        commentsItem.setPic(jsonObject_commentUser.has("profile_img")?jsonObject_commentUser.getString("profile_img"):"");
                        list_comments.add(commentsItem);
                    }

                    adapter_comments.notifyDataSetChanged();


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Fetch failures are ignored and the list stays as it was.
            @Override
            public void onError(int statusCode, VolleyError error) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_send:
                comment=et_comments.getText().toString();

                // Empty text and whitespace-only text both show the same prompt. For example, "
                // " fails trim().length()>0 and reaches the last branch. Only text with at least
                // one non-space character is posted.
                if(comment.equals("")){
                    Snackbar.showSnackbar(v,"Please enter comment");
                }
                else if(comment.trim().length()>0){
                    try {
                        // URLEncoder turns spaces into '+' and a literal '+' into %2B, so the
                        // replace that follows only rewrites spaces. For example, "a b+c" becomes
                        // "a+b%2Bc" and then "a%20b%2Bc".
                        comment= URLEncoder.encode(comment, "UTF-8");
                        comment=comment.replace("+","%20");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // insertComment reads the encoded text from the comment field, not from the
                    // EditText.
                    insertComment(v);
                }
                else {
                    Snackbar.showSnackbar(v,"Please enter comment");
                }
                break;

            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    /**
     * view is used only to anchor the Snackbar for a Danger reply.
     */
    private void insertComment(final View view) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", logged_in_user_id);
        params.put("feedId", feed_id);
        params.put("comment", comment);
        params.put("eventId", event_id);

        apiCall.apiCall(context, Url.INSERT_COMMENTS, Request.Method.POST, true, token, params, new ApiCalling.VolleyNetworkCallback() {
            @Override
            public void onSuccess(int statusCode, String response, String authToken) {
                Log.e("Response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("msg");
                    String error_type = jsonObject.getString("errorType");

                    // errorType is matched ignoring case. A value that is neither Success nor
                    // Danger is parsed but causes no visible change.
                    if (error_type.equalsIgnoreCase("Success")) {

                        // On success, commentId and comment_count are both required. If either is
                        // missing, the JSONException skips the whole local update, including
                        // clearing the input.
                        String comment_id = jsonObject.getString("commentId");
                        String comment_count = jsonObject.getString("comment_count");

                        et_comments.setText("");

                        // The new row is built locally from session data and the device time
                        // rather than fetched again. Its text is the encoded value held in
                        // comment.
                        CommentsItem commentsItem=new CommentsItem();
                        commentsItem.setComment_id(comment_id);
                        commentsItem.setUser_id(logged_in_user_id);
                        commentsItem.setComment(comment);
                        commentsItem.setName(logged_in_user_name);

                        String currentDateTime=getCurrentTime();

                        commentsItem.setDate(currentDateTime);
                        commentsItem.setPic(logged_in_user_profile_pic);
                        list_comments.add(commentsItem);
                        adapter_comments.notifyDataSetChanged();

                        // Index size()-1 is the row just appended, so the list scrolls to show it.
                        rv_comments.scrollToPosition(list_comments.size()-1);
                        // The feed item takes the server's count rather than a local increment,
                        // and adapter_feeds then redraws the feed list with it.
                        feedsItem.setComments_count(comment_count);

                        adapter_feeds.notifyDataSetChanged();

                    }
                    else if(error_type.equalsIgnoreCase("Danger")){
                        Snackbar.showSnackbar(view, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode, VolleyError error) {
                // Volley failures go to Utility.showErrorToast along with the error.
                Utility.showErrorToast(context, error);
            }
        });
    }

    /**
     * Formats the device's current time in the default time zone with a 24-hour clock; for
     * example, 2:05:09 pm gives a time part of 14:05:09. The result becomes the posted comment's
     * date.
     */
    public String getCurrentTime(){
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sourceTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = sourceTimeFormat.format(c.getTime());
        android.util.Log.e("CURRENT TIME///",formattedDate);
        return formattedDate;
    }

}
