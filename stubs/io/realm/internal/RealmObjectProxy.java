// Stand-in for Realm Java (native-only): the interface of generated proxies. The in-memory stand-in keeps
// plain model instances, so no object implements it; the models' constructors test for it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
