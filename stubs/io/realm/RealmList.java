// Stand-in for Realm Java (io.realm:realm-android-library; native-only): a list field of a model. Unmanaged
// and managed lists are both plain lists here; a managed one belongs to a stored object.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RealmList<E> extends ArrayList<E> implements OrderedRealmCollection<E> {
    /** The store of the object that holds this list, or null while unmanaged. */
    transient RealmStore store;

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(Arrays.asList(objects));
    }

    public Realm getRealm() {
        return store == null ? null : Realm.getInstance(store.configuration);
    }

    public RealmQuery<E> where() {
        Class<E> clazz = isEmpty() ? null : (Class<E>) get(0).getClass();
        return new RealmQuery<>(store == null ? null : new Realm(store), clazz, this);
    }

    public E first() {
        return get(0);
    }

    /** A snapshot of the list as it is now; later changes to this list do not show in it. */
    public RealmList<E> freeze() {
        RealmList<E> frozen = new RealmList<>();
        frozen.addAll(this);
        return frozen;
    }

    public E first(E defaultValue) {
        return isEmpty() ? defaultValue : get(0);
    }

    public E last() {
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
        return RealmQuery.aggregate(this, fieldName, -1);
    }

    public Number max(String fieldName) {
        return RealmQuery.aggregate(this, fieldName, 1);
    }

    /** Deletes the objects of the list from their store and empties the list. */
    public boolean deleteAllFromRealm() {
        boolean any = !isEmpty();
        for (E o : new ArrayList<>(this)) {
            RealmStore store = RealmStore.storeOf(o);
            if (store != null) {
                store.remove(o);
            }
        }
        clear();
        return any;
    }

    public void deleteFromRealm(int location) {
        E o = remove(location);
        RealmStore store = RealmStore.storeOf(o);
        if (store != null) {
            store.remove(o);
        }
    }

    public boolean deleteLastFromRealm() {
        if (isEmpty()) {
            return false;
        }
        deleteFromRealm(size() - 1);
        return true;
    }

    public boolean isLoaded() {
        return true;
    }

    public boolean load() {
        return true;
    }

    public boolean isValid() {
        return true;
    }

    public boolean isManaged() {
        return store != null;
    }

    public void addChangeListener(RealmChangeListener<RealmList<E>> listener) {
        managedStore().register(this, listener, null);
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmList<E>> listener) {
        managedStore().register(this, listener, null);
    }

    public void removeChangeListener(RealmChangeListener<RealmList<E>> listener) {
        managedStore().unregister(this, listener);
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmList<E>> listener) {
        managedStore().unregister(this, listener);
    }

    public void removeAllChangeListeners() {
        managedStore().unregister(this, null);
    }

    private RealmStore managedStore() {
        if (store == null) {
            throw new IllegalStateException("Only managed RealmList can take change listeners.");
        }
        return store;
    }

    public OrderedRealmCollectionSnapshot<E> createSnapshot() {
        return new OrderedRealmCollectionSnapshot<>(this);
    }
}
