// Stand-in for androidx.databinding:databinding-adapters (not served): the checked state and the
// checked-change listener the generated bindings set for two-way android:checked.
package androidx.databinding.adapters;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import androidx.databinding.InverseBindingListener;

public class CompoundButtonBindingAdapter {
  private CompoundButtonBindingAdapter() {}

  /** Sets the state only when it differs, so a two-way binding does not loop. */
  public static void setChecked(CompoundButton view, boolean checked) {
    if (view.isChecked() != checked) {
      view.setChecked(checked);
    }
  }

  public static void setListeners(CompoundButton view, final OnCheckedChangeListener listener,
      final InverseBindingListener attrChange) {
    if (attrChange == null) {
      view.setOnCheckedChangeListener(listener);
    } else {
      view.setOnCheckedChangeListener((buttonView, isChecked) -> {
        if (listener != null) {
          listener.onCheckedChanged(buttonView, isChecked);
        }
        attrChange.onChange();
      });
    }
  }
}
