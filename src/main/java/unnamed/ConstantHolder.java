/*
 * Holds a single shared KindHolder, created once when the class is initialized.
 */
package unnamed;

public abstract class ConstantHolder {
    public static final KindHolder CONFIG;

    static {
        CONFIG = new KindHolder(13);
    }
}
