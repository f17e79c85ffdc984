/*
 * Two StateValue constants, each from its own StateValues.of(0) call.
 */
package unnamed;

public abstract class ZeroValues {

    public static final StateValue ZERO_A = StateValues.of(0);

    public static final StateValue ZERO_B = StateValues.of(0);

}
