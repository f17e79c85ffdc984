/*
 * Connects the phone-login layout's views to its binding and keeps the login button's enabled
 * state in step with the phone and password fields. Text watchers on the two fields set dirty bits
 * 0x1 (password) and 0x2 (phone) and ask for a rebind, while invalidateAll, called by the
 * constructor, sets 0x4 for a full pass. executeBindings takes the pending bits under the instance
 * lock, clears them, then recomputes only what they touch. The button is enabled only when both
 * texts are non-blank. The watchers, the keyboard-action hookup, the forgot-password visibility
 * and the login button's drawing are applied only on a 0x4 pass.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.cyvabex.R;


public class FragmentNavPhoneLoginBindingImpl extends FragmentNavPhoneLoginBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to binding slots 4 to 8; slots 0 to 3 hold the root, the password field
        // and the two buttons, which mapBindings finds by their layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.tvCountryCode, 6);
        sViewsWithIds.put(R.id.etPhoneNumber, 7);
        sViewsWithIds.put(R.id.tilPasswordContainer, 8);
    }
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public FragmentNavPhoneLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots in all; the indexes here must match the casts in the other constructor, or a
        // view lands in the wrong field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FragmentNavPhoneLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, so no observable object is ever registered
        // and onFieldChange has nothing to report.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (com.zenrimex.cyvabex.view.PhoneNumberEditText) bindings[7]
            , (com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton) bindings[3]
            , (com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Drops the layout tags that identified the bound views; setRootTag then tags the root
        // with this binding.
        this.etPassword.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.plbForgotPassword.setTag(null);
        this.plbLogin.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because every test in executeBindings masks 0x4 or 0x7,
                // so 0x4 alone refreshes everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every id is reported as accepted and nothing is
        // stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the same lock means a watcher firing during the pass sets
            // fresh bits for another pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isEtPasswordBlankGetTextJavaLangObjectNull = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxEtPhoneNumberGetTextJavaLangObjectNull = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsPhoneNumberBlank = false;
        java.lang.CharSequence etPhoneNumberGetTextJavaLangObjectNull = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxEtPhoneNumberGetTextJavaLangObjectNullJavaKotlinTextIsBlankEtPhoneNumberGetTextJavaLangObjectNull = false;
        java.lang.CharSequence etPasswordGetTextJavaLangObjectNull = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsPasswordBlank = false;
        boolean etPasswordGetTextJavaLangObjectNullJavaKotlinTextIsBlankEtPasswordGetTextJavaLangObjectNull = false;

        if ((dirtyFlags & 0x4L) != 0) {
            // 0x10L marks the kids channel, 0x8L any other channel
            dirtyFlags |= com.zenrimex.cyvabex.utils.ChannelHelper.isKids() ? 0x10L : 0x8L;
        }
        // Any of the three bits re-reads the phone text; a blank or whitespace-only number selects
        // bit 0x20, a non-blank one bit 0x40.
        if ((dirtyFlags & 0x7L) != 0) {

                    // read etPhoneNumber.getText()
                    etPhoneNumberGetTextJavaLangObjectNull = etPhoneNumber.getText();


                    // read !etPhoneNumber.getText().isBlank()
                    androidxDatabindingViewDataBindingSafeUnboxIsPhoneNumberBlank = !kotlin.text.StringsKt.isBlank(etPhoneNumberGetTextJavaLangObjectNull);
                if((dirtyFlags & 0x7L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxIsPhoneNumberBlank) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // read !etPhoneNumber.getText().isBlank()
                androidxDatabindingViewDataBindingSafeUnboxEtPhoneNumberGetTextJavaLangObjectNull = androidxDatabindingViewDataBindingSafeUnboxIsPhoneNumberBlank;
        }
        // The password is read only when the phone is non-blank; for example phone "  " with
        // password "abc" sets 0x20, skips this block and leaves the result false.
        if ((dirtyFlags & 0x40L) != 0) {

                    // read etPassword.getText()
                    etPasswordGetTextJavaLangObjectNull = etPassword.getText();


                    // read !etPassword.getText().isBlank()
                    androidxDatabindingViewDataBindingSafeUnboxIsPasswordBlank = !kotlin.text.StringsKt.isBlank(etPasswordGetTextJavaLangObjectNull);


                // read !etPassword.getText().isBlank()
                isEtPasswordBlankGetTextJavaLangObjectNull = androidxDatabindingViewDataBindingSafeUnboxIsPasswordBlank;
        }
        // read !etPhoneNumber.getText().isBlank() && !etPassword.getText().isBlank()
        androidxDatabindingViewDataBindingSafeUnboxEtPhoneNumberGetTextJavaLangObjectNullJavaKotlinTextIsBlankEtPhoneNumberGetTextJavaLangObjectNull = (androidxDatabindingViewDataBindingSafeUnboxEtPhoneNumberGetTextJavaLangObjectNull) && (isEtPasswordBlankGetTextJavaLangObjectNull);
        // read (dirtyFlags & 0x7L) != 0 ? (!etPhoneNumber.getText().isBlank() && !etPassword.getText().isBlank()) : false
        etPasswordGetTextJavaLangObjectNullJavaKotlinTextIsBlankEtPasswordGetTextJavaLangObjectNull = (((dirtyFlags & 0x7L) != 0) ? androidxDatabindingViewDataBindingSafeUnboxEtPhoneNumberGetTextJavaLangObjectNullJavaKotlinTextIsBlankEtPhoneNumberGetTextJavaLangObjectNull : false);
        if ((dirtyFlags & 0x4L) != 0) {

            // Hooks keyboard action code 6 on the password field to the login button; like the two
            // watchers below, this is installed once per full rebind.
            com.zenrimex.cyvabex.databinding.BindingAdapters.performActionClick(this.etPassword, 6, this.plbLogin);
            // These inverse-binding watchers are what later set bits 0x1 and 0x2 when the user
            // types, so without a first 0x4 pass typing would never rebind.
            TextViewBindingAdapter.setTextWatcher(this.etPassword, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etPhoneNumber, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etPhoneNumberandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Evaluated only on a full rebind: GONE on the kids channel, VISIBLE otherwise.
            this.plbForgotPassword.setVisibility((com.zenrimex.cyvabex.utils.ChannelHelper.isKids()) ? android.view.View.GONE : android.view.View.VISIBLE);
            com.zenrimex.cyvabex.databinding.BindingAdapters.drawFillRoundView(this.plbLogin, getRoot().getContext());
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: phone "5551234" with an empty password gives true && false, so the button
            // is disabled; typing a password sets 0x1, the next pass re-reads both fields and
            // enables it.
            this.plbLogin.setEnabled(etPasswordGetTextJavaLangObjectNullJavaKotlinTextIsBlankEtPasswordGetTextJavaLangObjectNull);
        }
    }
    // Listener Stub Implementations
    public androidx.databinding.InverseBindingListener etPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // password text changed: mark 0x1L dirty and rebind
            synchronized(FragmentNavPhoneLoginBindingImpl.this) {
                mDirtyFlags |= 0x1L;
            }
            // requestRebind schedules the pass rather than running it, so several keystrokes can
            // be merged into one executeBindings call.
            requestRebind();
        }
    };
    public androidx.databinding.InverseBindingListener etPhoneNumberandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // phone number text changed: mark 0x2L dirty and rebind
            synchronized(FragmentNavPhoneLoginBindingImpl.this) {
                mDirtyFlags |= 0x2L;
            }
            // The listener stores no text; the next pass reads the phone back through
            // etPhoneNumber.getText().
            requestRebind();
        }
    };
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
