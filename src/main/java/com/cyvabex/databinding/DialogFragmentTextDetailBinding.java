package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of dialog_fragment_text_detail (normally generated): the full-screen text detail, one
 * text view.
 */
public abstract class DialogFragmentTextDetailBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvContent;

    protected DialogFragmentTextDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvContent = tvContent;
    }
}
