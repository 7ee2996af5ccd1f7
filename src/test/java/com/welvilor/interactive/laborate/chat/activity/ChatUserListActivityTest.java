/*
 * Tests the list of Anna's conversations in event 101. It expects one row for Omar with his last
 * message and unread count, and a tap that starts ChatPageActivity with his id and name. It also
 * checks a reload whose answer cannot be turned into rows. openList, rowText and row are shared
 * helpers; row lays the list out at 320x470 before looking up a holder.
 */
package com.welvilor.interactive.laborate.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.Screens;
import com.welvilor.interactive.laborate.Wait;
import com.welvilor.interactive.laborate.utility.Url;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatUserListActivityTest {

    @Before
    public void setUp() {
        Screens.serverAtSeed();
        Screens.loginAs(Screens.ANNA, "101");
    }

    /** Opens Anna's conversations in event 101 and waits for the first load. */
    public static ChatUserListActivity openList() {
        // The first load arrives asynchronously, so the helper waits until at least one row
        // exists.
        final ChatUserListActivity activity = Robolectric.buildActivity(ChatUserListActivity.class).setup().get();
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RecyclerView) activity.findViewById(R.id.rv_chat_list)).getAdapter().getItemCount() > 0;
            }
        });
        return activity;
    }

    /** The text of a view of a laid out row. */
    public static String rowText(Activity activity, int position, int id) {
        return ((TextView) row(activity, position).findViewById(id)).getText().toString();
    }

    /**
     * The list is laid out first because a holder exists only for a laid-out row; without it the
     * lookup finds no holder.
     */
    static View row(Activity activity, int position) {
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv_chat_list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 320, 470);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void conversationsShowWithUnreadCountsAndATapOpensTheChat() {
        ChatUserListActivity activity = openList();
        assertEquals("Chat", activity.getTitle().toString());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_chat_list)).getAdapter().getItemCount());
        assertEquals("Omar Haddad", rowText(activity, 0, R.id.tv_chat_user_name));
        assertEquals("Shall we meet after my keynote?", rowText(activity, 0, R.id.tv_chat_user_last_message));
        // Omar's row shows "1" unread, and the count view is visible.
        assertEquals("1", rowText(activity, 0, R.id.tv_chat_user_unread_count));
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.tv_chat_user_unread_count).getVisibility());

        row(activity, 0).performClick();
        // The intent carries "2" and "Omar Haddad", the same extras openChat uses.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("friendId"));
        assertEquals("Omar Haddad", next.getStringExtra("userName"));
    }

    @Test
    public void aReloadWhoseRowsDoNotParseLeavesNoStaleRowToTap() {
        ChatUserListActivity activity = openList();
        // The row view is kept from before the reload to check that a click on it does nothing
        // afterwards.
        View shown = row(activity, 0);
        String url = Url.GET_CHAT_USER_LIST;
        // The static URL is pointed at the event endpoint. It is restored right after the answer,
        // before the click and the assertion, so later code sees the real URL.
        Url.GET_CHAT_USER_LIST = Url.GET_EVENT; // an array whose elements have no "user"
        // onActivityResult is called directly with request code 421 to trigger a reload.
        activity.onActivityResult(421, 0, null);
        Screens.answered();
        Url.GET_CHAT_USER_LIST = url;
        shown.performClick();
        // Clicking the old row after the failed parse must start no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
