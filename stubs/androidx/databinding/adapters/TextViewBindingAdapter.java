// Stand-in for androidx.databinding:databinding-adapters (not served): the TextView setters the
// generated bindings call for android:text and for two-way text binding.
package androidx.databinding.adapters;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;

import java.util.Map;
import java.util.WeakHashMap;

public class TextViewBindingAdapter {
  private static final Map<TextView, TextWatcher> WATCHERS = new WeakHashMap<>();

  private TextViewBindingAdapter() {}

  /** Sets text unless the view shows the same characters already (keeps the cursor while typing). */
  public static void setText(TextView view, CharSequence text) {
    CharSequence oldText = view.getText();
    if (text == oldText || (text == null && oldText.length() == 0)) {
      return;
    }
    if (text instanceof Spanned) {
      if (text.equals(oldText)) {
        return;
      }
    } else if (!haveContentsChanged(text, oldText)) {
      return;
    }
    view.setText(text);
  }

  private static boolean haveContentsChanged(CharSequence str1, CharSequence str2) {
    if ((str1 == null) != (str2 == null)) {
      return true;
    } else if (str1 == null) {
      return false;
    }
    return !str1.toString().contentEquals(str2);
  }

  /** Caps the text at value characters: replaces the view's length filter, or adds one. */
  public static void setMaxLength(TextView view, int value) {
    InputFilter[] filters = view.getFilters();
    for (int i = 0; i < filters.length; i++) {
      if (filters[i] instanceof InputFilter.LengthFilter) {
        // Unlike the library, which on API 21 and up keeps an existing length filter whose maximum
        // already equals value, this stub always swaps in a new filter and calls setFilters again.
        filters[i] = new InputFilter.LengthFilter(value);
        view.setFilters(filters);
        return;
      }
    }
    InputFilter[] more = java.util.Arrays.copyOf(filters, filters.length + 1);
    more[filters.length] = new InputFilter.LengthFilter(value);
    view.setFilters(more);
  }

  /** Replaces the view's watcher with one that calls the given callbacks and textAttrChanged. */
  public static void setTextWatcher(TextView view, final BeforeTextChanged before,
      final OnTextChanged on, final AfterTextChanged after,
      final InverseBindingListener textAttrChanged) {
    TextWatcher newValue = null;
    if (before != null || after != null || on != null || textAttrChanged != null) {
      newValue = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after2) {
          if (before != null) {
            before.beforeTextChanged(s, start, count, after2);
          }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before2, int count) {
          if (on != null) {
            on.onTextChanged(s, start, before2, count);
          }
          if (textAttrChanged != null) {
            textAttrChanged.onChange();
          }
        }

        @Override
        public void afterTextChanged(Editable s) {
          if (after != null) {
            after.afterTextChanged(s);
          }
        }
      };
    }
    TextWatcher oldValue;
    synchronized (WATCHERS) {
      oldValue = newValue == null ? WATCHERS.remove(view) : WATCHERS.put(view, newValue);
    }
    if (oldValue != null) {
      view.removeTextChangedListener(oldValue);
    }
    if (newValue != null) {
      view.addTextChangedListener(newValue);
    }
  }

  public interface AfterTextChanged {
    void afterTextChanged(Editable s);
  }

  public interface BeforeTextChanged {
    void beforeTextChanged(CharSequence s, int start, int count, int after);
  }

  public interface OnTextChanged {
    void onTextChanged(CharSequence s, int start, int before, int count);
  }
}
