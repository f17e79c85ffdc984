package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of moment_detail_error (normally generated): the moment detail screen's load-failed view with its try-again text.
 */
public abstract class MomentDetailErrorBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvTryAgain;

    protected MomentDetailErrorBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTryAgain) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTryAgain = tvTryAgain;
    }
}
