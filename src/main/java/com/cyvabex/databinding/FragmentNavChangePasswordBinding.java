/*
 * Holds the change-password screen's eleven views as final fields, each set once by the
 * constructor from views a subclass has already located. The current, new and confirm entries each
 * come as a TextInputEditText plus a TextInputLayout, the Material container that shows hint and
 * error text for an edit text placed inside it. The username has only its edit text. Lifecycle
 * methods are left to FragmentNavChangePasswordBindingImpl.
 */
package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_nav_change_password (normally generated): the change-password screen: toolbar, the (autofill) username, current, new and confirm password fields with their layouts, the password rule line and the save and change buttons.
 */
public abstract class FragmentNavChangePasswordBinding extends ViewDataBinding {
    /**
     * Shares its type with saveButton, so only the layout id tells the two buttons apart.
     */
    @NonNull
    public final com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton changePasswordButton;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText confirmPasswordEditText;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout confirmPasswordLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText currentPasswordEditText;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout currentPasswordLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText newPasswordEditText;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout newPasswordLayout;
    @NonNull
    public final com.zenrimex.cyvabex.view.VectorCompatTextView passwordCondition;
    @NonNull
    public final com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton saveButton;
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    /**
     * The one edit text here without a matching TextInputLayout field.
     */
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText usernameEditText;

    /**
     * The eleven view parameters follow alphabetical field order, not slot order. Within each
     * group the parameters share a type: the four TextInputEditText, the three TextInputLayout and
     * the two ProgressLoadingButton. Passing two of a group swapped therefore compiles and only
     * shows at run time.
     */
    protected FragmentNavChangePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton changePasswordButton, com.google.android.material.textfield.TextInputEditText confirmPasswordEditText, com.google.android.material.textfield.TextInputLayout confirmPasswordLayout, com.google.android.material.textfield.TextInputEditText currentPasswordEditText, com.google.android.material.textfield.TextInputLayout currentPasswordLayout, com.google.android.material.textfield.TextInputEditText newPasswordEditText, com.google.android.material.textfield.TextInputLayout newPasswordLayout, com.zenrimex.cyvabex.view.VectorCompatTextView passwordCondition, com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton saveButton, com.google.android.material.appbar.MaterialToolbar toolbar, com.google.android.material.textfield.TextInputEditText usernameEditText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.changePasswordButton = changePasswordButton;
        this.confirmPasswordEditText = confirmPasswordEditText;
        this.confirmPasswordLayout = confirmPasswordLayout;
        this.currentPasswordEditText = currentPasswordEditText;
        this.currentPasswordLayout = currentPasswordLayout;
        this.newPasswordEditText = newPasswordEditText;
        this.newPasswordLayout = newPasswordLayout;
        this.passwordCondition = passwordCondition;
        this.saveButton = saveButton;
        this.toolbar = toolbar;
        this.usernameEditText = usernameEditText;
    }
}
