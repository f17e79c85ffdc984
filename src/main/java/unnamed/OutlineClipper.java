/*
 * Decides whether a FrameLayout can be clipped by its view outline for the shapeAppearance and
 * bounds held by OutlineClipperBase. The constructor installs a ClipOutlineProvider that is given
 * this object. updateOutline recomputes radius, may widen bounds, and sets clipped, then turns
 * outline clipping on or off and invalidates the layout. needsClipping returning true means
 * outline clipping is switched off.
 */
package unnamed;

import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

public final class OutlineClipper extends OutlineClipperBase {
  /**
   * True when the current shape fits the outline, either as a round rect or as one of the edge
   * patterns below.
   */
  public boolean clipped = false;
  public float radius = 0;

  public OutlineClipper(FrameLayout layout) {
    super();
    setupOutlineProvider(layout);
  }

  private void setupOutlineProvider(View view) {
    view.setOutlineProvider(
        new ClipOutlineProvider(this, 1));
  }

  @Override
  public final void updateOutline(FrameLayout layout) {
    // The starting radius is the left edge size, or 0 when there is no shape or no bounds.
    radius =
        (shapeAppearance != null && bounds != null)
            ? shapeAppearance.leftEdge.getSize(bounds)
            : 0.0f;
    // A shape that is already a round rect can be clipped by the outline as it is.
    boolean differentEdgeCornerSize =
        !bounds.isEmpty()
            && shapeAppearance != null
            && shapeAppearance.isRoundRect(bounds);
    boolean shouldApplyEdge = false;

    // The edge path is tried only when the shape is not already a round rect, bounds are non-empty
    // and edgeClip is set.
    if (!differentEdgeCornerSize
        && (!bounds.isEmpty()
        && (shapeAppearance != null
        && edgeClip
        && !shapeAppearance.isRoundRect(bounds)))) {

      shouldApplyEdge = true;
      // Now ensure the Edge parameters can be represented by OutlineProvider's Rect and radius.
      if (shapeAppearance.topLeftCorner instanceof RoundedPathShape
          && shapeAppearance.topRightCorner instanceof RoundedPathShape
          && shapeAppearance.bottomRightCorner instanceof RoundedPathShape
          && shapeAppearance.bottomLeftCorner instanceof RoundedPathShape) {

        float topEdgeSize = shapeAppearance.topEdge.getSize(bounds);
        float leftEdgeSize = shapeAppearance.leftEdge.getSize(bounds);
        float bottomEdgeSize = shapeAppearance.bottomEdge.getSize(bounds);
        float rightEdgeSize = shapeAppearance.rightEdge.getSize(bounds);

        // Only four patterns fit. In each, two edges are 0 and the other two are equal, and the
        // bounds grow on one side by that size, which becomes the radius. For example, with bounds
        // (10,0,110,50), top 0, bottom 0 and left and right both 8, the bounds become (2,0,110,50)
        // and radius becomes 8.
        if (topEdgeSize == 0.0f && bottomEdgeSize == 0.0f && leftEdgeSize == rightEdgeSize) {
          bounds.set(bounds.left - leftEdgeSize, bounds.top, bounds.right, bounds.bottom);
          radius = leftEdgeSize;
        } else if (topEdgeSize == 0.0f && leftEdgeSize == 0.0f && bottomEdgeSize == rightEdgeSize) {
          bounds.set(bounds.left, bounds.top - bottomEdgeSize, bounds.right, bounds.bottom);
          radius = bottomEdgeSize;
        } else if (leftEdgeSize == 0.0f && rightEdgeSize == 0.0f && topEdgeSize == bottomEdgeSize) {
          bounds.set(bounds.left, bounds.top, bounds.right + topEdgeSize, bounds.bottom);
          radius = topEdgeSize;
        } else if (bottomEdgeSize == 0.0f && rightEdgeSize == 0.0f && topEdgeSize == leftEdgeSize) {
          bounds.set(bounds.left, bounds.top, bounds.right, bounds.bottom + topEdgeSize);
          radius = topEdgeSize;
        } else {
          shouldApplyEdge = false;
        }
      } else {
        shouldApplyEdge = false;
      }
    }

    clipped = differentEdgeCornerSize || shouldApplyEdge;
    // Outline clipping is enabled only when a shape fits and forceClip is off.
    layout.setClipToOutline(!needsClipping());

    // When clipping is needed the whole layout is redrawn. Otherwise only the outline is
    // refreshed.
    if (needsClipping()) {
      layout.invalidate();
    } else {
      layout.invalidateOutline();
    }
  }

  @Override
  public final boolean needsClipping() {
    // True when no outline shape fits or when forceClip is set.
    return !clipped || forceClip;
  }

}
