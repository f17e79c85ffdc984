package com.zenrimex.cyvabex.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup window over a content view, placed relative to an anchor view: above, below, beside or
 * centred on it, aligned to one of its edges, plus an offset. The window is built on first show;
 * subclasses then set it up in initAttributes() and initViews().
 */
public abstract class BasePopup<T extends BasePopup> {
    public static final int VERTICAL_CENTER = 0;
    public static final int ABOVE = 1;
    public static final int BELOW = 2;
    public static final int ALIGN_TOP = 3;
    public static final int ALIGN_BOTTOM = 4;

    public static final int HORIZONTAL_CENTER = 0;
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int ALIGN_LEFT = 3;
    public static final int ALIGN_RIGHT = 4;

    protected Context context;
    protected View contentView;
    protected PopupWindow popupWindow;
    protected View anchor;
    /** Inflated as the content view when none is set. */
    protected int layoutId;
    private int animationStyle;
    private PopupWindow.OnDismissListener onDismissListener;
    private boolean outsideTouchable = true;

    protected abstract void initAttributes();

    protected abstract void initViews(View view, T popup);

    /** Called when the window is dismissed, before the dismiss listener. */
    protected void onPopupWindowDismiss() {
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setContext(Context context) {
        this.context = context;
        return self();
    }

    public View getContentView() {
        return contentView;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
        if (popupWindow != null) {
            popupWindow.setContentView(contentView);
        }
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public T setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        if (popupWindow != null) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        return self();
    }

    public T setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.onDismissListener = listener;
        return self();
    }

    /** Whether a touch outside the window dismisses it (true by default). */
    public T setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        if (popupWindow != null) {
            popupWindow.setOutsideTouchable(outsideTouchable);
        }
        return self();
    }

    /** Builds the window around the content view the first time it is needed. */
    private PopupWindow window() {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(context);
            if (contentView == null && layoutId != 0) {
                contentView = LayoutInflater.from(context).inflate(layoutId, null);
            }
            popupWindow.setContentView(contentView);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(outsideTouchable);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (animationStyle != 0) {
                popupWindow.setAnimationStyle(animationStyle);
            }
            popupWindow.setOnDismissListener(() -> {
                onPopupWindowDismiss();
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            });
            initAttributes();
            initViews(contentView, self());
        }
        return popupWindow;
    }

    /**
     * Shows the popup against the anchor: yGravity is one of VERTICAL_CENTER, ABOVE, BELOW,
     * ALIGN_TOP, ALIGN_BOTTOM; xGravity one of HORIZONTAL_CENTER, LEFT, RIGHT, ALIGN_LEFT,
     * ALIGN_RIGHT; the offsets are added after.
     */
    public T showAtAnchorView(View anchor, int yGravity, int xGravity, int xOffset, int yOffset) {
        PopupWindow window = window();
        View content = window.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupWidth = content.getMeasuredWidth();
        int popupHeight = content.getMeasuredHeight();
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();
        // showAsDropDown places the popup's top-left at the anchor's bottom-left.
        int x;
        switch (xGravity) {
            case LEFT:
                x = -popupWidth;
                break;
            case RIGHT:
                x = anchorWidth;
                break;
            case ALIGN_LEFT:
                x = 0;
                break;
            case ALIGN_RIGHT:
                x = anchorWidth - popupWidth;
                break;
            default:
                x = (anchorWidth - popupWidth) / 2;
                break;
        }
        int y;
        switch (yGravity) {
            case ABOVE:
                y = -(anchorHeight + popupHeight);
                break;
            case BELOW:
                y = 0;
                break;
            case ALIGN_TOP:
                y = -anchorHeight;
                break;
            case ALIGN_BOTTOM:
                y = -popupHeight;
                break;
            default:
                y = -(anchorHeight + popupHeight) / 2;
                break;
        }
        window.showAsDropDown(anchor, x + xOffset, y + yOffset);
        return self();
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
