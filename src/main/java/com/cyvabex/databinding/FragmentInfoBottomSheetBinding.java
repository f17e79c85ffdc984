package com.cyvabex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_info_bottom_sheet (normally generated): the card sheet's container, which holds the person or group card.
 */
public abstract class FragmentInfoBottomSheetBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;

    protected FragmentInfoBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }
}
