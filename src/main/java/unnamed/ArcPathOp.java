/*
 * Appends an elliptical arc to a path whose coordinates live in another space. transformPath
 * inverts the given matrix into the inherited matrix field and maps the path into the arc's own
 * space. It then adds the arc from the stored bounds and angles and maps the path back with the
 * given matrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public final class ArcPathOp
extends PathSegmentOp {
    public static final RectF tempRect = new RectF();
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public float startAngle;
    public float sweepAngle;

    public ArcPathOp(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final void transformPath(Matrix matrix, Path path) {
        Matrix inverse = this.matrix;
        matrix.invert(inverse);
        path.transform(inverse);
        RectF rect = tempRect;
        rect.set(this.left, this.top, this.right, this.bottom);
        // Passing false for forceMoveTo joins the arc to the path's current point with a line
        // instead of starting a new contour.
        path.arcTo(rect, this.startAngle, this.sweepAngle, false);
        path.transform(matrix);
    }
}
