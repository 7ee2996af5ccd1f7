/*
 * Drives the profile-completion form end to end against the seeded server with Anna's session on
 * event 101. The test opens the form from the event home's more-info link and waits for the
 * questions to be built. It then answers the two spinner questions, submits, and checks that
 * closing the thank-you dialog finishes the screen.
 */
package com.welvilor.interactive.laborate.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.Screens;
import com.welvilor.interactive.laborate.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CompleteProfileActivityTest {

    @Before
    public void setUp() {
        // The seeded data is restored before the session is stored, so every test starts from the
        // same server state.
        Screens.serverAtSeed();
        // The second argument is the event id kept with the session; "101" makes the home open
        // Laborate Summit 2027.
        Screens.loginAs(Screens.ANNA, "101");
    }

    @Test
    public void eachQuestionIsASpinnerAndTheAnswersAreSent() {
        SingleEventActivity home = Screens.home("Laborate Summit 2027");
        home.findViewById(R.id.tv_more_info).performClick();
        CompleteProfileActivity profile = Screens.next(home, CompleteProfileActivity.class);
        final LinearLayout form = (LinearLayout) profile.findViewById(R.id.ll_activity_update_profile);
        // The form is filled in after the server answers, so the test polls until it holds five
        // children. The submit button must be child 4, because the click below reaches it by that
        // index.
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.getChildCount() == 5;
            }
        });
        Screens.waitFor(profile, "What is your main field?");
        // Spinners are picked out by type, so labels or text views between the questions do not
        // affect the count of two.
        List<Spinner> spinners = new ArrayList<>();
        for (int i = 0; i < form.getChildCount(); i++)
            if (form.getChildAt(i) instanceof Spinner)
                spinners.add((Spinner) form.getChildAt(i));
        assertEquals(2, spinners.size());
        // The first question offers four answers, so setSelection(3) picks its last one; valid
        // indices run 0 to 3.
        assertEquals(4, spinners.get(0).getCount());
        spinners.get(0).setSelection(3);
        spinners.get(1).setSelection(1);
        // Waiting for "Engineering" confirms that a chosen answer is on screen before the form is
        // submitted.
        Screens.waitFor(profile, "Engineering");

        ((Button) form.getChildAt(4)).performClick();
        // The submit's answer shows a dialog; its bt_done button must be the one that finishes the
        // activity.
        assertEquals("Thank you for completing your profile.", Screens.dialogMessage());
        ((View) ShadowDialog.getLatestDialog().findViewById(R.id.bt_done)).performClick();
        assertTrue(profile.isFinishing());
    }
}
