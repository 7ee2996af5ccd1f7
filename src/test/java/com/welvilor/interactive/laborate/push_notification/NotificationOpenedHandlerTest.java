/*
 * Robolectric test of opening a chat push. A hand-built OneSignal result goes to the registered
 * opened-handler, and the activity that handler starts is opened as the splash screen. The splash
 * screen must then forward to the chat list, which in turn opens the chat page with the sender.
 */
package com.welvilor.interactive.laborate.push_notification;

import android.content.Intent;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.welvilor.interactive.laborate.Screens;
import com.welvilor.interactive.laborate.Wait;
import com.welvilor.interactive.laborate.activity.SplashActivity;
import com.welvilor.interactive.laborate.chat.activity.ChatPageActivity;
import com.welvilor.interactive.laborate.chat.activity.ChatUserListActivity;
import com.welvilor.interactive.laborate.utility.SessionManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationOpenedHandlerTest {

    @Before
    public void setUp() {
        Screens.serverAtSeed();
        // The login here passes "102" while the push names event "101", so the later check on
        // "101" is not met by the login value alone.
        Screens.loginAs(Screens.ANNA, "102");
    }

    @Test
    public void anOpenedChatNotificationRoutesFromSplashToTheSendersChat() throws Exception {
        // The OneSignal result types are filled through their public fields, and additionalData
        // carries the type, event id and sender details the handler routes on.
        OSNotificationOpenResult opened = new OSNotificationOpenResult();
        opened.notification = new OSNotification();
        opened.notification.payload = new OSNotificationPayload();
        opened.notification.payload.additionalData = new JSONObject().put("type", "chat").put("eventId", "101")
                .put("userDetails", new JSONObject().put("id", "2").put("first_name", "Omar").put("last_name", "Haddad"));
        Screens.pushHandler(NotificationOpenedHandler.class, "mNotificationOpenedHandler").notificationOpened(opened);

        // The handler is not an activity, so the intent it starts is taken from the application's
        // shadow.
        Intent start = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final SplashActivity splash = Screens.open(SplashActivity.class, start);
        // Advances the main looper clock by three seconds, so work the splash screen posts with a
        // delay gets to run.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(splash).peekNextStartedActivity() != null;
            }
        });
        ChatUserListActivity list = Screens.next(splash, ChatUserListActivity.class);
        assertEquals("101", new SessionManager(list).getEventId().get("event_id"));
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(ChatPageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2", chat.getStringExtra("friendId"));
        assertEquals("Omar Haddad", chat.getStringExtra("userName"));
    }
}
