/*
 * Abstract base for the contacts empty-state binding: it exposes the button and holds the
 * EmptyState object, which subclasses store through setEmptyState and callers read back with
 * getEmptyState.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.zenrimex.cyvabex.ui.addfriend.FindContactsActivity.EmptyState;

/**
 * Binding of find_contacts_empty (normally generated): the contacts list's empty state (its state object) and its sync button.
 */
public abstract class FindContactsEmptyBinding extends ViewDataBinding {
    @NonNull
    public final Button button;
    /**
     * Null until setEmptyState is called; the getter returns whatever was last stored, null
     * included.
     */
    @Nullable
    protected EmptyState mEmptyState;

    protected FindContactsEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount, Button button) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }

    public abstract void setEmptyState(@Nullable EmptyState emptyState);

    @Nullable
    public EmptyState getEmptyState() {
        return mEmptyState;
    }
}
