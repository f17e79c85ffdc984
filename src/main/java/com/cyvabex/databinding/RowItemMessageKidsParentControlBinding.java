package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of row_item_message_kids_parent_control (normally generated): the chat row of a kid's parental-control request: its text, the deny and approve buttons and the result.
 */
public abstract class RowItemMessageKidsParentControlBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvDenyButton;

    @NonNull
    public final TextView tvApproveButton;

    @NonNull
    public final TextView tvResult;

    protected RowItemMessageKidsParentControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView tvContent, TextView tvDenyButton, TextView tvApproveButton, TextView tvResult) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvContent = tvContent;
        this.tvDenyButton = tvDenyButton;
        this.tvApproveButton = tvApproveButton;
        this.tvResult = tvResult;
    }
}
