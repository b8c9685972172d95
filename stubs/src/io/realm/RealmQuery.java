package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Realm Java's RealmQuery: conditions on raw field values; conditions are joined by
 * AND, and or() starts a new alternative. notEqualTo also matches null, as in Realm.
 */
public class RealmQuery<E> {

    private interface Condition {
        boolean matches(Object row);
    }

    private final Class<E> mClass;
    private final List<List<Condition>> mAlternatives = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        mClass = clazz;
        mAlternatives.add(new ArrayList<Condition>());
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return compare(field, value, true);
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return compare(field, value, true);
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return compare(field, value, true);
    }

    public RealmQuery<E> notEqualTo(String field, String value) {
        return compare(field, value, false);
    }

    public RealmQuery<E> notEqualTo(String field, Integer value) {
        return compare(field, value, false);
    }

    public RealmQuery<E> notEqualTo(String field, Boolean value) {
        return compare(field, value, false);
    }

    /**
     * Accepts any field type, where Realm throws IllegalArgumentException for a field that cannot
     * hold null.
     */
    public RealmQuery<E> isNull(final String field) {
        return add(row -> Realm.value(row, field) == null);
    }

    public RealmQuery<E> contains(final String field, final String value) {
        return add(row -> {
            Object v = Realm.value(row, field);
            return v instanceof String && ((String) v).contains(value);
        });
    }

    public RealmQuery<E> or() {
        mAlternatives.add(new ArrayList<Condition>());
        return this;
    }

    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>();
        for (E row : Realm.rows(mClass)) {
            for (List<Condition> conditions : mAlternatives) {
                if (matchesAll(conditions, row)) {
                    results.add(row);
                    break;
                }
            }
        }
        return results;
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    /**
     * An unknown field name fails only when a row is tested, so an empty table finds nothing;
     * Realm throws as soon as the condition is added.
     */
    private RealmQuery<E> compare(final String field, final Object value, final boolean equal) {
        return add(row -> Realm.equal(Realm.value(row, field), value) == equal);
    }

    private RealmQuery<E> add(Condition condition) {
        mAlternatives.get(mAlternatives.size() - 1).add(condition);
        return this;
    }

    private static boolean matchesAll(List<Condition> conditions, Object row) {
        for (Condition condition : conditions) {
            if (!condition.matches(row)) {
                return false;
            }
        }
        return true;
    }
}
