/*
 * Checks the event list for Anna, logged in with no event chosen. The list loads her two events
 * from the seeded server, and tapping a row stores that event and opens its home. With the network
 * off, the list is rebuilt from the Realm cache. The last part checks that a row holder rebound to
 * another event does not keep the previous event's picture.
 */
package com.welvilor.interactive.laborate.activity;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.request.Request;
import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.Screens;
import com.welvilor.interactive.laborate.Wait;
import com.welvilor.interactive.laborate.structure.Realm.MultiEventItemRealm;
import com.welvilor.interactive.laborate.utility.RealmFunctions;
import com.welvilor.interactive.laborate.utility.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

@RunWith(RobolectricTestRunner.class)
public class MultiEventActivityTest {

    @Before
    public void setUp() {
        Screens.serverAtSeed();
        // An empty event id leaves the session with no event selected, which is what leads to the
        // list.
        Screens.loginAs(Screens.ANNA, "");
    }

    @Test
    public void listsTheUsersEventsOpensTheOneTappedAndWorksOffline() {
        MultiEventActivity list = Screens.open(MultiEventActivity.class, null);
        Screens.waitFor(list, "Laborate Autumn Workshop 2026");
        Screens.waitFor(list, "10 Mar 2027 to 12 Mar 2027");
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_multi_event);
        // Anna belongs to exactly two events, the summit and the autumn workshop.
        assertEquals(2, rv.getAdapter().getItemCount());

        // Position 1 is event 102; the click must store its id in the session before the
        // single-event screen starts.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("102", new SessionManager(list).getEventId().get("event_id"));
        Screens.next(list, SingleEventActivity.class);

        // From here requests fail, so the list below can only come from what the first load
        // cached.
        Screens.online(false);
        // The second event, as cached, has no picture
        new RealmFunctions().getValue(list, MultiEventItemRealm.class, "id", "102").setTrip_background_pic("null");
        // Both cached titles must appear even though the second event's picture was cleared.
        MultiEventActivity offline = Screens.open(MultiEventActivity.class, null);
        Screens.waitFor(offline, "Laborate Summit 2027");
        Screens.waitFor(offline, "Laborate Autumn Workshop 2026");

        // The first row's holder, once its picture shows, rebound to the event without one
        rv = (RecyclerView) offline.findViewById(R.id.rv_multi_event);
        // Row 0 is the summit, which has a picture. Glide keeps its request in the image view's
        // tag, so the wait ends once that load completes.
        RecyclerView.ViewHolder first = rv.findViewHolderForAdapterPosition(0);
        final ImageView picture = (ImageView) first.itemView.findViewById(R.id.iv_multi_bac);
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((Request) picture.getTag()).isComplete();
            }
        });
        Drawable summit = picture.getDrawable();
        // Rebinding the same holder to position 1 must replace the drawable. assertNotSame checks
        // identity, so any other drawable, including none, passes.
        rv.getAdapter().bindViewHolder(first, 1);
        assertNotSame(summit, picture.getDrawable());
    }
}
