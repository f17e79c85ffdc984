/*
 * Guava Supplier that builds one SingletonValue at construction, keeps it inside a
 * ConstantSupplier and returns it from get. INSTANCE is the shared provider.
 */
package unnamed;


import com.google.common.base.Supplier;
public final class SingletonProvider implements Supplier {
    public final ConstantSupplier provider;
    public static final SingletonProvider INSTANCE = new SingletonProvider();

    public SingletonProvider() {
        SingletonValue instance = new SingletonValue();
        this.provider = new ConstantSupplier(instance);
    }

    @Override
    public final Object get() {
        ConstantSupplier p = this.provider;
        // get reads the wrapper's instance field directly and casts it back to SingletonValue.
        SingletonValue instance = (SingletonValue) p.instance;
        return instance;
    }
}
