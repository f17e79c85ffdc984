package unnamed;

/** Gives the span sizes of a grid row: one entry per item of the row at that position, null for none. */
public interface SpanSizeProvider {
    int[] getSpanSizes(int position);
}
