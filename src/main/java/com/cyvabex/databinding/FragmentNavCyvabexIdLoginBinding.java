/*
 * Holds the ID log-in screen's views as final fields: an edit text for the ID and one for the
 * password, the password's TextInputLayout, two progress buttons, a toolbar, a title and one more
 * text view. Each field is set once by the constructor, which, unlike the other base bindings
 * here, is public.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

/**
 * Binding of fragment_nav_cyvabex_id_login (normally generated): the CyvaBex ID log-in screen's
 * fields, buttons and toolbar.
 */
public abstract class FragmentNavCyvabexIdLoginBinding extends ViewDataBinding {
    @NonNull
    public final EditText etCyvaBexId;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final ProgressLoadingButton plbForgotPassword;
    @NonNull
    public final ProgressLoadingButton plbLogin;
    @NonNull
    public final TextInputLayout tilPasswordContainer;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvToPhoneLogin;

    /**
     * The caller passes eight views in this order. The two EditText parameters share a type, as do
     * the two ProgressLoadingButton ones, so swapping etCyvaBexId and etPassword, or the two
     * buttons, still compiles.
     */
    public FragmentNavCyvabexIdLoginBinding(Object _bindingComponent, View _root,
        int _localFieldCount, EditText etCyvaBexId, EditText etPassword,
        ProgressLoadingButton plbForgotPassword, ProgressLoadingButton plbLogin,
        TextInputLayout tilPasswordContainer, Toolbar toolbar, TextView tvTitle,
        TextView tvToPhoneLogin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etCyvaBexId = etCyvaBexId;
        this.etPassword = etPassword;
        this.plbForgotPassword = plbForgotPassword;
        this.plbLogin = plbLogin;
        this.tilPasswordContainer = tilPasswordContainer;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
        this.tvToPhoneLogin = tvToPhoneLogin;
    }
}
