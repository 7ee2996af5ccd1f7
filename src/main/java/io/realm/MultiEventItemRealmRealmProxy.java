/*
 * Backs a persisted MultiEventItemRealm with one row of the "class_MultiEventItemRealm" table,
 * which has five nullable string columns. initTable creates that table when it is absent, and
 * validateTable checks an existing one and returns the column-index cache that the constructor
 * takes. The accessors read and write the inherited row through those cached indexes after
 * checking that the Realm is still usable. Static helpers fill new managed objects from a
 * JSONObject, a streaming JsonReader or another object, and build unmanaged copies. equals and
 * hashCode compare by Realm path, table name and row index rather than by field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.welvilor.interactive.laborate.structure.Realm.MultiEventItemRealm;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiEventItemRealmRealmProxy extends MultiEventItemRealm
        implements RealmObjectProxy {

    /**
     * Holds the column index of each of the five fields, resolved by name once per table so the
     * accessors never look a column up by name on each call.
     */
    static final class MultiEventItemRealmColumnInfo extends ColumnInfo {

        public final long idIndex;
        public final long trip_nameIndex;
        public final long trip_addressIndex;
        public final long trip_dateIndex;
        public final long trip_background_picIndex;

        /**
         * Each index comes from getValidColumnIndex, which takes the file path and class name for
         * its failure report. The same indexes also go into a name-to-index map that setIndicesMap
         * hands to the ColumnInfo base class.
         */
        MultiEventItemRealmColumnInfo(String path, Table table) {
            // Initial capacity 5 matches the five fields put below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(5);
            this.idIndex = getValidColumnIndex(path, table, "MultiEventItemRealm", "id");
            indicesMap.put("id", this.idIndex);

            this.trip_nameIndex = getValidColumnIndex(path, table, "MultiEventItemRealm", "trip_name");
            indicesMap.put("trip_name", this.trip_nameIndex);

            this.trip_addressIndex = getValidColumnIndex(path, table, "MultiEventItemRealm", "trip_address");
            indicesMap.put("trip_address", this.trip_addressIndex);

            this.trip_dateIndex = getValidColumnIndex(path, table, "MultiEventItemRealm", "trip_date");
            indicesMap.put("trip_date", this.trip_dateIndex);

            this.trip_background_picIndex = getValidColumnIndex(path, table, "MultiEventItemRealm", "trip_background_pic");
            indicesMap.put("trip_background_pic", this.trip_background_picIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Assigned once in the constructor and read by every getter and setter to locate its column in
     * the row.
     */
    private final MultiEventItemRealmColumnInfo columnInfo;
    /**
     * Field names in the same order initTable adds the columns, wrapped as unmodifiable so callers
     * of getFieldNames cannot change the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("trip_name");
        fieldNames.add("trip_address");
        fieldNames.add("trip_date");
        fieldNames.add("trip_background_pic");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The cast requires the ColumnInfo passed in to be a MultiEventItemRealmColumnInfo, such as
     * the one validateTable returns; any other subclass fails here with ClassCastException.
     */
    MultiEventItemRealmRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (MultiEventItemRealmColumnInfo) columnInfo;
    }

    /**
     * Each getter reads straight from the backing row, so it always sees the currently stored
     * value. checkIfValid runs first, so access through a Realm that is no longer usable fails
     * there instead of reaching the row.
     */
    public String getId() {
        realm.checkIfValid();
        return row.getString(columnInfo.idIndex);
    }

    /**
     * A null value is stored as a column null through setNull, which depends on the column being
     * nullable; initTable creates it that way and validateTable demands it. Example: setId(null)
     * followed by getId() returns null. The other four setters follow the same pattern.
     */
    public void setId(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.idIndex);
            return;
        }
        row.setString(columnInfo.idIndex, value);
    }

    public String getTrip_name() {
        realm.checkIfValid();
        return row.getString(columnInfo.trip_nameIndex);
    }

    public void setTrip_name(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.trip_nameIndex);
            return;
        }
        row.setString(columnInfo.trip_nameIndex, value);
    }

    public String getTrip_address() {
        realm.checkIfValid();
        return row.getString(columnInfo.trip_addressIndex);
    }

    public void setTrip_address(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.trip_addressIndex);
            return;
        }
        row.setString(columnInfo.trip_addressIndex, value);
    }

    public String getTrip_date() {
        realm.checkIfValid();
        return row.getString(columnInfo.trip_dateIndex);
    }

    public void setTrip_date(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.trip_dateIndex);
            return;
        }
        row.setString(columnInfo.trip_dateIndex, value);
    }

    public String getTrip_background_pic() {
        realm.checkIfValid();
        return row.getString(columnInfo.trip_background_picIndex);
    }

    public void setTrip_background_pic(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.trip_background_picIndex);
            return;
        }
        row.setString(columnInfo.trip_background_picIndex, value);
    }

    /**
     * The first call creates the table with its five nullable string columns in FIELD_NAMES order.
     * Later calls return the existing table unchanged and do not inspect its columns; checking
     * them is left to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_MultiEventItemRealm")) {
            Table table = transaction.getTable("class_MultiEventItemRealm");
            // The third argument true makes the column nullable, which the setters' setNull
            // branches rely on.
            table.addColumn(RealmFieldType.STRING, "id", true);
            table.addColumn(RealmFieldType.STRING, "trip_name", true);
            table.addColumn(RealmFieldType.STRING, "trip_address", true);
            table.addColumn(RealmFieldType.STRING, "trip_date", true);
            table.addColumn(RealmFieldType.STRING, "trip_background_pic", true);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_MultiEventItemRealm");
    }

    /**
     * Runs its checks in order: the table exists, it has exactly five columns, and each field is
     * present, of type STRING and nullable. The first failed check throws
     * RealmMigrationNeededException carrying the Realm file path, and on success the returned
     * column info is what the proxy constructor expects.
     */
    public static MultiEventItemRealmColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_MultiEventItemRealm")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The MultiEventItemRealm class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_MultiEventItemRealm");
        // The count check runs before the per-field checks, so an added or dropped column is
        // reported here. Example: a table with a sixth column fails with "expected 5 but was 6".
        if (table.getColumnCount() != 5) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 5 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Maps each column name to its type; a fixed bound of 5 is valid only because the column
        // count was just confirmed.
        for (long i = 0; i < 5; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The nullability checks below locate their columns through the indexes this constructor
        // resolves by name.
        final MultiEventItemRealmColumnInfo columnInfo = new MultiEventItemRealmColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'id' in existing Realm file.");
        }
        // Nullability is required rather than forbidden, because a non-nullable column would
        // reject the setNull calls the setters make.
        if (!table.isColumnNullable(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'id' is required. Either set @Required to field 'id' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("trip_name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'trip_name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("trip_name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'trip_name' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.trip_nameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'trip_name' is required. Either set @Required to field 'trip_name' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("trip_address")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'trip_address' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("trip_address") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'trip_address' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.trip_addressIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'trip_address' is required. Either set @Required to field 'trip_address' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }


        if (!columnTypes.containsKey("trip_date")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'trip_date' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("trip_date") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'trip_date' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.trip_dateIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'trip_date' is required. Either set @Required to field 'trip_date' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("trip_background_pic")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'trip_background_pic' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("trip_background_pic") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'trip_background_pic' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.trip_background_picIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'trip_background_pic' is required. Either set @Required to field 'trip_background_pic' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }


        return columnInfo;
    }

    /**
     * The same table name that initTable and validateTable use.
     */
    public static String getTableName() {
        return "class_MultiEventItemRealm";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always creates a new row through createObject, so it runs inside a write transaction, and it
     * never looks up an existing object. Only keys present in json are set: an absent key leaves
     * that field at the new row's initial value, and a JSON null stores null. Example:
     * {"trip_name":"Oslo"} sets trip_name and touches no other column.
     */
    public static MultiEventItemRealm createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        MultiEventItemRealm obj = realm.createObject(MultiEventItemRealm.class);
        if (json.has("id")) {
            if (json.isNull("id")) {
                obj.setId(null);
            } else {
                obj.setId(json.getString("id"));
            }
        }
        if (json.has("trip_name")) {
            if (json.isNull("trip_name")) {
                obj.setTrip_name(null);
            } else {
                obj.setTrip_name(json.getString("trip_name"));
            }
        }
        if (json.has("trip_address")) {
            if (json.isNull("trip_address")) {
                obj.setTrip_address(null);
            } else {
                obj.setTrip_address(json.getString("trip_address"));
            }
        }
        if (json.has("trip_date")) {
            if (json.isNull("trip_date")) {
                obj.setTrip_date(null);
            } else {
                obj.setTrip_date(json.getString("trip_date"));
            }
        }
        if (json.has("trip_background_pic")) {
            if (json.isNull("trip_background_pic")) {
                obj.setTrip_background_pic(null);
            } else {
                obj.setTrip_background_pic(json.getString("trip_background_pic"));
            }
        }
        return obj;
    }

    /**
     * Reads exactly one JSON object into a newly created row. Any name that is not one of the five
     * fields has its value consumed by skipValue, which keeps the reader aligned on the next name.
     */
    public static MultiEventItemRealm createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        MultiEventItemRealm obj = realm.createObject(MultiEventItemRealm.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // peek separates a JSON null from a string: the null token is consumed with
                // skipValue before the field is set to null, and nextString is used only for the
                // other case.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setId(null);
                } else {
                    obj.setId(reader.nextString());
                }
            } else if (name.equals("trip_name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTrip_name(null);
                } else {
                    obj.setTrip_name(reader.nextString());
                }
            } else if (name.equals("trip_address")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTrip_address(null);
                } else {
                    obj.setTrip_address(reader.nextString());
                }
            } else if (name.equals("trip_date")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTrip_date(null);
                } else {
                    obj.setTrip_date(reader.nextString());
                }
            } else if (name.equals("trip_background_pic")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTrip_background_pic(null);
                } else {
                    obj.setTrip_background_pic(reader.nextString());
                }
            } else {
                reader.skipValue();
            }
        }
        // Consumes the closing brace, leaving the reader positioned just after this object for any
        // caller that keeps reading.
        reader.endObject();
        return obj;
    }

    /**
     * Returns the same instance when it is already attached to a Realm with the same file path. An
     * unmanaged object, whose realm is null, or one from another file is copied into realm as a
     * new row.
     */
    public static MultiEventItemRealm copyOrUpdate(Realm realm, MultiEventItemRealm object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row and copies the five field values from newObject through its getters. The
     * source-to-copy pair is recorded in cache before the fields are set, so callers that share
     * the cache can find the managed copy of this source.
     */
    public static MultiEventItemRealm copy(Realm realm, MultiEventItemRealm newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        MultiEventItemRealm realmObject = realm.createObject(MultiEventItemRealm.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setId(newObject.getId());
        realmObject.setTrip_name(newObject.getTrip_name());
        realmObject.setTrip_address(newObject.getTrip_address());
        realmObject.setTrip_date(newObject.getTrip_date());
        realmObject.setTrip_background_pic(newObject.getTrip_background_pic());
        return realmObject;
    }

    /**
     * Builds an unmanaged MultiEventItemRealm holding the current field values, and returns null
     * for null input or when currentDepth exceeds maxDepth. cache maps each managed object to its
     * copy and the shallowest depth at which it was copied. Example: with a cached minDepth of 2,
     * a request at depth 3 returns the cached copy as it is, while a request at depth 1 refills
     * that same copy and lowers minDepth to 1.
     */
    public static MultiEventItemRealm createDetachedCopy(MultiEventItemRealm realmObject, int currentDepth, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        MultiEventItemRealm standaloneObject;
        // The raw cast is needed because the map's value type is declared over RealmObject rather
        // than over this class.
        CacheData<MultiEventItemRealm> cachedObject = (CacheData) cache.get(realmObject);
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.minDepth) {
                return cachedObject.object;
            }
            standaloneObject = cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            standaloneObject = new MultiEventItemRealm();
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, standaloneObject));
        }
        standaloneObject.setId(realmObject.getId());
        standaloneObject.setTrip_name(realmObject.getTrip_name());
        standaloneObject.setTrip_address(realmObject.getTrip_address());
        standaloneObject.setTrip_date(realmObject.getTrip_date());
        standaloneObject.setTrip_background_pic(realmObject.getTrip_background_pic());
        return standaloneObject;
    }

    /**
     * Returns "Invalid object" when the row can no longer be read, because the getters would fail
     * on it. Otherwise each field is written in braces, with null shown as the word null, for
     * example MultiEventItemRealm = [{id:a},{trip_name:null},...].
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MultiEventItemRealm = [");
        stringBuilder.append("{id:");
        stringBuilder.append(getId() != null ? getId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trip_name:");
        stringBuilder.append(getTrip_name() != null ? getTrip_name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trip_address:");
        stringBuilder.append(getTrip_address() != null ? getTrip_address() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trip_date:");
        stringBuilder.append(getTrip_date() != null ? getTrip_date() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trip_background_pic:");
        stringBuilder.append(getTrip_background_pic() != null ? getTrip_background_pic() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines the Realm path, the table name and the row index with the 17/31 scheme, using the
     * same three values as equals, so proxies that are equal always hash equal. The 64-bit row
     * index is folded to an int by XOR-ing its high half into its low half, so for example row 5
     * contributes 5.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Tests whether two proxies refer to the same stored row: same proxy class, same Realm path,
     * same table name and same row index. Field values are not compared, so two rows holding
     * identical data are unequal. A plain MultiEventItemRealm instance never equals a proxy,
     * because getClass differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MultiEventItemRealmRealmProxy aMultiEventItemRealm = (MultiEventItemRealmRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aMultiEventItemRealm.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aMultiEventItemRealm.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;
        if (row.getIndex() != aMultiEventItemRealm.row.getIndex()) return false;

        return true;
    }

}
