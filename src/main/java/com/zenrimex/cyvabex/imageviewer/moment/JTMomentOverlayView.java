package com.zenrimex.cyvabex.imageviewer.moment;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrimex.cyvabex.view.JTWindowInsetsConstraintLayout;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.zenrimex.cyvabex.view.loopviewpager2.CircleLoopViewPage2Indicator;
import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.moment.db.Moment;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;


/**
 * Overlay layer for the moment image viewer.  Owns:
 *  - exit and More buttons, the speed-up button, the dimming masks
 *  - bottom bar (moment text)
 *  - page indicator
 * Everything but the bottom bar starts hidden; the init* methods show their part.
 */
public final class JTMomentOverlayView extends JTWindowInsetsConstraintLayout {

    public JTMomentOverlayView(Context context) { this(context, null); }

    public JTMomentOverlayView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public JTMomentOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_moment_overlay, this);
        bottomBar = findViewById(R.id.bottom_bar);
        exitButton = findViewById(R.id.exit_btn);
        moreButton = findViewById(R.id.more_btn);
        speedUpButton = findViewById(R.id.speed_up_btn);
        titleText = findViewById(R.id.title_text);
    }

    @NonNull public final View exitButton;
    @NonNull public final View moreButton;
    @NonNull public final View speedUpButton;

    /** Whether the viewer shows videos; set by initSpeedUpBtn. */
    public boolean isVideo;

    /** Shows the exit button; a tap runs onExit. */
    public final void initExitBtn(@NonNull Function0<Unit> onExit) {
        exitButton.setVisibility(VISIBLE);
        exitButton.setOnClickListener(v -> onExit.invoke());
    }

    /** Shows the dimming masks at the top and bottom, behind the buttons and the text. */
    public final void initMaskView() {
        findViewById(R.id.top_mask).setVisibility(VISIBLE);
        findViewById(R.id.bottom_mask).setVisibility(VISIBLE);
    }

    /** Shows the moment's text in the bottom bar; an empty text hides it. */
    public final void bindMoment(@Nullable Moment moment) {
        if (titleText == null) return;
        final String text = moment == null ? null : moment.getDescription();
        titleText.setText(text);
        titleText.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    /** Shows the page indicator bound to the pager, starting from its current page. */
    public final void initIndicator(@NonNull ViewPager2 viewPager) {
        final CircleLoopViewPage2Indicator indicator = findViewById(R.id.pagerIndicator);
        final int current = viewPager.getCurrentItem();
        indicator.setViewPager(viewPager);
        indicator.setCurrentItem(current);
        indicator.setVisibility(VISIBLE);
        pageIndicator = indicator;
        indicatorHidden = false;
        updateBottomMargin();
    }

    /**
     * Sets the speed-up button's action (opening the purchase flow that speeds up loading); the
     * button shows only through makeSpeedUpBtnVisible.
     */
    public final void initSpeedUpBtn(boolean isVideo, @NonNull Function0<Unit> onClick) {
        this.isVideo = isVideo;
        speedUpButton.setOnClickListener(v -> onClick.invoke());
    }

    /** Sets the More button's action; the button shows only through makeMoreBtnVisible. */
    public final void initMoreBtn(@NonNull Function0<Unit> onClick) {
        moreButton.setOnClickListener(v -> onClick.invoke());
    }

    public final void makeMoreBtnVisible(boolean visible) {
        moreButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public final void makeSpeedUpBtnVisible(boolean visible) {
        speedUpButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows or hides the whole overlay (hidden while the viewer animates or is dragged). */
    public final void makeVisible(boolean visible) {
        setContainerVisible(visible);
    }

    @Nullable public VectorCompatTextView titleText;
    @NonNull public final View bottomBar;
    @Nullable public View bottomControls;

    @Nullable
    public CircleLoopViewPage2Indicator pageIndicator;

    /**
     * Starts true, so updateBottomMargin picks 10dp until a caller clears it.
     */
    public boolean indicatorHidden = true;

    /**
     * Calls super directly because the override below only touches the bottom bar.
     */
    public final void setContainerVisible(boolean visible) {
        super.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 指示器存在且未隐藏时底部边距为 56dp，否则为 10dp。
     */
    public final void updateBottomMargin() {
        View controls = bottomControls;
        // No-op until bottomControls is assigned.
        if (controls == null) return;
        int marginDp = (!indicatorHidden && (pageIndicator != null)) ? 56 : 10;
        // Rounds to the nearest pixel using the system density, not this view's context: at
        // density 2.75, 56dp gives 154px and 10dp gives 28px.
        int marginPx = (int)(marginDp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        ViewGroup.LayoutParams lp = controls.getLayoutParams();
        // Throws ClassCastException if the controls' params are not ConstraintLayout.LayoutParams.
        ConstraintLayout.LayoutParams clp = (ConstraintLayout.LayoutParams)lp;
        // Skips setLayoutParams, and the layout request it triggers, when the margin already
        // matches.
        if (clp.bottomMargin == marginPx) return;
        clp.bottomMargin = marginPx;
        controls.setLayoutParams(clp);
    }

    /** Only the bottom bar follows this; use {@link #setContainerVisible} for the whole overlay. */
    @Override
    public void setVisibility(int visibility) {
        bottomBar.setVisibility(visibility);
    }
}
