/*
 * Declares typed references to a guide screen's views, arranged in two parallel groups: the
 * have-account group has a ConstraintLayout, three LinearLayouts, three images and three
 * descriptions, and the no-account group has a ConstraintLayout, two LinearLayouts, two images and
 * two descriptions. A toolbar, a scroll view, a screen title, a join text and one title per group
 * complete the set. The constructor stores whatever the subclass in this document takes from its
 * bindings array, and ViewDataBinding keeps the component, root and local field count.
 */
package com.cyvabex.juskids.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so instances come only from the subclass, which fixes the bindings slot each field is
 * read from.
 */
public abstract class FragmentNavPremiumFamilySetUpGuideBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView aivHaveAccountGuideImg1;
    @NonNull
    public final AppCompatImageView aivHaveAccountGuideImg2;
    @NonNull
    public final AppCompatImageView aivHaveAccountGuideImg3;
    @NonNull
    public final AppCompatImageView aivNoAccountGuideImg1;
    @NonNull
    public final AppCompatImageView aivNoAccountGuideImg2;
    @NonNull
    public final ConstraintLayout clHaveAccountGuide;
    @NonNull
    public final ConstraintLayout clNoAccountGuide;
    @NonNull
    public final LinearLayout llHaveAccountGuide1;
    @NonNull
    public final LinearLayout llHaveAccountGuide2;
    @NonNull
    public final LinearLayout llHaveAccountGuide3;
    @NonNull
    public final LinearLayout llNoAccountGuide1;
    @NonNull
    public final LinearLayout llNoAccountGuide2;
    @NonNull
    public final ScrollView svContentView;
    /**
     * Unlike the invite guide binding, this toolbar is located by id and gets no setup call from
     * the subclass.
     */
    @NonNull
    public final Toolbar toolbar;
    /**
     * Of the five description views, the subclass sets text only on have-account descriptions 2
     * and 3 and on no-account description 1. Have-account description 1 and no-account description
     * 2 are located by id and are never written by the binding.
     */
    @NonNull
    public final AppCompatTextView tvHaveAccountGuideDesc1;
    @NonNull
    public final AppCompatTextView tvHaveAccountGuideDesc2;
    @NonNull
    public final AppCompatTextView tvHaveAccountGuideDesc3;
    @NonNull
    public final TextView tvHaveAccountTitle;
    /**
     * The subclass gives this view a formatted join label and passes it, with a resolved theme
     * color, to drawFillRoundView.
     */
    @NonNull
    public final TextView tvJoin;
    @NonNull
    public final AppCompatTextView tvNoAccountGuideDesc1;
    @NonNull
    public final AppCompatTextView tvNoAccountGuideDesc2;
    @NonNull
    public final TextView tvNoAccountTitle;
    @NonNull
    public final TextView tvTitle;

    public FragmentNavPremiumFamilySetUpGuideBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView aivHaveAccountGuideImg1, AppCompatImageView aivHaveAccountGuideImg2, AppCompatImageView aivHaveAccountGuideImg3, AppCompatImageView aivNoAccountGuideImg1, AppCompatImageView aivNoAccountGuideImg2, ConstraintLayout clHaveAccountGuide, ConstraintLayout clNoAccountGuide, LinearLayout llHaveAccountGuide1, LinearLayout llHaveAccountGuide2, LinearLayout llHaveAccountGuide3, LinearLayout llNoAccountGuide1, LinearLayout llNoAccountGuide2, ScrollView svContentView, Toolbar toolbar, AppCompatTextView tvHaveAccountGuideDesc1, AppCompatTextView tvHaveAccountGuideDesc2, AppCompatTextView tvHaveAccountGuideDesc3, TextView tvHaveAccountTitle, TextView tvJoin, AppCompatTextView tvNoAccountGuideDesc1, AppCompatTextView tvNoAccountGuideDesc2, TextView tvNoAccountTitle, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aivHaveAccountGuideImg1 = aivHaveAccountGuideImg1;
        this.aivHaveAccountGuideImg2 = aivHaveAccountGuideImg2;
        this.aivHaveAccountGuideImg3 = aivHaveAccountGuideImg3;
        this.aivNoAccountGuideImg1 = aivNoAccountGuideImg1;
        this.aivNoAccountGuideImg2 = aivNoAccountGuideImg2;
        this.clHaveAccountGuide = clHaveAccountGuide;
        this.clNoAccountGuide = clNoAccountGuide;
        this.llHaveAccountGuide1 = llHaveAccountGuide1;
        this.llHaveAccountGuide2 = llHaveAccountGuide2;
        this.llHaveAccountGuide3 = llHaveAccountGuide3;
        this.llNoAccountGuide1 = llNoAccountGuide1;
        this.llNoAccountGuide2 = llNoAccountGuide2;
        this.svContentView = svContentView;
        this.toolbar = toolbar;
        this.tvHaveAccountGuideDesc1 = tvHaveAccountGuideDesc1;
        this.tvHaveAccountGuideDesc2 = tvHaveAccountGuideDesc2;
        this.tvHaveAccountGuideDesc3 = tvHaveAccountGuideDesc3;
        this.tvHaveAccountTitle = tvHaveAccountTitle;
        this.tvJoin = tvJoin;
        this.tvNoAccountGuideDesc1 = tvNoAccountGuideDesc1;
        this.tvNoAccountGuideDesc2 = tvNoAccountGuideDesc2;
        this.tvNoAccountTitle = tvNoAccountTitle;
        this.tvTitle = tvTitle;
    }
}
