/*
 * Drives the about screen inside the single-event home activity: it opens the about entry from the
 * drawer, waits for the venue and date-range lines, then taps the phone and mail rows and inspects
 * the intents they start. The last part turns the network off, reopens home and the about screen,
 * and expects the same details and website to still appear.
 */
package com.welvilor.interactive.laborate.fragment;

import android.content.Intent;

import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.Screens;
import com.welvilor.interactive.laborate.activity.SingleEventActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    @Before
    public void setUp() {
        Screens.serverAtSeed();
        Screens.loginAs(Screens.ANNA, "101");
    }

    @Test
    public void showsTheDetailsCallsMailsAndWorksOffline() {
        SingleEventActivity home = Screens.home("Laborate Summit 2027");
        Screens.drawer(R.id.nav_about);
        Screens.waitFor(home, "Massvagen 1, 125 80 Stockholm");
        Screens.waitFor(home, "10 Mar 2027 to 12 Mar 2027");
        assertEquals("About", home.getTitle().toString());

        // The phone row must start a dial intent carrying the number as a tel: URI, which opens
        // the dialer instead of placing a call.
        Screens.waitFor(home, "+46 8 555 0100").performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+46 8 555 0100", dial.getData().toString());

        Screens.waitFor(home, "summit@example.com").performClick();
        // The mail tap starts a wrapper intent whose EXTRA_INTENT holds the real SENDTO intent,
        // with the address as the mailto part and a fixed subject.
        Intent mail = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("summit@example.com", mail.getData().getSchemeSpecificPart());
        assertEquals("Enquiry", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        Screens.online(false);
        home = Screens.home("Laborate Summit 2027");
        Screens.drawer(R.id.nav_about);
        Screens.waitFor(home, "Massvagen 1, 125 80 Stockholm");
        Screens.waitFor(home, "https://summit.example.com");
    }
}
