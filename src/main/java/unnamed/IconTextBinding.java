/*
 * Declares a data-binding class that exposes a leading icon, a trailing icon and a label. The
 * constructor stores the three views and passes zero observed local fields to ViewDataBinding.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class IconTextBinding extends ViewDataBinding {
    public static final int DEFAULT_ID;
    public final AppCompatImageView leadingIcon;
    public final AppCompatTextView labelText;
    public final AppCompatImageView trailingIcon;

    static {
        DEFAULT_ID = 0;
    }

    /**
     * Callers pass the leading icon, then the trailing icon, then the label, which differs from
     * the order the fields are declared.
     */
    public IconTextBinding(DataBindingComponent animation, View view, AppCompatImageView leadingIcon, AppCompatImageView trailingIcon, AppCompatTextView labelText) {
        super(animation, view, 0);
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.labelText = labelText;
    }
}
