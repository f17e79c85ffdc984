/*
 * Bridges an AndroidX compat accessibility provider to the platform AccessibilityNodeProvider that
 * the framework calls. Node creation, focus search and actions go to the delegate, and its compat
 * nodes are unwrapped into platform nodes. Text search is answered locally.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

import java.util.List;

/**
 * Exposes an AccessibilityNodeProviderCompat's virtual views through the platform provider API; every lookup
 * and action is handed to the delegate.
 */
public class AccessibilityNodeProviderAdapter extends AccessibilityNodeProvider {
    public final AccessibilityNodeProviderCompat delegate;

    public AccessibilityNodeProviderAdapter(AccessibilityNodeProviderCompat exploration) {
        delegate = exploration;
    }

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        // A null from the delegate is passed on as null, so that unwrap is never called on a
        // missing node.
        AccessibilityNodeInfoCompat node = delegate.createAccessibilityNodeInfo(virtualViewId);
        if (node == null) return null;

        return node.unwrap();
    }

    @Override
    public final List findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        // The delegate is not asked here, so a text search never finds virtual views through this
        // adapter.
        return null;
    }

    @Override
    public final boolean performAction(int virtualViewId, int accessibilityFlags,
                                       Bundle arguments) {
        // The delegate's boolean is returned unchanged and tells whether it handled the action.
        return delegate.performAction(virtualViewId, accessibilityFlags, arguments);
    }

    @Override
    public final AccessibilityNodeInfo findFocus(int safeType) {
        // The focus type is passed through as given. As with node creation, a null result stays
        // null.
        AccessibilityNodeInfoCompat node = delegate.findFocus(safeType);
        if (node == null) return null;

        return node.unwrap();
    }
}
