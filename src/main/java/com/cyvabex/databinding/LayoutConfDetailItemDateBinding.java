package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_conf_detail_item_date (normally generated): a date row of a conference's meeting log.
 */
public abstract class LayoutConfDetailItemDateBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvDate;

    protected LayoutConfDetailItemDateBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvDate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvDate = tvDate;
    }
}
