/*
 * Pairs a qh7 key with an int so that both feed equality, hashing and digest updates.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class SignatureIntKey
    implements cz5 {
    public final qh7 key;
    public final int value;
    
    public SignatureIntKey(qh7 key, int value) {
        this.key = key;
        this.value = value;
    }
    
    @Override
    public final boolean equals(Object o) {
        if (o instanceof SignatureIntKey) {
            SignatureIntKey other = (SignatureIntKey) o;
            return this.key.equals(other.key) && this.value == other.value;
        }
        
        return false;
    }
    
    @Override
    public final int hashCode() {
        return this.key.b.hashCode() * 31 + this.value;
    }
    
    /**
     * Writes the int value and then the wrapped key to the digest.
     */
    @Override
    public final void b(MessageDigest messageDigest) {
        // putInt fills only the first four bytes, big-endian, but array() returns all twelve. So a
        // value of 1 is written as 00 00 00 01 followed by eight zero bytes.
        byte[] data = ByteBuffer.allocate(12).putInt(this.value).array();
        messageDigest.update(data);
        this.key.b(messageDigest);
    }
}
