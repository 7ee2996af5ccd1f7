/*
 * Binds a model class to a Realm table of eleven columns: nine nullable strings and two doubles
 * that may not be null. initTable creates that table when it is absent, and validateTable checks
 * an existing one and returns the column-index holder. Each proxy instance is built with that
 * holder, and its getters and setters read and write the current row through those indices after
 * checking that the realm is still usable. Static helpers fill a new managed object from a
 * JSONObject or a streaming JsonReader, copy an object into a realm, or make a detached standalone
 * copy of a managed one. Equality and hashing depend on realm path, table name and row index, not
 * on field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.welvilor.interactive.laborate.structure.Realm.AboutItemRealm;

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

public class AboutItemRealmRealmProxy extends com.welvilor.interactive.laborate.structure.Realm.AboutItemRealm
    implements RealmObjectProxy {

    /**
     * Looks up every column index once, by column name, so the accessors never search the table by
     * name. The final fields and the name-to-index map passed to setIndicesMap hold the same
     * eleven indices.
     */
    static final class AboutItemRealmColumnInfo extends ColumnInfo {

        public final long event_idIndex;
        public final long event_nameIndex;
        public final long event_addressIndex;
        public final long venueIndex;
        public final long fromIndex;
        public final long toIndex;
        public final long latIndex;
        public final long lngIndex;
        public final long emailIndex;
        public final long websiteIndex;
        public final long phoneIndex;

        AboutItemRealmColumnInfo(String path, Table table) {
            // The capacity of 11 matches the number of columns registered below; adding a field
            // means adding both a field here and a put call.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(11);
            // The "AboutItemRealm" argument is the class name used inside the lookup, while
            // "event_id" must match the column name that initTable creates exactly.
            this.event_idIndex = getValidColumnIndex(path, table, "AboutItemRealm", "event_id");
            indicesMap.put("event_id", this.event_idIndex);

            this.event_nameIndex = getValidColumnIndex(path, table, "AboutItemRealm", "event_name");
            indicesMap.put("event_name", this.event_nameIndex);

            this.event_addressIndex = getValidColumnIndex(path, table, "AboutItemRealm", "event_address");
            indicesMap.put("event_address", this.event_addressIndex);

            this.venueIndex = getValidColumnIndex(path, table, "AboutItemRealm", "venue");
            indicesMap.put("venue", this.venueIndex);

            this.fromIndex = getValidColumnIndex(path, table, "AboutItemRealm", "from");
            indicesMap.put("from", this.fromIndex);

            this.toIndex = getValidColumnIndex(path, table, "AboutItemRealm", "to");
            indicesMap.put("to", this.toIndex);

            this.latIndex = getValidColumnIndex(path, table, "AboutItemRealm", "lat");
            indicesMap.put("lat", this.latIndex);

            this.lngIndex = getValidColumnIndex(path, table, "AboutItemRealm", "lng");
            indicesMap.put("lng", this.lngIndex);

            this.emailIndex = getValidColumnIndex(path, table, "AboutItemRealm", "email");
            indicesMap.put("email", this.emailIndex);

            this.websiteIndex = getValidColumnIndex(path, table, "AboutItemRealm", "website");
            indicesMap.put("website", this.websiteIndex);

            this.phoneIndex = getValidColumnIndex(path, table, "AboutItemRealm", "phone");
            indicesMap.put("phone", this.phoneIndex);

            // This call must come after every put, because the map handed over is the complete set
            // of eleven entries.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * This holder is shared with every proxy built from the same validateTable result, and every
     * accessor below indexes the row through it.
     */
    private final AboutItemRealmColumnInfo columnInfo;

    /**
     * Same names and same order as the columns added in initTable. The list is wrapped as
     * unmodifiable so that callers of getFieldNames cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("event_id");
        fieldNames.add("event_name");
        fieldNames.add("event_address");
        fieldNames.add("venue");
        fieldNames.add("from");
        fieldNames.add("to");
        fieldNames.add("lat");
        fieldNames.add("lng");
        fieldNames.add("email");
        fieldNames.add("website");
        fieldNames.add("phone");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The argument must be an AboutItemRealmColumnInfo, such as the value returned by
     * validateTable. Any other ColumnInfo subclass fails this cast with a ClassCastException.
     */
    AboutItemRealmRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (AboutItemRealmColumnInfo) columnInfo;
    }

    @Override
    public String getEvent_id() {
        // Every accessor checks validity first, through the inherited realm field, so a closed
        // realm or a wrong-thread use fails before the inherited row is touched.
        realm.checkIfValid();
        // Returns null when the stored cell is null, since the column is created nullable.
        return row.getString(columnInfo.event_idIndex);
    }

    @Override
    public void setEvent_id(String value) {
        realm.checkIfValid();
        // A null value goes through setNull rather than setString, because the string columns are
        // nullable and null is stored as a true null cell.
        if (value == null) {
            row.setNull(columnInfo.event_idIndex);
        } else {
            row.setString(columnInfo.event_idIndex, value);
        }
    }

    @Override
    public String getEvent_name() {
        realm.checkIfValid();
        return row.getString(columnInfo.event_nameIndex);
    }

    @Override
    public void setEvent_name(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.event_nameIndex);
        } else {
            row.setString(columnInfo.event_nameIndex, value);
        }
    }

    @Override
    public String getEvent_address() {
        realm.checkIfValid();
        return row.getString(columnInfo.event_addressIndex);
    }

    @Override
    public void setEvent_address(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.event_addressIndex);
        } else {
            row.setString(columnInfo.event_addressIndex, value);
        }
    }

    @Override
    public String getVenue() {
        realm.checkIfValid();
        return row.getString(columnInfo.venueIndex);
    }

    @Override
    public void setVenue(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.venueIndex);
        } else {
            row.setString(columnInfo.venueIndex, value);
        }
    }

    @Override
    public String getFrom() {
        realm.checkIfValid();
        return row.getString(columnInfo.fromIndex);
    }

    @Override
    public void setFrom(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.fromIndex);
        } else {
            row.setString(columnInfo.fromIndex, value);
        }
    }

    @Override
    public String getTo() {
        realm.checkIfValid();
        return row.getString(columnInfo.toIndex);
    }

    @Override
    public void setTo(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.toIndex);
        } else {
            row.setString(columnInfo.toIndex, value);
        }
    }

    /**
     * Lat and lng are primitive doubles backed by non-nullable columns, so a row that was never
     * assigned reads whatever the column default is, never null.
     */
    @Override
    public double getLat() {
        realm.checkIfValid();
        return row.getDouble(columnInfo.latIndex);
    }

    @Override
    public void setLat(double value) {
        realm.checkIfValid();
        // There is no null branch here: the parameter is a primitive, and the column was created
        // non-nullable.
        row.setDouble(columnInfo.latIndex, value);
    }

    @Override
    public double getLng() {
        realm.checkIfValid();
        return row.getDouble(columnInfo.lngIndex);
    }

    @Override
    public void setLng(double value) {
        realm.checkIfValid();
        row.setDouble(columnInfo.lngIndex, value);
    }

    /**
     * Like the other string getters, this one gives back null for a null cell, and the setter
     * below maps null to setNull.
     */
    @Override
    public String getEmail() {
        realm.checkIfValid();
        return row.getString(columnInfo.emailIndex);
    }

    @Override
    public void setEmail(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.emailIndex);
        } else {
            row.setString(columnInfo.emailIndex, value);
        }
    }

    @Override
    public String getWebsite() {
        realm.checkIfValid();
        return row.getString(columnInfo.websiteIndex);
    }

    @Override
    public void setWebsite(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.websiteIndex);
        } else {
            row.setString(columnInfo.websiteIndex, value);
        }
    }

    /**
     * The last of the string accessors. Its column index comes from the phoneIndex entry resolved
     * in the column info constructor.
     */
    @Override
    public String getPhone() {
        realm.checkIfValid();
        return row.getString(columnInfo.phoneIndex);
    }

    @Override
    public void setPhone(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.phoneIndex);
        } else {
            row.setString(columnInfo.phoneIndex, value);
        }
    }

    /**
     * Creates the table and its eleven columns only when the table is absent; an existing table is
     * returned as it is, with no check of its columns, which validateTable does separately.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_AboutItemRealm")) {
            // After hasTable has reported no table, getTable is relied on to provide the new,
            // empty table that the columns are added to.
            Table table = transaction.getTable("class_AboutItemRealm");
            // The third argument marks nullability: true for every string column and false for lat
            // and lng. validateTable later requires exactly this combination.
            table.addColumn(RealmFieldType.STRING, "event_id", true);
            table.addColumn(RealmFieldType.STRING, "event_name", true);
            table.addColumn(RealmFieldType.STRING, "event_address", true);
            table.addColumn(RealmFieldType.STRING, "venue", true);
            table.addColumn(RealmFieldType.STRING, "from", true);
            table.addColumn(RealmFieldType.STRING, "to", true);
            table.addColumn(RealmFieldType.DOUBLE, "lat", false);
            table.addColumn(RealmFieldType.DOUBLE, "lng", false);
            table.addColumn(RealmFieldType.STRING, "email", true);
            table.addColumn(RealmFieldType.STRING, "website", true);
            table.addColumn(RealmFieldType.STRING, "phone", true);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_AboutItemRealm");
    }

    /**
     * Checks the stored schema against this class and throws RealmMigrationNeededException at the
     * first mismatch, in this order: missing table, column count, then for each field its
     * presence, its type and its nullability. On success it returns the column info that accessor
     * instances need.
     */
    public static AboutItemRealmColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_AboutItemRealm")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The AboutItemRealm class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_AboutItemRealm");
        // The count must be exactly 11. A table with an extra column fails here even if all eleven
        // expected columns are present.
        if (table.getColumnCount() != 11) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 11 but was " + table.getColumnCount());
        }
        Map<String,RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // The count check above guarantees that indices 0 to 10 exist, so each column's name and
        // type can be read in one pass.
        for (long i = 0; i < 11; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Indices are resolved before the per-field checks, because the nullability checks below
        // need each column's index.
        final AboutItemRealmColumnInfo columnInfo = new AboutItemRealmColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("event_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'event_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("event_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'event_id' in existing Realm file.");
        }
        // A string field must be nullable. A non-nullable column here means that the stored schema
        // expects a required value that this class does not declare.
        if (!table.isColumnNullable(columnInfo.event_idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'event_id' is required. Either set @Required to field 'event_id' or migrate using io.realm.internal.Table.convertColumnToNullable().");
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

        if (!columnTypes.containsKey("event_address")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'event_address' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("event_address") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'event_address' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.event_addressIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'event_address' is required. Either set @Required to field 'event_address' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("venue")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'venue' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("venue") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'venue' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.venueIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'venue' is required. Either set @Required to field 'venue' or migrate using io.realm.internal.Table.convertColumnToNullable().");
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

        if (!columnTypes.containsKey("lat")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'lat' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lat") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'double' for field 'lat' in existing Realm file.");
        }
        // The check is inverted for doubles. A nullable lat column is rejected because the
        // primitive field cannot hold null.
        if (table.isColumnNullable(columnInfo.latIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'lat' does support null values in the existing Realm file. Use corresponding boxed type for field 'lat' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        if (!columnTypes.containsKey("lng")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'lng' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lng") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'double' for field 'lng' in existing Realm file.");
        }
        // Same rule as for lat: the column must be non-nullable to match the primitive double.
        if (table.isColumnNullable(columnInfo.lngIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'lng' does support null values in the existing Realm file. Use corresponding boxed type for field 'lng' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }

        if (!columnTypes.containsKey("email")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'email' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("email") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'email' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.emailIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'email' is required. Either set @Required to field 'email' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("website")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'website' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("website") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'website' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.websiteIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'website' is required. Either set @Required to field 'website' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("phone")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'phone' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("phone") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'phone' in existing Realm file.");
        }
        // The last check. Reaching the return below means that all eleven columns exist with the
        // expected types and nullability.
        if (!table.isColumnNullable(columnInfo.phoneIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'phone' is required. Either set @Required to field 'phone' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        return columnInfo;
    }

    /**
     * The same literal is used by initTable and validateTable, and all three must stay identical
     * for the table to be found.
     */
    public static String getTableName() {
        return "class_AboutItemRealm";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always creates a new managed object, so the caller must be inside a write transaction. Only
     * keys present in the JSON are written; absent keys leave the new row's defaults. Example: the
     * input {"venue":"Hall","lat":1.5} sets venue and lat only.
     */
    public static com.welvilor.interactive.laborate.structure.Realm.AboutItemRealm createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        com.welvilor.interactive.laborate.structure.Realm.AboutItemRealm obj = realm.createObject(com.welvilor.interactive.laborate.structure.Realm.AboutItemRealm.class);
        // An explicit JSON null is stored as a null cell, which is distinct from an absent key,
        // and an absent key skips the setter entirely.
        if (json.has("event_id")) {
            if (json.isNull("event_id")) {
                obj.setEvent_id(null);
            } else {
                obj.setEvent_id(json.getString("event_id"));
            }
        }
        if (json.has("event_name")) {
            if (json.isNull("event_name")) {
                obj.setEvent_name(null);
            } else {
                obj.setEvent_name(json.getString("event_name"));
            }
        }
        if (json.has("event_address")) {
            if (json.isNull("event_address")) {
                obj.setEvent_address(null);
            } else {
                obj.setEvent_address(json.getString("event_address"));
            }
        }
        if (json.has("venue")) {
            if (json.isNull("venue")) {
                obj.setVenue(null);
            } else {
                obj.setVenue(json.getString("venue"));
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
        // Fields are handled in a fixed order, so a null lat throws here after the six string
        // fields above have already been written to the new object.
        if (json.has("lat")) {
            if (json.isNull("lat")) {
                // A JSON null cannot be stored in the non-nullable double column, so the method
                // throws instead of writing a value.
                throw new IllegalArgumentException("Trying to set non-nullable field lat to null.");
            } else {
                obj.setLat(json.getDouble("lat"));
            }
        }
        if (json.has("lng")) {
            if (json.isNull("lng")) {
                throw new IllegalArgumentException("Trying to set non-nullable field lng to null.");
            } else {
                obj.setLng(json.getDouble("lng"));
            }
        }
        if (json.has("email")) {
            if (json.isNull("email")) {
                obj.setEmail(null);
            } else {
                obj.setEmail(json.getString("email"));
            }
        }
        if (json.has("website")) {
            if (json.isNull("website")) {
                obj.setWebsite(null);
            } else {
                obj.setWebsite(json.getString("website"));
            }
        }
        if (json.has("phone")) {
            if (json.isNull("phone")) {
                obj.setPhone(null);
            } else {
                obj.setPhone(json.getString("phone"));
            }
        }
        // Returns the managed object created at the start, with all present fields applied.
        return obj;
    }

    /**
     * Expects the reader to be positioned at the start of a JSON object, and consumes that object
     * up to its closing brace. Keys may arrive in any order. If a key repeats, its last value
     * wins, because each occurrence calls the setter again.
     */
    public static com.welvilor.interactive.laborate.structure.Realm.AboutItemRealm createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        com.welvilor.interactive.laborate.structure.Realm.AboutItemRealm obj = realm.createObject(com.welvilor.interactive.laborate.structure.Realm.AboutItemRealm.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("event_id")) {
                // A NULL token must be consumed with skipValue before the null is stored;
                // otherwise the next nextName call would find the null value instead of a name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setEvent_id(null);
                } else {
                    obj.setEvent_id(reader.nextString());
                }
            } else if (name.equals("event_name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setEvent_name(null);
                } else {
                    obj.setEvent_name(reader.nextString());
                }
            } else if (name.equals("event_address")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setEvent_address(null);
                } else {
                    obj.setEvent_address(reader.nextString());
                }
            } else if (name.equals("venue")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setVenue(null);
                } else {
                    obj.setVenue(reader.nextString());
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
            } else if (name.equals("lat")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null token is consumed before throwing, but the exception still stops
                    // reading, and the object is left with only the fields seen so far.
                    throw new IllegalArgumentException("Trying to set non-nullable field lat to null.");
                } else {
                    obj.setLat(reader.nextDouble());
                }
            } else if (name.equals("lng")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field lng to null.");
                } else {
                    obj.setLng(reader.nextDouble());
                }
            } else if (name.equals("email")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setEmail(null);
                } else {
                    obj.setEmail(reader.nextString());
                }
            } else if (name.equals("website")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setWebsite(null);
                } else {
                    obj.setWebsite(reader.nextString());
                }
            } else if (name.equals("phone")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setPhone(null);
                } else {
                    obj.setPhone(reader.nextString());
                }
            } else {
                // Unknown keys have their whole value skipped, including nested objects or arrays,
                // so the loop stays aligned on the next name.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, so the reader is left just after this object, for example at
        // the next element of an enclosing array.
        reader.endObject();
        return obj;
    }

    /**
     * Returns the argument unchanged when it already belongs to a realm with the same file path.
     * An object with a null realm field, such as one built with new, or one from a different file,
     * is copied instead.
     */
    public static com.welvilor.interactive.laborate.structure.Realm.AboutItemRealm copyOrUpdate(Realm realm, com.welvilor.interactive.laborate.structure.Realm.AboutItemRealm object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        // The update flag and the cache are passed through unchanged; all of the copying work
        // happens in copy.
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new managed object and copies all eleven values across through the source's
     * getters. The source may be a standalone object or one managed by another realm.
     */
    public static com.welvilor.interactive.laborate.structure.Realm.AboutItemRealm copy(Realm realm, com.welvilor.interactive.laborate.structure.Realm.AboutItemRealm newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        com.welvilor.interactive.laborate.structure.Realm.AboutItemRealm realmObject = realm.createObject(com.welvilor.interactive.laborate.structure.Realm.AboutItemRealm.class);
        // The source is registered in the cache before its fields are copied, mapping it to the
        // new managed proxy. The cast relies on createObject returning a proxy instance.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setEvent_id(newObject.getEvent_id());
        realmObject.setEvent_name(newObject.getEvent_name());
        realmObject.setEvent_address(newObject.getEvent_address());
        realmObject.setVenue(newObject.getVenue());
        realmObject.setFrom(newObject.getFrom());
        realmObject.setTo(newObject.getTo());
        realmObject.setLat(newObject.getLat());
        realmObject.setLng(newObject.getLng());
        realmObject.setEmail(newObject.getEmail());
        realmObject.setWebsite(newObject.getWebsite());
        realmObject.setPhone(newObject.getPhone());
        return realmObject;
    }

    /**
     * Makes a standalone copy whose values no longer depend on the realm. It returns null when
     * realmObject is null or currentDepth exceeds maxDepth. For example, with maxDepth 0 a call at
     * depth 0 copies and a call at depth 1 returns null.
     */
    public static com.welvilor.interactive.laborate.structure.Realm.AboutItemRealm createDetachedCopy(com.welvilor.interactive.laborate.structure.Realm.AboutItemRealm realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        com.welvilor.interactive.laborate.structure.Realm.AboutItemRealm standaloneObject;
        if (currentDepth <= maxDepth && realmObject != null) {
            CacheData<com.welvilor.interactive.laborate.structure.Realm.AboutItemRealm> cachedObject = (CacheData) cache.get(realmObject);
            if (cachedObject != null) {
                // A copy cached at depth 2 and reached again at depth 3 is returned as it is.
                // Reached at depth 1, it falls through, is refilled and has its minDepth lowered
                // to 1.
                if (currentDepth >= cachedObject.minDepth) {
                    standaloneObject = cachedObject.object;
                    return standaloneObject;
                }
                // Reached at a shallower depth than before: refresh the cached copy
                standaloneObject = cachedObject.object;
                cachedObject.minDepth = currentDepth;
            } else {
                standaloneObject = new com.welvilor.interactive.laborate.structure.Realm.AboutItemRealm();
                // Caching the new instance before its fields are filled means that a repeated
                // visit to the same source returns this same instance.
                cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, standaloneObject));
            }
            standaloneObject.setEvent_id(realmObject.getEvent_id());
            standaloneObject.setEvent_name(realmObject.getEvent_name());
            standaloneObject.setEvent_address(realmObject.getEvent_address());
            standaloneObject.setVenue(realmObject.getVenue());
            standaloneObject.setFrom(realmObject.getFrom());
            standaloneObject.setTo(realmObject.getTo());
            standaloneObject.setLat(realmObject.getLat());
            standaloneObject.setLng(realmObject.getLng());
            standaloneObject.setEmail(realmObject.getEmail());
            standaloneObject.setWebsite(realmObject.getWebsite());
            standaloneObject.setPhone(realmObject.getPhone());
            // The same standalone instance is returned whether it was newly made or taken from the
            // cache and refreshed.
            return standaloneObject;
        }
        standaloneObject = null;
        return standaloneObject;
    }

    @Override
    public String toString() {
        // Checked first because every getter below calls checkIfValid, which would fail on an
        // invalid object rather than yield text.
        if (!isValid()) {
            return "Invalid object";
        }
        // Builds text such as "AboutItemRealm =
        // [{event_id:A},{event_name:null},...,{lat:1.5},...,{phone:null}]", with one braced entry
        // per field in column order.
        StringBuilder stringBuilder = new StringBuilder("AboutItemRealm = [");
        stringBuilder.append("{event_id:");
        stringBuilder.append(getEvent_id() != null ? getEvent_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{event_name:");
        stringBuilder.append(getEvent_name() != null ? getEvent_name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{event_address:");
        stringBuilder.append(getEvent_address() != null ? getEvent_address() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{venue:");
        stringBuilder.append(getVenue() != null ? getVenue() : "null");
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
        stringBuilder.append("{lat:");
        // The doubles are appended directly, so they appear in Java's default double format, for
        // example 1.5 or 0.0.
        stringBuilder.append(getLat());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lng:");
        stringBuilder.append(getLng());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{email:");
        stringBuilder.append(getEmail() != null ? getEmail() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{website:");
        stringBuilder.append(getWebsite() != null ? getWebsite() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{phone:");
        stringBuilder.append(getPhone() != null ? getPhone() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash is built from the same three values that equals compares, so proxies for the
        // same row in the same file hash alike.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int. For row index 2^32+3, the shift gives 1, 3 XOR 1
        // is 2, and the cast keeps only the low 32 bits, so 2 is added.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The classes must match exactly, so a standalone instance of the model class is never
        // equal to a proxy, even with identical field values.
        if (o == null || getClass() != o.getClass()) return false;

        AboutItemRealmRealmProxy aAboutItemRealmRealmProxy = (AboutItemRealmRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aAboutItemRealmRealmProxy.realm.getPath();
        // Both paths are compared in a null-safe way. A null path equals only another null path.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aAboutItemRealmRealmProxy.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies are equal only when they share realm path and table name and point at the
        // same row index, even if they are different Java instances.
        if (row.getIndex() != aAboutItemRealmRealmProxy.row.getIndex()) return false;

        return true;
    }

}
