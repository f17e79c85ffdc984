/*
 * Callbacks a capture button reports: tap, long-press start, drag while pressed, and release with
 * its duration.
 */
package com.zenrimex.cyvabex.ui.camera;

public interface JTCaptureButtonClickListener {
    void onClicked();

    /**
     * @return 是否允许响长按拍摄功能
     */
    boolean onLongClick();

    void onLongClickEnd(long duration, boolean over);

    void onMoveWhenLongClick(float offset);
}
