/*
 * Data-binding implementation for the current-family screen layout, tracking dirty state in a bit
 * mask guarded by this object's lock. Setters and invalidateAll mark bits and request a rebind;
 * executeBindings later takes and clears the bits in one locked step and applies only the dirty
 * parts. Bit 1 marks showBack as changed and bit 2 a full rebind, which also sets up the avatar
 * and family list.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.kids.android.R;

public final class CurrentFamilyBinding extends CurrentFamilyLayoutBinding {
   /**
    * Maps the layout's view ids to the binding's view indexes 4 to 7.
    */
   public static final SparseIntArray idToIndex = new SparseIntArray();
   public long pendingFlags;

   static {
      idToIndex.put(R.id.space_family_avatar, 4);
      idToIndex.put(R.id.tv_family_name, 5);
      idToIndex.put(R.id.group_current_family, 6);
      idToIndex.put(R.id.talkiePermissionGuideViewStub, 7);
   }

   @Override
   public final void executeBindings() {
      final long flags;
      // Snapshot and clear under the lock, so changes marked while the bindings run are kept for
      // the next pass instead of being lost.
      synchronized(this) {
         flags = this.pendingFlags;
         this.pendingFlags = 0L;
      }

      Boolean showBack = this.showBack;
      // Either a showBack change or a full rebind makes the toolbar step run.
      long showBackDirty = flags & 3L;
      boolean showBackValue = false;
      if (showBackDirty != 0L && showBack != null) {
         showBackValue = showBack;
      }

      // Avatar and list setup run only on a full rebind, not on a plain showBack change.
      if ((flags & 2L) != 0L) {
         AvatarView avatar = this.avatarView;
         FamilyBindingAdapters.setupAvatar(this.rootView.getContext(), avatar);
         FamilyBindingAdapters.setupList(this.familyList, this.rootView.getContext());
      }

      if (showBackDirty != 0L) {
         MaterialToolbar toolbar = this.toolbar;
         // A false or null showBack removes the navigation icon; when true, the icon is left
         // untouched.
         if (!showBackValue) {
            toolbar.setNavigationIcon(null);
         }
      }

      // The guide stub's binding is present only after the stub has been inflated, so it is run
      // only then.
      DataBinding stubBinding = (DataBinding) this.talkieGuideStub.binding;
      if (stubBinding != null) {
         stubBinding.executePendingBindings();
      }

   }

   /**
    * Reports pending work whenever any dirty bit is set.
    */
   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if (this.pendingFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         this.pendingFlags = 2L;
      }

      this.requestRebind();
   }

   /**
    * No variables are accepted through the generic id path; showBack has its own setter.
    */
   @Override
   public final boolean setVariable(final int variableId, final Object variable) {
      return false;
   }

   @Override
   public final void setShowBack(Boolean showBack) {
      this.showBack = showBack;
      synchronized(this) {
         this.pendingFlags |= 1L;
      }

      this.notifyPropertyChanged(15);
      this.requestRebind();
   }

   public CurrentFamilyBinding(BindingComponent component, View root, ConstraintLayout layout, Group group,
         AvatarView avatarView, RecyclerView familyList, Space space, StubProxy talkieGuideStub,
         MaterialToolbar toolbar, VectorCompatTextView titleView) {
      super(component, root, layout, group, avatarView, familyList, space, talkieGuideStub, toolbar, titleView);
   }
}
