/*
 * Looks up the toolbar and the pods list by id once and otherwise does nothing: it keeps no dirty
 * flags, never requests a rebind and always reports no pending bindings, so the fragment
 * configures both views itself.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.cyvabex.kids.android.R;

/**
 * Binding of fragment_support_talkiepods_list (TalkiePodsListSupportFragment): its toolbar and the
 * pods list. The layout has no variables.
 */
public class FragmentSupportTalkiepodsListBinding extends ViewDataBinding {
    public final MaterialToolbar toolbar;
    public final RecyclerView recyclerView;

    public FragmentSupportTalkiepodsListBinding(View root) {
        // setRootTag is never called, so this binding is not stored on the root and cannot be
        // found from the view.
        super(null, root, 0);
        toolbar = (MaterialToolbar) root.findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
