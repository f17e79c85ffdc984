/*
 * Decides how items and an overflow indicator fit into lines of bounded size. Sizes travel as
 * packed longs: the high 32 bits hold the first component and the low 32 bits the second.
 * measureRange walks one item against the space left, recursing into a new line when the item does
 * not fit, and reports through RangeResult whether an indicator is needed. resolveIndicator then
 * turns that result into a placement. It uses the primary or secondary indicator from the
 * IndicatorConfig and sets whether the placement is visible.
 */
package unnamed;

public final class LineIndicatorSpec {
    public final int maxCount;
    public final Object style;
    public final long offset;
    public final int spacing;
    public final int padding;

    public LineIndicatorSpec(int maxCount, IndicatorConfig style, long offset, int spacing, int padding) {
        this.maxCount = maxCount;
        this.style = style;
        this.offset = offset;
        this.spacing = spacing;
        this.padding = padding;
    }

    /**
     * Parameter roles follow the code: l is the space left on the line, de the item's size, i the
     * item's position in the line, i2 the line number, and i3 and i4 the amounts already used. z2
     * marks a call that has already moved to a new line.
     */
    public RangeResult measureRange(boolean z, int i, long l, Constraints de, int i2, int i3, int i4, boolean z2, boolean z3) {
        IndicatorConfig config;
        int nextUsed;
        int spacing;
        int padding;
        int maxCount;
        long offset;
        int usedHeight;
        Constraints indicatorSize;
        config = (IndicatorConfig) this.style;
        nextUsed = i3 + i4;
        // Without an item size there is nothing to measure, so an indicator is requested.
        if (de == null) {
            return new RangeResult(true, true);
        }
        long size = de.packed;
        // The item is measured only when overflow is Visible, or when the line number is below
        // Integer.MAX_VALUE and the item's second component fits in the remaining second
        // component; otherwise an indicator is requested.
        if (config.overflow == OverflowMode.Visible || i2 < Integer.MAX_VALUE && ((int) (l & 4294967295L)) - ((int) (4294967295L & size)) >= 0) {
            spacing = this.spacing;
            padding = this.padding;
            offset = this.offset;
            maxCount = this.maxCount;
            // The item starts a new line when it is not first in the line and either the line
            // already holds maxCount items or its first component exceeds the space left; for
            // example, with maxCount 3, position 3 always wraps.
            if (i != 0 && (i >= maxCount || ((int) (l >> 32)) - ((int) (size >> 32)) + 0 < 0)) {
                if (!z2) {
                    // The new line's space is the rounded offset by what remains of the second
                    // component after padding and the current line's use i4.
                    long nextConstraints = Constraints.pack(Units.roundToPx(offset), (((int) (l & 4294967295L)) - padding) + 0 - i4);
                    long reducedSize = Constraints.pack((((int) (size >> 32)) - spacing) + 0, (int) (size & 4294967295L) + 0);
                    // The recursion runs once at most, since it passes z2 as true and a second
                    // wrap then returns directly.
                    RangeResult result = measureRange(z, 0, nextConstraints, new Constraints(reducedSize), i2 + 1, nextUsed, 0, true, false);
                    return new RangeResult(true, result.showIndicator);
                } else {
                    return new RangeResult(true, true);
                }
            } else {
                // The line's used amount grows by its tallest item, either i4 or this item's
                // second component, added to i3.
                usedHeight = Math.max(i4, 0 + ((int) (size & 4294967295L))) + i3;
                if (z3) {
                    indicatorSize = null;
                } else {
                    indicatorSize = config.measureIndicator(i2, usedHeight, z);
                }
                // No indicator is needed when there is none to measure, or when another item may
                // follow and the indicator still fits. For example, with 100 space, a 40 item,
                // spacing 8 and a 20 indicator, 100-40-8-20 = 32 is not negative, giving (false,
                // false).
                if (indicatorSize == null || (i + 1 < maxCount && ((((int) (l >> 32)) - ((int) (size >> 32)) - spacing) - (((int) (indicatorSize.packed >> 32)) + 0) >= 0))) {
                    return new RangeResult(false, false);
                } else {
                    if (!z3) {
                        // Checks whether the indicator itself fits on a following line, using the
                        // indicator's size as the item and z3 true so no further indicator is
                        // measured.
                        RangeResult result = measureRange(false, 0, Constraints.pack(Units.roundToPx(offset), ((int) (l & 4294967295L)) - padding - Math.max(i4, (int) (size & 4294967295L))), indicatorSize, i2 + 1, usedHeight, 0, true, true);
                        return new RangeResult(result.showIndicator, result.showIndicator);
                    } else {
                        return new RangeResult(true, true);
                    }
                }
            }
        } else {
            return new RangeResult(true, true);
        }
    }

    public IndicatorPlacement resolveIndicator(RangeResult range, boolean z, int i, int i2, int i3, int i4) {
        IndicatorPlacement placement;
        // Only a result that asks for an indicator can produce a placement.
        if (range.showIndicator) {
            IndicatorConfig config = (IndicatorConfig) this.style;
            switch (config.overflow) {
                case Visible:
                // Visible and Clip overflow never place an indicator.
                case Clip:
                    placement = null;
                    break;
                case ExpandIndicator:
                case ExpandOrCollapseIndicator:
                    ScalarProvider scalar;
                    Constraints de;
                    Placeable placeable;
                    if (z) {
                        scalar = config.primaryIndicator;
                        de = config.primarySize;
                        placeable = config.primaryPlaceable;
                    } else {
                        // The secondary indicator is used only when i is at least -1 and i2 is not
                        // negative; otherwise no placement is made.
                        if (i >= -1 && i2 >= 0) {
                            scalar = config.secondaryIndicator;
                        } else {
                            scalar = null;
                        }
                        de = config.secondarySize;
                        placeable = config.secondaryPlaceable;
                    }
                    if (scalar == null) {
                        placement = null;
                    } else {
                        long size = de.packed;
                        placement = new IndicatorPlacement(scalar, placeable, size);
                    }
                    break;
                default:
                    Assertions2.fail();
                    placement = null;
                    break;
            }
            if (placement != null) {
                // Hidden when i is negative, or when i4 is non-zero and either i4 has reached
                // maxCount or i3 is smaller than the indicator's first component. With i = 2, i4 =
                // 1, i3 = 30 and a 20 indicator, 30-20 = 10 leaves it visible.
                placement.visible = !(i < 0 || i4 != 0 && (i3 - ((int) (placement.size >> 32)) < 0 || i4 >= this.maxCount));
                return placement;
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Sets the same fields as the first constructor, in a different parameter order, with a String
     * stored as the style.
     */
    public LineIndicatorSpec(long offset, int spacing, int maxCount, int padding, String style) {
        this.style = style;
        this.spacing = spacing;
        this.maxCount = maxCount;
        this.padding = padding;
        this.offset = offset;
    }
}
