/*
 * Guava Supplier whose get returns the Die created in its constructor and held in a
 * ConstantSupplier; INSTANCE shares one such Die.
 */
package unnamed;

import com.google.common.base.Supplier;

public final class DieSupplier implements Supplier
{
    public static final DieSupplier INSTANCE = new DieSupplier();
    public final ConstantSupplier dieHolder;

    public DieSupplier()
    {
        Die die = new Die();
        dieHolder = new ConstantSupplier(die);
    }

    @Override
    public final Object get() {
        return (Die) this.dieHolder.instance;
    }
}
