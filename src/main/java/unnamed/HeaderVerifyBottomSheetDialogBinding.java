/*
 * Holds the root and title of header_verify_bottom_sheet_dialog. With no variables, every binding
 * hook does nothing and no binding is ever pending.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cyvabex.kids.android.R;

/**
 * The binding of R.layout.header_verify_bottom_sheet_dialog (the header of the kids edition's
 * verify sheet, KidsProHelper.showVerifyBottomSheetDialog): its title. Nothing to bind.
 */
public final class HeaderVerifyBottomSheetDialogBinding extends ViewDataBinding {
    public final View root;
    public final TextView tvTitle;

    public HeaderVerifyBottomSheetDialogBinding(View view) {
        super(null, view, 0);
        this.root = view;
        this.tvTitle = (TextView) view.findViewById(R.id.tv_title);
        // Tags the root with this binding under R.id.dataBinding, so the binding can be found from
        // its view.
        view.setTag(R.id.dataBinding, this);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
