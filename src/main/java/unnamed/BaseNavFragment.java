package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.Toolbar;

import com.zenrimex.cyvabex.base.BackPressHandler;
import com.zenrimex.cyvabex.utils.KeyboardUtils;

/**
 * A navigation page as the Java pages write it: the toolbar through getToolbar, the views set up in
 * setupViews, and handleBackPressed asked first on back (true keeps the page). It is the base
 * BaseNavFragment under these names.
 */
public abstract class BaseNavFragment extends com.zenrimex.cyvabex.base.BaseNavFragment implements BackPressHandler {

    public BaseNavFragment(@LayoutRes int layoutId) {
        super(layoutId);
    }

    public abstract Toolbar getToolbar();

    public abstract void setupViews(View view, Bundle savedInstanceState);

    @Override
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public final Toolbar getNavToolbar() {
        return getToolbar();
    }

    @Override
    public final void onViewCreatedNav(View view, Bundle savedInstanceState) {
        setupViews(view, savedInstanceState);
    }

    @Override
    public boolean onBackPressedNav() {
        return handleBackPressed() || super.onBackPressedNav();
    }

    /**
     * True while the keyboard is up: it is closed, and the back press that asked is used up by it.
     */
    public final boolean hasPendingInput() {
        if (getActivity() == null || !KeyboardUtils.isKeyboardShown(getActivity())) return false;
        KeyboardUtils.hideKeyboard(getActivity());
        return true;
    }
}
