/*
 * Finds the join-family page's views by id once in the constructor and keeps ViewDataBinding's
 * dirty-flag protocol with a single bit: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings tests it. No expression is bound, so the
 * fragment reads the four code fields and drives the button itself.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.kids.android.R;

/**
 * Binding of fragment_support_family_join_family (FamilyJoinFamilyFragment): the toolbar, the
 * family code's letter field and its three digit fields, and the join button. It has no
 * variables.
 */
public class FragmentSupportFamilyJoinBinding extends ViewDataBinding {

    public final MaterialToolbar toolbar;
    public final EditText letterInput;
    public final EditText digitsInput1;
    public final EditText digitsInput2;
    public final EditText digitsInput3;
    public final ProgressLoadingButton joinButton;

    /**
     * -1 marks every bit dirty until the constructor's invalidateAll sets the flags to 1.
     */
    public long dirtyFlags = -1L;

    public FragmentSupportFamilyJoinBinding(View root) {
        super(null, root, 0);
        toolbar = (MaterialToolbar) root.findViewById(R.id.toolbar);
        letterInput = (EditText) root.findViewById(R.id.letterInput);
        digitsInput1 = (EditText) root.findViewById(R.id.digitsInput1);
        digitsInput2 = (EditText) root.findViewById(R.id.digitsInput2);
        digitsInput3 = (EditText) root.findViewById(R.id.digitsInput3);
        joinButton = (ProgressLoadingButton) root.findViewById(R.id.joinButton);
        // The root's plain tag is cleared before setRootTag keeps this binding on the root for
        // lookup from the view.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
