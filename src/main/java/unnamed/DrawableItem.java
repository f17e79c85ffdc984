package unnamed;

import android.graphics.drawable.Drawable;

/**
 * One image of a MultipleImageView: the slot it fills and what it shows.
 */
public final class DrawableItem {
  public final int index;
  public final Drawable drawable;

  public DrawableItem(int index, Drawable drawable) {
    this.index = index;
    this.drawable = drawable;
  }
}
