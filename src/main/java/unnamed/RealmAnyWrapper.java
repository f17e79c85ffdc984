/*
 * Realm value holder whose kind field picks the NativeRealmAny constructor: 0 for Number, 1 for
 * Date, 2 for Double, 3 for ObjectId, and any other value for UUID. Kind 0 compares by long value,
 * and other kinds defer to the superclass equals.
 */
package unnamed;

import io.realm.internal.core.NativeRealmAny;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

import org.bson.types.ObjectId;

public final class RealmAnyWrapper extends PrimitiveValueOperator {
    public final int kind;

    public RealmAnyWrapper(Object obj, RealmAnyType type) {
        super(obj, type);
        // This constructor always sets kind 0, so its value must be a Number or
        // createNativeRealmAny throws ClassCastException.
        this.kind = 0;
    }

    @Override
    public final NativeRealmAny createNativeRealmAny() {
        switch (this.kind) {
            case 0:
                return new NativeRealmAny((Number) this.value);
            case 1:
                return new NativeRealmAny((Date) this.value);
            case 2:
                return new NativeRealmAny((Double) this.value);
            case 3:
                return new NativeRealmAny((ObjectId) this.value);
            default:
                return new NativeRealmAny((UUID) this.value);
        }
    }

    @Override
    public boolean equals(Object obj) {
        switch (this.kind) {
            case 0:
                // Example: values 3 and 3.7 both give longValue 3, so they compare equal.
                return obj != null && RealmAnyWrapper.class.equals(obj.getClass()) && ((Number) this.value).longValue() == ((Number) ((RealmAnyOperatorBase) obj).getValue(Number.class)).longValue();
            default:
                return super.equals(obj);
        }
    }

    /**
     * Kind comes from the caller and must match the value's runtime type for the cast in
     * createNativeRealmAny.
     */
    public RealmAnyWrapper(Serializable serializable, RealmAnyType type, NativeRealmAny nativeRealmAny, int kind) {
        super(serializable, type, nativeRealmAny);
        this.kind = kind;
    }
}
