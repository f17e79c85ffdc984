package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class Placeable {
    /** Offset of the measured size centred within the coerced size, x in the high 32 bits. */
    public long position = 0L;
    /** Measured size, width in the high 32 bits and height in the low 32 bits. */
    public long measuredSize = 0L;
    public long constraints = PlaceableDefaults.DEFAULT_CONSTRAINTS;

    /** Measured width coerced into the constraints. */
    public int width;

    /** Measured height coerced into the constraints. */
    public int height;

    public int getWidth() {
        return (int) (measuredSize >> 32);
    }

    public int getHeight() {
        return (int) (measuredSize & 0xFFFFFFFFL);
    }

    public abstract void place(long offset, float zIndex, Function1 block);

    public Object getCachedData() {
        return null;
    }

    public final void remeasure() {
        this.width = MathUtils.coerceIn((int) (measuredSize >> 32), ConstraintsUtils.getMinWidth(constraints),
                ConstraintsUtils.getMaxWidth(constraints));
        this.height = MathUtils.coerceIn((int) (measuredSize & 0xFFFFFFFFL), ConstraintsUtils.getMinHeight(constraints),
                ConstraintsUtils.getMaxHeight(constraints));
        position = ((((long) ((width - ((int) (measuredSize >> 32))) / 2)) << 32) & 0xFFFFFFFF00000000L) | ((((long) ((height - ((int) (measuredSize & 0xFFFFFFFFL))) / 2)) & 0xFFFFFFFFL));
    }

    public final void setMeasuredSize(long size) {
        if (!IntSizeUtils.areEqual(measuredSize, size)) {
            measuredSize = size;
            remeasure();
        }
    }

    public final void setConstraints(long newConstraints) {
        if (!ConstraintsUtils.areEqual(constraints, newConstraints)) {
            constraints = newConstraints;
            remeasure();
        }
    }
}
