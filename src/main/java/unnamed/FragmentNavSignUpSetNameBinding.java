/*
 * Binds the sign-up name step's views through ViewDataBinding.mapBindings, which walks the root
 * once and places each listed view at its index from viewIdToIndex. Its single dirty bit is set by
 * invalidateAll and cleared by executeBindings; no expression is evaluated, so all view state
 * comes from the fragment.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

/**
 * Data binding of fragment_nav_sign_up_set_name (the sign-up name step): its toolbar, the name
 * input, the error line shown for an invalid name and the next button; no variables.
 */
public final class FragmentNavSignUpSetNameBinding extends ViewDataBinding {

    /**
     * Index 0 is left for the root view and the four ids take slots 1 to 4, which is why the
     * constructor asks mapBindings for five slots.
     */
    public static final SparseIntArray viewIdToIndex;

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.toolbar, 1);
        viewIdToIndex.put(R.id.etName, 2);
        viewIdToIndex.put(R.id.tvError, 3);
        viewIdToIndex.put(R.id.btnNext, 4);
    }

    public long dirtyFlags;
    public final Toolbar toolbar;
    public final EditText nameInput;
    public final TextView errorText;
    public final ProgressLoadingButton nextButton;

    public FragmentNavSignUpSetNameBinding(View root) {
        super(null, root, 0);
        // A listed id that is absent from the inflated layout leaves its slot null, and the cast
        // then stores null in that field.
        Object[] views = mapBindings(null, root, 5, null, viewIdToIndex);
        this.toolbar = (Toolbar) views[1];
        this.nameInput = (EditText) views[2];
        this.errorText = (TextView) views[3];
        this.nextButton = (ProgressLoadingButton) views[4];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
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
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
