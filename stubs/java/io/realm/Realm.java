/*
 * Stand-in for Realm Java (io.realm:realm-android-library), whose native library loads only on
 * Android. The objects of each model class are kept in memory for the life of the process,
 * queries read the objects' fields by reflection, and a second object with the same
 * @PrimaryKey value is refused with RealmPrimaryKeyConstraintException, as Realm does.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {

    static final Object LOCK = new Object();
    private static final Map<Class<?>, List<Object>> TABLES = new HashMap<>();
    private static boolean initialized;
    private static boolean inTransaction;

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void init(Context context) {
        synchronized (LOCK) {
            initialized = true;
        }
    }

    public static Realm getDefaultInstance() {
        synchronized (LOCK) {
            if (!initialized) {
                throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            }
        }
        return new Realm();
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /** Runs at once on the caller's thread; if it throws, the objects added or removed in it are put back. */
    public void executeTransaction(Transaction transaction) {
        synchronized (LOCK) {
            if (inTransaction) {
                throw new IllegalStateException("The Realm is already in a write transaction.");
            }
            Map<Class<?>, List<Object>> before = new HashMap<>();
            for (Map.Entry<Class<?>, List<Object>> e : TABLES.entrySet()) {
                before.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
            inTransaction = true;
            try {
                transaction.execute(this);
            } catch (RuntimeException | Error e) {
                // Only which objects each table holds is restored. Fields changed on stored
                // objects inside the transaction keep their new values, whereas Realm rolls those
                // back too.
                TABLES.clear();
                TABLES.putAll(before);
                throw e;
            } finally {
                inTransaction = false;
            }
        }
    }

    /** Stores a copy of the object and returns it; the argument stays unmanaged. */
    public <E> E copyToRealm(E object) {
        synchronized (LOCK) {
            checkInTransaction();
            // A null object fails here with NullPointerException, where Realm throws
            // IllegalArgumentException.
            Class<?> clazz = object.getClass();
            List<Object> table = table(clazz);
            for (Field f : fields(clazz)) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    Object key = read(object, f);
                    for (Object stored : table) {
                        if (Objects.equals(read(stored, f), key)) {
                            throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + key + " .");
                        }
                    }
                }
            }
            // The copy is shallow: a field holding another model or a list still points at the
            // argument's, whereas Realm copies linked objects and lists into the Realm as well.
            E copy = newInstance(clazz);
            for (Field f : fields(clazz)) {
                try {
                    f.set(copy, f.get(object));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            // The returned object is a plain instance, so its fields can be set outside a
            // transaction here, which Realm refuses with IllegalStateException.
            table.add(copy);
            return copy;
        }
    }

    /** A Realm is handed out per call here and holds nothing, so closing it frees nothing. */
    public void close() {
    }

    static void delete(Object object) {
        synchronized (LOCK) {
            checkInTransaction();
            List<Object> table = table(object.getClass());
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == object) {
                    table.remove(i);
                    return;
                }
            }
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
    }

    /** The stored objects of a class, in insertion order; the caller holds LOCK. */
    static List<Object> table(Class<?> clazz) {
        return TABLES.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    static Object read(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    @SuppressWarnings("unchecked")
    private static <E> E newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (E) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("A RealmObject needs a constructor without arguments: " + clazz.getName(), e);
        }
    }

    private static void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }
}
