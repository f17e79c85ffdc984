/*
 * Binds the search-friends screen: an integer state decides which of the action row, the progress
 * bar and the result list is visible, and the text in etSearch drives the clear-input icon and is
 * copied into ivSearchKey. setState and the inverse text listener each set a dirty bit and ask for
 * a rebind. executeBindings then takes and clears the bits under the lock and updates only the
 * views whose inputs changed. A full invalidation, run once from the constructor, also wires the
 * text watcher, the action-click hookup and the list animation setting.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.BR;
import com.cyvabex.R;

public class FragmentSupportSearchFriendsBindingImpl extends FragmentSupportSearchFriendsBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views found by id rather than by layout tag, each mapped to its slot in the bindings
        // array; these take slots 7 to 11, while slots 0 to 6 come from tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.llSearchInput, 8);
        sViewsWithIds.put(R.id.ivSearch, 9);
        sViewsWithIds.put(R.id.ivCircleBg, 10);
        sViewsWithIds.put(R.id.tvSearch, 11);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    public androidx.databinding.InverseBindingListener etSearchandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // etSearch text changed: mark it dirty so the bound views are refreshed
            synchronized (FragmentSupportSearchFriendsBindingImpl.this) {
                FragmentSupportSearchFriendsBindingImpl.this.mDirtyFlags |= 0x2L;
            }
            // requestRebind runs after the lock is released; the next pass reads the new text
            // under the 0x6 mask, so ivCleanInput and ivSearchKey follow each edit.
            FragmentSupportSearchFriendsBindingImpl.this.requestRebind();
        }
    };

    /**
     * mapBindings walks root and fills a 12-slot array (indices 0 to 11), which the second
     * constructor unpacks.
     */
    public FragmentSupportSearchFriendsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * The superclass takes the views in its own parameter order, not slot order, so each cast must
     * match the slot of the view in that parameter position.
     */
    public FragmentSupportSearchFriendsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (com.zenrimex.cyvabex.view.loadingbtn.JTProgressBar) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (android.widget.TextView) bindings[11]
            );
        // Drops the layout tags that were only needed to locate these views during mapBindings;
        // views found by id have no such tag to clear.
        this.etSearch.setTag(null);
        this.ivCleanInput.setTag(null);
        this.ivSearchKey.setTag(null);
        this.llSearchAction.setTag(null);
        // Slot 0 holds the root ConstraintLayout.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pbLoading.setTag(null);
        this.rvSearchResult.setTag(null);
        setRootTag(root);
        // The field initialiser has already run at this point, so invalidateAll replaces the
        // all-ones start value with just 0x4, the full-rebind bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside both the 0x6 text mask and the 0x5 state mask, so the next
                // executeBindings recomputes every binding and also runs the one-time setup block.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter call, text change or invalidation until executeBindings zeroes
            // the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only the state variable is recognised, and any other id returns false. The value is
            // cast to Integer and unboxed to int for setState, so a null value throws
            // NullPointerException.
            if (BR.state == variableId) {
                setState((java.lang.Integer) variable);
            }
            else  {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setState(int State) {
        // The field is written before the dirty bit is set, so a pass that sees 0x1 reads the new
        // value.
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the state property hear the change; requestRebind schedules executeBindings
        // instead of running it inline.
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields are tracked and no field change is
        // ever acted on.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the bits under the lock means a change arriving mid-pass sets fresh
        // bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // state is read once, so one pass applies a single consistent value to all three views.
        int state = mState;
        // etSearch text
        java.lang.String etSearchTextString = null;
        // TextUtils.isEmpty(etSearch text) ? View.GONE : View.VISIBLE
        int etSearchTextEmptyViewGoneViewVisible = 0;
        // state == 3 ? View.VISIBLE : View.GONE
        int stateEquals3View = 0;
        // state == 1 ? View.VISIBLE : View.GONE
        int stateEquals1View = 0;
        // state == 2 ? View.VISIBLE : View.GONE
        int stateEquals2View = 0;

        // Runs on a text change (0x2) or a full invalidation (0x4). A null Editable leaves the
        // string null, which TextUtils.isEmpty treats as empty, so the clear icon becomes GONE;
        // text "ab" gives VISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {
            // read etSearch.getText()
            android.text.Editable etSearchText = this.etSearch.getText();
            if (etSearchText != null) {
                etSearchTextString = etSearchText.toString();
            }
            // read TextUtils.isEmpty(etSearch text)
            boolean etSearchTextEmpty = android.text.TextUtils.isEmpty(etSearchTextString);
            if((dirtyFlags & 0x6L) != 0) {
                if(etSearchTextEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            etSearchTextEmptyViewGoneViewVisible = ((etSearchTextEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Runs on a state change (0x1) or a full invalidation. States 1, 2 and 3 each show exactly
        // one view: state 2 shows pbLoading and hides llSearchAction and rvSearchResult. Any other
        // value, such as 0, hides all three.
        if ((dirtyFlags & 0x5L) != 0) {
            // state == 3
            boolean stateEquals3 = (state == 3);
            // state == 1
            boolean stateEquals1 = (state == 1);
            // state == 2
            boolean stateEquals2 = (state == 2);
            if((dirtyFlags & 0x5L) != 0) {
                if(stateEquals3) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(stateEquals1) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(stateEquals2) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            stateEquals3View = ((stateEquals3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            stateEquals1View = ((stateEquals1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            stateEquals2View = ((stateEquals2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Runs only on a full invalidation, which the constructor triggers, and again only if
        // invalidateAll is called again. It hooks etSearch to llSearchAction through
        // performActionClick with the constant 3, attaches the watcher that feeds
        // etSearchandroidTextAttrChanged, and turns off change animations on the result list.
        if ((dirtyFlags & 0x4L) != 0) {
                com.zenrimex.cyvabex.databinding.BindingAdapters.performActionClick(this.etSearch, ((int) 3), this.llSearchAction);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSearch, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null,
            etSearchandroidTextAttrChanged);
                com.zenrimex.cyvabex.databinding.BindingAdapters.setSupportsChangeAnimations(this.rvSearchResult, ((boolean) false));
        }
        // Both values come from the same text snapshot, so the clear icon and ivSearchKey always
        // agree.
        if ((dirtyFlags & 0x6L) != 0) {
                this.ivCleanInput.setVisibility(etSearchTextEmptyViewGoneViewVisible);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ivSearchKey, etSearchTextString);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.llSearchAction.setVisibility(stateEquals1View);
            this.pbLoading.setVisibility(stateEquals2View);
            this.rvSearchResult.setVisibility(stateEquals3View);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): state
        flag 1 (0x2L): etSearch android:text
        flag 2 (0x4L): null
        flag 3 (0x8L): state == 2 ? View.VISIBLE : View.GONE
        flag 4 (0x10L): state == 2 ? View.VISIBLE : View.GONE
        flag 5 (0x20L): TextUtils.isEmpty(etSearch text) ? View.GONE : View.VISIBLE
        flag 6 (0x40L): TextUtils.isEmpty(etSearch text) ? View.GONE : View.VISIBLE
        flag 7 (0x80L): state == 3 ? View.VISIBLE : View.GONE
        flag 8 (0x100L): state == 3 ? View.VISIBLE : View.GONE
        flag 9 (0x200L): state == 1 ? View.VISIBLE : View.GONE
        flag 10 (0x400L): state == 1 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
