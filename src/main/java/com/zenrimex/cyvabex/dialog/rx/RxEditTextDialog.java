/*
 * Shows an EditTextDialogFragment and exposes its text results as an RxJava Observable of String.
 * Builder collects the options, and the constructor copies them into final fields and wraps
 * creation in a cached Lazy bound to the activity. The first request() packs the options into a
 * Bundle and obtains the fragment from DialogFragmentUtils.showDialogFragment. Each request() then
 * gives that same fragment a new PublishSubject and returns it. This work happens when request()
 * is called, not when its result is subscribed to.
 */
package com.zenrimex.cyvabex.dialog.rx;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputType;

import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.call.dialog.utils.DialogFragmentUtils;
import com.zenrimex.cyvabex.dialog.EditTextDialogFragment;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxEditTextDialog {

    public final Lazy mRxFragment;

    public final String title;

    public final String summary;

    public final String hint;

    public final int inputType;

    public final String defaultText;

    public final int maxLength;

    public final boolean cancelable;

    public final String confirmText;

    public final String cancelText;

    public final String fragmentTag;

    public final EditTextDialogConfirmClickFunction buttonConfirmClickFunction;

    public final EditTextDialogConfirmClickFunction buttonCancelClickFunction;

    public final int drawableTopRes;

    public RxEditTextDialog(Builder builder) {
        // The Lazy can be created before the fields below are copied because get(), and so
        // getRxFragment(), only runs from request(), after the constructor has finished.
        this.mRxFragment = getLazySingleton(builder.activity);
        this.title = builder.title;
        this.summary = builder.summary;
        this.hint = builder.hint;
        this.cancelable = builder.cancelable;
        this.confirmText = builder.confirmText;
        this.cancelText = builder.cancelText;
        this.maxLength = builder.maxLength;
        this.inputType = builder.inputType;
        this.fragmentTag = builder.fragmentTag;
        this.defaultText = builder.defaultText;
        this.buttonConfirmClickFunction = builder.buttonConfirmClickFunction;
        this.buttonCancelClickFunction = builder.buttonCancelClickFunction;
        this.drawableTopRes = builder.drawableTopRes;
    }

    public final Lazy getLazySingleton(FragmentActivity activity) {
        return new Lazy() {
            public EditTextDialogFragment fragment;

            // Caches the fragment so later request() calls reuse it. Synchronization keeps
            // concurrent first calls from building and showing two fragments.
            @Override
            public synchronized EditTextDialogFragment get() {
                if (fragment == null) {
                    fragment = getRxFragment(activity);
                }
                return fragment;
            }
        };
    }

    /**
     * Every option goes into the Bundle unconditionally, including a drawableTopRes of 0 and a
     * maxLength of Integer.MAX_VALUE when they were never set. The helper receives the class, the
     * activity's support manager, the tag and the Bundle, and its result is cast back to
     * EditTextDialogFragment.
     */
    public final EditTextDialogFragment getRxFragment(FragmentActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_title", title);
        bundle.putString("extra_summary", summary);
        bundle.putString("extra_hint", hint);
        bundle.putBoolean("extra_cancelable", cancelable);
        bundle.putString("extra_confirm", confirmText);
        bundle.putString("extra_cancel", cancelText);
        bundle.putInt("extra_max_length", maxLength);
        bundle.putInt("extra_input_type", inputType);
        bundle.putString("extra_text_default", defaultText);
        bundle.putParcelable("button_confirm_click_function", buttonConfirmClickFunction);
        bundle.putParcelable("button_cancel_click_function", buttonCancelClickFunction);
        bundle.putInt("extra_drawable_top_res", drawableTopRes);
        return (EditTextDialogFragment) DialogFragmentUtils.showDialogFragment(
                activity, EditTextDialogFragment.class,
                activity.getSupportFragmentManager(),
                fragmentTag,
                bundle);
    }

    /**
     * The fragment's subject is replaced on every call, so an earlier subscriber keeps only the
     * old subject. A PublishSubject does not replay, so subscribe to the returned value before
     * text can be submitted or that value is missed.
     */
    public Observable<String> request() {

        ((EditTextDialogFragment) mRxFragment.get()).setPublicSubject(PublishSubject.create());
        return ((EditTextDialogFragment) mRxFragment.get()).getPublishSubject();
    }

    public interface Lazy {
        Object get();
    }

    public static class Builder {
        public final FragmentActivity activity;

        public String title;

        public String summary;

        public String hint;

        /**
         * Plain text input unless setInputType overrides it.
         */
        public int inputType = InputType.TYPE_CLASS_TEXT;

        public String defaultText;

        /**
         * Integer.MAX_VALUE means there is no practical length limit unless setMaxLength is
         * called.
         */
        public int maxLength = Integer.MAX_VALUE;

        public boolean cancelable = true;

        public String confirmText;

        public String cancelText;

        /**
         * Milliseconds since boot at the time the Builder is created, so builders made within the
         * same millisecond share a tag.
         */
        public String fragmentTag = String.valueOf(SystemClock.elapsedRealtime());

        public EditTextDialogConfirmClickFunction buttonConfirmClickFunction;

        /**
         * Uses the same function type as the confirm handler but is stored under its own argument
         * key.
         */
        public EditTextDialogConfirmClickFunction buttonCancelClickFunction;

        public int drawableTopRes;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButtonText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setNegativeButtonText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public Builder setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public Builder setDefaultText(String defaultText) {
            this.defaultText = defaultText;
            return this;
        }

        public Builder setButtonConfirmClickFunction(EditTextDialogConfirmClickFunction function) {
            this.buttonConfirmClickFunction = function;
            return this;
        }

        public Builder setButtonCancelClickFunction(EditTextDialogConfirmClickFunction function) {
            this.buttonCancelClickFunction = function;
            return this;
        }

        public RxEditTextDialog build() {
            return new RxEditTextDialog(this);
        }

    }
}
