/*
 * A data-binding base with two text views that a generated binding passes in through the
 * constructor. The static VIEW_TYPE is fixed at 0. The third argument to the ViewDataBinding
 * constructor is likewise 0.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class DualTextViewHolder extends ViewDataBinding {
    public static final int VIEW_TYPE;

    public final AppCompatTextView primaryText;
    public final AppCompatTextView secondaryText;

    static {
        VIEW_TYPE = 0;
    }

    public DualTextViewHolder(Object bindingSource, View view, AppCompatTextView primaryText, AppCompatTextView secondaryText) {
        super(bindingSource, view, 0);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
