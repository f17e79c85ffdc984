/*
 * A horizontal scroll view with no scroll bar and no overscroll effect. It passes each new
 * horizontal offset to a Kotlin callback set through setOnScrollChangedListener, unless
 * ignoreScroll is on.
 */
package com.zenrimex.cyvabex.vip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.functions.Function1;

public final class JTSyncHorizontalScrollView extends HorizontalScrollView {

    // When set, scroll changes are not reported to the listener.
    public boolean ignoreScroll;
    public Function1 onScrollChangedListener;

    public JTSyncHorizontalScrollView(@NonNull Context context) {
        this(context, null);
    }

    public JTSyncHorizontalScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JTSyncHorizontalScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public final void setOnScrollChangedListener(@Nullable Function1<? super Integer, kotlin.Unit> onScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener;
    }

    @Nullable
    public final Function1 getOnScrollChangedListener() {
        return onScrollChangedListener;
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        Function1 listener;
        // Only horizontal moves are reported. Scrolling from 100 to 140 calls the listener with
        // 140, while a vertical-only change, where l equals oldl, reports nothing. Nothing is
        // reported either while ignoreScroll is set or when no listener is assigned.
        if (l != oldl && !ignoreScroll && (listener = onScrollChangedListener) != null) {
            listener.invoke(l);
        }
    }
}
