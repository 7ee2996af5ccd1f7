/*
 * Reacts to pushes OneSignal reports as received. For payloads whose "type" is "chat", case
 * ignored, it records the Android notification id and rebroadcasts the nested "message" object
 * inside the app through updateMyActivity. The foreground flag in Constant is updated for every
 * payload that has a "type".
 */
package com.welvilor.interactive.laborate.push_notification;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.welvilor.interactive.laborate.utility.Constant;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {

    Context mContext;

    /**
     * The context is kept for the broadcasts, and its application context is taken at send time.
     */
    public NotificationReceivedHandler(Context context) {
        mContext = context;
    }

    @Override
    public void notificationReceived(OSNotification notif) {
        JSONObject data = notif.payload.additionalData;
        if (data != null) {
            String customKey = data.optString("customkey", null);
            if (customKey != null)
                Log.i("OneSignalExample", "customkey set with value: " + customKey);

            try {
                String type = data.getString("type");
                Log.e("Rec isAppInFocus",""+notif.isAppInFocus);
                Log.e("Rec shown",""+notif.shown);

                Log.e("TYPE", type);
                // Set before the type check, so any typed payload updates the flag, not only chat
                // ones.
                Constant.isAppInFocus=notif.isAppInFocus;

                if (type.equalsIgnoreCase("chat")) {

                    Log.e("TYPE CHAT", "TYPE CHAT");
                    // Stored before the message is read: if "message" is missing or not an object,
                    // getJSONObject throws, the id stays recorded, and nothing is broadcast.
                    Constant.notiID=notif.androidNotificationId;
                    updateMyActivity(mContext.getApplicationContext(),data.getJSONObject("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Broadcasts the same message JSON, under the extra "message", with two actions: "unique_name"
     * and "chat_list", inside the app only: receivers registered with LocalBroadcastManager for
     * either action get it.
     */
    static void updateMyActivity(Context context, JSONObject message) {

        Log.e("updateMyActivity", "updateMyActivity");

        Intent intent = new Intent("unique_name");

        intent.putExtra("message", message.toString());

        //send broadcast
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        Intent intent_list = new Intent("chat_list");
        intent_list.putExtra("message", message.toString());
        //send broadcast
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent_list);


    }
}
