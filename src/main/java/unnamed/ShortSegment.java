/*
 * A block of 16-bit samples starting at a given sample index, holding its own copy of the array.
 * The constructor rejects a negative start and a range whose end would overflow a long.
 */
package unnamed;

import java.util.Arrays;

public final class ShortSegment {
    public final long startSample;
    public final short[] samples;

    public ShortSegment(long startSample, short[] samples) {
        this.startSample = startSample;
        // The copy is made before validation, so a null array fails with NullPointerException
        // before either check runs.
        this.samples = Arrays.copyOf(samples, samples.length);
        // For example, a start of Long.MAX_VALUE with one sample passes this check but fails the
        // overflow check below.
        if (startSample < 0) {
            DispatchingCallback.throwIllegalArgumentMessage("startSample must not be negative");
            throw null;
        }
        try {
            // The end of the sample range must still fit into a long.
            Math.addExact(startSample, (long) samples.length);
        } catch (ArithmeticException e) {
            Checks.reportInvalid("sample range overflows Long");
            throw null;
        }
    }
}
