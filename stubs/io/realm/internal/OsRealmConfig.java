// Stand-in for Realm Java (native-only): durability of a configuration. Every store of the stand-in lives
// in memory, so both values behave alike.
package io.realm.internal;

public class OsRealmConfig {
    public enum Durability {
        FULL, MEM_ONLY
    }
}
