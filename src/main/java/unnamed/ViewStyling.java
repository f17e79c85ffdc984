package unnamed;

import android.content.res.TypedArray;
import android.view.View;

/**
 * Styling of a tappable map button (the location preview's navigation button): once its click
 * stream is bound, it gets the theme's borderless ripple as foreground, so a tap shows.
 */
public final class ViewStyling {

    private ViewStyling() {
    }

    public static void apply(View view) {
        if (view.getForeground() != null) {
            return;
        }
        TypedArray a = view.getContext().obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackgroundBorderless});
        try {
            view.setForeground(a.getDrawable(0));
        } finally {
            a.recycle();
        }
    }
}
