/*
 * Tests the change-password dialog opened from the home drawer. Empty fields and a wrong old
 * password are reported by toast while the dialog stays open, and a correct change closes it.
 * change fills the three fields and taps the button, and toast polls until the latest toast has
 * the expected text.
 */
package com.welvilor.interactive.laborate.dialog;

import android.app.Dialog;
import android.widget.EditText;

import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.Screens;
import com.welvilor.interactive.laborate.Wait;
import com.welvilor.interactive.laborate.activity.SingleEventActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DialogChangePasswordTest {

    /**
     * Set in the test from the latest shown dialog; change reads its fields, so it must be
     * assigned first.
     */
    private Dialog dialog;

    @Before
    public void setUp() {
        Screens.serverAtSeed();
        Screens.loginAs(Screens.ANNA, "101");
    }

    private void change(String old, String next, String confirm) {
        ((EditText) dialog.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) dialog.findViewById(R.id.et_new_password)).setText(next);
        ((EditText) dialog.findViewById(R.id.et_confirm_password)).setText(confirm);
        dialog.findViewById(R.id.bt_change_password).performClick();
    }

    /**
     * The helper waits instead of asserting at once, because the wrong-password and success
     * results come from a server answer.
     */
    private void toast(final String text) {
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreToldAndAChangeCloses() {
        Screens.home("Laborate Summit 2027");
        Screens.drawer(R.id.nav_change_password);
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogChangePassword);

        // New password empty and confirm different still gives "Please enter all fields", so the
        // empty check comes first.
        change("anna2027", "", "x");
        toast("Please enter all fields");
        change("wrong", "summer27", "summer27");
        toast("Old password is incorrect");
        // A rejected old password leaves the dialog open for another try.
        assertTrue(dialog.isShowing());

        // With the seeded old password and matching new ones, the change succeeds and the dialog
        // is dismissed.
        change("anna2027", "summer27", "summer27");
        toast("Password changed successfully");
        assertFalse(dialog.isShowing());
    }
}
