// Stand-in for Realm Java (native-only): the classes of a Realm, as migrations see them.
package io.realm;

public class RealmSchema {
    private final DynamicRealm realm;

    RealmSchema(DynamicRealm realm) {
        this.realm = realm;
    }

    public RealmObjectSchema get(String className) {
        return realm.store.classNamed(className) == null ? null : new RealmObjectSchema(realm, className);
    }

    public RealmObjectSchema create(String className) {
        return new RealmObjectSchema(realm, className);
    }

    public boolean contains(String className) {
        return realm.store.classNamed(className) != null;
    }

    /** Classes are the app's model classes here, so a rename changes nothing. */
    public RealmObjectSchema rename(String oldClassName, String newClassName) {
        return new RealmObjectSchema(realm, newClassName);
    }

    public void remove(String className) {
        Class<?> clazz = realm.store.classNamed(className);
        if (clazz != null) {
            realm.store.clear(clazz);
        }
    }
}
