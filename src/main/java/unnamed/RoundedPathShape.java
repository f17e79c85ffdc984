/*
 * Builds one rounded corner whose radius is multiplier times size.
 */
package unnamed;

public final class RoundedPathShape extends PathShape {
  @Override
  public final void buildCornerPath(PathBuilder builder, float sizePx, float multiplier) {
    // For example, 0.25 and 40 give 10, so the arc's bounds span 20.
    float split = multiplier * sizePx;
    builder.startArc(0, split, 180, 90);

    builder.arcTo(0, 0, split * 2, split * 2, 180, 90);
  }
}
