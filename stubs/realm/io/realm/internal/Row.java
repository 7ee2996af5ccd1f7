/*
 * Part of the in-memory stand-in for Realm 0.8x, which is not served and whose native core can't
 * load here. Only the generated *RealmProxy classes use this, so that they compile; nothing in the
 * app runs it.
 */
package io.realm.internal;

public interface Row {

    String getString(long columnIndex);

    void setString(long columnIndex, String value);

    void setNull(long columnIndex);

    double getDouble(long columnIndex);

    void setDouble(long columnIndex, double value);

    Table getTable();

    long getIndex();
}
