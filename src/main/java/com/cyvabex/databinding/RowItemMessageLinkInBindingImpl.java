/*
 * Connects an incoming link-message row layout to its views. The static tables tell mapBindings
 * which slot of one Object array each view and included layout goes into. The constructor then
 * hands those slots to the base class and to the included bindings. Only the reply include takes
 * part in the rebind cycle, since invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings all forward to it. The row itself holds no variables or observed fields.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

public class RowItemMessageLinkInBindingImpl extends RowItemMessageLinkInBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The array has twelve slots: slot 0 is the root, slots 1 to 5 hold included layouts
        // recorded as plain views, slot 6 holds the reply include and slots 7 to 11 hold the views
        // listed by id below (1 + 5 + 1 + 5 = 12).
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The reply include sits directly under the root (slot 0), and its binding object is
        // stored in slot 6, which the constructor casts back.
        sIncludes.setIncludes(0, 
            new String[] {"include_item_chat_reply_in"},
            new int[] {6},
            new int[] {R.layout.include_item_chat_reply_in});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 7);
        sViewsWithIds.put(R.id.tvTitle, 8);
        sViewsWithIds.put(R.id.tvSummary, 9);
        sViewsWithIds.put(R.id.ivCover, 10);
        sViewsWithIds.put(R.id.tvButton, 11);
    }
    // views
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatDateInBinding mboundView0;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatCheckboxBinding mboundView01;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatAvatarBinding mboundView02;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatNameBinding mboundView03;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatReplyInBinding mboundView04;
    @Nullable
    public final com.cyvabex.databinding.IncludeItemChatReactInBinding mboundView05;

    public RowItemMessageLinkInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills the 12-slot array that the second
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public RowItemMessageLinkInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Slots 1 to 5 hold root views of includes that take no variables. Each is wrapped by its
        // binding's static bind only when the view was found; otherwise the field stays null.
        this.mboundView0 = (bindings[1] != null) ? com.cyvabex.databinding.IncludeItemChatDateInBinding.bind((View) bindings[1]) : null;
        this.mboundView01 = (bindings[2] != null) ? com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((View) bindings[2]) : null;
        this.mboundView02 = (bindings[3] != null) ? com.cyvabex.databinding.IncludeItemChatAvatarBinding.bind((View) bindings[3]) : null;
        this.mboundView03 = (bindings[4] != null) ? com.cyvabex.databinding.IncludeItemChatNameBinding.bind((View) bindings[4]) : null;
        // Unlike the other includes, this binding is used without a null check in invalidateAll,
        // hasPendingBindings and setLifecycleOwner, so the layout must contain it.
        this.mboundView04 = (com.cyvabex.databinding.IncludeItemChatReplyInBinding) bindings[6];
        setContainedBinding(this.mboundView04);
        this.mboundView05 = (bindings[5] != null) ? com.cyvabex.databinding.IncludeItemChatReactInBinding.bind((View) bindings[5]) : null;
        this.viewItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x1 marks a full rebind. It replaces the all-ones starting value, first
                // during construction.
                mDirtyFlags = 0x1L;
        }
        mboundView04.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView04.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView04.setLifecycleOwner(lifecycleOwner);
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
        // This row binds nothing of its own, so a pass only clears the flag and runs the reply
        // include's bindings.
        executeBindingsOn(mboundView04);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
