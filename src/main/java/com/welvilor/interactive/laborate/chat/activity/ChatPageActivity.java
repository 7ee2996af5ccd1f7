/*
 * Shows one chat conversation between the signed-in user and a friend within an event. It loads
 * the history from the server, sends new messages and appends messages that arrive by local
 * broadcast. init reads the ids and auth token from the session and the friend from the intent
 * extras, wires up the list and the emoji popup, then fetches the history. History rows, a
 * just-sent message and a broadcast message all become ChatPageItem rows in arrayList_chat_page.
 * updateMessage builds the last two from one JSON shape. Text is URL-encoded before sending and
 * decoded before display, and prev_date is shared so a date label appears only when the day
 * changes.
 */
package com.welvilor.interactive.laborate.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.chat.emoji.Emojicon;
import com.welvilor.interactive.laborate.chat.emoji.EmojiconGridView;
import com.welvilor.interactive.laborate.chat.emoji.EmojiconsPopup;
import com.welvilor.interactive.laborate.chat.holder.ChatPageHolder;
import com.welvilor.interactive.laborate.chat.structure.ChatPageItem;
import com.welvilor.interactive.laborate.genericRecyclerview.Interface.RecyclerItemClickListener;
import com.welvilor.interactive.laborate.genericRecyclerview.Interface.RecyclerViewHolderViewTypeCallBack;
import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewAdapter;
import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewHolder;
import com.welvilor.interactive.laborate.utility.ApiCalling;
import com.welvilor.interactive.laborate.utility.Constant;
import com.welvilor.interactive.laborate.utility.SessionManager;
import com.welvilor.interactive.laborate.utility.Url;
import com.welvilor.interactive.laborate.utility.Utility;
import com.onesignal.OneSignal;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick handles both the send and the emoji buttons, switching on the view id.
 */
