/*
 * Tests the FAQ screen from the drawer: a tab per category, the first answer shown open and the
 * others hidden until their question row is tapped, a second tab reached through the pager, and
 * the first answer again when reopened offline. A second test leaves before the reply arrives.
 */
package com.welvilor.interactive.laborate.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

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
public class FAQTabFragmentTest {

    @Before
    public void setUp() {
        Screens.serverAtSeed();
        Screens.loginAs(Screens.ANNA, "101");
    }

    @Test
    public void aTabPerCategoryWhoseAnswersOpenAlsoOffline() {
        SingleEventActivity home = Screens.home("Laborate Summit 2027");
        Screens.drawer(R.id.nav_faq);
        Screens.waitFor(home, "At the registration desk in the foyer from 08:00.");
        assertEquals("FAQs", home.getTitle().toString());
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabs_faq);
        assertEquals("Travel", tabs.getTabAt(1).getText().toString());
        // This answer must not be found until its question is tapped; the tap goes to the question
        // text's parent view, the whole row.
        assertNull(Screens.find(home.getWindow().getDecorView(), "Yes, lunch is served on all three days."));
        ((View) Screens.waitFor(home, "Is lunch included?").getParent()).performClick();
        Screens.waitFor(home, "Yes, lunch is served on all three days.");

        ((ViewPager) home.findViewById(R.id.viewpager_faq)).setCurrentItem(1);
        // The second category is switched to through the pager, not by tapping its tab.
        Screens.waitFor(home, "Take the commuter train to Alvsjo station.");

        Screens.online(false);
        home = Screens.home("Laborate Summit 2027");
        Screens.drawer(R.id.nav_faq);
        Screens.waitFor(home, "At the registration desk in the foyer from 08:00.");
    }

    @Test
    public void leavingBeforeTheAnswerIsNoCrash() {
        // Passes if leaving the FAQ screen at once and then letting the reply through throws
        // nothing.
        Screens.leaveAtOnce(Screens.home("Laborate Summit 2027"), R.id.nav_faq);
        Screens.answered();
    }
}
