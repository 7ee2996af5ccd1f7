/*
 * Tests the one-to-one chat with Omar, friend id 2, in Anna's event 101. It covers sending, the
 * empty-message check, a reopened chat showing the sent text, two quick sends, a send with an
 * expired token, and the emoji popup with a simulated soft keyboard. openChat, waitForRows and
 * rowText are public static so other tests can reuse them.
 */
package com.welvilor.interactive.laborate.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.Screens;
import com.welvilor.interactive.laborate.Wait;
import com.welvilor.interactive.laborate.chat.emoji.Nature;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatPageActivityTest {

    @Before
    public void setUp() {
        Screens.serverAtSeed();
        Screens.loginAs(Screens.ANNA, "101");
    }

    /** Opens the chat with Omar and waits for the given number of messages. */
    public static ChatPageActivity openChat(int messages) {
        // friendId picks the conversation, and userName becomes the activity title checked below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatPageActivity.class)
                .putExtra("friendId", "2").putExtra("userName", "Omar Haddad");
        ChatPageActivity activity = Robolectric.buildActivity(ChatPageActivity.class, intent).setup().get();
        // The seeded conversation has three messages, so callers pass 3 for a fresh chat.
        waitForRows(activity, messages);
        return activity;
    }

    public static void waitForRows(Activity activity, final int rows) {
        final RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv_chat);
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The count must match exactly, so a caller waiting for 4 keeps waiting while only
                // 3 rows are present.
                return rv.getAdapter().getItemCount() == rows;
            }
        });
    }

    public static String rowText(Activity activity, int position) {
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv_chat);
        // RecyclerView only has holders for laid-out rows, so the list is measured and laid out at
        // exactly 320x470 px first. A position beyond what fits may still have no holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 320, 470);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_message)).getText().toString();
    }

    @Test
    public void sentMessageShowsAndIsStoredAndAnEmptyOneIsTold() {
        ChatPageActivity activity = openChat(3);
        assertEquals("Omar Haddad", activity.getTitle().toString());
        // Index 2 is the last of the three seeded messages.
        assertEquals("Shall we meet after my keynote?", rowText(activity, 2));

        activity.findViewById(R.id.ib_send).performClick();
        // An empty send shows a toast and adds no row.
        assertEquals("Please enter message", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_message)).setText("See you at 12:30 & bring slides");
        activity.findViewById(R.id.ib_send).performClick();
        // The input is cleared right after the click, before the server answers.
        assertEquals("", ((EditText) activity.findViewById(R.id.et_message)).getText().toString());
        waitForRows(activity, 4);
        // Text with "&" and ":" comes back unchanged as the fourth row, index 3.
        assertEquals("See you at 12:30 & bring slides", rowText(activity, 3));

        // A new activity for the same chat loads four rows, so the sent message was kept.
        ChatPageActivity again = openChat(4);
        assertEquals("See you at 12:30 & bring slides", rowText(again, 3));
    }

    @Test
    public void quickSendsShowEachItsOwnTextAndAFailedSendIsToldAndKeepsTheText() {
        ChatPageActivity activity = openChat(3);
        EditText et_message = (EditText) activity.findViewById(R.id.et_message);
        et_message.setText("First");
        activity.findViewById(R.id.ib_send).performClick();
        et_message.setText("Second");
        activity.findViewById(R.id.ib_send).performClick();
        waitForRows(activity, 5);
        // The two rows are compared as a set because the sends may land in either order; each must
        // show its own text, not the second one twice.
        assertEquals(new HashSet<>(Arrays.asList("First", "Second")), new HashSet<>(Arrays.asList(rowText(activity, 3), rowText(activity, 4))));

        // token is set directly on the activity, so this send fails with the expiry toast and
        // keeps the typed text.
        activity.token = "expired-token";
        et_message.setText("See you at noon");
        activity.findViewById(R.id.ib_send).performClick();
        Screens.answered();
        assertEquals("Your session has expired, please login again", ShadowToast.getTextOfLatestToast());
        assertEquals("See you at noon", et_message.getText().toString());
    }

    @Test
    public void emojiTappedInThePopupLandsInTheMessageAndBackspaceRemovesIt() {
        final ChatPageActivity activity = openChat(3);
        // The soft keyboard stands in here: when the app asks for it, the visible part of the
        // window (the display, under Robolectric) gets 260px shorter and the layout listeners run,
        // as on a device with adjustResize.
        shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).setSoftInputVisibilityHandler(
                new ShadowInputMethodManager.SoftInputVisibilityChangeHandler() {
                    @Override
                    public void handleSoftInputVisibilityChange(boolean visible) {
                        // Opening the keyboard takes 260 px from the 470 px display, leaving 210.
                        // The global-layout dispatch lets the popup's listeners see the change.
                        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(visible ? 210 : 470);
                        activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
                    }
                });
        EditText et_message = (EditText) activity.findViewById(R.id.et_message);
        et_message.setText("Hi ");
        // The cursor sits after "Hi ", at index 3, where the emoji is inserted.
        et_message.setSelection(3);

        activity.findViewById(R.id.ib_smiley).performClick();
        // Idling the main looper runs work posted by the smiley click, so the popup is showing
        // before it is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.popup.isShowing());
        assertTrue(activity.popup.isKeyBoardOpen());

        ViewPager pager = (ViewPager) activity.popup.getContentView().findViewById(R.id.emojis_pager);
        GridView nature = null;
        // The Nature grid is found by its item count matching Nature.DATA.length, not by child
        // index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView grid = (GridView) pager.getChildAt(i);
            if (grid.getAdapter().getCount() == Nature.DATA.length)
                nature = grid;
        }
        // Before any emoji is used, the pager opens on page 1.
        assertEquals(1, pager.getCurrentItem());
        // Tapping item 0 inserts the first Nature emoji, two UTF-16 chars, at the cursor.
        nature.performItemClick(nature.getChildAt(0), 0, 0);
        assertEquals("Hi \uD83D\uDC36", et_message.getText().toString());

        // Backspace removes both chars of the emoji, leaving the three-char "Hi ".
        activity.popup.getContentView().findViewById(R.id.emojis_backspace).performClick();
        assertEquals("Hi ", et_message.getText().toString());

        // The keyboard closing takes the popup with it; the next chat opens on the recent emoji.
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(et_message.getWindowToken(), 0);
        assertFalse(activity.popup.isShowing());
        // An emoji has now been used, so a new chat's pager opens on page 0.
        assertEquals(0, ((ViewPager) openChat(3).popup.getContentView().findViewById(R.id.emojis_pager)).getCurrentItem());
    }
}
