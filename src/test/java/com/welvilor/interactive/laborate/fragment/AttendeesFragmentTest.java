/*
 * Exercises the attendee list: more rows are paged in on scroll, a speaker can open a chat with an
 * attendee and open their picture, a plain attendee gets no chat button, and the full list shows
 * offline. Each test logs in on its own after the shared seed setup, because chat visibility
 * depends on who is logged in.
 */
package com.welvilor.interactive.laborate.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.Screens;
import com.welvilor.interactive.laborate.Wait;
import com.welvilor.interactive.laborate.activity.ImageViewActivity;
import com.welvilor.interactive.laborate.activity.SingleEventActivity;
import com.welvilor.interactive.laborate.chat.activity.ChatPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttendeesFragmentTest {

    @Before
    public void setUp() {
        Screens.serverAtSeed();
    }

    /**
     * Polls until the adapter holds exactly rows items, since pages are added asynchronously.
     */
    private static void count(final RecyclerView list, final int rows) {
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == rows;
            }
        });
    }

    @Test
    public void pagesOfAttendeesWhoseSpeakersChatAndWhosePicturesOpen() {
        // Omar is a speaker, so he may start a chat with an attendee
        Screens.loginAs(Screens.OMAR, "101");
        SingleEventActivity home = Screens.home("Laborate Summit 2027");
        Screens.drawer(R.id.nav_attendees);
        RecyclerView attendees = (RecyclerView) home.findViewById(R.id.rv_attendees);
        // The first page holds 10 of the 13 attendees the title reports; scrolling to position 9,
        // the last loaded row, brings in the remaining 3.
        count(attendees, 10);
        assertEquals("Attendees (13)", home.getTitle().toString());
        attendees.scrollToPosition(9);
        count(attendees, 13);

        View lena = Screens.row(attendees, 2, "Lena");
        lena.findViewById(R.id.iv_chat).performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatPageActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent names the other person by the string extra friendId, here the id of the
        // row at position 2.
        assertEquals("3", chat.getStringExtra("friendId"));
        lena.findViewById(R.id.user_image).performClick();
        assertEquals("Lena Vogel", Screens.next(home, ImageViewActivity.class).getTitle().toString());

        Screens.online(false);
        home = Screens.home("Laborate Summit 2027");
        Screens.drawer(R.id.nav_attendees);
        // Offline the list must reach all 13 rows without any scrolling, unlike the 10-row first
        // page online.
        count((RecyclerView) home.findViewById(R.id.rv_attendees), 13);
    }

    @Test
    public void anAttendeeSeesNoChatButton() {
        Screens.loginAs(Screens.ANNA, "101");
        SingleEventActivity home = Screens.home("Laborate Summit 2027");
        Screens.drawer(R.id.nav_attendees);
        View lena = Screens.row((RecyclerView) home.findViewById(R.id.rv_attendees), 2, "Lena");
        assertEquals(View.GONE, lena.findViewById(R.id.iv_chat).getVisibility());
    }

    @Test
    public void leavingBeforeTheAnswerCrashesNothing() {
        Screens.loginAs(Screens.ANNA, "101");
        Screens.leaveAtOnce(Screens.home("Laborate Summit 2027"), R.id.nav_attendees);
        Screens.answered();
    }
}
