/*
 * Base type for the group list's no-match notice binding; it holds no views or variables and only
 * forwards the component, root and local field count to ViewDataBinding.
 */
package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_group_list_empty_search_view (normally generated): the group list's no-match notice.
 */
public abstract class LayoutGroupListEmptySearchViewBinding extends ViewDataBinding {

    protected LayoutGroupListEmptySearchViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
