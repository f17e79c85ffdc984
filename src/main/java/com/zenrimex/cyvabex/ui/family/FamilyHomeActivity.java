/*
 * Hosts the family home screen and chooses what fills the fragment container from the number of
 * ServerFamily rows a Realm query returns: FamilyGuideFragment when there are none,
 * FamilyMainFragment otherwise. A change listener on the live results repeats that choice whenever
 * the count changes, and onDestroy removes it. The toolbar is pushed below the status bar, and its
 * bottom edge is exposed for the guide fragment's top margin.
 */
package com.zenrimex.cyvabex.ui.family;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.zenrimex.cyvabex.api.AccountApi;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.base.BaseFragment;
import com.zenrimex.cyvabex.db.ServerFamily;
import com.zenrimex.cyvabex.realm.RealmSizeListener;
import com.zenrimex.cyvabex.utils.ActivityUtils;
import com.cyvabex.AppResourceIds;
import com.cyvabex.ui.PreferenceUtils;

import io.realm.RealmResults;

public class FamilyHomeActivity extends BaseActivity {

    @BindView(com.cyvabex.AppResourceIds.id.toolbar)
    Toolbar toolbar;

    /**
     * Kept as a field so the change listener stays attached for the activity's life and can be
     * removed in onDestroy.
     */
    private RealmResults<ServerFamily> families;

    @Override
    protected int getLayoutId() {
        return AppResourceIds.layout.activity_family_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.configureWindow(this, 0x55, 2);
        PreferenceUtils.setStatusBarColor(this, -1);
        // The cast needs the toolbar's parent to give it margin layout params.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        layoutParams.topMargin = ActivityUtils.getStatusBarHeight(this);
        toolbar.setLayoutParams(layoutParams);
        families = AccountApi.queryFamilies(realm);
        families.addChangeListener(new RealmSizeListener<ServerFamily>(null, 0) {
            @Override
            public void onSizeChanged(int size) {
                updateHomeFragment(size);
            }
        });
        // Called directly so a fragment is shown from the start, not only after the first change
        // notification.
        updateHomeFragment(families.size());
    }

    @Override
    protected void onDestroy() {
        families.removeAllChangeListeners();
        super.onDestroy();
    }

    /**
     * Returns 0 until the toolbar has been laid out, which is why the guide fragment reads it from
     * a global layout listener.
     */
    public int getToolbarBottom() {
        return toolbar.getBottom();
    }

    /**
     * Example: size 2 while the guide is showing sets the title and swaps in FamilyMainFragment;
     * size 0 while the guide is already showing returns with no transaction.
     */
    private void updateHomeFragment(int size) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(AppResourceIds.id.fragment_container);
        BaseFragment newFragment;
        if (size > 0) {
            if (fragment instanceof FamilyMainFragment) {
                return;
            }
            PreferenceUtils.setToolbarTitle(this, getString(AppResourceIds.string.family_home_title));
            newFragment = new FamilyMainFragment();
        } else {
            if (fragment instanceof FamilyGuideFragment) {
                return;
            }
            PreferenceUtils.setToolbarTitle(this, "");
            newFragment = new FamilyGuideFragment();
        }
        // Allowing state loss lets a count change that arrives after state is saved still switch
        // fragments.
        getSupportFragmentManager().beginTransaction()
            .replace(AppResourceIds.id.fragment_container, newFragment).commitAllowingStateLoss();
    }

    @Override
    public String getLogTag() {
        return "FamilyHomeActivity";
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected boolean shouldShowBackButton() {
        return true;
    }

    @Override
    public String getPageName() {
        return "familyHome";
    }

}
