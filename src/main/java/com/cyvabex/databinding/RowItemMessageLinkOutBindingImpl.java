/*
 * Connects an outgoing link-message row to its views and to eight included layouts. The static
 * tables guide mapBindings in filling a 14-slot array, and the constructor turns those slots into
 * the base-class view fields and the include bindings. The reply include is the only nested
 * binding kept in the rebind cycle: dirty-state checks, invalidation, lifecycle owner and binding
 * passes all reach it. The row has no variables, so a binding pass does nothing else.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

public class RowItemMessageLinkOutBindingImpl extends RowItemMessageLinkOutBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are fourteen slots: slot 0 is the root, slots 1 to 7 hold seven included layouts
        // seen as plain views, slot 8 holds the reply include and slots 9 to 13 hold the five id'd
        // views (1 + 7 + 1 + 5 = 14).
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The outgoing reply include lies under the root at slot 0, and its binding lands in slot
        // 8.
        sIncludes.setIncludes(0, 
            new String[] {"include_item_chat_reply_out"},
            new int[] {8},
            new int[] {R.layout.include_item_chat_reply_out});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 9);
        sViewsWithIds.put(R.id.tvTitle, 10);
        sViewsWithIds.put(R.id.tvSummary, 11);
        sViewsWithIds.put(R.id.ivCover, 12);
        sViewsWithIds.put(R.id.tvButton, 13);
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

    public RowItemMessageLinkOutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 14 must match the highest index in the tables plus one, or mapBindings would
        // have no slot for the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public RowItemMessageLinkOutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Each include in slots 1 to 7 is bound only if its view was found; a missing view leaves
        // the matching field null.
        this.mboundView0 = (bindings[1] != null) ? com.cyvabex.databinding.IncludeItemChatDateOutBinding.bind((View) bindings[1]) : null;
        this.mboundView01 = (bindings[2] != null) ? com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((View) bindings[2]) : null;
        // The reply binding is cast straight from slot 8 and registered as contained. Later calls
        // use it without a null check, so the layout must always include it.
        this.mboundView02 = (com.cyvabex.databinding.IncludeItemChatReplyOutBinding) bindings[8];
        setContainedBinding(this.mboundView02);
        this.mboundView03 = (bindings[3] != null) ? com.cyvabex.databinding.IncludeItemChatReactOutBinding.bind((View) bindings[3]) : null;
        this.mboundView04 = (bindings[4] != null) ? com.cyvabex.databinding.IncludeItemChatProgressBinding.bind((View) bindings[4]) : null;
        this.mboundView05 = (bindings[5] != null) ? com.cyvabex.databinding.IncludeItemChatStateBinding.bind((View) bindings[5]) : null;
        this.mboundView06 = (bindings[6] != null) ? com.cyvabex.databinding.IncludeItemChatBarrierBinding.bind((View) bindings[6]) : null;
        this.mboundView07 = (bindings[7] != null) ? com.cyvabex.databinding.IncludeItemChatFailBinding.bind((View) bindings[7]) : null;
        // Clears the marker tag the root carried for mapBindings, leaving the view's tag free.
        this.viewItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value 0x1 means "rebind everything". executeBindings resets it to 0.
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
        // Pending work in the nested reply binding counts as pending for the whole row.
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding keeps any lifecycle-aware bindings in the reply include tied to the same
        // owner as the row.
        mboundView02.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
