package com.welvilor.interactive.laborate.activity;

import android.support.v7.widget.RecyclerView;

import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.Screens;
import com.welvilor.interactive.laborate.utility.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MultiEventActivityTest {

    @Before
    public void setUp() {
        Screens.serverAtSeed();
        Screens.loginAs(Screens.ANNA, "");
    }

    @Test
    public void listsTheUsersEventsOpensTheOneTappedAndWorksOffline() {
        MultiEventActivity list = Screens.open(MultiEventActivity.class, null);
        Screens.waitFor(list, "Laborate Autumn Workshop 2026");
        Screens.waitFor(list, "10 Mar 2027 to 12 Mar 2027");
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_multi_event);
        assertEquals(2, rv.getAdapter().getItemCount());

        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("102", new SessionManager(list).getEventId().get("event_id"));
        Screens.next(list, SingleEventActivity.class);

        Screens.online(false);
        MultiEventActivity offline = Screens.open(MultiEventActivity.class, null);
        Screens.waitFor(offline, "Laborate Summit 2027");
        Screens.waitFor(offline, "Laborate Autumn Workshop 2026");
    }
}
