/*
 * A ConstraintLayout that adds no behavior of its own; both constructors hand straight to
 * ConstraintLayout.
 */
package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The chat screens' root ConstraintLayout.
 */
public class JTConstraintLayout extends ConstraintLayout {

    public JTConstraintLayout(Context context) {
        // Chains to the two-argument constructor with no attributes, so code and inflation share
        // one path.
        this(context, null);
    }

    public JTConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
