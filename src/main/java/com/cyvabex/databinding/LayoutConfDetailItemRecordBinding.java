package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_conf_detail_item_record (normally generated): a record row of a conference's meeting log: its time and what happened.
 */
public abstract class LayoutConfDetailItemRecordBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvTime;
    @NonNull
    public final android.widget.TextView tvDescription;

    protected LayoutConfDetailItemRecordBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTime, android.widget.TextView tvDescription) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTime = tvTime;
        this.tvDescription = tvDescription;
    }
}
