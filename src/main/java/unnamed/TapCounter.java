package unnamed;

/**
 * Counts the taps of a tap sequence (AboutNavFragment's version line, kind 1); ArgsHolder case 27
 * lets the sequence through from the third tap.
 */
public final class TapCounter {
    public final int kind;
    public int count;

    public TapCounter(int kind) {
        this.kind = kind;
    }
}
