/*
 * Navigation argument type for arrays of a Serializable class, stored in a Bundle as one
 * serializable value. The constructor rejects non-Serializable component types and resolves the
 * matching array class by name. put checks a value against that class before storing it, get reads
 * it back, and equality and hashing depend only on the array class.
 */
package unnamed;

import android.os.Bundle;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class SerializableArrayNavType extends NavArgumentType {

    public final Class arrayType;

    public SerializableArrayNavType(Class componentType) {
        super(true);


        if (!Serializable.class.isAssignableFrom(componentType)) {
            Preconditions.failWith(componentType, " does not implement Serializable.");
            throw null;
        }
        try {
            // Builds the JVM array class name, e.g. component com.example.Item gives
            // "[Lcom.example.Item;".
            Class<?> cls = Class.forName("[L" + componentType.getName() + ";");

            this.arrayType = cls;
        } catch (ClassNotFoundException e) {
            ErrorUtils.rethrow(e);
            throw null;
        }
    }


    @Override
    public final String getTypeName() {
        String name = arrayType.getName();
        return name;
    }

    @Override
    public final Object getDefaultValue(String str) {
        str.getClass();
        // The key is null-checked first; array arguments never have a default.
        throw new UnsupportedOperationException("Arrays don't support default values.");
    }

    @Override
    public final void put(Bundle bundle, String str, Object value) {
        Serializable[] serializableArr = (Serializable[]) value;
        str.getClass();
        // The cast only checks: an array of another type, such as a plain Object[], throws
        // ClassCastException, while null passes.
        arrayType.cast(serializableArr);
        bundle.putSerializable(str, serializableArr);
    }


    @Override
    public final Object get(String key, Bundle bundle) {

        bundle.getClass();

        return (Serializable[]) bundle.get(key);
    }


    @Override
    public final boolean equals(Object other) {

        if (this == other) {

            return true;
        }

        if (other != null) {
            // The exact class is compared, so only another SerializableArrayNavType can be equal.
            if (SerializableArrayNavType.class.equals(other.getClass())) {
                SerializableArrayNavType serializableArrayNavType = (SerializableArrayNavType) other;
                return Intrinsics.areEqual(arrayType, serializableArrayNavType.arrayType);
            }
            return false;
        }
        return false;
    }


    @Override
    public final int hashCode() {
        return arrayType.hashCode();
    }
}
