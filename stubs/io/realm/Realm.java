// Stand-in for Realm Java (io.realm:realm-android-library), whose native libraries do not load on the JVM:
// one in-memory object store per process, shared by every thread. Model objects are kept per class and ARE the
// stored rows (createObject registers the instance); queries read fields by name through reflection.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.Required;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {

    // guards the store, the listeners and every managed RealmList
    static final Object LOCK = new Object();

    // one writer at a time, as in Realm (beginTransaction waits for the other thread's commit)
    private static final ReentrantLock WRITE_LOCK = new ReentrantLock();

    private static final Map<Class<?>, List<RealmObject>> STORE = new LinkedHashMap<>();
    private static final Map<Class<?>, Integer> DELETED_COUNTS = new HashMap<>();
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new ConcurrentHashMap<>();
    private static final List<Listener> LISTENERS = new ArrayList<>();

    // bumped by every commit: results evaluated at an older version run their query again
    static volatile long version;
    // bumped by every delete: managed lists drop deleted objects when they see a new value
    static volatile long deletions;

    private static RealmConfiguration defaultConfiguration;

    // as in Realm, a thread gets the same instance until every getInstance() has been matched by a close()
    private static final ThreadLocal<Realm> THREAD_INSTANCE = new ThreadLocal<>();

    private int openCount;
    // write transactions begun through this instance and not yet committed
    private int openTransactions;

    private Realm() {
    }

    public static void init(Context context) {
        setDefaultConfiguration(new RealmConfiguration.Builder().build());
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        synchronized (Realm.class) {
            if (defaultConfiguration == null) {
                throw new IllegalStateException("Realm.init(Context) has to run before a default instance is asked for.");
            }
        }
        return getInstance(defaultConfiguration);
    }

    // the store starts empty in every process, so there is never an older schema to migrate
    public static Realm getInstance(RealmConfiguration configuration) {
        // The configuration is ignored: every configuration gives the one shared store, unlike
        // Realm, which opens a file per configuration.
        Realm realm = THREAD_INSTANCE.get();
        if (realm == null) {
            realm = new Realm();
            THREAD_INSTANCE.set(realm);
        }
        synchronized (LOCK) {
            realm.openCount++;
        }
        return realm;
    }

    // as Realm's deletes the Realm file: every stored object is gone (the tests start each app from an empty store)
    public static boolean deleteRealm(RealmConfiguration configuration) {
        // Open instances are not checked here, unlike Realm, which throws IllegalStateException
        // while any instance of the file is still open.
        synchronized (LOCK) {
            for (List<RealmObject> objects : STORE.values()) {
                for (RealmObject object : objects) {
                    object.removed = true;
                }
            }
            STORE.clear();
            DELETED_COUNTS.clear();
            LISTENERS.clear();
            deletions++;
            version++;
        }
        return true;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<E>(clazz);
    }

    /**
     * No write transaction is needed here, unlike Realm, which throws IllegalStateException when
     * createObject runs outside one.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        E object;
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            object = constructor.newInstance();
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Could not create " + clazz.getSimpleName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " needs a no-argument constructor", e);
        }
        manage(object);
        return object;
    }

    public void beginTransaction() {
        // as in Realm, a thread cannot nest write transactions
        if (WRITE_LOCK.isHeldByCurrentThread()) {
            throw new IllegalStateException("This thread is already in a write transaction.");
        }
        WRITE_LOCK.lock();
        openTransactions++;
    }

    public void commitTransaction() {
        if (!WRITE_LOCK.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changes cannot be committed outside a write transaction.");
        }
        version++;
        if (openTransactions > 0) {
            openTransactions--;
        }
        WRITE_LOCK.unlock();
        notifyListeners();
    }

    public boolean isInTransaction() {
        return openTransactions > 0 && WRITE_LOCK.isHeldByCurrentThread();
    }

    // gives up the write transaction, as close() does (the writer lock is released)
    public void cancelTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Can't cancel a non existing write transaction.");
        }
        // Nothing is rolled back: objects created and fields changed in the transaction keep their
        // values, unlike Realm, which discards them.
        version++;
        openTransactions--;
        WRITE_LOCK.unlock();
    }

    public boolean isClosed() {
        synchronized (LOCK) {
            return openCount == 0;
        }
    }

    // every thread reads the store's latest state, so there is no older version to move away from
    public void refresh() {
    }

    // the last close() of a thread's instance ends it: its listeners go, and a write transaction it began and
    // did not commit is given up (the writer lock is released)
    public void close() {
        synchronized (LOCK) {
            if (openCount == 0 || --openCount > 0) {
                return;
            }
            for (int i = LISTENERS.size() - 1; i >= 0; i--) {
                if (LISTENERS.get(i).realm == this) {
                    LISTENERS.remove(i);
                }
            }
        }
        if (THREAD_INSTANCE.get() == this) {
            THREAD_INSTANCE.remove();
        }
        if (openTransactions > 0 && WRITE_LOCK.isHeldByCurrentThread()) {
            version++;
            while (openTransactions > 0 && WRITE_LOCK.isHeldByCurrentThread()) {
                openTransactions--;
                WRITE_LOCK.unlock();
            }
        }
    }

    public void addChangeListener(RealmChangeListener<Realm> listener) {
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Realm change listeners can only be added on a thread with a Looper.");
        }
        synchronized (LOCK) {
            // A null listener is accepted here and fails only when it is called, unlike Realm,
            // which throws IllegalArgumentException at once.
            LISTENERS.add(new Listener(this, listener, new Handler(looper)));
        }
    }

    public void removeChangeListener(RealmChangeListener<Realm> listener) {
        synchronized (LOCK) {
            for (int i = LISTENERS.size() - 1; i >= 0; i--) {
                Listener registered = LISTENERS.get(i);
                if (registered.realm == this && registered.listener == listener) {
                    LISTENERS.remove(i);
                }
            }
        }
    }

    /**
     * Unmanaged and deleted objects are copied too, by both overloads, unlike Realm, which throws
     * IllegalArgumentException for them.
     */
    public <E extends RealmObject> E copyFromRealm(E realmObject) {
        return detach(realmObject, new IdentityHashMap<Object, Object>());
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> realmObjects) {
        Map<Object, Object> copies = new IdentityHashMap<>();
        List<E> list = new ArrayList<>();
        for (E object : realmObjects) {
            list.add(detach(object, copies));
        }
        return list;
    }

    private static void notifyListeners() {
        List<Listener> listeners;
        synchronized (LOCK) {
            listeners = new ArrayList<>(LISTENERS);
        }
        for (final Listener entry : listeners) {
            entry.handler.post(new Runnable() {
                @Override
                public void run() {
                    boolean registered;
                    synchronized (LOCK) {
                        registered = LISTENERS.contains(entry);
                    }
                    if (registered) {
                        entry.listener.onChange(entry.realm);
                    }
                }
            });
        }
    }

    // --- the store, shared with the other io.realm classes ---

    static boolean inOwnTransaction() {
        return WRITE_LOCK.isHeldByCurrentThread();
    }

    // registers an object (and the objects it links to) as stored; its RealmLists become managed lists
    static void manage(RealmObject object) {
        synchronized (LOCK) {
            if (object.managed) {
                return;
            }
            object.managed = true;
            version++;
            List<RealmObject> objects = STORE.get(object.getClass());
            if (objects == null) {
                objects = new ArrayList<>();
                STORE.put(object.getClass(), objects);
            }
            objects.add(object);
            for (Field field : fields(object.getClass()).values()) {
                Object value = read(object, field);
                if (RealmList.class.isAssignableFrom(field.getType())) {
                    RealmList<?> list = (RealmList<?>) value;
                    if (list == null) {
                        list = new RealmList<Object>();
                        write(object, field, list);
                    }
                    list.owner = object;
                    for (Object element : list) {
                        if (element instanceof RealmObject) {
                            manage((RealmObject) element);
                        }
                    }
                } else if (value instanceof RealmObject) {
                    manage((RealmObject) value);
                } else if (value == null && field.isAnnotationPresent(Required.class)) {
                    // a required field is never null in Realm: it starts at the type's empty value
                    write(object, field, emptyValue(field.getType()));
                }
            }
        }
    }

    static void delete(RealmObject object) {
        synchronized (LOCK) {
            if (!object.managed || object.removed) {
                return;
            }
            object.removed = true;
            version++;
            Integer count = DELETED_COUNTS.get(object.getClass());
            DELETED_COUNTS.put(object.getClass(), count == null ? 1 : count + 1);
            deletions++;
        }
    }

    // the stored objects of a class, in insertion order
    @SuppressWarnings("unchecked")
    static <E> List<E> objectsOf(Class<E> clazz) {
        synchronized (LOCK) {
            List<RealmObject> objects = STORE.get(clazz);
            if (objects == null) {
                return new ArrayList<>();
            }
            if (DELETED_COUNTS.containsKey(clazz)) {
                for (int i = objects.size() - 1; i >= 0; i--) {
                    if (objects.get(i).removed) {
                        objects.remove(i);
                    }
                }
                DELETED_COUNTS.remove(clazz);
            }
            return new ArrayList<>((List<E>) objects);
        }
    }

    // the persisted fields of a model class by name: declared fields up to RealmObject, minus static and
    // transient ones
    static Map<String, Field> fields(Class<?> clazz) {
        Map<String, Field> fields = FIELDS.get(clazz);
        if (fields == null) {
            fields = new LinkedHashMap<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || fields.containsKey(field.getName())) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.put(field.getName(), field);
                }
            }
            FIELDS.put(clazz, fields);
        }
        return fields;
    }

    static Object getFieldValue(Object object, String fieldName) {
        return read(object, field(object.getClass(), fieldName));
    }

    static Field field(Class<?> clazz, String fieldName) {
        Field field = fields(clazz).get(fieldName);
        if (field == null) {
            throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in class '" + clazz.getSimpleName() + "'.");
        }
        return field;
    }

    private static Object read(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Object object, Field field, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object emptyValue(Class<?> type) {
        if (type == String.class) {
            return "";
        } else if (type == Date.class) {
            return new Date(0);
        } else if (type == Integer.class) {
            return 0;
        } else if (type == Long.class) {
            return 0L;
        } else if (type == Short.class) {
            return (short) 0;
        } else if (type == Byte.class) {
            return (byte) 0;
        } else if (type == Double.class) {
            return 0d;
        } else if (type == Float.class) {
            return 0f;
        } else if (type == Boolean.class) {
            return false;
        } else if (type == byte[].class) {
            return new byte[0];
        }
        return null;
    }

    // an unmanaged deep copy: linked objects and lists are copied too, each object once
    @SuppressWarnings("unchecked")
    private static <E> E detach(E object, Map<Object, Object> copies) {
        if (object == null) {
            return null;
        }
        Object copy = copies.get(object);
        if (copy != null) {
            return (E) copy;
        }
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            copy = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not copy " + object.getClass().getSimpleName(), e);
        }
        copies.put(object, copy);
        for (Field field : fields(object.getClass()).values()) {
            Object value = read(object, field);
            if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (RealmList<?>) value) {
                    list.add(detach(element, copies));
                }
                value = list;
            } else if (value instanceof RealmObject) {
                value = detach(value, copies);
            } else if (value instanceof Date) {
                value = new Date(((Date) value).getTime());
            }
            write(copy, field, value);
        }
        return (E) copy;
    }

    private static final class Listener {
        final Realm realm;
        final RealmChangeListener<Realm> listener;
        final Handler handler;

        Listener(Realm realm, RealmChangeListener<Realm> listener, Handler handler) {
            this.realm = realm;
            this.listener = listener;
            this.handler = handler;
        }
    }
}
