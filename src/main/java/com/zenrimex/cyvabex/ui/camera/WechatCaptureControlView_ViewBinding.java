/*
 * Binds the capture button and the start and end image views of WechatCaptureControlView to views
 * found in source, and unbind sets those fields back to null.
 */
package com.zenrimex.cyvabex.ui.camera;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.AppResourceIds;

public class WechatCaptureControlView_ViewBinding implements Unbinder {
    private WechatCaptureControlView target;

    public WechatCaptureControlView_ViewBinding(WechatCaptureControlView target, View source) {
        this.target = target;

        // Each lookup fails if the view is missing or has another type, so a layout without any of
        // the three ids cannot be bound.
        target.mWechatCaptureButton = Utils.findRequiredViewAsType(source, AppResourceIds.id.wechat_capture_button, "field 'mWechatCaptureButton'", WechatCaptureButton.class);
        target.mIvStart = Utils.findRequiredViewAsType(source, AppResourceIds.id.iv_start, "field 'mIvStart'", ImageView.class);
        target.mIvEnd = Utils.findRequiredViewAsType(source, AppResourceIds.id.iv_end, "field 'mIvEnd'", ImageView.class);
    }

    @Override
    public void unbind() {
        WechatCaptureControlView target = this.target;
        // target is cleared on the first unbind, so a second call reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWechatCaptureButton = null;
        target.mIvStart = null;
        target.mIvEnd = null;
    }
}
