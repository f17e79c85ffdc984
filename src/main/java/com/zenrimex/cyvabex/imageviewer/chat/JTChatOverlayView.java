package com.zenrimex.cyvabex.imageviewer.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrimex.cyvabex.view.JTWindowInsetsConstraintLayout;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.kids.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Overlay layer for the chat image viewer.  Owns:
 *  - close button (ivExit) and more button (ivMore)
 *  - bottom bar and bottom mask */
public final class JTChatOverlayView extends JTWindowInsetsConstraintLayout {

    public JTChatOverlayView(Context context) {
        this(context, null);
    }

    public JTChatOverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view before looking anything up, so bottomBar and bottomMask
     * resolve; both stay fixed for the view's life.
     */
    public JTChatOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_chat_overlay, this);
        bottomBar = findViewById(R.id.bottom_bar);
        bottomMask = findViewById(R.id.viewBottomMask);
    }

    @Nullable public View exitButton;
    @Nullable public VectorCompatTextView titleText;
    @Nullable public View moreButton;
    @NonNull public final View bottomBar;
    @NonNull public final View bottomMask;
    public View extraView;

    /** Set the close-button click handler and capture the button for later visibility updates. */
    public final void setExitClickListener(@NonNull android.view.View.OnClickListener listener) {
        // exitButton stays null until this runs, so setExitVisible does nothing before a listener
        // is set. The lookup repeats on every call.
        View btn = findViewById(R.id.ivExit);
        exitButton = btn;
        btn.setOnClickListener(listener);
    }

    /** Set the more-button click handler and capture the button for later visibility updates. */
    public final void setMoreClickListener(@NonNull android.view.View.OnClickListener listener) {
        View btn = findViewById(R.id.ivMore);
        moreButton = btn;
        btn.setOnClickListener(listener);
    }

    /**
     * No-op until setExitClickListener has captured the button.
     */
    public final void setExitVisible(boolean visible) {
        View btn = exitButton;
        if (btn != null) btn.setVisibility(visible ? VISIBLE : GONE);
    }

    public final void setBottomMaskVisible(boolean visible) {
        bottomMask.setVisibility(visible ? VISIBLE : GONE);
    }

    /** A video page's controls: the close button; showing them also shows the More button. */
    public final void setVideoControlsVisible(boolean visible) {
        setExitVisible(visible);
        if (visible) showMoreButton();
    }

    /** A photo page's controls: the bottom mask; showing them also shows the More button. */
    public final void setImageControlsVisible(boolean visible) {
        setBottomMaskVisible(visible);
        if (visible) showMoreButton();
    }

    /** No-op while no title view is held. */
    public final void setTitleVisible(boolean visible) {
        View title = titleText;
        if (title != null) title.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * No-op until setMoreClickListener has captured the button; nothing in this class hides it
     * again.
     */
    public final void showMoreButton() {
        View btn = moreButton;
        if (btn != null) btn.setVisibility(VISIBLE);
    }

    /** Controls the visibility of the overlay itself. */
    public final void setOverlayVisible(boolean visible) {
        // Calls super because this class's setVisibility only moves the bottom bar.
        super.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows or hides the whole overlay (hidden while the viewer animates or is dragged). */
    public final void makeVisible(boolean visible) {
        setOverlayVisible(visible);
    }

    /**
     * Sets the speed-up button's action (opening the purchase flow that speeds up loading); the
     * button shows only through makeSpeedUpBtnVisible.
     */
    public final void initSpeedUpBtn(@NonNull Function0<Unit> onClick) {
        findViewById(R.id.speed_up_btn).setOnClickListener(v -> onClick.invoke());
    }

    public final void makeSpeedUpBtnVisible(boolean visible) {
        findViewById(R.id.speed_up_btn).setVisibility(visible ? VISIBLE : GONE);
    }

    /** Only the bottom bar follows this; use {@link #setOverlayVisible} for the whole overlay. */
    @Override
    public void setVisibility(int visibility) {
        // Never calls super, so the overlay's own visibility does not reflect the value passed
        // here.
        bottomBar.setVisibility(visibility);
    }

}
