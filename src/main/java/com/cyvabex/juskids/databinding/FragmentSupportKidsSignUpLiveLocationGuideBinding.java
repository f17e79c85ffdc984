/*
 * Declares typed references to a guide screen's views: a description block with a container, an
 * image and a title; a guide block with a container, a title, three images, three descriptions and
 * three LinearLayouts; and a Material toolbar, a screen title and a continue text. The constructor
 * stores each passed view in its field and hands the binding component, root and local field count
 * to ViewDataBinding. Apart from these final references it holds no state and has no binding logic
 * of its own.
 */
package com.cyvabex.juskids.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Abstract, so instances come from a subclass that locates the views and passes them to the
 * constructor.
 */
public abstract class FragmentSupportKidsSignUpLiveLocationGuideBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView aivDescImg;
    @NonNull
    public final AppCompatImageView aivGuideImg1;
    @NonNull
    public final AppCompatImageView aivGuideImg2;
    @NonNull
    public final AppCompatImageView aivGuideImg3;
    @NonNull
    public final ConstraintLayout clDescContainer;
    @NonNull
    public final ConstraintLayout clGuideContainer;
    @NonNull
    public final LinearLayout llGuide1;
    @NonNull
    public final LinearLayout llGuide2;
    @NonNull
    public final LinearLayout llGuide3;
    /**
     * Typed as MaterialToolbar, which extends the appcompat Toolbar used by the other two guide
     * bindings, so it can still be passed wherever that type is expected.
     */
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final AppCompatTextView tvContinue;
    @NonNull
    public final AppCompatTextView tvDescTitle;
    @NonNull
    public final AppCompatTextView tvGuideDesc1;
    @NonNull
    public final AppCompatTextView tvGuideDesc2;
    @NonNull
    public final AppCompatTextView tvGuideDesc3;
    @NonNull
    public final AppCompatTextView tvGuideTitle;
    @NonNull
    public final AppCompatTextView tvTitle;

    public FragmentSupportKidsSignUpLiveLocationGuideBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView aivDescImg, AppCompatImageView aivGuideImg1, AppCompatImageView aivGuideImg2, AppCompatImageView aivGuideImg3, ConstraintLayout clDescContainer, ConstraintLayout clGuideContainer, LinearLayout llGuide1, LinearLayout llGuide2, LinearLayout llGuide3, MaterialToolbar toolbar, AppCompatTextView tvContinue, AppCompatTextView tvDescTitle, AppCompatTextView tvGuideDesc1, AppCompatTextView tvGuideDesc2, AppCompatTextView tvGuideDesc3, AppCompatTextView tvGuideTitle, AppCompatTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aivDescImg = aivDescImg;
        this.aivGuideImg1 = aivGuideImg1;
        this.aivGuideImg2 = aivGuideImg2;
        this.aivGuideImg3 = aivGuideImg3;
        this.clDescContainer = clDescContainer;
        this.clGuideContainer = clGuideContainer;
        this.llGuide1 = llGuide1;
        this.llGuide2 = llGuide2;
        this.llGuide3 = llGuide3;
        this.toolbar = toolbar;
        this.tvContinue = tvContinue;
        this.tvDescTitle = tvDescTitle;
        this.tvGuideDesc1 = tvGuideDesc1;
        this.tvGuideDesc2 = tvGuideDesc2;
        this.tvGuideDesc3 = tvGuideDesc3;
        this.tvGuideTitle = tvGuideTitle;
        this.tvTitle = tvTitle;
    }
}
