/*
 * Applies window insets to a SearchView. One callback pads the view in the search view's field g
 * with its relative padding plus the left and right system insets. The other passes the insets to
 * SearchView.e. Both return the insets unchanged.
 */
package unnamed;


import androidx.core.graphics.Insets;
import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchViewInsetsListener implements InsetsListener, RelativeInsetsListener {
    public final SearchView searchView;

    public SearchViewInsetsListener(SearchView searchView2) {
        searchView = searchView2;
    }

    @Override
    public WindowInsetsWrapper onApplyInsets(View view, WindowInsetsWrapper windowInsets, RelativePadding insetPadding) {
        View searchBar = searchView.g;
        boolean isRtl = ViewLayoutUtils.isLayoutRtl(searchBar);
        int i = insetPadding.start;
        int i3 = insetPadding.end;
        // Start and end become left and right: with start 8 and end 16 in RTL, the left gets 16
        // and the right 8.
        int i2 = isRtl ? i3 : i;
        if (!isRtl) {
            i = i3;
        }
        Insets insets = windowInsets.impl.getInsets(647);
        int i5 = insets.left;
        int i6 = insets.right;

        // Only the horizontal sides take the system insets; top and bottom keep the relative
        // padding.
        searchBar.setPadding(i2 + i5, insetPadding.top, i + i6, insetPadding.bottom);
        return windowInsets;
    }

    @Override
    public WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper windowInsets) {
        SearchView.e(searchView, windowInsets);
        return windowInsets;
    }
}
