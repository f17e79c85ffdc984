/*
 * Holds the views of an outgoing voice message row and passes binding work to its nested outgoing
 * reply binding. The constructor maps ten slots and binds seven optional included views directly,
 * among them the progress, state, barrier and fail views. It also adopts the reply include as a
 * child. Lacking variables or observed fields, it passes invalidation, pending checks, rebinds and
 * lifecycle owners on to that child.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zenrimex.cyvabex.im.view.IMVoiceView;
import com.cyvabex.R;

public class RowItemMessageVoiceOutBindingImpl extends RowItemMessageVoiceOutBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    // Ten slots: 0 is the root, 1 to 7 are optional included views, 8 is the reply include created
    // for the root, and 9 is the content voice view.
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    sIncludes.setIncludes(0, 
      new String[] {"include_item_chat_reply_out"}, new int[] {8}, new int[] {R.layout.include_item_chat_reply_out});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.content, 9);
  }

  public final IncludeItemChatDateOutBinding mboundView0;
  public final IncludeItemChatCheckboxBinding mboundView01;
  public final IncludeItemChatReplyOutBinding mboundView02;
  public final IncludeItemChatReactOutBinding mboundView03;
  public final IncludeItemChatProgressBinding mboundView04;
  public final IncludeItemChatStateBinding mboundView05;
  public final IncludeItemChatBarrierBinding mboundView06;
  public final IncludeItemChatFailBinding mboundView07;

  public RowItemMessageVoiceOutBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  public RowItemMessageVoiceOutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (IMVoiceView) bindings[9],
        (ConstraintLayout) bindings[0]
        );
    // Each optional view gets a binding only when present, so these fields may be null and need
    // checks before use.
    this.mboundView0 = bindings[1] != null ? IncludeItemChatDateOutBinding.bind((View) bindings[1]) : null;
    this.mboundView01 = bindings[2] != null ? IncludeItemChatCheckboxBinding.bind((View) bindings[2]) : null;
    // This slot is cast, not bound, because mapBindings has already created the reply binding; it
    // is dereferenced without a null check below.
    this.mboundView02 = (IncludeItemChatReplyOutBinding) bindings[8];
    setContainedBinding(this.mboundView02);
    this.mboundView03 = bindings[3] != null ? IncludeItemChatReactOutBinding.bind((View) bindings[3]) : null;
    this.mboundView04 = bindings[4] != null ? IncludeItemChatProgressBinding.bind((View) bindings[4]) : null;
    this.mboundView05 = bindings[5] != null ? IncludeItemChatStateBinding.bind((View) bindings[5]) : null;
    this.mboundView06 = bindings[6] != null ? IncludeItemChatBarrierBinding.bind((View) bindings[6]) : null;
    this.mboundView07 = bindings[7] != null ? IncludeItemChatFailBinding.bind((View) bindings[7]) : null;
    // The root's layout tag is cleared, and setRootTag then tags the root with this binding.
    this.viewItem.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A single bit is enough because the row has no variables; any nonzero value means a pass is
      // due.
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
    if (mboundView02.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView02.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(mboundView02);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The switch has only a default case, so no field change ever triggers a rebind here.
    switch (localFieldId) {
      default:
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
