/*
 * Binds the call-out message row: the inflated tree is split into the four view fields of its
 * superclass plus four included sub-layouts. Only the reply include in slot 4 is a nested data
 * binding. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each forward
 * to it. The date, checkbox and react includes are optional view bindings built when their views
 * exist and never refreshed. mDirtyFlags, under the instance lock, is the row's own pending state.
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


public class RowItemMessageCallOutBindingImpl extends RowItemMessageCallOutBinding {

  @Nullable
  public static final IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Eight slots; include entry 0 has mapBindings bind include_item_chat_reply_out into slot 4 as
    // its own ViewDataBinding.
    sIncludes = new IncludedLayouts(8);
    sIncludes.setIncludes(0, 
        new String[] {"include_item_chat_reply_out"},
        new int[] {4},
        new int[] {R.layout.include_item_chat_reply_out});
    // Slots 5 to 7 hold the id-bearing views; slots 1 to 3 hold the optional include roots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.content, 5);
    sViewsWithIds.put(R.id.aiv_type, 6);
    sViewsWithIds.put(R.id.tv_content, 7);
  }

  @Nullable
  public final IncludeItemChatDateOutBinding mboundView0;

  @Nullable
  public final IncludeItemChatCheckboxBinding mboundView01;

  @NonNull
  public final IncludeItemChatReplyOutBinding mboundView02;

  @Nullable
  public final IncludeItemChatReactOutBinding mboundView03;

  public RowItemMessageCallOutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  public RowItemMessageCallOutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[6], (LinearLayout) bindings[5], (AppCompatTextView) bindings[7], (ConstraintLayout) bindings[0]);
    // Slots 1 to 3 may be empty, so each include is bound only when its view was found and stays
    // null otherwise.
    final Object acquiredBinding0 = (Object) bindings[1];
    this.mboundView0 = acquiredBinding0 != null ? IncludeItemChatDateOutBinding.bind((View) acquiredBinding0) : null;
    final Object acquiredBinding1 = (Object) bindings[2];
    this.mboundView01 = acquiredBinding1 != null ? IncludeItemChatCheckboxBinding.bind((View) acquiredBinding1) : null;
    // Slot 4 is required and cast without a check; setContainedBinding makes this row its
    // container so its rebinds route through here.
    this.mboundView02 = (IncludeItemChatReplyOutBinding) bindings[4];
    setContainedBinding(this.mboundView02);
    final Object acquiredBinding2 = (Object) bindings[3];
    this.mboundView03 = acquiredBinding2 != null ? IncludeItemChatReactOutBinding.bind((View) acquiredBinding2) : null;
    this.viewItem.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Invalidating the child here relies on mboundView02 being set, which holds because the
    // constructor calls invalidateAll last.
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
    // A pending rebind in the reply include counts as pending for the row.
    if (mboundView02.hasPendingBindings()) {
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
    mboundView02.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Runs the reply include's pending bindings right away after this row's flag is cleared.
    androidx.databinding.ViewDataBinding.executeBindingsOn(mboundView02);
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
