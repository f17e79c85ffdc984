package com.zenrimex.cyvabex.view.drag;

/**
 * What a DragRelativeLayout tells about a drag-to-dismiss; override the steps of interest.
 */
public class DragListenerAdapter {

    public void onDragStart() {
    }

    /**
     * The drag ended short of dismissing; the content went back.
     */
    public void onDragCancel() {
    }

    /**
     * The drag ended far enough to dismiss; the exit animation starts.
     */
    public void onDragEnd() {
    }

    /**
     * The exit animation finished: the screen should close.
     */
    public void onDragDismiss() {
    }

    /**
     * 1 with the content in place, towards 0 as it is dragged away (a backdrop's opacity).
     */
    public void onDragProgress(float progress) {
    }
}
