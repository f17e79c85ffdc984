/*
 * An rl bound to an AppCompatTextView whose i(int, float) passes both arguments with the view to
 * AppCompatTextView.g.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatTextView;

public final class TextViewSizeDelegate extends rl {
    public final AppCompatTextView textView;

    public TextViewSizeDelegate(AppCompatTextView view) {
        super(view);
        textView = view;
    }

    @Override
    public final void i(int i, float f) {
        AppCompatTextView.g(textView, i, f);
    }
}
