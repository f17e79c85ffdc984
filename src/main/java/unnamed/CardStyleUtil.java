package unnamed;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

/**
 * The press feedback of the app's clickable views: a ripple drawn over the view (its foreground),
 * so the view's own background stays.
 */
public abstract class CardStyleUtil {

  public static void applyTouchFeedback(@Nullable View view) {
    applyTouchFeedback(view, 0f, 0);
  }

  /** The call, chat and talkie buttons of a profile card. */
  public static void applyActionStyle(@Nullable View view) {
    applyTouchFeedback(view);
  }

  /** The card's secondary rows (phone, wallpaper). */
  public static void applySecondaryStyle(@Nullable View view) {
    applyTouchFeedback(view);
  }

  /** The card's create-group row. */
  public static void applyGroupStyle(@Nullable View view) {
    applyTouchFeedback(view);
  }

  /** The card's share row. */
  public static void applyShareStyle(@Nullable View view) {
    applyTouchFeedback(view);
  }

  /** The highlighted relationship label. */
  public static void applyHighlightStyle(@Nullable View view) {
    applyTouchFeedback(view);
  }

  /** A card row (the sticker store entry). */
  public static void apply(@Nullable View view) {
    applyTouchFeedback(view);
  }

  /** A dialog's positive button. */
  public static void stylePositiveButton(@Nullable View view) {
    applyTouchFeedback(view);
  }

  /** A dialog's negative button. */
  public static void styleNegativeButton(@Nullable View view) {
    applyTouchFeedback(view);
  }

  /** A button's press feedback; every kind (3: a dialog's extra button) gets the same ripple. */
  public static void applyClickBackground(@Nullable View view, float radiusDp, @ColorInt int color, int kind) {
    applyTouchFeedback(view, radiusDp, color);
  }

  /**
   * radiusDp rounds the ripple's corners (0: the view's bounds); color is the ripple's colour (0:
   * the theme's colorControlHighlight).
   */
  public static void applyTouchFeedback(@Nullable View view, float radiusDp, @ColorInt int color) {
    if (view == null) return;
    if (color == 0) {
      TypedArray a = view.getContext().obtainStyledAttributes(new int[]{android.R.attr.colorControlHighlight});
      try {
        color = a.getColor(0, 0x1F000000);
      } finally {
        a.recycle();
      }
    }
    GradientDrawable mask = new GradientDrawable();
    mask.setColor(0xFFFFFFFF);
    mask.setCornerRadius(radiusDp * view.getResources().getDisplayMetrics().density);
    view.setForeground(new RippleDrawable(ColorStateList.valueOf(color), null, mask));
  }
}
