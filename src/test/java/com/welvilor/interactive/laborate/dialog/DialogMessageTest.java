/*
 * Checks that a DialogMessage built on a bare Robolectric activity shows the text it was given in
 * tv_message and closes when its cancel button is clicked.
 */
package com.welvilor.interactive.laborate.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.welvilor.interactive.laborate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DialogMessageTest {

    @Test
    public void showsItsMessageAndCancelDismissesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogMessage dialog = new DialogMessage(activity, "Please login first");
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals("Please login first", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());

        // bt_cancel is read straight off the dialog, so it must be reachable from this package and
        // non-null once show() has run.
        dialog.bt_cancel.performClick();
        assertFalse(dialog.isShowing());
    }
}
