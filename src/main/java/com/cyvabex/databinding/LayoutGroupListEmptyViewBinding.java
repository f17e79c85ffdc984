/*
 * Abstract binding for the group list's empty prompt; it exposes the prompt TextView, which the
 * subclass finds and passes in together with the component, root and field count.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_group_list_empty_view (normally generated): the group list's empty prompt.
 */
public abstract class LayoutGroupListEmptyViewBinding extends ViewDataBinding {
    @NonNull
    public final TextView promptView;

    protected LayoutGroupListEmptyViewBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView promptView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.promptView = promptView;
    }
}
