/*
 * One Function1 whose behaviour is chosen by the action number given at construction, always
 * acting on the owning MainNavigationFragment. Action 0 switches the visible child fragment to the
 * chats tab. Action 1 starts a PlaceholderFragment through the parent HostFragment. Action 2 takes
 * a (type, count) pair and updates an unread counter and the matching navigation badge. Any other
 * action takes a MomentEvent and sets a red-dot flag. The counters and dot flags live on the owner
 * and are shared across actions. For discover and moments, a count above zero shows a numbered
 * badge, while a count of zero with the dot flag set shows the badge with its number cleared.
 * Every branch returns Unit.INSTANCE.
 */
package unnamed;

import kotlin.Unit;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationBarView;
import com.zenrimex.cyvabex.base.TabSupportFragment;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class NavigationBadgeCallback implements Function1 {
    /**
     * Actions 0, 1 and 2 pick their cases; any other value treats the argument as a MomentEvent.
     */
    public final int action;
    public final MainNavigationFragment owner;

    public NavigationBadgeCallback(MainNavigationFragment mainNavigationFragment, int i) {
        this.action = i;
        this.owner = mainNavigationFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        MainNavigationFragment owner = this.owner;
        switch (this.action) {
            case 0: {
                // Switches from the selected tab to the chats tab.
                ArrayList itemIds = owner.itemIds;
                // The owner's fragments list is indexed in parallel with itemIds, so the selected
                // menu id is turned into a position and then into its fragment.
                TabSupportFragment current = (TabSupportFragment) owner.fragments.get(itemIds.indexOf(owner.getNavigationView().getSelectedItemId()));
                TabSupportFragment chats = (TabSupportFragment) owner.fragments.get(itemIds.indexOf(R.id.main_navigation_chats));
                // The navigation item is selected first, and then the child fragments are hidden
                // and shown in one transaction.
                owner.selectNavigationItem(R.id.main_navigation_chats);
                FragmentManager childFragmentManager = owner.getChildFragmentManager();
                FragmentTransaction transaction = childFragmentManager.beginTransaction();
                transaction.hide(current);
                transaction.show(chats);
                // Commits even after the owner's state has been saved, accepting that this change
                // can be lost on restore.
                transaction.commitAllowingStateLoss();
                return Unit.INSTANCE;
            }
            case 1: {
                View it = (View) obj;
                Fragment parentFragment = owner.getParentFragment();
                // The parent fragment must be a HostFragment, or the cast fails.
                FragmentNavigator.of((HostFragment) parentFragment).start(new PlaceholderFragment(), 0);
                return Unit.INSTANCE;
            }
            case 2: {
                IntPair2 intPair2 = (IntPair2) obj;
                int type = intPair2.first;
                int count = intPair2.second;
                // Type maps to a counter: 1 chats, 2 calls, 3 friends, 4 discover, 5 pending, 6
                // family, 7 moments. Unknown types change nothing and skip updateBadges.
                switch (type) {
                    case 1:
                        owner.chatsUnread.set(count);
                        // Zero removes the badge; otherwise the badge shows the count, for example
                        // count 3 shows 3.
                        if (count == 0) {
                            owner.getNavigationView().removeBadge(R.id.main_navigation_chats);
                        } else {
                            owner.getNavigationView().getOrCreateBadge(R.id.main_navigation_chats).setNumber(count);
                        }
                        owner.updateBadges();
                        break;
                    case 2:
                        owner.callsUnread.set(count);
                        if (count == 0) {
                            owner.getNavigationView().removeBadge(R.id.main_navigation_calls);
                        } else {
                            owner.getNavigationView().getOrCreateBadge(R.id.main_navigation_calls).setNumber(count);
                        }
                        owner.updateBadges();
                        break;
                    case 3:
                        owner.friendsUnread.set(count);
                        if (count == 0) {
                            owner.getNavigationView().removeBadge(R.id.main_navigation_friends);
                        } else {
                            owner.getNavigationView().getOrCreateBadge(R.id.main_navigation_friends).setNumber(count);
                        }
                        owner.updateBadges();
                        break;
                    case 4:
                        owner.discoverUnread.set(count);
                        if (count == 0) {
                            // With no unread items but the discover dot on, the badge is kept with
                            // its number cleared, so it shows as a dot.
                            if (owner.discoverDot.get()) {
                                owner.getNavigationView().getOrCreateBadge(R.id.main_navigation_discover).clearNumber();
                            } else {
                                owner.getNavigationView().removeBadge(R.id.main_navigation_discover);
                            }
                        } else {
                            owner.getNavigationView().getOrCreateBadge(R.id.main_navigation_discover).setNumber(count);
                        }
                        owner.updateBadges();
                        break;
                    case 5:
                        // Pending has no navigation badge of its own here; only the counter and
                        // updateBadges change.
                        owner.pendingCount.set(count);
                        owner.updateBadges();
                        break;
                    case 6:
                        owner.familyUnread.set(count);
                        if (count == 0) {
                            owner.getNavigationView().removeBadge(R.id.main_navigation_family);
                        } else {
                            owner.getNavigationView().getOrCreateBadge(R.id.main_navigation_family).setNumber(count);
                        }
                        owner.updateBadges();
                        break;
                    case 7:
                        owner.momentsUnread.set(count);
                        if (count == 0) {
                            // Same dot rule as discover, using the moments flag.
                            if (owner.momentsDot.get()) {
                                owner.getNavigationView().getOrCreateBadge(R.id.main_navigation_moments).clearNumber();
                            } else {
                                owner.getNavigationView().removeBadge(R.id.main_navigation_moments);
                            }
                        } else {
                            owner.getNavigationView().getOrCreateBadge(R.id.main_navigation_moments).setNumber(count);
                        }
                        owner.updateBadges();
                        break;
                    default:
                        break;
                }
                return Unit.INSTANCE;
            }
            default: {
                MomentEvent momentEvent = (MomentEvent) obj;
                int type = momentEvent.type;
                boolean visible = momentEvent.visible;
                // The badge is touched only when there is no unread count, because a numbered
                // badge takes precedence. For example, with discoverUnread at 5, a hide event only
                // clears the flag, the badge still shows 5, and updateBadges is not called.
                if (type == 1) {
                    owner.discoverDot.set(visible);
                    if (owner.discoverUnread.get() <= 0) {
                        if (visible) {
                            owner.getNavigationView().getOrCreateBadge(R.id.main_navigation_discover).clearNumber();
                        } else {
                            owner.getNavigationView().removeBadge(R.id.main_navigation_discover);
                        }
                        owner.updateBadges();
                    }
                } else if (type == 2) {
                    // The pending dot has no badge here; the flag is saved and updateBadges
                    // refreshes whatever depends on it.
                    owner.pendingDot.set(visible);
                    owner.updateBadges();
                } else if (type == 3) {
                    // Moments follows the discover rule; types other than 1 to 3 are ignored.
                    owner.momentsDot.set(visible);
                    if (owner.momentsUnread.get() <= 0) {
                        if (visible) {
                            owner.getNavigationView().getOrCreateBadge(R.id.main_navigation_moments).clearNumber();
                        } else {
                            owner.getNavigationView().removeBadge(R.id.main_navigation_moments);
                        }
                        owner.updateBadges();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
