/*
 * Gives typed access to the age-range step: a MaterialToolbar and four ConstraintLayout option
 * rows, kept in final fields set once by the constructor. The constructor takes the option rows
 * before the toolbar, while FragmentNavSignUpAgeRangeBindingImpl's slot table puts the toolbar
 * first at slot 1, so arguments go by position, not slot number.
 */
package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_nav_sign_up_age_range (normally generated): the sign-up age-range step: toolbar and the four range options.
 */
public abstract class FragmentNavSignUpAgeRangeBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout option1Layout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout option2Layout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout option3Layout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout option4Layout;
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;

    /**
     * _localFieldCount is 0 from the Impl, since nothing here is observed.
     */
    protected FragmentNavSignUpAgeRangeBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout option1Layout, androidx.constraintlayout.widget.ConstraintLayout option2Layout, androidx.constraintlayout.widget.ConstraintLayout option3Layout, androidx.constraintlayout.widget.ConstraintLayout option4Layout, com.google.android.material.appbar.MaterialToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.option1Layout = option1Layout;
        this.option2Layout = option2Layout;
        this.option3Layout = option3Layout;
        this.option4Layout = option4Layout;
        this.toolbar = toolbar;
    }
}
