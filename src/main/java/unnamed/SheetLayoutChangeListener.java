/*
 * Sizes a bottom sheet once, after a layout pass. It picks a peek height, caps it at the root
 * view's height minus bottomOffset, and applies the result to both the container's minimum height
 * and the SheetBehavior.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.zenrimex.cyvabex.conf.view.SheetBehavior;

public final class SheetLayoutChangeListener implements View.OnLayoutChangeListener {

    public final ActionController controller;

    public final View targetView;
    public final boolean fixedHeight;
    public final int bottomOffset;

    public final ViewGroup container;
    public final SheetBehavior behavior;

    public SheetLayoutChangeListener(ActionController actionController, View view,
                                     boolean fixedHeight, int bottomOffset, ViewGroup viewGroup, SheetBehavior behavior) {
        this.controller = actionController;
        this.targetView = view;
        this.fixedHeight = fixedHeight;
        this.bottomOffset = bottomOffset;
        this.container = viewGroup;
        this.behavior = behavior;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        View anchor;
        int peekHeight;
        // Unregisters before doing anything else, so later layout passes do not resize the sheet
        // again.
        v.removeOnLayoutChangeListener(this);
        anchor = controller.rootView;
        // If another view has become active, nothing is applied, although the listener is already
        // removed.
        if (controller.activeView == targetView) {
            // 300dp in pixels
            peekHeight = fixedHeight
                    ? (int) (300 * Resources.getSystem().getDisplayMetrics().density + 0.5f) + ViewUtils4.getInsets(anchor, 647).bottom
                    : anchor.getHeight() / 2;
            // Example: at density 2.0, 300*2+0.5 = 600.5, which casts to 600 before the bottom
            // inset is added. With a root height of 1000 and bottomOffset 200 the cap is 800, and
            // the smaller value wins.
            peekHeight = Math.min(peekHeight, anchor.getHeight() - bottomOffset);
            container.setMinimumHeight(peekHeight);
            behavior.setPeekHeight(peekHeight);
        }
    }
}
