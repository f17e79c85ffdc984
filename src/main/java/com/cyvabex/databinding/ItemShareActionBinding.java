/*
 * Holds the three views of a share action row as final fields for the code that fills them,
 * leaving the mapping of the view tree to its concrete subclass.
 */
package com.cyvabex.databinding;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_share_action (normally generated): one share action row: its badge, label and icon.
 */
public abstract class ItemShareActionBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView leadingIcon;
    @NonNull
    public final AppCompatTextView labelText;
    @NonNull
    public final AppCompatImageView trailingIcon;

    /**
     * ItemShareActionBindingImpl calls this with the views cast from slots 1, 2 and 3 of its
     * mapped array.
     */
    protected ItemShareActionBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView leadingIcon, AppCompatTextView labelText, AppCompatImageView trailingIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leadingIcon = leadingIcon;
        this.labelText = labelText;
        this.trailingIcon = trailingIcon;
    }
}
