/*
 * Tests the documents screen: tapping a document row downloads each of its attachments and opens
 * them with their own MIME type, online and again offline. Other tests cover leaving before the
 * list arrives, a failed download that must leave no file to open offline, and an activity
 * recreate mid-download that must still end with the file written to external storage.
 */
package com.welvilor.interactive.laborate.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.Screens;
import com.welvilor.interactive.laborate.Wait;
import com.welvilor.interactive.laborate.activity.SingleEventActivity;
import com.welvilor.interactive.laborate.utility.Url;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DocumentsTabFragmentTest {

    @Before
    public void setUp() {
        Screens.serverAtSeed();
        Screens.loginAs(Screens.ANNA, "101");
    }

    /** The files opened after the tap, one per attachment. */
    private List<String> opened(final SingleEventActivity home, final int count) {
        // Each entry is the last path segment plus the MIME type, so two attachments yield strings
        // such as guide.pdf application/pdf and map.png image/png.
        final List<String> files = new ArrayList<>();
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll drains at most one started intent; null means nothing new yet, and
                // polling goes on until count entries are gathered.
                Intent intent = shadowOf(home).getNextStartedActivity();
                if (intent != null)
                    files.add(intent.getData().getLastPathSegment() + " " + intent.getType());
                return files.size() == count;
            }
        });
        return files;
    }

    @Test
    public void eachAttachmentIsDownloadedAndOpenedAsItselfAlsoOffline() {
        SingleEventActivity home = Screens.home("Laborate Summit 2027");
        Screens.drawer(R.id.nav_documents);
        Screens.waitFor(home, "The guide and the venue map.");
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabs_documents);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Guides", tabs.getTabAt(0).getText().toString());

        ((View) Screens.waitFor(home, "Delegate guide").getParent()).performClick();
        List<String> files = opened(home, 2);
        assertTrue(files.toString(), files.contains("guide.pdf application/pdf"));
        // contains is used on both names, so the check does not depend on which attachment opens
        // first.
        assertTrue(files.toString(), files.contains("map.png image/png"));

        Screens.online(false);
        home = Screens.home("Laborate Summit 2027");
        Screens.drawer(R.id.nav_documents);
        ((View) Screens.waitFor(home, "Delegate guide").getParent()).performClick();
        files = opened(home, 2);
        // Only the map is named offline, but opened still waits for two files, so both must open.
        assertTrue(files.toString(), files.contains("map.png image/png"));
    }

    @Test
    public void leavingBeforeTheAnswerIsNoCrash() {
        Screens.leaveAtOnce(Screens.home("Laborate Summit 2027"), R.id.nav_documents);
        Screens.answered();
    }

    @Test
    public void aFailedDownloadLeavesNoFileToOpenOffline() {
        SingleEventActivity home = Screens.home("Laborate Summit 2027");
        Screens.drawer(R.id.nav_documents);
        View row = (View) Screens.waitFor(home, "Delegate guide").getParent();
        // Reaches into the first child fragment of the documents host and swaps its first entry's
        // attachments for a single one pointing at a missing file on the same server.
        DocumentsFragment page = (DocumentsFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame)
                .getChildFragmentManager().getFragments().get(0);
        page.list_documents.get(0).setDocuments("[{\"attach_a_file\":\"" + Url.DOMAIN.replace("api/", "files/gone.pdf") + "\"}]");
        row.performClick();
        // The latest dialog after the tap is taken as the download progress; its closing marks the
        // failed download as over.
        final Dialog progress = ShadowDialog.getLatestDialog();
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !progress.isShowing();
            }
        });
        // Tapping again offline must show the missing-file toast and start no viewer, proving the
        // failed download kept nothing usable.
        Screens.online(false);
        row.performClick();
        assertEquals("Offline file not available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void turningThePhoneWhileItDownloadsIsNoCrash() {
        ActivityController<SingleEventActivity> screen = Robolectric.buildActivity(SingleEventActivity.class);
        shadowOf(screen.get()).setIsTaskRoot(false);
        Screens.waitFor(screen.setup().get(), "Laborate Summit 2027");
        Screens.drawer(R.id.nav_documents);
        ((View) Screens.waitFor(screen.get(), "Delegate guide").getParent()).performClick();
        // recreate() replaces the activity while the download runs; the test then only waits for
        // map.png to appear under external storage, so it needs the download to outlive the old
        // instance.
        screen.recreate();
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return new File(Environment.getExternalStorageDirectory(), "Laborate/Documents/map.png").exists();
            }
        });
    }
}
