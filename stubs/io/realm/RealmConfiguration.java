// Stand-in for Realm Java (io.realm:realm-android-library; native-only): names a Realm. The in-memory
// stand-in keeps one store per file name, so the same name opens the same objects; the initial-data
// transaction runs when a name is first opened. The app's shrunk build sets the builder's fields directly,
// so the builder offers them as fields.
package io.realm;

import io.realm.internal.OsRealmConfig;

import java.util.ArrayList;
import java.util.List;

public class RealmConfiguration {
    private final String fileName;
    private final long schemaVersion;
    final RealmMigration migration;
    final Realm.Transaction initialData;
    final List<Object> modules;

    RealmConfiguration(Builder builder) {
        modules = new ArrayList<>(builder.modules);
        fileName = builder.fileName;
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
        initialData = builder.factory;
    }

    public String getRealmFileName() {
        return fileName;
    }

    /** The path the file would have; nothing is written there. */
    public String getPath() {
        return Realm.applicationContext == null ? fileName
                : new java.io.File(Realm.applicationContext.getFilesDir(), fileName).getAbsolutePath();
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public static class Builder {
        public String fileName = "default.realm";
        public long schemaVersion;
        public final List<Object> modules = new ArrayList<>();
        public RealmMigration migration;
        /** The initial-data transaction. */
        public Realm.Transaction factory;
        /** Writes on the UI thread; the stand-in always allows them. */
        public boolean optionEnabled;
        public OsRealmConfig.Durability durability = OsRealmConfig.Durability.FULL;

        public void addModule(Object module) {
            if (module != null) {
                modules.add(module);
            }
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
