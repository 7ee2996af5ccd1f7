/*
 * In-memory stand-in for Realm 0.8x, which is not served and whose native core can't load here.
 * It has only the members this project calls.
 */
package io.realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    // One store per configuration name for the process: the rows of every class, in insertion order
    private static final Map<String, List<RealmObject>> stores = new HashMap<>();

    final List<RealmObject> rows;

    private Realm(List<RealmObject> rows) {
        this.rows = rows;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(stores.computeIfAbsent(configuration.name, name -> new ArrayList<>()));
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(rows, clazz);
    }

    // The object itself is the stored row, so its setters change the stored data
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        E object;
        try {
            object = clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        // Realm throws IllegalStateException when this is called outside a write transaction, but
        // this stub never checks.
        object.realm = this;
        rows.add(object);
        return object;
    }

    // Writes go straight to the stored objects: a transaction has nothing to do
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    // The data stays in the store, and other instances keep working
    public void close() {
    }

    // Called only by the generated *RealmProxy classes, which nothing here runs
    void checkIfValid() {
        throw new UnsupportedOperationException();
    }

    String getPath() {
        // Realm returns the file's path, but this stub has no file and throws.
        throw new UnsupportedOperationException();
    }
}
