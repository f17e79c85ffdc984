/*
 * Hosts the capture button, a prompt label and flash and flip icons, all inflated from one layout,
 * and passes timing, listener and enable settings straight to the button. Callers can register
 * extra views in two lists, one used when isVideoCapture is false and one when it is true.
 * refreshControls shows or hides the fixed controls and one of those lists based on controlsHidden
 * and on whether recording is active.
 */
package com.zenrimex.cyvabex.ui.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvabex.kids.android.R;

import java.util.ArrayList;



public class JTCaptureControlView extends FrameLayout {
    public final ArrayList<View> normalViews = new ArrayList<>();
    public final ArrayList<View> longPressViews = new ArrayList<>();
    /**
     * Starts true; while true, flash, flip and the capture button are shown and registered extra
     * views are gone, and the reverse holds when it is false.
     */
    public boolean controlsHidden = true;
    public final TextView promptView;
    public final JTCaptureButton captureButton;
    public final ImageView flipView;
    public final ImageView flashView;
    public int pendingCount;

    public JTCaptureControlView(Context context) {
        this(context, null);
    }

    public JTCaptureControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JTCaptureControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.wechat_camera_control_view, this);
        captureButton = findViewById(R.id.captureBtn);
        promptView = findViewById(R.id.tvPrompts);
        flashView = findViewById(R.id.ivFlash);
        flipView = findViewById(R.id.ivFlip);
    }

    public void setPrompts(String prompts) {
        promptView.setText(prompts);
        // Alpha is reset first so a new prompt is fully visible even if an earlier fade was under
        // way; the text then fades out after 2.5 s over 0.5 s.
        promptView.setAlpha(1f);
        promptView.animate()
                .alpha(0)
                .setStartDelay(2500)
                .setDuration(500)
                .start();
    }

    public ImageView getFlashView() {
        return flashView;
    }

    public ImageView getFlipView() {
        return flipView;
    }

    public void setMaxDuration(int duration) {
        captureButton.setMaxDuration(duration);
    }

    public void setOnCaptureButtonClickListener(JTCaptureButtonClickListener listener) {
        captureButton.setOnWechatCaptureButtonClickListener(listener);
    }

    public void setClickEnabled(boolean clickEnabled) {
        captureButton.setClickEnabled(clickEnabled);
    }

    public void setLongClickEnabled(boolean longClickEnabled) {
        captureButton.setLongClickEnabled(longClickEnabled);
    }

    public final void addNormalViews(View... views) {
        for (View view : views) {
            // Duplicates are skipped, and each new view at once gets the visibility that the
            // current controlsHidden value implies.
            if (!normalViews.contains(view)) {
                normalViews.add(view);
                view.setVisibility(controlsHidden ? GONE : VISIBLE);
            }
        }
    }

    public final void addLongPressViews(View... views) {
        for (View view : views) {
            if (!longPressViews.contains(view)) {
                longPressViews.add(view);
                view.setVisibility(controlsHidden ? GONE : VISIBLE);
            }
        }
    }

    public final void refreshControls(boolean isRecording, boolean isVideoCapture) {
        // Clearing the text and cancelling the animation stops any pending prompt fade.
        promptView.setText("");
        promptView.animate().cancel();
        flashView.setVisibility(controlsHidden ? VISIBLE : GONE);
        flipView.setVisibility(controlsHidden ? VISIBLE : GONE);
        // While recording, only flash and flip are updated; the capture button and both lists keep
        // their visibility.
        if (!isRecording) {
            captureButton.setVisibility(controlsHidden ? VISIBLE : GONE);
            if (isVideoCapture) {
                for (View view : longPressViews) view.setVisibility(controlsHidden ? GONE : VISIBLE);
            } else {
                for (View view : normalViews) view.setVisibility(controlsHidden ? GONE : VISIBLE);
            }
        }
    }
}
