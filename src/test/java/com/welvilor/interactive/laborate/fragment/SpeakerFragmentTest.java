/*
 * Robolectric tests of the speaker list. The first test checks two rows, a title carrying their
 * count and a chat icon on the first row, then opens that speaker's details screen with its chat
 * button and enquiry menu action, and finally reads the list again with the network off. The
 * second test leaves the list before the server answers.
 */
package com.welvilor.interactive.laborate.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.Screens;
import com.welvilor.interactive.laborate.activity.SingleEventActivity;
import com.welvilor.interactive.laborate.activity.SpeakerDetailsActivity;
import com.welvilor.interactive.laborate.chat.activity.ChatPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpeakerFragmentTest {

    @Before
    public void setUp() {
        Screens.serverAtSeed();
        Screens.loginAs(Screens.ANNA, "101");
    }

    @Test
    public void speakersTheirDetailsAChatWithOneAndOffline() {
        SingleEventActivity home = Screens.home("Laborate Summit 2027");
        Screens.drawer(R.id.nav_speakers);
        RecyclerView speakers = (RecyclerView) home.findViewById(R.id.rv_speakers);
        View omar = Screens.row(speakers, 0, "Omar");
        Screens.row(speakers, 1, "Priya");
        // The title is the label followed by the number of rows in brackets, here 2.
        assertEquals("Celebrities (2)", home.getTitle().toString());
        assertEquals(View.VISIBLE, omar.findViewById(R.id.iv_chat).getVisibility());

        omar.findViewById(R.id.rl_main).performClick();
        SpeakerDetailsActivity details = Screens.next(home, SpeakerDetailsActivity.class);
        Screens.waitFor(details, "Omar Haddad");
        Screens.waitFor(details, "Helix Analytics");
        Screens.waitFor(details, "gives the opening keynote");
        // The chat intent must carry the speaker's user id as the friendId string, and first and
        // last name joined by a space as userName.
        details.findViewById(R.id.iv_speaker_chat).performClick();
        Intent chat = shadowOf(details).getNextStartedActivity();
        assertEquals(ChatPageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2", chat.getStringExtra("friendId"));
        assertEquals("Omar Haddad", chat.getStringExtra("userName"));
        // Its enquiry action opens the event's enquiry form
        details.onOptionsItemSelected(new RoboMenuItem(R.id.action_message));
        SingleEventActivity enquiry = Screens.next(details, SingleEventActivity.class);
        Screens.waitFor(enquiry, "anna@example.com");
        assertEquals("Enquiry", enquiry.getTitle().toString());

        // After Screens.online(false), a new home screen must still show the second speaker.
        Screens.online(false);
        home = Screens.home("Laborate Summit 2027");
        Screens.drawer(R.id.nav_speakers);
        Screens.row((RecyclerView) home.findViewById(R.id.rv_speakers), 1, "Priya");
    }

    @Test
    public void leavingBeforeTheSpeakersAreAnswered() {
        SingleEventActivity home = Screens.home("Laborate Summit 2027");
        // leaveAtOnce leaves the list before its request is answered, and Screens.answered then
        // lets the answer arrive; the test passes when that causes no exception.
        Screens.leaveAtOnce(home, R.id.nav_speakers);
        Screens.answered();
    }
}
