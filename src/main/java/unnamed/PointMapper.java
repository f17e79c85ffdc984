/*
 * A single-method contract that turns a ScreenSpec and an int value into a PointF.
 */
package unnamed;

import android.graphics.PointF;

public interface PointMapper {

    PointF mapPoint(ScreenSpec spec, int value);
}
