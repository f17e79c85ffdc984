/*
 * Connects VerifyActivity to its layout. It stores the code field, the next button and the resend
 * text in the activity and forwards their clicks to next and resend. unbind later clears those
 * references and listeners, and it works only once.
 */
package com.zenrimex.cyvabex.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.AppResourceIds;

public class VerifyActivity_ViewBinding implements Unbinder {
    private VerifyActivity target;

    private View viewNext;
    private View viewResend;

    public VerifyActivity_ViewBinding(final VerifyActivity target, View source) {
        this.target = target;

        View view;
        // The code field gets no listener, so only the two clickable views are kept for unbind.
        target.mETVerificationCode = Utils.findRequiredViewAsType(source, AppResourceIds.id.et_verification_code, "field 'mETVerificationCode'", EditText.class);
        view = Utils.findRequiredView(source, AppResourceIds.id.btn_next, "field 'mBtnNext' and method 'next'");
        target.mBtnNext = Utils.castView(view, AppResourceIds.id.btn_next, "field 'mBtnNext'", ProgressLoadingButton.class);
        viewNext = view;
        // Debounced, so a fast double tap on next runs next once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.next();
            }
        });
        view = Utils.findRequiredView(source, AppResourceIds.id.tv_resend, "field 'mTVResend' and method 'resend'");
        // The resend control is a TextView, but it gets a click listener all the same.
        target.mTVResend = Utils.castView(view, AppResourceIds.id.tv_resend, "field 'mTVResend'", TextView.class);
        viewResend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.resend();
            }
        });
    }

    @Override
    public void unbind() {
        VerifyActivity target = this.target;
        // A second unbind fails here, before any already-nulled field is used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mETVerificationCode = null;
        target.mBtnNext = null;
        target.mTVResend = null;

        // Detaching the listeners drops the views' references back to the activity.
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewResend.setOnClickListener(null);
        viewResend = null;
    }
}
