/*
 * Holds the views of an incoming video message row and passes all binding work to the nested
 * incoming reply binding. The constructor maps nine view slots, binds six optional included views
 * directly and adopts the reply include as a child. The row has no variables or observed fields,
 * so it keeps only a one-bit dirty flag and forwards invalidation, pending checks and lifecycle
 * owners to the child.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zenrimex.cyvabex.im.view.IMVideoLayout;
import com.cyvabex.R;

public class RowItemMessageVideoInBindingImpl extends RowItemMessageVideoInBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    // Nine slots: 0 is the root, 1 to 6 are optional included views, 7 is the reply include
    // created for the root, and 8 is the content video layout.
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    sIncludes.setIncludes(0, 
      new String[] {"include_item_chat_reply_in"}, new int[] {7}, new int[] {R.layout.include_item_chat_reply_in});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.content, 8);
  }

  public final IncludeItemChatDateInBinding mboundView0;
  public final IncludeItemChatCheckboxBinding mboundView01;
  public final IncludeItemChatAvatarBinding mboundView02;
  public final IncludeItemChatNameBinding mboundView03;
  public final IncludeItemChatReplyInBinding mboundView04;
  public final IncludeItemChatParentalControlBinding mboundView05;
  public final IncludeItemChatReactInBinding mboundView06;

  public RowItemMessageVideoInBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  public RowItemMessageVideoInBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (IMVideoLayout) bindings[8], (ConstraintLayout) bindings[0]);
    // Each optional view is bound only when the layout contains it; otherwise the field stays
    // null.
    this.mboundView0 = bindings[1] != null ? IncludeItemChatDateInBinding.bind((View) bindings[1]) : null;
    this.mboundView01 = bindings[2] != null ? IncludeItemChatCheckboxBinding.bind((View) bindings[2]) : null;
    this.mboundView02 = bindings[3] != null ? IncludeItemChatAvatarBinding.bind((View) bindings[3]) : null;
    this.mboundView03 = bindings[4] != null ? IncludeItemChatNameBinding.bind((View) bindings[4]) : null;
    // This is read without a null check because invalidateAll, run at the end of this constructor,
    // calls into it.
    this.mboundView04 = (IncludeItemChatReplyInBinding) bindings[7];
    setContainedBinding(this.mboundView04);
    this.mboundView05 = bindings[5] != null ? IncludeItemChatParentalControlBinding.bind((View) bindings[5]) : null;
    this.mboundView06 = bindings[6] != null ? IncludeItemChatReactInBinding.bind((View) bindings[6]) : null;
    this.viewItem.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Bit 1 is the only flag this class uses; executeBindings clears it, and hasPendingBindings
    // tests it together with the child's state.
    synchronized(this) {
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
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView04.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(mboundView04);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only the default case exists, so every field change is reported as not handled.
    switch (localFieldId) {
      default:
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any variable id is accepted and nothing is stored, so callers always get true.
    return true;
  }

  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
