package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of layout_info_card_apply_bubble (normally generated): the friend-request bubble of a profile card: who added by what, and the request messages.
 */
public abstract class LayoutInfoCardApplyBubbleBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvAddBy;
    @NonNull
    public final RecyclerView recyclerView;

    protected LayoutInfoCardApplyBubbleBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvAddBy, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvAddBy = tvAddBy;
        this.recyclerView = recyclerView;
    }
}
