package com.zenrimex.cyvabex.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One item of the BottomNavigationBar: its icon centred in a tile, with an optional number or dot
 * badge at the icon's top end. The tile is built once, on the first getView, and then reused, so
 * the bar's selection state stays on the same view.
 */
public class BarItem {

    private final Drawable icon;
    private final boolean selectable = true;
    private NumberBadge numberBadge;
    private DotBadge dotBadge;
    private FrameLayout view;

    public BarItem(Drawable icon) {
        this.icon = icon;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setNumberBadge(NumberBadge badge) {
        this.numberBadge = badge;
        if (view != null) badge.attach(view);
    }

    public void setDotBadge(DotBadge badge) {
        this.dotBadge = badge;
        if (view != null) badge.attach(view);
    }

    public View getView(Context context) {
        if (view == null) {
            view = new FrameLayout(context) {
                @Override
                public void setSelected(boolean selected) {
                    super.setSelected(selected);
                    // Unselected tiles are dimmed, so the selected one stands out.
                    setAlpha(selected ? 1f : 0.6f);
                }
            };
            ImageView image = new ImageView(context);
            image.setImageDrawable(icon);
            view.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            view.setSelected(false);
            if (numberBadge != null) numberBadge.attach(view);
            if (dotBadge != null) dotBadge.attach(view);
        }
        return view;
    }
}
