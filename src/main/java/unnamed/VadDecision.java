/*
 * Immutable pair of flags, isSpeech and naturalEndpoint, with equality, hashing and text based on
 * both values.
 */
package unnamed;

public final class VadDecision {
    public final boolean isSpeech;
    public final boolean naturalEndpoint;

    public VadDecision(boolean isSpeech, boolean naturalEndpoint) {
        this.isSpeech = isSpeech;
        this.naturalEndpoint = naturalEndpoint;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VadDecision)) {
            return false;
        }
        VadDecision other2 = (VadDecision) other;
        if (isSpeech != other2.isSpeech) {
            return false;
        }
        return naturalEndpoint == other2.naturalEndpoint;
    }

    @Override
    public final int hashCode() {
        // Uses the Boolean.hashCode values 1231 for true and 1237 for false, so the hash agrees
        // with equals: (true, false) gives 1231 × 31 + 1237 = 39398.
        return (isSpeech ? 1231 : 1237) * 31 + (naturalEndpoint ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "VadDecision(isSpeech=" + isSpeech + ", naturalEndpoint=" + naturalEndpoint + ")";
    }
}
