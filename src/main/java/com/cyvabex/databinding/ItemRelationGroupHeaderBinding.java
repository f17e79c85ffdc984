package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of relation_group_header (normally generated): the header row above the group details' member grid (its title opens the member list).
 */
public abstract class ItemRelationGroupHeaderBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;

    protected ItemRelationGroupHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
    }
}
