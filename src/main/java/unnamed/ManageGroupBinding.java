/*
 * Data binding for a group management screen: it maps the inflated views into fields, then sets
 * the toolbar title. The constructor fills a seven-slot array through mapBindings, keeps the slots
 * it needs and tags the root with this binding. It then calls invalidateAll, which sets the dirty
 * flag and requests a rebind, after which executeBindings clears the flag and writes the title.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.cyvabex.kids.android.R;

public final class ManageGroupBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout invitationApprovalLayout;

  @NonNull
  public final SwitchCompat invitationApprovalSwitch;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppCompatTextView transferOwnershipText;

  public long dirtyFlags;

  /**
   * Maps view ids to slots in the bindings array. The root (slot 0) and the toolbar (slot 1) are
   * found through their layout tags instead, and slots 3 and 4 are filled but never read.
   */
  public static final SparseIntArray sViewsWithIds;


  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.clInvitationApproval, 2);
    sViewsWithIds.put(R.id.tvInvitationApprovalContent, 3);
    sViewsWithIds.put(R.id.tvInvitationApprovalDescription, 4);
    sViewsWithIds.put(R.id.scInvitationApproval, 5);
    sViewsWithIds.put(R.id.tvTransferOwnership, 6);
  }

  public ManageGroupBinding(@NonNull final View root) {
    // 7 is the array size: the highest slot used, 6, plus one.
    this(root, mapBindings(null, root, 7, null, sViewsWithIds));
  }

  private ManageGroupBinding(@NonNull final View root, final Object[] bindings) {
    super(null, root, 0);
    this.invitationApprovalLayout = (ConstraintLayout) bindings[2];
    this.invitationApprovalSwitch = (SwitchCompat) bindings[5];
    this.toolbar = (MaterialToolbar) bindings[1];
    this.transferOwnershipText = (AppCompatTextView) bindings[6];
    // All bits are set first; invalidateAll() then narrows the flags to the single bit used.
    this.dirtyFlags = -1L;
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Together with the line above, this clears the layout tags that mapBindings read. The root is
    // then tagged with this binding so the binding can be found again from the view.
    this.toolbar.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag; executeBindings() uses it to set the toolbar title.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    // The binding declares no variables, so it rejects every id by returning false.
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are read and cleared under the lock and applied outside it, so a concurrent invalidateAll() is
      // kept for the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // The title is read from resources when the binding runs, so it follows the configuration
    // current at that moment.
    if ((dirtyFlags & 0x1L) != 0) {
        this.toolbar.setTitle(this.toolbar.getResources().getString(R.string.Manage_group));
    }
  }
}
