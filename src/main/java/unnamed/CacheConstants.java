/*
 * Holds DEFAULT_FLAGS, a constant that the static initializer sets to 0.
 */
package unnamed;

import java.util.HashMap;

public abstract class CacheConstants {

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;

        new HashMap();
    }
}
