/*
 * Abstract Flagged base whose constructor passes zero to its parent; DEFAULT_FLAGS is also zero.
 */
package unnamed;

public abstract class AbstractFlaggedBase extends BaseFlagsBase implements Flagged
{
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    protected AbstractFlaggedBase() {
        super(0);
    }
}
