/*
 * Handles clicks for FriendsTabFragment, with the branch chosen by the action code given at
 * construction. Code 0 opens the new-friends screen and code 1 the group list, both started
 * through the host activity's homeFragmentSafely. Any other code first requests parental-control
 * approval from ProHelper, with AddFriends as the origin, and passes each Boolean it emits to a
 * FriendsTabAction.
 */
package unnamed;

import android.view.View;

import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager.JTKidsParentControlFrom;
import com.zenrimex.cyvabex.ui.friends.NewFriendsSupportFragment;
import com.zenrimex.cyvabex.ui.group.GroupListSupportFragment;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;

public final class MenuClickListener implements View.OnClickListener {
    public final int action;
    public final FriendsTabFragment fragment;

    public MenuClickListener(FriendsTabFragment friendsTabFragment, int i) {
        this.action = i;
        this.fragment = friendsTabFragment;
    }

    @Override
    public final void onClick(View v) {
        FriendsTabFragment fragment = this.fragment;
        // requireActivity throws if the fragment is detached, and each cast below assumes the host
        // is a MainSupportActivity.
        switch (this.action) {
            case 0:
                int newFriendsStable = FriendsTabFragment.$stable;
                ((MainSupportActivity) fragment.requireActivity()).homeFragmentSafely.start(new NewFriendsSupportFragment());
                return;
            case 1:
                int groupsStable = FriendsTabFragment.$stable;
                ((MainSupportActivity) fragment.requireActivity()).homeFragmentSafely.start(new GroupListSupportFragment());
                return;
            default:
                int parentalStable = FriendsTabFragment.$stable;
                // Nothing is requested until the chain is subscribed below.
                Observable<Boolean> requestParentalControl = ProHelper.getInstance().requestParentalControl(fragment, JTKidsParentControlFrom.AddFriends);
                FriendsTabAction callback = new FriendsTabAction(fragment, 1);
                // subscribe() gets no error handler, so an error from the request reaches RxJava's
                // global error handler; the returned Disposable is dropped.
                new ObservableDoOnEach(requestParentalControl, callback, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
                return;
        }
    }
}
