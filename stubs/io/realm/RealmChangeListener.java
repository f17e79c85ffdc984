// Stand-in for Realm Java (native-only): called after a commit changed the watched Realm, collection or object.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
