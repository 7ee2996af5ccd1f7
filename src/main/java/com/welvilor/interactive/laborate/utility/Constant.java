/*
 * Holds process-wide mutable statics shared by other classes: font asset paths, a pending
 * notification payload, a request code, app-focus and notification flags, and a notification
 * counter.
 */
package com.welvilor.interactive.laborate.utility;

import org.json.JSONObject;

public class Constant {
    public static String fontPath1 = "fonts/Roboto-Medium.ttf";
    public static String fontPath2 = "fonts/Roboto-Regular.ttf";
    public static String fontPath3 = "fonts/roboto.thin.ttf";

    public static JSONObject jsonObject_Notification;
    public static int REQUEST_CODE_FEED_POST = 1;
    public static boolean NOTIFICATION = false;
    public static boolean isAppInFocus = false;
    public static int notiID = 0;

}
