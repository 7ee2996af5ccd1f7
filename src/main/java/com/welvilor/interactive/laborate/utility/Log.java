/*
 * Writes error lines to logcat; String.valueOf turns a null msg into the text "null".
 */
package com.welvilor.interactive.laborate.utility;

/**
 * The app's error log. Unlike android.util.Log it takes a null message, which the callers pass
 * for session values that are not stored yet.
 */
public class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
