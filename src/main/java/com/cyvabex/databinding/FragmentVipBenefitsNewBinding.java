/*
 * Base binding for the membership benefits page. It declares nineteen view references as public
 * final fields and fills them in its constructor. The Impl subclass calls that constructor with
 * the views it mapped from the layout.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;
import com.cyvabex.view.CirclePage2Indicator;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_vip_benefits_new (normally generated): the membership benefits page: toolbar, the plans' pager with its dots, the Platinum Family banner pager, the texts and benefit groups of the selected plan, and the purchase bar with its buttons.
 */
public abstract class FragmentVipBenefitsNewBinding extends ViewDataBinding {
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final NestedScrollView scrollContainer;
    /**
     * The two pagers and their indicators are separate fields. Nothing here links a pager to an
     * indicator.
     */
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final CirclePage2Indicator indicator;
    @NonNull
    public final ViewPager2 platinumFamilyBanner;
    @NonNull
    public final CirclePage2Indicator platinumFamilyIndicator;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView descriptionText;
    /**
     * Held as a plain View, so the layout may use any view type at this id; secondAccentDivider
     * and bottomBar likewise.
     */
    @NonNull
    public final View accentDivider;
    /**
     * Only the container's type is fixed here. Its children are not part of this binding.
     */
    @NonNull
    public final LinearLayout benefitGroupContainer;
    @NonNull
    public final View secondAccentDivider;
    /**
     * compareButton and actionText share the VectorCompatTextView type; nextButton is an
     * AppCompatTextView.
     */
    @NonNull
    public final VectorCompatTextView compareButton;
    @NonNull
    public final View bottomBar;
    @NonNull
    public final MaterialCardView purchaseCard;
    @NonNull
    public final VectorCompatTextView actionText;
    @NonNull
    public final TextView accountText;
    @NonNull
    public final AppCompatTextView nextButton;
    @NonNull
    public final TextView secondaryButton;

    protected FragmentVipBenefitsNewBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialToolbar toolbar, ConstraintLayout contentLayout, NestedScrollView scrollContainer, ViewPager2 viewPager, CirclePage2Indicator indicator, ViewPager2 platinumFamilyBanner, CirclePage2Indicator platinumFamilyIndicator, TextView subtitleText, TextView descriptionText, View accentDivider, LinearLayout benefitGroupContainer, View secondAccentDivider, VectorCompatTextView compareButton, View bottomBar, MaterialCardView purchaseCard, VectorCompatTextView actionText, TextView accountText, AppCompatTextView nextButton, TextView secondaryButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.contentLayout = contentLayout;
        this.scrollContainer = scrollContainer;
        this.viewPager = viewPager;
        this.indicator = indicator;
        this.platinumFamilyBanner = platinumFamilyBanner;
        this.platinumFamilyIndicator = platinumFamilyIndicator;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.accentDivider = accentDivider;
        this.benefitGroupContainer = benefitGroupContainer;
        this.secondAccentDivider = secondAccentDivider;
        this.compareButton = compareButton;
        this.bottomBar = bottomBar;
        this.purchaseCard = purchaseCard;
        this.actionText = actionText;
        this.accountText = accountText;
        this.nextButton = nextButton;
        this.secondaryButton = secondaryButton;
    }
}
