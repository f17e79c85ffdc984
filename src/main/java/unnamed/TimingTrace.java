/*
 * Immutable value pairing a stage name with a millisecond count, with equality and hashing over
 * both fields.
 */
package unnamed;

public final class TimingTrace implements SegmentTraceKey {
    public final long millis;
    public final String stage;

    public TimingTrace(final String stage, final long millis) {
        this.stage = stage;
        this.millis = millis;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TimingTrace)) {
            return false;
        }
        final TimingTrace timingTrace = (TimingTrace)o;
        // stage must be non-null, since equals and hashCode call its methods.
        return this.stage.equals(timingTrace.stage) && this.millis == timingTrace.millis;
    }

    @Override
    public final int hashCode() {
        final int hashCode = this.stage.hashCode();
        final long millis = this.millis;
        // Folds the long into an int by XOR-ing its upper and lower halves, as Long.hashCode does.
        // For example, millis 5 gives h*31+5, where h is the stage hash.
        return hashCode * 31 + (int)(millis ^ millis >>> 32);
    }

    @Override
    public final String toString() {
        return "TimingTrace(stage=" + this.stage + ", millis=" + this.millis + ")";
    }
}
