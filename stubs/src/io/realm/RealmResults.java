package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Stand-in for Realm Java's RealmResults: a snapshot list of the stored objects a query matched
 * (not live).
 */
public class RealmResults<E> extends ArrayList<E> {

    /** A sorted copy; null sorts first in ascending order. */
    @SuppressWarnings("unchecked")
    public RealmResults<E> sort(final String field, Sort order) {
        Comparator<E> comparator = (a, b) -> {
            Object x = Realm.value(a, field);
            Object y = Realm.value(b, field);
            if (x == null || y == null) {
                return x == null ? (y == null ? 0 : -1) : 1;
            }
            return ((Comparable<Object>) x).compareTo(y);
        };
        RealmResults<E> sorted = new RealmResults<>();
        sorted.addAll(this);
        Collections.sort(sorted, order == Sort.DESCENDING ? comparator.reversed() : comparator);
        return sorted;
    }

    /**
     * Works without a transaction, where Realm throws IllegalStateException outside one.
     */
    public boolean deleteAllFromRealm() {
        Realm.remove(this);
        boolean deleted = !isEmpty();
        clear();
        return deleted;
    }
}
