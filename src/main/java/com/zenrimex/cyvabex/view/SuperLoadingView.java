/*
 * Centres one ProgressBar in a FrameLayout. start and stop only toggle its visibility, and
 * isRunning reads that visibility back, so the visibility is the view's only state.
 */
package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The web page's loading indicator: an indeterminate spinner that runs between start() and stop().
 */
public class SuperLoadingView extends FrameLayout {

    private final ProgressBar progressBar;

    public SuperLoadingView(Context context) {
        this(context, null);
    }

    public SuperLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        // Hidden from the start, so isRunning stays false until start() is called.
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void start() {
        progressBar.setVisibility(VISIBLE);
    }

    public void stop() {
        // GONE rather than INVISIBLE, matching the single VISIBLE check in isRunning.
        progressBar.setVisibility(GONE);
    }

    public boolean isRunning() {
        return progressBar.getVisibility() == VISIBLE;
    }
}
