package com.zenrimex.cyvabex.ui.camera;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.DispatchTask2;

/**
 * The focus mark of the camera screen: showFocus centres it on the tapped point and shows its
 * container, which hides again a moment later (DispatchTask2 kind 9 hides the parent).
 */
public class JTFocusImageView extends AppCompatImageView {

    private static final long HIDE_DELAY_MS = 1000L;

    private Runnable hideTask;

    public JTFocusImageView(Context context) {
        super(context);
    }

    public JTFocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JTFocusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showFocus(Point point) {
        setX(point.x - getWidth() / 2f);
        setY(point.y - getHeight() / 2f);
        ((View) getParent()).setVisibility(VISIBLE);
        // A new tap restarts the hide delay.
        if (hideTask != null) {
            removeCallbacks(hideTask);
        }
        hideTask = new DispatchTask2(this, 9);
        postDelayed(hideTask, HIDE_DELAY_MS);
    }
}
