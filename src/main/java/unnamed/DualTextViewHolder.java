package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public abstract class DualTextViewHolder extends DataBindingBase {
    public static final int VIEW_TYPE;

    public final AppCompatTextView primaryText;
    public final AppCompatTextView secondaryText;

    static {
        VIEW_TYPE = 0;
    }

    public DualTextViewHolder(BindingSource bindingSource, View view, AppCompatTextView primaryText, AppCompatTextView secondaryText) {
        super(0, view, bindingSource);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
