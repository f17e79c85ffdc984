/*
 * Keeps the walkie-talkie guide's content layout, page pager and two text buttons as final
 * references set once by the constructor. The binding has no variables. Code holding it supplies
 * the pager's adapter and the button handlers.
 */
package com.cyvabex.databinding;

import android.view.View;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of dialog_fragment_talkie_guide (normally generated): the walkie-talkie guide: its content area, the pager of guide pages and the action and secondary buttons.
 */
public abstract class DialogFragmentTalkieGuideBinding extends ViewDataBinding {
    /**
     * A child with the id rootView in slot 1, not the binding's root: getRoot() returns the slot 0
     * view.
     */
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ViewPager2 guidePager;
    @NonNull
    public final AppCompatTextView actionButton;
    @NonNull
    public final AppCompatTextView secondaryButton;

    /**
     * Stores the four views, already cast by the subclass in slot order 1 to 4, after
     * ViewDataBinding is set up.
     */
    protected DialogFragmentTalkieGuideBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootView, ViewPager2 guidePager, AppCompatTextView actionButton, AppCompatTextView secondaryButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootView = rootView;
        this.guidePager = guidePager;
        this.actionButton = actionButton;
        this.secondaryButton = secondaryButton;
    }
}
