/*
 * Wraps one SurfaceOutput as an immutable event value. Two events are equal only when they hold
 * the very same output reference, and the hash mixes that output's hash with a fixed constant.
 */
package unnamed;

public final class SurfaceOutputEvent
{
    public final SurfaceOutput surfaceOutput;
    
    public SurfaceOutputEvent(final SurfaceOutput surfaceOutput) {
        this.surfaceOutput = surfaceOutput;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SurfaceOutputEvent) {
            return this.surfaceOutput == ((SurfaceOutputEvent)o).surfaceOutput;
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        // Reference-equal outputs always produce equal hashes here. Hashing an event built with a
        // null output throws NullPointerException.
        return this.surfaceOutput.hashCode() ^ 0xD5009D89;
    }
    
    @Override
    public final String toString() {
        return "Event{eventCode=0, surfaceOutput=" + this.surfaceOutput + "}";
    }
}
