/*
 * A GridLayoutManager whose layout pass survives RecyclerView failures whose message starts with
 * one of two fixed texts. onLayoutChildren runs the normal layout inside a try. On a match it logs
 * the throwable under the tag JTError and returns, so that pass ends without finishing. The
 * shorter constructors chain into the four-argument one, filling in null attributes and zero style
 * values.
 */
package com.zenrimex.cyvabex.fix;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.Logger;
import kotlin.text.StringsKt;

/**
 * Swallows two specific RecyclerView failures raised by onLayoutChildren and logs them. All other failures still
 * propagate.
 */
public class JTGridLayoutManager extends GridLayoutManager {

    public JTGridLayoutManager(Context context) {
        this(context, null);
    }

    public JTGridLayoutManager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JTGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public JTGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Throwable e) {
            String message = e.getMessage();
            // A throwable with a null message can never match a prefix, so it goes straight to the
            // rethrow below.
            if (message != null) {
                boolean catchException = false;
                // The false argument makes the prefix test case-sensitive, so a message starting
                // "inconsistency detected" in lower case is rethrown.
                if (StringsKt.startsWith(message, "ViewHolder views must not be attached when created", false)) {
                    catchException = true;
                } else if (StringsKt.startsWith(message, "Inconsistency detected", false)) {
                    catchException = true;
                }
                if (catchException) {
                    Logger.error("JTError", "catch JTGridLayoutManager exception", e);
                    return;
                }
            }
            // Errors and every other message propagate unchanged to the RecyclerView that called
            // this layout pass.
            throw e;
        }
    }
}
