/*
 * Data binding for a restore-or-transfer form with a toolbar, two checkable options and several
 * text fields. A static table maps each view id to a slot in the array that mapBindings fills from
 * the layout. The constructor reads each view from its fixed slot and keeps some of them as
 * fields. No variables are bound: setVariable accepts none and executeBindings only clears the
 * dirty flags, so the binding's job is typed access to the views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.cyvabex.kids.android.R;

public final class RestoreOptionsBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbRestore;
  @NonNull
  public final CheckBox cbTransfer;
  @NonNull
  public final AppCompatEditText etAdditionalInfo;
  @NonNull
  public final AppCompatEditText etDevices;
  @NonNull
  public final AppCompatEditText etEmail;
  @NonNull
  public final AppCompatEditText etProductId;
  @NonNull
  public final AppCompatEditText etPurchaseInfo;
  @NonNull
  public final ConstraintLayout optionRestore;
  @NonNull
  public final ConstraintLayout optionTransfer;
  @NonNull
  public final MaterialToolbar toolbar;
  @NonNull
  public final AppCompatTextView tvEmailLabel;
  @NonNull
  public final AppCompatTextView tvHelpLabel;
  public long dirtyFlags;
  /**
   * Keys are view ids and values are slot indexes; slot 0 is the root, so numbering starts at 1.
   */
  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.toolbar, 1);
    viewIdMap.put(R.id.scrollView, 2);
    viewIdMap.put(R.id.tvHelpLabel, 3);
    viewIdMap.put(R.id.optionRestore, 4);
    viewIdMap.put(R.id.tvRestoreTitle, 5);
    viewIdMap.put(R.id.cbRestore, 6);
    viewIdMap.put(R.id.optionTransfer, 7);
    viewIdMap.put(R.id.tvTransferTitle, 8);
    viewIdMap.put(R.id.cbTransfer, 9);
    viewIdMap.put(R.id.tvEmailLabel, 10);
    viewIdMap.put(R.id.etEmail, 11);
    viewIdMap.put(R.id.tvIdLabel, 12);
    viewIdMap.put(R.id.etProductId, 13);
    viewIdMap.put(R.id.tvDevicesLabel, 14);
    viewIdMap.put(R.id.etDevices, 15);
    viewIdMap.put(R.id.tvPurchaseLabel, 16);
    viewIdMap.put(R.id.etPurchaseInfo, 17);
    viewIdMap.put(R.id.tvAdditionalLabel, 18);
    viewIdMap.put(R.id.etAdditionalInfo, 19);
  }
  public RestoreOptionsBinding(View view) {
    super(null, view, 0);
    // 20 is the slot count: the root plus the 19 mapped ids. A view whose class differs from its
    // cast throws ClassCastException here.
    Object[] mapBindings = mapBindings(null, view, 20, null, viewIdMap);
    CheckBox cbRestore = (CheckBox) mapBindings[6];
    CheckBox cbTransfer = (CheckBox) mapBindings[9];
    AppCompatEditText etAdditionalInfo = (AppCompatEditText) mapBindings[19];
    AppCompatEditText etDevices = (AppCompatEditText) mapBindings[15];
    AppCompatEditText etEmail = (AppCompatEditText) mapBindings[11];
    AppCompatEditText etProductId = (AppCompatEditText) mapBindings[13];
    AppCompatEditText etPurchaseInfo = (AppCompatEditText) mapBindings[17];
    ConstraintLayout optionRestore = (ConstraintLayout) mapBindings[4];
    ConstraintLayout optionTransfer = (ConstraintLayout) mapBindings[7];
    // scrollView, the two titles and several labels are read but not kept as fields.
    NestedScrollView scrollView = (NestedScrollView) mapBindings[2];
    MaterialToolbar toolbar = (MaterialToolbar) mapBindings[1];
    AppCompatTextView tvAdditionalLabel = (AppCompatTextView) mapBindings[18];
    AppCompatTextView tvDevicesLabel = (AppCompatTextView) mapBindings[14];
    AppCompatTextView tvEmailLabel = (AppCompatTextView) mapBindings[10];
    AppCompatTextView tvHelpLabel = (AppCompatTextView) mapBindings[3];
    AppCompatTextView tvIdLabel = (AppCompatTextView) mapBindings[12];
    AppCompatTextView tvPurchaseLabel = (AppCompatTextView) mapBindings[16];
    AppCompatTextView tvRestoreTitle = (AppCompatTextView) mapBindings[5];
    AppCompatTextView tvTransferTitle = (AppCompatTextView) mapBindings[8];
    this.cbRestore = cbRestore;
    this.cbTransfer = cbTransfer;
    this.etAdditionalInfo = etAdditionalInfo;
    this.etDevices = etDevices;
    this.etEmail = etEmail;
    this.etProductId = etProductId;
    this.etPurchaseInfo = etPurchaseInfo;
    this.optionRestore = optionRestore;
    this.optionTransfer = optionTransfer;
    this.toolbar = toolbar;
    this.tvEmailLabel = tvEmailLabel;
    this.tvHelpLabel = tvHelpLabel;
    // All bits set, so the binding starts dirty; invalidateAll() then resets the flag to 1.
    this.dirtyFlags = -1L;
    ((FrameLayout) mapBindings[0]).setTag(null);
    view.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      // With no variables there is nothing to apply, so executing only marks the binding clean.
      dirtyFlags = 0L;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero flag, including the 1 set by invalidateAll, means a rebind is pending.
      if (dirtyFlags == 0L) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final void invalidateAll() {
    // The flag is set under the lock; requestRebind() is called after the lock is released.
    synchronized(this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Returns false for every id, which tells the caller that the variable is not part of this
    // layout.
    return false;
  }
}
