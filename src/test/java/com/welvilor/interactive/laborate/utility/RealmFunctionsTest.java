/*
 * Robolectric tests of RealmFunctions. Rows are written directly through a Realm opened with the
 * same configuration, committed and closed. They are then read back through getValue and
 * getListByValue, and removed through deleteRecordByValue and deleteAllRows.
 */
package com.welvilor.interactive.laborate.utility;

import android.content.Context;

import com.welvilor.interactive.laborate.structure.Realm.GalleryItemRealm;
import com.welvilor.interactive.laborate.structure.Realm.ReservationItemRealm;
import com.welvilor.interactive.laborate.structure.Realm.SpeakerItemRealm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

// The store lives as long as the JVM, so every value here is unique to this test
@RunWith(RobolectricTestRunner.class)
public class RealmFunctionsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final RealmFunctions realmFunctions = new RealmFunctions();

    @Test
    public void rowsWrittenAsTheFragmentsDoAreReadBackAfterClose() {
        // configuration(context) gives the store that RealmFunctions itself reads, so rows written
        // here are the ones it finds.
        Realm realm = Realm.getInstance(realmFunctions.configuration(context));
        realm.beginTransaction();
        GalleryItemRealm gallery = realm.createObject(GalleryItemRealm.class);
        gallery.setEvent_id("realm-test-1");
        gallery.setJson("[{\"img\":\"a.png\"}]");
        SpeakerItemRealm speaker = realm.createObject(SpeakerItemRealm.class);
        speaker.setEvent_id("realm-test-1");
        speaker.setId("7");
        speaker.setFirst_name("Ada");
        realm.commitTransaction();
        // Closing before the reads means the helpers must open their own instances and see only
        // committed rows.
        realm.close();

        assertEquals("[{\"img\":\"a.png\"}]",
                realmFunctions.getValue(context, GalleryItemRealm.class, "event_id", "realm-test-1").getJson());
        // A value that matches no row gives null rather than an exception.
        assertNull(realmFunctions.getValue(context, GalleryItemRealm.class, "event_id", "realm-test-none"));
        List<SpeakerItemRealm> speakers = realmFunctions.getListByValue(context, SpeakerItemRealm.class, "event_id", "realm-test-1");
        assertEquals(1, speakers.size());
        assertEquals("Ada", speakers.get(0).getFirst_name());
    }

    @Test
    public void deletesRemoveTheRowsTheyName() {
        Realm realm = Realm.getInstance(realmFunctions.configuration(context));
        realm.beginTransaction();
        realm.createObject(SpeakerItemRealm.class).setEvent_id("realm-test-2");
        // "realm-test-20" starts with "realm-test-2", so the checks below show that lookups and
        // deletes match the whole value.
        realm.createObject(SpeakerItemRealm.class).setEvent_id("realm-test-20");
        realm.createObject(ReservationItemRealm.class).setEvent_id("realm-test-2");
        realm.commitTransaction();
        realm.close();

        // The call returns true here because matching rows existed; the same call below returns
        // false once none are left.
        assertTrue(realmFunctions.deleteRecordByValue(context, SpeakerItemRealm.class, "event_id", "realm-test-2"));
        assertEquals(0, realmFunctions.getListByValue(context, SpeakerItemRealm.class, "event_id", "realm-test-2").size());
        // Another event whose id holds this one is neither listed nor deleted with it
        assertEquals(1, realmFunctions.getListByValue(context, SpeakerItemRealm.class, "event_id", "realm-test-20").size());
        assertFalse(realmFunctions.deleteRecordByValue(context, SpeakerItemRealm.class, "event_id", "realm-test-2"));
        // deleteAllRows empties the whole ReservationItemRealm table, so the row with
        // "realm-test-2" is gone too.
        assertTrue(realmFunctions.deleteAllRows(context, ReservationItemRealm.class));
        assertNull(realmFunctions.getValue(context, ReservationItemRealm.class, "event_id", "realm-test-2"));
    }
}
