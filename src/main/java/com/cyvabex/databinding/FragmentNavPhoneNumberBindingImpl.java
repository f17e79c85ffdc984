/*
 * Binds the phone-number entry layout to four variables (title, subtitle, skip-verify flag,
 * secondary-page flag) and to the live phone text. Each setter stores its value, sets one dirty
 * bit (0x1 title, 0x2 skip, 0x4 subtitle, 0x8 secondary) and requests a rebind; the phone watcher
 * sets 0x10 and invalidateAll sets 0x20. executeBindings turns these into derived bits, then
 * updates only the views whose inputs changed: title and subtitle text and visibility, the toolbar
 * title, backgrounds resolved from theme attributes, and whether the continue button is enabled.
 * The secondary layout is used when either mIsSecondaryPage or the inherited mIsVerifyPhone is
 * true.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.cyvabex.BR;
import com.cyvabex.R;

public class FragmentNavPhoneNumberBindingImpl extends FragmentNavPhoneNumberBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the tip container is found by id (slot 7); slots 0 to 6 are the root and the tagged
        // views cast in the constructor.
        sViewsWithIds.put(R.id.llTipSetPhone, 7);
    }
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public FragmentNavPhoneNumberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentNavPhoneNumberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zenrimex.cyvabex.view.PhoneNumberEditText) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.etPhoneNumber.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar.setTag(null);
        this.tvContinue.setTag(null);
        this.tvCountryCode.setTag(null);
        this.tvSubTitle.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 is inside every mask executeBindings tests (0x20, 0x21, 0x24, 0x28,
                // 0x29, 0x32), so assigning it alone refreshes every view.
                mDirtyFlags = 0x20L;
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
        boolean variableSet = true;
            // Unknown ids fall through to false so callers can tell the variable is not part of
            // this layout; the boolean casts unbox, so null for skipVerifyPhone or isSecondaryPage
            // throws NullPointerException.
            if (BR.titleText == variableId) {
                setTitleText((java.lang.String) variable);
            }
            else if (BR.skipVerifyPhone == variableId) {
                setSkipVerifyPhone((boolean) variable);
            }
            else if (BR.subTitleText == variableId) {
                setSubTitleText((java.lang.String) variable);
            }
            else if (BR.isSecondaryPage == variableId) {
                setIsSecondaryPage((boolean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setTitleText(@Nullable java.lang.String TitleText) {
        // The field is written before the bit is set, so a pass triggered by this bit reads the
        // new title; the other three setters keep the same order with their own bit.
        this.mTitleText = TitleText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.titleText);
        super.requestRebind();
    }
    @Override
    public void setSkipVerifyPhone(boolean SkipVerifyPhone) {
        this.mSkipVerifyPhone = SkipVerifyPhone;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.skipVerifyPhone);
        super.requestRebind();
    }
    @Override
    public void setSubTitleText(@Nullable java.lang.String SubTitleText) {
        this.mSubTitleText = SubTitleText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.subTitleText);
        super.requestRebind();
    }
    @Override
    public void setIsSecondaryPage(boolean IsSecondaryPage) {
        this.mIsSecondaryPage = IsSecondaryPage;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isSecondaryPage);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the bits under the lock lets a setter called during the pass
            // schedule another pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String titleText = mTitleText;
        boolean skipVerifyPhone = mSkipVerifyPhone;
        java.lang.String subTitleText = mSubTitleText;
        // mIsVerifyPhone has no dirty bit here; a value stored there takes effect with the next
        // pass that carries 0x8 or 0x20, or 0x1 for the toolbar title alone.
        boolean isSecondaryPage = mIsSecondaryPage || mIsVerifyPhone;
        int subTitleVisibility = 0;
        int titleVisibility = 0;

        // 0x32 covers the skip flag, the phone text and a full rebind; skipping sets 0x8000,
        // otherwise 0x4000, which later decides whether the phone text is read.
        if ((dirtyFlags & 0x32L) != 0) {
            if(skipVerifyPhone) {
                    dirtyFlags |= 0x8000L;
            }
            else {
                    dirtyFlags |= 0x4000L;
            }
        }
        if ((dirtyFlags & 0x24L) != 0) {

                // read subTitleText.isBlank()
                boolean isSubTitleTextBlank = subTitleText == null || kotlin.text.StringsKt.isBlank(subTitleText);
            if((dirtyFlags & 0x24L) != 0) {
                if(isSubTitleTextBlank) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // A null or whitespace-only subtitle hides the view: setSubTitleText(" ") gives GONE,
            // while "Enter code" gives VISIBLE.
            subTitleVisibility = isSubTitleTextBlank ? View.GONE : View.VISIBLE;
        }
        // 0x29 (title, secondary, full) is needed for the toolbar title; the narrower 0x28 gates
        // the background bits, 0x200 and 0x80000 for a secondary page, 0x100 and 0x40000 for a
        // primary one.
        if ((dirtyFlags & 0x29L) != 0) {
            if((dirtyFlags & 0x28L) != 0) {
                if(isSecondaryPage) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x40000L;
                }
            }
            if((dirtyFlags & 0x29L) != 0) {
                if(isSecondaryPage) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x28L) != 0) {
                // on a secondary page the title is shown in the toolbar instead
                titleVisibility = isSecondaryPage ? View.GONE : View.VISIBLE;
            }
        }
        // Only the attribute matching the page kind is nonzero, and that one is the attribute
        // chosen for the edit-text background below.
        int bgEditTextPrimaryAttr = (dirtyFlags & 0x40000L) != 0 ? R.attr.bgEditTextPrimary : 0;
        int bgEditTextSecondaryAttr = (dirtyFlags & 0x80000L) != 0 ? R.attr.bgEditTextSecondary : 0;
        // The phone text is read only when verification is not skipped; otherwise this starts
        // false and may be turned true further down.
        boolean continueEnabled = (dirtyFlags & 0x4000L) != 0 ? !kotlin.text.StringsKt.isBlank(etPhoneNumber.getText()) : false;
        int rootBackgroundRes;
        // Only one of the two root-background theme lookups runs in a pass, because only one of
        // 0x200 and 0x100 was set above.
        if ((dirtyFlags & 0x200L) != 0) {
            rootBackgroundRes = ExtendContextKt.getAttrResId(getRoot().getContext(), R.attr.backgroundColorSecondary);
        }
        else {
            rootBackgroundRes = 0;
        }
        int rootBackgroundPrimaryRes;
        if ((dirtyFlags & 0x100L) != 0) {
            rootBackgroundPrimaryRes = ExtendContextKt.getAttrResId(getRoot().getContext(), R.attr.backgroundPrimary);
        }
        else {
            rootBackgroundPrimaryRes = 0;
        }
        int editTextBackgroundRes;
        if ((dirtyFlags & 0x28L) != 0) {
            // A primary page replaces the secondary value with the primary root background; the
            // edit-text attribute is then resolved to one resource id that the phone field and the
            // country code share.
            if (!isSecondaryPage) {
                rootBackgroundRes = rootBackgroundPrimaryRes;
            }
            editTextBackgroundRes = ExtendContextKt.getAttrResId(getRoot().getContext(), isSecondaryPage ? bgEditTextSecondaryAttr : bgEditTextPrimaryAttr);
        }
        else {
            rootBackgroundRes = 0;
            editTextBackgroundRes = 0;
        }
        // The toolbar gets the title only on a secondary page and null otherwise, since a primary
        // page shows it in tvTitle.
        java.lang.String titleTextIsSecondaryPageTitleText = ((dirtyFlags & 0x29L) != 0 && isSecondaryPage) ? titleText : null;
        // Example: skipVerifyPhone true with an empty phone field sets 0x8000, leaves
        // continueEnabled false from the skipped read, and then turns it true here.
        if ((dirtyFlags & 0x32L) != 0) {
            // read skipVerifyPhone || !etPhoneNumber.getText().isBlank()
            if (skipVerifyPhone) {
                continueEnabled = true;
            }
        }
        else {
            continueEnabled = false;
        }

        if ((dirtyFlags & 0x28L) != 0) {

            com.zenrimex.cyvabex.databinding.BindingAdapters.setBackgroundResource(this.etPhoneNumber, editTextBackgroundRes);
            com.zenrimex.cyvabex.databinding.BindingAdapters.setBackgroundResource(this.mboundView0, rootBackgroundRes);
            com.zenrimex.cyvabex.databinding.BindingAdapters.setBackgroundResource(this.tvCountryCode, editTextBackgroundRes);
            this.tvTitle.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Runs once per full rebind: hooks keyboard action code 6 from the phone field to the
            // continue button, installs the watcher that sets 0x10, and draws the continue button.
            com.zenrimex.cyvabex.databinding.BindingAdapters.performActionClick(this.etPhoneNumber, 6, this.tvContinue);
            TextViewBindingAdapter.setTextWatcher(this.etPhoneNumber, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etPhoneNumberandroidTextAttrChanged);
            // The setupToolbar flag is false only when the channel is kids and the hosting
            // activity is a SignUpNavActivity; every other case passes true.
            com.zenrimex.cyvabex.databinding.BindingAdapters.setupToolbar(this.toolbar, (((com.zenrimex.cyvabex.utils.ChannelHelper.isKids()) && ((org.cyvabex.kotlin.stdlib.context.ContextKt.getActivity(getRoot().getContext())) instanceof com.zenrimex.cyvabex.ui.signup.SignUpNavActivity))) == false);
            com.zenrimex.cyvabex.databinding.BindingAdapters.drawFillRoundView(this.tvContinue, getRoot().getContext());
        }
        if ((dirtyFlags & 0x29L) != 0) {

            this.toolbar.setTitle(titleTextIsSecondaryPageTitleText);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.tvContinue.setEnabled(continueEnabled);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubTitle, subTitleText);
            this.tvSubTitle.setVisibility(subTitleVisibility);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            // tvTitle text follows any title change or full rebind regardless of page kind; on a
            // secondary page the view itself is hidden by the 0x28 branch.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, titleText);
        }
    }
    // Listener Stub Implementations
    public androidx.databinding.InverseBindingListener etPhoneNumberandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // phone number text changed: mark 0x10L dirty and rebind
            synchronized(FragmentNavPhoneNumberBindingImpl.this) {
                mDirtyFlags |= 0x10L;
            }
            // The listener stores no text; the scheduled pass reads it back through
            // etPhoneNumber.getText() when 0x4000 is set.
            requestRebind();
        }
    };
}
