/*
 * Checks where the splash screen routes. Online, it routes by login state and how many events the
 * user has; offline, it uses the stored session; a pending notification, held in Constant's static
 * fields, is routed first. The route helper builds a fresh splash, advances the main looper past
 * its delay and returns the first activity it starts. Each call therefore reflects the session
 * stored just before it.
 */
package com.welvilor.interactive.laborate.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.Screens;
import com.welvilor.interactive.laborate.Wait;
import com.welvilor.interactive.laborate.utility.Constant;
import com.welvilor.interactive.laborate.utility.SessionManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        Screens.serverAtSeed();
    }

    /** Where the splash screen goes once its time is up. */
    private Intent route() {
        // A new splash is built per call, so each route sees only the session stored just before
        // it.
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of main-looper time pass, letting the splash's delayed step run.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(splash).peekNextStartedActivity() != null;
            }
        });
        // Taking the intent removes it from the queue, so the next call starts from an empty
        // queue.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void onlineItRoutesByLoginAndEventType() {
        // With no session stored, the splash sends the user to login.
        assertEquals(LoginActivity.class.getName(), route().getComponent().getClassName());

        Screens.loginAs(Screens.ANNA, "");
        // Anna with no stored event goes to the event list, since she belongs to two events.
        assertEquals(MultiEventActivity.class.getName(), route().getComponent().getClassName());

        Screens.loginAs(Screens.LENA, "");
        Intent single = route();
        // Lena goes straight to event 101, which is also written to the session.
        assertEquals(SingleEventActivity.class.getName(), single.getComponent().getClassName());
        assertEquals("101", single.getStringExtra("event_id"));
        assertEquals("101", new SessionManager(Screens.context()).getEventId().get("event_id"));

        // A token the server no longer takes fails the request: the stored route is taken
        Screens.loginAs(new String[]{"1", "expired-token", "Anna", "Berg", "attendee"}, "102");
        assertEquals(MultiEventActivity.class.getName(), route().getComponent().getClassName());
    }

    @Test
    public void offlineItRoutesFromTheStoredSessionOrAsksForALogin() {
        // Offline with no session, the splash shows a dialog whose "ok" button finishes it.
        Screens.online(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Please login first", Screens.dialogMessage());
        Button ok = (Button) ShadowDialog.getLatestDialog().findViewById(R.id.bt_done);
        assertEquals("ok", ok.getText().toString());
        ok.performClick();
        assertTrue(splash.isFinishing());

        // The event stored at the last login opens
        Screens.loginAs(Screens.LENA, "101");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Offline, the intent is read straight after setup with no looper idling, so this route is
        // taken without the delay.
        Intent single = shadowOf(splash).getNextStartedActivity();
        assertEquals(SingleEventActivity.class.getName(), single.getComponent().getClassName());
        assertEquals("101", single.getStringExtra("event_id"));
        assertEquals("101", new SessionManager(Screens.context()).getEventId().get("event_id"));
    }

    @Test
    public void aPendingNotificationRoutesFirst() throws Exception {
        Screens.loginAs(Screens.LENA, "101");
        // These static fields are set before route so the splash reads them. They outlive the
        // activities, which is why the later screens must clear the flag.
        Constant.NOTIFICATION = true;
        Constant.jsonObject_Notification = new JSONObject("{\"type\":\"Event Listing\",\"eventId\":\"102\"}");
        Intent list = route();
        // An "Event Listing" notification for event 102 opens the list and stores 102 as the
        // current event.
        assertEquals(MultiEventActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("102", new SessionManager(Screens.context()).getEventId().get("event_id"));
        // The list takes the notification, so it does not reach a later screen
        Screens.open(MultiEventActivity.class, list);
        assertEquals(false, Constant.NOTIFICATION);

        // Anna, in both events, lands on her first one
        Screens.loginAs(Screens.ANNA, "102");
        Constant.NOTIFICATION = true;
        Constant.jsonObject_Notification = new JSONObject("{\"type\":\"feed\",\"friendId\":\"2\",\"feedId\":\"9\"}");
        // A feed notification routes Anna to her first event, 101, and leaves the flag set for the
        // event screen to handle.
        Intent feed = route();
        assertEquals(SingleEventActivity.class.getName(), feed.getComponent().getClassName());
        assertEquals("101", feed.getStringExtra("event_id"));
        assertTrue(Constant.NOTIFICATION);
        // The event opens on its feeds, which take the notification
        SingleEventActivity event = Screens.open(SingleEventActivity.class, feed);
        // The event screen, opened with the flag set, goes to Feeds, hides the logo and clears the
        // flag.
        Screens.waitFor(event, "See you all in March");
        assertEquals("Feeds", event.getTitle().toString());
        assertEquals(View.GONE, event.findViewById(R.id.iv_app_logo).getVisibility());
        assertEquals(false, Constant.NOTIFICATION);
    }
}
