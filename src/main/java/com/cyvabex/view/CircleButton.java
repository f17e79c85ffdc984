/*
 * Builds a circular background that changes with the button's state from five oval drawables. The
 * button owns each drawable and the setters change them in place, so a colour or ring set later
 * shows without rebuilding the state list.
 */
package com.cyvabex.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A round icon button: its background is a circle whose colour follows the button's state (normal,
 * pressed, selected, selected and pressed, disabled), with an optional ring, one for the enabled
 * states and one for the disabled state.
 */
public class CircleButton extends AppCompatImageView {

    /**
     * Each state has its own drawable instance, so one state's colour or ring can change without
     * touching the others. They start without a colour until a setter gives them one.
     */
    private final GradientDrawable normalDrawable = circle();
    private final GradientDrawable pressedDrawable = circle();
    private final GradientDrawable selectedDrawable = circle();
    private final GradientDrawable selectedPressedDrawable = circle();
    private final GradientDrawable disabledDrawable = circle();

    public CircleButton(Context context) {
        this(context, null);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CENTER draws the icon at its own size in the middle of the circle, without scaling it.
        setScaleType(ScaleType.CENTER);
        // StateListDrawable uses the first entry whose states all match, so the order of these
        // entries is the rule. A disabled but selected button shows the disabled circle. Selected
        // and pressed must come before selected alone and pressed alone, or it would never be
        // reached. The empty array matches any state, so it is the fallback.
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);
        background.addState(new int[]{android.R.attr.state_selected, android.R.attr.state_pressed}, selectedPressedDrawable);
        background.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
        background.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        background.addState(new int[0], normalDrawable);
        setBackground(background);
        // A clickable view gets the pressed state even with no click listener, so the pressed
        // circles show on touch.
        setClickable(true);
    }

    private static GradientDrawable circle() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        return drawable;
    }

    /**
     * The ring of every enabled state; width in pixels.
     */
    public void setStroke(int width, int color) {
        // The disabled circle is left out here; only setDisabledStroke sets its ring.
        normalDrawable.setStroke(width, color);
        pressedDrawable.setStroke(width, color);
        selectedDrawable.setStroke(width, color);
        selectedPressedDrawable.setStroke(width, color);
    }

    public void setDisabledStroke(int width, int color) {
        disabledDrawable.setStroke(width, color);
    }

    public void setBackgroundNormalColor(int color) {
        normalDrawable.setColor(color);
    }

    public void setBackgroundPressedColor(int color) {
        pressedDrawable.setColor(color);
    }

    public void setBackgroundSelectedColor(int color) {
        selectedDrawable.setColor(color);
    }

    public void setBackgroundSelectedPressedColor(int color) {
        selectedPressedDrawable.setColor(color);
    }

    public void setBackgroundDisabledColor(int color) {
        disabledDrawable.setColor(color);
    }
}
