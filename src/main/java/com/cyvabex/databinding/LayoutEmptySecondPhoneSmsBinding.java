package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_empty_second_phone_sms (normally generated): The SMS list's empty view.
 */
public abstract class LayoutEmptySecondPhoneSmsBinding extends ViewDataBinding {

    protected LayoutEmptySecondPhoneSmsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
