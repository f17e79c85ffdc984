/*
 * Holds the social-account screen's toolbar, four account rows and two pairs of status text and
 * progress bar as final fields, each set once by the constructor from views a subclass has already
 * located. No variables or observable fields are declared here. The local field count is passed
 * straight to ViewDataBinding, and the lifecycle methods are left to
 * FragmentNavBindSocialAccountBindingImpl.
 */
package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_nav_bind_social_account (normally generated): the social-account binding screen: toolbar, one row per account type, and the bind text and progress of the default and Huawei rows.
 */
public abstract class FragmentNavBindSocialAccountBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView bindContent;
    @NonNull
    public final android.widget.ProgressBar bindProgress;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout firstAccountLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout fourthAccountLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout huaweiAccountLayout;
    @NonNull
    public final android.widget.TextView huaweiBindContent;
    @NonNull
    public final android.widget.ProgressBar huaweiBindProgress;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout secondAccountLayout;
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;

    /**
     * Parameters run in alphabetical field order, not slot order. The two TextView parameters
     * share a type, as do the two ProgressBar ones and the four row layouts, so swapping one for
     * another compiles and only shows at run time.
     */
    protected FragmentNavBindSocialAccountBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView bindContent, android.widget.ProgressBar bindProgress, androidx.constraintlayout.widget.ConstraintLayout firstAccountLayout, androidx.constraintlayout.widget.ConstraintLayout fourthAccountLayout, androidx.constraintlayout.widget.ConstraintLayout huaweiAccountLayout, android.widget.TextView huaweiBindContent, android.widget.ProgressBar huaweiBindProgress, androidx.constraintlayout.widget.ConstraintLayout secondAccountLayout, com.google.android.material.appbar.MaterialToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bindContent = bindContent;
        this.bindProgress = bindProgress;
        this.firstAccountLayout = firstAccountLayout;
        this.fourthAccountLayout = fourthAccountLayout;
        this.huaweiAccountLayout = huaweiAccountLayout;
        this.huaweiBindContent = huaweiBindContent;
        this.huaweiBindProgress = huaweiBindProgress;
        this.secondAccountLayout = secondAccountLayout;
        this.toolbar = toolbar;
    }
}
