/*
 * Holds one static HashMap and one static lock object, shared by all callers.
 */
package unnamed;

import java.util.HashMap;

public abstract class SharedCache {
    public static final Object LOCK = new Object();
    public static final HashMap CACHE = new HashMap();
}
