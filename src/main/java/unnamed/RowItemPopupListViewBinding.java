package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.view.WrapWidthListView;

/**
 * The binding of R.layout.row_item_popup_list_view (ItemPopupList's popup): its list of options.
 * The layout has no variables, so there is nothing to bind.
 */
public final class RowItemPopupListViewBinding extends ViewDataBinding {
    public static final int LAYOUT = R.layout.row_item_popup_list_view;
    public final View root;
    public final WrapWidthListView popupList;

    public RowItemPopupListViewBinding(View view) {
        super(null, view, 0);
        this.root = view;
        this.popupList = (WrapWidthListView) view.findViewById(R.id.popupList);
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
