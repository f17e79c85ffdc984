// Stand-in for com.yarolegovich:discrete-scrollview (not served; repackaged by the app under
// com.zenrimex.cyvabex.view.discretescrollview): the pivot point an item is scaled around.
package com.zenrimex.cyvabex.view.discretescrollview.transform;

import android.view.View;

public final class Pivot {

    private static final int AXIS_X = 0;
    private static final int AXIS_Y = 1;
    private static final int CENTER = -1;

    private final int axis;
    private final int point;

    Pivot(int axis, int point) {
        this.axis = axis;
        this.point = point;
    }

    /** Sets this pivot on the view: the given pixel, or the view's middle for CENTER. */
    public void setOn(View view) {
        if (axis == AXIS_X) {
            view.setPivotX(point == CENTER ? view.getWidth() * 0.5f : point);
        } else {
            view.setPivotY(point == CENTER ? view.getHeight() * 0.5f : point);
        }
    }

    /** Horizontal pivots. */
    public enum X {
        CENTER;

        public Pivot create() {
            return new Pivot(AXIS_X, Pivot.CENTER);
        }
    }

    /** Vertical pivots. */
    public enum Y {
        CENTER;

        public Pivot create() {
            return new Pivot(AXIS_Y, Pivot.CENTER);
        }
    }
}
