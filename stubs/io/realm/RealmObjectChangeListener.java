// Stand-in for Realm Java (native-only): object listener with the changed fields.
package io.realm;

public interface RealmObjectChangeListener<T extends RealmModel> {
    void onChange(T t, ObjectChangeSet changeSet);
}
