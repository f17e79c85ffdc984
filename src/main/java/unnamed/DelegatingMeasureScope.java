/*
 * Serves as a measure scope that forwards density and unit-conversion calls to the wrapped zf4 but
 * reports its own fixed layout direction. It also builds measure results itself rather than asking
 * the delegate. The short w entry point passes mm2.a and no rulers to N. N clamps negative sizes
 * to zero, range-checks them and then creates a jg4 from the size, map and rulers.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class DelegatingMeasureScope implements dm6, zf4 {
    public final zf4 delegate;
    /**
     * Returned by getLayoutDirection in place of the delegate's direction, so callers see this
     * value even if the delegate differs.
     */
    public final e26 layoutDirectionValue;

    public DelegatingMeasureScope(zf4 delegate, e26 layoutDirection) {
        this.delegate = delegate;
        this.layoutDirectionValue = layoutDirection;
    }

    @Override
    public final float G(int i) {
        return this.delegate.G(i);
    }

    @Override
    public final float H(float f) {
        return this.delegate.H(f);
    }

    @Override
    public final float I() {
        return this.delegate.I();
    }

    @Override
    public final float J(float f) {
        return this.delegate.J(f);
    }

    @Override
    public final cm6 N(int width, int height, Map map, Function1 rulers, Function1 placementBlock) {
        // Negative sizes are clamped rather than rejected, so N(-5, 10, ...) proceeds as a 0 x 10
        // result.
        if (width < 0) {
            width = 0;
        }
        if (height < 0) {
            height = 0;
        }
        // Masking with 16777215 keeps the low 24 bits, so the test fails only when a dimension
        // needs more bits. For example, 20000000 masks to a different value and triggers dc4.b,
        // while 16777215 itself passes.
        if ((16777215 & width) != width || (16777215 & height) != height) {
            dc4.b("Size(" + width + " x " + height + ") is out of range. Each dimension must be between 0 and 16777215.");
        }
        return new jg4(width, height, map, rulers);
    }

    @Override
    public final long Q(long j) {
        return this.delegate.Q(j);
    }

    @Override
    public final float f(long j) {
        return this.delegate.f(j);
    }

    @Override
    public final float getDensity() {
        return this.delegate.getDensity();
    }

    @Override
    public final e26 getLayoutDirection() {
        return this.layoutDirectionValue;
    }

    @Override
    public final boolean o() {
        return this.delegate.o();
    }

    @Override
    public final int s(float f) {
        return this.delegate.s(f);
    }

    @Override
    public final float u(long j) {
        return this.delegate.u(j);
    }

    @Override // unnamed.dm6
    public final cm6 w(int width, int height, Function1 placementBlock) {
        return N(width, height, mm2.a, null, placementBlock);
    }
}
