package unnamed;

import android.view.View;

import java.util.List;

/**
 * One page of a row pager: its views, laid out in a row of `weight` equal slots (a short page
 * leaves the remaining slots empty).
 */
public final class ViewPage {
    public final int weight;
    public final List<View> views;

    public ViewPage(int weight, List<View> views) {
        this.weight = weight;
        this.views = views;
    }
}
