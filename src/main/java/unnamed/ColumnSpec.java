/*
 * Holds column width and padding; innerWidth removes padding from both sides and clamps at zero,
 * e.g. 100 with padding 8 gives 84.
 */
package unnamed;

public class ColumnSpec extends BaseSpec {

    public int columnWidth;

    public int padding;

    public static final int innerWidth(
            ColumnSpec cs,
            int width) {
        return Math.max(0, width - 2 * cs.padding);
    }
}
