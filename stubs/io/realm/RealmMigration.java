// Stand-in for Realm Java (native-only): schema migration hook of a configuration. The in-memory stand-in
// starts every file empty at the configured schema version, so it has nothing to migrate and never calls it.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
