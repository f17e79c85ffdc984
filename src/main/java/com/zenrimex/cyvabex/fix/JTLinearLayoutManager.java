/*
 * A LinearLayoutManager that wraps onLayoutChildren in a try. When the throwable's message begins
 * with either listed prefix, it logs the throwable under the tag JTError and returns early, which
 * leaves that layout pass incomplete. Any other throwable, and any with no message, is rethrown.
 * The constructors chain down to the four-argument super call, passing null attributes and zero
 * styles when the caller gives none.
 */
package com.zenrimex.cyvabex.fix;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.Logger;
import kotlin.text.StringsKt;

/**
 * Linear counterpart of JTGridLayoutManager with the same filter. Only the two message texts below
 * are tolerated in onLayoutChildren.
 */
public class JTLinearLayoutManager extends LinearLayoutManager {

    public JTLinearLayoutManager(Context context) {
        this(context, null);
    }

    public JTLinearLayoutManager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JTLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public JTLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Throwable e) {
            String message = e.getMessage();
            // getMessage may return null. Such a throwable is not tested against the prefixes and
            // is rethrown.
            if (message != null) {
                boolean catchException = false;
                // The match is case-sensitive and anchored at the start, so the same words
                // appearing later in the message do not count.
                if (StringsKt.startsWith(message, "ViewHolder views must not be attached when created", false)) {
                    catchException = true;
                } else if (StringsKt.startsWith(message, "Inconsistency detected", false)) {
                    catchException = true;
                }
                if (catchException) {
                    Logger.error("JTError", "catch JTLinearLayoutManager exception", e);
                    return;
                }
            }
            // Everything not matched, including Errors, leaves this method exactly as it was
            // raised.
            throw e;
        }
    }
}
