/*
 * Part of the in-memory stand-in for Realm 0.8x, which is not served and whose native core can't
 * load here. Only the generated *RealmProxy classes use this, so that they compile; nothing in the
 * app runs it.
 */
package io.realm.internal;

import io.realm.RealmFieldType;

public interface Table {

    long addColumn(RealmFieldType type, String name, boolean isNullable);

    void setPrimaryKey(String columnName);

    long getColumnCount();

    String getColumnName(long columnIndex);

    RealmFieldType getColumnType(long columnIndex);

    boolean isColumnNullable(long columnIndex);

    String getName();
}
