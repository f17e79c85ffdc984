/*
 * Holds the three views of the moment-list notification layout (an AvatarView, the llNotifications
 * LinearLayout and the count TextView) as final fields. The subclass fills them by passing views
 * from its bindings array to this constructor.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MomentListNotificationBinding extends ViewDataBinding {

    @NonNull
    public final com.zenrimex.cyvabex.view.AvatarView avatarMomentLog;
    @NonNull
    public final android.widget.LinearLayout llNotifications;
    @NonNull
    public final android.widget.TextView tvMomentLogCount;

    public MomentListNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zenrimex.cyvabex.view.AvatarView avatarMomentLog
        , android.widget.LinearLayout llNotifications
        , android.widget.TextView tvMomentLogCount
        ) {
        // The parent is initialised with the component, root and observed-field count before any
        // view field is set; the subclass passes a count of 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarMomentLog = avatarMomentLog;
        this.llNotifications = llNotifications;
        this.tvMomentLogCount = tvMomentLogCount;
    }

}
