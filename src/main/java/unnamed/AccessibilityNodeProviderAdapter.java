package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

/**
 * Exposes TouchExplorationHelper's virtual views through the platform provider API; every lookup
 * and action is handed to the delegate.
 */
public class AccessibilityNodeProviderAdapter extends AccessibilityNodeProvider {
    public final TouchExplorationHelper delegate;

    public AccessibilityNodeProviderAdapter(TouchExplorationHelper exploration) {
        delegate = exploration;
    }

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        VirtualNodeInfo node = delegate.obtainNodeInfo(virtualViewId);
        // If the helper has no node for this id, the result is null rather than an exception.
        if (node == null) return null;

        return node.info;
    }

    @Override
    public final List findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        return null;
    }

    @Override
    public final boolean performAction(int virtualViewId, int accessibilityFlags,
                                       Bundle arguments) {
        return delegate.performNodeAction(virtualViewId, accessibilityFlags, arguments);
    }

    @Override
    public final AccessibilityNodeInfo findFocus(int safeType) {
        // Focus lookups follow the same rule: no focused node means null.
        VirtualNodeInfo node = delegate.findFocusedNode(safeType);
        if (node == null) return null;

        return node.info;
    }
}
