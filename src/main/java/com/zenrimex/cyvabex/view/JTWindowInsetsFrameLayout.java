/*
 * Hands the same WindowInsets object to every child in order, ignores what each child returns, and
 * returns the insets unchanged, so a child that consumes insets does not stop its siblings from
 * getting them.
 */
package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 将WindowInsets一直分发给子View
 */
public final class JTWindowInsetsFrameLayout extends FrameLayout {

    public JTWindowInsetsFrameLayout(@NonNull Context context) {
        this(context, null, 0);
    }

    public JTWindowInsetsFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JTWindowInsetsFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * super is not called, so this layout's own onApplyWindowInsets handling is skipped.
     */
    @Override
    public final WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            getChildAt(index).dispatchApplyWindowInsets(insets);
        }
        return insets;
    }
}
