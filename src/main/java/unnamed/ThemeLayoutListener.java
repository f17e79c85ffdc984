package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Waits for the theme page's toolbar to be laid out, once, and then sizes the theme cards to its
 * width: kind 1 builds the list (as ThemeSupportFragment.onViewCreatedSupport does when the toolbar
 * is already laid out), kind 0 resizes the cards of the list shown (a configuration change).
 */
public final class ThemeLayoutListener implements View.OnLayoutChangeListener {
    public final ThemeSupportFragment fragment;
    public final int kind;

    public ThemeLayoutListener(ThemeSupportFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        v.removeOnLayoutChangeListener(this);
        int cardWidth = ThemeSupportFragment.calculateCardWidth(fragment, v.getWidth());
        RecyclerView list = fragment.getBinding().recyclerView;
        if (kind == 1) {
            new ThemeCardAdapter(fragment.requireContext(), (List) fragment.themesDelegate.getValue(), cardWidth, fragment).bindToRecyclerView(list);
        } else if (list.getAdapter() instanceof ThemeCardAdapter) {
            ThemeCardAdapter adapter = (ThemeCardAdapter) list.getAdapter();
            adapter.cardWidth = cardWidth;
            adapter.notifyDataSetChanged();
        }
    }
}
