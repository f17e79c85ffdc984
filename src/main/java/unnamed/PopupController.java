package unnamed;

import android.view.View;

public final class PopupController extends PopupWindowDelegate {
    @Override
    public final void bindView(View popupView, PopupWindowDelegate popup) {
        // The cast throws ClassCastException for any other delegate type.
        PopupController controller = (PopupController) popup;
    }
}
