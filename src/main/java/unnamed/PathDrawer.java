/*
 * Single-method contract taking a point list, a DrawStyle, a width and a height.
 */
package unnamed;

import java.util.List;

public interface PathDrawer {
  void draw(List points, DrawStyle style, float width, float height);
}
