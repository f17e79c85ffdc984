/*
 * The shared INSTANCE creates one SuppliedObject in its constructor and wraps it in a
 * ConstantSupplier; get returns the holder's instance field cast back to SuppliedObject.
 */
package unnamed;


import com.google.common.base.Supplier;
/**
 * Provides the shared instance.
 */
public final class SuppliedObjectProvider implements Supplier {

    public static final SuppliedObjectProvider INSTANCE = new SuppliedObjectProvider();
    public final ConstantSupplier vgeHolder;

    public SuppliedObjectProvider() {
        SuppliedObject suppliedObject = new SuppliedObject();
        this.vgeHolder = new ConstantSupplier(suppliedObject);
    }

    @Override
    public final SuppliedObject get() {
        return (SuppliedObject) this.vgeHolder.instance;
    }
}
