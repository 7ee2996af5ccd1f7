/*
 * In-memory stand-in for Realm 0.8x, which is not served and whose native core can't load here.
 * It has only the members this project calls.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private final List<RealmObject> rows;
    private final Class<E> clazz;
    private final List<E> matches = new ArrayList<>();

    RealmQuery(List<RealmObject> rows, Class<E> clazz) {
        this.rows = rows;
        this.clazz = clazz;
        // Matches are fixed when where() runs, so rows created later are missed, whereas Realm
        // evaluates the query at findAll.
        for (RealmObject row : rows) {
            if (row.getClass() == clazz) {
                matches.add(clazz.cast(row));
            }
        }
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        matches.removeIf(row -> !Objects.equals(value(row, fieldName), value));
        return this;
    }

    // Case has only INSENSITIVE: a case-insensitive substring match
    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        String part = value.toLowerCase(Locale.ROOT);
        matches.removeIf(row -> {
            Object field = value(row, fieldName);
            return field == null || !field.toString().toLowerCase(Locale.ROOT).contains(part);
        });
        return this;
    }

    public RealmResults<E> findAll() {
        // Realm's results update live, but this list is a copy.
        return new RealmResults<>(rows, new ArrayList<>(matches));
    }

    public E findFirst() {
        return matches.isEmpty() ? null : matches.get(0);
    }

    // Fields are matched by their declared Java names
    private Object value(E row, String fieldName) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(row);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
