/*
 * When the popup is dismissed, detaches the given layout listener from the anchor view's
 * ViewTreeObserver, so the listener gets no more layout callbacks once the popup is gone.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final LayoutListener layoutListener;
    public final PopupOwner owner;

    public PopupDismissListener(PopupOwner owner, LayoutListener layoutListener) {
        this.owner = owner;
        this.layoutListener = layoutListener;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        ViewTreeObserver viewTreeObserverOfAnchor = this.owner.anchorView.getViewTreeObserver();
        // The observer is checked for null before the listener is removed; the anchor view itself
        // is read without a check.
        if (viewTreeObserverOfAnchor != null) {
            viewTreeObserverOfAnchor.removeGlobalOnLayoutListener(this.layoutListener);
        }
    }
}
