/*
 * Holds references to four views of the inflated sheet, each looked up once by id in the
 * constructor. The layout declares no variables, so every binding hook does nothing.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.kids.android.R;

/**
 * Binding of dialog_fragment_parental_account (ParentalAccountDialogFragment's sheet): its root,
 * the action icon, the divider and the Continue button. The layout has no variables.
 */
public class ParentalAccountBinding extends ViewDataBinding {
    /** The layout this binds. */
    public static final int LAYOUT = R.layout.dialog_fragment_parental_account;

    public final ConstraintLayout rootLayout;
    public final AppCompatImageView actionIcon;
    public final View divider;
    public final AppCompatTextView tvContinue;

    public ParentalAccountBinding(View root) {
        // The binding has no binding component and zero observed local fields, because nothing in
        // the layout is data-bound.
        super(null, root, 0);
        // If a view under one of these ids has a different type, this cast throws
        // ClassCastException. If an id is absent, its field stays null.
        rootLayout = (ConstraintLayout) root.findViewById(R.id.root_layout);
        actionIcon = (AppCompatImageView) root.findViewById(R.id.action_icon);
        divider = (View) root.findViewById(R.id.divider);
        tvContinue = (AppCompatTextView) root.findViewById(R.id.tv_continue);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returning false tells callers that this binding accepts no variable of any id.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
