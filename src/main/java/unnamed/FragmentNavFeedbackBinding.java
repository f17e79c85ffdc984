/*
 * Holds the feedback page's views, found by id once in the constructor, and follows
 * ViewDataBinding's dirty-flag protocol with one bit: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings tests it. Nothing is evaluated on binding, so
 * the fragment drives the views itself.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.kids.android.R;

/**
 * Binding of fragment_nav_feedback (ui/settings/FeedbackNavFragment): the toolbar, the feedback
 * text with its character count, and the row of attached media with its count. It has no
 * variables.
 */
public class FragmentNavFeedbackBinding extends ViewDataBinding {

    public final Toolbar toolbar;
    public final EditText feedbackText;
    public final TextView textCount;
    public final LinearLayout mediaContainer;
    public final TextView mediaCount;

    /**
     * Starts with every bit set, so the binding already reads as pending before the constructor's
     * invalidateAll narrows it to bit 1.
     */
    public long dirtyFlags = -1L;

    public FragmentNavFeedbackBinding(View root) {
        super(null, root, 0);
        toolbar = (Toolbar) root.findViewById(R.id.toolbar);
        feedbackText = (EditText) root.findViewById(R.id.feedbackText);
        textCount = (TextView) root.findViewById(R.id.textCount);
        mediaContainer = (LinearLayout) root.findViewById(R.id.mediaContainer);
        mediaCount = (TextView) root.findViewById(R.id.mediaCount);
        // Clearing the plain tag first lets setRootTag then store this binding on the root for
        // later lookup from the view.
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
