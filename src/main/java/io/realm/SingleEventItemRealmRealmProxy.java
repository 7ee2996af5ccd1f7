/*
 * Backs the SingleEventItemRealm model with a row in the Realm table class_SingleEventItemRealm,
 * so its eight nullable string properties are read from and written to columns rather than Java
 * fields. initTable creates that table when the file has none, and validateTable checks an
 * existing one and returns a SingleEventItemRealmColumnInfo; the proxy constructor receives that
 * info, and every accessor uses its column indices. The JSON, copy and detached-copy methods
 * create an object through realm.createObject or a plain constructor and fill it through the
 * setters, so writes to a managed row pass through the same validity check and null handling.
 * Identity in equals and hashCode comes from the Realm path, the table name and the row index, not
 * from field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.welvilor.interactive.laborate.structure.Realm.SingleEventItemRealm;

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

public class SingleEventItemRealmRealmProxy extends SingleEventItemRealm
        implements RealmObjectProxy {

    /**
     * Property names in the same order as the columns initTable adds. The list is wrapped
     * unmodifiable because getFieldNames hands out this one shared instance.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("event_id");
        fieldNames.add("event_address");
        fieldNames.add("from");
        fieldNames.add("to");
        fieldNames.add("bac_img");
        fieldNames.add("ask_profile");
        fieldNames.add("event_name");
        fieldNames.add("chat");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column indices resolved by validateTable for this table. Every getter and setter reads them
     * on each call, so the info must describe the table that the inherited row belongs to.
     */
    private final SingleEventItemRealmColumnInfo columnInfo;

    /**
     * The cast is unchecked at compile time, so a ColumnInfo of any other subclass fails here with
     * ClassCastException rather than at the first accessor call.
     */
    SingleEventItemRealmRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (SingleEventItemRealmColumnInfo) columnInfo;
    }

    /**
     * realm and row are inherited fields. checkIfValid runs before the row is touched, so a closed
     * Realm or an invalid object fails with an exception instead of a read from a stale row. A
     * null cell comes back as null because the column is nullable.
     */
    public String getEvent_id() {
        realm.checkIfValid();
        return row.getString(columnInfo.event_idIndex);
    }

    /**
     * Null goes through setNull rather than setString, so the cell is stored as null. Every setter
     * below repeats this branch for its own column.
     */
    public void setEvent_id(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.event_idIndex);
        } else {
            row.setString(columnInfo.event_idIndex, value);
        }

    }

    /**
     * Same shape as the event_id pair; only the column index differs.
     */
    public String getEvent_address() {
        realm.checkIfValid();
        return row.getString(columnInfo.event_addressIndex);
    }

    public void setEvent_address(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.event_addressIndex);
        } else {
            row.setString(columnInfo.event_addressIndex, value);
        }

    }

    public String getFrom() {
        realm.checkIfValid();
        return row.getString(columnInfo.fromIndex);
    }

    public void setFrom(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.fromIndex);
        } else {
            row.setString(columnInfo.fromIndex, value);
        }

    }

    public String getTo() {
        realm.checkIfValid();
        return row.getString(columnInfo.toIndex);
    }

    public void setTo(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.toIndex);
        } else {
            row.setString(columnInfo.toIndex, value);
        }

    }

    public String getBac_img() {
        realm.checkIfValid();
        return row.getString(columnInfo.bac_imgIndex);
    }

    public void setBac_img(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.bac_imgIndex);
        } else {
            row.setString(columnInfo.bac_imgIndex, value);
        }

    }

    public String getAsk_profile() {
        realm.checkIfValid();
        return row.getString(columnInfo.ask_profileIndex);
    }

    public void setAsk_profile(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.ask_profileIndex);
        } else {
            row.setString(columnInfo.ask_profileIndex, value);
        }

    }

    public String getEvent_name() {
        realm.checkIfValid();
        return row.getString(columnInfo.event_nameIndex);
    }

    public void setEvent_name(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.event_nameIndex);
        } else {
            row.setString(columnInfo.event_nameIndex, value);
        }

    }

    /**
     * All eight accessor pairs share this shape. A new field needs a new pair and a new index in
     * SingleEventItemRealmColumnInfo. It also needs matching entries in FIELD_NAMES, initTable,
     * the column count and checks in validateTable, and each JSON, copy, detached-copy and
     * toString method.
     */
    public String getChat() {
        realm.checkIfValid();
        return row.getString(columnInfo.chatIndex);
    }

    public void setChat(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.chatIndex);
        } else {
            row.setString(columnInfo.chatIndex, value);
        }

    }

    /**
     * Adds columns only when the transaction has no table by this name; the table fetched by
     * getTable in that branch is then given its eight columns. An existing table is returned as it
     * is, with no check of its columns, so validateTable must succeed before proxies rely on the
     * column indices.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        if (!transaction.hasTable("class_SingleEventItemRealm")) {
            table = transaction.getTable("class_SingleEventItemRealm");
            // Adding columns in this order gives them positions 0 to 7, matching FIELD_NAMES. The
            // true flag makes each column nullable, which validateTable later demands of every
            // field.
            table.addColumn(RealmFieldType.STRING, "event_id", true);
            table.addColumn(RealmFieldType.STRING, "event_address", true);
            table.addColumn(RealmFieldType.STRING, "from", true);
            table.addColumn(RealmFieldType.STRING, "to", true);
            table.addColumn(RealmFieldType.STRING, "bac_img", true);
            table.addColumn(RealmFieldType.STRING, "ask_profile", true);
            table.addColumn(RealmFieldType.STRING, "event_name", true);
            table.addColumn(RealmFieldType.STRING, "chat", true);
            table.setPrimaryKey("");
        } else {
            table = transaction.getTable("class_SingleEventItemRealm");
        }
        return table;
    }

    /**
     * Compares an existing table with this model and throws RealmMigrationNeededException,
     * carrying the file path, at the first mismatch. The order of checks is: table present, column
     * count, then for each field in turn whether the column exists, whether it is STRING, and
     * whether it is nullable. On success it returns the column indices that proxies for this table
     * will use.
     */
    public static SingleEventItemRealmColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_SingleEventItemRealm")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The SingleEventItemRealm class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_SingleEventItemRealm");
        // Requires exactly eight columns. An extra column fails here even when all eight expected
        // ones exist: nine columns gives the message expected 8 but was 9.
        if (table.getColumnCount() != 8) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 8 but was " + table.getColumnCount());
        }
        // Maps each of the eight column names to its type, so the field checks below look columns
        // up by name, whatever their position in the table.
        final Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < 8; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Column indices are resolved by name here, before the per-field checks, because the
        // nullability tests below need an index for each field.
        final SingleEventItemRealmColumnInfo columnInfo = new SingleEventItemRealmColumnInfo(transaction.getPath(), table);

        // Each field gets three checks in a fixed order: presence, then type, then nullability.
        // The nullability test uses the index from columnInfo, so it only runs after the name has
        // been found in columnTypes.
        if (!columnTypes.containsKey("event_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'event_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("event_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'event_id' in existing Realm file.");
        }
        // The setters write null through setNull, so each column must accept null; a required,
        // non-nullable column is reported as needing migration rather than accepted.
        if (!table.isColumnNullable(columnInfo.event_idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'event_id' is required. Either set @Required to field 'event_id' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("event_address")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'event_address' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("event_address") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'event_address' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.event_addressIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'event_address' is required. Either set @Required to field 'event_address' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("from")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'from' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("from") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'from' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.fromIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'from' is required. Either set @Required to field 'from' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("to")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'to' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("to") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'to' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.toIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'to' is required. Either set @Required to field 'to' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("bac_img")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'bac_img' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("bac_img") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'bac_img' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.bac_imgIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'bac_img' is required. Either set @Required to field 'bac_img' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("ask_profile")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'ask_profile' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ask_profile") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'ask_profile' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.ask_profileIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'ask_profile' is required. Either set @Required to field 'ask_profile' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("event_name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'event_name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("event_name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'event_name' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.event_nameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'event_name' is required. Either set @Required to field 'event_name' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        // This is the last field. Reaching the return means all eight columns matched by name,
        // type and nullability.
        if (!columnTypes.containsKey("chat")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'chat' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("chat") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'chat' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.chatIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'chat' is required. Either set @Required to field 'chat' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        return columnInfo;
    }

    /**
     * This is the name that initTable and validateTable also use: the class_ prefix followed by
     * the model name.
     */
    public static String getTableName() {
        return "class_SingleEventItemRealm";
    }

    /**
     * Returns the shared unmodifiable list itself; callers cannot change it and get no copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a new row through realm.createObject, so a Realm write transaction must be open.
     * Only keys present in json are copied. An absent key leaves that column at its default for a
     * new row, and an explicit JSON null writes null.
     */
    public static SingleEventItemRealm createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        SingleEventItemRealm obj = realm.createObject(SingleEventItemRealm.class);
        // has followed by isNull separates a missing key from a null value. For {"event_id": null}
        // the setter receives null; for {} it is never called.
        if (json.has("event_id")) {
            if (json.isNull("event_id")) {
                obj.setEvent_id(null);
            } else {
                obj.setEvent_id(json.getString("event_id"));
            }
        }
        if (json.has("event_address")) {
            if (json.isNull("event_address")) {
                obj.setEvent_address(null);
            } else {
                obj.setEvent_address(json.getString("event_address"));
            }
        }
        if (json.has("from")) {
            if (json.isNull("from")) {
                obj.setFrom(null);
            } else {
                obj.setFrom(json.getString("from"));
            }
        }
        if (json.has("to")) {
            if (json.isNull("to")) {
                obj.setTo(null);
            } else {
                obj.setTo(json.getString("to"));
            }
        }
        if (json.has("bac_img")) {
            if (json.isNull("bac_img")) {
                obj.setBac_img(null);
            } else {
                obj.setBac_img(json.getString("bac_img"));
            }
        }
        if (json.has("ask_profile")) {
            if (json.isNull("ask_profile")) {
                obj.setAsk_profile(null);
            } else {
                obj.setAsk_profile(json.getString("ask_profile"));
            }
        }
        if (json.has("event_name")) {
            if (json.isNull("event_name")) {
                obj.setEvent_name(null);
            } else {
                obj.setEvent_name(json.getString("event_name"));
            }
        }
        if (json.has("chat")) {
            if (json.isNull("chat")) {
                obj.setChat(null);
            } else {
                obj.setChat(json.getString("chat"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a new row, so a write transaction must be open.
     * The reader must be positioned at the start of an object and is left just past its closing
     * brace. Keys may come in any order; a repeated key overwrites the earlier value, because each
     * value is written as soon as it is read.
     */
    public static SingleEventItemRealm createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        SingleEventItemRealm obj = realm.createObject(SingleEventItemRealm.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("event_id")) {
                // Peek comes first because nextString throws on a null token; skipValue consumes
                // the null before null is stored. A number token passed to nextString comes back
                // as its text, so 42 is stored as "42".
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setEvent_id(null);
                } else {
                    obj.setEvent_id(reader.nextString());
                }
            } else if (name.equals("event_address")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setEvent_address(null);
                } else {
                    obj.setEvent_address(reader.nextString());
                }
            } else if (name.equals("from")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFrom(null);
                } else {
                    obj.setFrom(reader.nextString());
                }
            } else if (name.equals("to")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setTo(null);
                } else {
                    obj.setTo(reader.nextString());
                }
            } else if (name.equals("bac_img")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setBac_img(null);
                } else {
                    obj.setBac_img(reader.nextString());
                }
            } else if (name.equals("ask_profile")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setAsk_profile(null);
                } else {
                    obj.setAsk_profile(reader.nextString());
                }
            } else if (name.equals("event_name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setEvent_name(null);
                } else {
                    obj.setEvent_name(reader.nextString());
                }
            } else if (name.equals("chat")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setChat(null);
                } else {
                    obj.setChat(reader.nextString());
                }
            } else {
                // An unknown key has its whole value skipped, including any nested object or
                // array, so the next nextName call lands on the following key.
                reader.skipValue();
            }
        }
        // endObject needs every name and value inside the object to have been consumed. The loop
        // ensures this by reading or skipping each value.
        reader.endObject();
        return obj;
    }

    /**
     * Returns the object unchanged when it already belongs to a Realm whose path equals this
     * one's. A standalone object (realm is null) or an object from another file is copied into a
     * new row instead. Because only paths are compared, two Realm instances open on the same file
     * count as the same.
     */
    public static SingleEventItemRealm copyOrUpdate(Realm realm, SingleEventItemRealm object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        return (object.realm == null || !object.realm.getPath().equals(realm.getPath()))
               ? copy(realm, object, update, cache)
               : object;
    }

    /**
     * Creates the target row first and records it in the cache under the source object before
     * copying any field, so other code sharing the cache can find the copy by its source. Each
     * value is read through the source's getters and written through the new proxy's setters.
     */
    public static SingleEventItemRealm copy(Realm realm, SingleEventItemRealm newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        SingleEventItemRealm realmObject = realm.createObject(SingleEventItemRealm.class);
        cache.put(newObject, (RealmObjectProxy) realmObject);
            realmObject.setEvent_id(newObject.getEvent_id());
            realmObject.setEvent_address(newObject.getEvent_address());
            realmObject.setFrom(newObject.getFrom());
            realmObject.setTo(newObject.getTo());
            realmObject.setBac_img(newObject.getBac_img());
            realmObject.setAsk_profile(newObject.getAsk_profile());
            realmObject.setEvent_name(newObject.getEvent_name());
            realmObject.setChat(newObject.getChat());
        return realmObject;
    }

    /**
     * Builds a plain SingleEventItemRealm that is not backed by any row. It returns null when
     * realmObject is null or when currentDepth exceeds maxDepth; for example, depth 2 with a
     * maximum of 1 gives null. The cache maps each managed object to its copy and to the smallest
     * depth at which it was seen.
     */
    public static SingleEventItemRealm createDetachedCopy(SingleEventItemRealm realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        SingleEventItemRealm standaloneObject;
        if (currentDepth <= maxDepth && realmObject != null) {
            CacheData<SingleEventItemRealm> cachedObject = (CacheData) cache.get(realmObject);
            if (cachedObject != null) {
                // Reuse cached object or recreate it because it was encountered at a lower depth.
                if (currentDepth >= cachedObject.minDepth) {
                    // The object was already seen at the same or a shallower depth, so the cached
                    // copy is already filled and is returned unchanged.
                    return cachedObject.object;
                } else {
                    // The object was seen before only at a deeper level. The same instance is
                    // refilled and its recorded depth lowered, so references held elsewhere still
                    // point to the one copy.
                    standaloneObject = cachedObject.object;
                    cachedObject.minDepth = currentDepth;
                }
            } else {
                // On the first visit the copy is cached before it is filled, with the current
                // depth as its minimum.
                standaloneObject = new SingleEventItemRealm();
                cache.put(realmObject, new CacheData<RealmObject>(currentDepth, standaloneObject));
            }
            // Values are read through the proxy's getters, which check validity, so the source
            // object must still be valid while it is copied.
            standaloneObject.setEvent_id(realmObject.getEvent_id());
            standaloneObject.setEvent_address(realmObject.getEvent_address());
            standaloneObject.setFrom(realmObject.getFrom());
            standaloneObject.setTo(realmObject.getTo());
            standaloneObject.setBac_img(realmObject.getBac_img());
            standaloneObject.setAsk_profile(realmObject.getAsk_profile());
            standaloneObject.setEvent_name(realmObject.getEvent_name());
            standaloneObject.setChat(realmObject.getChat());
        } else {
            standaloneObject = null;
        }
        return standaloneObject;
    }

    /**
     * isValid is checked first, so a deleted object or a closed Realm yields a fixed text instead
     * of the getters throwing. Null values print as the word null. With event_id "e1" and every
     * other field null, the text begins SingleEventItemRealm =
     * [{event_id:e1},{event_address:null}.
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SingleEventItemRealm = [");
            stringBuilder.append("{event_id:");
            stringBuilder.append(getEvent_id() != null ? getEvent_id() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{event_address:");
            stringBuilder.append(getEvent_address() != null ? getEvent_address() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{from:");
            stringBuilder.append(getFrom() != null ? getFrom() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{to:");
            stringBuilder.append(getTo() != null ? getTo() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{bac_img:");
            stringBuilder.append(getBac_img() != null ? getBac_img() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{ask_profile:");
            stringBuilder.append(getAsk_profile() != null ? getAsk_profile() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{event_name:");
            stringBuilder.append(getEvent_name() != null ? getEvent_name() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{chat:");
            stringBuilder.append(getChat() != null ? getChat() : "null");
            stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the same three parts that equals compares, combined in the 17/31 pattern. rowIndex is
     * a long, so its high and low 32 bits are XORed before it is narrowed to int. Two proxies for
     * the same row of the same file get the same hash whatever their field values.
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a plain SingleEventItemRealm never equals a proxy, even
        // with identical values.
        if (o == null || getClass() != o.getClass()) return false;

        SingleEventItemRealmRealmProxy aSingleEventItemRealm = (SingleEventItemRealmRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aSingleEventItemRealm.realm.getPath();
        // Null-aware comparison: two null paths count as equal, and a null path never equals a
        // non-null one.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aSingleEventItemRealm.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies in the same file and table but on different rows are unequal even when every
        // field matches.
        if (row.getIndex() != aSingleEventItemRealm.row.getIndex()) return false;

        return true;
    }

    /**
     * Holds the column index of each property for one table, resolved by name when it is
     * constructed. The same indices are also recorded by field name through setIndicesMap. The
     * fields are final, so a change of table layout needs a new instance.
     */
    static final class SingleEventItemRealmColumnInfo extends ColumnInfo {

        public final long event_idIndex;
        public final long event_addressIndex;
        public final long fromIndex;
        public final long toIndex;
        public final long bac_imgIndex;
        public final long ask_profileIndex;
        public final long event_nameIndex;
        public final long chatIndex;

        SingleEventItemRealmColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(8);
            // Indices are looked up by column name rather than assumed to be 0 to 7, so a file
            // whose columns sit in a different order still maps each property to its own column.
            this.event_idIndex = getValidColumnIndex(path, table, "SingleEventItemRealm", "event_id");
            indicesMap.put("event_id", this.event_idIndex);

            this.event_addressIndex = getValidColumnIndex(path, table, "SingleEventItemRealm", "event_address");
            indicesMap.put("event_address", this.event_addressIndex);

            this.fromIndex = getValidColumnIndex(path, table, "SingleEventItemRealm", "from");
            indicesMap.put("from", this.fromIndex);

            this.toIndex = getValidColumnIndex(path, table, "SingleEventItemRealm", "to");
            indicesMap.put("to", this.toIndex);

            this.bac_imgIndex = getValidColumnIndex(path, table, "SingleEventItemRealm", "bac_img");
            indicesMap.put("bac_img", this.bac_imgIndex);

            this.ask_profileIndex = getValidColumnIndex(path, table, "SingleEventItemRealm", "ask_profile");
            indicesMap.put("ask_profile", this.ask_profileIndex);

            this.event_nameIndex = getValidColumnIndex(path, table, "SingleEventItemRealm", "event_name");
            indicesMap.put("event_name", this.event_nameIndex);

            this.chatIndex = getValidColumnIndex(path, table, "SingleEventItemRealm", "chat");
            indicesMap.put("chat", this.chatIndex);

            // The map is passed on only after all eight names have been resolved and stored.
            setIndicesMap(indicesMap);
        }
    }
}
