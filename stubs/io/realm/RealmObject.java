// Stand-in for Realm Java (io.realm:realm-android-library; native-only): base class of the models. A managed
// object is the instance kept in the in-memory store (RealmStore); it stays managed, and stops being valid,
// once deleted.
package io.realm;

public abstract class RealmObject implements RealmModel {

    public static boolean isManaged(RealmModel object) {
        return RealmStore.storeOf(object) != null;
    }

    public static boolean isValid(RealmModel object) {
        RealmStore store = RealmStore.storeOf(object);
        return object != null && (store == null || store.contains(object));
    }

    /** A Realm on the store that holds the object, or null while it is unmanaged. */
    public static Realm getRealm(RealmModel object) {
        RealmStore store = RealmStore.storeOf(object);
        return store == null ? null : Realm.getInstance(store.configuration);
    }

    /**
     * This stub always answers true. In Realm, an object from findFirstAsync() reports false until
     * its query has loaded.
     */
    public static boolean isLoaded(RealmModel object) {
        return true;
    }

    public static void deleteFromRealm(RealmModel object) {
        RealmStore store = RealmStore.storeOf(object);
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.remove(object);
    }

    public static <E extends RealmModel> void addChangeListener(E object, RealmChangeListener<E> listener) {
        register(object, listener);
    }

    public static <E extends RealmModel> void addChangeListener(E object, RealmObjectChangeListener<E> listener) {
        register(object, listener);
    }

    private static void register(RealmModel object, Object listener) {
        RealmStore store = RealmStore.storeOf(object);
        if (store == null) {
            throw new IllegalArgumentException("Cannot add listener from this unmanaged RealmObject (created outside of Realm)");
        }
        store.register(object, listener, null);
    }

    public static <E extends RealmModel> void removeChangeListener(E object, RealmChangeListener<E> listener) {
        unregister(object, listener);
    }

    public static <E extends RealmModel> void removeChangeListener(E object, RealmObjectChangeListener<E> listener) {
        unregister(object, listener);
    }

    public static <E extends RealmModel> void removeAllChangeListeners(E object) {
        unregister(object, null);
    }

    /**
     * This stub quietly ignores an unmanaged object. Realm throws IllegalArgumentException when
     * listeners are removed from one.
     */
    private static void unregister(RealmModel object, Object listener) {
        RealmStore store = RealmStore.storeOf(object);
        if (store != null) {
            store.unregister(object, listener);
        }
    }

    public final boolean isManaged() {
        return isManaged(this);
    }

    public final boolean isValid() {
        return isValid(this);
    }

    public Realm getRealm() {
        return getRealm(this);
    }

    public final boolean isLoaded() {
        return true;
    }

    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }

    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        register(this, listener);
    }

    public final <E extends RealmModel> void addChangeListener(RealmObjectChangeListener<E> listener) {
        register(this, listener);
    }

    public final <E extends RealmModel> void removeChangeListener(RealmChangeListener<E> listener) {
        unregister(this, listener);
    }

    public final <E extends RealmModel> void removeChangeListener(RealmObjectChangeListener<E> listener) {
        unregister(this, listener);
    }

    public final void removeAllChangeListeners() {
        unregister(this, null);
    }
}
