/*
 * Binds the call-in message row: the inflated tree is split into the four view fields of its
 * superclass plus six included sub-layouts. Only the reply include in slot 6 is a nested data
 * binding registered with setContainedBinding. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each forward to it. The other five includes are optional
 * view bindings built from their root views when present and never refreshed. mDirtyFlags, guarded
 * by the instance lock, tracks the row's own pending state.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import com.cyvabex.R;


public class RowItemMessageCallInBindingImpl extends RowItemMessageCallInBinding {

  @Nullable
  public static final IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Ten slots; include entry 0 tells mapBindings to bind include_item_chat_reply_in into slot 6
    // as its own ViewDataBinding rather than a plain view.
    sIncludes = new IncludedLayouts(10);
    sIncludes.setIncludes(0, 
        new String[] {"include_item_chat_reply_in"},
        new int[] {6},
        new int[] {R.layout.include_item_chat_reply_in});
    // Slots 7 to 9 hold the id-bearing views; slots 1 to 5 hold the include roots read in the
    // array constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.content, 7);
    sViewsWithIds.put(R.id.aiv_type, 8);
    sViewsWithIds.put(R.id.tv_content, 9);
  }

  @Nullable
  public final IncludeItemChatDateInBinding mboundView0;

  @Nullable
  public final IncludeItemChatCheckboxBinding mboundView01;

  @Nullable
  public final IncludeItemChatAvatarBinding mboundView02;

  @Nullable
  public final IncludeItemChatNameBinding mboundView03;

  @NonNull
  public final IncludeItemChatReplyInBinding mboundView04;

  @Nullable
  public final IncludeItemChatReactInBinding mboundView05;

  public RowItemMessageCallInBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 10 must cover the highest slot read below, 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  public RowItemMessageCallInBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[8], (LinearLayout) bindings[7], (AppCompatTextView) bindings[9], (ConstraintLayout) bindings[0]);
    // Slots 1 to 5 may be empty after mapping, so each include is bound only if its view was
    // found; otherwise its field stays null.
    final Object acquiredBinding0 = (Object) bindings[1];
    this.mboundView0 = acquiredBinding0 != null ? IncludeItemChatDateInBinding.bind((View) acquiredBinding0) : null;
    final Object acquiredBinding1 = (Object) bindings[2];
    this.mboundView01 = acquiredBinding1 != null ? IncludeItemChatCheckboxBinding.bind((View) acquiredBinding1) : null;
    final Object acquiredBinding2 = (Object) bindings[3];
    this.mboundView02 = acquiredBinding2 != null ? IncludeItemChatAvatarBinding.bind((View) acquiredBinding2) : null;
    final Object acquiredBinding3 = (Object) bindings[4];
    this.mboundView03 = acquiredBinding3 != null ? IncludeItemChatNameBinding.bind((View) acquiredBinding3) : null;
    // Slot 6 is cast without a null check because this include is required; setContainedBinding
    // makes this row its container, so the child's rebind requests go through the row.
    this.mboundView04 = (IncludeItemChatReplyInBinding) bindings[6];
    setContainedBinding(this.mboundView04);
    final Object acquiredBinding4 = (Object) bindings[5];
    this.mboundView05 = acquiredBinding4 != null ? IncludeItemChatReactInBinding.bind((View) acquiredBinding4) : null;
    this.viewItem.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // The child is invalidated too, so a full invalidation also refreshes the reply section; this
    // needs mboundView04 assigned, which holds because the constructor calls this last.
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
    // A pending rebind in the reply include counts as pending for the whole row.
    if (mboundView04.hasPendingBindings()) {
        return true;
    }
    return false;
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
  @SuppressWarnings("unchecked")
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the reply include observes with the same owner as the row; the plain includes
    // take no owner.
    mboundView04.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // After its own flag is cleared, the reply include's pending bindings run at once, keeping
    // parent and child in step within one pass.
    androidx.databinding.ViewDataBinding.executeBindingsOn(mboundView04);
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
