package unnamed;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.Toolbar;

import com.zenrimex.cyvabex.base.BackPressHandler;
import com.zenrimex.cyvabex.utils.KeyboardUtils;

/**
 * A navigation page as the Java pages write it, over base.BaseNavFragment. The pages name the same
 * hooks in several ways, and each page overrides one of each kind: the toolbar (getToolbar or
 * getNavToolbar), the views (setupViews, initViews, initView, setupView, onViewReady,
 * onNavViewCreated or onViewPrepared), the back press (handleBackPressed or onBackPressed: true
 * keeps the page) and the toolbar menu (onCreateOptionsMenu(Menu) or addMenuItems, then
 * updateSettingsIcon when the menu is prepared).
 */
public abstract class BaseNavFragment extends com.zenrimex.cyvabex.base.BaseNavFragment implements BackPressHandler {

    public BaseNavFragment(@LayoutRes int layoutId) {
        super(layoutId);
    }

    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public Toolbar getNavToolbar() {
        return getToolbar();
    }

    public void setupViews(View view, Bundle savedInstanceState) {
        initViews(view, savedInstanceState);
        // initView has run already: BaseFragment.onViewCreated calls it before this.
        setupView(view, savedInstanceState);
        onViewReady(view, savedInstanceState);
        onNavViewCreated(view, savedInstanceState);
        onViewPrepared(view, savedInstanceState);
    }

    public void initViews(View view, Bundle savedInstanceState) {
    }

    public void initView(View view, Bundle savedInstanceState) {
    }

    public void setupView(View view, Bundle savedInstanceState) {
    }

    public void onViewReady(View view, Bundle savedInstanceState) {
    }

    public void onNavViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onViewPrepared(View view, Bundle savedInstanceState) {
    }

    @Override
    public final void onViewCreatedNav(View view, Bundle savedInstanceState) {
        setupViews(view, savedInstanceState);
    }

    private boolean inBackPress;

    /** Asks the page's onBackPressed; asked again from inside it, this is the default: false, go back. */
    @Override
    public boolean handleBackPressed() {
        if (inBackPress) return false;
        inBackPress = true;
        try {
            return onBackPressed();
        } finally {
            inBackPress = false;
        }
    }

    public boolean onBackPressed() {
        return false;
    }

    /** The toolbar's Skip item, on the pages that add one; true when it was handled. */
    public boolean onSkip() {
        return false;
    }

    /**
     * Leaves the page as its back arrow does: back in its graph, or, on the graph's first page
     * (nothing to pop), through the screen's back handling.
     */
    public final boolean handleBack() {
        if (navigateUp()) return true;
        requireActivity().onBackPressed();
        return true;
    }

    @Override
    public boolean onBackPressedNav() {
        return handleBackPressed() || super.onBackPressedNav();
    }

    public void onCreateOptionsMenu(Menu menu) {
        addMenuItems(menu);
    }

    public void addMenuItems(Menu menu) {
    }

    public void updateSettingsIcon(Menu menu) {
    }

    @Override
    public void onCreateOptionsMenuNav(Menu menu) {
        super.onCreateOptionsMenuNav(menu);
        onCreateOptionsMenu(menu);
    }

    @Override
    public void onPrepareOptionsMenuNav(Menu menu) {
        super.onPrepareOptionsMenuNav(menu);
        updateSettingsIcon(menu);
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
