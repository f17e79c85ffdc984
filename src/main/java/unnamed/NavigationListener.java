/*
 * Both callbacks map a menu item to a tab through two parallel lists on the owning fragment, using
 * an item id's position in navigationIds as the index into fragments. Reselection acts only for
 * the chats and calls items, and only while a badge is shown. Selection reads the current tab from
 * the navigation view before switching. When the tab being left is calls, it also starts a
 * background job. It then shows the target tab and hides the current one.
 */
package unnamed;

import android.view.MenuItem;
import androidx.fragment.app.Fragment;
import com.google.android.material.navigation.NavigationBarView;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.base.TabSupportFragment;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.livelocation.JTLiveLocationSupportFragment;
import com.zenrimex.cyvabex.moment.ui.MomentListSupportFragment;
import com.zenrimex.cyvabex.ui.home.HomeSupportFragment;
import com.cyvabex.kids.android.R;
import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The main screen's bottom-navigation listener (its lines moved out of the merged
 * multi-type holder's onMenuItemSelected, where NavigationBarView's menu callback called it).
 * Reselecting chats or calls with a badge scrolls that tab to its unread position; selecting
 * switches tabs, or on large screens opens live location and moments as pages (the item then
 * stays unselected: false).
 */
public final class NavigationListener implements NavigationBarView.OnItemSelectedListener,
        NavigationBarView.OnItemReselectedListener {
    /**
     * Its fragments and navigationIds lists must stay in the same order, because both callbacks
     * use an item id's position in navigationIds as the index into fragments.
     */
    public final MainNavigationFragment fragment;

    public NavigationListener(MainNavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNavigationItemReselected(MenuItem item) {
            int itemId = item.getItemId();
            boolean launched = MainSupportActivity.isLaunched;
            if (itemId == R.id.main_navigation_chats || item.getItemId() == R.id.main_navigation_calls) {
                NavigationBarView navigationView = fragment.getNavigationView();
                // A null badge means nothing unread is marked, so the reselection does nothing.
                boolean hasBadge = navigationView.getBadge(item.getItemId()) != null;
                if (hasBadge) {
                    ArrayList fragmentList = fragment.fragments;
                    ArrayList navigationIdList = fragment.navigationIds;
                    // On reselection the selected id is the reselected item. An id missing from
                    // navigationIds gives -1, and get then throws IndexOutOfBoundsException.
                    int index = navigationIdList.indexOf(fragment.getNavigationView().getSelectedItemId());
                    ((TabSupportFragment) fragmentList.get(index)).locateUnReadPosition();
                }
            }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
            ArrayList fragmentList = fragment.fragments;
            // Calling getClass on item throws NullPointerException at once if item is null.
            item.getClass();
            // On large screens, live location and moments open as separate pages and return false
            // (the item is not selected) without switching tabs.
            if (DeviceFlags.largeScreen && ProHelper.getInstance().isHomeLayoutW600dp(fragment.requireContext())) {
                int itemId = item.getItemId();
                boolean launched = MainSupportActivity.isLaunched;
                if (itemId == R.id.main_navigation_live_location) {
                    Fragment parentFragment = fragment.getParentFragment();
                    // This fails at once when there is no parent. The parent must be a
                    // HomeSupportFragment, or the cast below throws ClassCastException.
                    parentFragment.getClass();
                    ((HomeSupportFragment)parentFragment).start(new JTLiveLocationSupportFragment());
                    return false;
                }
                if (item.getItemId() == R.id.main_navigation_moments) {
                    Fragment parentFragment = fragment.getParentFragment();
                    parentFragment.getClass();
                    ((HomeSupportFragment)parentFragment).start(new MomentListSupportFragment());
                    return false;
                }
            }
            ArrayList navigationIdList = fragment.navigationIds;
            // While this listener runs, the view still reports the old item, because returning
            // true is what selects the new one. So currentIndex is the tab being left.
            int currentIndex = navigationIdList.indexOf(fragment.getNavigationView().getSelectedItemId());
            int targetIndex = navigationIdList.indexOf(item.getItemId());
            TabSupportFragment currentFragment = (TabSupportFragment) fragmentList.get(currentIndex);
            TabSupportFragment targetFragment = (TabSupportFragment) fragmentList.get(targetIndex);
            // Leaving the calls tab starts background work before the switch.
            if (currentFragment.getClass().equals(CallsTabFragment.class)) {
                // The job uses RxStep kind 18 as its source and collects the items into one list.
                // It maps that list with RegistryStep kind 2 and runs RxStep kind 10 on each
                // value, on WorkSchedulers.BACKGROUND.
                RxStep firstStep = new RxStep(18);
                Observable source = Observable.create(firstStep);
                ListSupplier supplier = ListSupplier.INSTANCE;
                ObjectChecks.requireNonNull(supplier, "collectionSupplier is null");
                Observable collected = new CollectingSource(source, Functions.identity(), supplier, 1);
                LinkedHashMap registry = CallRegistry.ENTRIES;
                Observable mapped = collected.map(new RegistryStep(2));
                RxStep onNext = new RxStep(10);
                new ObservableDoOnEach(mapped, onNext, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).scheduleOn(WorkSchedulers.BACKGROUND).start();
            }
            // The target comes first and the current tab second in this call. The true result then
            // marks the tapped item as selected.
            fragment.showHideFragment(targetFragment, currentFragment);
            return true;
    }
}
