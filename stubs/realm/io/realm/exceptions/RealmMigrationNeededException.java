/*
 * Part of the in-memory stand-in for Realm 0.8x, which is not served and whose native core can't
 * load here. Only the generated *RealmProxy classes use this, so that they compile; nothing in the
 * app runs it.
 */
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {

    public RealmMigrationNeededException(String canonicalRealmPath, String detailMessage) {
        // The path is dropped, unlike Realm, which keeps it.
        super(detailMessage);
    }
}
