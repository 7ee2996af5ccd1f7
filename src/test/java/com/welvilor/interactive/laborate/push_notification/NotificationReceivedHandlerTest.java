/*
 * Robolectric tests of chat push handling. The first test opens the chat list and a chat, then has
 * the server store a message from user 2 to user 1 through ApiCalling. It then hands a matching
 * OneSignal notification to the received-handler. The message must be appended to the open chat,
 * and the list's last message and unread count must be updated, with no broadcast sent. The second
 * test checks that the manifest resolves the OneSignal extender action to NotificationExtender.
 */
package com.welvilor.interactive.laborate.push_notification;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationPayload;
import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.Screens;
import com.welvilor.interactive.laborate.Wait;
import com.welvilor.interactive.laborate.chat.activity.ChatPageActivity;
import com.welvilor.interactive.laborate.chat.activity.ChatPageActivityTest;
import com.welvilor.interactive.laborate.chat.activity.ChatUserListActivity;
import com.welvilor.interactive.laborate.chat.activity.ChatUserListActivityTest;
import com.welvilor.interactive.laborate.utility.ApiCalling;
import com.welvilor.interactive.laborate.utility.Constant;
import com.welvilor.interactive.laborate.utility.Url;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceivedHandlerTest {

    @Before
    public void setUp() {
        Screens.serverAtSeed();
        Screens.loginAs(Screens.ANNA, "101");
    }

    @Test
    public void chatPushIsAppendedToTheOpenChatAndReloadsTheChatList() throws Exception {
        final ChatUserListActivity list = ChatUserListActivityTest.openList();
        ChatPageActivity chat = ChatPageActivityTest.openChat(3);

        // Omar writes to Anna; the server then pushes the message to her.
        final boolean[] sent = {false};
        // ApiServer takes userId, when present, as the sender in place of the token's owner, so
        // this posts as user 2 to friendId 1.
        Map<String, String> params = new HashMap<>();
        params.put("userId", "2");
        params.put("friendId", "1");
        params.put("eventId", "101");
        params.put("msg", "Room%20B%20at%20noon");
        new ApiCalling(chat).apiCall(chat, Url.SEND_CHAT_MESSAGE, Request.Method.POST, false, "seed-token-omar", params, new ApiCalling.VolleyNetworkCallback() {
            @Override
            public void onSuccess(int statusCode, String response, String authToken) {
                sent[0] = true;
            }

            @Override
            public void onError(int statusCode, VolleyError error) {
            }
        });
        // The push is handed over only after the server holds the message, so a reload of the chat
        // list can find it.
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sent[0];
            }
        });

        OSNotification notification = new OSNotification();
        notification.androidNotificationId = 7;
        notification.payload = new OSNotificationPayload();
        // The notification repeats the stored message's escaped text and its sender and receiver
        // ids.
        notification.payload.additionalData = new JSONObject().put("type", "chat").put("message", new JSONObject()
                .put("msg", "Room%20B%20at%20noon").put("sender", "2").put("receiver", "1").put("created_at", "2026-12-02 09:00:00"));
        Screens.pushHandler(NotificationReceivedHandler.class, "mNotificationReceivedHandler").notificationReceived(notification);

        // The open chat had three rows, so the push must add a fourth at index 3, shown with the
        // %20 escapes decoded.
        ChatPageActivityTest.waitForRows(chat, 4);
        assertEquals("Room B at noon", ChatPageActivityTest.rowText(chat, 3));

        // The list updates asynchronously, so the test polls until row 0 shows the new text.
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ChatUserListActivityTest.rowText(list, 0, R.id.tv_chat_user_last_message).equals("Room B at noon");
            }
        });
        assertEquals("1", ChatUserListActivityTest.rowText(list, 0, R.id.tv_chat_user_unread_count));

        // The push stays in the app, and a broadcast on the device-wide channel reaches neither screen.
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
        // notiID is set to the push's id, 7, before the broadcasts. A receiver acting on these
        // actions could change it or push the chat past 4 rows, so both values staying put shows
        // that neither open screen handled them.
        Constant.notiID = 7;
        Screens.context().sendBroadcast(new Intent("unique_name").putExtra("message", notification.payload.additionalData.getString("message")));
        Screens.context().sendBroadcast(new Intent("chat_list"));
        // Broadcasts to registered receivers are delivered on the main looper, so it is idled
        // before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals(7, Constant.notiID);
        assertEquals(4, ((RecyclerView) chat.findViewById(R.id.rv_chat)).getAdapter().getItemCount());
    }

    @Test
    public void theExtenderIsDeclaredForOneSignal() {
        Intent intent = new Intent("com.onesignal.NotificationExtender").setPackage(Screens.context().getPackageName());
        List<ResolveInfo> services = Screens.context().getPackageManager().queryIntentServices(intent, 0);
        // get(0) throws if no service matches, so a missing declaration also fails here; if
        // several match, only the first one found is checked.
        assertEquals(NotificationExtender.class.getName(), services.get(0).serviceInfo.name);
    }
}
