/*
 * Supplier that always returns the one object it was built with; two instances are equal when
 * their objects are equal, null included.
 */
package unnamed;

import com.google.common.base.Supplier;
import java.io.Serializable;
import java.util.Arrays;

public final class ConstantSupplier implements Supplier, Serializable {

    public final Object instance;

    public ConstantSupplier(Object instance) {
        this.instance = instance;
    }

    @Override
    public final boolean equals(Object that) {
        if (!(that instanceof ConstantSupplier)) {
            return false;
        }
        return com.google.common.base.Objects.equal(this.instance, ((ConstantSupplier) that).instance);
    }

    @Override
    public final Object get() {
        return this.instance;
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode over one element gives 31 plus the object's hash, so a null instance
        // hashes to 31.
        return Arrays.hashCode(new Object[]{this.instance});
    }

    @Override
    public final String toString() {
        return "Suppliers.ofInstance(" + this.instance + ")";
    }
}
