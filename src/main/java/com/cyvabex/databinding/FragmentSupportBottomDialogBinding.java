/*
 * Exposes the bottom dialog's outer coordinator view and the key-intercepting sheet as final
 * fields. The subclass takes the outer view from the root slot and the sheet from slot 1.
 */
package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.dialog.InterceptKeyLinearLayout;

/**
 * Binding of fragment_support_bottom_dialog (normally generated): the bottom dialog's outer view
 * and its sheet.
 */
public abstract class FragmentSupportBottomDialogBinding extends ViewDataBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final InterceptKeyLinearLayout viewDialogRootView;

    /**
     * rootView receives slot 0, the same view the subclass passes as _root.
     */
    protected FragmentSupportBottomDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                 CoordinatorLayout rootView, InterceptKeyLinearLayout viewDialogRootView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootView = rootView;
        this.viewDialogRootView = viewDialogRootView;
    }
}
