/*
 * Keeps up to four reusable TokenBuffers in a fixed array, guarded by synchronizing on that array.
 * obtain takes the first filled slot or makes a new buffer. recycleAndDrain empties a buffer,
 * returns a copy of its items and parks it in the first free slot.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class TokenPool {

    private static final int POOL_SIZE = 4;
    public static final TokenBuffer[] pool = new TokenBuffer[POOL_SIZE];

    // ── Object pool ──

    public static TokenBuffer obtain() {
        TokenBuffer tokenBuffer;
        synchronized (pool) {
            for (int i = 0; i < pool.length; i++) {
                if (pool[i] != null) {
                    tokenBuffer = pool[i];
                    pool[i] = null;
                    return tokenBuffer;
                }
            }
        }
        return new TokenBuffer();
    }

    public static final ConcurrentHashMap registry = new ConcurrentHashMap<>();

    public static ArrayList recycleAndDrain(TokenBuffer tokenBuffer) {
        ArrayList result = new ArrayList<>((ArrayList) tokenBuffer.items); // defensive copy
        ((ArrayList) tokenBuffer.items).clear();
        ((HashMap) tokenBuffer.primaryMap).clear();
        ((HashMap) tokenBuffer.secondaryMap).clear();
        ((StringBuilder) tokenBuffer.buffer).setLength(0);
        tokenBuffer.current = null;
        tokenBuffer.active = false;
        synchronized (pool) {
            // When all four slots are full, the buffer is not kept. Once parked, obtain may hand
            // it out again, so the caller must stop using it after this call.
            for (int i = 0; i < pool.length; i++) {
                if (pool[i] == null) {
                    pool[i] = tokenBuffer;
                    break;
                }
            }
            return result;
        }
    }
}
