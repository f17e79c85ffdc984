package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_vip_benefit_tab_item (normally generated): one plan tab of the benefits page,
 * its title and summary.
 */
public abstract class LayoutVipBenefitTabItemBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView tvSummary;

    @NonNull
    public final AppCompatTextView tvTitle;

    protected LayoutVipBenefitTabItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView tvSummary, AppCompatTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvSummary = tvSummary;
        this.tvTitle = tvTitle;
    }
}
