/*
 * Binds an incoming guide message row. Views and includes are resolved once from an 11-slot array,
 * and the incoming reply include is the only data-bound child; its dirty state and lifecycle owner
 * are kept in step with this binding. The constructor ends with invalidateAll, which marks this
 * binding dirty and schedules executeBindings, which in turn clears the flag and rebinds the
 * child.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import com.cyvabex.R;


@SuppressWarnings("unchecked")
public class RowItemMessageGuideBindingImpl extends RowItemMessageGuideBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Eleven slots: 0 is the root, 1 to 5 are plain include roots, 6 is the reply include binding,
    // and 7 to 10 are the id-mapped content, title, summary and click text.
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    sIncludes.setIncludes(0, 
        new String[] {"include_item_chat_reply_in"},
        new int[] {6},
        new int[] {R.layout.include_item_chat_reply_in});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.content, 7);
    sViewsWithIds.put(R.id.tvTitle, 8);
    sViewsWithIds.put(R.id.tvSummary, 9);
    sViewsWithIds.put(R.id.tvClickText, 10);
  }
  @Nullable
  public final com.cyvabex.databinding.IncludeItemChatDateInBinding mboundView0;
  @Nullable
  public final com.cyvabex.databinding.IncludeItemChatCheckboxBinding mboundView01;
  @Nullable
  public final com.cyvabex.databinding.IncludeItemChatAvatarBinding mboundView02;
  @Nullable
  public final com.cyvabex.databinding.IncludeItemChatNameBinding mboundView03;
  @NonNull
  public final com.cyvabex.databinding.IncludeItemChatReplyInBinding mboundView04;
  @Nullable
  public final com.cyvabex.databinding.IncludeItemChatReactInBinding mboundView05;

  public RowItemMessageGuideBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  public RowItemMessageGuideBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base constructor's order, not slot order: content comes from slot 7,
    // click text from 10, summary from 9, title from 8 and the root from 0.
    super(bindingComponent, root, 0, (com.google.android.material.card.MaterialCardView) bindings[7], (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[10], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[8], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]);
    // Each plain include is bound only when its root view was found; otherwise the field is null.
    this.mboundView0 = bindings[1] != null ? com.cyvabex.databinding.IncludeItemChatDateInBinding.bind((View) bindings[1]) : null;
    this.mboundView01 = bindings[2] != null ? com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((View) bindings[2]) : null;
    this.mboundView02 = bindings[3] != null ? com.cyvabex.databinding.IncludeItemChatAvatarBinding.bind((View) bindings[3]) : null;
    this.mboundView03 = bindings[4] != null ? com.cyvabex.databinding.IncludeItemChatNameBinding.bind((View) bindings[4]) : null;
    // Slot 6 already holds a binding object, and this must be assigned before invalidateAll, which
    // calls into it.
    this.mboundView04 = (com.cyvabex.databinding.IncludeItemChatReplyInBinding) bindings[6];
    setContainedBinding(this.mboundView04);
    this.mboundView05 = bindings[5] != null ? com.cyvabex.databinding.IncludeItemChatReactInBinding.bind((View) bindings[5]) : null;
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
    // Pending work in the reply include also counts, so callers see the row as stale until the
    // child has been rebound too.
    if (mboundView04.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variable fields exist here, so nothing is stored and every id is reported as accepted.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView04.setLifecycleOwner(lifecycleOwner);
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
    executeBindingsOn(mboundView04);
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
