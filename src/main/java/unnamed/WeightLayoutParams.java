/*
 * MarginLayoutParams with a float weight. LAYOUT_WEIGHT_ATTRS holds only Android's layout_weight
 * attribute id, in the array form obtainStyledAttributes takes. Each constructor only passes its
 * arguments to the superclass, so weight starts at 0 until set.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class WeightLayoutParams extends ViewGroup.MarginLayoutParams {
  public static final int[] LAYOUT_WEIGHT_ATTRS;
  public float weight;

  static {
    int layoutWeightId = android.R.attr.layout_weight;
    LAYOUT_WEIGHT_ATTRS = new int[]{layoutWeightId};
  }

  public WeightLayoutParams(int width, int height) {
    super(width, height);
  }

  public WeightLayoutParams(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public WeightLayoutParams(ViewGroup.LayoutParams source) {
    super(source);
  }

  public WeightLayoutParams(ViewGroup.MarginLayoutParams source) {
    super(source);
  }
}