public class ChatPageActivity extends AppCompatActivity implements View.OnClickListener {
    ImageButton ib_send, ib_smiley;
    EditText et_message;
    EmojiconsPopup popup;
    ApiCalling apiCall;
    SessionManager session;
    String token;
    String user_id, event_id;
    RecyclerView rv_chat;
    RecyclerViewAdapter recyclerViewAdapter;
    LinearLayoutManager ll_manager;
    String chat_text = "";
    ArrayList<ChatPageItem> arrayList_chat_page = new ArrayList<>();
    String friend_id = "", friend_user_name = "";
    /**
     * Returned to the caller when the toolbar's up button closes the screen; being static, it is
     * shared by every instance.
     */
    private static int RESULT_CODE = 421;
    /**
     * cur_date holds the formatted day of the row being built and prev_date the day of the row
     * added before it; as fields, the comparison carries over from history loading into later
     * updateMessage calls.
     */
    String cur_date = "", prev_date = "";
    Utility utility;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_page);
        init();
    }

    public void init() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        apiCall = new ApiCalling(this);
        session = new SessionManager(this);
        utility = new Utility();

        // Event id, auth token and user id come from the session; user_id is later compared with
        // each message's sender to choose the bubble side.
        HashMap<String, String> mapEvent_id = session.getEventId();
        event_id = mapEvent_id.get("event_id");
        com.welvilor.interactive.laborate.utility.Log.e("chat_event_id", event_id);

        HashMap<String, String> mapToken = session.getDetails();
        token = mapToken.get("authToken");

        HashMap<String, String> map = session.getDetails();
        user_id = map.get("id");

        // friend_id is sent with every request and friend_user_name becomes the toolbar title.
        if (getIntent() != null) {
            friend_id = getIntent().getExtras().getString("friendId");
            friend_user_name = getIntent().getExtras().getString("userName");
        }

        setTitle(friend_user_name);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ib_smiley = (ImageButton) findViewById(R.id.ib_smiley);
        ib_send = (ImageButton) findViewById(R.id.ib_send);
        et_message = (EditText) findViewById(R.id.et_message);

        // setEmojiPopup configures this popup, so it must be created before that call near the end
        // of init.
        popup = new EmojiconsPopup(findViewById(android.R.id.content).getRootView(), this);

        rv_chat = (RecyclerView) findViewById(R.id.rv_chat);

        ll_manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_chat.setLayoutManager(ll_manager);

        ib_smiley.setOnClickListener(this);
        ib_send.setOnClickListener(this);

        // A row's view type is its left_right_chat value: 0 when the sender equals user_id, 1
        // otherwise, matching the two cases in onCreateViewHolder.
        recyclerViewAdapter = new RecyclerViewAdapter(this, arrayList_chat_page, new RecyclerViewHolderViewTypeCallBack() {
            @Override
            public int recyclerItemViewType(int itemPosition, Object itemObject) {
                ChatPageItem object = (ChatPageItem) itemObject;
                int chat_type = object.getLeft_right_chat();
                return chat_type;
            }

            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                RecyclerViewHolder recyclerViewHolder;
                View layoutView;
                switch (viewType) { // own messages use the right-hand layout, others the left-hand one
                    case 0:
                        layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_right_chat, parent, false);
                        recyclerViewHolder = new ChatPageHolder(layoutView);
                        break;
                    case 1:
                        layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_left_chat, parent, false);
                        recyclerViewHolder = new ChatPageHolder(layoutView);
                        break;
                    default:
                        recyclerViewHolder = null;
                }
                return recyclerViewHolder;
            }
        }, new RecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClicked(RecyclerViewHolder viewHolder, Object object, int position) {
            }
        });
        rv_chat.setAdapter(recyclerViewAdapter);
        // Popup setup and the history request run only after the adapter is attached, because the
        // response handler calls notifyDataSetChanged and scrollToPosition on it.
        setEmojiPopup();
        GetChatMessage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listens only while the screen is in the foreground; broadcasts sent with this action go
        // to mMessageReceiver, which appends them to the list.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("unique_name"));
    }

    @Override
    public void onPause() {
        super.onPause();
        // the receiver may already be unregistered
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.mMessageReceiver);
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.mMessageReceiver);
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Requests the whole conversation for user, friend and event. The list is cleared before the
     * request, so the response replaces the rows rather than adding to them.
     */
    private void GetChatMessage() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", user_id);
        params.put("friendId", friend_id);
        params.put("eventId", event_id);

        com.welvilor.interactive.laborate.utility.Log.e("params", params.toString());
        arrayList_chat_page.clear();

        apiCall.apiCall(this, Url.GET_CHAT_MESSAGE, Request.Method.POST, true, token, params, new ApiCalling.VolleyNetworkCallback() {
            @Override
            public void onSuccess(int statusCode, String response, String authToken) {
                com.welvilor.interactive.laborate.utility.Log.e("ChatMessage", response);
                try {
                    // Expects a JSON array of messages in display order, and a missing key becomes
                    // an empty string. A response that is not an array is only printed, so the
                    // list stays empty.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ChatPageItem object = new ChatPageItem();
                        object.setChat_id(jsonArray.getJSONObject(i).has("ID") ? jsonArray.getJSONObject(i).getString("ID") : "");
                        object.setSender_id(jsonArray.getJSONObject(i).has("sender") ? jsonArray.getJSONObject(i).getString("sender") : "");
                        object.setReceiver_id(jsonArray.getJSONObject(i).has("receiver") ? jsonArray.getJSONObject(i).getString("receiver") : "");
                        // Stored text is URL-encoded and is decoded here; for example "see%20you"
                        // becomes "see you".
                        String mess = jsonArray.getJSONObject(i).has("msg") ? jsonArray.getJSONObject(i).getString("msg") : "";
                        String message = null;
                        try {
                            message = URLDecoder.decode(mess, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        object.setMessage(message);
                        com.welvilor.interactive.laborate.utility.Log.e("mess", jsonArray.getJSONObject(i).has("msg") ? jsonArray.getJSONObject(i).getString("msg") : "");

                        // The match ignores case. A message with no sender gets an empty id and
                        // goes on the left, unless user_id is also empty.
                        if (object.getSender_id().equalsIgnoreCase(user_id)) {
                            object.setLeft_right_chat(0);
                        } else {
                            object.setLeft_right_chat(1);
                        }

                        object.setCreated_at(jsonArray.getJSONObject(i).has("created_at") ? jsonArray.getJSONObject(i).getString("created_at") : "");
                        String created_at = jsonArray.getJSONObject(i).has("created_at") ? jsonArray.getJSONObject(i).getString("created_at") : "";

                        // Two rows whose created_at fall on the same day format to equal strings.
                        // Only the first gets a getDay label and the second gets an empty date. A
                        // later row on another day differs from prev_date and gets a label again.
                        cur_date = utility.formatDate("yyyy-MM-dd HH:mm:ss", "MMM dd, yyyy", created_at);
                        String local_date = "";
                        if (cur_date.equalsIgnoreCase(prev_date)) {
                            local_date = "";
                        } else {
                            local_date = utility.getDay(cur_date);
                        }
                        object.setDate(local_date);
                        prev_date = cur_date;

                        // The 12-hour pattern can give a dotted lowercase marker; these
                        // replacements turn it into AM or PM, and any other marker passes through
                        // unchanged.
                        String local_time = utility.formatDate("yyyy-MM-dd HH:mm:ss", "hh:mm a", created_at).replace("a.m.", "AM").replace("p.m.", "PM");
                        object.setTime(local_time);

                        arrayList_chat_page.add(object);
                        com.welvilor.interactive.laborate.utility.Log.e("list", arrayList_chat_page.toString());
                    }
                    // The adapter is refreshed once after the loop, then the view jumps to the
                    // last, newest row.
                    recyclerViewAdapter.notifyDataSetChanged();
                    rv_chat.scrollToPosition(arrayList_chat_page.size() - 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode, VolleyError error) {
                // The list was already cleared, so a failed request leaves the conversation empty.
                Utility.showErrorToast(ChatPageActivity.this, error);
            }
        });
    }

    public void staticChatPageData() {
        ChatPageItem object = new ChatPageItem();
        object.setChat_id("1");
        object.setMessage("Hii");
        object.setDate("01 - Feb - 2017");
        object.setTime("11:30 AM");
        object.setLeft_right_chat(0);
        arrayList_chat_page.add(object);

        ChatPageItem object1 = new ChatPageItem();
        object1.setChat_id("1");
        object1.setMessage("Wassup??");
        object1.setDate("01 - Feb - 2017");
        object1.setTime("11:30 AM");
        object1.setLeft_right_chat(0);
        arrayList_chat_page.add(object1);

        ChatPageItem object2 = new ChatPageItem();
        object2.setChat_id("1");
        object2.setMessage("Hello");
        object2.setDate("04 - Feb - 2017");
        object2.setTime("11:32 AM");
        object2.setLeft_right_chat(1);
        arrayList_chat_page.add(object2);

        recyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_send:
                // Empty input is refused with a toast; input made only of spaces is not empty and
                // is sent.
                if (!et_message.getText().toString().equalsIgnoreCase("")) {
                    chat_text = et_message.getText().toString();
                    try {
                        // URLEncoder turns spaces into "+", so they are rewritten as "%20". A
                        // typed "+" is already encoded as "%2B" and is left alone, so "hi there+"
                        // becomes "hi%20there%2B".
                        chat_text = URLEncoder.encode(chat_text, "UTF-8");
                        chat_text = chat_text.replace("+", "%20");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The field is cleared before the request, and onError puts the decoded text
                    // back if sending fails.
                    et_message.setText("");
                    sendChatMessages();
                } else
                    Toast.makeText(this, "Please enter message", Toast.LENGTH_LONG).show();
                break;
            case R.id.ib_smiley:
                // If the keyboard is already open, the popup shows at once. Otherwise the field
                // takes focus, the popup is asked for a pending show and the keyboard is forced
                // open. Either way the button shows the keyboard icon until the dismiss listener
                // restores the smiley.
                if (!popup.isShowing()) {
                    if (popup.isKeyBoardOpen()) {
                        popup.showAtBottom();
                        changeEmojiKeyboardIcon(ib_smiley, R.drawable.ic_action_keyboard);
                    } else {
                        et_message.setFocusableInTouchMode(true);
                        et_message.requestFocus();
                        popup.showAtBottomPending();
                        final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(et_message, InputMethodManager.SHOW_FORCED);
                        changeEmojiKeyboardIcon(ib_smiley, R.drawable.ic_action_keyboard);
                    }
                } else {
                    // A second tap closes the popup, and its dismiss listener resets the icon.
                    popup.dismiss();
                }
        }
    }

    private void sendChatMessages() {
        // Copied into a final local because the callbacks run later and must see this request's
        // text.
        final String text = chat_text; // this request's text; chat_text changes with the next send
        Map<String, String> params = new HashMap<>();
        params.put("userId", user_id);
        params.put("friendId", friend_id);
        params.put("eventId", event_id);
        params.put("msg", text);

        com.welvilor.interactive.laborate.utility.Log.e("params", params.toString());

        // The reply's errorType decides the outcome. "success" appends the message locally,
        // "error" shows the server's msg in a toast, and any other value does nothing.
        apiCall.apiCall(this, Url.SEND_CHAT_MESSAGE, Request.Method.POST, false, token, params, new ApiCalling.VolleyNetworkCallback() {
            @Override
            public void onSuccess(int statusCode, String response, String authToken) {
                com.welvilor.interactive.laborate.utility.Log.e("Response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String errorType = jsonObject.has("errorType") ? jsonObject.getString("errorType") : "";
                    String error_msg = jsonObject.has("msg") ? jsonObject.getString("msg") : "";

                    if (errorType.equalsIgnoreCase("success")) {
                        // The local row is built in the same JSON shape a broadcast delivers and
                        // stamped with the device clock, so updateMessage handles both paths
                        // alike. Since sender is user_id, the row goes on the right-hand side.
                        String currentDateTime = getCurrentTime();
                        JSONObject jsonObject_message = new JSONObject();
                        // text is still URL-encoded here; updateMessage decodes it, just as it
                        // does for server data.
                        jsonObject_message.put("msg", text);
                        jsonObject_message.put("receiver", friend_id);
                        jsonObject_message.put("sender", user_id);
                        jsonObject_message.put("created_at", currentDateTime);
                        String message = jsonObject_message.toString();
                        updateMessage(message);
                    } else if (errorType.equalsIgnoreCase("error")) {
                        Toast.makeText(ChatPageActivity.this, error_msg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode, VolleyError error) {
                // not sent: say why and give the cleared text back to the input box
                Utility.showErrorToast(ChatPageActivity.this, error);
                try {
                    // The text is decoded before it goes back, so the user sees what they typed
                    // and not the encoded form.
                    et_message.append(URLDecoder.decode(text, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setEmojiPopup() {
        // Emoji taps add at the end of the input, not at the cursor, because append always writes
        // to the end.
        popup.setSizeForSoftKeyboard();
        popup.setOnEmojiconClickedListener(new EmojiconGridView.OnEmojiconClickedListener() {
            @Override
            public void onEmojiconClicked(Emojicon emojicon) {
                et_message.append(emojicon.getEmoji());
            }
        });

        popup.setOnEmojiconBackspaceClickedListener(new EmojiconsPopup.OnEmojiconBackspaceClickedListener() {
            @Override
            public void onEmojiconBackspaceClicked(View v) {
                // The popup's backspace becomes a synthetic delete key event on the input, so the
                // field removes text as the keyboard's delete key would.
                KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                et_message.dispatchKeyEvent(event);
            }
        });

        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the smiley icon whenever the popup closes, whether by a button tap or
                // by the keyboard closing.
                changeEmojiKeyboardIcon(ib_smiley, R.drawable.smiley);
            }
        });

        popup.setOnSoftKeyboardOpenCloseListener(new EmojiconsPopup.OnSoftKeyboardOpenCloseListener() {
            @Override
            public void onKeyboardOpen(final int keyBoardHeight) {

            }

            @Override
            public void onKeyboardClose() {
                // When the keyboard hides, the popup closes with it, which also resets the icon
                // through the dismiss listener.
                if (popup.isShowing())
                    popup.dismiss();
            }
        });

        popup.setOnEmojiconClickedListener(new EmojiconGridView.OnEmojiconClickedListener() {

            @Override
            public void onEmojiconClicked(Emojicon emojicon) {
                et_message.append(emojicon.getEmoji());
            }
        });

        popup.setOnEmojiconBackspaceClickedListener(new
                                                            EmojiconsPopup.OnEmojiconBackspaceClickedListener() {

                                                                @Override
                                                                public void onEmojiconBackspaceClicked(View v) {
                                                                    KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                                                                    et_message.dispatchKeyEvent(event);
                                                                }
                                                            });
    }

    private void changeEmojiKeyboardIcon(ImageView iconToBeChanged, int drawableResourceId) {
        iconToBeChanged.setImageResource(drawableResourceId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The caller receives RESULT_CODE (421) with an empty intent, and the screen then
                // finishes.
                Intent intent = new Intent();
                setResult(RESULT_CODE, intent);
                Log.e("RESULT", "RESULT");
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Formats the device's current time in the "yyyy-MM-dd HH:mm:ss" pattern that formatDate
     * parses for created_at, using the default time zone.
     */
    public String getCurrentTime() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = df.format(c.getTime());
        Log.e("CURRENT TIME///", formattedDate);
        return formattedDate;
    }

    /**
     * Each broadcast cancels the notification recorded in Constant.notiID and resets it to 0, so a
     * given id is cancelled only once. The "message" extra must be a JSON string with msg, sender,
     * receiver and created_at.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("BroadcastReceiver", "BroadcastReceiver");
            if (Constant.notiID != 0) {
                OneSignal.cancelNotification(Constant.notiID);
                Constant.notiID = 0;
            }

            String message = intent.getStringExtra("message");
            com.welvilor.interactive.laborate.utility.Log.e("chat_Brodcast_mess", message);
            updateMessage(message);
        }
    };

    /**
     * Parses one message JSON and appends it as the last row, using the same decoding, side and
     * date-label rules as history loading. Invalid JSON is only printed, and nothing is added.
     */
    public void updateMessage(String message) {
        try {
            JSONObject object_message = new JSONObject(message);
            ChatPageItem object = new ChatPageItem();
            String mess = object_message.has("msg") ? object_message.getString("msg") : "";
            String message_rec = null;
            try {
                message_rec = URLDecoder.decode(mess, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Missing sender or receiver keys become empty strings, so the equality test below
            // still runs.
            object.setSender_id(object_message.has("sender") ? object_message.getString("sender") : "");
            object.setReceiver_id(object_message.has("receiver") ? object_message.getString("receiver") : "");
            object.setMessage(message_rec);
            com.welvilor.interactive.laborate.utility.Log.e("mess", object_message.has("msg") ? object_message.getString("msg") : "");

            if (object.getSender_id().equalsIgnoreCase(user_id)) {
                object.setLeft_right_chat(0);
            } else {
                object.setLeft_right_chat(1);
            }
            com.welvilor.interactive.laborate.utility.Log.e("created", object_message.has("created_at") ? object_message.getString("created_at") : "");
            object.setCreated_at(object_message.has("created_at") ? object_message.getString("created_at") : "");
            String created_at = object_message.has("created_at") ? object_message.getString("created_at") : "";

            // The comparison is with the day of the last row added, from history or from an
            // earlier update, so messages on the same day share one label.
            cur_date = utility.formatDate("yyyy-MM-dd HH:mm:ss", "MMM dd, yyyy", created_at);
            String local_date = "";
            if (cur_date.equalsIgnoreCase(prev_date)) {
                local_date = "";
            } else {
                local_date = utility.getDay(cur_date);
            }
            object.setDate(local_date);
            prev_date = cur_date;

            String local_time = utility.formatDate("yyyy-MM-dd HH:mm:ss", "hh:mm a", created_at).replace("a.m.", "AM").replace("p.m.", "PM");
            object.setTime(local_time);

            arrayList_chat_page.add(object);
            com.welvilor.interactive.laborate.utility.Log.e("list", arrayList_chat_page.toString());

            // The whole list is refreshed and then scrolled so the new row is visible at the
            // bottom.
            recyclerViewAdapter.notifyDataSetChanged();
            rv_chat.scrollToPosition(arrayList_chat_page.size() - 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
