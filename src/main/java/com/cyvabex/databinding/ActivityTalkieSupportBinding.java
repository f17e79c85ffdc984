package com.cyvabex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_talkie_support (normally generated): the large-screen talkie activity, one
 * container the talkie fragment is loaded into.
 */
public abstract class ActivityTalkieSupportBinding extends ViewDataBinding {
    @NonNull public final FrameLayout flContent;

    protected ActivityTalkieSupportBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flContent = flContent;
    }
}
