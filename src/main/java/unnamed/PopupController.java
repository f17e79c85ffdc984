package unnamed;

import android.view.View;

public final class PopupController extends PopupWindowDelegate {
    @Override
    public final void bindView(View popupView, PopupWindowDelegate popup) {
        // The cast throws ClassCastException for any other delegate type.
        PopupController controller = (PopupController) popup;
    }

    /** The edge margin (edge), the content (view) and its animation (animationStyle) as showAt takes them. */
    public int flags;
    public View contentView;
    public int contentMode;

    /** Shows contentView beside anchor: xSide LEFT (1) or RIGHT (2), ySide ABOVE (1) or BELOW (2). */
    public final void showAt(View anchor, int xSide, int ySide, int xOffset, int yOffset) {
        view = contentView;
        edge = flags;
        animationStyle = contentMode;
        showAtAnchor(anchor, ySide, xSide, xOffset, yOffset);
    }

    /** The popup went away: the caller's onDismiss runs. */
    public final void onDismissed() {
        if (onDismiss != null) {
            onDismiss.invoke();
        }
    }
}
