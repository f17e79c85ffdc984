package com.zenrimex.cyvabex.main;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A red dot on a bottom bar item (something new to see there). It can be shown or hidden before
 * its item's view exists; the state is applied when the item attaches it.
 */
public class DotBadge {

    private View view;
    private boolean shown;

    void attach(FrameLayout parent) {
        view = new View(parent.getContext());
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        view.setBackground(dot);
        float density = parent.getResources().getDisplayMetrics().density;
        int size = (int) (8 * density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
        params.leftMargin = (int) (12 * density);
        params.bottomMargin = (int) (12 * density);
        parent.addView(view, params);
        apply();
    }

    public void show() {
        shown = true;
        apply();
    }

    public void hide() {
        shown = false;
        apply();
    }

    private void apply() {
        if (view != null) view.setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
