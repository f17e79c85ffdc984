/*
 * Binds an outgoing live-location row. The static tables direct mapBindings to fill a 13-slot
 * array, and the constructor reads it to set the icon, card, title, message and root views and to
 * wrap seven optional includes and one reply include. Only the reply include joins the binding
 * cycle: dirty checks, invalidation, lifecycle owner and binding passes reach it. The row holds no
 * variables, so a pass does nothing else.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

public class RowItemMessageLiveLocationOutBindingImpl extends RowItemMessageLiveLocationOutBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are thirteen slots: slot 0 is the root, slots 1 to 7 hold included views without
        // variables, slot 8 holds the reply include and slots 9 to 12 hold the four id'd views (1
        // + 7 + 1 + 4 = 13).
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The outgoing reply include is placed under the root at slot 0, and its binding object is
        // stored in slot 8.
        sIncludes.setIncludes(0, 
            new String[] {"include_item_chat_reply_out"},
            new int[] {8},
            new int[] {R.layout.include_item_chat_reply_out});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 9);
        sViewsWithIds.put(R.id.tv_live_location_title, 10);
        sViewsWithIds.put(R.id.tv_live_location_message, 11);
        sViewsWithIds.put(R.id.aiv_live_location, 12);
    }
    // views
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatDateOutBinding mboundView0;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatCheckboxBinding mboundView01;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatReplyOutBinding mboundView02;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatReactOutBinding mboundView03;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatProgressBinding mboundView04;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatStateBinding mboundView05;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatBarrierBinding mboundView06;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatFailBinding mboundView07;

    public RowItemMessageLiveLocationOutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public RowItemMessageLiveLocationOutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the slot numbers in sViewsWithIds, for example slot 12 for the
        // icon.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Each of slots 1 to 7 becomes a binding only when mapBindings found that view; otherwise
        // the field is left null.
        this.mboundView0 = (bindings[1] != null) ? com.cyvabex.databinding.IncludeItemChatDateOutBinding.bind((View) bindings[1]) : null;
        this.mboundView01 = (bindings[2] != null) ? com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((View) bindings[2]) : null;
        // The reply binding is taken straight from slot 8 and made a child binding. The overrides
        // below use it without null checks.
        this.mboundView02 = (com.cyvabex.databinding.IncludeItemChatReplyOutBinding) bindings[8];
        setContainedBinding(this.mboundView02);
        this.mboundView03 = (bindings[3] != null) ? com.cyvabex.databinding.IncludeItemChatReactOutBinding.bind((View) bindings[3]) : null;
        this.mboundView04 = (bindings[4] != null) ? com.cyvabex.databinding.IncludeItemChatProgressBinding.bind((View) bindings[4]) : null;
        this.mboundView05 = (bindings[5] != null) ? com.cyvabex.databinding.IncludeItemChatStateBinding.bind((View) bindings[5]) : null;
        this.mboundView06 = (bindings[6] != null) ? com.cyvabex.databinding.IncludeItemChatBarrierBinding.bind((View) bindings[6]) : null;
        this.mboundView07 = (bindings[7] != null) ? com.cyvabex.databinding.IncludeItemChatFailBinding.bind((View) bindings[7]) : null;
        this.viewItem.setTag(null);
        // Tags the root with this binding so the row view can be mapped back to it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        mboundView02.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A dirty nested reply binding also makes the whole row report pending bindings.
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView02.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist here. Any id is answered with true and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView02);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
