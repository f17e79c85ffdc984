/*
 * Reports two facts about the wrapped view for accessibility: whether it can take focus, which
 * needs FocusModeHelper.isAtLeastQ and something focusable inside it, and the focused view's
 * bounds relative to it.
 */
package unnamed;

import android.view.View;

public final class FocusAwareAccessibilityView extends BaseAccessibilityView implements AccessibilityInfoProvider {
    @Override
    public final void populateAccessibilityInfo(NodeInfoBuilder nodeInfo) {
        View rootView = ViewNodes.requireView(this);
        nodeInfo.setCanFocus(FocusModeHelper.isAtLeastQ && ViewNodes.requireView(this).hasFocusable());
        View focused = rootView.findFocus();
        if (focused != null) {
            nodeInfo.setFocusedRect(FocusRects.relativeBounds(focused, rootView));
        }
    }
}
