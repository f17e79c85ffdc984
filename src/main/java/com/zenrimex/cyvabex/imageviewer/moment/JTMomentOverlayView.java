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


/**
 * Overlay layer for the moment image viewer.  Owns:
 *  - bottom bar
 *  - page indicator
 */
public final class JTMomentOverlayView extends JTWindowInsetsConstraintLayout {

    public JTMomentOverlayView(Context context) { this(context, null); }

    public JTMomentOverlayView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public JTMomentOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_moment_overlay, this);
        bottomBar = findViewById(R.id.bottom_bar);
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
