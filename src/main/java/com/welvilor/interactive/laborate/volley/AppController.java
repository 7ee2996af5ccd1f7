/*
 * Sets up app-wide services when the process starts: it keeps the Application in a static field
 * for code that has no Context, registers OneSignal's handlers, and creates the Volley queue on
 * first use.
 */
package com.welvilor.interactive.laborate.volley;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.onesignal.OneSignal;
import com.welvilor.interactive.laborate.push_notification.NotificationOpenedHandler;
import com.welvilor.interactive.laborate.push_notification.NotificationReceivedHandler;

/**
 * The application: holds the one Volley request queue that every ApiCalling request joins, and
 * starts OneSignal with the app's push handlers.
 */
public class AppController extends Application {

    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        mInstance = this;

        // Both push handlers get this Application as their context.
        OneSignal.startInit(this)
                .setNotificationReceivedHandler(new NotificationReceivedHandler(this))
                .setNotificationOpenedHandler(new NotificationOpenedHandler(this))
                .init();
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // The queue is created on the first request, with the application context so it does not
        // hold an activity; the tag marks the request in the queue.
        if (mRequestQueue == null)
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        req.setTag(tag);
        mRequestQueue.add(req);
    }
}
