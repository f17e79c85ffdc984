/*
 * Holds the empty text of the moment list as a final field set once in the constructor.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of moment_list_empty (normally generated): the moment list's empty text.
 */
public abstract class MomentListEmptyBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvEmpty;

    /**
     * The subclass passes the located TextView as tvEmpty.
     */
    public MomentListEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView tvEmpty) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvEmpty = tvEmpty;
    }
}
