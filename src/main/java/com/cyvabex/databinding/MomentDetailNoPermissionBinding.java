package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of moment_detail_no_permission (normally generated): the moment detail screen's no-permission view (only its root is used).
 */
public abstract class MomentDetailNoPermissionBinding extends ViewDataBinding {

    protected MomentDetailNoPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
