// Stand-in for androidx.databinding:databinding-adapters (not served): the android:background
// setter the generated bindings call.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewBindingAdapter {
  private ViewBindingAdapter() {}

  public static void setBackground(View view, Drawable drawable) {
    view.setBackground(drawable);
  }
}
