/*
 * Holds the bound-phone screen's toolbar, phone text, edit control and tip text as final fields,
 * each set once by the constructor; lifecycle methods are left to FragmentNavEditPhoneBindingImpl.
 */
package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_nav_edit_phone (normally generated): the bound-phone screen: toolbar, the
 * phone row, the edit button and the membership tip.
 */
public abstract class FragmentNavEditPhoneBinding extends ViewDataBinding {
    /**
     * A text view rather than a Button serves as the edit control.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView editPhoneButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView membershipTipText;
    @NonNull
    public final com.zenrimex.cyvabex.view.VectorCompatTextView phoneText;
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;

    /**
     * editPhoneButton and membershipTipText share the AppCompatTextView type, so passing them
     * swapped compiles.
     */
    protected FragmentNavEditPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatTextView editPhoneButton, androidx.appcompat.widget.AppCompatTextView membershipTipText, com.zenrimex.cyvabex.view.VectorCompatTextView phoneText, com.google.android.material.appbar.MaterialToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editPhoneButton = editPhoneButton;
        this.membershipTipText = membershipTipText;
        this.phoneText = phoneText;
        this.toolbar = toolbar;
    }
}
