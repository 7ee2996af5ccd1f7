/*
 * In-memory stand-in for Realm 0.8x, which is not served and whose native core can't load here.
 * It has only the members this project calls.
 */
package io.realm;

import io.realm.internal.Row;

public abstract class RealmObject {

    // The Realm whose createObject made this object
    protected Realm realm;
    // Read only by the generated *RealmProxy classes, which nothing here runs; never set
    protected Row row;

    public void removeFromRealm() {
        // Realm requires a write transaction here, but this stub never checks.
        realm.rows.remove(this);
    }

    // Called only by the generated *RealmProxy classes, which nothing here runs
    public boolean isValid() {
        throw new UnsupportedOperationException();
    }
}
