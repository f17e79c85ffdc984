/*
 * Holds a Realm mixed value whose typeTag decides both how it becomes a NativeRealmAny and how it
 * is compared.
 */
package unnamed;

import io.realm.internal.core.NativeRealmAny;

import java.io.Serializable;
import java.util.Arrays;

import org.bson.types.Decimal128;

public final class RealmAnyValue extends RealmValueBase {

    public final int typeTag;

    public RealmAnyValue(Serializable serializable, RealmContext baseContext, NativeRealmAny santizedValue, int typeTag) {
        super(serializable, baseContext, santizedValue);
        this.typeTag = typeTag;
    }

    public RealmAnyValue(Object value, RealmContext baseContext, int typeTag) {
        super(value, baseContext);
        this.typeTag = typeTag;
    }

    @Override
    public final NativeRealmAny toRealmAny() {
        // Tags 0 to 3 cast the value to byte[], Boolean, Decimal128 and Float; any other tag casts
        // it to String. A value of a different type makes Class.cast throw ClassCastException.
        switch (this.typeTag) {
            case 0:
                return new NativeRealmAny(byte[].class.cast(this.value));
            case 1:
                return new NativeRealmAny(Boolean.class.cast(this.value));
            case 2:
                return new NativeRealmAny(Decimal128.class.cast(this.value));
            case 3:
                return new NativeRealmAny(Float.class.cast(this.value));
            default:
                return new NativeRealmAny(String.class.cast(this.value));
        }
    }

    @Override
    public boolean equals(Object obj) {
        boolean z2;
        // Byte arrays are compared by content with Arrays.equals, since array equals compares
        // identity; other tags use the base equality. A tag-0 value is never equal to an object of
        // another class.
        switch (this.typeTag) {
            case 0:
                if (obj == null || !RealmAnyValue.class.equals(obj.getClass())) {
                    z2 = false;
                } else {
                    RealmTarget other = (RealmTarget) obj;
                    z2 = Arrays.equals(byte[].class.cast(this.value), (byte[]) other.castTo(byte[].class));
                }
                return z2;
            default:
                return super.equals(obj);
        }
    }
}
