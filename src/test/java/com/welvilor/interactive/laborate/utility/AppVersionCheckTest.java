/*
 * Robolectric tests of the store version check. A landing screen opened while the store offers a
 * newer version shows the update dialog, whose yes button opens the store page.
 * compareVersionNames is checked on part-by-part cases, and an installed version with a suffix
 * must lead to no dialog.
 */
package com.welvilor.interactive.laborate.utility;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.welvilor.interactive.laborate.Screens;
import com.welvilor.interactive.laborate.Wait;
import com.welvilor.interactive.laborate.activity.MultiEventActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppVersionCheckTest {

    @Test
    public void aNewerStoreVersionOnTheLandingScreenOffersTheUpdate() {
        Screens.serverAtSeed();
        Screens.loginAs(Screens.ANNA, "");
        // Message.dialog is static, so it is cleared first to make the wait see only a dialog from
        // this run.
        Message.dialog = null;
        MultiEventActivity list = Robolectric.buildActivity(MultiEventActivity.class).setup().get();
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Message.dialog != null && Message.dialog.isShowing();
            }
        });
        assertEquals("A new version of Laborate is available. Install it now from Google Play!", Message.tv_message.getText().toString());
        assertEquals("Install Now", Message.bt_yes.getText().toString());
        // 1.0 to 1.1 is not a major update, so it may be put off
        assertEquals(View.VISIBLE, Message.bt_no.getVisibility());

        Message.bt_yes.performClick();
        Intent store = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.welvilor.interactive.laborate", store.getData().toString());
    }

    @Test
    public void comparesEachPartThenTheLength() {
        AppVersionCheck check = new AppVersionCheck();
        // The size of the result is the position of the first part that differs, counted from 1,
        // and its sign is negative when the first version is lower. For example, "1.0" against
        // "1.1" differs in part 2 and is lower, so the result is -2.
        assertEquals(-1, check.compareVersionNames("1.0", "2.0"));
        assertEquals(-2, check.compareVersionNames("1.0", "1.1"));
        assertEquals(-3, check.compareVersionNames("1.0.1", "1.0.2"));
        assertEquals(2, check.compareVersionNames("1.3", "1.2"));
        assertEquals(0, check.compareVersionNames("1.0", "1.0"));
        // A part that only the store version has is an update of that part's kind
        assertEquals(-3, check.compareVersionNames("1.0", "1.0.1"));
        assertEquals(3, check.compareVersionNames("1.0.1", "1.0"));
    }

    @Test
    public void anInstalledVersionWithASuffixOffersNoUpdate() {
        Screens.serverAtSeed();
        Message.dialog = null;
        // VersionFinderAsyncTask is an inner class, so it is created from an AppVersionCheck. Its
        // arguments are a context, the installed version and the store URL.
        final AsyncTask<Object, Void, String> task = new AppVersionCheck().new VersionFinderAsyncTask()
                .execute(Screens.context(), "1.0-beta", Url.PLAY_STORE);
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return task.getStatus() == AsyncTask.Status.FINISHED;
            }
        });
        assertNull(Message.dialog);
    }
}
