package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of dialog_fragment_long_video_limit (normally generated): the long-video limit dialog: the membership line and the confirm and cancel buttons.
 */
public abstract class DialogFragmentLongVideoLimitBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvPremiumUnlimited;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvCancel;

    protected DialogFragmentLongVideoLimitBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvPremiumUnlimited, TextView tvConfirm, TextView tvCancel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvPremiumUnlimited = tvPremiumUnlimited;
        this.tvConfirm = tvConfirm;
        this.tvCancel = tvCancel;
    }
}
