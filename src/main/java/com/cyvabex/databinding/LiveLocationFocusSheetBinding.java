/*
 * Holds the views of a user's focus sheet on the live location map as final fields.
 * LiveLocationFocusSheetBindingImpl locates them in the inflated layout and passes them to the
 * constructor. Nothing here changes after construction; callers read the fields directly, and the
 * base ViewDataBinding keeps the root and the rebind logic.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.zenrimex.cyvabex.view.JTNameTextView;

/**
 * Binding of live_location_focus_sheet (normally generated): the sheet of one sharing user on the
 * live location map: name, address, distance, directions and start/stop sharing.
 */
public abstract class LiveLocationFocusSheetBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout sheetViewFocus;
    @NonNull
    public final JTNameTextView tvNameFocus;
    @NonNull
    public final ImageView ivCloseFocus;
    @NonNull
    public final TextView tvLocationFocus;
    @NonNull
    public final TextView tvDistanceFocus;
    @NonNull
    public final FrameLayout flDirectionsFocus;
    @NonNull
    public final FrameLayout flShareFocus;
    @NonNull
    public final TextView tvShareFocus;

    /**
     * The parameter order is the contract with LiveLocationFocusSheetBindingImpl, which passes
     * slots 1 to 8 in this order; for example slot 6, fl_directions_focus, arrives as
     * flDirectionsFocus. Reordering either side would silently swap views of the same type, such
     * as the two FrameLayouts or the three TextViews.
     */
    protected LiveLocationFocusSheetBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout sheetViewFocus, JTNameTextView tvNameFocus, ImageView ivCloseFocus, TextView tvLocationFocus, TextView tvDistanceFocus, FrameLayout flDirectionsFocus, FrameLayout flShareFocus, TextView tvShareFocus) {
        // The Impl passes 0 as _localFieldCount because the sheet observes no fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.sheetViewFocus = sheetViewFocus;
        this.tvNameFocus = tvNameFocus;
        this.ivCloseFocus = ivCloseFocus;
        this.tvLocationFocus = tvLocationFocus;
        this.tvDistanceFocus = tvDistanceFocus;
        this.flDirectionsFocus = flDirectionsFocus;
        this.flShareFocus = flShareFocus;
        this.tvShareFocus = tvShareFocus;
    }
}
