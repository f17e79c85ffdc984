/*
 * Holds shared Orientation constants for the horizontal, vertical and both directions, so callers
 * reuse one instance of each.
 */
package unnamed;

import androidx.compose.ui.Modifier;

public abstract class PaddingUtils {

    public static final Orientation horizontalOrientation = new Orientation(Orientation.Direction.Horizontal);
    public static final Orientation verticalOrientation = new Orientation(Orientation.Direction.Vertical);
    public static final Orientation bothOrientation = new Orientation(Orientation.Direction.Both);
}
