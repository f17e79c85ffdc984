// Stand-in for Realm Java (io.realm:realm-android-library; its native library loads only on Android): the
// in-memory database behind every Realm of one configuration name. Objects are kept per model class; a
// managed object is the stored instance. Fields are read and written by reflection (static, transient and
// @Ignore fields are not stored). Listeners are delivered after each commit on the Looper of the thread
// that added them (directly when that thread has none).
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Supplier;

final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();
    /** Every object that has been stored, with its store; deleted objects stay here (managed, not valid). */
    private static final Map<Object, RealmStore> MANAGED = Collections.synchronizedMap(new IdentityHashMap<>());

    final String name;
    /** The configuration the store was first opened with, for Realms opened from its objects. */
    final RealmConfiguration configuration;
    /** The model classes named by the configuration's modules (@RealmModule), by simple name. */
    private final Map<String, Class<?>> classes = new HashMap<>();
    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    /** Raised by every commit and by every change of table membership; results re-run their query when it moves. */
    volatile long version;
    private Map<Class<?>, List<Object>> undoTables;
    private Map<Object, Object[]> undoFields;
    final List<Registration> registrations = new CopyOnWriteArrayList<>();
    /** The Realms open on each thread: as in Realm, they share the thread's transaction until the last one closes. */
    final ThreadLocal<int[]> opened = ThreadLocal.withInitial(() -> new int[1]);

    private RealmStore(RealmConfiguration configuration) {
        this.name = configuration.getRealmFileName();
        this.configuration = configuration;
    }

    static synchronized RealmStore get(RealmConfiguration configuration, Realm opener) {
        // Stores are looked up by file name alone, so two configurations that share a name but use
        // different directories share one store here. In Realm, each full path is its own file.
        // The store also lives only in memory, for the life of the process.
        RealmStore store = STORES.get(configuration.getRealmFileName());
        if (store == null) {
            store = new RealmStore(configuration);
            for (Object module : configuration.modules) {
                io.realm.annotations.RealmModule m = module.getClass().getAnnotation(io.realm.annotations.RealmModule.class);
                if (m != null) {
                    for (Class<?> c : m.classes()) {
                        store.classes.put(c.getSimpleName(), c);
                    }
                }
            }
            STORES.put(store.name, store);
            // The initial data runs each time the store is created in the process, because nothing
            // is kept on disk. Realm runs it only when the file is first created.
            if (configuration.initialData != null) {
                opener.store = store;
                opener.executeTransaction(configuration.initialData);
            }
        }
        return store;
    }

    static synchronized void delete(String name) {
        // The store is dropped and emptied even while Realms of it are still open.
        // Realm.deleteRealm throws IllegalStateException in that case.
        RealmStore store = STORES.remove(name);
        if (store != null) {
            synchronized (store) {
                store.tables.clear();
            }
        }
    }

    static RealmStore storeOf(Object object) {
        return MANAGED.get(object);
    }

    // ---- transactions

    boolean inTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void begin() {
        if (inTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction for " + name);
        }
        writeLock.lock();
        synchronized (this) {
            undoTables = new HashMap<>();
            undoFields = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
                undoTables.put(e.getKey(), new ArrayList<>(e.getValue()));
                for (Object o : e.getValue()) {
                    undoFields.put(o, fieldValues(o));
                }
            }
        }
    }

    void commit() {
        checkInTransaction();
        synchronized (this) {
            undoTables = null;
            undoFields = null;
            version++;
        }
        writeLock.unlock();
        for (Registration registration : registrations) {
            if (registration.target instanceof RealmResults && ((RealmResults<?>) registration.target).listenerThread == Thread.currentThread()) {
                ((RealmResults<?>) registration.target).shownVersion = version;   // a thread sees its own writes at once
            }
            registration.post();
        }
    }

    void cancel() {
        checkInTransaction();
        synchronized (this) {
            tables.clear();
            tables.putAll(undoTables);
            for (Map.Entry<Object, Object[]> e : undoFields.entrySet()) {
                List<Field> fields = fields(e.getKey().getClass());
                for (int i = 0; i < fields.size(); i++) {
                    Object value = e.getValue()[i];
                    Object current = get(fields.get(i), e.getKey());
                    if (value instanceof RealmResults) {
                        set(fields.get(i), e.getKey(), value);
                    } else if (current instanceof RealmList && value instanceof List) {
                        ((RealmList<Object>) current).clear();
                        ((RealmList<Object>) current).addAll((List<?>) value);
                    } else if (current instanceof RealmDictionary && value instanceof Map) {
                        ((RealmDictionary<Object>) current).clear();
                        ((RealmDictionary<Object>) current).putAll((Map<String, ?>) value);
                    } else if (value instanceof Map && !(value instanceof RealmDictionary)) {
                        RealmDictionary<Object> map = new RealmDictionary<>();
                        map.putAll((Map<String, ?>) value);
                        set(fields.get(i), e.getKey(), map);
                    } else if (value instanceof List && !(value instanceof RealmList)) {
                        RealmList<Object> list = new RealmList<>();
                        list.store = this;
                        list.addAll((List<?>) value);
                        set(fields.get(i), e.getKey(), list);
                    } else {
                        set(fields.get(i), e.getKey(), value);
                    }
                }
            }
            undoTables = null;
            undoFields = null;
            version++;
        }
        writeLock.unlock();
    }

    void checkInTransaction() {
        if (!inTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    // ---- tables

    synchronized List<Object> all(Class<?> clazz) {
        List<Object> table = visibleTables().get(clazz);
        return table == null ? new ArrayList<>() : new ArrayList<>(table);
    }

    synchronized List<Class<?>> tableClasses() {
        return new ArrayList<>(tables.keySet());
    }

    /** The tables as this thread sees them: another thread's open transaction shows only once it commits, as in Realm. */
    private Map<Class<?>, List<Object>> visibleTables() {
        // Only table membership is held back here. Field writes made in another thread's open
        // transaction show at once on stored objects, whereas Realm shows none of that transaction
        // until it commits.
        return undoTables != null && !inTransaction() ? undoTables : tables;
    }

    synchronized boolean contains(Object object) {
        List<Object> table = visibleTables().get(object.getClass());
        if (table != null) {
            for (Object o : table) {
                if (o == object) {
                    return true;
                }
            }
        }
        return false;
    }

    synchronized void remove(Object object) {
        checkInTransaction();
        List<Object> table = tables.get(object.getClass());
        if (table != null) {
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == object) {
                    table.remove(i);
                    unlink(object);
                    version++;
                    return;
                }
            }
        }
    }

    /** As Realm does, a deleted object leaves the links (set to null) and the lists that held it. */
    private void unlink(Object object) {
        for (List<Object> table : tables.values()) {
            for (Object o : table) {
                for (Field field : fields(o.getClass())) {
                    Object value = get(field, o);
                    if (value == object) {
                        set(field, o, null);
                    } else if (value instanceof RealmList) {
                        ((RealmList<?>) value).removeIf(item -> item == object);
                    }
                }
            }
        }
    }

    synchronized void clear(Class<?> clazz) {
        checkInTransaction();
        if (clazz == null) {
            tables.clear();
        } else {
            List<Object> removed = tables.remove(clazz);
            for (Object object : removed == null ? Collections.emptyList() : removed) {
                unlink(object);
            }
        }
        version++;
    }

    /** A model class by its Realm class name (the simple name), from the modules or the stored objects. */
    synchronized Class<?> classNamed(String className) {
        Class<?> clazz = classes.get(className);
        if (clazz == null) {
            for (Class<?> c : tables.keySet()) {
                if (c.getSimpleName().equals(className)) {
                    return c;
                }
            }
        }
        return clazz;
    }

    synchronized boolean isEmpty() {
        for (List<Object> table : tables.values()) {
            if (!table.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private void add(Object object) {
        classes.putIfAbsent(object.getClass().getSimpleName(), object.getClass());
        tables.computeIfAbsent(object.getClass(), c -> new ArrayList<>()).add(object);
        MANAGED.put(object, this);
        version++;
        linkBack(object);
    }

    /**
     * Fills the object's RealmResults fields as Realm fills a @LinkingObjects field (the only kind of RealmResults
     * field Realm allows): a live query of the objects of the field's type whose link or list holds this one. The
     * models here carry no annotation, so each link and list of the origin class that can hold the object counts.
     */
    private void linkBack(Object object) {
        for (Field field : fields(object.getClass())) {
            if (field.getType() == RealmResults.class) {
                Class<Object> origin = (Class<Object>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                set(field, object, new RealmQuery<>(new Realm(this), origin, null).linkingTo(object).findAll());
            }
        }
    }

    /** Creates a stored object, its primary key (if the class has one) set to the given value. */
    synchronized <E> E create(Class<E> clazz, Object primaryKeyValue, boolean hasKeyValue) {
        checkInTransaction();
        Field key = primaryKey(clazz);
        if (key != null && !hasKeyValue) {
            throw new IllegalArgumentException("'" + clazz.getSimpleName() + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
        }
        if (key == null && hasKeyValue) {
            throw new IllegalArgumentException("'" + clazz.getSimpleName() + "' has no primary key.");
        }
        if (key != null && find(clazz, key, primaryKeyValue) != null) {
            throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + primaryKeyValue);
        }
        E object = newInstance(clazz);
        if (key != null) {
            set(key, object, primaryKeyValue);
        }
        // Its lists are the stored object's own (managed), as a copied-in object's are.
        for (Field field : fields(clazz)) {
            if (get(field, object) instanceof RealmList) {
                ((RealmList<?>) get(field, object)).store = this;
            }
        }
        add(object);
        return object;
    }

    /**
     * Stores a copy of an unmanaged object and of the objects it links to, or with update, writes its
     * fields into the stored object of the same primary key. A managed object of this store is returned as it is.
     */
    synchronized <E> E copyIn(E object, boolean update, Map<Object, Object> done) {
        checkInTransaction();
        if (MANAGED.get(object) == this) {
            return object;
        }
        Object already = done.get(object);
        if (already != null) {
            return (E) already;
        }
        Class<?> clazz = object.getClass();
        Field key = primaryKey(clazz);
        // As Realm's: only the object handed in must have one; a linked object without one is stored anew.
        if (update && key == null && done.isEmpty()) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
        }
        Object target = key == null ? null : find(clazz, key, get(key, object));
        if (target != null && !update) {
            throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + get(key, object));
        }
        boolean isNew = target == null;
        if (isNew) {
            target = newInstance(clazz);
        }
        done.put(object, target);
        for (Field field : fields(clazz)) {
            if (field.getType() == RealmResults.class) {
                continue;                                               // a back-link: the store fills it
            }
            Object value = copyValue(get(field, object), update, done);
            if (value == null && isNew && List.class.isAssignableFrom(field.getType()) && field.getType().isAssignableFrom(RealmList.class)) {
                value = copyValue(new RealmList<>(), update, done);     // a new managed object's list is never null
            }
            Object current = get(field, target);
            if (value instanceof RealmList && current instanceof RealmList && ((RealmList<?>) current).store == this) {
                ((RealmList<Object>) current).clear();
                ((RealmList<Object>) current).addAll((RealmList<?>) value);
            } else {
                set(field, target, value);
            }
        }
        if (isNew) {
            add(target);
        }
        return (E) target;
    }

    private Object copyValue(Object value, boolean update, Map<Object, Object> done) {
        if (value instanceof RealmModel) {
            return copyIn(value, update, done);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            list.store = this;
            for (Object item : (RealmList<?>) value) {
                list.add(item instanceof RealmModel ? copyIn(item, update, done) : item);
            }
            return list;
        }
        if (value instanceof RealmDictionary) {
            RealmDictionary<Object> map = new RealmDictionary<>();
            for (Map.Entry<String, ?> e : ((RealmDictionary<?>) value).entrySet()) {
                map.put(e.getKey(), e.getValue() instanceof RealmModel ? copyIn(e.getValue(), update, done) : e.getValue());
            }
            return map;
        }
        return value;
    }

    /** An unmanaged deep copy, down to the given depth of links, from a committed version as in Realm. */
    static <E> E copyOut(E object, int depth, Map<Object, Object> done) {
        RealmStore store = storeOf(object);
        return store == null ? copy(object, depth, done) : store.committed(() -> copy(object, depth, done));
    }

    /**
     * A read of the last committed version, as Realm reads: another thread's open transaction is waited for, as
     * its writes to the stored objects show at once here.
     */
    <T> T committed(Supplier<T> read) {
        if (inTransaction()) {
            return read.get();
        }
        writeLock.lock();
        try {
            return read.get();
        } finally {
            writeLock.unlock();
        }
    }

    private static <E> E copy(E object, int depth, Map<Object, Object> done) {
        Object already = done.get(object);
        if (already != null) {
            return (E) already;
        }
        E copy = (E) newInstance(object.getClass());
        done.put(object, copy);
        for (Field field : fields(object.getClass())) {
            Object value = get(field, object);
            if (value instanceof RealmResults) {
                continue;                                               // an unmanaged copy has no back-links
            }
            if (value instanceof RealmModel) {
                value = depth > 0 ? copy(value, depth - 1, done) : null;
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                if (depth > 0) {
                    for (Object item : (RealmList<?>) value) {
                        list.add(item instanceof RealmModel ? copy(item, depth - 1, done) : item);
                    }
                }
                value = list;
            } else if (value instanceof RealmDictionary) {
                RealmDictionary<Object> map = new RealmDictionary<>();
                map.putAll((RealmDictionary<?>) value);
                value = map;
            }
            set(field, copy, value);
        }
        return copy;
    }

    private Object find(Class<?> clazz, Field key, Object value) {
        List<Object> table = tables.get(clazz);
        if (table != null) {
            for (Object o : table) {
                if (Objects.equals(get(key, o), value)) {
                    return o;
                }
            }
        }
        return null;
    }

    // ---- reflection

    static synchronized List<Field> fields(Class<?> clazz) {
        List<Field> fields = FIELDS.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != Object.class && c != RealmObject.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic() && !f.isAnnotationPresent(Ignore.class)) {
                        f.setAccessible(true);
                        fields.add(f);
                    }
                }
            }
            FIELDS.put(clazz, fields);
        }
        return fields;
    }

    /** The field a query names: by its Java name in the typed API (Realm), by its schema name (name()) in DynamicRealm's. */
    static Field field(Class<?> clazz, String name, boolean dynamic) {
        for (Field f : fields(clazz)) {
            if ((dynamic ? name(f) : f.getName()).equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    /** The field's name in the schema: its @RealmField name, or the Java name. */
    static String name(Field f) {
        io.realm.annotations.RealmField renamed = f.getAnnotation(io.realm.annotations.RealmField.class);
        return renamed == null ? f.getName() : !renamed.name().isEmpty() ? renamed.name() : renamed.value();
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object[] fieldValues(Object object) {
        List<Field> fields = fields(object.getClass());
        Object[] values = new Object[fields.size()];
        for (int i = 0; i < values.length; i++) {
            Object value = get(fields.get(i), object);
            values[i] = value instanceof RealmList ? new ArrayList<>((RealmList<?>) value)
                    : value instanceof RealmDictionary ? new HashMap<>((RealmDictionary<?>) value) : value;
        }
        return values;
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("A model class needs a no-argument constructor: " + clazz, e);
        }
    }

    // ---- listeners

    void register(Object target, Object listener, Realm realm) {
        long registered = version;
        if (target instanceof RealmResults && Looper.myLooper() != null) {
            ((RealmResults<?>) target).shownVersion = registered;
            ((RealmResults<?>) target).listenerThread = Thread.currentThread();
        }
        Registration registration = new Registration(target, listener, realm);
        registrations.add(registration);
        // A commit between the look and the registration is delivered too.
        if (registration.initial || version != registered) {
            registration.post();
        }
    }

    void unregister(Object target, Object listener) {
        for (Registration r : registrations) {
            if (r.target == target && (listener == null || r.listener == listener)) {
                registrations.remove(r);
            }
        }
        release(target);
    }

    void unregisterRealm(Realm realm) {
        for (Registration r : registrations) {
            if (r.realm == realm) {
                registrations.remove(r);
                release(r.target);
            }
        }
    }

    /** Results with no listener left show the store as it is, on every thread. */
    private void release(Object target) {
        for (Registration r : registrations) {
            if (r.target == target) {
                return;
            }
        }
        if (target instanceof RealmResults) {
            ((RealmResults<?>) target).listenerThread = null;
        }
    }

    /** One listener on a Realm, a collection or an object, with what it last saw. */
    final class Registration {
        final Object target;
        final Object listener;
        final Realm realm;
        private final Handler handler;
        /** An asynchronous query's first answer is reported once it is in, with state INITIAL. */
        private boolean initial;
        private List<Object> seen;
        private Map<Object, Object[]> seenValues;

        Registration(Object target, Object listener, Realm realm) {
            this.target = target;
            this.listener = listener;
            this.realm = realm;
            Looper looper = Looper.myLooper();
            handler = looper == null ? null : new Handler(looper);
            initial = target instanceof RealmResults && !((RealmResults<?>) target).loaded;
            remember();
        }

        private void remember() {
            if (target instanceof Collection) {
                seen = new ArrayList<>((Collection<Object>) target);
            } else if (target instanceof RealmModel) {
                seen = Collections.singletonList(target);
            } else {
                return;
            }
            seenValues = new IdentityHashMap<>();
            for (Object o : seen) {
                seenValues.put(o, fieldValues(o));
            }
        }

        void post() {
            // On a thread without a Looper, the listener is called at once, on the committing
            // thread, from inside commit. Realm instead refuses to add a listener on such a thread
            // and throws IllegalStateException.
            if (handler == null) {
                deliver();
            } else {
                handler.post(this::deliver);
            }
        }

        private void deliver() {
            if (!registrations.contains(this) || (realm != null && realm.isClosed())) {
                return;
            }
            if (target instanceof Realm) {
                ((RealmChangeListener<Object>) listener).onChange(target);
            } else if (target instanceof RealmModel) {
                deliverObject();
            } else {
                deliverCollection();
            }
        }

        private void deliverObject() {
            boolean deleted = !contains(target);
            Object[] before = seenValues.get(target);
            Object[] now = fieldValues(target);
            List<String> changed = new ArrayList<>();
            List<Field> fields = fields(target.getClass());
            for (int i = 0; i < now.length; i++) {
                if (!Objects.equals(before[i], now[i])) {
                    changed.add(name(fields.get(i)));
                }
            }
            seenValues.put(target, now);
            if (!deleted && changed.isEmpty()) {
                return;
            }
            if (listener instanceof RealmObjectChangeListener) {
                ((RealmObjectChangeListener<RealmModel>) listener).onChange((RealmModel) target, new ObjectChangeSet() {
                    public boolean isDeleted() {
                        return deleted;
                    }

                    public boolean isFieldChanged(String fieldName) {
                        return changed.contains(fieldName);
                    }

                    public String[] getChangedFields() {
                        return changed.toArray(new String[0]);
                    }
                });
            } else {
                ((RealmChangeListener<Object>) listener).onChange(target);
            }
        }

        private void deliverCollection() {
            if (target instanceof RealmResults) {
                ((RealmResults<?>) target).shownVersion = version;
            }
            boolean initial = this.initial;
            this.initial = false;
            List<Object> before = seen;
            Map<Object, Object[]> beforeValues = seenValues;
            remember();
            List<Integer> deletions = new ArrayList<>();
            List<Integer> insertions = new ArrayList<>();
            List<Integer> changes = new ArrayList<>();
            Map<Object, Integer> old = new IdentityHashMap<>();
            for (int i = 0; i < before.size(); i++) {
                old.put(before.get(i), i);
            }
            Map<Object, Integer> now = new IdentityHashMap<>();
            for (int i = 0; i < seen.size(); i++) {
                now.put(seen.get(i), i);
            }
            for (int i = 0; i < before.size(); i++) {
                if (!now.containsKey(before.get(i))) {
                    deletions.add(i);
                }
            }
            for (int i = 0; i < seen.size(); i++) {
                Object o = seen.get(i);
                if (!old.containsKey(o)) {
                    insertions.add(i);
                } else if (!(o instanceof RealmModel) || !Arrays.equals(beforeValues.get(o), seenValues.get(o))) {
                    if (o instanceof RealmModel || !Objects.equals(o, before.get(old.get(o)))) {
                        changes.add(i);
                    }
                }
            }
            if (!initial && deletions.isEmpty() && insertions.isEmpty() && changes.isEmpty() && before.equals(seen)) {
                return;
            }
            if (listener instanceof OrderedRealmCollectionChangeListener) {
                ((OrderedRealmCollectionChangeListener<Object>) listener).onChange(target,
                        new io.realm.internal.OsCollectionChangeSet(initial, deletions, insertions, changes));
            } else {
                ((RealmChangeListener<Object>) listener).onChange(target);
            }
        }
    }
}
