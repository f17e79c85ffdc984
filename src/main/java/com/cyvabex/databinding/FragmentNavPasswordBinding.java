/*
 * Holds the typed views of a password entry screen: two password fields with their TextInputLayout
 * wrappers, a block of password rule rows, a toolbar, a title and a loading continue button. A
 * concrete subclass maps the inflated layout's views and passes them to the constructor, which
 * stores each one in a final field. The extra username field is built here from the root view's
 * context instead.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

public abstract class FragmentNavPasswordBinding extends ViewDataBinding {
    @NonNull
    public final EditText etConfirmPassword;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final LinearLayout llCondition;

    @NonNull
    public final TextInputLayout tilConfirmPasswordContainer;

    @NonNull
    public final TextInputLayout tilPasswordContainer;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final VectorCompatTextView tvConditionLength;

    @NonNull
    public final VectorCompatTextView tvConditionLowerCaseLetter;

    @NonNull
    public final VectorCompatTextView tvConditionNumber;

    @NonNull
    public final TextView tvConditionTitle;

    @NonNull
    public final VectorCompatTextView tvConditionUpperCaseLetter;

    @NonNull
    public final ProgressLoadingButton tvContinue;

    @NonNull
    public final TextView tvTitle;

    /**
     * The account name field the password screen prefills for autofill (shown for a known
     * username or phone). The layout holds no such view yet, so the binding makes its own.
     */
    @NonNull
    public final EditText usernameInput;

    public FragmentNavPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText etConfirmPassword, EditText etPassword, LinearLayout llCondition,
            TextInputLayout tilConfirmPasswordContainer,
            TextInputLayout tilPasswordContainer,
            Toolbar toolbar, VectorCompatTextView tvConditionLength,
            VectorCompatTextView tvConditionLowerCaseLetter, VectorCompatTextView tvConditionNumber,
            TextView tvConditionTitle, VectorCompatTextView tvConditionUpperCaseLetter,
            ProgressLoadingButton tvContinue, TextView tvTitle) {
        // The superclass has to be set up first; _localFieldCount tells ViewDataBinding how many
        // observable local fields this binding tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.etConfirmPassword = etConfirmPassword;
        this.etPassword = etPassword;
        this.llCondition = llCondition;
        this.tilConfirmPasswordContainer = tilConfirmPasswordContainer;
        this.tilPasswordContainer = tilPasswordContainer;
        this.toolbar = toolbar;
        this.tvConditionLength = tvConditionLength;
        this.tvConditionLowerCaseLetter = tvConditionLowerCaseLetter;
        this.tvConditionNumber = tvConditionNumber;
        this.tvConditionTitle = tvConditionTitle;
        this.tvConditionUpperCaseLetter = tvConditionUpperCaseLetter;
        this.tvContinue = tvContinue;
        this.tvTitle = tvTitle;
        // A new EditText is created for every binding, using the root view's context. This
        // constructor gives it no parent, so it is not on screen unless something adds it to a
        // view tree.
        this.usernameInput = new EditText(_root.getContext());
    }
}
