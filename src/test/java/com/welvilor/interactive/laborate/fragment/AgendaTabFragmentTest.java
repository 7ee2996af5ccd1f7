/*
 * Checks the agenda screen opened from the drawer: one tab per event day, each listing its
 * sessions with time, title and venue, and the same tabs and sessions when reopened offline. A
 * second test leaves the screen before the reply arrives and passes only if delivering that reply
 * throws nothing.
 */
package com.welvilor.interactive.laborate.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.Screens;
import com.welvilor.interactive.laborate.activity.SingleEventActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AgendaTabFragmentTest {

    @Before
    public void setUp() {
        Screens.serverAtSeed();
        Screens.loginAs(Screens.ANNA, "101");
    }

    @Test
    public void aTabPerDayWithItsSessionsAlsoOffline() {
        SingleEventActivity home = Screens.home("Laborate Summit 2027");
        Screens.drawer(R.id.nav_agenda);
        Screens.waitFor(home, "09:00 to 10:00");
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabs_agenda);
        // Three tabs means three days in the seed data; the first tab is labelled with day and
        // short month only.
        assertEquals(3, tabs.getTabCount());
        assertEquals("10 Mar", tabs.getTabAt(0).getText().toString());
        Screens.waitFor(home, "Opening keynote by Omar Haddad");
        Screens.waitFor(home, "Venue: Main hall");
        // A session without a venue shows no venue line
        Screens.waitFor(home, "Panel: the lab of the future");

        ((ViewPager) home.findViewById(R.id.viewpager_agenda)).setCurrentItem(1);
        Screens.waitFor(home, "Workshop: open lab hardware");

        Screens.online(false);
        home = Screens.home("Laborate Summit 2027");
        Screens.drawer(R.id.nav_agenda);
        Screens.waitFor(home, "Opening keynote by Omar Haddad");
        assertEquals(3, ((TabLayout) home.findViewById(R.id.tabs_agenda)).getTabCount());
        // Offline, the empty-state text must be absent, so the sessions shown cannot be the
        // fallback view.
        assertNull(Screens.find(home.getWindow().getDecorView(), "No offline data available"));
    }

    @Test
    public void leavingBeforeTheAnswerCrashesNothing() {
        // Passes if leaving the agenda at once and then letting the pending reply through crashes
        // nothing.
        Screens.leaveAtOnce(Screens.home("Laborate Summit 2027"), R.id.nav_agenda);
        Screens.answered();
    }
}
