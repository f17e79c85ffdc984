// Stand-in for Realm Java (native-only): a stored object read and written by field name, as migrations and
// RealmHelper's schema-level code use it. It wraps the stored model instance.
package io.realm;

import java.lang.reflect.Field;

public class DynamicRealmObject implements RealmModel {
    final Object object;
    private final DynamicRealm realm;

    DynamicRealmObject(DynamicRealm realm, Object object) {
        this.realm = realm;
        this.object = object;
    }

    public DynamicRealm getDynamicRealm() {
        return realm;
    }

    static Object unwrap(Object value) {
        return value instanceof DynamicRealmObject ? ((DynamicRealmObject) value).object : value;
    }

    private Field field(String name) {
        return RealmStore.field(object.getClass(), name, true);
    }

    public Object get(String fieldName) {
        Object value = RealmStore.get(field(fieldName), object);
        if (value instanceof RealmList) {
            // A new list of wrapped items is returned, so adding to it or removing from it leaves
            // the stored field unchanged; Realm's getList returns the live managed list instead.
            RealmList<Object> list = new RealmList<>();
            for (Object item : (RealmList<?>) value) {
                list.add(item instanceof RealmModel ? new DynamicRealmObject(realm, item) : item);
            }
            return list;
        }
        return value instanceof RealmModel ? new DynamicRealmObject(realm, value) : value;
    }

    public String getString(String fieldName) {
        return (String) get(fieldName);
    }

    public int getInt(String fieldName) {
        return ((Number) get(fieldName)).intValue();
    }

    public long getLong(String fieldName) {
        return ((Number) get(fieldName)).longValue();
    }

    public double getDouble(String fieldName) {
        return ((Number) get(fieldName)).doubleValue();
    }

    public java.util.Date getDate(String fieldName) {
        return (java.util.Date) get(fieldName);
    }

    public RealmList<DynamicRealmObject> getList(String fieldName) {
        return (RealmList<DynamicRealmObject>) get(fieldName);
    }

    /** The stored list of primitive values itself, so that changes to it are written to the object. */
    public <E> RealmList<E> getList(String fieldName, Class<E> primitiveType) {
        RealmList<E> list = (RealmList<E>) RealmStore.get(field(fieldName), object);
        if (list == null) {
            list = new RealmList<>();
            list.store = RealmStore.storeOf(object);
            RealmStore.set(field(fieldName), object, list);
        }
        return list;
    }

    /** The stored dictionary itself, so that changes to it are written to the object. */
    public <E> RealmDictionary<E> getDictionary(String fieldName, Class<E> valueClass) {
        RealmDictionary<E> map = (RealmDictionary<E>) RealmStore.get(field(fieldName), object);
        if (map == null) {
            map = new RealmDictionary<>();
            RealmStore.set(field(fieldName), object, map);
        }
        return map;
    }

    public boolean isNull(String fieldName) {
        return RealmStore.get(field(fieldName), object) == null;
    }

    public boolean getBoolean(String fieldName) {
        return (Boolean) get(fieldName);
    }

    public DynamicRealmObject getObject(String fieldName) {
        return (DynamicRealmObject) get(fieldName);
    }

    public boolean hasField(String fieldName) {
        try {
            RealmStore.field(object.getClass(), fieldName, true);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public String getType() {
        return object.getClass().getSimpleName();
    }

    /** Converts a number to the field's own numeric type, as Realm's setters do. */
    public void set(String fieldName, Object value) {
        Field f = field(fieldName);
        value = unwrap(value);
        // Only numbers are converted here; Realm's set also parses a String into a number, boolean
        // or date when the field has that type, whereas this stub hands a String on unconverted.
        if (value instanceof Number) {
            Number n = (Number) value;
            Class<?> t = f.getType();
            value = t == int.class || t == Integer.class ? (Object) n.intValue() : t == long.class || t == Long.class ? (Object) n.longValue()
                    : t == short.class || t == Short.class ? (Object) n.shortValue() : t == byte.class || t == Byte.class ? (Object) n.byteValue()
                    : t == float.class || t == Float.class ? (Object) n.floatValue() : t == double.class || t == Double.class ? (Object) n.doubleValue() : value;
        }
        RealmStore.set(f, object, value);
    }

    public void setString(String fieldName, String value) {
        set(fieldName, value);
    }

    public void setInt(String fieldName, int value) {
        set(fieldName, value);
    }

    public void setLong(String fieldName, long value) {
        set(fieldName, value);
    }

    public void setFloat(String fieldName, float value) {
        set(fieldName, value);
    }

    public void setDouble(String fieldName, double value) {
        set(fieldName, value);
    }

    public void setBoolean(String fieldName, boolean value) {
        set(fieldName, value);
    }

    public void setObject(String fieldName, DynamicRealmObject value) {
        set(fieldName, value);
    }

    public void setNull(String fieldName) {
        set(fieldName, null);
    }

    public void deleteFromRealm() {
        RealmObject.deleteFromRealm((RealmModel) object);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DynamicRealmObject && ((DynamicRealmObject) o).object == object;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(object);
    }
}
