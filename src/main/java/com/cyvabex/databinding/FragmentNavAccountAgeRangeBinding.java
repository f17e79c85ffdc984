/*
 * Holds the age-range screen's toolbar and four constraint-layout rows as final fields, each
 * filled once by the constructor from views a subclass has already located. It declares no
 * variables or observable fields of its own. The binding lifecycle methods are left to
 * FragmentNavAccountAgeRangeBindingImpl, which passes 0 as the local field count.
 */
package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_nav_account_age_range (normally generated): the account's age-range choice: toolbar and one row per range.
 */
public abstract class FragmentNavAccountAgeRangeBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container18To24;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container19PlusAndParentalConsent;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container19PlusWithoutParentalConsent;
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;

    /**
     * Arguments follow the field order here, not the slot order the subclass maps them in, so a
     * caller must match this list position by position.
     */
    protected FragmentNavAccountAgeRangeBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout container, androidx.constraintlayout.widget.ConstraintLayout container18To24, androidx.constraintlayout.widget.ConstraintLayout container19PlusAndParentalConsent, androidx.constraintlayout.widget.ConstraintLayout container19PlusWithoutParentalConsent, com.google.android.material.appbar.MaterialToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.container18To24 = container18To24;
        this.container19PlusAndParentalConsent = container19PlusAndParentalConsent;
        this.container19PlusWithoutParentalConsent = container19PlusWithoutParentalConsent;
        this.toolbar = toolbar;
    }
}
