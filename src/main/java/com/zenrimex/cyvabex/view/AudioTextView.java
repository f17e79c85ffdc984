/*
 * Animates a three-frame tinted icon at the start of the text while running, moving on one frame
 * every 250 ms through a Runnable that reposts itself. setFrame is the one place that swaps the
 * icon and schedules the next tick, and nextFrame, attachment and setRunning all go through it.
 * Detaching or changing the running state removes the pending tick. Tinted drawables are built on
 * first use and cached by frame index.
 */
package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.cyvabex.AppResourceIds;
import com.zenrimex.cyvabex.utils.DrawableUtils;

public class AudioTextView extends VectorCompatTextView {

    /**
     * One slot per frame index 0 to 2. Each slot is filled with the tinted drawable the first time
     * that frame is shown and reused after that, so each frame is tinted at most once per view.
     */
    private final Drawable[] drawableCache = new Drawable[3];

    private Runnable frameTicker;
    private boolean running;

    /**
     * -1 matches no frame, so the first setFrame(0) always sets the drawable.
     */
    private int frameIndex = -1;
    private int tintColor;

    private static final int[] voiceIconIds = new int[]{AppResourceIds.drawable.audio_wave_0, AppResourceIds.drawable.audio_wave_1, AppResourceIds.drawable.audio_wave_2};

    public AudioTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frameTicker = () -> nextFrame();
        loadTintColor(context, attrs, 0);
    }

    private void nextFrame() {
        // Wraps around: from frame 2, (2 + 1) % 3 gives 0.
        int next = (frameIndex + 1) % voiceIconIds.length;
        setFrame(next);
    }

    private void loadTintColor(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResourceIds.styleable.AudioTextView, defStyleAttr, 0);
        try {
            tintColor = typedArray.getColor(AppResourceIds.styleable.AudioTextView_iconColor, ContextCompat.getColor(context, AppResourceIds.color.audio_icon_default));
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Shows frame 0 on attach. If the view is still running, this also restarts the ticker
        // that onDetachedFromWindow removed.
        setFrame(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(frameTicker);
    }

    public void setRunning(boolean running) {
        if (this.running == running) return;
        // Clears any pending tick before the state changes, so two ticks are never queued at once.
        removeCallbacks(frameTicker);
        this.running = running;
        // This reduces to running || frameIndex != 0. Starting always resets to frame 0 and
        // schedules ticks; stopping resets to frame 0 only when another frame (or none, -1) is
        // showing.
        if (!running && frameIndex != 0 || running) {
            setFrame(0);
        }
    }

    private void setFrame(int frameIndex) {
        if (this.frameIndex != frameIndex) {
            this.frameIndex = frameIndex;
            Drawable drawable = drawableCache[frameIndex];
            if (drawable == null) {
                drawable = DrawableUtils.tint(AppCompatResources.getDrawable(getContext(), voiceIconIds[frameIndex]), tintColor);
                drawableCache[frameIndex] = drawable;
            }
            setDrawableStart(drawable);
        }
        // Reposts only while running and attached, so the loop ends once running becomes false or
        // the view is detached.
        if (running && ViewCompat.isAttachedToWindow(this)) {
            postDelayed(frameTicker, 250);
        }
    }
}
