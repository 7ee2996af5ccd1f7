/*
 * Walks the enquiry form opened from home: it comes prefilled from the logged-in account, reports
 * a missing message and then a missing type before sending, clears itself after a successful send,
 * and lists each enquiry type once after returning from another screen. The end submits and leaves
 * at once, so the late reply must crash nothing.
 */
package com.welvilor.interactive.laborate.fragment;

import android.widget.EditText;
import android.widget.Spinner;

import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.Screens;
import com.welvilor.interactive.laborate.Wait;
import com.welvilor.interactive.laborate.activity.SingleEventActivity;
import com.welvilor.interactive.laborate.structure.SpinnerItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EnquiryFragmentTest {

    @Before
    public void setUp() {
        Screens.serverAtSeed();
        Screens.loginAs(Screens.ANNA, "101");
    }

    /**
     * Sets the position and polls until the spinner reports it back before the test goes on.
     */
    private static void select(final Spinner spinner, final int position) {
        spinner.setSelection(position);
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return spinner.getSelectedItemPosition() == position;
            }
        });
    }

    @Test
    public void prefilledFormTellsWhatIsMissingThenSends() {
        SingleEventActivity home = Screens.home("Laborate Summit 2027");
        home.findViewById(R.id.tv_enquiry).performClick();
        Screens.waitFor(home, "anna@example.com");
        final Spinner types = (Spinner) home.findViewById(R.id.sp_enquiry);
        // Four entries: the Type of Enquiry prompt at position 0 plus three loaded types, which
        // arrive asynchronously.
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return types.getCount() == 4;
            }
        });
        assertEquals("Type of Enquiry", ((SpinnerItem) types.getItemAtPosition(0)).getValue());
        assertEquals("Berg", ((EditText) home.findViewById(R.id.et_last_name)).getText().toString());

        // Validation order: an empty message is reported first, and only once a message exists is
        // the missing type reported.
        home.findViewById(R.id.bt_submit).performClick();
        Screens.waitFor(home, "Empty message!!!");
        ((EditText) home.findViewById(R.id.et_message)).setText("Is there a vegetarian dinner?");
        home.findViewById(R.id.bt_submit).performClick();
        Screens.waitFor(home, "Select enquiry type");

        // Position 2 is a real type, since 0 is the prompt.
        select(types, 2);
        home.findViewById(R.id.bt_submit).performClick();
        assertEquals("Thank you, your enquiry has been sent.", Screens.dialogMessage());
        // After sending, the message field is emptied and the spinner goes back to the prompt at
        // 0.
        assertEquals("", ((EditText) home.findViewById(R.id.et_message)).getText().toString());
        assertEquals(0, types.getSelectedItemPosition());

        // Back from another screen shows each type once
        Screens.drawer(R.id.nav_about);
        Screens.waitFor(home, "Massvagen 1, 125 80 Stockholm");
        home.getSupportFragmentManager().popBackStackImmediate();
        Screens.answered();
        Spinner again = (Spinner) home.findViewById(R.id.sp_enquiry);
        // Still 4 after coming back, so reloading the types on return must not append them to the
        // old list.
        assertEquals(4, again.getCount());

        // Leaving before the answer comes crashes nothing
        ((EditText) home.findViewById(R.id.et_message)).setText("And a late checkout?");
        select(again, 2);
        home.findViewById(R.id.bt_submit).performClick();
        home.getSupportFragmentManager().popBackStackImmediate();
        Screens.answered();
    }
}
