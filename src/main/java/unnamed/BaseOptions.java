/*
 * Abstract options base that passes null to the OptionsBase constructor and defines a NONE
 * constant of 0.
 */
package unnamed;

public abstract class BaseOptions extends OptionsBase implements OptionsContract {
    public static final int NONE = 0;

    protected BaseOptions() {
        super(null);
    }
}
