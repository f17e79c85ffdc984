/*
 * Carries a width, height, map of output sizes and a callback as an immutable LayoutResult,
 * returning each through its getter.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class SizeInfo implements LayoutResult
{
    public final int width;
    public final int height;
    /**
     * getValues returns this same map, so later changes to the map passed in show through.
     */
    public final Map finalOutPutSizes;
    public final Function1 callback;

    public SizeInfo(int width, int height, Map outPutSizes, Function1 callback)
    {
        this.width = width;
        this.height = height;
        this.finalOutPutSizes = outPutSizes;
        this.callback = callback;
    }

    @Override
    public final Map getValues() {
        return this.finalOutPutSizes;
    }

    /**
     * Holds no resources, so release does nothing.
     */
    @Override
    public final void release() {
    }

    @Override
    public final Function1 getCallback() {
        return this.callback;
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final int getWidth() {
        return this.width;
    }
}
