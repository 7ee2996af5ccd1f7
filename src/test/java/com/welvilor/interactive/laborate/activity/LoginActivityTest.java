/*
 * Exercises the login screen against the seeded server. The submit helper types an email and
 * password and taps the login button. The tests then poll for the started activity or a toast
 * before checking what SessionManager stored. The activity is rebuilt in setUp for every test,
 * after the server data is reset.
 */
package com.welvilor.interactive.laborate.activity;

import android.content.Intent;
import android.widget.EditText;

import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.Screens;
import com.welvilor.interactive.laborate.Wait;
import com.welvilor.interactive.laborate.utility.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The activity under test, created in setUp and read by submit for its views.
     */
    private LoginActivity login;

    @Before
    public void setUp() {
        Screens.serverAtSeed();
        // setup() runs create, start and resume, so the fields and button exist before submit
        // looks them up.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Both fields are set before the click so the check sees the current text. Waiting for the
     * result is left to the caller, since a server login answers asynchronously.
     */
    private void submit(String email, String password) {
        ((EditText) login.findViewById(R.id.et_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
    }

    @Test
    public void aLoginStoresTheSessionAndOpensTheUsersEvent() {
        submit("lena@example.com", "lena2027");
        // peekNextStartedActivity leaves the intent queued while polling; getNextStartedActivity
        // below then takes it.
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(login).peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(SingleEventActivity.class.getName(), intent.getComponent().getClassName());
        // Lena's login goes straight to the single-event screen and passes "101" as the event_id
        // extra.
        assertEquals("101", intent.getStringExtra("event_id"));
        assertTrue(login.isFinishing());
        SessionManager session = new SessionManager(login);
        assertTrue(session.isLoggedIn());
        // The stored details come from the login answer: id "3", company "Vogel Design" and a
        // non-empty auth token.
        assertEquals("3", session.getDetails().get("id"));
        assertEquals("Vogel Design", session.getDetails().get("company"));
        assertTrue(session.getDetails().get("authToken").length() > 0);
        assertEquals("101", session.getEventId().get("event_id"));
        // No value in the "Laborate" preferences may equal the plain password typed at login.
        assertFalse(login.getSharedPreferences("Laborate", 0).getAll().containsValue("lena2027"));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreTold() {
        // An empty password is rejected without a request, so the toast can be read at once
        // without waiting.
        submit("lena@example.com", "");
        assertEquals("Please enter email and password", ShadowToast.getTextOfLatestToast());

        // A wrong password needs the server's answer, hence the wait for the toast text.
        submit("lena@example.com", "wrong");
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Invalid email or password".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A failed login stores no session and starts no activity.
        assertFalse(new SessionManager(login).isLoggedIn());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
