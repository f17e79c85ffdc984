/*
 * Immutable speech-detection result pairing a float probability with a speech flag, compared by
 * value.
 */
package unnamed;

public final class VadDetection {
    public final float probability;
    public final boolean isSpeech;

    public VadDetection(float probability, boolean isSpeech) {
        this.probability = probability;
        this.isSpeech = isSpeech;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VadDetection)) {
            return false;
        }
        VadDetection other = (VadDetection) o;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
        if (Float.compare(probability, other.probability) != 0) {
            return false;
        }
        return isSpeech == other.isSpeech;
    }

    @Override
    public final int hashCode() {
        // Example: probability 0.0f with isSpeech true hashes to 0 * 31 + 1231 = 1231.
        return Float.floatToIntBits(probability) * 31 + (isSpeech ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "VadDetection(probability=" + probability + ", isSpeech=" + isSpeech + ")";
    }
}
