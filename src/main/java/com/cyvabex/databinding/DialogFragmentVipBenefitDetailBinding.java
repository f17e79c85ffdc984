package com.cyvabex.databinding;

import android.view.View;
import android.view.View;
import androidx.viewpager2.widget.ViewPager2;
import com.cyvabex.view.CirclePage2Indicator;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of dialog_fragment_vip_benefit_detail (normally generated): the benefit detail dialog: the dimmed backdrop, the pager of benefits with its dots, and the action button.
 */
public abstract class DialogFragmentVipBenefitDetailBinding extends ViewDataBinding {
    @NonNull
    public final View scrim;
    @NonNull
    public final ViewPager2 pager;
    /** The pager under the name the dialog's click handlers read it by. */
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final CirclePage2Indicator indicator;
    @NonNull
    public final ProgressLoadingButton actionButton;

    protected DialogFragmentVipBenefitDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, View scrim, ViewPager2 pager, CirclePage2Indicator indicator, ProgressLoadingButton actionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrim = scrim;
        this.pager = pager;
        this.viewPager = pager;
        this.indicator = indicator;
        this.actionButton = actionButton;
    }
}
