/*
 * Fills the ID set screen's change-ID link, subtitle and title with kids or regular strings and
 * draws the continue button, all in one bind step that runs when bit 0x1 is set. The constructor's
 * invalidateAll sets that bit, so the texts follow ChannelHelper.isKids() as it stands at the
 * first bind and change again only after a later invalidateAll. The binding has no variables and
 * observes no fields.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.cyvabex.R;

public class FragmentNavCyvabexIdSignUpSetIdBindingImpl extends FragmentNavCyvabexIdSignUpSetIdBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // toolbar and tvCyvaBexId are found by id in slots 5 and 6 and receive no values in this
        // binding; slots 0 to 4 come from binding tags.
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.tvCyvaBexId, 6);
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;

    public FragmentNavCyvabexIdSignUpSetIdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root LinearLayout and the six views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public FragmentNavCyvabexIdSignUpSetIdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvChangeId.setTag(null);
        this.tvContinue.setTag(null);
        this.tvSubTitle.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single input bit; assignment replaces whatever was pending.
                mDirtyFlags = 0x1L;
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
            // No variables exist here; nothing is stored and true is returned for any id.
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
            // Snapshot and clear under the lock, so an invalidateAll arriving during this pass
            // schedules a fresh one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {

                if((dirtyFlags & 0x1L) != 0) {
                    // isKids() is called here and again for each of the three texts below, four
                    // calls per full bind.
                    if(ChannelHelper.isKids()) {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x2L;
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                }
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // the texts differ between the kids channel and the regular one
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvChangeId,
                    ChannelHelper.isKids()
                    ? this.tvChangeId.getResources().getString(R.string.Change_my_kids_CyvaBex_ID)
                    : this.tvChangeId.getResources().getString(R.string.Change_my_CyvaBex_ID));
            // drawFillRoundView receives the continue button and the root's context; it runs on
            // every full bind.
            com.zenrimex.cyvabex.databinding.BindingAdapters.drawFillRoundView(this.tvContinue, this.getRoot().getContext());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubTitle,
                    ChannelHelper.isKids()
                    ? this.tvSubTitle.getResources().getString(R.string.Sign_up_set_kids_CyvaBex_ID_summary,
                            this.tvSubTitle.getResources().getString(R.string.app_name))
                    : this.tvSubTitle.getResources().getString(R.string.Sign_up_set_CyvaBex_ID_summary,
                            this.tvSubTitle.getResources().getString(R.string.app_name)));
            // Example on the regular channel: the title gets Sign_up_set_CyvaBex_ID_title, and the
            // subtitle formats Sign_up_set_CyvaBex_ID_summary with app_name.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle,
                    ChannelHelper.isKids()
                    ? this.tvTitle.getResources().getString(R.string.Sign_up_set_kids_CyvaBex_ID_title)
                    : this.tvTitle.getResources().getString(R.string.Sign_up_set_CyvaBex_ID_title));
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
