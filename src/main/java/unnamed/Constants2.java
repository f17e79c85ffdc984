/*
 * Holds DEFAULT_VALUE, zero, which a static initializer assigns while also building a
 * DefaultHolder.
 */
package unnamed;

public abstract class Constants2 {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0x0;
        new DefaultHolder(0x0);
    }
}
