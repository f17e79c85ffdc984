/*
 * Holds one static HashMap, created empty and shared by all users of this class.
 */
package unnamed;

import java.util.HashMap;

public abstract class CacheHolder {
    public static final HashMap cache = new HashMap(0);
}
