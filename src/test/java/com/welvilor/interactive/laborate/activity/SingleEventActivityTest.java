/*
 * Covers the event home for upcoming event 101 and past event 102. It checks which tiles and chat
 * controls show, the drawer's fixed item order, a tile opening its screen and Back returning,
 * logout, and Contact Us with Up. It also checks a recreate while the event request is still
 * pending. chat_toggle and navigationView are static fields of the activity, so they reflect the
 * home created most recently in the test.
 */
package com.welvilor.interactive.laborate.activity;

import android.view.Menu;
import android.view.View;

import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SingleEventActivityTest {

    @Before
    public void setUp() {
        // Only the server is seeded here; each test logs Anna in with the event id it needs.
        Screens.serverAtSeed();
    }

    @Test
    public void homeShowsTheEventItsChatAndTheDrawerInTheScreensOrder() {
        Screens.loginAs(Screens.ANNA, "101");
        SingleEventActivity home = Screens.home("Laborate Summit 2027");
        // The start date appearing shows that the event details have loaded, not just the title.
        Screens.waitFor(home, "10 Mar 2027");
        assertTrue(SingleEventActivity.chat_toggle.isVisible());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_chat).getVisibility());
        // An event still to come offers its documents, not its gallery
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_documents).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_gallery).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_app_logo).getVisibility());

        // The sixteen titles are compared by index, Home at 0 through Logout at 15; getTitle
        // returns a CharSequence, hence toString.
        Menu drawer = SingleEventActivity.navigationView.getMenu();
        String[] order = {"Home", "About", "My Reservation", "Documents", "Agenda", "Good To Know", "Feeds", "FAQs",
                "Chat", "Speakers", "Attendees", "Gallery", "Enquiry", "Contact Us", "Change Password", "Logout"};
        for (int i = 0; i < order.length; i++)
            assertEquals(order[i], drawer.getItem(i).getTitle().toString());
        // Opening the home leaves its own drawer entry, item 0, checked.
        assertTrue(drawer.getItem(0).isChecked());

        // A tile opens its screen, and Back comes home
        home.findViewById(R.id.ll_agenda).performClick();
        // The agenda loads inside the same activity. Once a "10 Mar" day shows, the toolbar title
        // reads Agenda and the app logo is hidden; Back brings the home content back.
        Screens.waitFor(home, "10 Mar");
        assertEquals("Agenda", home.getTitle().toString());
        assertEquals(View.GONE, home.findViewById(R.id.iv_app_logo).getVisibility());
        home.onBackPressed();
        Screens.waitFor(home, "Laborate Summit 2027");
    }

    @Test
    public void aPastEventWithoutChatShowsItsGalleryAndWorksOffline() {
        Screens.loginAs(Screens.ANNA, "102");
        SingleEventActivity home = Screens.home("Laborate Autumn Workshop 2026");
        // Event 102 has no chat, so the toggle, chat link and more-info link are hidden, and the
        // gallery tile replaces documents.
        assertFalse(SingleEventActivity.chat_toggle.isVisible());
        assertEquals(View.GONE, home.findViewById(R.id.tv_chat).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tv_more_info).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_gallery).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_documents).getVisibility());

        // Offline, the home is rebuilt from cache and still shows the gallery for the past event.
        Screens.online(false);
        home = Screens.home("Laborate Autumn Workshop 2026");
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_gallery).getVisibility());
    }

    @Test
    public void logoutClearsTheSessionAndShowsLogin() {
        Screens.loginAs(Screens.ANNA, "101");
        final SingleEventActivity home = Screens.home("Laborate Summit 2027");
        // The test waits for the home to finish before checking the session, as logout completes
        // after the drawer click returns.
        Screens.drawer(R.id.nav_logout);
        com.welvilor.interactive.laborate.Wait.until(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.isFinishing();
            }
        });
        assertFalse(new com.welvilor.interactive.laborate.utility.SessionManager(home).isLoggedIn());
        // The next started activity must be the login screen.
        Screens.next(home, LoginActivity.class);
    }

    @Test
    public void contactUsShowsAndUpReturnsToTheEvent() {
        Screens.loginAs(Screens.ANNA, "101");
        SingleEventActivity home = Screens.home("Laborate Summit 2027");
        Screens.drawer(R.id.nav_contact_us);
        ContactUsActivity contact = Screens.next(home, ContactUsActivity.class);
        assertEquals("Contact Us", contact.getTitle().toString());
        Screens.waitFor(contact, "Enquiry page");

        // Up goes to the parent the manifest names
        assertTrue(contact.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home)));
        assertEquals(SingleEventActivity.class.getName(),
                android.support.v4.app.NavUtils.getParentActivityIntent(contact).getComponent().getClassName());
    }

    @Test
    public void turningTheHomeBeforeItsEventIsAnswered() {
        Screens.loginAs(Screens.ANNA, "101");
        ActivityController<SingleEventActivity> home = Robolectric.buildActivity(SingleEventActivity.class);
        // The activity is marked as not the task root before it starts. It is then recreated while
        // its event request is unanswered; once pending answers are delivered, the new instance
        // must still show the title.
        shadowOf(home.get()).setIsTaskRoot(false);
        home.create().start().resume().recreate();
        Screens.answered();
        Screens.waitFor(home.get(), "Laborate Summit 2027");
    }
}
