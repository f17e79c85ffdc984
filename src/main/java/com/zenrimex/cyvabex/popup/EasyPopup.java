package com.zenrimex.cyvabex.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup window placed relative to an anchor view: above, below, beside or centred on it,
 * aligned to one of its edges, plus an offset.
 */
public class EasyPopup {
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

    private final PopupWindow popupWindow;

    protected EasyPopup(Context context) {
        popupWindow = new PopupWindow(context);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static EasyPopup create(Context context) {
        return new EasyPopup(context);
    }

    public EasyPopup setAnimationStyle(int animationStyle) {
        popupWindow.setAnimationStyle(animationStyle);
        return this;
    }

    public View getContentView() {
        return popupWindow.getContentView();
    }

    public void setContentView(View contentView) {
        popupWindow.setContentView(contentView);
    }

    public EasyPopup setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
        return this;
    }

    /**
     * Shows the popup against the anchor: yGravity is one of VERTICAL_CENTER, ABOVE, BELOW,
     * ALIGN_TOP, ALIGN_BOTTOM; xGravity one of HORIZONTAL_CENTER, LEFT, RIGHT, ALIGN_LEFT,
     * ALIGN_RIGHT; the offsets are added after.
     */
    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int xOffset, int yOffset) {
        View content = popupWindow.getContentView();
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
        popupWindow.showAsDropDown(anchor, x + xOffset, y + yOffset);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
