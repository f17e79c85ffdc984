/*
 * Callback that receives a long key and a ByteReader in a single call.
 */
package unnamed;

public interface ValueCallback2 {
    public void onValue(long key, ByteReader reader);
}
