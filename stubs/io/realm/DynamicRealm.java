// Stand-in for Realm Java (native-only): a Realm addressed by class name, as migrations use it. It shares
// the in-memory store of its configuration with Realm.
package io.realm;

public class DynamicRealm {
    final RealmStore store;
    private final Realm realm;

    DynamicRealm(Realm realm) {
        this.realm = realm;
        this.store = realm.store;
    }

    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        return new DynamicRealm(Realm.getInstance(configuration));
    }

    private Class<?> clazz(String className) {
        Class<?> clazz = store.classNamed(className);
        if (clazz == null) {
            throw new IllegalArgumentException("Class does not exist in the schema: " + className);
        }
        return clazz;
    }

    public RealmQuery<DynamicRealmObject> where(String className) {
        return new RealmQuery<>(realm, (Class<DynamicRealmObject>) (Class<?>) clazz(className), null, this);
    }

    public DynamicRealmObject createObject(String className) {
        return new DynamicRealmObject(this, store.create(clazz(className), null, false));
    }

    public DynamicRealmObject createObject(String className, Object primaryKeyValue) {
        return new DynamicRealmObject(this, store.create(clazz(className), primaryKeyValue, true));
    }

    /** Creates an object and stores it in the given field of its parent. */
    public DynamicRealmObject createEmbeddedObject(String className, DynamicRealmObject parentObject, String parentProperty) {
        DynamicRealmObject child = new DynamicRealmObject(this, store.create(clazz(className), null, false));
        parentObject.set(parentProperty, child);
        return child;
    }

    public void delete(String className) {
        store.clear(clazz(className));
    }

    public RealmSchema getSchema() {
        return new RealmSchema(this);
    }

    public void beginTransaction() {
        realm.beginTransaction();
    }

    public void commitTransaction() {
        realm.commitTransaction();
    }

    public void cancelTransaction() {
        realm.cancelTransaction();
    }

    public boolean isInTransaction() {
        return realm.isInTransaction();
    }

    public void close() {
        realm.close();
    }
}
