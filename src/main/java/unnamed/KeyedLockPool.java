/*
 * Hands out one shared KeyedLock per integer key and creates it on first request. The map is
 * guarded by its own monitor, so concurrent callers asking for the same key get the same instance.
 */
package unnamed;

import java.util.LinkedHashMap;

public abstract class KeyedLockPool {
    public static final LinkedHashMap locks = new LinkedHashMap();

    public static final KeyedLock getLock(int i) {
        KeyedLock keyedLock;
        LinkedHashMap linkedHashMap = locks;
        synchronized (linkedHashMap) {
            Integer valueOf = Integer.valueOf(i);
            Object obj = linkedHashMap.get(valueOf);
            if (obj == null) {
                obj = new KeyedLock();
                linkedHashMap.put(valueOf, obj);
            }
            keyedLock = (KeyedLock) obj;
        }
        return keyedLock;
    }
}
