package com.zenrimex.cyvabex.main;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The unread count on a bottom bar item: a red pill with the count in white. It can be set
 * before its item's view exists; the state is applied when the item attaches it.
 */
public class NumberBadge {

    private TextView view;
    private boolean shown;
    private int count;

    void attach(FrameLayout parent) {
        view = new TextView(parent.getContext());
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        view.setGravity(Gravity.CENTER);
        float density = parent.getResources().getDisplayMetrics().density;
        int pad = (int) (4 * density);
        view.setPadding(pad, 0, pad, 0);
        view.setMinWidth((int) (16 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(8 * density);
        view.setBackground(background);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                (int) (16 * density), Gravity.CENTER);
        // Up and to the end of the centred icon.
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

    public void setCount(int count) {
        this.count = count;
        apply();
    }

    private void apply() {
        if (view == null) return;
        view.setText(String.valueOf(count));
        view.setVisibility(shown ? TextView.VISIBLE : TextView.GONE);
    }
}
