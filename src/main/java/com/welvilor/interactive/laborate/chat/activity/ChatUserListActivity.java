/*
 * Shows the people the signed-in user has chatted with for the current event. The list comes from
 * a POST request that carries the user id, the event id and the auth token read from the session.
 * init binds a RecyclerView to one shared ArrayList, which GetChatUserList refills from the JSON
 * reply. Tapping a row, or a pending notification of type "chat", opens ChatPageActivity for a
 * result, and coming back from it reloads the list. While the activity is resumed, a local
 * "chat_list" broadcast also triggers a reload after cancelling any stored notification id.
 */
package com.welvilor.interactive.laborate.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.chat.holder.ChatUserListHolder;
import com.welvilor.interactive.laborate.chat.structure.ChatUserListItem;
import com.welvilor.interactive.laborate.dialog.DialogMessage;
import com.welvilor.interactive.laborate.genericRecyclerview.Interface.RecyclerItemClickListener;
import com.welvilor.interactive.laborate.genericRecyclerview.Interface.RecyclerViewHolderCallBack;
import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewAdapter;
import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewHolder;
import com.welvilor.interactive.laborate.utility.ApiCalling;
import com.welvilor.interactive.laborate.utility.Constant;
import com.welvilor.interactive.laborate.utility.SessionManager;
import com.welvilor.interactive.laborate.utility.Url;
import com.welvilor.interactive.laborate.utility.Utility;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatUserListActivity extends AppCompatActivity {

    RecyclerView rv_chat_list;
    LinearLayoutManager ll_manager;
    RecyclerViewAdapter recyclerViewAdapter;
    ApiCalling apiCall;
    SessionManager session;
    String event_id, token, user_id;
    /**
     * Used for both ways of opening a chat, row taps and the notification path, and
     * onActivityResult reloads only for this code.
     */
    private static int REQUEST_CODE = 421;


    /**
     * Handed to the adapter in init and afterwards only cleared and refilled in place, never
     * reassigned; every change is followed by notifyDataSetChanged.
     */
    ArrayList<ChatUserListItem> arrayList_chat_user_list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_user_list);

        init();
    }

    /**
     * The order matters: the session values must be read before GetChatUserList, because its
     * request parameters use them. The adapter must also be attached first, because the response
     * callback calls notifyDataSetChanged on it.
     */
    public void init() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setTitle("Chat");
        setSupportActionBar(toolbar);
        // The up arrow shown here is handled in onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        apiCall = new ApiCalling(this);
        session = new SessionManager(this);
        event_id = session.getEventId().get("event_id");
        token = session.getDetails().get("authToken");
        user_id = session.getDetails().get("id");

        rv_chat_list = (RecyclerView) findViewById(R.id.rv_chat_list);
        ll_manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_chat_list.setLayoutManager(ll_manager);


        recyclerViewAdapter = new RecyclerViewAdapter(this, arrayList_chat_user_list, new RecyclerViewHolderCallBack() {
            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                // Inflate the chat row layout
                View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_list, parent, false);
                ChatUserListHolder holder = new ChatUserListHolder(layoutView);
                return holder;
            }
        }, new RecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClicked(RecyclerViewHolder holder, Object itemObject, int itemPosition) {

                // The clicked item is cast to ChatUserListItem, and its id and name are sent under
                // the same "friendId" and "userName" keys the notification path uses.
                Intent intent = new Intent(ChatUserListActivity.this, ChatPageActivity.class);
                com.welvilor.interactive.laborate.utility.Log.e("FriendId", ((ChatUserListItem) itemObject).getChat_user_id());
                intent.putExtra("friendId", ((ChatUserListItem) itemObject).getChat_user_id());
                intent.putExtra("userName", ((ChatUserListItem) itemObject).getChat_user_name());
                // Started for a result so that returning from the chat runs onActivityResult,
                // which fetches the list again with fresh last messages and unread counts.
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        rv_chat_list.setAdapter(recyclerViewAdapter);

        GetChatUserList();

        // Notification path: the flag is cleared before parsing, so a second init does not open
        // the chat again, even if parsing fails. Only type "chat" opens a chat. userDetails is
        // itself a JSON string and is parsed a second time. The name is built as first name, a
        // space, then last name. Any missing key throws JSONException, which is only printed.
        if (Constant.NOTIFICATION){
            Constant.NOTIFICATION = false;
            try {
                if (Constant.jsonObject_Notification.getString("type").equalsIgnoreCase("chat")) {
                    JSONObject jsonObject = new JSONObject(Constant.jsonObject_Notification.getString("userDetails"));
                    String friend_id = jsonObject.getString("id");
                    String firstname = jsonObject.getString("first_name");
                    String lastname = jsonObject.getString("last_name");
                    Intent intent = new Intent(this, ChatPageActivity.class);
                    intent.putExtra("userName", firstname+" "+lastname);
                    intent.putExtra("friendId", friend_id);
                    startActivityForResult(intent, REQUEST_CODE);
                    Constant.NOTIFICATION = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asynchronous: it returns at once, and the rows are replaced later in onSuccess or left as
     * they are in onError.
     */
    private void GetChatUserList() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user_id);
        params.put("eventId", event_id);


        apiCall.apiCall(this, Url.GET_CHAT_USER_LIST, Request.Method.POST, false, token, params, new ApiCalling.VolleyNetworkCallback() {
            @Override
            public void onSuccess(int statusCode, String response, String authToken) {
                com.welvilor.interactive.laborate.utility.Log.e("UserList", response);

                // Cleared before parsing so each refresh replaces the rows instead of appending to
                // them. If parsing throws partway, the list holds only the rows parsed so far and
                // the catch notifies the adapter of them.
                arrayList_chat_user_list.clear();

                try {
                    // The reply must be a top-level JSON array. For example,
                    // [{"user":{"id":"7","profile_img":"a.jpg","name":"Ann"},"last_msg":"hi","unread":2,"last_msg_time":"10:05"}]
                    // yields one row for Ann with 2 unread. A missing key in any element throws
                    // and stops the loop at that element.
                    JSONArray array = new JSONArray(response);

                    for (int i = 0; i < array.length(); i++) {

                        JSONObject object_user = array.getJSONObject(i).getJSONObject("user");
                        com.welvilor.interactive.laborate.utility.Log.e("object", object_user.toString());

                        ChatUserListItem chatUserListItem = new ChatUserListItem();

                        chatUserListItem.setChat_user_id(object_user.getString("id"));
                        chatUserListItem.setChat_user_profile_pic(object_user.getString("profile_img"));
                        chatUserListItem.setChat_user_name(object_user.getString("name"));
                        chatUserListItem.setChat_user_last_message(array.getJSONObject(i).getString("last_msg"));
                        chatUserListItem.setChat_user_unread_count(array.getJSONObject(i).getInt("unread"));
                        chatUserListItem.setChat_user_last_interacted_time(array.getJSONObject(i).getString("last_msg_time"));

                        arrayList_chat_user_list.add(chatUserListItem);
                    }

                    // An empty array shows a "No Data Found." dialog whose button, relabelled "Ok"
                    // after show(), only dismisses it. The adapter is still notified below, so any
                    // old rows disappear.
                    if (arrayList_chat_user_list.size() == 0){
                        final DialogMessage dialogMessage = new DialogMessage(ChatUserListActivity.this, "No Data Found.");
                        dialogMessage.show();
                        dialogMessage.bt_done.setText("Ok");
                        dialogMessage.bt_done.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogMessage.dismiss();
                            }
                        });
                    }
                    recyclerViewAdapter.notifyDataSetChanged();


                } catch (JSONException e) {
                    e.printStackTrace();
                    // Notified here too, so the rows parsed before the failure replace the old
                    // ones on screen.
                    recyclerViewAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(int statusCode, VolleyError error) {

                // The list is left untouched on error, so the rows from the last successful load
                // stay visible.
                Utility.showErrorToast(ChatUserListActivity.this, error);
            }
        });
    }

    /**
     * Appends two fixed sample rows, both with id "1", without clearing the list first, then
     * refreshes the adapter.
     */
    public void staticChatUserList() {
        ChatUserListItem chatUserListItem = new ChatUserListItem();

        chatUserListItem.setChat_user_id("1");
        chatUserListItem.setChat_user_name("Jane Doe");
        chatUserListItem.setChat_user_unread_count(0);
        chatUserListItem.setChat_user_last_interacted_time("03:30 PM");

        arrayList_chat_user_list.add(chatUserListItem);

        ChatUserListItem chatUserListItem1 = new ChatUserListItem();

        chatUserListItem1.setChat_user_id("1");
        chatUserListItem1.setChat_user_name("John Roe");
        chatUserListItem1.setChat_user_unread_count(1);
        chatUserListItem1.setChat_user_last_interacted_time("Yesterday");

        arrayList_chat_user_list.add(chatUserListItem1);

        recyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * A stored notification id of 0 means there is nothing to cancel. Resetting it to 0 after
     * cancelling keeps a later broadcast from cancelling the same id again. The list is reloaded
     * in every case.
     */
    private BroadcastReceiver mListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("BroadcastReceiver_list", "BroadcastReceiver");
            if (Constant.notiID != 0) {
                OneSignal.cancelNotification(Constant.notiID);
                Constant.notiID = 0;
            }
            GetChatUserList();

        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // Registered in-app only while the activity is resumed, so broadcasts that arrive while
        // paused trigger no reload.
        LocalBroadcastManager.getInstance(this).registerReceiver(mListReceiver, new IntentFilter("chat_list"));

    }

    @Override
    public void onPause() {
        super.onPause();
        try{
            // onPause and onStop both unregister; LocalBroadcastManager ignores the second call.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mListReceiver);
        }catch (IllegalArgumentException e){}

    }

    @Override
    public void onStop() {
        super.onStop();
        try{
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mListReceiver);
        }catch (IllegalArgumentException e){}

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        // Only the toolbar's home/up item is handled here; all other items go to the superclass.
        switch (item.getItemId()) {

            /*------ BACK BUTTON ------*/
            case android.R.id.home:
                finish();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the result code is, and ignores the returned data.
        if(requestCode == REQUEST_CODE)
        {
           GetChatUserList();
        }
    }
}
