package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.zenrimex.cyvabex.popup.BasePopup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A popup set up through its fields (context, view, animationStyle, isOutsideTouchable,
 * onDismiss) and shown against an anchor; the window and its placement are the app's BasePopup.
 * The subclass binds the shown view in bindView. forceUpdate makes the next showAtAnchor show the
 * popup again while it is on screen (to take new content) without reporting a dismissal.
 */
public abstract class PopupWindowDelegate {
    public Context context;
    public View view;
    /** The margin from the window's edges a caller asks for; the placement keeps none (callers set 0). */
    public int edge;
    public int animationStyle;
    public boolean isOutsideTouchable = true;
    public Function0<Unit> onDismiss;
    public boolean forceUpdate;

    private BasePopup window;
    private final PopupWindow.OnDismissListener dismissListener = () -> {
        if (onDismiss != null) {
            onDismiss.invoke();
        }
    };

    public abstract void bindView(View popupView, PopupWindowDelegate popup);

    public PopupWindow getPopupWindow() {
        return window != null ? window.getPopupWindow() : null;
    }

    /** yGravity and xGravity as BasePopup.showAtAnchorView takes them; the offsets are added. */
    public void showAtAnchor(View anchor, int yGravity, int xGravity, int xOffset, int yOffset) {
        if (window == null) {
            window = new BasePopup() {
                @Override
                protected void initAttributes() {
                }

                @Override
                protected void initViews(View contentView, BasePopup popup) {
                    bindView(contentView, PopupWindowDelegate.this);
                }
            };
            window.setContext(context);
            window.setContentView(view);
            window.setAnimationStyle(animationStyle);
            window.setOutsideTouchable(isOutsideTouchable);
            window.setOnDismissListener(dismissListener);
        } else if (window.isShowing()) {
            if (!forceUpdate) {
                return;
            }
            PopupWindow shown = window.getPopupWindow();
            shown.setOnDismissListener(null);
            shown.dismiss();
            shown.setOnDismissListener(dismissListener);
        }
        forceUpdate = false;
        window.showAtAnchorView(anchor, yGravity, xGravity, xOffset, yOffset);
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    public void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }
}
