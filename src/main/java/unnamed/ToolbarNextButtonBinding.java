package unnamed;

import androidx.databinding.ViewDataBinding;
import android.text.InputType;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.kids.android.R;

public final class ToolbarNextButtonBinding extends ViewDataBinding {
   public final ProgressLoadingButton nextButton;
   public final EditText inputField;
   public final Toolbar toolbar;
   public long dirtyFlags;
   /**
    * Maps view ids to binding slots. Slot 0 is the root LinearLayout and slot 1 is the input
    * field.
    */
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();

   static {
      sViewsWithIds.put(R.id.toolbar, 2);
      sViewsWithIds.put(R.id.btn_next, 3);
   }

   public ToolbarNextButtonBinding(View view) {
      super(null, view, 0);
      // Resolves 4 slots from the view tree.
      Object[] bindings = mapBindings(null, view, 4, null, sViewsWithIds);
      ProgressLoadingButton nextBtnObj = (ProgressLoadingButton) bindings[3];
      EditText inputFieldObj = (EditText) bindings[1];
      Toolbar toolbarObj = (Toolbar) bindings[2];
      // All bits are set at first, and invalidateAll() then narrows this to bit 1 and requests a rebind.
      this.dirtyFlags = -1L;
      this.nextButton = nextBtnObj;
      this.inputField = inputFieldObj;
      this.toolbar = toolbarObj;
      // Clears the input field and root view tags.
      this.inputField.setTag(null);
      ((LinearLayout)bindings[0]).setTag(null);
      view.setTag(R.id.dataBinding, this);
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      long DIRTY;
      // The flags are read and cleared under the lock, so a invalidateAll() call arriving during binding is
      // not lost.
      synchronized (this) {
         DIRTY = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      // Bit 1 is set only by invalidateAll(), so input type 32 is applied after each invalidation.
      if ((DIRTY & 1L) != 0L) {
         this.inputField.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
      }

   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (this.dirtyFlags == 0L) return false;
      }
      return true;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         this.dirtyFlags = 1L;
      }
      
      this.requestRebind();
   }

   @Override
   public final boolean setVariable(int variableId, Object value) {
      return false;
   }
}
