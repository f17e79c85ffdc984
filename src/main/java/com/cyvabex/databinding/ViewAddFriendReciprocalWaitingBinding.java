/*
 * Declares the waiting panel's binding: the display-name TextView that the subclass finds, plus
 * the display name it holds, which setDisplayName stores and getDisplayName returns.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of view_add_friend_reciprocal_waiting (normally generated): the add-friend waiting panel, which names the person the request waits on.
 */
public abstract class ViewAddFriendReciprocalWaitingBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvDisplayName;
    /**
     * Null until setDisplayName is called; getDisplayName returns it unchanged.
     */
    @Nullable
    protected String mDisplayName;

    protected ViewAddFriendReciprocalWaitingBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvDisplayName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvDisplayName = tvDisplayName;
    }

    public abstract void setDisplayName(@Nullable String displayName);

    @Nullable
    public String getDisplayName() {
        return mDisplayName;
    }
}
