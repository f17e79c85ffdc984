/*
 * Builds its children in code: a vertical, horizontally centred stack of a FrameLayout and a
 * title. The FrameLayout holds the icon, with the count badge and red dot both anchored at its top
 * end. The badge and dot are separate views sharing that corner. setUnreadCount controls the
 * badge, while showUnread and showUnreadSmall control the dot and may also hide the badge. Sizes
 * are given in dp and converted with the display density.
 */
package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.cyvabex.R;

/**
 * A header tab: an icon with an unread badge (a count, or a red dot without one) at its top end,
 * and a title below it.
 */
public class TabLayout extends LinearLayout {

    public final ImageView iconView;
    public final BadgeView unreadView;
    public final View redDotView;
    public final TextView textView;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Converts dp to pixels: at density 2 the 8 dp dot is 16 px and the 4 dp title margin is 8
        // px.
        float density = getResources().getDisplayMetrics().density;

        FrameLayout iconFrame = new FrameLayout(context);
        iconView = new ImageView(context);
        iconFrame.addView(iconView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        unreadView = new BadgeView(context);
        unreadView.setTextColor(0xFFFFFFFF);
        unreadView.setVisibility(GONE);
        iconFrame.addView(unreadView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        redDotView = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(ContextCompat.getColor(context, R.color.condition_fail_text_color));
        redDotView.setBackground(dot);
        redDotView.setVisibility(GONE);
        int dotSize = Math.round(8 * density);
        // Added after the badge, so the dot draws on top of it when both are visible. Equal width
        // and height make the oval a circle.
        iconFrame.addView(redDotView, new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.END));
        addView(iconFrame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = Math.round(4 * density);
        addView(textView, textParams);
    }

    /**
     * Changes the icon's existing layout params in place, so requestLayout is needed for the new
     * size to take effect.
     */
    public void setIconSize(int width, int height) {
        iconView.getLayoutParams().width = width;
        iconView.getLayoutParams().height = height;
        iconView.requestLayout();
    }

    public void setIconResId(@DrawableRes int resId) {
        iconView.setImageResource(resId);
    }

    public void setImageDrawable(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    public void setText(@StringRes int resId) {
        textView.setText(resId);
    }

    /**
     * The badge shows counts above zero; zero hides it.
     */
    public void setUnreadCount(int count) {
        unreadView.setBadgeCount(count);
        // Negative counts hide the badge as well, whatever text setBadgeCount gives it.
        unreadView.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    public String getUnreadText() {
        // Returns the badge's current text even while it is hidden.
        return unreadView.getText().toString();
    }

    /**
     * The red dot marks something new without a count; false also hides the count.
     */
    public void showUnread(boolean show) {
        redDotView.setVisibility(show ? VISIBLE : GONE);
        if (!show) {
            unreadView.setVisibility(GONE);
        }
    }

    /**
     * The small red dot alone: shown without a count, or hidden.
     */
    public void showUnreadSmall(boolean show) {
        redDotView.setVisibility(show ? VISIBLE : GONE);
        // Unlike showUnread, this hides the badge whether the dot is shown or not.
        unreadView.setVisibility(GONE);
    }

    public void clearIconColorFilter() {
        iconView.clearColorFilter();
    }
}
