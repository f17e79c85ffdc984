package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of header_second_phone_sms (normally generated): The SMS list's header: the offer of a second number.
 */
public abstract class HeaderSecondPhoneSmsBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvSmsHeader;

    protected HeaderSecondPhoneSmsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvSmsHeader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvSmsHeader = tvSmsHeader;
    }
}
