// Stand-in for Realm Java (native-only): one class of the schema, as migrations change it. The in-memory
// stand-in takes its fields from the model classes, so adding, removing and renaming fields changes
// nothing; transform() runs its function over every stored object of the class.
package io.realm;

public class RealmObjectSchema {
    private final DynamicRealm realm;
    private final String className;

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    RealmObjectSchema(DynamicRealm realm, String className) {
        this.realm = realm;
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType) {
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        return this;
    }

    public RealmObjectSchema removeIndex(String fieldName) {
        return this;
    }

    public RealmObjectSchema addPrimaryKey(String fieldName) {
        return this;
    }

    public RealmObjectSchema removePrimaryKey() {
        return this;
    }

    public RealmObjectSchema setRequired(String fieldName, boolean required) {
        return this;
    }

    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        return this;
    }

    public RealmObjectSchema setEmbedded(boolean embedded) {
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (DynamicRealmObject o : realm.where(className).findAll()) {
            function.apply(o);
        }
        return this;
    }
}
