package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

/**
 * A toolbar's back arrow (kind 21: a settings page's header): the page's graph goes back one page,
 * or the screen goes back when the page is the graph's first.
 */
public final class BackClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final int kind;

    public BackClickListener(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (!NavHostFragment.findNavController(fragment).navigateUp()) {
            fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
