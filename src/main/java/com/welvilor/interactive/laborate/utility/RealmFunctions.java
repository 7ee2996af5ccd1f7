/*
 * Wraps common queries and deletions on one Realm database file. Every method except closeDb opens
 * the instance lazily from configuration on first use and keeps it in mRealm. Results it returns
 * stay tied to that instance until closeDb closes it and clears the field, after which the next
 * call opens a fresh one.
 */
package com.welvilor.interactive.laborate.utility;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.List;

public class RealmFunctions {

    public Realm mRealm;
    public <T extends RealmObject> List<T> getAllList(Context context, Class<T> clazz) {
        if (mRealm == null)
            mRealm = Realm.getInstance(configuration(context));
        return mRealm.where(clazz).findAll();
    }

    public <T extends RealmObject> List<T> getListByValue(Context context, Class<T> clazz, String key_name, String value_name) {
        if (mRealm == null)
            mRealm = Realm.getInstance(configuration(context));
        return mRealm.where(clazz).equalTo(key_name, value_name).findAll();
    }

    public <T extends RealmObject> boolean deleteRecordByValue(Context context, Class<T> clazz, String key_name, String value_name) {
        if (mRealm == null)
            mRealm = Realm.getInstance(configuration(context));
        // findFirst gives null when nothing matches, which is reported as false with no
        // transaction opened.
        T record = mRealm.where(clazz).equalTo(key_name, value_name).findFirst();
        if (record == null)
            return false;
        mRealm.beginTransaction();
        record.removeFromRealm();
        mRealm.commitTransaction();
        return true;
    }
    public <T extends RealmObject> T getValue(Context context, Class<T> clazz, String key_name, String value_name) {
        if (mRealm == null)
            mRealm = Realm.getInstance(configuration(context));

        return mRealm.where(clazz)
                .equalTo(key_name, value_name)
                .findFirst();
    }

    public <T extends RealmObject> boolean deleteAllRows(Context context, Class<T> clazz) {
        if (mRealm == null)
            mRealm = Realm.getInstance(configuration(context));
        RealmResults<T> rows = mRealm.where(clazz).findAll();

        mRealm.beginTransaction();
        rows.clear();
        mRealm.commitTransaction();
        // The results are live, so after clear they read as empty and this returns true once the
        // rows are gone.
        return rows.size() == 0;
    }

    public<T extends RealmObject> void deleteRow(Context context, Class<T> clazz, int position) {
        // position indexes the findAll order of getAllList, which also opens mRealm before the
        // transaction starts.
        List<T> rows = getAllList(context, clazz);
        mRealm.beginTransaction();
        rows.remove(position);
        mRealm.commitTransaction();

    }

    public void closeDb() {
        if (mRealm != null)
            mRealm.close();
        mRealm = null;
    }

    public RealmConfiguration configuration(Context context) {

        // With schema version 1 and deleteRealmIfMigrationNeeded, a model change that needs a
        // migration deletes the stored file and its data instead of failing.
        RealmConfiguration config = new RealmConfiguration.Builder(context)
                .name("Laborate.realm")
                .schemaVersion(1)
                .deleteRealmIfMigrationNeeded()
                .build();

        return config;
    }

}
