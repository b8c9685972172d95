package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Realm Java (an AAR with native code, not served here): a small in-memory Realm with
 * the members the app calls.
 * - One store for the whole process, usable from any thread; instances are handles on it and
 *   close() invalidates nothing. Realm.init starts the store empty (as a new process would), so the
 *   migration never runs.
 * - Rows are kept per model class (the class that directly extends RealmObject), so a
 *   VodData$$Parcelable is stored as a VodData.
 * - findFirst/findAll return the stored objects, so setters on them persist; copyFromRealm returns
 *   detached deep copies in an ArrayList.
 * - copyToRealmOrUpdate upserts by the @PrimaryKey field (the stored row takes the new values) and
 *   inserts a copy when the class has no key; RealmObject fields and RealmList elements are stored
 *   as rows of their own class. delete(Class) removes that class's rows only.
 * - Transactions apply each write at once; there is no rollback.
 */
public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Object LOCK = new Object();
    private static final Map<Class<?>, List<Object>> TABLES = new HashMap<>();
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new HashMap<>();
    private static RealmConfiguration sDefaultConfiguration;

    /**
     * Empties the in-memory store; Realm's init loads its native library, and data kept in the
     * file survives.
     */
    public static void init(Context context) {
        synchronized (LOCK) {
            TABLES.clear();
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        sDefaultConfiguration = configuration;
    }

    /**
     * Ignores the default configuration and hands out a handle on the shared store, where Realm
     * opens the configured file.
     */
    public static Realm getDefaultInstance() {
        return new Realm();
    }

    /**
     * Does nothing here; in Realm, using an instance after close throws IllegalStateException.
     */
    public void close() {
    }

    /**
     * Opens nothing, so writes also work outside a transaction, where Realm throws
     * IllegalStateException.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    /**
     * If execute throws, the writes it already made stay, unlike Realm, which cancels the
     * transaction.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /**
     * A second object with the same primary key becomes a second row here, where Realm throws.
     */
    public <E> E copyToRealm(E object) {
        synchronized (LOCK) {
            return store(object, false);
        }
    }

    /**
     * A class without a primary key just gets a new row here, where Realm throws
     * IllegalArgumentException.
     */
    public <E> E copyToRealmOrUpdate(E object) {
        synchronized (LOCK) {
            return store(object, true);
        }
    }

    public <E> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        synchronized (LOCK) {
            for (E object : objects) {
                stored.add(store(object, true));
            }
        }
        return stored;
    }

    /**
     * Unmanaged objects are copied too, where Realm throws IllegalArgumentException.
     */
    public <E> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        synchronized (LOCK) {
            for (E object : objects) {
                copies.add(copy(object, false));
            }
        }
        return copies;
    }

    public void delete(Class<?> clazz) {
        synchronized (LOCK) {
            TABLES.remove(modelClass(clazz));
        }
    }

    /** A snapshot of the stored rows of a model class. */
    @SuppressWarnings("unchecked")
    static <E> List<E> rows(Class<E> clazz) {
        synchronized (LOCK) {
            List<Object> table = TABLES.get(modelClass(clazz));
            return table == null ? new ArrayList<E>() : new ArrayList<>((List<E>) table);
        }
    }

    static void remove(Collection<?> rows) {
        synchronized (LOCK) {
            for (Object row : rows) {
                List<Object> table = TABLES.get(modelClass(row.getClass()));
                for (int i = 0; table != null && i < table.size(); i++) {
                    if (table.get(i) == row) {
                        table.remove(i);
                        break;
                    }
                }
            }
        }
    }

    /** The raw value of a model field, read by reflection (never through a getter). */
    static Object value(Object row, String name) {
        Field field = fields(modelClass(row.getClass())).get(name);
        if (field == null) {
            throw new IllegalArgumentException("Invalid field name: " + name);
        }
        return get(field, row);
    }

    @SuppressWarnings("unchecked")
    private static <E> E store(E object, boolean update) {
        Class<?> model = modelClass(object.getClass());
        List<Object> table = TABLES.get(model);
        if (table == null) {
            table = new ArrayList<>();
            TABLES.put(model, table);
        }
        Field key = null;
        for (Field field : fields(model).values()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                key = field;
            }
        }
        Object row = null;
        for (Object stored : table) {
            if (stored == object) {
                return object;
            }
            if (update && key != null && row == null && equal(get(key, stored), get(key, object))) {
                row = stored;
            }
        }
        if (row == null) {
            row = newInstance(model);
            table.add(row);
        }
        fill(row, object, true);
        return (E) row;
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E object, boolean managed) {
        Object copy = newInstance(modelClass(object.getClass()));
        fill(copy, object, managed);
        return (E) copy;
    }

    private static void fill(Object target, Object source, boolean managed) {
        for (Field field : fields(modelClass(source.getClass())).values()) {
            Object value = get(field, source);
            if (value instanceof RealmObject) {
                value = managed ? store(value, true) : copy(value, false);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (RealmList<?>) value) {
                    list.add(element instanceof RealmObject
                            ? (managed ? store(element, true) : copy(element, false)) : element);
                }
                value = list;
            } else if (value instanceof byte[]) {
                value = ((byte[]) value).clone();
            }
            try {
                field.set(target, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static boolean equal(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    private static Class<?> modelClass(Class<?> clazz) {
        Class<?> model = clazz;
        while (model.getSuperclass() != null && model.getSuperclass() != RealmObject.class) {
            model = model.getSuperclass();
        }
        return model.getSuperclass() == null ? clazz : model;
    }

    private static Map<String, Field> fields(Class<?> model) {
        synchronized (FIELDS) {
            Map<String, Field> fields = FIELDS.get(model);
            if (fields == null) {
                fields = new LinkedHashMap<>();
                for (Field field : model.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        fields.put(field.getName(), field);
                    }
                }
                FIELDS.put(model, fields);
            }
            return fields;
        }
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object newInstance(Class<?> model) {
        try {
            Constructor<?> constructor = model.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No no-arg constructor in " + model.getName(), e);
        }
    }
}
