package com.zenrimex.cyvabex.ui.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.view.PreviewView;

/**
 * The camera screen's frame around the preview and the capture controls: JTCameraActivity hands
 * it both views once its layout is inflated, and it lays itself out again with them.
 */
public class JTCameraLayout extends FrameLayout {

    private PreviewView previewView;
    private JTCaptureControlView captureControlView;

    public JTCameraLayout(Context context) {
        super(context);
    }

    public JTCameraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JTCameraLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPreviewView(PreviewView previewView) {
        this.previewView = previewView;
        requestLayout();
    }

    public void setCaptureControlView(JTCaptureControlView captureControlView) {
        this.captureControlView = captureControlView;
        requestLayout();
    }
}
