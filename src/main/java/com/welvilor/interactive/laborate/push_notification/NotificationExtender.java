/*
 * Hooks into OneSignal's processing of each incoming push: it logs the payload's extra data and,
 * when that data carries a "type" field, records in Constant whether the app was in the
 * foreground.
 */
package com.welvilor.interactive.laborate.push_notification;

import com.welvilor.interactive.laborate.utility.Constant;
import com.welvilor.interactive.laborate.utility.Log;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationExtender extends NotificationExtenderService {
    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {

        JSONObject data = receivedResult.payload.additionalData;
        Log.e("NotificationExtender_data",String.valueOf(data));
        if (data != null) {

            Log.e("NotificationExtender_data",data.toString());
            String customKey = data.optString("customkey", null);
            if (customKey != null)
                Log.e("OneSignalExample", "customkey set with value: " + customKey);

            try {
                // getString throws when "type" is absent, so the focus flag then stays unchanged.
                String type = data.getString("type");
                Log.e("NotificationExtender_type",type);
                Constant.isAppInFocus=receivedResult.isAppInFocus;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Returning false lets OneSignal go on to display the notification itself.
        return false;
    }
}
