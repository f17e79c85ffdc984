/*
 * Holds the views of an incoming voice message row and forwards binding work to its nested
 * incoming reply binding. The constructor maps ten slots, binds five optional included views
 * directly and adopts the reply include as a child. It hands the voice, unread dot and progress
 * views to the base class. A one-bit dirty flag and the child's own state drive every rebind.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zenrimex.cyvabex.im.view.IMProgressView;
import com.zenrimex.cyvabex.im.view.IMVoiceView;
import com.cyvabex.R;

public class RowItemMessageVoiceInBindingImpl extends RowItemMessageVoiceInBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    // Ten slots: 0 is the root, 1 to 5 are optional included views, 6 is the reply include, and 7
    // to 9 are the content, unread dot and progress views from the id table below.
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    sIncludes.setIncludes(0, 
      new String[] {"include_item_chat_reply_in"}, new int[] {6}, new int[] {R.layout.include_item_chat_reply_in});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.content, 7);
    sViewsWithIds.put(R.id.iv_dot_unread, 8);
    sViewsWithIds.put(R.id.progress_view, 9);
  }

  public final IncludeItemChatDateInBinding mboundView0;
  public final IncludeItemChatCheckboxBinding mboundView01;
  public final IncludeItemChatAvatarBinding mboundView02;
  public final IncludeItemChatNameBinding mboundView03;
  public final IncludeItemChatReplyInBinding mboundView04;
  public final IncludeItemChatReactInBinding mboundView05;

  public RowItemMessageVoiceInBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  public RowItemMessageVoiceInBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts assume the ids map to these view types; a mismatch throws ClassCastException.
    super(bindingComponent, root, 0, (IMVoiceView) bindings[7],
        (ImageView) bindings[8], (IMProgressView) bindings[9],
        (ConstraintLayout) bindings[0]
        );
    this.mboundView0 = bindings[1] != null ? IncludeItemChatDateInBinding.bind((View) bindings[1]) : null;
    this.mboundView01 = bindings[2] != null ? IncludeItemChatCheckboxBinding.bind((View) bindings[2]) : null;
    this.mboundView02 = bindings[3] != null ? IncludeItemChatAvatarBinding.bind((View) bindings[3]) : null;
    this.mboundView03 = bindings[4] != null ? IncludeItemChatNameBinding.bind((View) bindings[4]) : null;
    // This is taken from slot 6 as an already created binding, with no null check, since
    // invalidateAll later in this constructor calls it.
    this.mboundView04 = (IncludeItemChatReplyInBinding) bindings[6];
    setContainedBinding(this.mboundView04);
    this.mboundView05 = bindings[5] != null ? IncludeItemChatReactInBinding.bind((View) bindings[5]) : null;
    this.viewItem.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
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
    // The reply child gets the same lifecycle owner as this row.
    mboundView04.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Only the child's pass runs here, because this row binds no expressions of its own.
    executeBindingsOn(mboundView04);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Every variable id is accepted and ignored.
    return true;
  }

  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
