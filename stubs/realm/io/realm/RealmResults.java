/*
 * In-memory stand-in for Realm 0.8x, which is not served and whose native core can't load here.
 * It has only the members this project calls.
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final List<RealmObject> rows;
    private final List<E> results;

    RealmResults(List<RealmObject> rows, List<E> results) {
        this.rows = rows;
        this.results = results;
    }

    @Override
    public E get(int location) {
        return results.get(location);
    }

    @Override
    public int size() {
        return results.size();
    }

    // Removing a result removes its row from the store too
    @Override
    public E remove(int location) {
        // Realm throws outside a write transaction here and in clear, but this stub never checks.
        E removed = results.remove(location);
        rows.remove(removed);
        return removed;
    }

    @Override
    public void clear() {
        rows.removeAll(results);
        results.clear();
    }
}
