package unnamed;

/**
 * Hash steps of the value classes: one field folded into a running hash, and bit spreading for
 * open-addressing tables.
 */
public final class HashMixer {

    /** Adds the string's hash to the running hash, then multiplies by the multiplier (31). */
    public static int mixString(int hash, int multiplier, String value) {
        return (hash + value.hashCode()) * multiplier;
    }

    /** Spreads the hash's bits (Murmur3's mixing constants), so that the low bits a mask keeps vary. */
    public static int smear(int hash) {
        return 0x1b873593 * Integer.rotateLeft(hash * 0xcc9e2d51, 15);
    }

    private HashMixer() {
    }
}
