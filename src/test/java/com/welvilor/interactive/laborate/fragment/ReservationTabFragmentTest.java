/*
 * Robolectric tests of the reservation screen opened from the event drawer. The first test walks
 * its tabs. Tapping a row with an attachment must save a non-empty PDF under external storage and
 * start an ACTION_VIEW intent for it, while a row without one must show a dialog. After going
 * offline, a new home screen must still open the same attachment. The second test leaves the
 * screen before the server's answers arrive and passes as long as no exception is thrown.
 */
package com.welvilor.interactive.laborate.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.Screens;
import com.welvilor.interactive.laborate.Wait;
import com.welvilor.interactive.laborate.activity.SingleEventActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReservationTabFragmentTest {

    @Before
    public void setUp() {
        Screens.serverAtSeed();
        Screens.loginAs(Screens.ANNA, "101");
    }

    @Test
    public void aTabPerTypeWhoseAttachmentIsDownloadedAndOpenedAlsoOffline() {
        final SingleEventActivity home = Screens.home("Laborate Summit 2027");
        Screens.drawer(R.id.nav_reservation);
        Screens.waitFor(home, "Hotel Skeppsholmen, 9-12 Mar");
        // The tabs are counted only after the first row's text has been waited for, so they are
        // read once the reservations have loaded.
        assertEquals(2, ((TabLayout) home.findViewById(R.id.tabs_reservation)).getTabCount());

        ((View) Screens.waitFor(home, "Hotel Skeppsholmen, 9-12 Mar").getParent()).performClick();
        // The viewer starts some time after the click, so the test polls. peekNextStartedActivity
        // leaves the intent queued for getNextStartedActivity to take below.
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(home).peekNextStartedActivity() != null;
            }
        });
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Laborate/booking.pdf").length() > 0);

        // A reservation with no attachment says so
        ((ViewPager) home.findViewById(R.id.viewpager_reservation)).setCurrentItem(1);
        ((View) Screens.waitFor(home, "Airport shuttle, 9 Mar 18:00").getParent()).performClick();
        // The dialog text is matched exactly, trailing dots included, so any change to that
        // message breaks this check.
        assertEquals("No Attachment Found..", Screens.dialogMessage());

        Screens.online(false);
        SingleEventActivity offline = Screens.home("Laborate Summit 2027");
        Screens.drawer(R.id.nav_reservation);
        ((View) Screens.waitFor(offline, "Hotel Skeppsholmen, 9-12 Mar").getParent()).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(offline).getNextStartedActivity().getAction());
    }

    @Test
    public void leavingBeforeTheReservationsOrTheAttachmentArriveIsNoCrash() {
        Screens.leaveAtOnce(Screens.home("Laborate Summit 2027"), R.id.nav_reservation);
        Screens.answered();

        ActivityController<SingleEventActivity> home = Robolectric.buildActivity(SingleEventActivity.class);
        // The task-root flag is set to false before setup, so code that asks isTaskRoot while the
        // screen is created sees a screen opened over another one.
        shadowOf(home.get()).setIsTaskRoot(false);
        Screens.waitFor(home.setup().get(), "Laborate Summit 2027");
        Screens.drawer(R.id.nav_reservation);
        ((View) Screens.waitFor(home.get(), "Hotel Skeppsholmen, 9-12 Mar").getParent()).performClick();
        home.pause().stop().destroy();
        // An empty AsyncTask runs on the default serial executor behind any task queued before it.
        // Once it is FINISHED, background work started by the click has had its turn, after the
        // activity was destroyed.
        final AsyncTask<Void, Void, Void> after = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... nothing) {
                return null;
            }
        }.execute();
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return after.getStatus() == AsyncTask.Status.FINISHED;
            }
        });
    }
}
