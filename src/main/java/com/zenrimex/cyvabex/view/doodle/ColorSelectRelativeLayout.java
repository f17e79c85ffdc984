package com.zenrimex.cyvabex.view.doodle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The doodle tool panel that holds the palette and the custom colour selector; customColorShown
 * says which of the two is up.
 */
public class ColorSelectRelativeLayout extends RelativeLayout {

    public boolean customColorShown;

    public ColorSelectRelativeLayout(Context context) {
        this(context, null);
    }

    public ColorSelectRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
