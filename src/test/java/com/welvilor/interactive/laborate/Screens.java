/*
 * Gives screen tests shared setup and lookups under Robolectric. A test normally calls
 * serverAtSeed, then loginAs, then opens a screen with open or home and waits on it with waitFor,
 * row or answered. The waits run the main looper through Wait.until while Volley works on its own
 * threads. Several helpers reach into private fields of FileProvider, Volley's RequestQueue,
 * AppController and OneSignal by reflection, and any failure to find those fields becomes an
 * AssertionError.
 */
package com.welvilor.interactive.laborate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.onesignal.OneSignal;
import com.welvilor.interactive.laborate.activity.SingleEventActivity;
import com.welvilor.interactive.laborate.utility.Constant;
import com.welvilor.interactive.laborate.utility.SessionManager;
import com.welvilor.interactive.laborate.volley.AppController;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import stubapi.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the screen tests share: the stand-in server at its seed data, a seed user's session, the
 * network switch, and looking at what a screen shows.
 */
public class Screens {

    /** Seed users: id, token, first name, last name, role. */
    public static final String[] ANNA = {"1", "seed-token-anna", "Anna", "Berg", "attendee"};
    public static final String[] OMAR = {"2", "seed-token-omar", "Omar", "Haddad", "speaker"};
    public static final String[] LENA = {"3", "seed-token-lena", "Lena", "Vogel", "attendee"};

    public static void serverAtSeed() {
        ApiServer.start();
        ApiServer.reset();
        // These notification fields are static, so they would otherwise carry push state from one
        // test into the next.
        Constant.NOTIFICATION = false;
        Constant.jsonObject_Notification = null;
        // Every test starts online; online(false) is how a test makes screens take their offline
        // path.
        online(true);
        // FileProvider keeps the storage folders of the first test that used it
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static SessionManager loginAs(String[] user, String eventId) {
        SessionManager session = new SessionManager(context());
        // E.g. ANNA gives the name "Anna Berg" and an email built from "anna"; the token is
        // user[1] and the id is user[0].
        session.createLoginSession(user[1], user[0], user[2], user[3], user[2].toLowerCase() + "@example.com", "", "",
                "", user[2] + " " + user[3], user[4], "", "");
        session.eventId(eventId);
        // Anna and Omar are in both seed events, Lena in one
        session.eventType(user == LENA ? "Single" : "Multiple");
        // Chat is enabled only for event "101"; eventId must not be null.
        session.eventChat(eventId.equals("101") ? "enable" : "disable");
        return session;
    }

    public static void online(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what ConnectionDetector.isNetworkAvailable reads as offline.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The view that shows this text, below root, or null. */
    public static TextView find(View root, String text) {
        // Matches by substring, so "Liked" also finds "Liked (3)", and isShown skips views that
        // are hidden or inside a hidden parent. Children are searched depth first in order, so the
        // first match wins.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text) && root.isShown())
            return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    public static TextView waitFor(final Activity activity, final String text) {
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(activity.getWindow().getDecorView(), text) != null;
            }
        });
        // The view is looked up again after the wait, because the wait returns no value.
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The message of the dialog shown last, once it shows. */
    public static String dialogMessage() {
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A dialog without an R.id.tv_message view is waited on until the time-out.
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null;
            }
        });
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString();
    }

    /**
     * The screen, set up as one the user moved on to, so the update check that a landing screen
     * makes stays out of the test.
     */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        shadowOf(controller.get()).setIsTaskRoot(false);
        // setup runs create, start and resume and makes the window visible.
        return controller.setup().get();
    }

    /** The event's home for the session's event, once its title shows. */
    public static SingleEventActivity home(String title) {
        SingleEventActivity home = open(SingleEventActivity.class, null);
        waitFor(home, title);
        return home;
    }

    /** Picks a drawer entry, as a tap on it does. */
    public static void drawer(int itemId) {
        SingleEventActivity.navigationView.getMenu().performIdentifierAction(itemId, 0);
        // Idling runs the fragment change and any work that the pick posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Picks a drawer entry and leaves that screen with Back at once, before the looper runs, so
     * its request is answered after it is gone.
     */
    public static void leaveAtOnce(SingleEventActivity home, int itemId) {
        SingleEventActivity.navigationView.getMenu().performIdentifierAction(itemId, 0);
        // Commits the new screen's fragment now, so the pop below removes it before its request is
        // answered.
        home.getSupportFragmentManager().executePendingTransactions();
        home.getSupportFragmentManager().popBackStackImmediate();
    }

    /** Runs the main looper until every request the app made is answered and handed to its callback. */
    public static void answered() {
        try {
            Field queue = AppController.class.getDeclaredField("mRequestQueue");
            queue.setAccessible(true);
            // Volley keeps every queued request in this set until it is finished, which happens
            // after delivery to its callback on the main thread.
            Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
            current.setAccessible(true);
            // The queue exists only after the app's first addToRequestQueue; if this is called
            // earlier, the queue is null here and this throws NullPointerException.
            final Set<?> requests = (Set<?>) current.get(queue.get(AppController.getInstance()));
            Wait.until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Locked the same way RequestQueue locks it when adding and removing requests,
                    // because that happens on Volley's threads.
                    synchronized (requests) {
                        return requests.isEmpty();
                    }
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The push handler of that type that the app gave OneSignal, which OneSignal calls. */
    public static <T> T pushHandler(Class<T> type, String field) {
        try {
            Field handler = OneSignal.Builder.class.getDeclaredField(field);
            handler.setAccessible(true);
            // field names the Builder's private field for that handler; a wrong type fails in cast
            // with ClassCastException.
            return type.cast(handler.get(OneSignal.getCurrentOrNewInitBuilder()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The list's row at that position, scrolled to, once it shows this text. */
    public static View row(final RecyclerView list, final int position, final String text) {
        // Scrolling first lets the list bind the row; until then findViewHolderForAdapterPosition
        // gives null and the wait goes on.
        list.scrollToPosition(position);
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
                return holder != null && find(holder.itemView, text) != null;
            }
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The activity that this one started last, which must be of that class, set up. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Robolectric removes the intent as it returns it, so a second call sees the start before
        // this one, if any.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }
}
