/*
 * Handles a tap on a OneSignal notification: any additional data goes into static Constant fields,
 * then SplashActivity starts and reads them. When there is no data, those fields keep whatever
 * values they already held, and the app still opens.
 */
package com.welvilor.interactive.laborate.push_notification;

import android.content.Context;
import android.content.Intent;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.welvilor.interactive.laborate.activity.SplashActivity;
import com.welvilor.interactive.laborate.utility.Constant;

import org.json.JSONObject;

/**
 * Runs when the user opens a notification: keeps its data for SplashActivity, which routes it
 * (chat, event listing or feed), and starts the app there in a new task.
 */
public class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

    /**
     * May not be an Activity, which is why the intent below needs FLAG_ACTIVITY_NEW_TASK.
     */
    Context mContext;

    public NotificationOpenedHandler(Context context) {
        mContext = context;
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        JSONObject data = result.notification.payload.additionalData;
        // A notification sent without data has nothing to route; the app just opens.
        if (data != null) {
            // Each opened notification overwrites the data of the one before it.
            Constant.jsonObject_Notification = data;
            Constant.NOTIFICATION = true;
        }
        Intent intent = new Intent(mContext, SplashActivity.class);
        // Required when starting an activity from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
