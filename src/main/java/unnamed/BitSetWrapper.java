/*
 * Wraps an Identifier's flags so callers can test several bit positions at once, and compares
 * wrappers by the wrapped Identifier.
 */
package unnamed;

public final class BitSetWrapper {

    public final Identifier bits;

    public BitSetWrapper(Identifier bits) {
        this.bits = bits;
    }

    /**
     * Stops at the first set position it finds. An empty argument list returns false.
     */
    public final boolean anyBitSet(int... positions) {
        for (int pos : positions) {
            if (bits.flags.get(pos)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Any other type, and null, is unequal.
        if (!(o instanceof BitSetWrapper)) return false;
        BitSetWrapper bitSet = (BitSetWrapper) o;
        return bits.equals(bitSet.bits);
    }

    @Override
    public final int hashCode() {
        return bits.hashCode();
    }
}
