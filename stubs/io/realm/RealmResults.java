// Stand-in for Realm Java (io.realm:realm-android-library; its native library loads only on Android): the live
// answer of a query. It runs its query again whenever the store has changed since it last looked (on the Looper
// thread of its listeners: once the change is delivered there); iteration walks a snapshot, so deleting while
// iterating is safe, as in Realm.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final RealmQuery<E> query;
    private List<E> rows;
    private long rowsVersion = -1;
    /** False until an asynchronous query has reported for the first time. */
    volatile boolean loaded;

    RealmResults(RealmQuery<E> query, boolean loaded) {
        this.query = query;
        this.loaded = loaded;
        if (!loaded && query.realm != null) {
            android.os.Looper looper = android.os.Looper.myLooper();
            if (looper == null) {
                this.loaded = true;
            } else {
                new android.os.Handler(looper).post(() -> this.loaded = true);
            }
        }
    }

    /**
     * The Looper thread of the results' listeners and the store's version the results show there: as in Realm,
     * a commit of another thread shows on that thread only once its change is delivered (with the listeners).
     */
    volatile Thread listenerThread;
    volatile long shownVersion;

    private synchronized List<E> rows() {
        long version = query.realm == null ? rowsVersion - 1
                : Thread.currentThread() == listenerThread && !query.realm.store.inTransaction() ? shownVersion : query.realm.store.version;
        if (rows == null || version != rowsVersion) {
            rows = query.evaluate();
            rowsVersion = version;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    public Realm getRealm() {
        return query.realm;
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(query.realm, query.clazz, this, query.dynamic);
    }

    public E first() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return get(0);
    }

    public E first(E defaultValue) {
        return isEmpty() ? defaultValue : get(0);
    }

    public E last() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return get(size() - 1);
    }

    public E last(E defaultValue) {
        return isEmpty() ? defaultValue : get(size() - 1);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return where().sort(fieldName, sortOrder).findAll();
    }

    public RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders) {
        return where().sort(fieldNames, sortOrders).findAll();
    }

    public Number min(String fieldName) {
        return RealmQuery.aggregate(rows(), fieldName, -1);
    }

    public Number max(String fieldName) {
        return RealmQuery.aggregate(rows(), fieldName, 1);
    }

    public boolean deleteAllFromRealm() {
        List<E> all = new ArrayList<>(rows());
        for (E o : all) {
            RealmStore.storeOf(DynamicRealmObject.unwrap(o)).remove(DynamicRealmObject.unwrap(o));
        }
        return !all.isEmpty();
    }

    public void deleteFromRealm(int location) {
        Object o = DynamicRealmObject.unwrap(get(location));
        RealmStore.storeOf(o).remove(o);
    }

    public boolean deleteLastFromRealm() {
        if (isEmpty()) {
            return false;
        }
        deleteFromRealm(size() - 1);
        return true;
    }

    public OrderedRealmCollectionSnapshot<E> createSnapshot() {
        return new OrderedRealmCollectionSnapshot<>(rows());
    }

    /** The results as they are now; later changes to the store do not show in them. */
    public RealmResults<E> freeze() {
        return new RealmResults<>(new RealmQuery<>(null, query.clazz, new ArrayList<>(rows()), query.dynamic), true);
    }

    /** Writes the value into the field of every object in the results (inside a transaction). */
    public void setInt(String fieldName, int value) {
        setValue(fieldName, value);
    }

    public void setString(String fieldName, String value) {
        setValue(fieldName, value);
    }

    public void setBoolean(String fieldName, boolean value) {
        setValue(fieldName, value);
    }

    public void setValue(String fieldName, Object value) {
        query.realm.store.checkInTransaction();
        for (E row : new ArrayList<>(rows())) {
            Object object = DynamicRealmObject.unwrap(row);
            new DynamicRealmObject(query.dynamic, object).set(query.dynamic != null ? fieldName
                    : RealmStore.name(RealmStore.field(object.getClass(), fieldName, false)), value);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean load() {
        loaded = true;
        return true;
    }

    public boolean isValid() {
        return query.realm == null || !query.realm.isClosed();
    }

    public boolean isManaged() {
        return true;
    }

    private RealmStore store() {
        if (query.realm == null) {
            throw new IllegalStateException("Listeners can only be added to the results of a Realm query.");
        }
        return query.realm.store;
    }

    public void addChangeListener(RealmChangeListener<? super RealmResults<E>> listener) {
        store().register(this, listener, query.realm);
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<? super RealmResults<E>> listener) {
        store().register(this, listener, query.realm);
    }

    public void removeChangeListener(RealmChangeListener<? super RealmResults<E>> listener) {
        store().unregister(this, listener);
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<? super RealmResults<E>> listener) {
        store().unregister(this, listener);
    }

    public void removeAllChangeListeners() {
        store().unregister(this, null);
    }
}
