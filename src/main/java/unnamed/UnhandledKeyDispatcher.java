/*
 * Searches a view tree for the view that should receive an unhandled key event. A view qualifies
 * only if it is a key in viewListeners and its R.id.tag_unhandled_key_listeners tag holds a
 * non-empty list. Children are searched from last to first before the view itself, so the deepest
 * match under the last child wins.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.cyvabex.kids.android.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Looks up tracked views that carry unhandled key event listeners.
 */
public final class UnhandledKeyDispatcher {

    public static final ArrayList pendingListeners = new ArrayList();
    public SparseArray keyListeners;
    public WeakHashMap viewListeners;
    public WeakReference focusedView;

    public View findUnhandledKeyView(View view) {
        View retView = null;
        // A view missing from viewListeners ends the search for its whole subtree, even if
        // descendants are registered.
        if (viewListeners != null && viewListeners.containsKey(view)) {
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                int i = group.getChildCount() - 1;
                while (i >= 0) {
                    View childView = findUnhandledKeyView(group.getChildAt(i));
                    if (childView != null) {
                        return childView;
                    }
                    i--;
                }
            }
            ArrayList listeners = (ArrayList) view.getTag(R.id.tag_unhandled_key_listeners);
            if (listeners != null) {
                int lastIndex = listeners.size() - 1;
                if (lastIndex >= 0) {
                    return view;
                }
            }
        }
        return retView;
    }
}
