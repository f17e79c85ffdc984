/*
 * Connects PasswordActivity to its layout. The constructor finds each view under source by
 * resource id and stores it in an activity field. For the interactive views it also adds listeners
 * that pass focus changes and clicks to the activity's handler methods. Those views are kept in
 * this object's own fields so that unbind can later detach the listeners and null the activity's
 * references. The constructor must finish before any handler can run, and unbind can succeed only
 * once.
 */
package com.zenrimex.cyvabex.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.AppResourceIds;

/**
 * A non-null target means the bindings are live; unbind sets it to null to mark them as cleared.
 */
public class PasswordActivity_ViewBinding implements Unbinder {
    private PasswordActivity target;

    /**
     * Each view below is held only so unbind can remove the listener put on it; mOldLayout gets no
     * listener and so has no field here.
     */
    private View viewOldLayoutPassword;
    private View viewOldLayoutShowPassword;
    private View viewNewLayoutPassword;
    private View viewNewLayoutShowPassword;
    private View viewLoad;
    private View viewForgotPassword;

    /**
     * findRequiredView throws IllegalStateException naming the field and method when an id is
     * absent, and castView throws when the view has the wrong class, so a layout missing or
     * mistyping any of the seven views fails here instead of later.
     */
    public PasswordActivity_ViewBinding(final PasswordActivity target, View source) {
        this.target = target;

        View view;
        target.mOldLayout = Utils.findRequiredViewAsType(source, AppResourceIds.id.old_layout, "field 'mOldLayout'", ViewGroup.class);
        // Both password fields share onEditFocusChange, and the v passed through tells the handler
        // which field changed focus.
        view = Utils.findRequiredView(source, AppResourceIds.id.et_old_layout_password, "field 'mETOldLayoutPassword' and method 'onEditFocusChange'");
        target.mETOldLayoutPassword = Utils.castView(view, AppResourceIds.id.et_old_layout_password, "field 'mETOldLayoutPassword'", EditText.class);
        viewOldLayoutPassword = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onEditFocusChange(v, hasFocus);
            }
        });
        view = Utils.findRequiredView(source, AppResourceIds.id.btn_old_layout_show_password, "field 'mBtnOldLayoutShowPassword' and method 'onShowPassword'");
        target.mBtnOldLayoutShowPassword = Utils.castView(view, AppResourceIds.id.btn_old_layout_show_password, "field 'mBtnOldLayoutShowPassword'", ImageButton.class);
        viewOldLayoutShowPassword = view;
        // DebouncingOnClickListener ignores clicks that come before clicking is re-enabled after
        // the previous one, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShowPassword(v);
            }
        });
        view = Utils.findRequiredView(source, AppResourceIds.id.et_new_layout_password, "field 'mETNewLayoutPassword' and method 'onEditFocusChange'");
        target.mETNewLayoutPassword = Utils.castView(view, AppResourceIds.id.et_new_layout_password, "field 'mETNewLayoutPassword'", EditText.class);
        viewNewLayoutPassword = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onEditFocusChange(v, hasFocus);
            }
        });
        // Same handler as the old-layout button; onShowPassword can tell the two apart only by v.
        view = Utils.findRequiredView(source, AppResourceIds.id.btn_new_layout_show_password, "field 'mBtnNewLayoutShowPassword' and method 'onShowPassword'");
        target.mBtnNewLayoutShowPassword = Utils.castView(view, AppResourceIds.id.btn_new_layout_show_password, "field 'mBtnNewLayoutShowPassword'", ImageButton.class);
        viewNewLayoutShowPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShowPassword(v);
            }
        });
        view = Utils.findRequiredView(source, AppResourceIds.id.btn_load, "field 'mBtnLoad' and method 'onSetPassword'");
        target.mBtnLoad = Utils.castView(view, AppResourceIds.id.btn_load, "field 'mBtnLoad'", ProgressLoadingButton.class);
        viewLoad = view;
        // onSetPassword and onForgotPassword take no argument, so the clicked view is not passed
        // on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSetPassword();
            }
        });
        view = Utils.findRequiredView(source, AppResourceIds.id.btn_forgot_password, "field 'mBtnForgotPassword' and method 'onForgotPassword'");
        target.mBtnForgotPassword = Utils.castView(view, AppResourceIds.id.btn_forgot_password, "field 'mBtnForgotPassword'", ProgressLoadingButton.class);
        viewForgotPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onForgotPassword();
            }
        });
    }

    @Override
    public void unbind() {
        // The field is read into a local and cleared first, so a second call throws
        // IllegalStateException instead of a NullPointerException on the already-nulled view
        // fields.
        PasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these lets the activity drop its references to the views of the layout.
        target.mOldLayout = null;
        target.mETOldLayoutPassword = null;
        target.mBtnOldLayoutShowPassword = null;
        target.mETNewLayoutPassword = null;
        target.mBtnNewLayoutShowPassword = null;
        target.mBtnLoad = null;
        target.mBtnForgotPassword = null;

        // Clearing each listener cuts the path from the view back to target, which the anonymous
        // listeners capture.
        viewOldLayoutPassword.setOnFocusChangeListener(null);
        viewOldLayoutPassword = null;
        viewOldLayoutShowPassword.setOnClickListener(null);
        viewOldLayoutShowPassword = null;
        viewNewLayoutPassword.setOnFocusChangeListener(null);
        viewNewLayoutPassword = null;
        viewNewLayoutShowPassword.setOnClickListener(null);
        viewNewLayoutShowPassword = null;
        viewLoad.setOnClickListener(null);
        viewLoad = null;
        viewForgotPassword.setOnClickListener(null);
        viewForgotPassword = null;
    }
}
