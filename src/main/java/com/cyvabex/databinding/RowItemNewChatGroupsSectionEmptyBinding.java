package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of row_item_new_chat_groups_section_empty (normally generated): the empty row of the new-chat groups list (no bound child views).
 */
public abstract class RowItemNewChatGroupsSectionEmptyBinding extends ViewDataBinding {

    protected RowItemNewChatGroupsSectionEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
